/*
 * Builder collects the values and makes the FPDialog through the private constructor, so a dialog
 * can only come from a Builder. show() only builds the dialog, while show(context) also displays
 * it, either through FPActivity or through a plain AlertDialog.
 */
package com.quaberen.utils.commons

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.quaberen.R
import com.quaberen.utils.widgets.AlertDialogHelper

/**
 * The content of the app's message dialog: a title, a message, up to two buttons and the callback
 * their clicks go to with requestMode. FPActivity.showFPDialog draws it.
 */
class FPDialog private constructor(
        val title: CharSequence?,
        val message: CharSequence?,
        val positive: String?,
        val negative: String?,
        val isCancellable: Boolean,
        val requestMode: Int,
        val alertDialogInterface: AlertDialogHelper.DialogCallback?
) {

    class Builder {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positive: String? = null
        private var negative: String? = null
        /**
         * Defaults: not cancellable, requestMode 0 and no callback.
         */
        private var cancellable = false
        private var requestMode = 0
        private var callback: AlertDialogHelper.DialogCallback? = null

        /**
         * Each setter returns the Builder through apply, so calls chain.
         */
        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setPositive(positive: String?) = apply { this.positive = positive }

        fun setNegative(negative: String?) = apply { this.negative = negative }

        fun isCancellable(cancellable: Boolean) = apply { this.cancellable = cancellable }

        fun requestMode(requestMode: Int) = apply { this.requestMode = requestMode }

        fun callback(callback: AlertDialogHelper.DialogCallback?) = apply { this.callback = callback }

        /**
         * Builds the dialog; the caller hands it to FPActivity.showFPDialog.
         */
        fun show(): FPDialog = FPDialog(title, message, positive, negative, cancellable, requestMode, callback)

        /**
         * Builds and shows the dialog on the given screen. A screen that is not an FPActivity gets
         * a plain alert dialog with the same content.
         */
        fun show(context: Context): FPDialog {
            val dialog = show()
            if (context is FPActivity) {
                context.showFPDialog(dialog)
            } else {
                // With setMessage("Retry?"), setPositive("OK") and requestMode(3) on a screen that
                // isn't an FPActivity, the dialog is titled with app_name and its OK button calls
                // onPositiveClick(3).
                val builder = AlertDialog.Builder(context)
                        .setTitle(dialog.title ?: context.getString(R.string.app_name))
                        .setMessage(dialog.message)
                        .setCancelable(dialog.isCancellable)
                // A button is added only when its text is set; with no callback, a click just
                // closes the dialog.
                dialog.positive?.let { builder.setPositiveButton(it) { _, _ -> dialog.alertDialogInterface?.onPositiveClick(dialog.requestMode) } }
                dialog.negative?.let { builder.setNegativeButton(it) { _, _ -> dialog.alertDialogInterface?.onNegativeClick(dialog.requestMode) } }
                builder.show()
            }
            // The same FPDialog comes back on both paths, so callers can keep its requestMode and
            // texts.
            return dialog
        }
    }
}
