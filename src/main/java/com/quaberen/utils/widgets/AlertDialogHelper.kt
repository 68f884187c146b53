/*
 * Builds and shows an AppCompat alert dialog with a message, an optional title, a positive button
 * and an optional negative button, and reports button taps to an optional callback along with a
 * caller-supplied position. The public methods only create a builder with the AlertDialogCustom
 * style and pass it to one private routine, which fills the builder, creates the dialog and shows
 * it. The context must be an AppCompatActivity, because every click handler and the show step cast
 * it to one. Showing and dismissing are skipped while that activity is finishing.
 */
package com.quaberen.utils.widgets

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.quaberen.R

/**
 * The callback may be null, in which case a button tap only dismisses the dialog.
 */
class AlertDialogHelper(private val mContext: Context, private val callback: DialogCallback?) {

    private fun showAlertDialog(builder: AlertDialog.Builder, title: String?, message: String?, positiveButtonText: String,
                                negativeButtonText: String?, isCancelable: Boolean, position: Int) {
        title?.let {
            builder.setTitle(title)
        }
        builder.setMessage(message)
        // The dialog is dismissed before the callback runs, and a tap that arrives while the
        // activity is finishing does neither.
        builder.setPositiveButton(positiveButtonText) { dialog, _ ->
            val currentActivity: AppCompatActivity = mContext as AppCompatActivity
            currentActivity.let {
                if (!currentActivity.isFinishing) {
                    dialog.dismiss()
                    callback?.onPositiveClick(position)
                }
            }
        }
        // With a null negative label no negative button is added, which is why the colour step
        // below reaches that button through a safe call.
        negativeButtonText?.let {
            builder.setNegativeButton(negativeButtonText) { dialog, _ ->
                val currentActivity: AppCompatActivity = mContext as AppCompatActivity
                currentActivity.let {
                    if (!currentActivity.isFinishing) {
                        dialog.dismiss()
                        callback?.onNegativeClick(position)
                    }
                }
            }
        }
        builder.setCancelable(isCancelable)
        val alertDialog = builder.create()
        val currentActivity: AppCompatActivity = mContext as AppCompatActivity
        currentActivity.let {
            if (!currentActivity.isFinishing) {
                alertDialog.show()
                // Colours are applied after show(), because AlertDialog hands out its buttons
                // through getButton only once the dialog has been shown.
                alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(ContextCompat.getColor(mContext, R.color.primary_text))
                alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.colorAccentDark))

            }
        }
    }

    /**
     * Always passes false for cancelable, so the back key and outside taps do not close the dialog
     * and only a button ends it.
     */
    fun showDialog(title: String?, message: String?, positive: String, negativeButtonText: String?, position: Int) {
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogCustom)
        showAlertDialog(builder, title, message, positive, negativeButtonText, false, position)
    }

    fun showCancelableDialog(title: String?, message: String?, positive: String, negativeButtonText: String?, isCancelable: Boolean, position: Int) {
        val builder = AlertDialog.Builder(mContext, R.style.AlertDialogCustom)
        showAlertDialog(builder, title, message, positive, negativeButtonText, isCancelable, position)
    }

    fun show(title: String?, message: String?, positive: String, negativeButtonText: String?, position: Int) =
            showDialog(title, message, positive, negativeButtonText, position)

    /**
     * The position is handed back unchanged, so a single callback can tell apart dialogs opened
     * for different items.
     */
    interface DialogCallback {
        fun onPositiveClick(pos: Int)
        fun onNegativeClick(pos: Int)
    }
}
