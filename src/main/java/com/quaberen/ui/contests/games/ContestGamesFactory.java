/*
 * Dagger factory for AllGamesViewModel: create wraps a repository provider and a context provider,
 * and get passes their current values to newInstance, which runs the constructor.
 */
package com.quaberen.ui.contests.games;

import android.content.Context;

import com.quaberen.data.repository.GamesRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds AllGamesViewModel from injected providers; both providers are read anew on every get
 * call.
 */
public final class ContestGamesFactory implements Factory<AllGamesViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<GamesRepository> dataManagerProvider;

    /**
     * Arguments come repository first, then context, the same order newInstance and the view model
     * constructor use.
     */
    public ContestGamesFactory(Provider<GamesRepository> dataManagerProvider, Provider<Context> contextProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.contextProvider = contextProvider;
    }

    public static ContestGamesFactory create(Provider<GamesRepository> dataManagerProvider, Provider<Context> contextProvider) {
        return new ContestGamesFactory(dataManagerProvider, contextProvider);
    }

    /**
     * Builds the view model straight from ready values, with no providers involved.
     */
    public static AllGamesViewModel newInstance(GamesRepository dataManager, Context context) {
        return new AllGamesViewModel(dataManager, context);
    }

    @Override
    public AllGamesViewModel get() {
        // Each call constructs a fresh view model; nothing is cached between calls.
        return newInstance(this.dataManagerProvider.get(), this.contextProvider.get());
    }
}
