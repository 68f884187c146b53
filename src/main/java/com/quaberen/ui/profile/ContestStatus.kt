/*
 * Four constants, each carrying a lowercase string exposed as type.
 */
package com.quaberen.ui.profile

enum class ContestStatus(val type: String) {
    UPCOMING("upcoming"), LIVE("live"), FINISHED("finished"), FEEDS("feed")
}
