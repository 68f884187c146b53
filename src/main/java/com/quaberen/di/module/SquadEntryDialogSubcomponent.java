/*
 * Dagger-Android injector for SquadEntryDialog; its nested Builder is the factory that creates one
 * per dialog.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.join.dialogs.SquadEntryDialog;
import dagger.android.AndroidInjector;

public interface SquadEntryDialogSubcomponent extends AndroidInjector<SquadEntryDialog> {

    interface Builder extends AndroidInjector.Factory<SquadEntryDialog> {
    }
}
