/*
 * Turns the results of network calls into ApiResponse objects that hold an ApiStatus plus a
 * payload or a GenericDataModel error. error() checks Retrofit HttpException codes and reads the
 * server's error body for 401 and 422, and none of its paths throw.
 */
package com.quaberen.utils.commons

import android.text.TextUtils
import com.quaberen.utils.animation.CrashReporter
import java.nio.charset.StandardCharsets
import org.json.JSONObject
import retrofit2.HttpException

class ApiResponse(var status: ApiStatus, var any: Any?, var genericData: GenericDataModel?) {
    companion object {
        fun error(error: Throwable): ApiResponse {
            try {
                if (error is HttpException) {
                    // For 422 and 401 the message comes from the JSON body's "error" field with
                    // code 401. An empty or unreadable body falls back to UNAUTHORIZED with code
                    // 422.
                    if (error.code() == 422 || error.code() == 401) {
                        var body: String? = null
                        try {
                            // The !! throws when there is no error body. That is caught below and
                            // logged, body stays null, and the UNAUTHORIZED branch runs.
                            val responseBody = error.response()?.errorBody()!!
                            body = String(responseBody.bytes(), StandardCharsets.UTF_8)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            CrashReporter.recordException(e)
                        }

                        if (!TextUtils.isEmpty(body)) {
                            // A malformed body, or an "error" value that is missing or not a
                            // String, throws here and lands in the outer catch with "Oops,
                            // something went wrong".
                            val jsonObject = JSONObject(body)
                            return ApiResponse(
                                ApiStatus.ERROR, null,
                                GenericDataModel(jsonObject["error"] as String, 401, false)
                            )
                        } else {
                            return ApiResponse(
                                ApiStatus.ERROR, null,
                                GenericDataModel("UNAUTHORIZED", 422, false)
                            )
                        }
                    } else if ((error.response()?.code() != 500) && (error.response()?.code() != 502)) {
                        // Server errors (500/502) fall through to the generic response below
                        return ApiResponse(
                            ApiStatus.ERROR, null,
                            GenericDataModel("Please try again", 422, false)
                        )
                    }
                }

                // Reached by non-HTTP errors and by 500 or 502.
                return ApiResponse(
                    ApiStatus.ERROR, null,
                    GenericDataModel("Please try again", 400, false)
                )
            } catch (e: Exception) {
                CrashReporter.recordException(e)
                return ApiResponse(
                    ApiStatus.ERROR, null,
                    GenericDataModel("Oops, something went wrong", 400, false)
                )
            }
        }

        fun loading(): ApiResponse {
            return ApiResponse(ApiStatus.LOADING, null, null)
        }

        fun success(any: Any?): ApiResponse {
            return ApiResponse(ApiStatus.SUCCESS, any, null)
        }
    }
}
