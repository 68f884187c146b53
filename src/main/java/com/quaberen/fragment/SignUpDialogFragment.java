/*
 * Collects sign-up details in a dialog, checks them on the device, then posts them through the
 * shared Volley queue and reports the result with toasts or a follow-up alert. The sign-up
 * button's listener runs the checks in a fixed order and calls performSignUp only when every check
 * passes. performSignUp makes the dialog non-cancellable and shows a progress overlay until one of
 * its two Volley callbacks restores both. The queued request is kept in a field so onDestroyView
 * can cancel it, and onStart fetches the Volley singleton that performSignUp later uses.
 */
package com.quaberen.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.R;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.util.Util;
import com.quaberen.volley.SignUpRequest;
import com.quaberen.volley.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public class SignUpDialogFragment extends DialogFragment {
    private VolleySingleton mVolleySingleton;
    /**
     * Also passed as the tag when the sign-up request is queued, so the request is grouped under
     * this class name.
     */
    public final static String TAG = SignUpDialogFragment.class.getSimpleName();
    /**
     * A password needs at least 6 characters: 5 characters is rejected and 6 is accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;
    /**
     * Checked against the untrimmed text, so spaces count toward the 3 characters.
     */
    private static final int MIN_USERNAME_LENGTH = 3;
    private EditText mEmailEditText;
    private EditText mPasswordEditText;
    private EditText mConfirmPasswordEditText;
    private EditText mUserNameEditText;
    private CheckBox mTermsAndConditionsMaterialCheckBox;
    private TextView mTermsAndConditionsTextView;
    private FrameLayout mProgressBarContainer;
    private Button mSignUpButton;
    /**
     * Holds the last queued sign-up request so onDestroyView can cancel it; it is null before any
     * submit and after cancellation.
     */
    private Request<?> mSignUpRequest;
    /**
     * Static, so its value belongs to the class rather than to one dialog; onViewCreated pre-fills
     * the email field from it.
     */
    private static String sEmail = "";

    /**
     * Attaches an empty argument Bundle, so getArguments() returns non-null even though nothing is
     * stored in it.
     */
    public static SignUpDialogFragment newInstance() {
        SignUpDialogFragment fragment =
                new SignUpDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // performSignUp uses this field, and onStart runs before the user can tap the sign-up
        // button, so it is set by then.
        mVolleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        // safety check
        if (getDialog() == null) {
            return;
        }
        Dialog dialog = getDialog();
        // Full width with content height; the window exists only once the dialog is created, so
        // this is done in onStart rather than onCreateView.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_sign_up_dialog, container, false);
    }

    @Override
    public void onDestroyView() {
        // Cancelling keeps the Volley callbacks from touching views that are about to go away;
        // clearing the field makes a second teardown do nothing.
        if (mSignUpRequest != null) {
            mSignUpRequest.cancel();
            mSignUpRequest = null;
        }
        super.onDestroyView();
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog's content is set, so this is done
        // here, before the view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.QuaberenAnimations_DialogWindow);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmailEditText = (EditText) view.findViewById(R.id.emailET);
        if (sEmail != null)
            mEmailEditText.setText(sEmail);
        mPasswordEditText = (EditText) view.findViewById(R.id.passwordET);
        mConfirmPasswordEditText = (EditText) view.findViewById(R.id.confirmPasswordET);
        mUserNameEditText = (EditText) view.findViewById(R.id.userNameET);
        mTermsAndConditionsMaterialCheckBox = (CheckBox) view.findViewById(R.id.termsAndConditionCheckBox);
        // Reset whenever the view is created, so the box starts unticked and the user has to
        // accept the terms on each showing.
        mTermsAndConditionsMaterialCheckBox.setChecked(false);
        mTermsAndConditionsTextView = (TextView) view.findViewById(R.id.termsAndConditionTV);
        mTermsAndConditionsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "http://www.fantasyleague.example/terms-and-conditions";
                // ACTION_VIEW hands the terms page to whatever app on the device handles web
                // links.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        mProgressBarContainer = (FrameLayout) view.findViewById(R.id.progressBarContainer);
        mSignUpButton = (Button) view.findViewById(R.id.signUpButton);
        mSignUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                String confirmPassword = mConfirmPasswordEditText.getText().toString();
                String userName = mUserNameEditText.getText().toString();
                // Combined gate. The else-if chain below reports only the first failing rule, in
                // this order: email, password length, match, user name, terms. For example, a bad
                // email and a 4-character password give only the invalid-email toast.
                if (!Util.isValidEmail(email) || password == null || password.length() < MIN_PASSWORD_LENGTH || !password.equals(confirmPassword) || userName.length() < MIN_USERNAME_LENGTH || !mTermsAndConditionsMaterialCheckBox.isChecked()) {
                    if (!Util.isValidEmail(email)) {
                        Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
                    } else if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
                        Toast.makeText(getActivity(), R.string.not_min_password_length, Toast.LENGTH_SHORT).show();
                    } else if (!password.equals(confirmPassword)) {
                        Toast.makeText(getActivity(), R.string.passwords_do_not_match, Toast.LENGTH_SHORT).show();
                    } else if (userName.length() < MIN_USERNAME_LENGTH) {
                        Toast.makeText(getActivity(), R.string.user_name_too_short, Toast.LENGTH_SHORT).show();
                    } else if (!mTermsAndConditionsMaterialCheckBox.isChecked()) {
                        Toast.makeText(getActivity(), R.string.accept_terms_and_conditions, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The keyboard is hidden before the request starts, so the progress overlay
                    // and the result toasts are not covered.
                    Util.hidekeyboard(getActivity(), mPasswordEditText);
                    performSignUp(email, password, confirmPassword, userName);
                }


            }
        });
    }

    private void performSignUp(String email, String password, String confirmPassword, String userName) {
        // When offline, a toast is shown and nothing is queued, so the dialog stays cancellable.
        if (NetworkManager.isConnectedToInternet(getActivity())) {
            // Blocks dismissal while the request is in flight; each callback sets it back to
            // cancellable.
            getDialog().setCancelable(false);
            mProgressBarContainer.setVisibility(View.VISIBLE);
            SignUpRequest signUpRequest = new SignUpRequest(Request.Method.POST, ApiUrlConstants.getSignUpUrl(), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    getDialog().setCancelable(true);
                    mProgressBarContainer.setVisibility(View.GONE);
                    // The sign-up dialog closes first. The success alert is built on the hosting
                    // activity, so it stays up after this dialog has gone.
                    getDialog().dismiss();
                    String alertMessage = getString(R.string.activation_email_sent);
                    String message = getString(R.string.activation_email_sent);

                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setMessage(message)
                            .setTitle(R.string.account_created_successfully);

                    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    AppCompatDialog dialog = builder.create();
                    dialog.getWindow().setWindowAnimations(R.style.QuaberenAnimations_DialogWindow);
                    dialog.show();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    getDialog().setCancelable(true);
                    mProgressBarContainer.setVisibility(View.GONE);
                    NetworkResponse response = volleyError.networkResponse;
                    // Only a ServerError carrying status 422 is parsed for field messages; every
                    // other failure gets the generic toast.
                    if (volleyError instanceof ServerError && response.statusCode == 422) {
                        String responseJson;
                        try {
                            // The body bytes are decoded with the charset given in the response
                            // headers, and the "errors" object is turned into one message by
                            // SignUpRequest.getErrorString.
                            responseJson = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            JSONObject jsonObject = new JSONObject(responseJson);
                            JSONObject errorJsonObject = jsonObject.getJSONObject("errors");
                            String errorMessage = SignUpRequest.getErrorString(errorJsonObject);
                            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_LONG).show();
                        } catch (UnsupportedEncodingException e) {
                        } catch (JSONException e) {
                        } catch (Exception e) {
                        }
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }, email, password, confirmPassword, userName);
            // Queued under TAG; the reference is then stored for onDestroyView to cancel.
            mVolleySingleton.addToRequestQueue(signUpRequest, TAG);
            mSignUpRequest = signUpRequest;
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // Hides the overlay even though this branch never showed it, so it ends up hidden in
            // every path.
            mProgressBarContainer.setVisibility(View.GONE);
        }
    }

}
