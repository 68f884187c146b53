/*
 * Holds four optional update settings, each defaulting to null when omitted.
 */
package com.quaberen.models

data class ForceUpdateConfig(
    val appDownloadLink: String? = null,
    val mildVersion: MildVersion? = null,
    val minVersion: MinVersion? = null,
    val fallback: Fallback? = null
)
