/*
 * Feeds the commission breakdown fragment its ViewModelProvider.Factory. The injector keeps a
 * provider, and each injectMembers call takes one factory from it and writes it into the
 * fragment's mViewModelFactory field.
 */
package com.quaberen.ui.contests.create.billing;

import androidx.lifecycle.ViewModelProvider;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommissionBreakdownFragmentMembersInjector implements MembersInjector<CommissionBreakdownFragment> {

    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    public CommissionBreakdownFragmentMembersInjector(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    public static MembersInjector<CommissionBreakdownFragment> create(Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new CommissionBreakdownFragmentMembersInjector(viewModelFactoryProvider);
    }

    @Override
    public void injectMembers(CommissionBreakdownFragment instance) {
        // The provider is asked again on every injection, so whether fragments share one factory
        // depends on how the binding is scoped.
        injectViewModelFactory(instance, viewModelFactoryProvider.get());
    }

    public static void injectViewModelFactory(CommissionBreakdownFragment instance, ViewModelProvider.Factory viewModelFactory) {
        // Writes the field directly, so mViewModelFactory must stay visible to this package.
        instance.mViewModelFactory = viewModelFactory;
    }
}
