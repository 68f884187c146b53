/*
 * Holds a contest member record, with nested types for the member's in-game entry and for its
 * contest, each with hand-written equality, hashing and text output. A member is identified by id
 * alone. The entry type compares every constructor field, and the contest type compares its two
 * ids. These overrides replace the data-class versions of equals, hashCode and toString. copy and
 * the component functions still come from the data class.
 */
package com.quaberen.models

/**
 * Only contestMemberId has to be supplied; every other field defaults to null, so partly filled
 * records can be built.
 */
data class ContestMember(
        val id: Int? = null,
        var rank: Int? = null,
        val score: Double? = null,
        val teamNo: Int? = null,
        val user: User? = null,
        var contestId: Int? = null,
        var isCurrentUserMember: Boolean? = null,
        var type: String? = null,
        var contestMemberId: String,
        var contest: Contest? = null,
        var contestMemberable: ContestMemberable? = null,
        var winningAmountHtml: String? = null,
        val paidAmount: Double? = null,
        val winningAmount: Double? = null,
        var createdAtInMillis: Long? = null,
        var createdAtStrSmall: String? = null
) {
    /**
     * Equality ignores every field except id, so two records with the same id but a different
     * score or rank count as one in sets and distinct(). Two records whose id is null are also
     * equal to each other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContestMember) return false

        return id == other.id
    }

    /**
     * Agrees with equals by hashing id alone, with null mapped to 0; an id of 42 hashes to 42.
     * Because id is a val, the hash stays fixed even when the var fields change.
     */
    override fun hashCode(): Int {
        val result = id ?: 0
        return result
    }

    data class ContestMemberable(
            var eventTeamId: Int? = null,
            var id: Int? = null,
            var playersCount: Int = 0,
            var userId: Int? = null,
            var pubgId: Int? = null,
            var kills: Int = 0,
            var position: Int? = null,
            var inGameName: String? = null,
            var pubgCharacterId: String? = null,
            var pubgTeamNo: String? = null,
            var createdAt: String? = null,
            var updatedAt: String? = null,
            var mobileNo: String? = null,
            var slot: String? = null,
            var teamLogo: String? = null,
            var teamName: String? = null,
            var sumFreeSubUsed: String = "0",
            var squadPlayers: List<SquadPlayer>? = null,
            var squadPlayersInfo: List<SquadPlayerInfo>? = null,
            var score1: String? = null,
            var score2: String? = null,
            val gameAccount: User.GameAccount? = null,
            val gameAccounts: List<User.GameAccount>? = null
    ) {
        /**
         * Compares every constructor property in declaration order and returns false at the first
         * difference; the lists are compared element by element.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContestMemberable) return false

            if (eventTeamId != other.eventTeamId) return false
            if (id != other.id) return false
            if (playersCount != other.playersCount) return false
            if (userId != other.userId) return false
            if (pubgId != other.pubgId) return false
            if (kills != other.kills) return false
            if (position != other.position) return false
            if (inGameName != other.inGameName) return false
            if (pubgCharacterId != other.pubgCharacterId) return false
            if (pubgTeamNo != other.pubgTeamNo) return false
            if (createdAt != other.createdAt) return false
            if (updatedAt != other.updatedAt) return false
            if (mobileNo != other.mobileNo) return false
            if (slot != other.slot) return false
            if (teamLogo != other.teamLogo) return false
            if (teamName != other.teamName) return false
            if (sumFreeSubUsed != other.sumFreeSubUsed) return false
            if (squadPlayers != other.squadPlayers) return false
            if (squadPlayersInfo != other.squadPlayersInfo) return false
            if (score1 != other.score1) return false
            if (score2 != other.score2) return false
            if (gameAccount != other.gameAccount) return false
            if (gameAccounts != other.gameAccounts) return false

            return true
        }

        /**
         * Folds each field in with the 31-multiplier scheme, where null adds 0 and the Int fields
         * add their own value. Every field is a var, so changing one alters the hash of an
         * instance already stored in a hash-based set or map.
         */
        override fun hashCode(): Int {
            var result = eventTeamId?.hashCode() ?: 0
            result = 31 * result + (id?.hashCode() ?: 0)
            result = 31 * result + playersCount
            result = 31 * result + (userId?.hashCode() ?: 0)
            result = 31 * result + (pubgId?.hashCode() ?: 0)
            result = 31 * result + kills
            result = 31 * result + (position?.hashCode() ?: 0)
            result = 31 * result + (inGameName?.hashCode() ?: 0)
            result = 31 * result + (pubgCharacterId?.hashCode() ?: 0)
            result = 31 * result + (pubgTeamNo?.hashCode() ?: 0)
            result = 31 * result + (createdAt?.hashCode() ?: 0)
            result = 31 * result + (updatedAt?.hashCode() ?: 0)
            result = 31 * result + (mobileNo?.hashCode() ?: 0)
            result = 31 * result + (slot?.hashCode() ?: 0)
            result = 31 * result + (teamLogo?.hashCode() ?: 0)
            result = 31 * result + (teamName?.hashCode() ?: 0)
            result = 31 * result + sumFreeSubUsed.hashCode()
            result = 31 * result + (squadPlayers?.hashCode() ?: 0)
            result = 31 * result + (squadPlayersInfo?.hashCode() ?: 0)
            result = 31 * result + (score1?.hashCode() ?: 0)
            result = 31 * result + (score2?.hashCode() ?: 0)
            result = 31 * result + (gameAccount?.hashCode() ?: 0)
            result = 31 * result + (gameAccounts?.hashCode() ?: 0)
            return result
        }

        /**
         * Prints only the fields from eventTeamId to updatedAt, and skips position; every field
         * declared after updatedAt is left out.
         */
        override fun toString(): String {
            return "ContestMemberable(eventTeamId=$eventTeamId, id=$id, playersCount=$playersCount, userId=$userId, pubgId=$pubgId, kills=$kills, inGameName=$inGameName, pubgCharacterId=$pubgCharacterId, pubgTeamNo=$pubgTeamNo, createdAt=$createdAt, updatedAt=$updatedAt)"
        }
    }

    data class Contest(
            val eventableId: Int? = null,
            val id: Int? = null
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Contest) return false

            if (eventableId != other.eventableId) return false
            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            // Calling hashCode on a nullable Int gives 0 for null. So eventableId 3 and id 7 give
            // 31*3+7=100, and two null ids give 0.
            var result = eventableId.hashCode()
            result = 31 * result + id.hashCode()
            return result
        }

        override fun toString(): String {
            return "Contest(eventableId=$eventableId, id=$id)"
        }
    }

    /**
     * Leaves out paidAmount, winningAmount and the creation-time fields. contestMemberId is
     * wrapped in single quotes, and contest and contestMemberable print through their own toString
     * overrides.
     */
    override fun toString(): String {
        return "ContestMember(id=$id, rank=$rank, score=$score, teamNo=$teamNo, user=$user, contestId=$contestId, isCurrentUserMember=$isCurrentUserMember, type=$type, contestMemberId='$contestMemberId', contest=$contest, contestMemberable=$contestMemberable, winningAmountHtml=$winningAmountHtml)"
    }
}
