package com.quaberen.ui.splash;

import com.quaberen.utils.animation.AppExecutors;

import dagger.MembersInjector;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
   /**
    * Injects the AppExecutors into SplashActivity. The parameter name does not match the type it
    * carries.
    */
   public static void injectPreferences(SplashActivity instance, AppExecutors preferences) {
      instance.appExecutors = preferences;
   }
}
