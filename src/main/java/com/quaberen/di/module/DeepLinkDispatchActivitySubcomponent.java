package com.quaberen.di.module;

import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for DeepLinkDispatchActivity.
 */
@Subcomponent
public interface DeepLinkDispatchActivitySubcomponent extends AndroidInjector<DeepLinkDispatchActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per DeepLinkDispatchActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<DeepLinkDispatchActivity> {
    }
}
