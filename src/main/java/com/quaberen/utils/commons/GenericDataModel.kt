/*
 * Holds a result message, a response code and a success flag; only the message can be reassigned
 * after construction.
 */
package com.quaberen.utils.commons

data class GenericDataModel(
        var message: String,
        val responseCode: Int,
        val isSuccessful: Boolean
)
