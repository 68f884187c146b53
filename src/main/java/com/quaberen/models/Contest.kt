/*
 * Describes a contest record and the pieces nested in it as plain data, with no logic beyond
 * equality and text output in a few nested types. Firebase Realtime Database reads and writes the
 * snake_case keys given by @PropertyName on each getter and setter. Gson follows @SerializedName
 * where it is present, on sharingInfo and userContestMembers. Nested classes hold display status,
 * colors, tags, help and refund sections, the join button and coin discount data. Only ContestTag
 * overrides equals and hashCode, and ContestTag and RefundableItems override toString.
 */
package com.quaberen.models

import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor, which Firebase's
 * object mapper needs; properties are var so its setters can fill them. Absent counts and times
 * stay null, flags stay false, home, discover and myContest stay 0, and contestInfo is an empty
 * list rather than null.
 */
data class Contest(
    var contestDetails: ContestDetails? = null,
    @get:PropertyName("contest_access") @set:PropertyName("contest_access") var contestAccess: String? = null,
    @get:PropertyName("contest_type") @set:PropertyName("contest_type") var contestType: String? = null,
    @get:PropertyName("end_time_in_millis") @set:PropertyName("end_time_in_millis") var endTimeInMillis: Long? = null,
    @get:PropertyName("entry_fee") @set:PropertyName("entry_fee") var entryFee: Double? = null,
    @get:PropertyName("event_details") @set:PropertyName("event_details") var eventDetails: EventDetails? = null,
    var id: Int? = null,
    @get:PropertyName("is_liked_by_current_user") @set:PropertyName("is_liked_by_current_user") var isLikedByCurrentUser: Boolean = false,
    @get:PropertyName("created_at_in_millis") @set:PropertyName("created_at_in_millis") var createdAtInMillis: Long? = null,
    @get:PropertyName("members_count") @set:PropertyName("members_count") var membersCount: Int? = null,
    @get:PropertyName("members_limit") @set:PropertyName("members_limit") var membersLimit: Int? = null,
    @get:PropertyName("prize_amount") @set:PropertyName("prize_amount") var prizeAmount: Int? = null,
    @get:PropertyName("start_time_in_millis") @set:PropertyName("start_time_in_millis") var startTimeInMillis: Long? = null,
    var topic: Topic? = null,
    var user: User? = null,
    @get:PropertyName("winner_count") @set:PropertyName("winner_count") var winnerCount: Int? = null,
    @get:PropertyName("eventable_id") @set:PropertyName("eventable_id") var eventableId: Int? = null,
    @get:PropertyName("contest_info") @set:PropertyName("contest_info") var contestInfo: List<String> = emptyList(),
    @get:PropertyName("invite_code") @set:PropertyName("invite_code") var inviteCode: String? = null,
    @SerializedName("sharing_info_app")
    @get:PropertyName("sharing_info_app") @set:PropertyName("sharing_info_app")
    var sharingInfo: SharingInfo? = null,
    var joiningBtnInfo: JoiningBtnInfo? = null,
    @SerializedName("new_user_contest_members") var userContestMembers: List<ContestMember>? = null,
    var contestTags: List<ContestTag>? = null,
    @get:PropertyName("thumbnail_image_large") @set:PropertyName("thumbnail_image_large") var thumbnailImageLarge: String? = null,
    var isAllowedToEnterRoomDetails: Boolean = false,
    var isAllowedToEdit: Boolean = false,
    var coinDiscountInfo: CoinDiscountInfo? = null,
    var coinDiscountValue: Int? = null,
    var coinsForDiscount: Int? = null,
    var discountInfo: String? = null,
    var home: Long = 0,
    var discover: Long = 0,
    var myContest: Long = 0,
    // UI Attributes
    var status: Status? = null,
    var title: String? = null,
    var membersLeftText: String? = null,
    var prizeAmountText: String? = null,
    var contestIcon: String? = null,
    var isJoinedByCurrentUser: Boolean = false,
    val roundContestColor: RoundContestColor? = null,
    //Date
    var startTimeStr: String? = null,
    var contestJoiningType: String? = null,
    var protectedContest: Boolean = false,
    val helpAndSupport: HelpAndSupport? = null,
    //Bool
    var isCompareAllowed:Boolean = false,
    var maxEntriesAllowed:Int? = null,
    //String
    var feedTag: String? = null,
    //Bool
    var isAllowedToDelete: Boolean = false) {
    data class Status(
        val text: String? = null,
        val color: String? = null
    )

    // Unlike most classes here, details and slots have no default, so both must be given on
    // construction; only disable falls back to false.
    data class RoundContestColor(
        val disable: Boolean = false,
        val details: SlotsColor,
        val slots: SlotsColor
    )

    data class SlotsColor(
        val color: String? = null,
        val bgcolor: String? = null,
        val brcolor: String? = null
    )

    data class ContestTag(
        val attr: String? = null,
        val desc: String? = null,
        val materialIcon: String? = null,
        val color: String? = null) {
        // A tag also equals the plain attribute string it carries
        override fun equals(other: Any?): Boolean {
            if (other is String) {
                // Only attr is checked here, so ContestTag(attr = "new", color = "red") equals
                // "new" whatever desc, icon or color hold; calling equals on the String with the
                // tag as argument returns false.
                return this.attr == other
            }
            // For non-String input, all four properties are compared.
            if (other !is ContestTag) return false
            return attr == other.attr && desc == other.desc &&
                materialIcon == other.materialIcon && color == other.color
        }

        /**
         * Hashes only attr and desc, so two tags with equal attr and desc but different icon or
         * color share a hash while equals still tells them apart.
         */
        override fun hashCode(): Int {
            // Built as 31 * hash(attr) + hash(desc), with null counting as 0; for attr null and
            // desc "a" the result is 31 * 0 + 97 = 97.
            var result = attr?.hashCode() ?: 0
            result = 31 * result + (desc?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Leaves out materialIcon and color, so tags that differ only there print the same.
            return "ContestTag(attr=$attr, desc=$desc)"
        }

    }

    data class HelpAndSupport(
        val title: String? = null,
        var sections: List<Sections>? = null,
        var claimRefunds: ClaimRefunds? = null
    )

    data class ClaimRefunds(
        val show: Boolean = false,
        var refundReasons: List<RefundReason>? = null,
        var refundableItems: List<RefundableItems>? = null
    ) {

    }

    data class RefundableItems(
        val id: Int? = 0,
        val value: String = ""
    ) {
        /**
         * Returning value alone means anything that renders an item through toString shows just
         * that text, and items with equal value but different id print alike.
         */
        override fun toString(): String {
            return value
        }
    }

    data class RefundReason(
        val id: Int? = 0,
        val reason: String? = null
    )

    data class Sections(
        val id: Int? = 0,
        val name: String? = null,
        val absoluteLink: String? = null,
        val link: String? = null,
        var faqs: List<Faqs>? = null
    )

    // contactCreatorBtn has no default and must be passed; answerHtml may be null, while
    // answerAndroidHtml falls back to an empty string.
    data class Faqs(
        val question: String = "",
        val answerHtml: String? = null,
        val answerAndroidHtml: String = "",
        val contactCreatorBtn: Boolean
    )

    data class JoiningBtnInfo(
        val action: String? = null,
        val text: String? = null,
        val joinWith: String? = null,
        val disabled: Boolean = false)

    // entryFee here is an Int, while Contest.entryFee is a nullable Double; notAllowedReason is
    // the one var, so it can be set after construction.
    data class CoinDiscountInfo(val isAllowedToJoinWithDiscount: Boolean = false,
                                val currentUserCoinBalance: Int? = null,
                                val entryFee: Int? = null,
                                var notAllowedReason: String? = null)

    // Per-team result fields, all nullable and var, so any subset may be absent.
    data class UserContestMember(
        var teamId: Int? = null, var teamNo: Int? = null, var score: Double? = null, var rankForPrize: Int? = null,
        var winningAmount: Double? = null, var inGameName: String? = null, var pubgCharacterId: String? = null,
        var kills: Int? = null)
}
