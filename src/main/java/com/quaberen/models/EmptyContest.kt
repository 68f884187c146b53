/*
 * Holds nullable HTML title and text lines, plus labels and links for two buttons.
 */
package com.quaberen.models

data class EmptyContest(
        val titleHtml: String? = null,
        val line1Html: String? = null,
        val line2Html: String? = null,
        val btnText: String? = null,
        val btn2Text: String? = null,
        val btnLink: BtnLink? = null,
        val btn2Link: BtnLink? = null,
) {
    /**
     * A button link may carry both a url and a separate pwa_url, either of which may be null.
     */
    data class BtnLink(
            val url: String? = null,
            val pwa_url: String? = null,
    )
}
