/*
 * Holds one event's details as mapped from Firebase Realtime Database. Every parameter has a
 * default, so Kotlin also generates the no-argument constructor that Firebase uses when it builds
 * objects from data.
 */
package com.quaberen.models

import com.google.firebase.database.PropertyName

/**
 * PropertyName sits on both getter and setter, so reading and writing use the same snake_case
 * keys, such as "match_stage" and "matches_count".
 */
data class EventDetails(var id: Int? = null,
                        var team1: Team? = null,
                        var team2: Team? = null,
                        @get:PropertyName("match_stage") @set:PropertyName("match_stage") var matchStage: String? = null,
                        var name: String? = null,
                        @get:PropertyName("matches_count") @set:PropertyName("matches_count") var matchesCount: Int? = null,
                        var slug: String? = null,
                        val series: Series? = null,
                        val sportSlug: String? = null) {
    // sportSlug is left out of the string form
    override fun toString(): String {
        return "EventDetails(id=$id, team1=$team1, team2=$team2, matchStage=$matchStage, name=$name, matchesCount=$matchesCount, slug=$slug, series=$series)"
    }
}
