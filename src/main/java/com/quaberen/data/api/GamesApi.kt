/*
 * A single parameterless GET of games.json, sent when the returned Observable is subscribed.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel

import io.reactivex.Observable
import retrofit2.http.GET

/**
 * Retrofit endpoint for the list of games contests are held in.
 */
interface GamesApi {
    @GET("games.json")
    fun getAllGames(): Observable<FPModel>
}
