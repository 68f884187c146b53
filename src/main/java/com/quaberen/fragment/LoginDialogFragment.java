/*
 * Shows an email and password login dialog and reports success to the hosting activity through
 * onLoginSuccess. The login button checks the input, hides the keyboard and calls performLogin.
 * performLogin posts a LoginRequest through the shared Volley queue under this fragment's TAG,
 * making the dialog non-cancelable and showing a progress overlay in the meantime. The error
 * callback restores cancelability and shows either a credentials message or a generic one. The
 * typed email is kept in a static field across dialog instances: it is saved in onPause, put back
 * in onViewCreated, and onStop cancels any request still pending under the tag.
 */
package com.quaberen.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.util.Util;
import com.quaberen.volley.LoginRequest;
import com.quaberen.volley.VolleySingleton;

public class LoginDialogFragment extends DialogFragment {
    public static final String TAG = LoginDialogFragment.class.getSimpleName();

    /**
     * Static, so it outlives this dialog instance and refills the email field whenever a later
     * instance's view is created in the same process.
     */
    private static String sEmail = "";

    private VolleySingleton mVolleySingleton;

    private EditText mEmailEditText;
    private EditText mPasswordEditText;

    private FrameLayout mProgressBarContainer;


    private Button mForgotPasswordButton;
    private Button mLoginButton;

    private OnFragmentInteractionListener mListener;

    public LoginDialogFragment() {
        // Required empty public constructor
    }

    public static LoginDialogFragment newInstance() {
        LoginDialogFragment fragment = new LoginDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Assigned here, so mVolleySingleton exists only from onStart onward; performLogin and
        // onStop both depend on it.
        mVolleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        // safety check
        if (getDialog() == null)
            return;
        Dialog dialog = getDialog();
        int width = WindowManager.LayoutParams.MATCH_PARENT;
        int height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Full width and content height, set on the window in onStart after onCreateDialog has
        // built the dialog.
        dialog.getWindow().setLayout(width, height);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login_dialog, container);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Requested before any content is set, as window feature requests must be.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.QuaberenAnimations_DialogWindow);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEmailEditText = (EditText) view.findViewById(R.id.emailET);
        // Restores the email that onPause saved in this instance or an earlier one.
        if (sEmail != null) {
            mEmailEditText.setText(sEmail);
        }
        mPasswordEditText = (EditText) view.findViewById(R.id.passwordET);
        mProgressBarContainer = (FrameLayout) view.findViewById(R.id.progressBarContainer);
        mForgotPasswordButton = (Button) view.findViewById(R.id.forgotPasswordButton);
        mForgotPasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForgotPasswordDialogFragment forgotPasswordDialogFragment = ForgotPasswordDialogFragment.newInstance();
                // Opened as a separate dialog on the same fragment manager; this login dialog is
                // not dismissed.
                forgotPasswordDialogFragment.show(getFragmentManager(), ForgotPasswordDialogFragment.TAG);
            }
        });

        mLoginButton = (Button) view.findViewById(R.id.loginButton);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmailEditText.getText().toString();
                String password = mPasswordEditText.getText().toString();
                // Email validity is checked first, so an address that fails isValidEmail together
                // with an empty password produces only the invalid-email toast.
                if (Util.isValidEmail(email) && password != null && !password.equals("")) {
                    Util.hidekeyboard(getActivity(), mPasswordEditText);
                    performLogin(email, password);
                } else if (!Util.isValidEmail(email)) {
                    Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
                } else if (password == null || password.equals("")) {
                    Toast.makeText(getActivity(), R.string.empty_password, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host activity that does not implement the interface fails here with a
            // ClassCastException naming that activity.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially otherItem fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onLoginSuccess();
    }

    private void performLogin(String email, final String password) {
        if(NetworkManager.isConnectedToInternet(getActivity())) {
            // Made non-cancelable while the request is in flight so it cannot be dismissed
            // mid-login; both callbacks turn cancelability back on.
            getDialog().setCancelable(false);
            mProgressBarContainer.setVisibility(View.VISIBLE);
            LoginRequest loginRequest = new LoginRequest(PreferenceHelper.getInstance(getActivity().getApplicationContext()),
                    Request.Method.POST,
                    ApiUrlConstants.getOauthLoginUrl(),
                    new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object result) {
                            // Drops callbacks that arrive after detach, when mListener is null and
                            // no activity is attached.
                            if (getActivity() != null && isAdded()) {
                                getDialog().setCancelable(true);
                                mListener.onLoginSuccess();
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() != null && isAdded()) {
                        getDialog().setCancelable(true);
                        mProgressBarContainer.setVisibility(View.GONE);
                        // Volley reports 401 and 403 responses as AuthFailureError, which gets the
                        // invalid-credentials message; any other error gets the generic one.
                        if (error instanceof AuthFailureError) {
                            Toast.makeText(getActivity(), R.string.invalid_credentials, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), R.string.oops_something_went_wrong, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, "email",
                    email,
                    password,
                    null,
                    null);
            // Tagged with TAG so that onStop can cancel it by tag.
            mVolleySingleton.addToRequestQueue(loginRequest, TAG);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // When offline, no request is sent and the overlay is hidden.
            mProgressBarContainer.setVisibility(View.GONE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saved on every pause, so reopening the dialog keeps what was typed.
        sEmail = mEmailEditText.getText().toString();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any login still pending under TAG, after which Volley delivers neither callback
        // for it.
        mVolleySingleton.cancelPendingRequests(TAG);
    }
}
