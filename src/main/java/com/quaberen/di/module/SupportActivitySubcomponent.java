/*
 * Dagger-Android injector for SupportActivity; its nested Builder creates one for each activity
 * instance.
 */
package com.quaberen.di.module;

import com.quaberen.ui.support.SupportActivity;
import dagger.android.AndroidInjector;

public interface SupportActivitySubcomponent extends AndroidInjector<SupportActivity> {

    interface Builder extends AndroidInjector.Factory<SupportActivity> {
    }
}
