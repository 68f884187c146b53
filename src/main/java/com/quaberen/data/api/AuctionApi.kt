/*
 * Tournament calls take an Int id and manager calls a String id, and each id is put into the path
 * as given. placeBid posts its map as form fields to the tournament's bids. releaseBid posts with
 * no body and names the bid only by the two ids in its path.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel

import java.util.HashMap

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for auction tournaments: managers, bids, the players up for bidding and the
 * scores of the players a manager bought.
 */
interface AuctionApi {
    @GET("auction/managers/{id}.json")
    fun getManager(@Path("id") managerId: String, @Query("fields") fields: String): Observable<FPModel>

    @GET("auction/tournaments/{id}/bids.json")
    fun getBids(@Path("id") tournamentId: Int, @Query("fields") fields: String): Observable<FPModel>

    @GET("auction/tournaments/{id}/players.json")
    fun getPlayers(@Path("id") tournamentId: Int, @Query("fields") fields: String): Observable<FPModel>

    @GET("auction/tournaments/{id}/assignments.json")
    fun getAssignments(@Path("id") auctionId: Int, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Narrows the manager's player scores to one match through the match_id query, which is sent
     * as the text given.
     */
    @GET("auction/managers/{id}/player_scores.json")
    fun getPlayerScores(@Path("id") managerId: String, @Query("match_id") matchId: String, @Query("fields") fields: String): Observable<FPModel>

    @FormUrlEncoded
    @POST("auction/tournaments/{id}/bids.json")
    fun placeBid(@Path("id") tournamentId: Int, @FieldMap params: HashMap<String, String>): Observable<FPModel>

    @POST("auction/tournaments/{id}/bids/{bid_id}/release.json")
    fun releaseBid(@Path("id") tournamentId: Int, @Path("bid_id") bidId: Int): Observable<FPModel>
}
