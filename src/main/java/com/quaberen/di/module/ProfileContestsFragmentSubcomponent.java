/*
 * Dagger-Android injector for ProfileContestsFragment; the nested Builder is the
 * AndroidInjector.Factory that creates it per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.ProfileContestsFragment;
import dagger.android.AndroidInjector;

public interface ProfileContestsFragmentSubcomponent extends AndroidInjector<ProfileContestsFragment> {

    interface Builder extends AndroidInjector.Factory<ProfileContestsFragment> {
    }
}
