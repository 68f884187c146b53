/*
 * Loads and shapes the data for comparing one contest team with another, and for listing a
 * contest's members and followers. loadCompare asks TeamsRepository for a comparison and builds a
 * header row, captain and vice-captain rows, differing-player rows and common-player rows from it.
 * It writes the result through CompareMemberDao instead of posting it, and getCachedCompareMembers
 * and deleteCompareMember read and remove those stored rows. loadContestMembers and loadFollowers
 * first resolve the Contest through fetchContest on the diskIO executor. They then request members
 * and post either a MemberItem list or a single empty-state item. The compare, member and follower
 * subscriptions are added to the compositeDisposable inherited from BaseViewModel.
 */
package com.quaberen.ui.teams.compare

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.contestdetails.ui.pager.header.MemberItem
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.api.ContestsApi
import com.quaberen.data.local.dao.CompareMemberDao
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.repository.TeamsRepository
import com.quaberen.models.Contest
import com.quaberen.models.ContestMember
import com.quaberen.models.Player
import com.quaberen.models.compare.Compare
import com.quaberen.models.compare.CompareMember
import com.quaberen.models.compare.CompareMemberData
import com.quaberen.models.compare.CompareTeamData
import com.quaberen.models.compare.CompareTeamHeaderData
import com.quaberen.utils.PositionLabels
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.CommonItems
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import kotlin.math.max
import java.io.IOException
import io.reactivex.functions.Consumer

/**
 * Keeps no state of its own besides the LiveData fields. Context is used only for string resources
 * and for building MemberItem rows.
 */
class CompareViewModel(
    private val appExecutors: AppExecutors,
    private val teamsRepository: TeamsRepository,
    private val context: Context,
    private val compareTeamsDao: CompareMemberDao,
    private val contestsDao: ContestDao,
    private val contestsApi: ContestsApi
) : BaseViewModel() {

    /**
     * Receives the raw compareMembers list of each successful comparison, duplicates included,
     * before any other section is built.
     */
    val compareMembersLiveData = MutableLiveData<List<CompareMember>>()
    /**
     * Posted by loadContestMembers. It gets one MemberItem per member, or a single EmptyStateItem
     * when the contest is missing, the response is empty, the contest type is unknown or the
     * request fails.
     */
    val membersLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * Follows the same rules as membersLiveData, but loadFollowers fills it from the
     * contestMembersFollowers list.
     */
    val followersLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()

    /**
     * Returns null unless both teams are present. Each captain is looked up by id in that team's
     * own teamPlayers, so a captain missing from teamPlayers still yields a row whose player
     * fields are all null. Both label slots use the same string resource c.
     */
    private fun buildCaptainData(compare: Compare): CompareTeamData? {
        val currentUserTeam = compare.currentUserTeam
        val compareTeam = compare.compareTeam
        if (currentUserTeam != null && compareTeam != null) {
            val myCaptainId = currentUserTeam.captain?.id
            val compCaptainId = compareTeam.captain?.id
            val captain =
                currentUserTeam.teamPlayers?.firstOrNull { myCaptainId == it?.id }
            val compCaptain =
                compareTeam.teamPlayers?.firstOrNull { compCaptainId == it?.id }
            return CompareTeamData(
                context.getString(R.string.c),
                context.getString(R.string.c),
                captain?.photo,
                compCaptain?.photo,
                captain?.displayName,
                compCaptain?.displayName,
                PositionLabels.instance.positionLabel(captain?.style),
                PositionLabels.instance.positionLabel(compCaptain?.style),
                captain?.team,
                compCaptain?.team,
                captain?.score,
                compCaptain?.score
            )
        }
        return null
    }

    /**
     * Mirrors buildCaptainData but matches on viceCaptain ids and uses the vc label. As there, a
     * null id matches any player whose id is also null, or a null entry in teamPlayers.
     */
    private fun buildViceCaptainData(compare: Compare): CompareTeamData? {
        val currentUserTeam = compare.currentUserTeam
        val compareTeam = compare.compareTeam
        if (currentUserTeam != null && compareTeam != null) {
            val myCaptainId = currentUserTeam.viceCaptain?.id
            val compCaptainId = compareTeam.viceCaptain?.id
            val viceCaptain =
                currentUserTeam.teamPlayers?.firstOrNull { myCaptainId == it?.id }
            val compViceCaptain =
                compareTeam.teamPlayers?.firstOrNull { compCaptainId == it?.id }
            return CompareTeamData(
                context.getString(R.string.vc),
                context.getString(R.string.vc),
                viceCaptain?.photo,
                compViceCaptain?.photo,
                viceCaptain?.displayName,
                compViceCaptain?.displayName,
                PositionLabels.instance.positionLabel(viceCaptain?.style),
                PositionLabels.instance.positionLabel(compViceCaptain?.style),
                viceCaptain?.team,
                compViceCaptain?.team,
                viceCaptain?.score,
                compViceCaptain?.score
            )
        }
        return null
    }


    /**
     * Pairs the two teams' differing-player ids by position and resolves each id in its own team's
     * teamPlayers. Null lists count as empty, so two null lists give an empty result.
     */
    private fun buildDiffPlayers(compare: Compare): ArrayList<CompareTeamData> {
        val arrayList = ArrayList<CompareTeamData>()
        val currentUserDiffPlayers = compare.currentUserDiffPlayers ?: ArrayList()
        val compareTeamDiffPlayers = compare.compareTeamDiffPlayers ?: ArrayList()
        // Differing players are paired by index; the shorter list leaves its extra slots unmatched
        for (i in 0 until max(currentUserDiffPlayers.size, compareTeamDiffPlayers.size)) {
            // Reset on every iteration so that a failed lookup on one side cannot reuse the player
            // from the previous pair.
            var player: Player? = null
            var compPlayer: Player? = null
            // When one list is shorter, indexing past its end throws IndexOutOfBoundsException. It
            // is caught here and leaves that side null.
            try {
                val id = currentUserDiffPlayers[i]
                player =
                    compare.currentUserTeam?.teamPlayers?.firstOrNull { it?.id == id }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val id = compareTeamDiffPlayers[i]
                compPlayer = compare.compareTeam?.teamPlayers?.firstOrNull { it?.id == id }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // A row needs both sides. With ids [3, 7, 9] for the user and [4, 8] for the other
            // team, i = 2 finds no compPlayer, so only two rows are returned. An id absent from
            // teamPlayers also drops its row.
            if (player != null && compPlayer != null)
                // Label slots stay null because only the captain and vice-captain rows carry a
                // label.
                arrayList.add(
                    CompareTeamData(
                        null,
                        null,
                        player.photo,
                        compPlayer.photo,
                        player.displayName,
                        compPlayer.displayName,
                        PositionLabels.instance.positionLabel(player.style),
                        PositionLabels.instance.positionLabel(compPlayer.style),
                        player.team,
                        compPlayer.team,
                        player.score,
                        compPlayer.score
                    )
                )
        }
        return arrayList
    }

    /**
     * Converts each shared id with toInt and searches for it in both teams' teamPlayers. An id
     * missing from either team adds no row, and a null commonPlayers list gives an empty result.
     */
    private fun buildCommonPlayers(compare: Compare): ArrayList<CompareTeamData> {
        val compareTeam = compare.compareTeam
        val currentUserTeam = compare.currentUserTeam
        val arrayList = ArrayList<CompareTeamData>()
        compare.commonPlayers?.forEach {
            val id = it?.toInt()
            val player = currentUserTeam?.teamPlayers?.firstOrNull { p -> p?.id == id }
            val compPlayer = compareTeam?.teamPlayers?.firstOrNull { p -> p?.id == id }
            if (player != null && compPlayer != null) {
                arrayList.add(
                    CompareTeamData(
                        null,
                        null,
                        player.photo,
                        compPlayer.photo,
                        player.displayName,
                        compPlayer.displayName,
                        PositionLabels.instance.positionLabel(player.style),
                        PositionLabels.instance.positionLabel(compPlayer.style),
                        player.team,
                        compPlayer.team,
                        player.score,
                        compPlayer.score
                    )
                )
            }
        }
        return arrayList
    }

    @SuppressLint("CheckResult")
    fun loadCompare(myContestMemberId: Int, compareMemberId: Int, memberIds: String?) {


        teamsRepository.compareTeams(myContestMemberId, compareMemberId, memberIds)
            .doOnSubscribe {
                // Registering the disposable lets the inherited compositeDisposable dispose this
                // request together with the ViewModel's other subscriptions.
                compositeDisposable.add(it)
            }
            .subscribe({
                if (it == null) return@subscribe

                compareMembersLiveData.postValue(it.compareMembers)

                val compareMembers = it.compareMembers
                // Drops duplicates by memberId before the name lookup. distinctBy keeps the first
                // entry for each id, so the first name listed for a member wins.
                val compareMembersFiltered =
                    compareMembers?.distinctBy { l -> l.memberId }

                val firstImage = it.currentUserTeam?.user?.image
                val secondImage = it.compareTeam?.user?.image
                val firstName = it.currentUserTeam?.user?.username
                val secondName = it.compareTeam?.user?.username
                // Built as the team string, a space and teamNo. A null teamNo is printed as the
                // text null, for example "<team> null".
                val firstTeamNo = "${context.getString(R.string.team)} ${it.currentUserTeam?.teamNo}"
                val secondTeamNo = "${context.getString(R.string.team)} ${it.compareTeam?.teamNo}"
                val firstScore = it.currentUserTeam?.score
                val secondScore = it.compareTeam?.score
                val totalScoreHtml = it.totalScoreHtml

                val compareTeamHeaderData =
                    CompareTeamHeaderData(
                        firstImage,
                        secondImage,
                        firstName,
                        secondName,
                        firstTeamNo,
                        secondTeamNo,
                        firstScore,
                        secondScore,
                        totalScoreHtml
                    )

                // Either row can be null when one of the teams is missing. The null is passed
                // through to CompareMemberData unchanged.
                val captainData = buildCaptainData(it)
                val viceCaptainData = buildViceCaptainData(it)

                val diffPlayers = buildDiffPlayers(it)
                val commonPlayers = buildCommonPlayers(it)

                // memberId is converted to Int so it can be compared with compareMemberId. If no
                // member matches, the stored name is null.
                val myMember = compareMembersFiltered?.firstOrNull { m ->
                    m.memberId?.toInt() == compareMemberId
                }
                val name = myMember?.memberName

                val compareMemberData =
                    CompareMemberData(
                        compareMemberId,
                        myContestMemberId,
                        name,
                        compareTeamHeaderData,
                        it.captainsHtml,
                        captainData,
                        viceCaptainData,
                        it.playersHtml,
                        diffPlayers,
                        it.commonPlayersHtml,
                        commonPlayers
                    )


                // Runs on whichever thread delivers the repository result. The row is keyed by the
                // compared member and the user's own member, the first two constructor values.
                compareTeamsDao.insertCompareMember(compareMemberData)

            }, ErrorIgnorer)



    }


    @SuppressLint("CheckResult")
    fun loadContestMembers(contestId: Int) {

        appExecutors.diskIO().execute {

            val contest =
                fetchContest(contestId)


            // Without a contest neither the fields nor the MemberItem rows can be built, so the
            // generic error item is shown.
            if (contest == null) {
                membersLiveData.postValue(listOf(CommonItems.EmptyStateItem(context.getString(R.string.something_went_wrong))))
                return@execute
            }


            val contestType = ContestHelper.getContestTypeFromContest(contest)

            // Each contest group requests its own contest_memberable shape: daily, championship,
            // auction, the esports group, and the DAILY_F1/DAILY_PUBG pair. Feed types, unlisted
            // types and a null type send an empty field list.
            val fields = if (contestType == null) "" else {
                when (contestType) {
                    ContestType.DAILY_CONTEST, ContestType.DAILY_FOOTBALL_CONTEST ->
                        "winning_amount_html,id,rank,score,team_no,user{slug,image,username,cricket_level,full_name,verified_account},contest{id,contest_type,eventable_id},contest_memberable{position,event_team_id}"


                    ContestType.CHAMPIONSHIP_CONTEST ->
                        "winning_amount_html,id,rank,score,user{slug,image,username,cricket_level,full_name,verified_account},contest_memberable{position,id,sum_free_sub_used}"


                    ContestType.AUCTION_CONTEST ->
                        "winning_amount_html,id,rank,score,user{slug,image,username,cricket_level,full_name,verified_account},contest_memberable{position,id,players_count}"


                    ContestType.PUBG_CONTEST,
                    ContestType.PUBG_TOURNAMENT,
                    ContestType.PUBG_ROUND,
                    ContestType.PUBG_LITE_CONTEST,
                    ContestType.CALL_OF_DUTY_CONTEST,
                    ContestType.FREE_FIRE_CONTEST -> {
                        "winning_amount_html,id,rank,score,user{slug,image,username,cricket_level,full_name,verified_account},contest_memberable{position,id,score1,score2,team_name,team_logo,squad_players_info,slot,kills,in_game_name,pubg_character_id,mobile_no}"
                    }

                    ContestType.DAILY_F1_CONTEST, ContestType.DAILY_PUBG_CONTEST ->
                        "id,rank,score,team_no,winning_amount_html,contest{id,contest_type,eventable_id},user{slug,image,username,cricket_level,full_name},contest_memberable{id,kills,in_game_name,mobile_no,event_team_id}"

                    ContestType.GENERAL_FEED_CONTEST,
                    ContestType.MATCH_UPDATE_FEED_CONTEST,
                    ContestType.PLAYER_UPDATE_FEED_CONTEST,
                    ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST,
                    ContestType.RATE_MY_TEAM_FEED_CONTEST,
                    ContestType.ASK_FEED_CONTEST -> ""
                    else -> ""

                }
            }


            // Starts the member request from the executor thread. Results and errors are delivered
            // with postValue, so observers receive them on the main thread.
            teamsRepository.getContestMembers(contestId, "all", fields)
                .doOnSubscribe {
                    compositeDisposable.add(it)
                }
                .subscribe({ fpModel ->
                    if (fpModel == null) {
                        membersLiveData.postValue(listOf(CommonItems.EmptyStateItem(context.getString(R.string.something_went_wrong))))
                        return@subscribe
                    }
                    val contestMembers = fpModel.contestMembers
                    // A null or empty member list shows no_members instead of an empty list, so
                    // the screen always has at least one item.
                    if (contestMembers == null || contestMembers.isEmpty()) {
                        membersLiveData.postValue(listOf(CommonItems.EmptyStateItem(context.getString(R.string.no_members))))
                        return@subscribe
                    }

                    val items = ArrayList<AbstractFlexibleItem<*>>()
                    // The type is read again from the same contest. A null result here discards
                    // the fetched members and posts no_members.
                    val contestType2 = ContestHelper.getContestTypeFromContest(contest)

                    if (contestType2 == null) {
                        membersLiveData.postValue(listOf(CommonItems.EmptyStateItem(context.getString(R.string.no_members))))
                        return@subscribe
                    }


                    // Every member gets the same flags and the same resolved contest, so the rows
                    // differ only in member data.
                    contestMembers.forEach { cm ->
                        items.add(
                            MemberItem(
                                context,
                                cm,
                                contestType2,
                                false,
                                contest,
                                false,
                                true,
                                null
                            )
                        )
                    }
                    membersLiveData.postValue(items)

                }, {
                    // NetworkBoundResource turns the error into a message, which is shown as the
                    // only list item.
                    val message = NetworkBoundResource.getErrorMessage(it)
                    membersLiveData.postValue(listOf(CommonItems.EmptyStateItem(message)))
                })
        }


    }

    /**
     * Returns null for a null id, for a non-numeric id and when the DAO throws. For example, "12a"
     * makes toInt throw NumberFormatException, which is caught here.
     */
    fun getCachedCompareMembers(contestId: String?): List<CompareMemberData>? {
        contestId ?: return null
        return try {
            compareTeamsDao.getCompareMembers(contestId.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Looks in the local store first and returns a stored contest without any request. Otherwise
     * it runs getContestDetails synchronously through Retrofit's execute, which blocks the caller;
     * in this class it is called only from the diskIO executor.
     */
    fun fetchContest(contestId: Int): Contest? {
        val c = contestsDao.getContest(contestId)
        if (c != null) return c
        // Only IOException is caught. A non-success response makes body() return null, which ends
        // in the same null result as a failed call.
        val contestData = try {
            contestsApi.getContestDetails(
            contestId,
            "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag"
        ).execute().body()
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
        if (contestData != null) {
            val contest = contestData.contest
            if (contest != null) {
                // Storing the contest means later calls for the same id return it from contestsDao
                // without a network request.
                contestsDao.insertContest(contest)
                return contest
            }
        }
        return null
    }


    @SuppressLint("CheckResult")
    fun loadFollowers(contestId: Int) {

        appExecutors.diskIO().execute {
            val contest =
                fetchContest(contestId)


            if (contest == null) {
                followersLiveData.postValue(listOf(CommonItems.EmptyStateItem(context.getString(R.string.something_went_wrong))))
                return@execute
            }

            // Unlike loadContestMembers, the fields do not depend on the contest type. The type is
            // needed only to build the MemberItem rows.
            val fields =
                "id,rank,score,team_no,user{slug,image,username,cricket_level,full_name},contest{id,contest_type,eventable_id},contest_memberable{position,event_team_id},winning_amount_html"
            teamsRepository.getContestMembers(contestId, "followers", fields)
                .doOnSubscribe {
                    compositeDisposable.add(it)
                }
                .subscribe({ fpModel ->
                    if (fpModel == null) {
                        followersLiveData.postValue(listOf(CommonItems.EmptyStateItem(context.getString(R.string.something_went_wrong))))
                        return@subscribe
                    }
                    val contestMembers = fpModel.contestMembersFollowers
                    // A null or empty followers list is shown as no_members, the same text used
                    // for an empty member list.
                    if (contestMembers == null || contestMembers.isEmpty()) {
                        followersLiveData.postValue(listOf(CommonItems.EmptyStateItem(context.getString(R.string.no_members))))
                        return@subscribe
                    }

                    val items = ArrayList<AbstractFlexibleItem<*>>()
                    val contestType = ContestHelper.getContestTypeFromContest(contest)

                    // A null type discards the fetched followers and shows no_members rather than
                    // the generic error.
                    if (contestType == null) {
                        followersLiveData.postValue(listOf(CommonItems.EmptyStateItem(context.getString(R.string.no_members))))
                        return@subscribe
                    }


                    contestMembers.forEach { cm ->
                        items.add(
                            MemberItem(
                                context,
                                cm,
                                contestType,
                                false,
                                contest,
                                false,
                                true,
                                null
                            )
                        )
                    }
                    followersLiveData.postValue(items)
                }, {
                    val message = NetworkBoundResource.getErrorMessage(it)
                    followersLiveData.postValue(listOf(CommonItems.EmptyStateItem(message)))
                })
        }


    }

    /**
     * Posted only by loadMyMembers.
     */
    val myMembersLiveData = MutableLiveData<List<ContestMember>>()

    /**
     * The signed-in user's own members of the contest, the teams the compare screen compares
     * others' against; an empty list when the user has none or the call fails.
     */
    @SuppressLint("CheckResult")
    fun loadMyMembers(contestId: Int) {
        // Reuses the all filter but reads only currentUserMembers from the response. It requests
        // just the id, team_no, slug and username fields.
        teamsRepository.getContestMembers(contestId, "all", "id,team_no,user{slug,username}")
            .subscribe({ myMembersLiveData.postValue(it.currentUserMembers.orEmpty()) }, { myMembersLiveData.postValue(emptyList()) })
    }

    /**
     * DAO errors are printed and swallowed, so a failed delete leaves the stored rows in place
     * without telling the caller.
     */
    fun deleteCompareMember(memberId: Int) {
        try {
            compareTeamsDao.deleteCompareMembers(memberId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Its accept does nothing. Passing it as the error consumer stops RxJava from treating the
     * error as unhandled, while still discarding it.
     */
    private object ErrorIgnorer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }
    }

}
