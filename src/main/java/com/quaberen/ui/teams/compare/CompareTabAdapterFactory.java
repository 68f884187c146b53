/*
 * Builds CompareViewModel objects for Dagger from six providers. get resolves every provider and
 * passes the values to newInstance, which calls the view model's constructor, so each get returns
 * a new view model.
 */
package com.quaberen.ui.teams.compare;

import android.content.Context;

import com.quaberen.data.local.dao.CompareMemberDao;
import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.data.repository.TeamsRepository;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CompareTabAdapterFactory implements Factory<CompareViewModel> {

    private final Provider<AppExecutors> prefs;
    private final Provider<TeamsRepository> repository;
    private final Provider<Context> context;
    private final Provider<CompareMemberDao> localStore;
    private final Provider<ContestDao> localDataSource;
    private final Provider<ContestsApi> remoteDataSource;

    public CompareTabAdapterFactory(Provider<AppExecutors> prefs, Provider<TeamsRepository> repository, Provider<Context> context, Provider<CompareMemberDao> localStore, Provider<ContestDao> localDataSource, Provider<ContestsApi> remoteDataSource) {


        this.prefs = prefs;
        this.repository = repository;
        this.context = context;
        this.localStore = localStore;
        this.localDataSource = localDataSource;
        this.remoteDataSource = remoteDataSource;
    }

    @Override
    public CompareViewModel get() {
        // The providers are asked again on every call, and their values go to newInstance in the
        // same order as its parameters.
        return newInstance(prefs.get(), repository.get(), context.get(), localStore.get(), localDataSource.get(), remoteDataSource.get());
    }

    public static CompareTabAdapterFactory create(Provider<AppExecutors> prefs, Provider<TeamsRepository> repository, Provider<Context> context, Provider<CompareMemberDao> localStore, Provider<ContestDao> localDataSource, Provider<ContestsApi> remoteDataSource) {
        return new CompareTabAdapterFactory(prefs, repository, context, localStore, localDataSource, remoteDataSource);
    }

    /**
     * Usable directly by code that already holds the six values; the argument order matches the
     * CompareViewModel constructor.
     */
    public static CompareViewModel newInstance(AppExecutors appExecutors, TeamsRepository teamsRepository, Context context, CompareMemberDao localStore, ContestDao localDataSource, ContestsApi remoteDataSource) {
        return new CompareViewModel(appExecutors, teamsRepository, context, localStore, localDataSource, remoteDataSource);
    }
}
