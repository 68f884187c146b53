/*
 * Dagger-Android injector for CommonDeepLinkActivity; the nested Builder is the
 * AndroidInjector.Factory that creates it per activity.
 */
package com.quaberen.di.module;

import com.quaberen.utils.deeplink.CommonDeepLinkActivity;
import dagger.android.AndroidInjector;

public interface CommonDeepLinkActivitySubcomponent extends AndroidInjector<CommonDeepLinkActivity> {

    interface Builder extends AndroidInjector.Factory<CommonDeepLinkActivity> {
    }
}
