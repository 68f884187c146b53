/*
 * Dagger-Android injector for ForgotPasswordFragment; the nested Builder is the
 * AndroidInjector.Factory that creates it per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.registration.ForgotPasswordFragment;
import dagger.android.AndroidInjector;

public interface ForgotPasswordFragmentSubcomponent extends AndroidInjector<ForgotPasswordFragment> {

    interface Builder extends AndroidInjector.Factory<ForgotPasswordFragment> {
    }
}
