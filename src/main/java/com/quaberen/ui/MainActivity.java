/*
 * Shows HomeFragment through the base class and, on every creation, queues one GET for the
 * signed-in user with the stored authorization token.
 */
package com.quaberen.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.quaberen.fragment.HomeFragment;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.volley.MeRequest;
import com.quaberen.volley.VolleySingleton;

/**
 * The older generation's main screen: the home feed. It asks for the signed-in user (MeRequest),
 * which stores the Me row and the user id the older screens read.
 */
public class MainActivity extends LegacyHostActivity implements HomeFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getApplicationContext());
        // There is no savedInstanceState check, so a recreation such as a rotation sends the
        // request again. Both singletons get the application context rather than this activity.
        VolleySingleton.getInstance(getApplicationContext()).addToRequestQueue(new MeRequest(preferenceHelper,
                getContentResolver(), Request.Method.GET, ApiUrlConstants.getMeUrl(), null, null, preferenceHelper.getAuthorizationToken()));
    }

    @Override
    protected Fragment createFragment() {
        return HomeFragment.newInstance();
    }
}
