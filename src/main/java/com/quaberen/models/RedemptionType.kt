/*
 * Describes one redemption option with its name, icon, slug and minimum amount.
 */
package com.quaberen.models

data class RedemptionType(
        val name: String? = null,
        val icon: String? = null,
        val id: Int? = null,
        val minRedeemAmount: Int? = null,
        val slug: String? = null
)
