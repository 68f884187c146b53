/*
 * Dagger-Android injector for ManagerProfileActivity; the nested Builder is the
 * AndroidInjector.Factory that creates it per activity.
 */
package com.quaberen.di.module;

import com.quaberen.ui.auction.managerprofile.ManagerProfileActivity;
import dagger.android.AndroidInjector;

public interface ManagerProfileActivitySubcomponent extends AndroidInjector<ManagerProfileActivity> {

    interface Builder extends AndroidInjector.Factory<ManagerProfileActivity> {
    }
}
