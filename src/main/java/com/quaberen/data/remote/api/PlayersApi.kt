/*
 * Declares the Retrofit GET calls for player lists and player details, each answered as an RxJava
 * Observable of the shared FPModel wrapper. Every call takes a fields string, which the caller
 * builds to choose which attributes the server returns. Several calls share one path and differ
 * only in the query parameter they add.
 */
package com.quaberen.data.remote.api

import com.quaberen.models.FPModel

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for players: of a match (optionally with the user's team being edited, or a
 * team to copy), of a championship (optionally with the classic team being edited) or series, one
 * player's info, his score in a match, and search.
 */
interface PlayersApi {
    @GET("matches/{id}/players.json")
    fun getMatchPlayers(@Path("id") matchId: Int, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Same path as getMatchPlayers; only the copy_team_id query tells the server which team's
     * picks to return.
     */
    @GET("matches/{id}/players.json")
    fun copyMatchPlayers(@Path("id") matchId: Int, @Query("copy_team_id") teamId: Int, @Query("fields") fields: String): Observable<FPModel>

    /**
     * On this same path the team goes in as team_id, whereas copyMatchPlayers sends copy_team_id.
     */
    @GET("matches/{id}/players.json")
    fun getMatchPlayersForSeries(@Path("id") matchId: Int, @Query("team_id") teamId: Int, @Query("fields") fields: String): Observable<FPModel>

    @GET("championships/{id}/players.json")
    fun getChampionshipPlayers(@Path("id") championshipId: Int, @Query("team_id") teamId: Int, @Query("fields") fields: String): Observable<FPModel>

    /**
     * seriesId and perPage are Strings and are placed into the path and query exactly as given.
     */
    @GET("series/{id}/players.json")
    fun getChampionshipSeriesPlayers(@Path("id") seriesId: String, @Query("per_page") perPage: String, @Query("fields") fields: String): Observable<FPModel>

    @GET("players/{id}.json")
    fun getPlayerInfo(@Path("id") playerId: Int, @Query("fields") fields: String): Observable<FPModel>

    @GET("players.json")
    fun getPlayers(@Query("q") query: String, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Two path ids are needed: the match, and the player's score row within it.
     */
    @GET("matches/{id}/player_scores/{player_score_id}.json")
    fun getSinglePlayerDetails(@Path("id") matchId: Int, @Path("player_score_id") playerScoreId: Int, @Query("fields") fields: String): Observable<FPModel>
}
