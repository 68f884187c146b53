/*
 * createUserCredit sends its map as url-encoded form fields. The two verify calls send the
 * gateway's answer as the request body, encoded by the converter of the Retrofit instance, with
 * fields in the query. The list calls pass per_page as a string query, and the three passbook
 * reads take nothing and differ only by path.
 */
package com.quaberen.data.api

import com.quaberen.models.CashFreePaymentResponse
import com.quaberen.models.FPModel

import java.util.HashMap

import io.reactivex.Observable
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit endpoints for payments: adding cash through a gateway, verifying the gateway's answer,
 * and the passbooks of credits, redemptions and winnings.
 */
interface ApiService2 {
    @FormUrlEncoded
    @POST("user_credits.json")
    fun createUserCredit(@FieldMap params: HashMap<String, String>): Observable<FPModel>

    @POST("user_credits/verify_cashfree.json")
    fun verifyCashFreePayment(@Body response: CashFreePaymentResponse, @Query("fields") fields: String): Observable<FPModel>

    @POST("user_credits/verify_paytm.json")
    fun verifyPaytmPayment(@Body response: JSONObject, @Query("fields") fields: String): Observable<FPModel>

    @GET("user_credits.json")
    fun getCredits(@Query("fields") fields: String, @Query("per_page") perPage: String): Observable<FPModel>

    @GET("redemptions.json")
    fun getUserRedemptions(@Query("fields") fields: String, @Query("per_page") perPage: String): Observable<FPModel>

    @GET("me/contest_members.json")
    fun getContestMembers(@Query("fields") fields: String, @Query("per_page") perPage: String): Observable<FPModel>

    @GET("passbooks/winning.json")
    fun getWinningPassbook(): Observable<FPModel>

    @GET("passbooks/unused.json")
    fun getUnusedPassbook(): Observable<FPModel>

    @GET("passbooks/coins.json")
    fun getCoinsPassbook(): Observable<FPModel>
}
