package com.quaberen.data.repository;

import com.quaberen.data.NetworkBoundResource;
import com.quaberen.data.Resource;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.api.ApiService1;
import com.quaberen.models.FPModel;
import com.quaberen.models.Match;
import com.quaberen.utils.animation.AppExecutors;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Match data comes from the network, with the match list also cached through MatchDao.
 */
public final class MatchesRepository {
    private final ApiService1 matchesApi;

    private final MatchDao matchesDao;

    private final AppExecutors appExecutors;

    public MatchesRepository(ApiService1 mMatchesApi, MatchDao mMatchesDao,
                             AppExecutors mAppExecutors) {
        k_2.e(mMatchesApi, "mMatchesApi");
        k_2.e(mMatchesDao, "mMatchesDao");
        k_2.e(mAppExecutors, "mAppExecutors");
        this.matchesApi = mMatchesApi;
        this.matchesDao = mMatchesDao;
        this.appExecutors = mAppExecutors;
    }

    /**
     * getMatch requests event_time_in_millis, which the list queries leave out.
     */
    public final l.a.h_2<FPModel> getMatch(int matchId) {
        String st =
                "id,event_time_in_millis,match_stage,sport_slug,event_start_time_in_millis,match_status,series{name,slug},team1,team2";
        l.a.h_2<FPModel> observable = matchesApi.getMatch(matchId, st)
                .G(l.a.u.a.c())
                .w(l.a.u.a.b(appExecutors.networkIO()));
        k_2.d(observable, "mMatchesApi.getMatch(mat…ppExecutors.networkIO()))");
        return observable;
    }

    public final l.a.h_2<FPModel> getMatchStats(int matchId) {
        l.a.h_2<FPModel> observable = matchesApi.getMatchStats(matchId)
                .G(l.a.u.a.c())
                .w(l.a.u.a.b(appExecutors.networkIO()));
        k_2.d(observable, "mMatchesApi.getMatchStat…ppExecutors.networkIO()))");
        return observable;
    }

    /**
     * The network response replaces the whole cached match table. Stored rows are then filtered
     * against the current time and, unless the slug is "all", by sport.
     */
    public final l.a.h_2<Resource<List<Match>>> loadMatches(final String sportSlug) {
        k_2.e(sportSlug, "sportSlug");
        // The double cast turns the wildcard List<? extends Match> result type into List<Match>.
        return (l.a.h_2<Resource<List<Match>>>) (l.a.h_2) new NetworkBoundResource<List<? extends Match>, FPModel>() {
            @Override
            protected l.a.h_2<Resource<FPModel>> createCall() {
                String st = "sport_slug,id,match_stage,event_start_time_in_millis,match_status,series{name,slug},team1,team2";
                l.a.h_2 observable = matchesApi.getMatches(sportSlug, st)
                        .o(MatchesResourceMapper.INSTANCE);
                k_2.d(observable, "mMatchesApi.getMatches(s…t))\n                    }");
                return observable;
            }

            @Override
            protected void saveCallResult(FPModel item) {
                k_2.e(item, "item");
                // All rows are deleted before inserting, so a response with a null match list
                // leaves the cache empty instead of stale.
                matchesDao.deleteAllMatches();
                List<Match> matches = item.getMatches();
                if (matches != null) {
                    matchesDao.insertMatches(matches);
                }
            }

            @Override
            protected boolean shouldFetch() {
                // Fetching is unconditional, so every load hits the network.
                return true;
            }

            @Override
            protected l.a.d<List<Match>> loadFromDb() {
                l.a.d flowable;
                // "all" is a sentinel meaning no sport filter, and only the time filter applies.
                if (k_2.a("all", sportSlug)) {
                    // The time is read once when loadFromDb runs, and the DAO result is emitted
                    // once, with no updates to follow.
                    flowable = l.a.d.d(matchesDao.getMatchesByTime(System.currentTimeMillis()));
                } else {
                    flowable = l.a.d.d(matchesDao.getMatches(sportSlug, System.currentTimeMillis()));
                }
                k_2.d(flowable, "Flowable.just(matches)");
                return flowable;
            }
        }.getResultObservable();
    }


    /**
     * This is a plain network call with no caching, using the same field list as loadMatches.
     */
    public final l.a.h_2<FPModel> getMatchesBySport(String sportSlug) {
        k_2.e(sportSlug, "sportSlug");
        String st = "sport_slug,id,match_stage,event_start_time_in_millis,match_status,series{name,slug},team1,team2";
        l.a.h_2<FPModel> observable = matchesApi.getMatches(sportSlug, st)
                .G(l.a.u.a.c())
                .w(l.a.u.a.b(appExecutors.networkIO()));
        k_2.d(observable, "mMatchesApi.getMatches(s…ppExecutors.networkIO()))");
        return observable;
    }
}
