/*
 * Holds the JSON body object as a map whose string keys and values may be null.
 */
package com.quaberen.models

import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class CashFreePaymentResponse(

	@field:SerializedName("body")
	val body: HashMap<String?, String?>? = null
)
