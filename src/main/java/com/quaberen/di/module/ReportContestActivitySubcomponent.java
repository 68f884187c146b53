/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * ReportContestActivity, created through its nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.contests.report.ReportContestActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ReportContestActivitySubcomponent extends AndroidInjector<ReportContestActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<ReportContestActivity> {
    }
}
