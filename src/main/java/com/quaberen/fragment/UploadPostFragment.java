/*
 * Lets the user write a post for one topic and upload it. A tap on the post button trims the text
 * into the static draft sContent, checks its length and the in-flight flag, then disables the
 * button, shows the progress bar and calls uploadPost. uploadPost queues an UploadPostRequest
 * carrying the stored auth token, the topic id and the text. Success clears the draft and finishes
 * the activity with RESULT_OK; failure or being offline re-enables the button. The draft is
 * static, so text saved in onStop comes back the next time a view is created.
 */
package com.quaberen.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
import com.quaberen.volley.UploadPostRequest;

public class UploadPostFragment extends BaseDynamicSupportFragment {


    private static final String ARGS_TOPIC_ID = "topic_id";
    private static final int MIN_POST_LENGTH = 3;
    private String mTopicId;
    private EditText mPostEditText;
    private Button mPostButton;
    public static final String TAG = UploadPostFragment.class.getSimpleName();
    /**
     * A draft shared by every instance: written on click and in onStop, cleared after a successful
     * upload, and restored in onViewCreated.
     */
    private static String sContent = "";
    /**
     * Stops a second upload from starting while one is in flight; uploadPost sets it and both
     * callbacks clear it.
     */
    private boolean mIsPosting = false;

    public static UploadPostFragment newInstance(String topicId) {
        Bundle args = new Bundle();
        args.putString(ARGS_TOPIC_ID, topicId);
        UploadPostFragment uploadPostFragment = new UploadPostFragment();
        uploadPostFragment.setArguments(args);
        return uploadPostFragment;
    }

    public UploadPostFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTopicId = getArguments().getString(ARGS_TOPIC_ID);
        }
        setShowSnackbar(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_post, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPostEditText = (EditText) view.findViewById(R.id.postEditText);
        if (sContent != null && !sContent.equals(""))
            mPostEditText.setText(sContent);
        mPostButton = (Button) view.findViewById(R.id.postButton);
        mPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sContent = mPostEditText.getText().toString().trim();
                // Example: "  ab " trims to "ab", which has length 2 and is rejected. While
                // mIsPosting is true, a valid post is ignored without a toast, because the else
                // branch below warns only about length.
                if (!sContent.equals("") && sContent.length() >= MIN_POST_LENGTH && !mIsPosting) {
                    mPostButton.setEnabled(false);
                    mProgressBar.setVisibility(View.VISIBLE);
                    uploadPost(sContent);
                } else {
                    // This literal 3 is the same value as MIN_POST_LENGTH.
                    if (sContent.length() < 3) {
                        Toast.makeText(getActivity(), getString(R.string.post_must_be_atleat), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saved untrimmed, so surrounding whitespace stays in the draft until the next tap trims
        // it.
        sContent = mPostEditText.getText().toString();
    }

    @Override
    protected Request<Object> getDataRequest() {
        return null;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    private void uploadPost(String postContent) {
        if (NetworkManager.isConnectedToInternet(getActivity())) {
            // The token is read from preferences at upload time, so a token refreshed after an
            // earlier auth failure is picked up on the next attempt.
            String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
            mIsPosting = true;
            UploadPostRequest uploadPostRequest = new UploadPostRequest(getActivity().getContentResolver(), ApiUrlConstants.getUploadPostUrl(), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    // The response can arrive after the fragment has left its activity; the guard
                    // keeps the activity and views from being used then.
                    if (getActivity() != null && isAdded()) {
                        Util.hidekeyboard(getActivity(), mPostEditText);
                        Toast.makeText(getActivity(), getString(R.string.post_posted), Toast.LENGTH_SHORT).show();
                        // The static draft is cleared before the activity finishes, so the next
                        // instance opens with an empty field.
                        sContent = "";
                        mPostEditText.setText("");
                        mIsPosting = false;
                        mPostButton.setEnabled(true);
                        mProgressBar.setVisibility(View.GONE);
                        Intent returnIntent = new Intent();
                        // RESULT_OK with an empty intent tells the calling activity that the post
                        // was accepted.
                        getActivity().setResult(Activity.RESULT_OK, returnIntent);
                        getActivity().finish();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (getActivity() != null && isAdded()) {
                        if (volleyError instanceof AuthFailureError) {
                            // An auth failure starts a token refresh instead of showing an error;
                            // the post is not resent here, but the reset below lets the user tap
                            // again.
                            refreshTokenRequest();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                        mIsPosting = false;
                        mPostButton.setEnabled(true);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            }, accessToken, mTopicId, postContent);
            mVolleySingleton.addToRequestQueue(uploadPostRequest, TAG);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            // The flag and button are reset here as well, because onClick disables the button
            // before uploadPost runs.
            mIsPosting = false;
            mPostButton.setEnabled(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
