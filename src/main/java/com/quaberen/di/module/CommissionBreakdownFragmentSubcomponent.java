package com.quaberen.di.module;

import com.quaberen.ui.contests.create.billing.CommissionBreakdownFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for CommissionBreakdownFragment.
 */
@Subcomponent
public interface CommissionBreakdownFragmentSubcomponent extends AndroidInjector<CommissionBreakdownFragment> {

    /**
     * Factory Dagger uses to create this subcomponent per CommissionBreakdownFragment.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<CommissionBreakdownFragment> {
    }
}
