/*
 * Any caller can raise or drop the progress dialog without knowing the screen's class. Every entry
 * point ends in an as? cast to LoadingDialogs followed by progressDialog with a null message: the
 * default method, the helper object and the companion. A target that is null, or is not a
 * LoadingDialogs, is skipped without any error.
 */
package com.quaberen.utils.commons

import android.content.Context

/**
 * A screen that can show a blocking progress dialog. The activities implement its two parts:
 * LoadingDialogs shows and hides the dialog, SnackBarListener shows a message.
 */
interface ProgressHelper {

    /**
     * This does something only when the implementer is also a LoadingDialogs; an implementer of
     * ProgressHelper alone gets a no-op.
     */
    fun showProgress(show: Boolean) {
        (this as? LoadingDialogs)?.progressDialog(show, null)
    }

    interface SnackBarListener {
        fun showSnackBar(message: String)
    }

    interface LoadingDialogs : ProgressHelper {
        fun progressDialog(showDialog: Boolean, message: String?)

        /**
         * Shows or hides the progress dialog of whatever screen the context is; a context that is
         * no such screen is ignored.
         */
        object ProgressDialogHelper {
            @JvmStatic
            fun show(context: Context?, show: Boolean) {
                (context as? LoadingDialogs)?.progressDialog(show, null)
            }

            // This and the three methods after it are only other names for show.
            @JvmStatic
            fun showLoading(context: Context?, show: Boolean) = show(context, show)

            @JvmStatic
            fun setLoading(context: Context?, show: Boolean) = show(context, show)

            @JvmStatic
            fun setProgressVisible(context: Context?, show: Boolean) = show(context, show)

            @JvmStatic
            fun toggleLoading(context: Context?, show: Boolean) = show(context, show)
        }
    }

    companion object {
        @JvmStatic
        fun showProgress(context: Context?, show: Boolean) = LoadingDialogs.ProgressDialogHelper.show(context, show)

        @JvmStatic
        fun toggleProgress(context: Context?, show: Boolean) = LoadingDialogs.ProgressDialogHelper.show(context, show)
    }
}
