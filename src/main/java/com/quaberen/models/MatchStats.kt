/*
 * Selection, captain and vice-captain figures held as nullable, mutable strings.
 */
package com.quaberen.models

data class MatchStats(
        var selectedBy: String? = null,
        var captainBy: String? = null,
        var viceCaptainBy: String? = null
)
