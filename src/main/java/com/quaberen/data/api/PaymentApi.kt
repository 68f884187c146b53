/*
 * Every group call names the group by a String uuid in the {id} path, except getGroupBySlug, which
 * reaches a group through a user's slug. createGroup and updateGroup send multipart parts, while
 * addMembers and joinGroup send single form fields. muteGroup, unmuteGroup and removeMember carry
 * everything in the path and send no body.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel
import com.quaberen.utils.MultipartBodyMap

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for chat groups: the user's groups, one group (by its uuid, or the direct group
 * with a user), members, muting and joining by code.
 */
interface PaymentApi {
    @GET("groups.json")
    fun getGroups(@Query("fields") fields: String): Observable<FPModel>

    @GET("groups/{id}.json")
    fun getGroup(@Path("id") id: String, @Query("fields") fields: String): Observable<FPModel>

    @GET("users/{slug}/group.json")
    fun getGroupBySlug(@Path("slug") userSlug: String, @Query("fields") fields: String): Observable<FPModel>

    @GET("groups/{id}/members.json")
    fun getGroupMembers(@Path("id") groupUuid: String, @Query("fields") fields: String): Observable<FPModel>

    @Multipart
    @POST("groups.json")
    fun createGroup(@PartMap params: MultipartBodyMap): Observable<FPModel>

    @Multipart
    @PUT("groups/{id}.json")
    fun updateGroup(@Path("id") groupUuid: String, @PartMap params: MultipartBodyMap): Observable<FPModel>

    /**
     * members is a comma-separated list of user slugs.
     */
    @FormUrlEncoded
    @POST("groups/{id}/members.json")
    fun addMembers(@Path("id") groupUuid: String, @Field("members") members: String, @Query("fields") fields: String): Observable<FPModel>

    /**
     * Removes one member, named by a String member id in the path beside the group uuid.
     */
    @DELETE("groups/{id}/members/{member_id}.json")
    fun removeMember(@Path("id") groupUuid: String, @Path("member_id") memberId: String): Observable<FPModel>

    @POST("groups/{id}/mute.json")
    fun muteGroup(@Path("id") groupUuid: String): Observable<FPModel>

    @POST("groups/{id}/unmute.json")
    fun unmuteGroup(@Path("id") groupUuid: String): Observable<FPModel>

    @FormUrlEncoded
    @POST("groups/join.json")
    fun joinGroup(@Field("code") code: String, @Query("fields") fields: String): Observable<FPModel>
}
