/*
 * Declares a Dagger subcomponent whose AndroidInjector fills the injected fields of
 * GroupMessagesActivity, built through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.groups.messages.GroupMessagesActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface GroupMessagesActivitySubcomponent extends AndroidInjector<GroupMessagesActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<GroupMessagesActivity> {
    }
}
