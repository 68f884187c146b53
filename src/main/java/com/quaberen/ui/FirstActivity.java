package com.quaberen.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.LoginDialogFragment;

/**
 * The older generation's first screen for a user who is not signed in (or whose session ended):
 * the login form; a login goes on to MainActivity.
 */
public class FirstActivity extends LegacyHostActivity implements LoginDialogFragment.OnFragmentInteractionListener {

    @Override
    protected Fragment createFragment() {
        return LoginDialogFragment.newInstance();
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
