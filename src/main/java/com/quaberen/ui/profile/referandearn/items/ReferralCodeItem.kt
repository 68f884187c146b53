package com.quaberen.ui.profile.referandearn.items

/**
 * The referral-code header row as the refer-and-earn screen handles its clicks; the same row as
 * ReferItem.
 */
typealias ReferralCodeItem = ReferAndEarnHeaderItem
