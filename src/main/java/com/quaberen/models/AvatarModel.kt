/*
 * One selectable avatar: a numeric id paired with an image string.
 */
package com.quaberen.models

data class AvatarModel(
    val id: Int,
    val image: String
)
