/*
 * Declares Retrofit endpoints for the signed-in user's profile, tokens, sign-up and password
 * flows, follows, payment details, game accounts, notifications and contacts. Most calls return an
 * RxJava Single, which emits one value or an error. Some return Observable, and getAuthToken
 * returns a plain Retrofit Call that the caller executes or enqueues. The data travels as form
 * fields, multipart parts, query maps or a converter-serialized body depending on each method's
 * annotations, so callers must build the matching parameter type.
 */
package com.quaberen.data.api

import com.quaberen.models.AuthTokenModel
import com.quaberen.models.ContactsParam
import com.quaberen.models.FPModel
import com.quaberen.utils.MultipartBodyMap

import java.util.HashMap

import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.Body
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
import retrofit2.http.Url

interface UserApi {

    /**
     * getMyProfile and getProfile issue the same request; they differ only by the fields callers pass.
     */
    @GET("me.json")
    fun getMyProfile(@Query("fields") fields: String): Single<FPModel>

    @GET("me.json")
    fun getProfile(@Query("fields") fields: String): Observable<FPModel>

    /**
     * Each MultipartBodyMap entry goes out as a separate part of a multipart PUT to me.json.
     * setUserLanguage targets the same path with a single form field.
     */
    @Multipart
    @PUT("me.json")
    fun updateDetails(@PartMap params: MultipartBodyMap): Single<FPModel>

    /**
     * Sends only purchase_type. purchasePubgCreatorDeposit posts to the same path and also adds
     * pack_id.
     */
    @FormUrlEncoded
    @POST("purchases.json")
    fun becomePartner(@Field("purchase_type") from: String): Single<FPModel>

    @GET("partner_program.json")
    fun getPartnerProgram(): Single<FPModel>

    /**
     * userSlug fills the id placeholder, so the caller passes a slug string rather than a number.
     */
    @GET("users/{id}.json")
    fun getUserProfile(@Path("id") userSlug: String, @Query("fields") fields: String): Single<FPModel>

    @POST("users/{slug}/follow.json")
    fun follow(@Path("slug") slug: String, @Query("fields") fields: String): Single<FPModel>

    @POST("users/{slug}/unfollow.json")
    fun unFollow(@Path("slug") slug: String, @Query("fields") fields: String): Single<FPModel>

    @FormUrlEncoded
    @POST("mobile_numbers.json")
    fun addMobileNumber(@Field("mobile_number") mobileNumber: String): Single<FPModel>

    /**
     * Searches through the q parameter. listUsers instead forwards an arbitrary query map.
     */
    @GET("users.json")
    fun getUsers(@Query("q") query: String, @Query("fields") fields: String): Single<FPModel>

    @GET("users.json")
    fun listUsers(@QueryMap params: HashMap<String, String>): Single<FPModel>

    /**
     * Posts the number together with the code. addMobileNumber posts the number alone.
     */
    @FormUrlEncoded
    @POST("mobile_numbers/verify_otp.json")
    fun verifyOtp(@Field("mobile_number") mobileNumber: String, @Field("otp") otp: String): Single<FPModel>

    /**
     * The path has no .json suffix, so it resolves exactly as written against the base URL.
     */
    @GET("redemption_types")
    fun getRedemptionTypes(@Query("fields") fields: String): Single<FPModel>

    /**
     * Bank details go as multipart parts, like updateDetails and addPanDetails.
     */
    @Multipart
    @POST("user_bank_details.json")
    fun addBankDetails(@PartMap bankDetails: MultipartBodyMap): Single<FPModel>

    /**
     * Returns Single rather than Observable, so callers consume a different reactive type for device
     * registration.
     */
    @POST("devices")
    @FormUrlEncoded
    fun createDevice(@FieldMap params: HashMap<String, String>): Single<FPModel>

    @FormUrlEncoded
    @PUT("me.json")
    fun setUserLanguage(@Field("language") language: String): Single<FPModel>

    @FormUrlEncoded
    @POST("me/redeem.json")
    fun redeemMoney(@Field("amount") amount: String, @Field("redemption_type") redemptionType: String): Single<FPModel>

    /**
     * The device number goes in the query string, because this DELETE sends no body.
     */
    @DELETE("devices/logout.json")
    fun logout(@Query("device_number") deviceNumber: String): Single<FPModel>

    // Absolute URL, bypasses the configured base URL
    @FormUrlEncoded
    @POST("https://api.fantasyleague.example/oauth/token.json")
    fun getAuthToken(@FieldMap params: HashMap<String, String>): Call<AuthTokenModel>

    /**
     * Posts pack_id alongside purchase_type to the same purchases path that becomePartner uses.
     */
    @POST("purchases.json")
    @FormUrlEncoded
    fun purchasePubgCreatorDeposit(@Field("pack_id") packId: Int, @Field("purchase_type") from: String): Single<FPModel>

    /**
     * The caller's map supplies every query parameter, for example paging. getFollowings uses the
     * same scheme.
     */
    @GET("users/{id}/followers.json")
    fun getFollowers(@Path("id") userSlug: String, @QueryMap params: HashMap<String, String>): Single<FPModel>

    @GET("users/{id}/followings.json")
    fun getFollowings(@Path("id") userSlug: String, @QueryMap params: HashMap<String, String>): Single<FPModel>

    /**
     * Sends the UPI string as one form field. activateUpi later addresses an entry by its numeric
     * id.
     */
    @FormUrlEncoded
    @POST("bhim_upis.json")
    fun addUpdateBHIMUpi(@Field("upi_str") upiStr: String): Single<FPModel>

    @GET("bhim_upis.json")
    fun getBHIMUpis(@Query("fields") fields: String): Single<FPModel>

    @PUT("game_accounts/{id}.json")
    fun updateGameAccount(@Path("id") id: String, @QueryMap params: HashMap<String, String>): Observable<FPModel>

    /**
     * slug, search and fields are each sent as separate query parameters.
     */
    @GET("game_accounts.json")
    fun getGameAccounts(@Query("slug") slug: String, @Query("search") search: String, @Query("fields") fields: String): Single<FPModel>

    @FormUrlEncoded
    @POST("game_accounts.json")
    fun createGameAccount(@FieldMap params: HashMap<String, String>): Observable<FPModel>

    @POST("bhim_upis/{id}/activate.json")
    fun activateUpi(@Path("id") id: Int): Single<FPModel>

    @GET("notifications.json")
    fun getNotifications(@Query("fields") fields: String): Single<FPModel>

    /**
     * PAN details are sent as a multipart PUT to a path under me.
     */
    @Multipart
    @PUT("me/save_pan.json")
    fun addPanDetails(@PartMap params: MultipartBodyMap): Single<FPModel>

    @GET("users/{id}/ratings.json")
    fun getUserReviews(@Path("id") userSlug: String, @Query("fields") string: String): Single<FPModel>

    /**
     * The report map is sent as form fields.
     */
    @FormUrlEncoded
    @POST("reports.json")
    fun reportGameAccount(@FieldMap report: HashMap<String, String>): Single<FPModel>

    /**
     * The token URL is given by the caller, absolute; NetworkModule sends it to the configured
     * server when one is set.
     */
    @FormUrlEncoded
    @POST
    fun requestToken(@Url url: String, @FieldMap params: HashMap<String, String>): Observable<AuthTokenModel>

    /**
     * Sign-up data goes as a form body and the call emits FPModel, not a token.
     */
    @FormUrlEncoded
    @POST("users.json")
    fun signUp(@FieldMap params: HashMap<String, String>): Observable<FPModel>

    @FormUrlEncoded
    @POST("users/verify_email.json")
    fun verifyEmail(@FieldMap params: HashMap<String, String>): Observable<FPModel>

    /**
     * Sets the password with the emailed activation token and answers with the new access token.
     */
    @FormUrlEncoded
    @POST("users/set_password.json")
    fun setPassword(@FieldMap params: HashMap<String, String>): Observable<AuthTokenModel>

    /**
     * As with requestToken, the caller supplies the URL; Retrofit resolves a relative value
     * against the base URL and uses an absolute one unchanged.
     */
    @FormUrlEncoded
    @POST
    fun forgetPassword(@Url url: String, @FieldMap params: HashMap<String, String>): Observable<FPModel>

    /**
     * Sends the code as the single form field referral_code.
     */
    @FormUrlEncoded
    @POST("me/referral_code.json")
    fun applyReferralCode(@Field("referral_code") code: String): Observable<FPModel>

    /**
     * type is "all" or "suggested".
     */
    @GET("contacts.json")
    fun getContacts(@Query("type") type: String, @Query("fields") fields: String): Single<FPModel>

    /**
     * ContactsParam is serialized whole by the converter as the request body.
     */
    @POST("contacts/sync.json")
    fun syncContacts(@Body contacts: ContactsParam): Single<FPModel>

    /**
     * A POST with no body; the path id names a contact relation, not a user.
     */
    @POST("contacts/{id}/invite.json")
    fun inviteContact(@Path("id") contactRelationId: Int): Single<FPModel>
}
