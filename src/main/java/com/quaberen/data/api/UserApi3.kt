/*
 * getBalance reads me.json, narrowed by fields. createGameAccount posts its map as form fields.
 * updateGameAccount sends its map as query parameters on a PUT with the account's String id in the
 * path, so nothing goes in a body.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel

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

/**
 * Retrofit endpoints for the signed-in user's balances and game accounts, on the same paths as
 * UserApi.
 */
interface UserApi3 {
    @GET("me.json")
    fun getBalance(@Query("fields") fields: String): Observable<FPModel>

    @FormUrlEncoded
    @POST("game_accounts.json")
    fun createGameAccount(@FieldMap params: HashMap<String, String>): Observable<FPModel>

    @PUT("game_accounts/{id}.json")
    fun updateGameAccount(@Path("id") id: String, @QueryMap params: HashMap<String, String>): Observable<FPModel>
}
