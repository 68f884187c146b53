/*
 * Holds an access token, a refresh token and an expiry that defaults to zero.
 */
package com.quaberen.models

data class AuthModel(
    private val accessToken: String? = null,
    private val refreshToken: String? = null,
    private val expiresIn: Long? = 0
)
