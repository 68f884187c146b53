/*
 * Fills a SelectTimeSlotDialog's injected members from the three providers it keeps since
 * construction. injectMembers passes the Android injector and the view model factory to the dialog
 * base's injector methods, then sets pubgRepository directly on the dialog. That direct write
 * means the field must stay visible to this class. Each provider is asked once per injection, so a
 * provider that builds new objects gives each dialog its own.
 */
package com.quaberen.ui.contests.join.dialogs;

import androidx.lifecycle.ViewModelProvider;

import com.quaberen.data.repository.PubgRepository;
import com.quaberen.utils.commons.FPMvvmDialogFragment_MembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

/**
 * Injects the slot dialog: the dialog base's members and the repository the slots come from.
 */
public final class SelectTimeSlotDialog_MembersInjector implements MembersInjector<SelectTimeSlotDialog> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<PubgRepository> pubgRepositoryProvider;

    public SelectTimeSlotDialog_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<PubgRepository> pubgRepositoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.pubgRepositoryProvider = pubgRepositoryProvider;
    }

    /**
     * Every call builds a new injector around the given providers. Nothing is cached between
     * calls.
     */
    public static MembersInjector<SelectTimeSlotDialog> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<PubgRepository> pubgRepositoryProvider) {
        return new SelectTimeSlotDialog_MembersInjector(androidInjectorProvider, mViewModelFactoryProvider, pubgRepositoryProvider);
    }

    @Override
    public void injectMembers(SelectTimeSlotDialog instance) {
        // The base's two members go through FPMvvmDialogFragment's own injector methods. The
        // dialog's own field is set after them.
        FPMvvmDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPMvvmDialogFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        instance.pubgRepository = pubgRepositoryProvider.get();
    }
}
