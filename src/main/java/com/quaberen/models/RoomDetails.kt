/*
 * Mutable holder for a room's id, password and video URL, all nullable.
 */
package com.quaberen.models

data class RoomDetails(
    var roomPassword: String? = null,
    var roomId: String? = null,
    var videoUrl: String? = null
)
