/*
 * Dagger-Android injector for AddPlayerDialog; its nested Builder is the factory that creates one
 * per dialog.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.join.player.AddPlayerDialog;
import dagger.android.AndroidInjector;

public interface AddPlayerDialogSubcomponent extends AndroidInjector<AddPlayerDialog> {

    interface Builder extends AndroidInjector.Factory<AddPlayerDialog> {
    }
}
