/*
 * Wrapper whose single property holds a mutable list of avatars.
 */
package com.quaberen.models

data class AvatarResponse(
    val avatars: ArrayList<AvatarModel>
)
