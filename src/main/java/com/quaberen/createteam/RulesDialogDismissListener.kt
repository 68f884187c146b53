/*
 * This is a click listener for the rules dialog that dismisses it only while it is still showing.
 */
package com.quaberen.createteam

import android.view.View
import androidx.appcompat.app.AppCompatDialog

internal class RulesDialogDismissListener(private val dialog: AppCompatDialog) : View.OnClickListener {

    override fun onClick(v: View) {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
