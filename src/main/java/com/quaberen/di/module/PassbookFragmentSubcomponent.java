package com.quaberen.di.module;

import com.quaberen.ui.payments.passbook.PassbookFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for PassbookFragment.
 */
@Subcomponent
public interface PassbookFragmentSubcomponent extends AndroidInjector<PassbookFragment> {

    /**
     * Factory Dagger uses to create this subcomponent per PassbookFragment.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<PassbookFragment> {
    }
}
