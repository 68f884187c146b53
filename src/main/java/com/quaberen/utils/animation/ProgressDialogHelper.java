/*
 * Shows and dismisses a modal progress dialog built from R.layout.layout_progress, with an
 * optional message line. Both methods cast the context to AppCompatActivity and do nothing while
 * it is finishing. Any exception, including a failed cast, goes to CrashReporter instead of the
 * caller. The Dialog that showProgressDialog returns is what the caller later passes to
 * dismissDialog.
 */
package com.quaberen.utils.animation;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.quaberen.R;

public final class ProgressDialogHelper {

    public static final ProgressDialogHelper instance = new ProgressDialogHelper();

    private ProgressDialogHelper() {
    }

    // Default-argument bridge: bit 2 of the mask means the message was omitted
    public static Dialog showProgressDialog$default(ProgressDialogHelper helper, Context context, String message, int mask, Object marker) {
        // For example, a mask of 2 shows a dialog with no message even when message is non-null;
        // the marker argument is ignored.
        return helper.showProgressDialog(context, (mask & 2) != 0 ? null : message);
    }

    public static final void dismissDialog(Context context, Dialog dialog) {
        try {
            if (context != null && !((AppCompatActivity) context).isFinishing()) {
                if (dialog != null) {
                    // Only a dialog that is still showing is dismissed, so repeated calls or a
                    // null dialog are harmless.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
    }

    public static final Dialog showProgressDialog(Context context, String message) {
        try {
            if (context != null && !((AppCompatActivity) context).isFinishing()) {
                Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.layout_progress);
                // Neither an outside touch nor the back key closes the dialog, so it stays until
                // dismiss is called on it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                AppCompatTextView textView = (AppCompatTextView) dialog.findViewById(R.id.textViewMessage);
                // A null message hides the text view entirely (GONE) rather than leaving an empty
                // line.
                if (message != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(message);
                } else {
                    textView.setVisibility(View.GONE);
                }
                dialog.show();
                return dialog;
            }
        } catch (Exception e) {
            CrashReporter.recordException(e);
        }
        // Null is returned when the context is null, the activity is finishing, or building the
        // dialog threw. dismissDialog accepts that null.
        return null;
    }

    /**
     * A progress dialog without a message.
     */
    public static final Dialog showProgressDialog(Context context) {
        return showProgressDialog(context, null);
    }
}
