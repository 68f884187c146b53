/*
 * Fills the two injectable fields of an FPMvvmDialogFragment, the Android injector and the
 * ViewModel factory, from Dagger providers. An instance made by create holds the providers, and
 * injectMembers takes one value from each and writes it straight into the fragment's fields
 * through the static inject methods. Callers can also use those static methods alone to set a
 * single field.
 */
package com.quaberen.utils.commons;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FPMvvmDialogFragment_MembersInjector implements MembersInjector<FPMvvmDialogFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    public FPMvvmDialogFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    /**
     * Only wraps the providers; nothing is fetched until injectMembers runs.
     */
    public static MembersInjector<FPMvvmDialogFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        return new FPMvvmDialogFragment_MembersInjector(androidInjectorProvider, mViewModelFactoryProvider);
    }

    public static void injectAndroidInjector(FPMvvmDialogFragment fragment, DispatchingAndroidInjector<Object> androidInjector) {
        fragment.androidInjector = androidInjector;
    }

    public static void injectMViewModelFactory(FPMvvmDialogFragment fragment, ViewModelProvider.Factory mViewModelFactory) {
        fragment.mViewModelFactory = mViewModelFactory;
    }

    @Override
    public void injectMembers(FPMvvmDialogFragment fragment) {
        // get is called on every injection, so each fragment receives whatever instance the
        // provider's binding yields at that moment.
        injectAndroidInjector(fragment, this.androidInjectorProvider.get());
        injectMViewModelFactory(fragment, this.mViewModelFactoryProvider.get());
    }
}
