/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * GroupDetailsActivity, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.groups.details.GroupDetailsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GroupDetailsActivitySubcomponent extends AndroidInjector<GroupDetailsActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<GroupDetailsActivity> {
    }
}
