/*
 * Drives the registration, login and password screens by sending requests through the user API and
 * repository, and reporting each outcome to the UI through its own LiveData field. The
 * mobile-number and OTP flows use Resource wrappers and turn a null result or an error into an
 * error Resource. The other flows use ApiResponse and post loading before the request, then
 * success or error. Login and set-password first store the returned access and refresh tokens,
 * then fetch the profile, and report success even if that fetch fails. Most subscriptions are
 * added to the compositeDisposable inherited from BaseViewModel.
 */
package com.quaberen.ui.registration

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.Resource
import com.quaberen.data.api.UserApi
import com.quaberen.data.repository.UserRepository
import com.quaberen.models.FPModel
import com.quaberen.utils.animation.AnalyticsTracker
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.ApiResponse
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.preferences.FantasyPreferences
import java.net.HttpURLConnection
import java.util.Locale
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * In the shown code, the Context is used only to resolve string resources for error messages.
 */
class RegistrationViewModel(private val mUserApi: UserApi, private val mUserRepository: UserRepository, private val mSharedPreferences: FantasyPreferences, private val mAppExecutors: AppExecutors, private val mContext: Context, private val mWebEngageHelper: AnalyticsTracker) : BaseViewModel() {

    /**
     * Holds the latest add-mobile-number result. It is written with postValue, so any emitting
     * thread can update it.
     */
    val mMobileNumberLiveData: MutableLiveData<Resource<FPModel>> = MutableLiveData()
    val mOtpLiveData: MutableLiveData<Resource<FPModel>> = MutableLiveData()

    @SuppressLint("CheckResult")
    fun addMobileNumber(mobileNumber: String) {
        // No schedulers are set here, so the threads used are whatever the repository's stream
        // uses.
        mUserRepository.addMobileNumber(mobileNumber)
            .doOnSubscribe { compositeDisposable.add(it) }
            .subscribe({
                // A null emission is reported as an error with the generic "something went wrong"
                // text rather than as success.
                if (it == null) {
                    mMobileNumberLiveData.postValue(Resource.error(mContext.getString(R.string.something_went_wrong), null))
                } else {
                    mMobileNumberLiveData.postValue(Resource.success(it))
                }
            }, {
                // Failures are turned into user-facing text by the shared error mapper, and the
                // error carries no data.
                mMobileNumberLiveData.postValue(Resource.error(NetworkBoundResource.ErrorMapperInstance.getErrorMessage(it), null))
            })
    }

    @SuppressLint("CheckResult")
    fun resetPassword(email: String) {
        // The request body has only the email key, and the endpoint path is passed explicitly to
        // the API call.
        val map = HashMap<String, String>()
        map["email"] = email
        // Loading is posted before the request so observers can show progress until success or
        // error replaces it.
        forgotPasswordLiveData.postValue(ApiResponse.loading())
        mUserApi.forgetPassword("users/forget_password.json", map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { compositeDisposable.add(it) }
            .subscribe({ forgotPasswordLiveData.postValue(ApiResponse.success(it)) }, { forgotPasswordLiveData.postValue(ApiResponse.error(it)) })
    }

    @SuppressLint("CheckResult")
    fun verifyEmail(email: String, otp: String) {
        val map = HashMap<String, String>()
        map["email"] = email
        map["activation_token"] = otp
        // On success the response body is discarded and only true is posted.
        verifyEmailLiveData.postValue(ApiResponse.loading())
        mUserApi.verifyEmail(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ verifyEmailLiveData.postValue(ApiResponse.success(true)) }, { verifyEmailLiveData.postValue(ApiResponse.error(it)) })
    }

    @SuppressLint("CheckResult")
    fun verifyOtp(mobileNumber: String, otp: String) {
        mUserRepository.verifyOtp(mobileNumber, otp)
            .doOnSubscribe { compositeDisposable.add(it) }
            .subscribe({
                if (it == null) {
                    mOtpLiveData.postValue(Resource.error(mContext.getString(R.string.something_went_wrong), null))
                } else {
                    mOtpLiveData.postValue(Resource.success(it))
                }
            }, {
                mOtpLiveData.postValue(Resource.error(NetworkBoundResource.ErrorMapperInstance.getErrorMessage(it), null))
            })
    }

    @SuppressLint("CheckResult")
    fun setPassword(email: String, otp: String, password: String) {
        val map = HashMap<String, String>()
        map["email"] = email
        map["activation_token"] = otp
        map["password"] = password
        // Loading is posted first. The returned tokens are stored before the profile request
        // starts.
        passwordLiveData.postValue(ApiResponse.loading())
        mUserApi.setPassword(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ authTokenModel ->
                mSharedPreferences.setAccessToken(authTokenModel.access_token)
                mSharedPreferences.setRefreshToken(authTokenModel.refresh_token)
                mUserRepository.getMyProfile()
                    .doOnSubscribe { compositeDisposable.add(it) }
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe({
                        // Slug and image are stored only when the profile contains a user. Success
                        // is posted whether or not a user was present.
                        if (it?.user != null) {
                            mSharedPreferences.setUserSlug(it.user.slug)
                            mSharedPreferences.setUserImage(it.user.image)
                        }
                        // Success is posted only after the profile attempt finishes, so when a
                        // user is present the slug and image are already stored when observers
                        // react.
                        passwordLiveData.postValue(ApiResponse.success(authTokenModel))
                    }, {
                        // Profile fetch failed: the password was still set, so report the token
                        passwordLiveData.postValue(ApiResponse.success(authTokenModel))
                    })
            }, { passwordLiveData.postValue(ApiResponse.error(it)) })
    }

    @SuppressLint("CheckResult")
    fun setReferralCode(code: String) {
        // The result is reduced to true on success, and any error is passed through unchanged.
        referralCodeLiveData.postValue(ApiResponse.loading())
        mUserApi.applyReferralCode(code)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ referralCodeLiveData.postValue(ApiResponse.success(true)) }, { referralCodeLiveData.postValue(ApiResponse.error(it)) })
    }

    @SuppressLint("CheckResult")
    fun signUp(email: String, name: String) {
        val map = HashMap<String, String>()
        map["email"] = email
        map["full_name"] = name
        // Adds the device language code, for example "en", from the default locale. If that lookup
        // throws, sign-up is sent without the language key.
        try {
            val locale = Locale.getDefault()
            val language = locale.language
            map["language"] = language
        } catch (e: Exception) {
            e.printStackTrace()
        }
        signUpLiveData.postValue(ApiResponse.loading())
        mUserApi.signUp(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success is posted before analytics tracking, and a tracking exception is caught
                // so it cannot change the reported result.
                signUpLiveData.postValue(ApiResponse.success(true))
                try {
                    mWebEngageHelper.trackSignUp(email, null, name)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, { signUpLiveData.postValue(ApiResponse.error(it)) })
    }

    @SuppressLint("CheckResult")
    fun login(map: HashMap<String, String>, method: String) {
        // This writes the language into the caller's map, so the caller sees the added key after
        // the call.
        try {
            val locale = Locale.getDefault()
            val language = locale.language
            map["language"] = language
        } catch (e: Exception) {
            e.printStackTrace()
        }

        loginLiveData.postValue(ApiResponse.loading())
        // The response is observed on the executor's response thread, not the main thread, which
        // is why every update below goes through postValue.
        mUserApi.requestToken("https://api.sports-app.example/oauth/token.json", map)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(mAppExecutors.responseExecutor()))
            .subscribe({ authTokenModel ->
                mSharedPreferences.setAppVersion("")
                // Tokens are saved before the profile fetch, so they stay stored even if that
                // fetch fails.
                mSharedPreferences.setAccessToken(authTokenModel.access_token)
                mSharedPreferences.setRefreshToken(authTokenModel.refresh_token)
                // The requested field list includes show_refer_screen, which decides below whether
                // the referral screen or a finished login is reported.
                mUserRepository.getMyProfile("email,show_refer_screen,game_accounts,about_me,slug,image,username,full_name,current_balance,cricket_level,next_level,profile_status,about_me,follower_count,following_count,contests_count,coin_balance")
                    .doOnSubscribe { compositeDisposable.add(it) }
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.newThread())
                    .subscribe({ model: FPModel? ->
                        if (model?.user != null) {
                            mSharedPreferences.setUserSlug(model.user.slug)
                            mSharedPreferences.setUserImage(model.user.image)
                            // New users are sent to the referral screen instead of finishing the login
                            if (java.lang.Boolean.TRUE == model.user.showReferScreen) {
                                Timber.e("model user not null")
                                // In this branch, only showReferLiveData is posted, so
                                // loginLiveData observers receive no success for this login.
                                showReferLiveData.postValue(ApiResponse.success(model.user))
                                mWebEngageHelper.trackSignUp(null, model.user.slug, method)
                                mWebEngageHelper.setUserProfile(model.user)
                            } else {
                                loginLiveData.postValue(ApiResponse.success(authTokenModel))
                                mWebEngageHelper.identifyUserWithMethod(model.user.slug, method)
                                mWebEngageHelper.setUserProfile(model.user)
                            }
                        } else {
                            // With no user in the profile, login still succeeds, but no slug,
                            // image or analytics identity is recorded.
                            loginLiveData.postValue(ApiResponse.success(authTokenModel))
                        }
                    }, {
                        // Profile fetch failed: the login itself still succeeded
                        loginLiveData.postValue(ApiResponse.success(authTokenModel))
                        // The stack trace is printed after success has already been posted, so the
                        // failure is only logged.
                        it.printStackTrace()
                    })
            }, {
                // A 401 response replaces the message with the invalid username/password text. If
                // genericData is null, the default error from ApiResponse.error is kept.
                val response = ApiResponse.error(it)
                if (it is HttpException && it.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    response.genericData?.message = mContext.getString(R.string.invalid_username_password)
                }
                loginLiveData.postValue(response)
            })
    }

    /**
     * These fields are declared after the methods but are initialized during construction, so they
     * exist before any method can post to them.
     */
    val signUpLiveData: MutableLiveData<ApiResponse> = MutableLiveData()
    val loginLiveData: MutableLiveData<ApiResponse> = MutableLiveData()
    val verifyEmailLiveData: MutableLiveData<ApiResponse> = MutableLiveData()
    val passwordLiveData: MutableLiveData<ApiResponse> = MutableLiveData()
    val referralCodeLiveData: MutableLiveData<ApiResponse> = MutableLiveData()
    val forgotPasswordLiveData: MutableLiveData<ApiResponse> = MutableLiveData()
    /**
     * Receives the profile user when the server asks for the referral screen after login.
     */
    val showReferLiveData: MutableLiveData<ApiResponse> = MutableLiveData()


}
