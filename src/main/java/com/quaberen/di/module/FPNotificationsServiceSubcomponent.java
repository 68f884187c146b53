/*
 * Dagger-Android injector for FPNotificationsService; its nested Builder is the factory that
 * creates one per service.
 */
package com.quaberen.di.module;

import com.quaberen.fcm.FPNotificationsService;
import dagger.android.AndroidInjector;

public interface FPNotificationsServiceSubcomponent extends AndroidInjector<FPNotificationsService> {

    interface Builder extends AndroidInjector.Factory<FPNotificationsService> {
    }
}
