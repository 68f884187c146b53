/*
 * Exposes one argument-free navigation action from the login screen to the forgot-password
 * destination.
 */
package com.quaberen.ui.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quaberen.R

class LoginFragmentDirections private constructor() {
    companion object {
        fun actionForgotPassword(): NavDirections = ActionOnlyNavDirections(R.id.action_forgot_password)
    }
}
