/*
 * Holds one group chat message as Firebase Realtime Database maps it; annotated properties use
 * snake_case keys both ways, the others their Kotlin names.
 */
package com.quaberen.models

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName

@Keep
data class GroupMessage(
    @get:PropertyName("created_at_in_millis") @set:PropertyName("created_at_in_millis") var createdAtInMillis: Long? = null,
    @get:PropertyName("display_time") @set:PropertyName("display_time") var displayTime: String? = null,
    var id: Int? = null,
    @get:PropertyName("identifier_key") @set:PropertyName("identifier_key") var identifierKey: String? = null,
    var message: String? = null,
    @get:PropertyName("message_type") @set:PropertyName("message_type") var messageType: String? = null,
    var user: User? = null,
    @get:PropertyName("current_user_slug") @set:PropertyName("current_user_slug") var currentUserSlug: String? = null,
    var groupUuidId: String? = null,
    var messageable: Messageable? = null
) {
    /**
     * No-argument form starts createdAtInMillis and id at 0 and identifierKey empty, unlike the
     * null defaults.
     */
    constructor() : this(0, null, 0, "", null, null, null, null, null, null)

    /**
     * Points the message at a contest or a user team; either may be null.
     */
    data class Messageable(
        var contest: Contest? = null,
        var userTeam: UserTeam? = null
    )
}
