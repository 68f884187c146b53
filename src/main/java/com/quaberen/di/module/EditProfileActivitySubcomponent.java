/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * EditProfileActivity, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.EditProfileActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditProfileActivitySubcomponent extends AndroidInjector<EditProfileActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<EditProfileActivity> {
    }
}
