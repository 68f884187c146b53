/*
 * Holds what one partner program page shows: a title and HTML text blocks, a video link and id,
 * the user's access state, a benefit list, terms lines and an action button.
 */
package com.quaberen.models

/**
 * Every property is nullable and defaults to null, so any subset of values builds an instance.
 */
data class PartnerProgram(
        val pageTitle: String? = null,
        val titleHtml: String? = null,
        val purchaseType: String? = null,
        val descriptionHtml: String? = null,
        val tasksTitleHtml: String? = null,
        val tasksDescriptionHtml: String? = null,
        val videoLink: String? = null,
        val videoId: String? = null,
        val currentUserAccess: CurrentUserAccess? = null,
        val partnerBenefits: List<PartnerBenefit>? = null,
        val tnc: List<String>? = null,
        val actionBtn: ActionBtn? = null
)
