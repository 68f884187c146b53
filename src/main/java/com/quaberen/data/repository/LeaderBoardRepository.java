package com.quaberen.data.repository;

import com.quaberen.data.api.GameApi;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import kotlin.b0.d.k_2;

/**
 * Leaderboard queries always request the same fixed field list, and their results are observed on
 * the network executor.
 */
public final class LeaderBoardRepository {
    private final GameApi leaderBoardApi;

    private final AppExecutors appExecutors;

    public LeaderBoardRepository(GameApi mLeaderBoardApi, AppExecutors mAppExecutors) {
        k_2.e(mLeaderBoardApi, "mLeaderBoardApi");
        k_2.e(mAppExecutors, "mAppExecutors");
        this.leaderBoardApi = mLeaderBoardApi;
        this.appExecutors = mAppExecutors;
    }

    public final l.a.h_2<FPModel> getLeaderBoard() {
        // This field list must match the one in getLeaderBoardById so that both calls return the
        // same model shape.
        String st = "id,name,icon,users";
        l.a.h_2<FPModel> observable = leaderBoardApi.getLeaderBoard(st)
                .G(l.a.u.a.c())
                .w(l.a.u.a.b(appExecutors.networkIO()));
        k_2.d(observable, "mLeaderBoardApi.getLeade…ppExecutors.networkIO()))");
        return observable;
    }

    /**
     * The id is null-checked before the request is built, so a null id fails fast instead of
     * reaching the API.
     */
    public final l.a.h_2<FPModel> getLeaderBoardById(String id) {
        k_2.e(id, "id");
        String st = "id,name,icon,users";
        l.a.h_2<FPModel> observable = leaderBoardApi.getLeaderBoardById(id, st)
                .G(l.a.u.a.c())
                .w(l.a.u.a.b(appExecutors.networkIO()));
        k_2.d(observable, "mLeaderBoardApi.getLeade…ppExecutors.networkIO()))");
        return observable;
    }
}
