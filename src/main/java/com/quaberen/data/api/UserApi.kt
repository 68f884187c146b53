package com.quaberen.data.api

import com.quaberen.models.AuthTokenModel
import com.quaberen.models.FPModel
import com.quaberen.utils.MultipartBodyMap

import java.util.HashMap

import io.reactivex.Observable as h_2
import io.reactivex.Single as l_2
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit endpoints for the signed-in user, profile, payments, devices and social links.
 */
interface UserApi {

    /**
     * getMe and getProfile issue the same request; they differ only by the fields callers pass.
     */
    @GET("me.json")
    fun getMe(@Query("fields") fields: String): h_2<FPModel>

    @GET("me.json")
    fun getProfile(@Query("fields") fields: String): h_2<FPModel>

    /**
     * Multipart PUT so the part map can carry file parts alongside text parts.
     */
    @Multipart
    @PUT("me.json")
    fun updateProfile(@PartMap params: MultipartBodyMap): h_2<FPModel>

    @FormUrlEncoded
    @POST("purchases.json")
    fun createPurchase(@Field("purchase_type") from: String): h_2<FPModel>

    @GET("partner_program.json")
    fun getPartnerProgram(): h_2<FPModel>

    @GET("users/{id}.json")
    fun getUser(@Path("id") userSlug: String, @Query("fields") fields: String): h_2<FPModel>

    @POST("users/{slug}/follow.json")
    fun followUser(@Path("slug") slug: String, @Query("fields") fields: String): h_2<FPModel>

    @POST("users/{slug}/unfollow.json")
    fun unfollowUser(@Path("slug") slug: String, @Query("fields") fields: String): h_2<FPModel>

    @FormUrlEncoded
    @POST("mobile_numbers.json")
    fun addMobileNumber(@Field("mobile_number") mobileNumber: String): h_2<FPModel>

    @GET("users.json")
    fun searchUsers(@Query("q") query: String, @Query("fields") fields: String): h_2<FPModel>

    @GET("users.json")
    fun listUsers(@QueryMap params: HashMap<String, String>): h_2<FPModel>

    @FormUrlEncoded
    @POST("mobile_numbers/verify_otp.json")
    fun verifyOtp(@Field("mobile_number") mobileNumber: String, @Field("otp") otp: String): h_2<FPModel>

    /**
     * No .json suffix here or on devices, unlike most paths; the exact strings are what get
     * requested.
     */
    @GET("redemption_types")
    fun getRedemptionTypes(@Query("fields") fields: String): h_2<FPModel>

    @Multipart
    @POST("user_bank_details.json")
    fun updateBankDetails(@PartMap bankDetails: MultipartBodyMap): h_2<FPModel>

    /**
     * Returns Single rather than Observable, so callers consume a different reactive type for device
     * registration.
     */
    @POST("devices")
    @FormUrlEncoded
    fun createDevice(@FieldMap params: HashMap<String, String>): l_2<FPModel>

    @FormUrlEncoded
    @PUT("me.json")
    fun updateLanguage(@Field("language") language: String): h_2<FPModel>

    @FormUrlEncoded
    @POST("me/redeem.json")
    fun redeem(@Field("amount") amount: String, @Field("redemption_type") redemptionType: String): h_2<FPModel>

    @DELETE("devices/logout.json")
    fun logout(@Query("device_number") deviceNumber: String): h_2<FPModel>

    // Absolute URL, bypasses the configured base URL
    @FormUrlEncoded
    @POST("https://api.fantasyleague.example/oauth/token.json")
    fun getAuthToken(@FieldMap params: HashMap<String, String>): Call<AuthTokenModel>

    /**
     * Both purchase calls post purchase_type; this one adds pack_id as an Int form field.
     */
    @POST("purchases.json")
    @FormUrlEncoded
    fun createPurchaseForPack(@Field("pack_id") packId: Int, @Field("purchase_type") from: String): h_2<FPModel>

    @GET("users/{id}/followers.json")
    fun getFollowers(@Path("id") userSlug: String, @QueryMap params: HashMap<String, String>): h_2<FPModel>

    @GET("users/{id}/followings.json")
    fun getFollowings(@Path("id") userSlug: String, @QueryMap params: HashMap<String, String>): h_2<FPModel>

    @FormUrlEncoded
    @POST("bhim_upis.json")
    fun createBhimUpi(@Field("upi_str") upiStr: String): h_2<FPModel>

    @GET("bhim_upis.json")
    fun getBhimUpis(@Query("fields") fields: String): h_2<FPModel>

    /**
     * PUT with QueryMap and no body: the update values travel in the query string, not a form
     * body.
     */
    @PUT("game_accounts/{id}.json")
    fun updateGameAccount(@Path("id") id: String, @QueryMap params: HashMap<String, String>): h_2<FPModel>

    /**
     * slug, search and fields are all required query parameters on every call.
     */
    @GET("game_accounts.json")
    fun getGameAccounts(@Query("slug") slug: String, @Query("search") search: String, @Query("fields") fields: String): h_2<FPModel>

    @FormUrlEncoded
    @POST("game_accounts.json")
    fun createGameAccount(@FieldMap params: HashMap<String, String>): h_2<FPModel>

    @POST("bhim_upis/{id}/activate.json")
    fun activateBhimUpi(@Path("id") id: Int): h_2<FPModel>

    @GET("notifications.json")
    fun getNotifications(@Query("fields") fields: String): h_2<FPModel>

    @Multipart
    @PUT("me/save_pan.json")
    fun savePan(@PartMap params: MultipartBodyMap): h_2<FPModel>

    @GET("users/{id}/ratings.json")
    fun getUserRatings(@Path("id") userSlug: String, @Query("fields") string: String): h_2<FPModel>

    @FormUrlEncoded
    @POST("reports.json")
    fun createReport(@FieldMap report: HashMap<String, String>): h_2<FPModel>
}
