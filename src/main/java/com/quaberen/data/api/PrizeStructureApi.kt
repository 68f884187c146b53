/*
 * Declares Retrofit endpoints for creating, updating and listing prize structures and for reading
 * a contest's prizes.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel
import com.quaberen.models.PrizeStructureParam

import java.util.HashMap

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for prize structures; each call returns an Observable wrapping FPModel, so callers
 * decode the payload from that common model.
 */
interface PrizeStructureApi {
    @POST("prize_structures.json")
    fun createPrizeStructure(@Body prizeStructure: PrizeStructureParam): Observable<FPModel>

    /**
     * Takes the same body type as createPrizeStructure but sends a PUT to the structure's id.
     */
    @PUT("prize_structures/{id}.json")
    fun updatePrizeStructure(@Path("id") id: Int, @Body prizeStructure: PrizeStructureParam): Observable<FPModel>

    @GET("contests/{id}/prizes.json")
    fun getContestPrizes(@Path("id") id: Int, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Unlike createPrizeStructure, this sends plain string pairs as a form-encoded body and passes
     * no fields query.
     */
    @FormUrlEncoded
    @POST("contests/prize_structure.json")
    fun createContestPrizeStructure(@FieldMap prizeStructure: HashMap<String, String>): Observable<FPModel>

    @GET("prize_structures.json")
    fun getPrizeStructures(@Query("fields") fields: String): Observable<FPModel>
}
