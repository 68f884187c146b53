/*
 * Dagger members injector for ContestFilterSheet: injectMembers reads one value from each of its
 * three providers and writes them into the sheet. The Android injector and view-model factory are
 * set through InjectingFragment_MembersInjector's static helpers. The ContestFilterDao is written
 * by injectLocalStore. The providers are queried on every injectMembers call, so each call gets
 * whatever instance they hand out then.
 */
package com.quaberen.ui.contests.home;

import com.quaberen.data.local.dao.ContestFilterDao;
import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.widgets.base.InjectingFragment_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class ContestsHomeMembersInjector implements MembersInjector<ContestFilterSheet> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<ContestFilterDao> localStoreProvider;

    public ContestsHomeMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<ContestFilterDao> localStoreProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.localStoreProvider = localStoreProvider;
    }

    public static MembersInjector<ContestFilterSheet> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<ContestFilterDao> localStoreProvider) {
        return new ContestsHomeMembersInjector(androidInjectorProvider, mViewModelFactoryProvider, localStoreProvider);
    }

    @Override
    public void injectMembers(ContestFilterSheet instance) {
        // The members shared by injecting fragments are set first, then the sheet's own field.
        InjectingFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        InjectingFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        injectLocalStore(instance, localStoreProvider.get());
    }

    /**
     * Assigns the sheet's filtersDao field directly, so that field must stay accessible from this
     * package for this to compile.
     */
    public static void injectLocalStore(ContestFilterSheet instance, ContestFilterDao localStore) {
        instance.filtersDao = localStore;
    }
}
