/*
 * A group's messages are read and sent under that group's uuid in the path, and sendMessage posts
 * its map as form fields. shareMessage has no group in its path, so the target groups travel
 * inside its form map.
 */
package com.quaberen.data.api

import com.quaberen.models.FPModel

import java.util.HashMap

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit endpoints for group messages: a group's messages, sending one, and sharing a contest or
 * a team into several groups at once.
 */
interface UserApi2 {
    @GET("groups/{id}/group_messages.json")
    fun getGroupMessages(@Path("id") groupUuid: String, @Query("fields") fields: String): Observable<FPModel>

    @FormUrlEncoded
    @POST("groups/{id}/group_messages.json")
    fun sendMessage(@Path("id") groupUuid: String, @FieldMap params: HashMap<String, String>): Observable<FPModel>

    /**
     * group_ids is a comma-separated list of group uuids; the message carries a contest_id or a
     * user_team_id.
     */
    @FormUrlEncoded
    @POST("group_messages/share.json")
    fun shareMessage(@FieldMap params: HashMap<String, String>): Observable<FPModel>
}
