/*
 * Shows an alert dialog holding one email field. Send trims the text and hands it to
 * sendResetLink, which stops with a toast on an invalid address and otherwise posts the address as
 * the form field email to the forgot-password URL on the shared Volley queue. Success and any
 * error are reported only as toasts, long and short. The fragment keeps no state between requests.
 */
package com.quaberen.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.quaberen.R;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the account's email and has the server send it a link to reset the password.
 */
public class ForgotPasswordDialogFragment extends DialogFragment {
    /**
     * Also serves as the Volley request tag, so requests queued from this dialog can be cancelled
     * together.
     */
    public static final String TAG = ForgotPasswordDialogFragment.class.getSimpleName();

    public static ForgotPasswordDialogFragment newInstance() {
        return new ForgotPasswordDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText emailEditText = new EditText(requireContext());
        emailEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailEditText.setHint(R.string.email);
        // The Send handler runs as the dialog is dismissed, so the request outlives the dialog;
        // the null Cancel listener just closes it.
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.forgot_password)
                .setView(emailEditText)
                .setPositiveButton(R.string.send, (dialog, which) -> sendResetLink(emailEditText.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private void sendResetLink(final String email) {
        // The check runs after the dialog has closed, so a rejected address is not kept and the
        // dialog must be opened again.
        if (!Util.isValidEmail(email)) {
            Toast.makeText(requireContext(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
            return;
        }
        // The response callbacks fire after the dialog has gone, when the fragment may be detached
        // and requireContext would throw, so they hold the application context.
        final android.content.Context context = requireContext().getApplicationContext();
        StringRequest request = new StringRequest(Request.Method.POST, ApiUrlConstants.getForgotPasswordUrl(),
                response -> Toast.makeText(context, R.string.reset_link_sent, Toast.LENGTH_LONG).show(),
                error -> Toast.makeText(context, R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                return params;
            }
        };
        VolleySingleton.getInstance(context).addToRequestQueue(request, TAG);
    }
}
