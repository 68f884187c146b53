/*
 * Carries header values for a team comparison: user image and name, team and total score for each
 * side, plus one shared lead text.
 */
package com.quaberen.models.compare

data class CompareTeamHeaderData(
        val currentTeamUserImage: String? = null,
        val compareTeamUserImage: String? = null,
        val currentTeamUserName: String? = null,
        val compareTeamUserName: String? = null,

        val currentTeamTeam: String? = null,
        val compareTeamTeam: String? = null,

        val currentTeamTotalScore: String? = null,
        val compareTeamTotalScore: String? = null,

        val headerLeadText: String? = null
)
