/*
 * Declares the Retrofit calls for esports contests, each returning an RxJava Observable of
 * FPModel. Single-member and room updates are form-encoded PUTs keyed by a path id, with room
 * details passed as a free map of fields. Bulk member, score and squad updates POST an
 * UpdatePubgDetailsMembers object as a JSON body.
 */
package com.quaberen.data.remote.api

import com.quaberen.models.FPModel
import com.quaberen.models.UpdatePubgDetailsMembers

import java.util.HashMap

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for esports contests; the PUBG, Call of Duty and Free Fire calls mirror each
 * other with different paths.
 */
interface PubgApi {
    @GET("pubgs/contests.json")
    fun getPubgContests(@Query("fields") fields: String): Observable<FPModel>

    /**
     * Sends game_account_id as a form field; the path id identifies the member row, not the game
     * account.
     */
    @FormUrlEncoded
    @PUT("pubg_members/{id}.json")
    fun updatePubgGameDetails(@Path("id") id: Int, @Field("game_account_id") gameAccountId: Int): Observable<FPModel>

    /**
     * All bulk member updates, and squad teams, share UpdatePubgDetailsMembers as the JSON body,
     * so a change to that model affects every game.
     */
    @POST("call_of_duty_members/update_members.json")
    fun updateCallOfDutyMembers(@Body members: UpdatePubgDetailsMembers): Observable<FPModel>

    /**
     * Each map key becomes a form field exactly as given, so the caller decides which room details
     * are sent. The Call of Duty and Free Fire room calls below take the same shape.
     */
    @FormUrlEncoded
    @PUT("pubgs/{id}.json")
    fun addUpdateRoomDetails(@Path("id") id: Int, @FieldMap params: HashMap<String, String>): Observable<FPModel>

    @FormUrlEncoded
    @PUT("free_fire_members/{id}.json")
    fun updateFreeFireGameDetails(@Path("id") id: Int, @Field("game_account_id") gameAccountId: Int): Observable<FPModel>

    @FormUrlEncoded
    @PUT("call_of_duties/{id}.json")
    fun addUpdateCODRoomDetails(@Path("id") id: Int, @FieldMap params: HashMap<String, String>): Observable<FPModel>

    @FormUrlEncoded
    @PUT("free_fires/{id}.json")
    fun addUpdateFreeFireRoomDetails(@Path("id") id: Int, @FieldMap params: HashMap<String, String>): Observable<FPModel>

    /**
     * The Kotlin name contestId is bound to the {id} placeholder; Path matching uses the
     * annotation name, not the parameter name.
     */
    @GET("pubg_tournaments/{id}/slots.json")
    fun getPubgTimeSlots(@Path("id") contestId: Int, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Sends the whole PUBG member list in one request to the bulk update path.
     */
    @POST("pubg_members/update_members.json")
    fun updatePubgScore(@Body members: UpdatePubgDetailsMembers): Observable<FPModel>

    @POST("free_fire_members/update_members.json")
    fun updateFreeFireSquadDetails(@Body members: UpdatePubgDetailsMembers): Observable<FPModel>

    /**
     * Keyed by round id, whereas getPubgTimeSlots is keyed by tournament.
     */
    @GET("pubg_rounds/{id}/slots.json")
    fun getPubgRoundSlots(@Path("id") roundId: Int, @Query("fields") fields: String): Observable<FPModel>

    @POST("squad_teams/update_teams.json")
    fun updateSquadEntry(@Body members: UpdatePubgDetailsMembers): Observable<FPModel>
}
