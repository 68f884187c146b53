/*
 * Two leaderboard reads: the whole list, and one board by a String id in the path. Both are
 * narrowed by the fields query and sent when subscribed.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for leaderboards.
 */
interface GameApi {
    @GET("leaderboards.json")
    fun getLeaderBoard(@Query("fields") fields: String): Observable<FPModel>

    @GET("leaderboards/{id}.json")
    fun getLeaderBoardById(@Path("id") id: String, @Query("fields") fields: String): Observable<FPModel>
}
