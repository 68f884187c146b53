package com.quaberen.ui.profile.referandearn.items

/**
 * The referral-code header of the refer-and-earn list (code, copy and share), which
 * ReferAndEarnHeaderItem draws.
 */
typealias ReferItem = ReferAndEarnHeaderItem
