/*
 * Mutable group record keyed by a required groupUuidId; other fields default to null, or false for
 * the two flags.
 */
package com.quaberen.models

data class Group(
    var groupUuidId: String,
    var image: String? = null,
    var lastMessage: LastMessage? = null,
    var lastMessageTimeDisplay: String? = null,
    var name: String? = null,
    var unreadMessageCount: Int? = null,
    var groupType: String? = null,
    var membersCount: Int?= null,
    var isMuted: Boolean = false,
    var isCurrentUserAdmin: Boolean = false,
    var uniqJoiningLink: String? = null,
    var insertedAt: Long? = null
) {
    // insertedAt is not part of the text form
    override fun toString(): String {
        // Only toString is replaced, so equals, hashCode and copy still include insertedAt: groups
        // that print alike may compare unequal.
        return "Group(groupUuidId='$groupUuidId', image=$image, lastMessage=$lastMessage, " +
                "lastMessageTimeDisplay=$lastMessageTimeDisplay, name=$name, " +
                "unreadMessageCount=$unreadMessageCount, groupType=$groupType, membersCount=$membersCount, " +
                "isMuted=$isMuted, isCurrentUserAdmin=$isCurrentUserAdmin, uniqJoiningLink=$uniqJoiningLink)"
    }
}
