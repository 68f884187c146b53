/*
 * Names the set-password screen's only action, to the referral code screen, with no arguments.
 */
package com.quaberen.ui.registration

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.quaberen.R

class SetPasswordFragmentDirections private constructor() {
    companion object {
        fun actionReferralCode(): NavDirections = ActionOnlyNavDirections(R.id.action_referral_code)
    }
}
