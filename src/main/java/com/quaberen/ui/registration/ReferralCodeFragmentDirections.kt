/*
 * Names the referral code screen's only action, to mobile verification, which carries no
 * arguments.
 */
package com.quaberen.ui.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quaberen.R

class ReferralCodeFragmentDirections private constructor() {
    companion object {
        fun actionMobileVerification(): NavDirections = ActionOnlyNavDirections(R.id.action_mobile_verification)
    }
}
