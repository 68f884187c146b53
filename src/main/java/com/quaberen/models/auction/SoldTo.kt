/*
 * Mutable sale outcome holding the buyer as a string and the amount sold for.
 */
package com.quaberen.models.auction

data class SoldTo(
    var soldToUser: String? = null,
    var soldAmount: Int = 0
)
