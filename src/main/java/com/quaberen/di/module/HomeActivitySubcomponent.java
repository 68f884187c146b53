/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * HomeActivity, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.home.HomeActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HomeActivitySubcomponent extends AndroidInjector<HomeActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<HomeActivity> {
    }
}
