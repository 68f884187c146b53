package com.quaberen.di.module;

import com.quaberen.ui.registration.SetPasswordFragment;
import dagger.android.AndroidInjector;

/**
 * Injects the dependencies of one SetPasswordFragment instance through Dagger's Android
 * injection.
 */
public interface SetPasswordFragmentSubcomponent extends AndroidInjector<SetPasswordFragment> {

    /**
     * Dagger uses this factory to build the injector for each fragment instance.
     */
    interface Builder extends AndroidInjector.Factory<SetPasswordFragment> {
    }
}
