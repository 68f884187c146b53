/*
 * Holds what one member's comparison shows: a header, captain and vice-captain entries, and titled
 * lists of differing and common players, all as nullable values defaulting to null.
 */
package com.quaberen.models.compare

/**
 * As a data class, its generated equals, hashCode and copy still use contestId, even though the
 * custom toString leaves it out.
 */
data class CompareMemberData(
    val memberId: Int? = null,
    val contestId: Int? = null,
    val memberName: String? = null,
    val compareTeamHeaderData: CompareTeamHeaderData? = null,
    val captainsTitle: String? = null,
    val captainData: CompareTeamData? = null,
    val viceCaptainData: CompareTeamData? = null,
    val diffPlayersTitle: String? = null,
    val diffPlayersDataList: List<CompareTeamData>? = null,
    val commonPlayersTitle: String? = null,
    val commonPlayersDataList: List<CompareTeamData>? = null
) {
    // contestId is left out of the string form
    override fun toString(): String {
        // Null fields print as the text null instead of being skipped.
        return "CompareMemberData(memberId=$memberId, memberName=$memberName, " +
                "compareTeamHeaderData=$compareTeamHeaderData, captainsTitle=$captainsTitle, " +
                "captainData=$captainData, viceCaptainData=$viceCaptainData, " +
                "diffPlayersTitle=$diffPlayersTitle, diffPlayersDataList=$diffPlayersDataList, " +
                "commonPlayersTitle=$commonPlayersTitle, commonPlayersDataList=$commonPlayersDataList)"
    }
}
