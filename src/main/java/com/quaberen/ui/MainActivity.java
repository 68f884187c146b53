package com.quaberen.ui;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.HomeFragment;

/**
 * The older generation's main screen: the home feed.
 */
public class MainActivity extends LegacyHostActivity implements HomeFragment.OnFragmentInteractionListener {

    @Override
    protected Fragment createFragment() {
        return HomeFragment.newInstance();
    }
}
