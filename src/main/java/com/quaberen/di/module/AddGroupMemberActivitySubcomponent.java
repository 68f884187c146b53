package com.quaberen.di.module;

import com.quaberen.ui.groups.details.AddGroupMemberActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for AddGroupMemberActivity.
 */
@Subcomponent
public interface AddGroupMemberActivitySubcomponent extends AndroidInjector<AddGroupMemberActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per AddGroupMemberActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AddGroupMemberActivity> {
    }
}
