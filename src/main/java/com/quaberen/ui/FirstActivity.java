/*
 * Has no layout of its own; the login dialog is its whole screen, and it reports back through
 * onLoginSuccess.
 */
package com.quaberen.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quaberen.fragment.LoginDialogFragment;

/**
 * The older generation's first screen for a user who is not signed in (or whose session ended):
 * the login dialog; a login goes on to MainActivity.
 */
public class FirstActivity extends AppCompatActivity implements LoginDialogFragment.OnFragmentInteractionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets the dialog back from the fragment manager, so showing it again
        // would stack a second one.
        if (savedInstanceState == null) {
            LoginDialogFragment.newInstance().show(getSupportFragmentManager(), LoginDialogFragment.TAG);
        }
    }

    @Override
    public void onLoginSuccess() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing here means Back from MainActivity skips the login screen.
        finish();
    }
}
