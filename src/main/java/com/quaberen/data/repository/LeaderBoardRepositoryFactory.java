/*
 * Builds LeaderBoardRepository instances for dependency injection from providers of the game API
 * and the executors. create only wraps the providers. get pulls one value from each and passes
 * them to newInstance API first, matching the constructor's order.
 */
package com.quaberen.data.repository;

import com.quaberen.data.api.GameApi;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LeaderBoardRepositoryFactory implements Factory<LeaderBoardRepository> {
    private final Provider<GameApi> leaderBoardApi;

    private final Provider<AppExecutors> appExecutors;

    public LeaderBoardRepositoryFactory(Provider<GameApi> leaderBoardApi, Provider<AppExecutors> appExecutors) {
        this.leaderBoardApi = leaderBoardApi;
        this.appExecutors = appExecutors;
    }

    public static LeaderBoardRepositoryFactory create(Provider<GameApi> leaderBoardApi, Provider<AppExecutors> appExecutors) {
        return new LeaderBoardRepositoryFactory(leaderBoardApi, appExecutors);
    }

    public static LeaderBoardRepository newInstance(GameApi leaderBoardApi, AppExecutors appExecutors) {
        return new LeaderBoardRepository(leaderBoardApi, appExecutors);
    }

    @Override
    public LeaderBoardRepository get() {
        // Each call builds a new LeaderBoardRepository from the providers' current values.
        return newInstance(leaderBoardApi.get(), appExecutors.get());
    }
}
