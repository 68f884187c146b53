/*
 * Shows a full-width, untitled dialog in which the user types a league code to join the league of
 * the series id passed to newInstance. onCreate reads the series id from the arguments,
 * onCreateDialog strips the title and sets the window animation, onStart widens the window and
 * fetches the Volley queue, and onViewCreated wires the join button. A click with a non-empty code
 * locks the dialog, shows a progress overlay and sends a LeagueActionRequest. Every outcome
 * unlocks the dialog and hides the overlay again. On success, a parent fragment is told to refresh
 * its leagues and the dialog closes.
 */
package com.quaberen.fragment;

import android.app.Dialog;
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
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.volley.LeagueActionRequest;
import com.quaberen.volley.VolleySingleton;

public class JoinCreateLeagueDialogFragment extends DialogFragment {

    public static final String TAG = JoinCreateLeagueDialogFragment.class.getSimpleName();
    /**
     * Argument key under which newInstance stores the series id that onCreate reads back.
     */
    private static final String ARGS_SERIES_ID = "series_id";
    private EditText mLeagueCodeEditText;
    private Button mJoinLeagueButton;
    private FrameLayout mProgressBarContainer;
    private VolleySingleton mVolleySingleton;
    private String mSeriesId;

    public static JoinCreateLeagueDialogFragment newInstance(String seriesId) {
        JoinCreateLeagueDialogFragment fragment = new JoinCreateLeagueDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARGS_SERIES_ID, seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The series id goes into the join URL; if no arguments are set, it stays null.
            mSeriesId = getArguments().getString(ARGS_SERIES_ID);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The queue is fetched in onStart, before the dialog is visible and the join button can be
        // pressed.
        mVolleySingleton = VolleySingleton.getInstance(getActivity().getApplicationContext());
        if (getDialog() != null) {
            Dialog dialog = getDialog();
            // Makes the dialog fill the screen width while its height follows the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_join_create_dialog, container);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature has to be requested before the dialog's content is set, which is why
        // it is done here as the dialog is built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setWindowAnimations(R.style.QuaberenAnimations_DialogWindow);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mProgressBarContainer = (FrameLayout) view.findViewById(R.id.progressBarContainer);
        mLeagueCodeEditText = (EditText) view.findViewById(R.id.leagueCodeET);
        mJoinLeagueButton = (Button) view.findViewById(R.id.joinLeagueButton);
        mJoinLeagueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String leagueCode = mLeagueCodeEditText.getText().toString();
                // An empty code does nothing: the dialog stays cancelable and no request is made.
                if (leagueCode == null || leagueCode.equals("")) {

                } else {
                    // Back and outside taps are blocked while the request runs, so the dialog
                    // cannot close mid-request.
                    getDialog().setCancelable(false);
                    mProgressBarContainer.setVisibility(View.VISIBLE);
                    onJoinLeagueClicked(leagueCode);
                }
            }
        });
    }

    private void onJoinLeagueClicked(String leagueCode) {
        if (NetworkManager.isConnectedToInternet(getActivity())) {
            String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
            String userId = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getUserId();
            LeagueActionRequest leagueActionRequest = new LeagueActionRequest(getActivity().getContentResolver(),
                    ApiUrlConstants.getJoinLeagueUrl(mSeriesId),
                    new Response.Listener<Object>() {
                        @Override
                        public void onResponse(Object o) {
                            if (getActivity() == null || !isAdded()) return;
                            // Every callback path undoes the lock and hides the overlay, so the
                            // dialog never stays stuck in the busy state.
                            getDialog().setCancelable(true);
                            mProgressBarContainer.setVisibility(View.GONE);
                            Toast.makeText(getActivity(), getString(R.string.league_joined_successfully), Toast.LENGTH_SHORT).show();
                            if (getParentFragment() != null) {
                                // Any parent fragment must be a LeaguesFragment, or this cast
                                // throws; with no parent, the refresh is skipped and the dialog
                                // simply closes.
                                LeaguesFragment leaguesFragment = (LeaguesFragment) JoinCreateLeagueDialogFragment.this.getParentFragment();
                                leaguesFragment.refreshMyLeagues();
                            }
                            getDialog().dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (getActivity() == null || !isAdded()) return;
                    getDialog().setCancelable(true);
                    mProgressBarContainer.setVisibility(View.GONE);
                    if (volleyError instanceof AuthFailureError) {
                        Toast.makeText(getActivity(), getString(R.string.unable_to_authorize), Toast.LENGTH_SHORT).show();
                    } else {
                        // Some errors, such as a timeout, come with no network response; those get
                        // the generic message, as does any status other than 422.
                        if (volleyError.networkResponse != null) {
                            int code = volleyError.networkResponse.statusCode;
                            // 422: the server rejected the league code
                            if (code == 422) {
                                Toast.makeText(getActivity(), getString(R.string.invalid_league_code), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            },
                    accessToken,
                    leagueCode,
                    null,
                    0,
                    userId);
            // The request is queued under CommentsFragment's tag.
            mVolleySingleton.addToRequestQueue(leagueActionRequest, CommentsFragment.TAG);
        } else {
            // With no connection, no callback will run, so the spinner and cancellability are
            // restored here.
            getDialog().setCancelable(true);
            mProgressBarContainer.setVisibility(View.GONE);
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
