/*
 * Dagger-Android injector for ProfileFragment; its nested Builder creates one for each fragment
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.ProfileFragment;
import dagger.android.AndroidInjector;

public interface ProfileFragmentSubcomponent extends AndroidInjector<ProfileFragment> {

    interface Builder extends AndroidInjector.Factory<ProfileFragment> {
    }
}
