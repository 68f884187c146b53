/*
 * Dagger factory that builds a MatchDetailsViewModel from four providers. The provider named
 * presenterProvider supplies the MatchesRepository and databaseProvider supplies the MatchDao.
 * get() pulls a fresh value from each provider and passes them through newInstance, so every call
 * builds a new view model. create builds the factory from providers, and newInstance builds the
 * view model from plain values.
 */
package com.quaberen.ui.matches;

import android.content.Context;

import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.repository.MatchesRepository;
import com.quaberen.data.repository.PlayerRepository;
import dagger.internal.Factory;

public final class MatchesPresenterFactory implements Factory<MatchDetailsViewModel> {
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<MatchDao> databaseProvider;
    private final javax.inject.Provider<PlayerRepository> repositoryProvider;
    private final javax.inject.Provider<MatchesRepository> presenterProvider;

    /**
     * The parameters come in a different order from the field declarations: MatchesRepository,
     * PlayerRepository, MatchDao and then Context, which is also the order newInstance and the
     * view model use.
     */
    public MatchesPresenterFactory(javax.inject.Provider<MatchesRepository> presenterProvider, javax.inject.Provider<PlayerRepository> repositoryProvider, javax.inject.Provider<MatchDao> databaseProvider, javax.inject.Provider<Context> contextProvider) {
        this.presenterProvider = presenterProvider;
        this.repositoryProvider = repositoryProvider;
        this.databaseProvider = databaseProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public MatchDetailsViewModel get() {
        // Calls each Provider.get on every call, so whether values are shared between view models
        // depends on the providers.
        return newInstance(this.presenterProvider.get(), this.repositoryProvider.get(), this.databaseProvider.get(), this.contextProvider.get());
    }

    public static MatchesPresenterFactory create(javax.inject.Provider<MatchesRepository> presenterProvider, javax.inject.Provider<PlayerRepository> repositoryProvider, javax.inject.Provider<MatchDao> databaseProvider, javax.inject.Provider<Context> contextProvider) {
        return new MatchesPresenterFactory(presenterProvider, repositoryProvider, databaseProvider, contextProvider);
    }

    public static MatchDetailsViewModel newInstance(MatchesRepository presenter, PlayerRepository repository, MatchDao database, Context context) {
        return new MatchDetailsViewModel(presenter, repository, database, context);
    }
}
