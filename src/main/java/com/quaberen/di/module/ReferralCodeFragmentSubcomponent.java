/*
 * Dagger-Android injector for ReferralCodeFragment; its nested Builder is the factory that creates
 * one per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.registration.ReferralCodeFragment;
import dagger.android.AndroidInjector;

public interface ReferralCodeFragmentSubcomponent extends AndroidInjector<ReferralCodeFragment> {

    interface Builder extends AndroidInjector.Factory<ReferralCodeFragment> {
    }
}
