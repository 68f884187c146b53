/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * EditContestActivity, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetailsoverview.edit.EditContestActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditContestActivitySubcomponent extends AndroidInjector<EditContestActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EditContestActivity> {
    }
}
