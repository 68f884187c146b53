/*
 * Builds PlayerRepository instances for Dagger from three Providers. create and the constructor
 * only store the providers. Each get() reads one value from every provider and passes them to
 * newInstance in constructor order (DAO, api, executors), so each get() returns a new repository.
 * newInstance builds one directly from objects already in hand.
 */
package com.quaberen.data.repository;

import com.quaberen.data.local.dao.ContestMemberDaoContract;
import com.quaberen.data.remote.api.PlayersApi;
import com.quaberen.utils.animation.AppExecutors;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PlayerRepositoryFactory implements Factory<PlayerRepository> {

    private final Provider<ContestMemberDaoContract> playersDaoProvider;
    private final Provider<PlayersApi> playersApiProvider;
    private final Provider<AppExecutors> appExecutorsProvider;

    public PlayerRepositoryFactory(Provider<ContestMemberDaoContract> playersDaoProvider, Provider<PlayersApi> playersApiProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.playersDaoProvider = playersDaoProvider;
        this.playersApiProvider = playersApiProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    public static PlayerRepositoryFactory create(Provider<ContestMemberDaoContract> playersDaoProvider, Provider<PlayersApi> playersApiProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new PlayerRepositoryFactory(playersDaoProvider, playersApiProvider, appExecutorsProvider);
    }

    public static PlayerRepository newInstance(ContestMemberDaoContract playersDao, PlayersApi playersApi, AppExecutors appExecutors) {
        return new PlayerRepository(playersDao, playersApi, appExecutors);
    }

    /**
     * The providers are read here rather than in the constructor, so they are resolved once per
     * repository built. Whether the same dependency objects are reused across repositories depends
     * on the providers.
     */
    @Override
    public PlayerRepository get() {
        return newInstance(playersDaoProvider.get(), playersApiProvider.get(), appExecutorsProvider.get());
    }
}
