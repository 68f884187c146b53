/*
 * Supplies TeamSelectionViewModel instances from seven Providers: four repositories
 * (TeamsRepository, PlayerRepository, ContestRepository, MatchesRepository), two DAOs (ContestDao,
 * MatchDao) and a Context. The constructor and create just store the providers. get resolves each
 * provider once, in that order, and forwards the values to newInstance, which calls the view-model
 * constructor. Field names are shifted from their types; for example, walletProvider holds
 * TeamsRepository and matchRepositoryProvider holds ContestRepository. Any change must keep the
 * seven positions aligned by type across the constructor, create, newInstance and get.
 */
package com.quaberen.teamselection;

import android.content.Context;

import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.data.repository.MatchesRepository;
import com.quaberen.data.repository.PlayerRepository;
import com.quaberen.data.repository.TeamsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContestPresenterFactory implements Factory<TeamSelectionViewModel> {
    /**
     * Feeds the first constructor argument of TeamSelectionViewModel.
     */
    private final Provider<TeamsRepository> walletProvider;

    private final Provider<PlayerRepository> contestRepositoryProvider;

    private final Provider<ContestRepository> matchRepositoryProvider;

    private final Provider<MatchesRepository> playerRepositoryProvider;

    private final Provider<ContestDao> localRepositoryProvider;

    private final Provider<MatchDao> localCacheProvider;

    private final Provider<Context> contextProvider;

    public ContestPresenterFactory(Provider<TeamsRepository> walletProvider, Provider<PlayerRepository> contestRepositoryProvider, Provider<ContestRepository> matchRepositoryProvider, Provider<MatchesRepository> playerRepositoryProvider, Provider<ContestDao> localRepositoryProvider, Provider<MatchDao> localCacheProvider, Provider<Context> contextProvider) {
        this.walletProvider = walletProvider;
        this.contestRepositoryProvider = contestRepositoryProvider;
        this.matchRepositoryProvider = matchRepositoryProvider;
        this.playerRepositoryProvider = playerRepositoryProvider;
        this.localRepositoryProvider = localRepositoryProvider;
        this.localCacheProvider = localCacheProvider;
        this.contextProvider = contextProvider;
    }

    public static ContestPresenterFactory create(Provider<TeamsRepository> walletProvider, Provider<PlayerRepository> contestRepositoryProvider, Provider<ContestRepository> matchRepositoryProvider, Provider<MatchesRepository> playerRepositoryProvider, Provider<ContestDao> localRepositoryProvider, Provider<MatchDao> localCacheProvider, Provider<Context> contextProvider) {
        return new ContestPresenterFactory(walletProvider, contestRepositoryProvider, matchRepositoryProvider, playerRepositoryProvider, localRepositoryProvider, localCacheProvider, contextProvider);
    }

    /**
     * Takes ready instances, so the view model can be built without any providers.
     */
    public static TeamSelectionViewModel newInstance(TeamsRepository wallet, PlayerRepository contestRepository, ContestRepository matchRepository, MatchesRepository playerRepository, ContestDao localRepository, MatchDao localCache, Context context) {
        return new TeamSelectionViewModel(wallet, contestRepository, matchRepository, playerRepository, localRepository, localCache, context);
    }

    @Override
    public TeamSelectionViewModel get() {
        // All seven parameter types differ, so passing provider results in the wrong order fails
        // to compile. Each call still resolves every provider afresh, and whether the DAOs or
        // repositories are shared depends on their bindings.
        return newInstance(this.walletProvider.get(), this.contestRepositoryProvider.get(), this.matchRepositoryProvider.get(), this.playerRepositoryProvider.get(), this.localRepositoryProvider.get(), this.localCacheProvider.get(), this.contextProvider.get());
    }
}
