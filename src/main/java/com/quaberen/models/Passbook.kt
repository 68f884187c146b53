/*
 * Describes one passbook record, with amount and balances kept as strings and its creation time
 * stored both as text and in milliseconds.
 */
package com.quaberen.models

/**
 * All twelve properties default to null, so readers must handle each being absent.
 */
data class Passbook(
        val amount: String? = null,
        val closingBalance: String? = null,
        val createdAt: String? = null,
        val createdAtInMillis: Long? = null,
        val description: String? = null,
        val id: String? = null,
        val openingBalance: String? = null,
        val recordType: String? = null,
        val title: String? = null,
        val type: String? = null,
        val status: String? = null,
        val statusDescription: String? = null

)
