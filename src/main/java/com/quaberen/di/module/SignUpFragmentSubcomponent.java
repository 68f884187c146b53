/*
 * Declares a Dagger subcomponent whose AndroidInjector supplies the injected members of
 * SignUpFragment, created through its nested factory.
 */
package com.quaberen.di.module;

import com.quaberen.ui.registration.SignUpFragment;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SignUpFragmentSubcomponent extends AndroidInjector<SignUpFragment> {

    @Subcomponent.Factory
    interface Builder extends AndroidInjector.Factory<SignUpFragment> {
    }
}
