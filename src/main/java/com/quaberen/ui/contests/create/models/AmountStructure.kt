/*
 * Mutable holder for prize, profit, platform fee and original profit amounts, kept by @Keep from
 * shrinking.
 */
package com.quaberen.ui.contests.create.models

import androidx.annotation.Keep

@Keep
data class AmountStructure(var prizeAmount: Double,
                           var profitAmount: Double,
                           var platformFees: Double,
                           var originalProfit: Double)
