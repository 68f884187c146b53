package com.quaberen.ui.matches;

import android.content.Context;

import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.repository.MatchesRepository;
import com.quaberen.data.repository.PlayerRepository;

/**
 * Provider-backed factory for MatchDetailsViewModel. Each get() pulls a fresh value from all four
 * providers and builds a new view model.
 */
public final class MatchesPresenterFactory implements h.b.c<MatchDetailsViewModel> {
    private final m.a.a<Context> contextProvider;
    private final m.a.a<MatchDao> databaseProvider;
    private final m.a.a<PlayerRepository> repositoryProvider;
    private final m.a.a<MatchesRepository> presenterProvider;

    /**
     * The parameter order here, repository of matches then players then dao then context, must
     * match newInstance and the view model constructor. The field names do not describe their
     * types.
     */
    public MatchesPresenterFactory(m.a.a<MatchesRepository> presenterProvider, m.a.a<PlayerRepository> repositoryProvider, m.a.a<MatchDao> databaseProvider, m.a.a<Context> contextProvider) {
        this.presenterProvider = presenterProvider;
        this.repositoryProvider = repositoryProvider;
        this.databaseProvider = databaseProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public MatchDetailsViewModel get() {
        return newInstance(this.presenterProvider.get(), this.repositoryProvider.get(), this.databaseProvider.get(), this.contextProvider.get());
    }

    public static MatchesPresenterFactory create(m.a.a<MatchesRepository> presenterProvider, m.a.a<PlayerRepository> repositoryProvider, m.a.a<MatchDao> databaseProvider, m.a.a<Context> contextProvider) {
        return new MatchesPresenterFactory(presenterProvider, repositoryProvider, databaseProvider, contextProvider);
    }

    /**
     * Builds the view model directly with no providers, for callers that already hold the
     * dependencies.
     */
    public static MatchDetailsViewModel newInstance(MatchesRepository presenter, PlayerRepository repository, MatchDao database, Context context) {
        return new MatchDetailsViewModel(presenter, repository, database, context);
    }
}
