/*
 * Dagger factory that builds a LeaderBoardsViewModel from an AppExecutors, a Context and a
 * LeaderBoardRepository provider. get resolves all three on each call and hands them to
 * newInstance, so every call yields a new view model.
 */
package com.quaberen.ui.leaderboards;

import android.content.Context;

import com.quaberen.data.repository.LeaderBoardRepository;

import com.quaberen.utils.animation.AppExecutors;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LeaderboardFactory implements Factory<LeaderBoardsViewModel> {
    private final Provider<Context> contextProvider;
    /**
     * Supplies the AppExecutors, despite its name.
     */
    private final Provider<AppExecutors> preferencesProvider;
    private final Provider<LeaderBoardRepository> repositoryProvider;

    /**
     * The constructor order is executors, context, repository, matching newInstance and the view
     * model constructor. It differs from the order in which the fields are declared.
     */
    public LeaderboardFactory(Provider<AppExecutors> preferencesProvider, Provider<Context> contextProvider, Provider<LeaderBoardRepository> repositoryProvider) {
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static LeaderboardFactory create(Provider<AppExecutors> preferencesProvider, Provider<Context> contextProvider, Provider<LeaderBoardRepository> repositoryProvider) {
        return new LeaderboardFactory(preferencesProvider, contextProvider, repositoryProvider);
    }

    public static LeaderBoardsViewModel newInstance(AppExecutors appExecutors, Context context, LeaderBoardRepository leaderBoardRepository) {
        return new LeaderBoardsViewModel(appExecutors, context, leaderBoardRepository);
    }

    @Override
    public LeaderBoardsViewModel get() {
        return newInstance(this.preferencesProvider.get(), this.contextProvider.get(), this.repositoryProvider.get());
    }
}
