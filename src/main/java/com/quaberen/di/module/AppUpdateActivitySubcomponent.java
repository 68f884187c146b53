/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * AppUpdateActivity, built through the nested factory interface.
 */
package com.quaberen.di.module;

import com.quaberen.ui.appupdate.AppUpdateActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AppUpdateActivitySubcomponent extends AndroidInjector<AppUpdateActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AppUpdateActivity> {
    }
}
