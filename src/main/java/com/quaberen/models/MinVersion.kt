/*
 * Minimum required version, buggy version strings and messages; every field defaults to null.
 */
package com.quaberen.models

data class MinVersion(
    val buggyVersions: List<String>? = null,
    val message: String? = null,
    val messageHtml: String? = null,
    val minVersionRequired: Int? = null
)
