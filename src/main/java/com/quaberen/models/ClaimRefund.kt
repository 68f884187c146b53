/*
 * Maps a refund claim JSON object through Gson; apart from the numeric id, every property is a
 * nullable string.
 */
package com.quaberen.models

import com.google.gson.annotations.SerializedName

/**
 * id defaults to 0 rather than null, so a claim built without an id reads 0.
 */
data class ClaimRefund(

	@field:SerializedName("id")
	val id: Int? = 0,

	@field:SerializedName("status")
	val status: String? = null,

	@field:SerializedName("claim_id_html")
	val claimIdHtml: String? = null,

	@field:SerializedName("status_text")
	val statusText: String? = null,

	@field:SerializedName("reason_text")
	val reasonText: String? = null,

	@field:SerializedName("time_text")
	val timeText: String? = null
)
