/*
 * Dagger members injector that fills an AddPlayerDialog's injected fields from three providers.
 * injectMembers first sets the Android injector and the view-model factory through
 * FPMvvmDialogFragment_MembersInjector, then sets pubgRepository directly. Each provider's get is
 * called once per injectMembers call, so whether instances are shared depends on the providers.
 */
package com.quaberen.ui.contests.join.player;

import com.quaberen.data.repository.PubgRepository;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import com.quaberen.utils.commons.FPMvvmDialogFragment_MembersInjector;
import javax.inject.Provider;
import androidx.lifecycle.ViewModelProvider;

public final class SquadItemMembersInjector implements MembersInjector<AddPlayerDialog> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<PubgRepository> pubgRepositoryProvider;

    public SquadItemMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<PubgRepository> pubgRepositoryProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.pubgRepositoryProvider = pubgRepositoryProvider;
    }

    /**
     * Static factory that takes the same three providers as the constructor.
     */
    public static MembersInjector<AddPlayerDialog> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<PubgRepository> pubgRepositoryProvider) {
        return new SquadItemMembersInjector(androidInjectorProvider, mViewModelFactoryProvider, pubgRepositoryProvider);
    }

    @Override
    public void injectMembers(AddPlayerDialog instance) {
        FPMvvmDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPMvvmDialogFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectPubgRepository(instance, pubgRepositoryProvider.get());
    }

    /**
     * Writes the field directly, so pubgRepository on AddPlayerDialog must be reachable from this
     * package.
     */
    public static void injectPubgRepository(AddPlayerDialog addPlayerDialog, PubgRepository pubgRepository) {
        addPlayerDialog.pubgRepository = pubgRepository;
    }
}
