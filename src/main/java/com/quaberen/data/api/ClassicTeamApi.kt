/*
 * Declares the Retrofit endpoints for user teams tied to a match, classic championship teams, and
 * contest members and comparisons. Retrofit builds the implementation from these annotations. Each
 * call returns an RxJava Observable, and every one except getContestCompare emits FPModel. Every
 * method except getContestMembers takes a fields string, sent as the fields query parameter, so
 * callers choose which attributes the server returns.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel
import com.quaberen.models.compare.Compare

import java.util.HashMap

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ClassicTeamApi {

    @FormUrlEncoded
    @POST("matches/{id}/user_teams.json")
    fun createUserTeam(@Path("id") id: Int, @FieldMap params: HashMap<String, String>, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Every map entry is sent as a query parameter, so the caller picks any paging or filter keys.
     * getContestMembersByType hits this same path with only type and fields.
     */
    @GET("contests/{id}/members.json")
    fun getContestMembers(@Path("id") contestId: Int, @QueryMap params: HashMap<String, String>): Observable<FPModel>

    @GET("championship/classic_team_scores/{id}.json")
    fun getClassicTeamScores(@Path("id") teamId: String, @Query("fields") fields: String): Observable<FPModel>

    @GET("contests/{id}/members.json")
    fun getContestMembersByType(@Path("id") contestId: Int, @Query("type") type: String, @Query("fields") fields: String): Observable<FPModel>

    @GET("championship/classic_teams.json")
    fun getClassicTeams(@Query("phase_id") phaseId: Int, @Query("fields") fields: String): Observable<FPModel>

    /**
     * leftMember goes out as member_id and rightMembers as member_ids, a single string the caller
     * builds. The response is decoded as Compare rather than FPModel.
     */
    @GET("contests/{id}/compare.json")
    fun getContestCompare(
        @Path("id") contestId: Int,
        @Query("member_id") leftMember: String,
        @Query("member_ids") rightMembers: String, @Query("fields") fields: String
    ): Observable<Compare>

    /**
     * Creates a championship team from form fields. The team is not tied to a match path, unlike
     * createUserTeam.
     */
    @FormUrlEncoded
    @POST("championship/classic_teams.json")
    fun createClassicTeam(@FieldMap params: HashMap<String, String>, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Sends a form-encoded PUT to the team named by team_id. The body is built the same way as in
     * createClassicTeam.
     */
    @FormUrlEncoded
    @PUT("championship/classic_teams/{team_id}.json")
    fun updateClassicTeam(@Path("team_id") teamId: Int, @FieldMap params: HashMap<String, String>, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Both the match id and the team id fill path placeholders, so the team is addressed under its
     * match.
     */
    @FormUrlEncoded
    @PUT("matches/{id}/user_teams/{team_id}.json")
    fun updateUserTeam(@Path("id") matchId: Int, @Path("team_id") teamId: Int, @FieldMap params: HashMap<String, String>, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Lists a match's user teams, narrowed by contest_id in the query string.
     */
    @GET("matches/{id}/user_teams.json")
    fun getUserTeams(@Path("id") matchId: Int, @Query("contest_id") contestId: Int, @Query("fields") fields: String): Observable<FPModel>

    @GET("championship/classic_teams/{id}/history.json")
    fun getClassicTeamHistory(@Path("id") teamId: String, @Query("fields") fields: String): Observable<FPModel>

    @GET("matches/{match_id}/user_teams/{team_id}.json")
    fun getUserTeam(@Path("match_id") matchId: Int, @Path("team_id") teamId: Int, @Query("fields") fields: String): Observable<FPModel>

    @GET("championship/classic_teams/{team_id}.json")
    fun getClassicTeam(@Path("team_id") teamId: Int, @Query("fields") fields: String): Observable<FPModel>
}
