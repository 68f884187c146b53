/*
 * Runs the logout for the settings screen: it gets the phone's device id, sends a request that
 * deletes that device on the server, and on success wipes the local session. On API 23 and up the
 * id is only read once READ_PHONE_STATE is granted, so the first attempt may go through a
 * permission request; a later grant reads the id and calls refresh(). The base class gets the
 * request from getDataRequest(). On success the cached cards, profile and notification rows are
 * deleted, the tokens and user id are cleared, and the activity finishes with RESULT_OK. A failed
 * request, no connection, or a denied permission closes the logout screen through SettingsActivity
 * instead.
 */
package com.quaberen.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.SettingsActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.volley.DeleteDeviceRequest;

public class LogoutFragment extends BaseDynamicFragment {
    /**
     * Request code that links the requestPermissions calls in getDeviceId to the matching case in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 11;

    public static final String TAG = LogoutFragment.class.getSimpleName();
    /**
     * Stays null until the device id has been read, either directly or after the permission is
     * granted; it is put into the delete URL and also gates the error toast.
     */
    private String mDeviceId = null;

    public static LogoutFragment newInstance() {
        LogoutFragment fragment = new LogoutFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_logout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The id is looked up before the superclass's view setup, so mDeviceId is already filled
        // in when the permission is held.
        getDeviceId();
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected Request<Object> getDataRequest() {
        final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getActivity().getApplicationContext());
        final String mAuthorizationToken = PreferenceHelper.getInstance(getActivity().getApplication()).getAuthorizationToken();

        // The device id goes into the URL, and the stored authorization token is passed as the
        // last argument.
        DeleteDeviceRequest deleteDeviceRequest = new DeleteDeviceRequest(ApiUrlConstants.getDeleteDeviceUrl(mDeviceId),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The response can arrive after the fragment has been detached, when
                        // getActivity() is null; in that case nothing is cleared.
                        if (getActivity() != null && isAdded()) {
                            // Cached cards are removed first, then the session values in
                            // preferences, then the profile and notification tables, so that no
                            // user data is left for the next login.
                            getActivity().getContentResolver().delete(QuaberenContract.Cards.CONTENT_URI, null, null);
                            preferenceHelper.setLiveSeriesCount(0);
                            preferenceHelper.setAuthorizationToken("");
                            preferenceHelper.setRefreshToken("");
                            preferenceHelper.setUserId("");
                            preferenceHelper.setSentTokenToServer(false);
                            getActivity().getContentResolver().delete(QuaberenContract.Me.CONTENT_URI, null, null);
                            getActivity().getContentResolver().delete(QuaberenContract.Notification.CONTENT_URI, null, null);
                            Intent returnIntent = new Intent();
                            // Tells the activity that started this screen that the logout went
                            // through, before the screen closes.
                            getActivity().setResult(Activity.RESULT_OK, returnIntent);
                            getActivity().finish();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null && isAdded()) {
                            // The error toast and the closing of the screen happen only when a
                            // device id was known.
                            if (mDeviceId != null) {
                                Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong),
                                        Toast.LENGTH_SHORT).show();
                                ((SettingsActivity) getActivity()).removeLogoutFragment();
                            }
                        }
                    }
                },
                mAuthorizationToken);

        return deleteDeviceRequest;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        // Closes the logout screen when there is no connection, so the user is not left on an
        // empty page.
        Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        if (getActivity() != null && isAdded()) {
            ((SettingsActivity) getActivity()).removeLogoutFragment();
        }
    }

    private void getDeviceId() {
        // On API 23 and up READ_PHONE_STATE has to be granted at runtime. Without it, this branch
        // only asks for it and returns with mDeviceId still null, and the answer comes back in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            // Check if the phone state permissions has already been granted
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) !=
                    PackageManager.PERMISSION_GRANTED) {
                // Check if we should show an explanation
                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
                    // Explain with a toast, then request the permission again.
                    Toast.makeText(getActivity(), getString(R.string.we_need_to_access_your_phone_state_to_logout), Toast.LENGTH_LONG).show();
                    // Both branches make the same request; the rationale branch only shows the
                    // explaining toast first.
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
                } else {
                    // No explanation needed, we can request the permission.
                    requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, PERMISSIONS_REQUEST_READ_PHONE_STATE);
                }
            } else {
                TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                mDeviceId = tm.getDeviceId();
            }
        } else {
            // Below API 23 the permission comes with the install, so the id is read right away.
            TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            mDeviceId = tm.getDeviceId();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            // Only a grant reads the id and retries through refresh(); a denial or an empty result
            // (cancelled dialog) leaves mDeviceId null and closes the logout screen.
            case PERMISSIONS_REQUEST_READ_PHONE_STATE: {
                // The length check keeps grantResults[0] from being read when the result array is
                // empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    mDeviceId = tm.getDeviceId();
                    // Starts the request again now that mDeviceId is set.
                    refresh();
                } else if (getActivity() != null && isAdded()) {
                    Toast.makeText(getActivity(), getString(R.string.we_need_to_access_your_phone_state_to_logout),
                            Toast.LENGTH_SHORT).show();
                    ((SettingsActivity) getActivity()).removeLogoutFragment();
                }
            }
        }
    }

}
