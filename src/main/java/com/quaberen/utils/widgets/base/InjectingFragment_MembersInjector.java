/*
 * Holds one provider per injected field. injectMembers pulls a value from each provider on every
 * call and writes it through the static setters, which assign the fields directly. These
 * assignments reach the Kotlin lateinit properties because a lateinit property exposes its backing
 * field with the setter's visibility, which is public here.
 */
package com.quaberen.utils.widgets.base;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

/**
 * Fills the Dagger-injected fields of InjectingFragment; the injectors of its subclasses reuse its
 * static setters.
 */
public final class InjectingFragment_MembersInjector implements MembersInjector<InjectingFragment> {
    /**
     * Typed with Object where the Kotlin declaration says Any, which is the same type on the JVM.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;

    public InjectingFragment_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
    }

    public static MembersInjector<InjectingFragment> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider) {
        return new InjectingFragment_MembersInjector(androidInjectorProvider, mViewModelFactoryProvider);
    }

    @Override
    public void injectMembers(InjectingFragment instance) {
        // Each get() may return a new or a shared instance, depending on how the provider was
        // bound.
        injectAndroidInjector(instance, androidInjectorProvider.get());
        injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
    }

    public static void injectAndroidInjector(InjectingFragment instance, DispatchingAndroidInjector<Object> androidInjector) {
        instance.androidInjector = androidInjector;
    }

    public static void injectMViewModelFactory(InjectingFragment instance, ViewModelProvider.Factory mViewModelFactory) {
        instance.mViewModelFactory = mViewModelFactory;
    }
}
