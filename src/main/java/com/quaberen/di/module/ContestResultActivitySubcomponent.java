/*
 * Dagger-Android injector for ContestResultActivity; the nested Builder is the
 * AndroidInjector.Factory that creates it per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetailsoverview.ContestResultActivity;
import dagger.android.AndroidInjector;

public interface ContestResultActivitySubcomponent extends AndroidInjector<ContestResultActivity> {

    interface Builder extends AndroidInjector.Factory<ContestResultActivity> {
    }
}
