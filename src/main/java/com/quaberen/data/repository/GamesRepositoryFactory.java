/*
 * Builds GamesRepository instances for dependency injection from providers of the executors and
 * the games API. create only wraps the providers. get pulls one value from each and hands them,
 * executors first, to newInstance, which calls the constructor.
 */
package com.quaberen.data.repository;

import com.quaberen.data.api.GamesApi;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GamesRepositoryFactory implements Factory<GamesRepository> {
    private final Provider<AppExecutors> appExecutors;

    private final Provider<GamesApi> gamesApi;

    public GamesRepositoryFactory(Provider<AppExecutors> appExecutors, Provider<GamesApi> gamesApi) {
        this.appExecutors = appExecutors;
        this.gamesApi = gamesApi;
    }

    public static GamesRepositoryFactory create(Provider<AppExecutors> appExecutors, Provider<GamesApi> gamesApi) {
        return new GamesRepositoryFactory(appExecutors, gamesApi);
    }

    public static GamesRepository newInstance(AppExecutors appExecutors, GamesApi gamesApi) {
        return new GamesRepository(appExecutors, gamesApi);
    }

    @Override
    public GamesRepository get() {
        // Each call builds a new GamesRepository from the providers' current values.
        return newInstance(appExecutors.get(), gamesApi.get());
    }
}
