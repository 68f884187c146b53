/*
 * Pairs a title with HTML info text, and both default to empty strings rather than null.
 */
package com.quaberen.models

data class ConfirmedPrizeDepositInfo(
        val title: String? = "",
        val infoHtml: String? = ""
)
