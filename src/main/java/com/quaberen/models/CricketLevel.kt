/*
 * Describes one cricket level: its number, name, minimum XP and XP points, all nullable and
 * defaulting to null.
 */
package com.quaberen.models

data class CricketLevel(
    val level: Int? = null,
    val levelName: String? = null,
    val minXp: Int? = null,
    val xpPoints: Int? = null
) {
    override fun toString(): String {
        return "CricketLevel(level=$level, levelName=$levelName, minXp=$minXp, xpPoints=$xpPoints)"
    }
}
