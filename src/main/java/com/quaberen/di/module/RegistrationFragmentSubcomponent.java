/*
 * Dagger-Android injector for RegistrationFragment; its nested Builder is the factory that creates
 * one per fragment.
 */
package com.quaberen.di.module;

import com.quaberen.ui.registration.RegistrationFragment;
import dagger.android.AndroidInjector;

public interface RegistrationFragmentSubcomponent extends AndroidInjector<RegistrationFragment> {

    interface Builder extends AndroidInjector.Factory<RegistrationFragment> {
    }
}
