package com.quaberen.di.module;

import com.quaberen.ui.registration.OtpVerificationFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

/**
 * Dagger subcomponent that performs members injection for OtpVerificationFragment.
 */
@Subcomponent
public interface OtpVerificationFragmentSubcomponent extends AndroidInjector<OtpVerificationFragment> {

    /**
     * Factory Dagger uses to create this subcomponent per OtpVerificationFragment.
     */
    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<OtpVerificationFragment> {
    }
}
