/*
 * Holds a tournament's display data as a read-only tree of contest groups, prizes, rules, sharing
 * links, structure and user, with every field nullable.
 */
package com.quaberen.models.tounament

import com.quaberen.models.Contest
import com.quaberen.models.Prize
import com.quaberen.models.User

/**
 * Every property defaults to null, so `Tournament()` with no arguments is valid and callers must
 * null-check each field before use.
 */
data class Tournament(
        val tournamentContests: List<TournamentContests>? = null,
        val descriptionHtml: String? = null,
        val image: String? = null,
        val prizeTitle: String? = null,
        val prizes: List<Prize>? = null,
        val ruleTitle: String? = null,
        val rules: List<String>? = null,
        val sharingInfo: SharingInfo? = null,
        val title: String? = null,
        val tournamentStructure: TournamentStructure? = null,
        val user: User? = null
) {
    /**
     * The description and title are `var` and can change after creation, but the `contests`
     * reference cannot; equality compares all three fields.
     */
    data class TournamentContests(
            var descriptionHtml: String? = null,
            var title: String? = null,
            val contests: List<Contest>? = null
    )

    /**
     * Stores one string per sharing target plus an image and url, all mutable and null unless set.
     */
    data class SharingInfo(
            var whatsapp: String? = null,
            var twitter: String? = null,
            var facebook: String? = null,
            var default: String? = null,
            var image: String? = null,
            var url: String? = null
    )

}
