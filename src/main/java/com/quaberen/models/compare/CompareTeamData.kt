/*
 * Carries one row of a side-by-side team comparison, pairing each current-team value with the
 * matching compared-team value.
 */
package com.quaberen.models.compare

import com.quaberen.models.Team

/**
 * All fields default to null, so either side can be left out; scores are held as strings, not
 * numbers.
 */
data class CompareTeamData(
        val currentTeamCaptainText: String? = null,
        val compareTeamCaptainText: String? = null,

        val currentTeamPlayerImage: String? = null,
        val compareTeamPlayerImage: String? = null,
        val currentTeamPlayerName: String? = null,
        val compareTeamPlayerName: String? = null,
        val currentTeamPlayerStyle: String? = null,
        val compareTeamPlayerStyle: String? = null,

        val currentTeamPlayerTeam: Team? = null,
        val compareTeamPlayerTeam: Team? = null,

        val currentTeamScore: String? = null,
        val compareTeamScore: String? = null
)
