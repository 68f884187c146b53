/*
 * Wraps each remote user call from UserApi in an RxJava Single that subscribes on a background
 * scheduler and delivers on a worker thread, so callers get FPModel results off the main thread
 * and must switch threads themselves before touching views. Most read calls attach a fixed
 * comma-separated field list to the request, while write calls pass the caller's values or
 * multipart maps straight through. Device registration is the one fire-and-forget path: it builds
 * a device description map on the disk executor, posts it, and on success stores the token and a
 * version string in the shared FantasyPreferences.
 */
package com.quaberen.data.repository

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.quaberen.data.api.UserApi
import com.quaberen.models.FPModel
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.preferences.FantasyPreferences
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class UserRepository constructor(private val mContext: Context, private val mUserApi: UserApi, private val mAppExecutors: AppExecutors, private val mPreferences: FantasyPreferences) {


    fun getUserProfile(userSlug: String): Single<FPModel> {
        // Nothing runs until a caller subscribes; the request goes out on the io scheduler and the
        // result is delivered on a freshly created thread, not the main thread.
        return mUserApi.getUserProfile(userSlug, "game_accounts,slug,image,username,full_name,cricket_level,next_level,profile_status,about_me,follower_count,following_count,contests_count,is_current_user_following,coin_balance,verified_account").subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
    }

    /**
     * Callers can pass a narrower field list; the default adds private fields such as email and
     * current_balance that getUserProfile does not request.
     */
    fun getMyProfile(field: String = "email,game_accounts,about_me,slug,image,username,full_name,current_balance,cricket_level,next_level,profile_status,about_me,follower_count,following_count,contests_count,coin_balance,verified_account"): Single<FPModel> {
        return mUserApi.getMyProfile(field).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
    }

    /**
     * The own profile with the default field list, for callers that name no fields.
     */
    fun getMyProfileDefault(): Single<FPModel> {
        return getMyProfile()
    }

    fun getMyProfileSummary(): Single<FPModel> {
        // Requests only payout and verification fields, and delivers the result on the networkIO
        // executor rather than on a new thread as the full profile calls do.
        return mUserApi.getMyProfile("mobile_approved,pancard_approved,pancard_status,mobile_no,bhim_upi,winning_balance,bank_details,is_current_user_allowed_to_redeem").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun getNotifications(): Single<FPModel> {
        return mUserApi.getNotifications("id,body,created_at_in_millis,action_ur,icon").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun follow(userSlug: String): Single<FPModel> {
        // follow and unFollow request back only the slug and following flag, which is enough to
        // refresh that user's follow state.
        return mUserApi.follow(userSlug, "slug,is_current_user_following").subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
    }

    fun unFollow(userSlug: String): Single<FPModel> {
        return mUserApi.unFollow(userSlug, "slug,is_current_user_following").subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
    }

    fun getFollowers(slug: String, map: HashMap<String, String>): Single<FPModel> {
        // The operators are in the reverse order here: the subscription runs on the networkIO
        // executor and results are delivered on the io scheduler; map carries the query parameters
        // unchanged, and getFollowings below behaves the same way.
        return mUserApi.getFollowers(slug, map).observeOn(Schedulers.io()).subscribeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun getFollowings(slug: String, map: HashMap<String, String>): Single<FPModel> {
        return mUserApi.getFollowings(slug, map).observeOn(Schedulers.io()).subscribeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun redeemMoney(amount: String, redemptionType: String): Single<FPModel> {
        return mUserApi.redeemMoney(amount, redemptionType).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun getBhimUpis(): Single<FPModel> {
        return mUserApi.getBHIMUpis("id,upi_str,name,status").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun addUpdateBhimUpi(upi: String): Single<FPModel> {
        return mUserApi.addUpdateBHIMUpi(upi).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun addPanDetails(map: MultipartBodyMap): Single<FPModel> {
        return mUserApi.addPanDetails(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun activateUpi(id: Int): Single<FPModel> {
        return mUserApi.activateUpi(id).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun becomePartner(purchaseType: String): Single<FPModel> {
        return mUserApi.becomePartner(purchaseType).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun addBankDetails(map: MultipartBodyMap): Single<FPModel> {
        return mUserApi.addBankDetails(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun getRedemptionTypes(): Single<FPModel> {
        return mUserApi.getRedemptionTypes("id,slug,name,min_redeem_amount,icon").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun getPartnerProgramme(): Single<FPModel> {
        return mUserApi.getPartnerProgram().subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun addMobileNumber(mobileNumber: String): Single<FPModel> {
        return mUserApi.addMobileNumber(mobileNumber).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun verifyOtp(mobileNumber: String, otp: String): Single<FPModel> {
        return mUserApi.verifyOtp(mobileNumber, otp).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun updateDetails(map: MultipartBodyMap): Single<FPModel> {
        return mUserApi.updateDetails(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun setUserLanguage(language: String): Single<FPModel> {
        return mUserApi.setUserLanguage(language).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    /**
     * Returns nothing and gives no completion signal; the subscription is not kept, so it cannot
     * be cancelled, and callers learn of success only through the preferences it writes.
     */
    @SuppressLint("CheckResult")
    fun registerDevice(deviceName: String, deviceId: String, deviceToken: String) {
        // Building the map reads the screen, the telephony service and reflection, so it runs on
        // the disk executor instead of the calling thread.
        mAppExecutors.diskIO().execute {
            val deviceInfoMap = buildDeviceInfo(deviceName, deviceId, deviceToken)
            // On success the token and version are stored on the main thread; on failure the error
            // is only logged and the stored token stays as it was, so a later call can try again.
            mUserApi.createDevice(deviceInfoMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                mPreferences.setFirebaseToken(deviceToken)
                mPreferences.setAppVersion("4.1.14")
            }, { Timber.d(it) })
        }
    }

    /**
     * Fills the fixed keys first, then adds each optional key in its own try block, so a failure
     * in one lookup (reflection, user agent, screen, carrier) drops only that key and the map is
     * still returned.
     */
    private fun buildDeviceInfo(deviceName: String, deviceId: String, deviceToken: String): HashMap<String, String> {
        val currentapiVersion = Build.VERSION.SDK_INT
        val deviceInfo = HashMap<String, String>().apply {
            put("device_name", deviceName)
            put("device_number", deviceId)
            put("device_token", deviceToken)
            put("app_version", 138.toString())
            put("device_brand", Build.BRAND)
            put("device_model", Build.MODEL)
            put("device_type", "android")
            put("os_version", Build.VERSION.RELEASE)
            put("os_sdk", currentapiVersion.toString())
            put("timestamp", System.currentTimeMillis().toString())
        }

        // Finds the VERSION_CODES constant whose value matches the running SDK level
        try {
            // Scans the public constants of VERSION_CODES; for example, with SDK_INT 28 the
            // constant P holds 28, so os_name becomes "P". If several constants share that value,
            // put overwrites and the last one in iteration order wins; if none match, os_name is
            // absent.
            val fields = Build.VERSION_CODES::class.java.fields
            for (field in fields) {
                try {
                    val fieldName = field.name
                    var fieldValue = -1
                    try {
                        // The constants are static, so reflection ignores the instance argument; a
                        // failed read leaves fieldValue at -1, which never equals an SDK level, so
                        // that field is skipped.
                        fieldValue = field.getInt(Any())
                    } catch (ex: IllegalArgumentException) {
                        ex.printStackTrace()

                    } catch (ex: IllegalAccessException) {
                        ex.printStackTrace()
                    } catch (ex: NullPointerException) {
                        ex.printStackTrace()
                    }

                    if (fieldValue == currentapiVersion) {
                        deviceInfo.put("os_name", fieldName)
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            val userAgent = System.getProperty("http.agent")
            // http.agent may be unset, in which case user_agent is left out rather than sent as
            // null.
            if (userAgent != null) {
                deviceInfo.put("user_agent", userAgent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            val resolution = DrawableUtils.getScreenResolution(mContext)
            if (resolution != null) {
                deviceInfo.put("screen_resolution", resolution)
            }
        } catch (e: Exception) {
            Timber.d(e)
        }

        try {
            // If the service is missing or is not a TelephonyManager, the cast throws and
            // carrier_name is omitted; an empty operator name is still sent as it is.
            val mTelephonyManager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val carrierName = mTelephonyManager.networkOperatorName
            deviceInfo.put("carrier_name", carrierName)
        } catch (e: Exception) {
            Timber.d(e)
        }
        return deviceInfo
    }

    fun searchGameAccounts(slug: String, search: String): Single<FPModel> {
        // The nested user{...} entry asks for fields of each account's owner in the same request.
        return mUserApi.getGameAccounts(slug, search, "id,icon,slug,game_name,in_game_name,character_id,game_level,status,is_allowed_edit,bg_color,user{slug,image,username,cricket_level}").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun reportGameAccount(map: HashMap<String, String>): Single<FPModel> {
        return mUserApi.reportGameAccount(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    /**
     * deviceNumber is passed through unchanged; no preferences are cleared here, whereas
     * registerDevice writes them.
     */
    fun logout(deviceNumber: String): Single<FPModel> {
        return mUserApi.logout(deviceNumber).subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun getUserReviews(userSlug: String): Single<FPModel> {
        return mUserApi.getUserReviews(userSlug, "id,value,review_description,user{slug,image,username}").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun purchasePubgCreatorDeposit(amount: Int): Single<FPModel> {
        return mUserApi.purchasePubgCreatorDeposit(amount, "pubg_creator_deposit").subscribeOn(Schedulers.io()).observeOn(Schedulers.from(mAppExecutors.networkIO()))
    }

    fun getTopUsers(): Single<FPModel> {
        // Fixed query for up to 100 users ordered by followers, with the listed fields; a fresh
        // map is built on each call, so no caller can alter it for later calls.
        val map: HashMap<String, String> = HashMap()
        map["order"] = "followers"
        map["per_page"] = "100"
        map["fields"] = "slug,image,username,fullname,cricket_level,profile_status,contests_count,is_current_user_following"
        return mUserApi.listUsers(map).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
    }

    /**
     * query and field go to getUsers unchanged; an empty query is not filtered out here.
     */
    fun searchUsers(query: String, field: String = "id,image,username,full_name,cricket_level,slug,contests_count,is_current_user_following"): Single<FPModel> {
        return mUserApi.getUsers(query, field).subscribeOn(Schedulers.io()).observeOn(Schedulers.newThread())
    }

}
