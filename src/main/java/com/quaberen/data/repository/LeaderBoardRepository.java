/*
 * Loads leaderboards from the game API as RxJava Observables of FPModel, either all of them or one
 * by id. Both methods ask for the same four fields, subscribe on the io scheduler and deliver on
 * the network executor taken from the stored executors.
 */
package com.quaberen.data.repository;

import com.quaberen.data.api.GameApi;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class LeaderBoardRepository {
    private final GameApi leaderBoardApi;

    private final AppExecutors appExecutors;

    public LeaderBoardRepository(GameApi mLeaderBoardApi, AppExecutors mAppExecutors) {
        Intrinsics.checkNotNullParameter(mLeaderBoardApi, "mLeaderBoardApi");
        Intrinsics.checkNotNullParameter(mAppExecutors, "mAppExecutors");
        this.leaderBoardApi = mLeaderBoardApi;
        this.appExecutors = mAppExecutors;
    }

    public final Observable<FPModel> getLeaderboard() {
        // Field list sent with the request. getLeaderBoardById repeats it, so a change must be
        // made in both methods.
        String st = "id,name,icon,users";
        Observable<FPModel> observable = leaderBoardApi.getLeaderBoard(st)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
        Intrinsics.checkNotNullExpressionValue(observable, "mLeaderBoardApi.getLeade…ppExecutors.networkIO()))");
        return observable;
    }

    public final Observable<FPModel> getLeaderBoardById(String id) {
        // Rejects a null id before any request is built.
        Intrinsics.checkNotNullParameter(id, "id");
        String st = "id,name,icon,users";
        Observable<FPModel> observable = leaderBoardApi.getLeaderBoardById(id, st)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
        // Throws if the chain is null. The string only labels that error.
        Intrinsics.checkNotNullExpressionValue(observable, "mLeaderBoardApi.getLeade…ppExecutors.networkIO()))");
        return observable;
    }
}
