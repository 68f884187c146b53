/*
 * Navigation actions out of the registration screen; each returns argument-free directions to the
 * login or sign-up action id.
 */
package com.quaberen.ui.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quaberen.R

class RegistrationFragmentDirections private constructor() {
    companion object {
        fun actionLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_login)
        fun actionSignUp(): NavDirections = ActionOnlyNavDirections(R.id.action_sign_up)
    }
}
