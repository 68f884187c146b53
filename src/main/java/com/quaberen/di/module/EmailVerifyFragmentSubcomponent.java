/*
 * Dagger-Android injector for EmailVerifyFragment; its nested Builder is the factory that creates
 * one per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.registration.EmailVerifyFragment;
import dagger.android.AndroidInjector;

public interface EmailVerifyFragmentSubcomponent extends AndroidInjector<EmailVerifyFragment> {

    interface Builder extends AndroidInjector.Factory<EmailVerifyFragment> {
    }
}
