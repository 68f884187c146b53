/*
 * Wraps exactly one required User in a data class with value equality.
 */
package com.quaberen.models

data class FollowUserModel(
    val user: User
)
