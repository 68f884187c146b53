/*
 * Dagger-Android injector for UserFollowersActivity; its nested Builder is the factory that
 * creates one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.profile.UserFollowersActivity;
import dagger.android.AndroidInjector;

public interface UserFollowersActivitySubcomponent extends AndroidInjector<UserFollowersActivity> {

    interface Builder extends AndroidInjector.Factory<UserFollowersActivity> {
    }
}
