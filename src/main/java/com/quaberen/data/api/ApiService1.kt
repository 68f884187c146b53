/*
 * Retrofit builds each call from its annotations and sends it when its Observable is subscribed,
 * and the answer parses to FPModel. fields travels as a query parameter, and match ids go into the
 * path.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for matches.
 */
interface ApiService1 {
    @GET("matches.json")
    fun getMatches(@Query("sport_slug") sportSlug: String, @Query("fields") fields: String): Observable<FPModel>

    @GET("matches/{id}.json")
    fun getMatch(@Path("id") matchId: Int, @Query("fields") fields: String): Observable<FPModel>

    @GET("matches/{id}/stats.json")
    fun getMatchStats(@Path("id") matchId: Int): Observable<FPModel>
}
