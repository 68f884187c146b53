/*
 * Declares a Dagger subcomponent whose AndroidInjector performs member injection into
 * SplashActivity, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.splash.SplashActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SplashActivity> {
    }
}
