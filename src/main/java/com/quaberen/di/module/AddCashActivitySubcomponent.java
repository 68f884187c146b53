package com.quaberen.di.module;

import com.quaberen.ui.payments.add.AddCashActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for AddCashActivity.
 */
@Subcomponent
public interface AddCashActivitySubcomponent extends AndroidInjector<AddCashActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per AddCashActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AddCashActivity> {
    }
}
