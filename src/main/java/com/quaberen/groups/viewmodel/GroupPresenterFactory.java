/*
 * Supplies GroupViewModel instances by pulling their five dependencies from Providers. The
 * constructor and create only store the providers, and nothing is resolved until get. get calls
 * each provider once, in declared order, and hands the results to newInstance, which calls the
 * view-model constructor directly. Field names do not follow their types (preferencesProvider
 * holds AppExecutors, databaseProvider a GroupDao), so match parameters by type when editing.
 */
package com.quaberen.groups.viewmodel;

import android.content.Context;

import com.quaberen.data.local.dao.GroupDao;
import com.quaberen.data.repository.ConfigRepository;
import com.quaberen.data.repository.UserRepository;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupPresenterFactory implements Factory<GroupViewModel> {
    private final Provider<ConfigRepository> repositoryProvider;

    private final Provider<UserRepository> sessionProvider;

    private final Provider<GroupDao> databaseProvider;

    private final Provider<Context> contextProvider;

    private final Provider<AppExecutors> preferencesProvider;

    public GroupPresenterFactory(Provider<ConfigRepository> repositoryProvider, Provider<UserRepository> sessionProvider, Provider<GroupDao> databaseProvider, Provider<Context> contextProvider, Provider<AppExecutors> preferencesProvider) {
        this.repositoryProvider = repositoryProvider;
        this.sessionProvider = sessionProvider;
        this.databaseProvider = databaseProvider;
        this.contextProvider = contextProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static GroupPresenterFactory create(Provider<ConfigRepository> repositoryProvider, Provider<UserRepository> sessionProvider, Provider<GroupDao> databaseProvider, Provider<Context> contextProvider, Provider<AppExecutors> preferencesProvider) {
        return new GroupPresenterFactory(repositoryProvider, sessionProvider, databaseProvider, contextProvider, preferencesProvider);
    }

    /**
     * Needs no providers, so callers that already hold the instances can build the view model
     * directly; the argument order must match the GroupViewModel constructor.
     */
    public static GroupViewModel newInstance(ConfigRepository repository, UserRepository session, GroupDao database, Context context, AppExecutors preferences) {
        return new GroupViewModel(repository, session, database, context, preferences);
    }

    @Override
    public GroupViewModel get() {
        // Every call resolves all five providers again, so whether two view models share a
        // repository or DAO depends on how those providers are bound.
        return newInstance(this.repositoryProvider.get(), this.sessionProvider.get(), this.databaseProvider.get(), this.contextProvider.get(), this.preferencesProvider.get());
    }
}
