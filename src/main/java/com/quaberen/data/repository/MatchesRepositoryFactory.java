/*
 * Builds MatchesRepository instances for dependency injection from providers of the matches API,
 * the match DAO and the executors. create only wraps the providers. get pulls one value from each
 * and passes them to newInstance in the constructor's parameter order.
 */
package com.quaberen.data.repository;

import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.api.ApiService1;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class MatchesRepositoryFactory implements Factory<MatchesRepository> {
    private final Provider<ApiService1> matchesApi;

    private final Provider<MatchDao> matchesDao;

    private final Provider<AppExecutors> appExecutors;

    public MatchesRepositoryFactory(Provider<ApiService1> matchesApi, Provider<MatchDao> matchesDao,
                                    Provider<AppExecutors> appExecutors) {
        this.matchesApi = matchesApi;
        this.matchesDao = matchesDao;
        this.appExecutors = appExecutors;
    }

    public static MatchesRepositoryFactory create(Provider<ApiService1> matchesApi,
                                                  Provider<MatchDao> matchesDao, Provider<AppExecutors> appExecutors) {
        return new MatchesRepositoryFactory(matchesApi, matchesDao, appExecutors);
    }

    /**
     * Values are passed by position, so this order must stay in step with MatchesRepository's
     * constructor.
     */
    public static MatchesRepository newInstance(ApiService1 matchesApi, MatchDao matchesDao,
                                                AppExecutors appExecutors) {
        return new MatchesRepository(matchesApi, matchesDao, appExecutors);
    }

    @Override
    public MatchesRepository get() {
        // Each call builds a new MatchesRepository.
        return newInstance(matchesApi.get(), matchesDao.get(), appExecutors.get());
    }
}
