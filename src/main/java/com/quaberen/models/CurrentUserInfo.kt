/*
 * Holds budget text, a nullable player count and a validity flag that defaults to false.
 */
package com.quaberen.models

data class CurrentUserInfo(
        val currentBudgetFullStr: String? = null,
        val playersCount: Int? = null,
        val validTeam: Boolean = false)
