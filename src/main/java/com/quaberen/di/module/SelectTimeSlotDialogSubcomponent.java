package com.quaberen.di.module;

import com.quaberen.ui.contests.join.dialogs.SelectTimeSlotDialog;
import dagger.android.AndroidInjector;

/**
 * Injects the dependencies of one SelectTimeSlotDialog instance through Dagger's Android injection.
 */
public interface SelectTimeSlotDialogSubcomponent extends AndroidInjector<SelectTimeSlotDialog> {

    /**
     * Dagger uses this factory to build the injector for each dialog instance.
     */
    interface Builder extends AndroidInjector.Factory<SelectTimeSlotDialog> {
    }
}
