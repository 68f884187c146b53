/*
 * Holds optional sharing texts and links, each nullable and defaulting to null, and gives a custom
 * text form.
 */
package com.quaberen.models

data class SharingInfo(
        var default: String? = null,
        var facebook: Twitter? = null,
        var twitter: Twitter? = null,
        var whatsapp: String? = null,
        var image: String? = null,
        var url: String? = null
) {
    /**
     * The text form lists every property except url.
     */
    override fun toString(): String {
        return "SharingInfo(default=$default, facebook=$facebook, twitter=$twitter, whatsapp=$whatsapp, image=$image)"
    }
}
