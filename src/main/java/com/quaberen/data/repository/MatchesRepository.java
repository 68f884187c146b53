/*
 * Serves match data from the matches API, and for match lists also through a local MatchDao cache.
 * getMatch, getMatchStats and getMatchesBySport are plain network calls subscribed on the io
 * scheduler and delivered on the stored network executor. loadMatches instead builds a
 * NetworkBoundResource whose hooks fetch from the network, replace the cached matches and read
 * cached matches back. It returns that resource's Observable of Resource values.
 */
package com.quaberen.data.repository;

import com.quaberen.data.NetworkBoundResource;
import com.quaberen.data.Resource;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.api.ApiService1;
import com.quaberen.models.FPModel;
import com.quaberen.models.Match;
import com.quaberen.utils.animation.AppExecutors;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class MatchesRepository {
    private final ApiService1 matchesApi;

    private final MatchDao matchesDao;

    private final AppExecutors appExecutors;

    public MatchesRepository(ApiService1 mMatchesApi, MatchDao mMatchesDao,
                             AppExecutors mAppExecutors) {
        Intrinsics.checkNotNullParameter(mMatchesApi, "mMatchesApi");
        Intrinsics.checkNotNullParameter(mMatchesDao, "mMatchesDao");
        Intrinsics.checkNotNullParameter(mAppExecutors, "mAppExecutors");
        this.matchesApi = mMatchesApi;
        this.matchesDao = mMatchesDao;
        this.appExecutors = mAppExecutors;
    }

    public final Observable<FPModel> getMatch(int matchId) {
        // Field list for a single match. It adds event_time_in_millis to the field list used for
        // match lists.
        String st =
                "id,event_time_in_millis,match_stage,sport_slug,event_start_time_in_millis,match_status,series{name,slug},team1,team2";
        Observable<FPModel> observable = matchesApi.getMatch(matchId, st)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
        Intrinsics.checkNotNullExpressionValue(observable, "mMatchesApi.getMatch(mat…ppExecutors.networkIO()))");
        return observable;
    }

    public final Observable<FPModel> getMatchStats(int matchId) {
        Observable<FPModel> observable = matchesApi.getMatchStats(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
        Intrinsics.checkNotNullExpressionValue(observable, "mMatchesApi.getMatchStat…ppExecutors.networkIO()))");
        return observable;
    }

    public final Observable<Resource<List<Match>>> loadMatches(final String sportSlug) {
        Intrinsics.checkNotNullParameter(sportSlug, "sportSlug");
        // The raw cast bridges the resource's List<? extends Match> type to the declared
        // List<Match>. No conversion happens at run time.
        return (Observable<Resource<List<Match>>>) (Observable) new NetworkBoundResource<List<? extends Match>, FPModel>() {
            @Override
            protected Observable<Resource<FPModel>> createCall() {
                String st = "sport_slug,id,match_stage,event_start_time_in_millis,match_status,series{name,slug},team1,team2";
                // Each response is turned into a success Resource by the shared mapper. No
                // schedulers are applied in this method.
                Observable observable = matchesApi.getMatches(sportSlug, st)
                        .flatMap(MatchesResourceMapper.INSTANCE);
                Intrinsics.checkNotNullExpressionValue(observable, "mMatchesApi.getMatches(s…t))\n                    }");
                return observable;
            }

            @Override
            protected void saveCallResult(FPModel item) {
                Intrinsics.checkNotNullParameter(item, "item");
                // The whole table is cleared regardless of sportSlug, so after a save only the
                // matches from this response remain cached.
                matchesDao.deleteAllMatches();
                List<Match> matches = item.getMatches();
                // A null list leaves the table empty rather than failing.
                if (matches != null) {
                    matchesDao.insertMatches(matches);
                }
            }

            @Override
            protected boolean shouldFetch() {
                // Always true, so every loadMatches call requests the network.
                return true;
            }

            @Override
            protected io.reactivex.Flowable<List<Match>> loadFromDb() {
                io.reactivex.Flowable flowable;
                // The slug "all" selects matches by time alone, while any other slug also filters
                // by sport. Both queries receive the current time in milliseconds.
                if (Intrinsics.areEqual("all", sportSlug)) {
                    // Flowable.just takes an already computed value, so the DAO query runs when
                    // loadFromDb is called, not when the Flowable is subscribed.
                    flowable = io.reactivex.Flowable.just(matchesDao.getMatchesByTime(System.currentTimeMillis()));
                } else {
                    flowable = io.reactivex.Flowable.just(matchesDao.getMatches(sportSlug, System.currentTimeMillis()));
                }
                Intrinsics.checkNotNullExpressionValue(flowable, "Flowable.just(matches)");
                return flowable;
            }
        }.getResultObservable();
    }


    public final Observable<FPModel> getMatchesBySport(String sportSlug) {
        Intrinsics.checkNotNullParameter(sportSlug, "sportSlug");
        String st = "sport_slug,id,match_stage,event_start_time_in_millis,match_status,series{name,slug},team1,team2";
        Observable<FPModel> observable = matchesApi.getMatches(sportSlug, st)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()));
        Intrinsics.checkNotNullExpressionValue(observable, "mMatchesApi.getMatches(s…ppExecutors.networkIO()))");
        return observable;
    }
}
