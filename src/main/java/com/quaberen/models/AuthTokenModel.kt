/*
 * Token response whose four fields, expiry included, are all non-null strings.
 */
package com.quaberen.models

data class AuthTokenModel(
    val access_token: String,
    val token_type: String,
    val expires_in: String,
    val refresh_token: String
)
