/*
 * Mutable match record for JSON mapping, where every field defaults to null so missing keys stay
 * null, and totalPrizes is read from total_prizes.
 */
package com.quaberen.models

import com.google.gson.annotations.SerializedName

data class Match(
        var id: Int? = null,
        var matchNo: Int? = null,
        var eventStartTimeInMillis: Long? = null,
        var matchStatus: String? = null,
        var series: Series? = null,
        var team1: Team? = null,
        var team2: Team? = null,
        var contestsCount: Int? = null,
        var fansPlaying: Int? = null,
        var matchStage: String? = null,
        @SerializedName("total_prizes") var totalPrizes: Int? = null,
        var sportSlug: String? = null,
        var team1Stats: List<TeamStat>? = null,
        var team2Stats: List<TeamStat>? = null,
        var scoreInfo: ScoreInfo? = null
) {
    /**
     * Replaces the generated toString with a subset of id, start time, status, series and both
     * teams, while the generated equals and hashCode still compare every constructor field.
     */
    override fun toString(): String {
        return "Match(id=$id, eventStartTimeInMillis=$eventStartTimeInMillis, matchStatus=$matchStatus, series=$series, team1=$team1, team2=$team2)"
    }
}
