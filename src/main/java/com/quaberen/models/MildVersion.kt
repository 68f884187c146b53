/*
 * Optional version number with plain and HTML messages, each defaulting to null.
 */
package com.quaberen.models

data class MildVersion(
    val message: String? = null,
    val messageHtml: String? = null,
    val version: Int? = null
)
