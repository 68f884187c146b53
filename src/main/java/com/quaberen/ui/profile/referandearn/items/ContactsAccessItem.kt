package com.quaberen.ui.profile.referandearn.items

/**
 * The row asking for contacts access, which shows the sync state while contacts upload.
 */
typealias ContactsAccessItem = ContactPermissionItem
