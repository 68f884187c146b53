/*
 * Dagger-Android injector for TourActivity; its nested Builder creates one for each activity
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.splash.TourActivity;
import dagger.android.AndroidInjector;

public interface TourActivitySubcomponent extends AndroidInjector<TourActivity> {

    interface Builder extends AndroidInjector.Factory<TourActivity> {
    }
}
