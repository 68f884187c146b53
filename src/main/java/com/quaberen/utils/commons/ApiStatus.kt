/*
 * Marks whether an ApiResponse is in progress, has succeeded or has failed.
 */
package com.quaberen.utils.commons

import androidx.annotation.Keep

@Keep
enum class ApiStatus {
    LOADING, SUCCESS, ERROR
}
