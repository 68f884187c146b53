/*
 * One GET of discover.json whose query string is built from the map, one parameter per entry;
 * Retrofit throws for a null key or value in it.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel

import java.util.HashMap

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Retrofit endpoint for the discover screen: contests, matches, series and users in one answer,
 * each with the fields the map names.
 */
interface ContestApi {
    @GET("discover.json")
    fun getFields(@QueryMap params: HashMap<String, String>): Observable<FPModel>
}
