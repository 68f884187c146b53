/*
 * Describes one transfer window by id, time in milliseconds, type string and description.
 */
package com.quaberen.models.auction

data class TransferWindow(
    var id: Int = 0,
    var windowTimeInMillis: Long = 0,
    var windowType: String? = null,
    var description: String? = null
)
