/*
 * Maps one billing charge JSON object through Gson, with an optional nested info object decoded
 * into Info.
 */
package com.quaberen.models

import com.google.gson.annotations.SerializedName

/**
 * value is the only property with no default, so code building a charge directly must always pass
 * it.
 */
data class BillingCharge(

    @field:SerializedName("text")
    val text: String? = null,

    @field:SerializedName("value")
    val value: Double,

    @field:SerializedName("value_html")
    val valueHtml: String? = null,

    @field:SerializedName("color")
    val color: String? = null,

    @field:SerializedName("info")
    val info: Info? = null
) {
    data class Info(
        @SerializedName("info_html")
        val infoHtml: String? = null,
        @SerializedName("title")
        val title: String? = null
    )
}
