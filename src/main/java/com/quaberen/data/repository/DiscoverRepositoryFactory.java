/*
 * Builds ContestRepository instances for dependency injection from providers of a contest DAO, the
 * contests API, the executors and the database. create only wraps the providers. get takes one
 * value from each and passes them to newInstance, which calls the constructor.
 */
package com.quaberen.data.repository;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.api.ContestsApi;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DiscoverRepositoryFactory implements Factory<ContestRepository> {
    private final Provider<ContestDao> dao;

    private final Provider<ContestsApi> api;

    private final Provider<AppExecutors> appExecutors;

    private final Provider<AppDatabase> database;

    /**
     * Providers are stored, not called, so nothing is resolved until get runs.
     */
    public DiscoverRepositoryFactory(Provider<ContestDao> dao, Provider<ContestsApi> api, Provider<AppExecutors> appExecutors, Provider<AppDatabase> database) {
        this.dao = dao;
        this.api = api;

        this.appExecutors = appExecutors;
        this.database = database;
    }

    public static DiscoverRepositoryFactory create(Provider<ContestDao> dao, Provider<ContestsApi> api, Provider<AppExecutors> appExecutors, Provider<AppDatabase> database) {
        return new DiscoverRepositoryFactory(dao, api, appExecutors, database);
    }

    public static ContestRepository newInstance(ContestDao dao, ContestsApi api, AppExecutors appExecutors, AppDatabase database) {
        return new ContestRepository(dao, api, appExecutors, database);
    }

    @Override
    public ContestRepository get() {
        // Each call queries all four providers and builds a new ContestRepository.
        return newInstance(dao.get(), api.get(), appExecutors.get(), database.get());
    }
}
