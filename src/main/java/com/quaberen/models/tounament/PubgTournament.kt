/*
 * Models a tournament as Slot entries plus SlotHeader groups, each pairing a slot time string with
 * its Slots; color legend entries reuse Round.ColorDescription.
 */
package com.quaberen.models.tounament

import com.quaberen.models.Contest
import com.quaberen.models.section.Round

data class PubgTournament(
        val id: Int? = null,
        val contests: List<Slot>? = null,
        val colorDescription: List<Round.ColorDescription>? = null,
        var slotHeader: List<SlotHeader>? = null

) {
    data class Slot(
            val id: Int? = null,
            val startTimeInMillis: Long? = null,
            val startTimeStr: String? = null,
            val startTimeStrSmall: String? = null,
            val title: String? = null,
            val roundContestColor: Contest.RoundContestColor? = null
    ) {
        override fun toString(): String {
            // Omits title, startTimeStrSmall and roundContestColor from the text.
            return "Slot(id=$id, startTimeInMillis=$startTimeInMillis, startTimeStr=$startTimeStr)"
        }
    }

    data class SlotHeader(
        var slotTime: String,
        var subItems: ArrayList<Slot>
    ){
        // Headers are equal when their slot time matches; sub items are ignored.
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // Exact class comparison means no subclass instance equals a SlotHeader.
            if (other == null || other::class.java != SlotHeader::class.java){
                return false
            }
            return slotTime == (other as SlotHeader).slotTime
        }

        /**
         * Hashes only slotTime to stay consistent with equals, so a HashSet keeps one header per
         * time string.
         */
        override fun hashCode(): Int {
            return slotTime.hashCode()
        }
    }
}
