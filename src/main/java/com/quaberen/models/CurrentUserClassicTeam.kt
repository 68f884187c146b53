/*
 * Carries the free-transfers value as nullable text rather than a number.
 */
package com.quaberen.models

data class CurrentUserClassicTeam(
        val freeTransfers: String? = null)
