/*
 * Match score snapshot; Gson maps the two team score lists from snake_case keys and the other
 * fields by property name.
 */
package com.quaberen.models

import com.google.gson.annotations.SerializedName

data class ScoreInfo(
    val toss: String? = null,
    val matchStatus: String? = null,
    val innings: Innings? = null,
    @SerializedName("current_score_team_1")
    val currentScoreTeam1: List<String>? = null,
    @SerializedName("current_score_team_2")
    val currentScoreTeam2: List<String>? = null
)
