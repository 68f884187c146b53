/*
 * Wraps a single required User, so one must always be supplied.
 */
package com.quaberen.models

data class ShowReferModel(
    val user: User
)
