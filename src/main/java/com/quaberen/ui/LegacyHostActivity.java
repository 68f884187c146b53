/*
 * Subclasses supply only createFragment and read their start arguments through extra. onCreate
 * sets the shared layout, makes its toolbar the action bar and adds the fragment.
 */
package com.quaberen.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.quaberen.R;

/**
 * An activity of the older screens: a toolbar over the one fragment it hosts, built from the
 * extras it was started with.
 */
public abstract class LegacyHostActivity extends AppCompatActivity {

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legacy_host);
        Toolbar toolbar = findViewById(R.id.legacyToolbar);
        setSupportActionBar(toolbar);
        // After recreation the fragment manager has already restored the fragment, so adding
        // another would stack a second copy.
        if (savedInstanceState == null) {
            // commitNow attaches the fragment before onCreate returns, so subclass code that runs
            // after super.onCreate finds it in place.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.legacyContainer, createFragment())
                    .commitNow();
        }
    }

    public AppBarLayout getAppbarLayout() {
        return findViewById(R.id.legacyAppBar);
    }

    protected String extra(String name) {
        return getIntent().getStringExtra(name);
    }
}
