package com.quaberen.di.module;

import com.quaberen.ui.support.RefundStatusActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for RefundStatusActivity.
 */
@Subcomponent
public interface RefundStatusActivitySubcomponent extends AndroidInjector<RefundStatusActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per RefundStatusActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<RefundStatusActivity> {
    }
}
