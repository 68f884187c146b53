/*
 * Two constants selecting which follow list UserFollowersActivity requests and titles.
 */
package com.quaberen.ui.profile

enum class FollowType {
    FOLLOWERS, FOLLOWING
}
