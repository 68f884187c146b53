package com.quaberen.data.repository;

import com.quaberen.data.api.GamesApi;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import kotlin.b0.d.k_2;

/**
 * Wraps the games endpoint so that results are delivered on the network executor.
 */
public final class GamesRepository {
    private final AppExecutors appExecutors;

    private final GamesApi gamesApi;

    public GamesRepository(AppExecutors mAppExecutors, GamesApi mGamesApi) {
        k_2.e(mAppExecutors, "mAppExecutors");
        k_2.e(mGamesApi, "mGamesApi");
        this.appExecutors = mAppExecutors;
        this.gamesApi = mGamesApi;
    }

    /**
     * The w(...) call wraps networkIO() as a scheduler, so downstream work runs on that executor
     * instead of the main thread.
     */
    public final l.a.h_2<FPModel> getAllGames() {
        l.a.h_2<FPModel> observable = gamesApi.getAllGames()
                .G(l.a.u.a.c())
                .w(l.a.u.a.b(appExecutors.networkIO()));
        k_2.d(observable, "mGamesApi.getAllGames()\n…ppExecutors.networkIO()))");
        return observable;
    }
}
