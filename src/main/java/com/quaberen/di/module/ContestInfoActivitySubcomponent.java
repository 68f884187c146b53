/*
 * Dagger-Android injector for ContestInfoActivity; its nested Builder is the factory that creates
 * one per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetails.info.ContestInfoActivity;
import dagger.android.AndroidInjector;

public interface ContestInfoActivitySubcomponent extends AndroidInjector<ContestInfoActivity> {

    interface Builder extends AndroidInjector.Factory<ContestInfoActivity> {
    }
}
