/*
 * Supplies PubgSlotsViewModel instances through Dagger's Factory interface. The three Providers
 * are stored at construction. Each get() call pulls a value from every provider and hands them to
 * newInstance, which calls the view model constructor. The static create and newInstance methods
 * let callers build the factory, or the view model, without going through an instance.
 */
package com.quaberen.ui.contestdetailsoverview.slots;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.repository.PubgRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PresenterFactory implements Factory<PubgSlotsViewModel> {
    private final Provider<PubgRepository> repositoryProvider;
    private final Provider<Context> contextProvider;
    private final Provider<ContestDao> localDataSourceProvider;

    public PresenterFactory(Provider<PubgRepository> repositoryProvider, Provider<Context> contextProvider, Provider<ContestDao> localDataSourceProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    /**
     * Same as the constructor, offered as a static method.
     */
    public static PresenterFactory create(Provider<PubgRepository> repositoryProvider, Provider<Context> contextProvider, Provider<ContestDao> localDataSourceProvider) {
        return new PresenterFactory(repositoryProvider, contextProvider, localDataSourceProvider);
    }

    /**
     * Builds the view model from dependencies that are already resolved, bypassing the providers;
     * get() routes through here.
     */
    public static PubgSlotsViewModel newInstance(PubgRepository repository, Context context, ContestDao localDataSource) {
        return new PubgSlotsViewModel(repository, context, localDataSource);
    }

    @Override
    public PubgSlotsViewModel get() {
        // Resolves the repository, context and DAO providers again on each call and returns a new
        // view model each time; whether those dependencies are shared depends on the providers'
        // own scoping.
        return newInstance(repositoryProvider.get(), contextProvider.get(), localDataSourceProvider.get());
    }
}
