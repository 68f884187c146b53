/*
 * Six optional strings for a plan, two tasks and earnings HTML, all defaulting to null.
 */
package com.quaberen.models

data class PartnerBenefit(
    val plan: String? = null,
    val image: String? = null,
    val task1: String? = null,
    val task2: String? = null,
    val extraText: String? = null,
    val earningsHtml: String? = null
)
