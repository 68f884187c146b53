/*
 * Dagger-Android injector for ContestDetailsOverviewActivity; the nested Builder, an
 * AndroidInjector.Factory, creates one for each activity instance passed to it.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import dagger.android.AndroidInjector;

public interface ContestDetailsOverviewActivitySubcomponent extends AndroidInjector<ContestDetailsOverviewActivity> {

    interface Builder extends AndroidInjector.Factory<ContestDetailsOverviewActivity> {
    }
}
