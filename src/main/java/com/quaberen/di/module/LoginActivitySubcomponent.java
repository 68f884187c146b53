/*
 * Dagger-Android injector for LoginActivity; its nested Builder creates one for each activity
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.registration.LoginActivity;
import dagger.android.AndroidInjector;

public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {

    interface Builder extends AndroidInjector.Factory<LoginActivity> {
    }
}
