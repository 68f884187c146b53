/*
 * Dagger members injector for PubgRoomDetailsDialog. injectMembers pulls one value from each of
 * three providers and writes them into the dialog. The Android injector and view model factory go
 * in first through the dialog base class's injector helpers. The PubgRepository then goes into
 * mPubgRepository.
 */
package com.quaberen.contestdetails.items;

import com.quaberen.data.repository.PubgRepository;

import dagger.MembersInjector;
import androidx.lifecycle.ViewModelProvider;
import com.quaberen.utils.commons.FPMvvmDialogFragment_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class DataSourceInjector implements MembersInjector<PubgRoomDetailsDialog> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<ViewModelProvider.Factory> mViewModelFactoryProvider;
    private final Provider<PubgRepository> dataSourceProvider;

    public DataSourceInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<PubgRepository> dataSourceProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.mViewModelFactoryProvider = mViewModelFactoryProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    public static MembersInjector<PubgRoomDetailsDialog> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<ViewModelProvider.Factory> mViewModelFactoryProvider, Provider<PubgRepository> dataSourceProvider) {
        return new DataSourceInjector(androidInjectorProvider, mViewModelFactoryProvider, dataSourceProvider);
    }

    @Override
    public void injectMembers(PubgRoomDetailsDialog instance) {
        // Uses the base class's injector helpers, so the two base fields are set exactly as for
        // any other dialog built on that base.
        FPMvvmDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        FPMvvmDialogFragment_MembersInjector.injectMViewModelFactory(instance, mViewModelFactoryProvider.get());
        // The repository is written straight into the dialog's mPubgRepository field. That field
        // must therefore stay visible to this package and must not be final.
        injectDataSource(instance, dataSourceProvider.get());
    }

    /**
     * Static, so the same field write can be done without building an injector or any providers.
     */
    public static void injectDataSource(PubgRoomDetailsDialog instance, PubgRepository dataSource) {
        instance.mPubgRepository = dataSource;
    }

}
