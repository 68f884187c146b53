/*
 * Maps a banner JSON object through Gson, with the nested extra_info object decoded into
 * ExtraInfo; every property is nullable and defaults to null, so a key absent from the JSON stays
 * null.
 */
package com.quaberen.models

import com.google.gson.annotations.SerializedName

data class Banner(

    @field:SerializedName("id")
    var id: Int? = null,

    @field:SerializedName("image")
    var image: String? = null,

    @field:SerializedName("action")
    val action: String? = null,

    @field:SerializedName("url")
    val url: String? = null,

    @field:SerializedName("extra_info")
    val extraInfo: ExtraInfo? = null
) {
    /**
     * Decodes extra_info, whose fallback key nests a further Fallback object read in the same Gson
     * pass.
     */
    data class ExtraInfo(
        @field:SerializedName("message")
        val message: String? = null,

        @field:SerializedName("message_html")
        val messageHtml: String? = null,

        @field:SerializedName("app_download_link")
        val appDownloadLink: String? = null,

        @field:SerializedName("fallback")
        val fallback: Fallback? = null
    )
}
