/*
 * Declares the Retrofit calls on a contest's posts, each returning an RxJava Observable of
 * FPModel. Reading sends params as URL query parameters. Posting and replying send their params as
 * form-encoded body fields.
 */
package com.quaberen.data.remote.api

import com.quaberen.models.FPModel

import java.util.HashMap

import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Retrofit endpoints for the posts (comments) of a contest, their likes and replies.
 */
interface PostsApi {
    @GET("contests/{id}/posts.json")
    fun getPosts(@Path("id") contestId: Int, @QueryMap params: HashMap<String, String>): Observable<FPModel>

    @FormUrlEncoded
    @POST("contests/{id}/posts.json")
    fun post(@Path("id") contestId: Int, @FieldMap params: HashMap<String, String>): Observable<FPModel>

    /**
     * This call takes no body, so it carries no FormUrlEncoded annotation; the contest and post
     * ids in the path are all it sends.
     */
    @POST("contests/{id}/posts/{post_id}/like.json")
    fun likePost(@Path("id") contestId: Int, @Path("post_id") postId: Int): Observable<FPModel>

    @FormUrlEncoded
    @POST("contests/{id}/posts/{post_id}/replies.json")
    fun reply(@Path("id") contestId: Int, @Path("post_id") postId: Int, @FieldMap params: HashMap<String, String>): Observable<FPModel>
}
