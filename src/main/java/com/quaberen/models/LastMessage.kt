/*
 * Wraps the text of a last message, which may be null.
 */
package com.quaberen.models

data class LastMessage(
    val message: String? = null
)
