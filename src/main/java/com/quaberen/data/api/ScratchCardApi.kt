/*
 * Declares Retrofit endpoints to list scratch cards and to claim one by id, each returning an
 * Observable of FPModel.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ScratchCardApi {
    @GET("scratch_cards.json")
    fun getScratchCards(@Query("fields") fields: String): Observable<FPModel>

    /**
     * The POST carries no body; the card id travels in the path and fields in the query.
     */
    @POST("scratch_cards/{id}/claim.json")
    fun claimScratchCard(@Path("id") id: Int, @Query("fields") fields: String): Observable<FPModel>
}
