/*
 * Calls return an Observable that is sent on subscribe, with three exceptions: getUserContests and
 * joinContestWithParams return a Single (one answer or one error), and getContestDetails returns a
 * Call the caller executes or enqueues itself. Maps go out as the query (@QueryMap), as form
 * fields (@FieldMap) or as multipart parts (@PartMap), as each annotation says.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel
import com.quaberen.models.JoinContestJson
import com.quaberen.utils.MultipartBodyMap

import java.util.HashMap

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit endpoints for contests: lists by home, game, match, series and user, one contest, joining,
 * likes, reports, refunds, attachments and squads.
 */
interface ContestsApi {
    @GET("home/contests.json")
    fun getHomeContests(): Observable<FPModel>

    /**
     * Every filter comes from the map, so the caller picks which query parameters are sent.
     */
    @GET("contests.json")
    fun getContests(@QueryMap params: HashMap<String, String>): Observable<FPModel>

    /**
     * gameId is a String placed in the path as given, and the map adds the query.
     */
    @GET("games/{id}/contests.json")
    fun getAllContests(@Path("id") gameId: String, @QueryMap params: HashMap<String, String>): Observable<FPModel>

    @GET("matches/{id}/contests.json")
    fun getMatchContests(@Path("id") matchId: String, @QueryMap params: HashMap<String, String>): Observable<FPModel>

    @GET("series/{id}/contests.json")
    fun getSeriesContests(@Path("id") seriesId: String, @Query("fields") fields: String, @Query("status") status: String): Observable<FPModel>

    /**
     * Returns a Single, unlike the other list calls, so a subscriber gets one page or one error.
     */
    @GET("users/{id}/contests.json")
    fun getUserContests(@Path("id") userId: String, @QueryMap params: HashMap<String, String>): Single<FPModel>

    @GET("discover/contests.json")
    fun getDiscoverContests(@QueryMap params: HashMap<String, String>): Observable<FPModel>

    @GET("cricket/contests.json")
    fun getCricketContests(@Query("fields") fields: String): Observable<FPModel>

    @GET("pubgs/contests.json")
    fun getPubgContests(@Query("fields") fields: String): Observable<FPModel>

    @GET("series.json")
    fun getSeries(@QueryMap params: HashMap<String, String>): Observable<FPModel>

    @GET("contests/{id}.json")
    fun getContest(@Path("id") id: Int, @Query("fields") fields: String): Observable<FPModel>

    /**
     * The same request as getContest, run by the caller on its own thread.
     */
    @GET("contests/{id}.json")
    fun getContestDetails(@Path("id") id: Int, @Query("fields") fields: String): Call<FPModel>

    /**
     * Same path as getContest, but with a String id for callers that hold the id as text.
     */
    @GET("contests/{id}.json")
    fun getContestInfo(@Path("id") contestId: String, @Query("fields") fields: String): Observable<FPModel>

    @GET("contests/{id}/odds.json")
    fun getContestOdds(@Path("id") id: Int): Observable<FPModel>

    @GET("contests/{id}/game_accounts.json")
    fun getAccountFields(@Path("id") id: Int, @Query("fields") fields: String): Observable<FPModel>

    /**
     * A PUT to the contest's path, carrying the map as url-encoded form fields.
     */
    @FormUrlEncoded
    @PUT("contests/{id}.json")
    fun updateContest(@Path("id") id: Int, @FieldMap params: HashMap<String, String>): Observable<FPModel>

    @DELETE("contests/{id}.json")
    fun deleteContest(@Path("id") id: Int): Observable<FPModel>

    @FormUrlEncoded
    @POST("contests/{id}/verify.json")
    fun verifyContest(@Path("id") id: Int, @Field("invite_code") code: String): Observable<FPModel>

    /**
     * The body is encoded by the converter the Retrofit instance was built with.
     */
    @POST("contests/{id}/join.json")
    fun joinContest(@Path("id") id: Int, @Body joinContestJson: JoinContestJson): Observable<FPModel>

    /**
     * Multipart, so the squad's files can travel with the join.
     */
    @Multipart
    @POST("contests/{id}/join.json")
    fun joinContestWithParams(@Path("id") id: Int, @PartMap params: MultipartBodyMap): Single<FPModel>

    /**
     * Like and unlike post without a body; the contest is named only by its path id.
     */
    @POST("contests/{id}/like.json")
    fun likeContest(@Path("id") id: Int): Observable<FPModel>

    @POST("contests/{id}/unlike.json")
    fun unlikeContest(@Path("id") id: Int): Observable<FPModel>

    @FormUrlEncoded
    @POST("reports.json")
    fun reportContest(@FieldMap report: HashMap<String, String>): Observable<FPModel>

    @FormUrlEncoded
    @POST("ratings.json")
    fun giveReview(@FieldMap review: HashMap<String, String>): Observable<FPModel>

    @FormUrlEncoded
    @POST("claim_refunds.json")
    fun claimRefund(@FieldMap params: HashMap<String, String>): Observable<FPModel>

    /**
     * Reads the refund claims of one contest by its String id.
     */
    @GET("contests/{id}/claim_refunds.json")
    fun getRefundStatus(@Path("id") contestId: String, @Query("fields") fields: String): Observable<FPModel>

    @Multipart
    @POST("attachments.json")
    fun uploadAttachment(@PartMap params: MultipartBodyMap): Observable<FPModel>

    /**
     * A DELETE on the attachment's path; restoreAttachment below posts to a restore path under the
     * same id.
     */
    @DELETE("attachments/{id}.json")
    fun deleteAttachment(@Path("id") id: Int): Observable<FPModel>

    @POST("attachments/{id}/restore.json")
    fun restoreAttachment(@Path("id") id: Int): Observable<FPModel>

    @Multipart
    @PUT("squad_teams/{id}.json")
    fun updateSquad(@Path("id") id: Int, @PartMap params: MultipartBodyMap): Observable<FPModel>

    /**
     * Creates a contest, or a feed post (a feed contest), from the parts the create screens
     * collect; a contest image goes as a file part.
     */
    @Multipart
    @POST("contests.json")
    fun createContest(@PartMap params: MultipartBodyMap): Observable<FPModel>

    /**
     * The charges of creating a contest of the given type, size, entry fee and prize amount.
     */
    @GET("contests/billing.json")
    fun getContestBilling(@QueryMap params: HashMap<String, String>): Observable<FPModel>
}
