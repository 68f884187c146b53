/*
 * A plain data model for a user profile, with nested records for payout details, contest-creation
 * access and pack offers, ratings and linked game accounts. Every constructor parameter has a
 * default, so each class can be built with no arguments and filled in by a serializer. Money
 * balances are held as strings, while coin and reward totals are Ints that start at 0.
 */
package com.quaberen.models

import com.google.firebase.database.PropertyName
import com.google.gson.annotations.SerializedName

/**
 * Firebase reads and writes profileStatus and fullName under the keys profile_status and full_name
 * through the getter and setter annotations. The next_level name on nextLevel is a Gson mapping
 * only, so Firebase still uses the Kotlin property name for it.
 */
data class User(
    var image: String? = null,
    var username: String? = null,
    @get:PropertyName("profile_status")
    @set:PropertyName("profile_status")
    var profileStatus: String? = null,
    var cricketLevel: CricketLevel? = null,
    @get:PropertyName("full_name")
    @set:PropertyName("full_name")
    var fullName: String? = null,
    var slug: String = "",
    var aboutMe: String? = null,
    var followerCount: Int? = null,
    var followingCount: Int? = null,
    var contestsCount: Int? = null,
    @SerializedName("next_level")
    var nextLevel: CricketLevel? = null,
    var isCurrentUserFollowing: Boolean = false,
    var showReferScreen: Boolean? = false,
    var currentBalance: String? = null,
    var unusedBalance: String? = null,
    var winningBalance: String? = null,
    var totalBalance: String? = null,
    var coinBalance: Int = 0,
    var accountApproved: Boolean = false,
    var totalRewardCoins: Int = 0,
    var totalRewardBalance: Int = 0,
    var reference: Reference? = null,
    var mobileApproved: Boolean = false,
    var pancardApproved: Boolean = false,
    var isCurrentUserAllowedToRedeem: Boolean = false,
    var mobileNo: String? = null,
    var pancardStatus: String? = null,
    var bhimUpi: BhimUpi? = null,
    var bankDetails: BankDetails? = null,
    var accessAndControl: AccessAndControl? = null,
    val pubgCreationRequirement: PubgCreationRequirement? = null,
    var email: String? = null,
    var dob: String? = null,
    var ratings: Ratings? = null,
    val gameAccounts: List<GameAccount>? = null,
    var verifiedAccount: Boolean? = null
) {

    // status is the only mutable field here, so it can be updated in place while the UPI string,
    // name and id stay fixed.
    data class BhimUpi(
        var status: String? = null,
        val upiStr: String? = null,
        val name: String? = null,
        val id: Int? = null
    )

    data class BankDetails(
        val accountHolderName: String? = null,
        val bankName: String? = null,
        val status: String? = null,
        val accountNo: String? = null
    )

    // Wraps the contest-creation permissions, so callers must null-check both this object and its
    // createPubgContest.
    data class AccessAndControl(
        var createPubgContest: CreatePubgContest? = null
    )

    data class CreatePubgContest(
        val access: Boolean = false,
        val paidContest: Boolean = false,
        val classicAccess: Boolean = false,
        val url: String? = null
    )

    // The contact and text fields default to non-null strings, but packs, rules and readMore stay
    // null when absent and need null checks before iteration.
    data class PubgCreationRequirement(
        val demoVideoUrl: String? = null,
        val contactEmail: String = "",
        val subjectLine: String = "",
        val contactNumber: String = "",
        val whatsappContactNumber: String = "",
        val whatsappText: String = "",
        val packs: List<Packs>? = null,
        val rules: List<String>? = null,
        val readMore: List<String>? = null
    )

    data class Packs(
        val id: Int = 0,
        val setupCostOffer: Int = 0,
        val setupCost: Int = 0,
        val desc: String? = null,
        val validity: String? = null
    )

    data class Ratings(
        val averageRating: String? = null,
        val totalReviews: String? = null,
        val bgcolor: String? = null,
        val color: String? = null
    )

    // Identity is the id alone. Two accounts with id 5 but different status or inGameName count as
    // equal and collapse to one in a set, and two accounts with null ids are also equal.
    data class GameAccount(
        val bgColor: String? = null,
        val characterId: String? = null,
        val gameLevel: String? = null,
        var gameName: String? = null,
        val icon: String? = null,
        val id: Int? = null,
        val inGameName: String? = null,
        var isAllowedEdit: Boolean = false,
        val slug: String? = null,
        val status: String? = null,
        val user: User? = null,
        var role: String? = null,
        var rejectionReason: String? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as GameAccount

            // Only the id is compared once the exact class matches, so a subclass instance never
            // equals a GameAccount.
            if (id != other.id) return false

            return true
        }

        /**
         * Hashes id alone, as equals compares it alone; a null id counts as 0.
         */
        override fun hashCode(): Int {
            return id ?: 0
        }

        override fun toString(): String {
            // rejectionReason is not printed. The nested user prints through User.toString, which
            // leaves out gameAccounts, so printing an account does not loop back into its own
            // list.
            return "GameAccount(bgColor=$bgColor, characterId=$characterId, gameLevel=$gameLevel, gameName=$gameName, icon=$icon, id=$id, inGameName=$inGameName, isAllowedEdit=$isAllowedEdit, slug=$slug, status=$status, user=$user, role=$role)"
        }
    }

    override fun toString(): String {
        // Replaces the data-class default and prints only the first 21 properties, ending at
        // totalRewardBalance. Reference, approvals, contact, payout, ratings and gameAccounts do
        // not appear in logs.
        return "User(image=$image, username=$username, profileStatus=$profileStatus, cricketLevel=$cricketLevel, fullName=$fullName, slug='$slug', aboutMe=$aboutMe, followerCount=$followerCount, followingCount=$followingCount, contestsCount=$contestsCount, nextLevel=$nextLevel, isCurrentUserFollowing=$isCurrentUserFollowing, showReferScreen=$showReferScreen, currentBalance=$currentBalance, unusedBalance=$unusedBalance, winningBalance=$winningBalance, totalBalance=$totalBalance, coinBalance=$coinBalance, accountApproved=$accountApproved, totalRewardCoins=$totalRewardCoins, totalRewardBalance=$totalRewardBalance)"
    }

}
