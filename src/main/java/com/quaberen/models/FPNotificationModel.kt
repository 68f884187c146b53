/*
 * Carries the fields of one push notification: text, icon and image, action and URL targets, type
 * and subtype, channel and a nested ContentJson.
 */
package com.quaberen.models

/**
 * Every property is mutable with a default, so an instance can start empty and be filled field by
 * field. storePostDisplay defaults to false and currentUserId to 0, so these two are never null.
 */
data class FPNotificationModel(
        var title: String? = null,
        var body: String? = null,
        var action: String? = null,
        var actionUrl: String? = null,
        var clickAction: String? = null,
        var storePostDisplay: Boolean = false,
        var currentUserId: Int = 0,
        var icon:String? = null,
        var image:String? = null,
        var notificationType:String? = null,
        var notificationSubType:String? = null,
        var channel: String? = null,
        var contentJson: ContentJson? = null
) {
    /**
     * Lists every property, with contentJson placed last.
     */
    override fun toString(): String {
        return "FPNotificationModel(title=$title, body=$body, action=$action, actionUrl=$actionUrl, clickAction=$clickAction, storePostDisplay=$storePostDisplay, currentUserId=$currentUserId, icon=$icon, image=$image, notificationType=$notificationType, notificationSubType=$notificationSubType, channel=$channel), contentJson=$contentJson"
    }
}
