/*
 * Holds one section of content as a data class in which every field is optional, with nested types
 * for a rating, file attachments and a two-card winner display. Every property defaults to null,
 * so a section built from partial data carries only the parts that apply to it, and callers must
 * null-check each field before use.
 */
package com.quaberen.models.section

import com.quaberen.models.ContestMember
import com.quaberen.models.Player
import com.quaberen.models.Prize
import com.quaberen.models.RoomDetails
import com.quaberen.models.SharingInfo
import com.quaberen.models.UserTeam
import com.quaberen.models.Video
import com.google.gson.annotations.SerializedName

/**
 * The var properties roomDetails, players, rating and colorDescription can be replaced after
 * creation, and because they sit in the primary constructor, doing so changes the equals and
 * hashCode results.
 */
data class Section(
        val currentUserMembers: List<ContestMember>? = null,
        val link: String? = null,
        val members: List<ContestMember>? = null,
        val name: String? = null,
        val prizeInfo: String? = null,
        val prizes: List<Prize>? = null,
        var roomDetails: RoomDetails? = null,
        val rules: List<String>? = null,
        val title: String? = null,
        val message: String? = null,
        val absoluteLink: String? = null,
        val descriptionHtml: String? = null,
        val icon: String? = null,
        val image: String? = null,
        val rounds: List<Round>? = null,
        val userTeams: List<UserTeam>? = null,
        val classicTeams: List<UserTeam>? = null,
        var players: List<Player>? = null,
        var rating: Rating? = null,
        val videos: List<Video>? = null,
        val attachments: List<Attachment>? = null,
        val inviteCode: String? = null,
        var colorDescription: List<Round.ColorDescription>? = null,
        val winner: Winner? = null
) {
        data class Rating(
                val id: Int? = null,
                val value: Int? = null,
                val reviewDescription: String? = null)

        /**
         * deleted is the only non-null field here and starts as false, so it can be toggled
         * without a null check.
         */
        data class Attachment(
                val id: Int? = null,
                val resourceUrl: String? = null,
                var deleted: Boolean = false,
                val dummyResourceUrl: String? = null
        )

        /**
         * The two cards are read from the JSON keys card_1 and card_2 through Gson's
         * SerializedName.
         */
        data class Winner(
                @SerializedName("card_1")
                val card1: Card? = null,
                @SerializedName("card_2")
                val card2: Card? = null,
                val shareInfo: SharingInfo? = null,
                val titleHtml: String? = null
        )

        /**
         * The colours and title are kept as raw strings, and nothing here checks their format.
         */
        data class Card(
                val bgColor: String? = null,
                val color: String? = null,
                val descriptionHtml: String? = null,
                val title: String? = null
        )
}
