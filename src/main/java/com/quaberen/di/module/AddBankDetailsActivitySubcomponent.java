package com.quaberen.di.module;

import com.quaberen.ui.payments.withdraw.AddBankDetailsActivity;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for AddBankDetailsActivity.
 */
@Subcomponent
public interface AddBankDetailsActivitySubcomponent extends AndroidInjector<AddBankDetailsActivity> {

    /**
     * Factory Dagger uses to create this subcomponent per AddBankDetailsActivity.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<AddBankDetailsActivity> {
    }
}
