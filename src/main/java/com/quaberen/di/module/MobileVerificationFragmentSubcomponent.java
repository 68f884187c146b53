package com.quaberen.di.module;

import com.quaberen.ui.registration.MobileVerificationFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for MobileVerificationFragment.
 */
@Subcomponent
public interface MobileVerificationFragmentSubcomponent extends AndroidInjector<MobileVerificationFragment> {

    /**
     * Factory Dagger uses to create this subcomponent per MobileVerificationFragment.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<MobileVerificationFragment> {
    }
}
