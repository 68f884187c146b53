/*
 * Wraps the player endpoints of PlayersApi as RxJava Observables of FPModel. Each method fixes a
 * comma-separated field list that tells the server which attributes to return, with braces such as
 * team{...} selecting nested sub-fields. Most methods subscribe on Schedulers.io() and deliver
 * items on a Scheduler built over appExecutors.networkIO(). getMatchPlayers instead picks one of
 * three endpoints by which ids are set and uses other schedulers. Apart from the injected
 * dependencies no state is shared, so the methods can be called in any order.
 */
package com.quaberen.data.repository;

import com.quaberen.data.local.dao.ContestMemberDaoContract;
import com.quaberen.data.remote.api.PlayersApi;
import com.quaberen.models.FPModel;
import com.quaberen.utils.animation.AppExecutors;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public final class PlayerRepository {

    private final ContestMemberDaoContract playersDao;
    private final PlayersApi playersApi;
    private final AppExecutors appExecutors;

    public PlayerRepository(ContestMemberDaoContract playersDao, PlayersApi playersApi, AppExecutors appExecutors) {
        this.playersDao = playersDao;
        this.playersApi = playersApi;
        this.appExecutors = appExecutors;
    }

    public final Observable<FPModel> getChampionshipPlayers(int championshipId, int seriesId) {
        String FIELDS = "id,name,display_name,display_info,value,style,photo,last_series_score,team{id,name_attr,jersey_photo,team_color,flag_photo_url},match_stats,is_playing";
        // subscribeOn(Schedulers.io()) sets where the subscription, and so the request, starts.
        // observeOn hands each item and terminal event to the networkIO executor, and
        // Schedulers.from builds a new Scheduler wrapper on each call.
        return playersApi.getChampionshipPlayers(championshipId, seriesId, FIELDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> getSeriesPlayers(String seriesId) {
        // Narrower than the championship list: there is no display_name or display_info, and team
        // carries only name_attr and team_color.
        String FIELDS = "id,name,value,style,photo,last_series_score,team{name_attr,team_color},match_stats,is_playing";
        // seriesId is passed as a String, and the middle argument is always the literal "200".
        return playersApi.getChampionshipSeriesPlayers(seriesId, "200", FIELDS).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    /**
     * teamId takes priority over seriesId. For example, teamId 5 with seriesId 9 calls
     * copyMatchPlayers with team 5 and ignores the series. teamId -1 with seriesId 9 calls
     * getMatchPlayersForSeries. If both are -1, getMatchPlayers gets only the match id.
     */
    public final Observable<FPModel> getMatchPlayers(int matchId, int seriesId, int teamId) {
        Observable<FPModel> result;

        String FIELDS = "id,name,display_name,display_info,value,style,photo,last_series_score,team{id,name_attr,jersey_photo,team_color,flag_photo_url},match_stats,is_playing";

        // -1 marks a team or series id that was not given
        if (teamId != -1) {
            // Unlike the other methods, the call order here is observeOn(io) then subscribeOn(newThread), so the two
            // schedulers are applied the other way round.
            result = playersApi.copyMatchPlayers(matchId, teamId, FIELDS)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread());
        } else if (seriesId != -1) {
            result = playersApi.getMatchPlayersForSeries(matchId, seriesId, FIELDS)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread());
        } else {
            // With this order, subscription happens on a thread from Schedulers.newThread() and
            // items reach the subscriber on Schedulers.io(), not on the networkIO executor used by
            // the other methods.
            result = playersApi.getMatchPlayers(matchId, FIELDS)
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread());
        }

        return result;
    }

    public final Observable<FPModel> getPlayerInfo(int playerId) {
        // Requests statistics, player_scores and a team with name, jersey_photo and sport_slug,
        // which the other player lists do not ask for.
        String fields = "id,name,value,style,photo,statistics,player_scores,team{name,jersey_photo,sport_slug}";
        return playersApi.getPlayerInfo(playerId, fields).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> searchPlayers(String query) {
        String fields = "id,name,team{name_attr},player_jersey_photo";
        // The query string is forwarded unchanged. Any trimming or checks for an empty query would
        // have to happen before this call.
        return playersApi.getPlayers(query, fields).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }

    public final Observable<FPModel> getSinglePlayerDetails(int playerId, int contestId) {
        // Asks for contest-level figures (selected_by, captain_by, vice_captain_by, total_score,
        // point_breakups) with the player's own data nested under player{...}.
        String fields = "id,selected_by,captain_by,vice_captain_by,total_score,point_breakups,player{name,value,style,photo}";
        return playersApi.getSinglePlayerDetails(playerId, contestId, fields).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(appExecutors.networkIO()));
    }

}
