/*
 * Sends the user's notification settings to the server through SaveSettingsRequest, then closes
 * the host activity whatever the outcome. Success finishes the activity silently. An error shows a
 * toast and then finishes it. Having no connection shows a no-internet toast and also finishes it
 * without sending anything.
 */
package com.quaberen.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.volley.SaveSettingsRequest;

public class SaveChangedPreferenceFragment extends BaseDynamicFragment {

    public final static String TAG = SaveChangedPreferenceFragment.class.getSimpleName();

    public SaveChangedPreferenceFragment() {
        // Required empty public constructor
    }

    public static SaveChangedPreferenceFragment newInstance() {
        SaveChangedPreferenceFragment fragment = new SaveChangedPreferenceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_save_changed_preference, container, false);
    }

    @Override
    protected Request<Object> getDataRequest() {
        // The stored authorization token goes into the request, and the activity itself is given
        // as its context.
        String authToken = PreferenceHelper.getInstance(getActivity().getApplication()).getAuthorizationToken();
        SaveSettingsRequest saveSettingsRequest = new SaveSettingsRequest(getActivity(), ApiUrlConstants.getUpdateNotificationSettingsUrl(), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The activity is finished only if the fragment is still attached when the
                // response arrives.
                if (getActivity() != null && isAdded()) {
                    getActivity().finish();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    // The failure is shown briefly before the activity closes, because the screen
                    // offers no retry.
                    Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        }, authToken);
        return saveSettingsRequest;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onNoInternet() {
        // Being offline also ends the screen, so the settings are not sent.
        super.onNoInternet();
        Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }
}
