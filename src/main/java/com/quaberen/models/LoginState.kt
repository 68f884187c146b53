/*
 * Immutable login state; the bundle is optional and isLoggedIn defaults to false.
 */
package com.quaberen.models

import android.os.Bundle

data class LoginState(val requestMode: Int, val bundle: Bundle? = null, val isLoggedIn: Boolean = false)
