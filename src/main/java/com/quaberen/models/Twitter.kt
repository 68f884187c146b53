/*
 * Pairs a text with a url, both nullable and defaulting to null.
 */
package com.quaberen.models

data class Twitter(
        val text: String? = null,
        val url: String? = null)
