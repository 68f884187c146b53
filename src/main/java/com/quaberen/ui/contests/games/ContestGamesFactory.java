package com.quaberen.ui.contests.games;

import android.content.Context;

import com.quaberen.data.repository.GamesRepository;

import h.b.c;

/**
 * Builds ContestGamesViewModel from injected providers; both providers are read anew on every get
 * call.
 */
public final class ContestGamesFactory implements c<ContestGamesViewModel> {
    private final m.a.a<Context> contextProvider;
    private final m.a.a<GamesRepository> dataManagerProvider;

    public ContestGamesFactory(m.a.a<GamesRepository> dataManagerProvider, m.a.a<Context> contextProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.contextProvider = contextProvider;
    }

    public static ContestGamesFactory create(m.a.a<GamesRepository> dataManagerProvider, m.a.a<Context> contextProvider) {
        return new ContestGamesFactory(dataManagerProvider, contextProvider);
    }

    /**
     * Static path for callers that already hold the dependencies and need no providers.
     */
    public static ContestGamesViewModel newInstance(GamesRepository dataManager, Context context) {
        return new ContestGamesViewModel(dataManager, context);
    }

    @Override
    public ContestGamesViewModel get() {
        // A new view model is returned on each call; nothing is cached here.
        return newInstance(this.dataManagerProvider.get(), this.contextProvider.get());
    }
}
