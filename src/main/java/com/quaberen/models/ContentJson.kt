/*
 * Holds a room id and password, and prints the password under the label roomPassword.
 */
package com.quaberen.models

data class ContentJson(
    var roomId: String? = null,
    var password: String? = null
) {
    override fun toString(): String {
        return "ContentJson(roomId=$roomId, roomPassword=$password)"
    }
}
