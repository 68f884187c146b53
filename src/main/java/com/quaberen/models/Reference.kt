/*
 * Holds referral content: title, code, image, text variants, url and a list of offers, with every
 * field nullable.
 */
package com.quaberen.models

data class Reference(
        val title: String? = null,
        val descriptionHtml: String? = null,
        val offers: List<Offer>? = null,
        val referenceCode: String? = null,
        val referralImage: String? = null,
        val referralText: String? = null,
        val referralTextApp: String? = null,
        val referralUrl: String? = null,
        val learnMore: String? = null) {

    /**
     * Each offer pairs an HTML description with a value string.
     */
    data class Offer(
            val descriptionHtml: String? = null,
            val value: String? = null)
}
