package com.quaberen.di.module;

import com.quaberen.ui.payments.withdraw.AddPanDetailsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for AddPanDetailsActivity.
 */
@Subcomponent
public interface AddPanDetailsActivitySubcomponent extends AndroidInjector<AddPanDetailsActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per AddPanDetailsActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AddPanDetailsActivity> {
    }
}
