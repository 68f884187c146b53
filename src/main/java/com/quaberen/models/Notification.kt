/*
 * Notification data where every field, including the Long creation time, defaults to null.
 */
package com.quaberen.models

data class Notification(
    val body: String? = null,
    val createdAtInMillis: Long? = null,
    val id: Int? = null,
    val icon: String? = null,
    val actionUrl: String? = null
)
