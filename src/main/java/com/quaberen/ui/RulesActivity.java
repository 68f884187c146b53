/*
 * Hosts a RulesFragment built with its plain constructor, so the fragment receives no arguments.
 */
package com.quaberen.ui;

import androidx.fragment.app.Fragment;

import com.quaberen.fragment.RulesFragment;

/**
 * The game's rules.
 */
public class RulesActivity extends LegacyHostActivity {

    @Override
    protected Fragment createFragment() {
        return new RulesFragment();
    }
}
