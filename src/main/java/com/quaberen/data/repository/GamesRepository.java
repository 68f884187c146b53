/*
 * Fetches the full games list from the games API as an RxJava Observable of FPModel, subscribing
 * on the io scheduler. The executors object is stored so its network executor can deliver results.
 * No other state is kept.
 */
package com.quaberen.data.repository;

import com.quaberen.data.api.GamesApi;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class GamesRepository {
    private final AppExecutors appExecutors;

    private final GamesApi gamesApi;

    public GamesRepository(AppExecutors mAppExecutors, GamesApi mGamesApi) {
        Intrinsics.checkNotNullParameter(mAppExecutors, "mAppExecutors");
        Intrinsics.checkNotNullParameter(mGamesApi, "mGamesApi");
        this.appExecutors = mAppExecutors;
        this.gamesApi = mGamesApi;
    }

    /**
     * The observeOn(...) call wraps networkIO() as a scheduler, so downstream work runs on that executor
     * instead of the main thread.
     */
    public final Observable<FPModel> getAllGames() {
        Observable<FPModel> observable = gamesApi.getAllGames()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
        // Throws if the chain evaluated to null. The string is only the text shown in that error.
        Intrinsics.checkNotNullExpressionValue(observable, "mGamesApi.getAllGames()\n…ppExecutors.networkIO()))");
        return observable;
    }
}
