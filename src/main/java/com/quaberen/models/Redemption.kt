/*
 * Holds one redemption's amount, time, phone, status and its type.
 */
package com.quaberen.models

import androidx.room.Embedded
import androidx.room.Ignore

data class Redemption(
        val amount: Double? = null,
        val createdAtInMillis: Long? = null,
        val id: Int? = null,
        val mobileNo: String? = null,
        @Embedded(prefix = "rt_") val redemptionType: RedemptionType? = null,
        val status: String? = null,
        val statusDescription: String? = null,
        @Ignore var time: String? = null,
        @Ignore var createdAtStrSmall: String? = null
)
