package com.quaberen.ui.leaderboards;

import android.content.Context;

import com.quaberen.data.repository.LeaderBoardRepository;

import com.quaberen.utils.animation.AppExecutors;

public final class LeaderboardFactory implements h.b.c<LeaderBoardsViewModel> {
    private final m.a.a<Context> contextProvider;
    private final m.a.a<AppExecutors> preferencesProvider;
    private final m.a.a<LeaderBoardRepository> repositoryProvider;

    public LeaderboardFactory(m.a.a<AppExecutors> preferencesProvider, m.a.a<Context> contextProvider, m.a.a<LeaderBoardRepository> repositoryProvider) {
        this.preferencesProvider = preferencesProvider;
        this.contextProvider = contextProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static LeaderboardFactory create(m.a.a<AppExecutors> preferencesProvider, m.a.a<Context> contextProvider, m.a.a<LeaderBoardRepository> repositoryProvider) {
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
