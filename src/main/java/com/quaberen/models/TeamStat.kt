/*
 * Holds one team entry's batting, bowling, fielding and bonus scores with a total. It also holds
 * raw figures such as runs, balls, maidens and wickets, plus an optional Player.
 */
package com.quaberen.models

/**
 * Every parameter has a default, so a no-argument constructor exists. Overs is text, unlike the
 * other counts.
 */
data class TeamStat(val id: Int = 0,
                    val battingScore: Int? = null,
                    val bowlingScore: Int? = null,
                    val fieldingScore: Int? = null,
                    val bonusScore: Int? = null,
                    val totalScore: Int? = null,
                    val runs: Int? = null,
                    val balls: Int? = null,
                    val overs: String? = null,
                    val maidens: Int? = null,
                    val runsGiven: Int? = null,
                    val wickets: Int? = null,
                    val player: Player? = null)
