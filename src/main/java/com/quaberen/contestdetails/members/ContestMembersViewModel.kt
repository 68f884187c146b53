/*
 * Loads the members of one contest from the repositories, turns them into FlexibleAdapter rows,
 * and also sends edited scores and squad details back to the server. Results go out through
 * LiveData fields that a screen observes. loadMembers reads the `contest` field, which only
 * loadContest sets, so calling loadMembers first means `contest` is still null when the request
 * fields are chosen. Each Rx subscription registers its Disposable in compositeDisposable from
 * BaseViewModel. The score-update loaders post a flat `members` list beside the rows, while every
 * save or update reports back only through `message`.
 */
package com.quaberen.contestdetails.members

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource.ErrorMapperInstance
import com.quaberen.data.Resource
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.repository.ContestRepository
import com.quaberen.data.repository.PubgRepository
import com.quaberen.data.repository.TeamsRepository
import com.quaberen.contestdetails.ui.pager.header.MemberItem
import com.quaberen.contest.squad.items.TeamManagerItem
import com.quaberen.contest.squad.items.expandable.ExpandableSquadItem
import com.quaberen.contest.squad.items.pubg.PubgHeaderItem
import com.quaberen.contest.squad.items.pubg.SquadPlayerItem
import com.quaberen.models.Contest
import com.quaberen.models.ContestMember
import com.quaberen.models.ContestMemberable
import com.quaberen.models.FPModel
import com.quaberen.models.Members
import com.quaberen.models.UpdatePubgDetailsMembers
import com.quaberen.ui.contestdetails.pubg.scoreupdate.items.ContestMemberItem
import com.quaberen.ui.contestdetails.pubg.scoreupdate.items.ContestMemberScoreItem
import com.quaberen.ui.contestdetails.pubg.scoreupdate.items.ContestSquadPlayerItem
import com.quaberen.ui.contestdetails.pubg.scoreupdate.items.ExpandableContestMemberItem
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.SectionType
import com.quaberen.utils.preferences.FantasyPreferences
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.util.ArrayList

/**
 * mContestsDao is read directly on the calling thread in loadContest and saveMemberScores.
 * mContext supplies string resources and is also passed into item constructors.
 */
class ContestMembersViewModel(
    private val mTeamsRepository: TeamsRepository,
    private val mContestsRepository: ContestRepository,
    private val mPubgRepository: PubgRepository,
    private val mContestsDao: ContestDao,
    private val mPreferences: FantasyPreferences,
    private val mContext: Context
) : BaseViewModel() {

    /**
     * Each load replaces the whole row list. On a failed request it becomes a single
     * EmptyStateItem carrying the mapped error text.
     */
    val items = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val contestResource = MutableLiveData<Resource<Contest>>()
    /**
     * Holds either the server's response message or a mapped error text from the save and update
     * calls.
     */
    val message = MutableLiveData<String>()
    /**
     * Filled only by the score-update loaders, in the same order as their rows: current-user
     * members first, then the rest.
     */
    val members = MutableLiveData<ArrayList<ContestMember>>()
    /**
     * Cached contest used by loadMembers to pick request fields and row types; its
     * isCompareAllowed flag is overwritten after every member page.
     */
    var contest: Contest? = null

    @SuppressLint("CheckResult")
    fun loadContest(contestId: Int) {
        // The local copy wins, and the network is asked only when the DAO has no row for this id.
        val contest = mContestsDao.getContest(contestId)
        if (contest != null) {
            contestResource.postValue(Resource.success(contest))
            this.contest = contest
        } else {
            mContestsRepository.getContest(contestId).doOnSubscribe {
                compositeDisposable.add(it)
            }.subscribe({
                // A Resource without data sets the cached contest back to null while still
                // forwarding that Resource to observers.
                this.contest = it?.data
                contestResource.postValue(it)
            }, {
                // Network failures become an error Resource with a null payload, so observers
                // handle both paths through contestResource.
                contestResource.postValue(Resource.error(ErrorMapperInstance.getErrorMessage(it), null))
            })
        }
    }

    @SuppressLint("CheckResult")
    fun loadScoreUpdateMembers(contestId: String) {
        // The try guards contestId.toInt(). A non-numeric id throws before any request is made,
        // and then nothing is posted to either LiveData.
        try {
            // Same selector that loadMembers uses for the PUBG-family contest types, so
            // squad_players_info and kills come back for editing.
            val fields =
                "winning_amount_html,id,rank,score,user{slug,image,username,cricket_level,full_name,verified_account}," +
                        "contest_memberable{position,id,score1,score2,team_name,team_logo,squad_players_info,slot,kills,in_game_name,pubg_character_id,mobile_no}"

            mTeamsRepository.getContestMembers(contestId.toInt(), "all", fields).doOnSubscribe {
                compositeDisposable.add(it)
            }.subscribe({
                val itemsList = ArrayList<AbstractFlexibleItem<*>>()
                val members = ArrayList<ContestMember>()
                // Current-user members are added ahead of all others. A member present in both
                // lists is added twice.
                it.currentUserMembers?.forEach { member ->
                    val item = ContestMemberItem(member)
                    itemsList.add(item)
                    members.add(member)
                }
                it.contestMembers?.forEach { member ->
                    val item = ContestMemberItem(member)
                    itemsList.add(item)
                    members.add(member)
                }

                // A successful but empty response still produces one row, so the list shows the
                // no-data text instead of staying blank.
                if (itemsList.isEmpty()) {
                    itemsList.add(EmptyStateItem(mContext.getString(R.string.no_data_to_display)))
                }
                this.members.postValue(members)
                items.postValue(itemsList)
            }, {
                items.postValue(listOf(EmptyStateItem(ErrorMapperInstance.getErrorMessage(it))))
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds one expandable row per member, with one ContestSquadPlayerItem child for each squad
     * player.
     */
    fun buildScoreUpdateItem(contestMember: ContestMember): ExpandableContestMemberItem {
        val header = ExpandableContestMemberItem(contestMember)
        val playersInfo = contestMember.contestMemberable?.squadPlayersInfo
        if (playersInfo != null) {
            playersInfo.forEach {
                val childItem = ContestSquadPlayerItem(it, header)
                header.addSubItem(childItem)
            }
        }
        // A score row is inserted at index 0 only when there are player rows. For example, 4
        // players give 5 sub-items with the score row first, and no players give a header with no
        // children.
        if (header.subItemsCount > 0) {
            val headerItem = ContestMemberScoreItem(contestMember, header)
            header.addSubItem(0, headerItem)
        }
        return header
    }

    @SuppressLint("CheckResult")
    fun loadMembersWithSquads(contestId: String) {
        try {
            val fields =
                "winning_amount_html,id,rank,score,user{slug,image,username,cricket_level,full_name,verified_account}," +
                        "contest_memberable{position,id,score1,score2,team_name,team_logo,squad_players_info,slot,kills,in_game_name,pubg_character_id,mobile_no}"

            mTeamsRepository.getContestMembers(contestId.toInt(), "all", fields).doOnSubscribe {
                compositeDisposable.add(it)
            }.subscribe({
                val membersSet = ArrayList<ContestMember>()
                val itemsList = ArrayList<AbstractFlexibleItem<*>>()
                it.currentUserMembers?.forEach { member ->
                    val item = this.buildScoreUpdateItem(member)
                    itemsList.add(item)
                    membersSet.add(member)
                }
                it.contestMembers?.forEach { member ->
                    val item = this.buildScoreUpdateItem(member)
                    itemsList.add(item)
                    membersSet.add(member)
                }

                if (itemsList.isEmpty()) {
                    itemsList.add(EmptyStateItem(mContext.getString(R.string.no_data_to_display)))
                }
                members.postValue(membersSet)
                items.postValue(itemsList)
            }, {
                items.postValue(listOf(EmptyStateItem(ErrorMapperInstance.getErrorMessage(it))))
            })
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("CheckResult")
    fun loadAllMembers(
        contestId: Int,
        sectionType: SectionType?,
        isFromComparingTeams: Boolean,
        pageNumber: Int
    ) {
        loadMembers(contestId, "all", sectionType, isFromComparingTeams, pageNumber)
    }

    @SuppressLint("CheckResult")
    fun loadFollowers(
        contestId: Int,
        sectionType: SectionType?,
        isFromComparingTeams: Boolean,
        pageNumber: Int
    ) {
        loadMembers(contestId, "followers", sectionType, isFromComparingTeams, pageNumber)
    }

    @SuppressLint("CheckResult")
    private fun loadMembers(
        contestId: Int,
        membersType: String,
        sectionType: SectionType?,
        isFromComparingTeams: Boolean,
        page: Int
    ) {
        val contestType = ContestHelper.getContestTypeFromContest(contest)
        // Stays empty for a null or unlisted contest type. The request is still sent, and the
        // later `when` then adds no rows, so only the empty-state row appears.
        var fields = ""
        when (contestType) {
            null -> {
            }
            // Head-to-head cricket asks for sum_free_sub_used, and multi-ups asks for
            // players_count. The memberable part is the only difference between them.
            ContestType.CRICKET_HEAD_TO_HEAD -> {
                fields =
                    "winning_amount_html,id,rank,score,user{slug,image,username,cricket_level,full_name,verified_account}," +
                            "contest_memberable{position,id,sum_free_sub_used}"
            }
            ContestType.CRICKET_MULTI_UPS -> {
                fields =
                    "winning_amount_html,id,rank,score,user{slug,image,username,cricket_level,full_name,verified_account}," +
                            "contest_memberable{position,id,players_count}"
            }
            ContestType.PUBG_CONTEST, ContestType.PUBG_TOURNAMENT, ContestType.PUBG_ROUND, ContestType.PUBG_LITE_CONTEST, ContestType.FREE_FIRE_CONTEST, ContestType.CALL_OF_DUTY_CONTEST -> {
                // Esports types ask for squad details, which addMemberItem needs to build the
                // player children under SQUAD_TEAMS.
                fields =
                    "winning_amount_html,id,rank,score,user{slug,image,username,cricket_level,full_name,verified_account}," +
                            "contest_memberable{position,id,score1,score2,team_name,team_logo,squad_players_info,slot,kills,in_game_name,pubg_character_id,mobile_no}"
            }
            ContestType.FOOTBALL_HEAD_TO_HEAD, ContestType.FOOTBALL_FANTASY_CONTEST -> {
                // Football types also ask for team_no and the nested contest id, type and
                // eventable id.
                fields =
                    "winning_amount_html,id,rank,score,team_no," +
                            "user{slug,image,username,cricket_level,full_name,verified_account}," +
                            "contest{id,contest_type,eventable_id}," +
                            "contest_memberable{position,event_team_id}"
            }
            ContestType.LTM_FANTASY_CONTEST, ContestType.LTM_HEAD_TO_HEAD -> {
                // The LTM user selector leaves out verified_account, unlike every other type here.
                fields = "id,rank,score,team_no,winning_amount_html," +
                        "contest{id,contest_type,eventable_id}," +
                        "user{slug,image,username,cricket_level,full_name}," +
                        "contest_memberable{id,kills,in_game_name,mobile_no,event_team_id}"
            }
            else -> {
            }

        }
        val params = HashMap<String, String>()
        params["type"] = membersType
        params["fields"] = fields
        // Appending "" only forces a String; page 3 is sent as "3".
        params["page"] = page.toString() + ""
        // The page size is fixed, so page 3 asks for the third batch of 100 members.
        params["per_page"] = "100"
        mTeamsRepository.getContestMembersByPage(contestId, params).doOnSubscribe {
            compositeDisposable.add(it)
        }.subscribe({
            val itemsList = ArrayList<AbstractFlexibleItem<*>>()
            // Only contest types that have a fields set get member items
            when (contestType) {
                null -> {
                }
                ContestType.CRICKET_HEAD_TO_HEAD,
                ContestType.CRICKET_MULTI_UPS,
                ContestType.PUBG_CONTEST, ContestType.PUBG_TOURNAMENT, ContestType.PUBG_ROUND, ContestType.PUBG_LITE_CONTEST, ContestType.FREE_FIRE_CONTEST, ContestType.CALL_OF_DUTY_CONTEST,
                ContestType.FOOTBALL_HEAD_TO_HEAD,
                ContestType.FOOTBALL_FANTASY_CONTEST,
                ContestType.LTM_FANTASY_CONTEST,
                ContestType.LTM_HEAD_TO_HEAD ->
                    addItems(
                        it,
                        itemsList,
                        contestType,
                        sectionType,
                        isFromComparingTeams,
                        mContext,
                        contest,
                        mPreferences,
                        page
                    )
                else -> {
                }
            }

            if (itemsList.isEmpty()) {
                // Comparing teams always shows no_teams. Otherwise an empty page 1 means the
                // contest has no members, while an empty page 2 or later shows no_more_data,
                // signalling the end of the list.
                val message = when {
                    isFromComparingTeams -> mContext.getString(R.string.no_teams)
                    page == 1 -> mContext.getString(R.string.members_empty_message)
                    else -> mContext.getString(R.string.no_more_data)
                }
                itemsList.add(EmptyStateItem(message))
            }
            items.postValue(itemsList)
            // Copied only into a non-null cached contest. It defaults to false when the response
            // carries no contest.
            contest?.isCompareAllowed = it.contest?.isCompareAllowed ?: false
        }, {
            items.postValue(listOf(EmptyStateItem(ErrorMapperInstance.getErrorMessage(it))))
        })
    }

    @SuppressLint("CheckResult")
    fun updateCallOfDutyMembers(members: ArrayList<Members>, contestId: String) {
        mPubgRepository.updateCallOfDutyDetails(
            UpdatePubgDetailsMembers(
                contestId,
                members
            )
        ).doOnSubscribe { compositeDisposable.add(it) }
            .subscribe({ message.postValue(it.message) }, {
                message.postValue(ErrorMapperInstance.getErrorMessage(it))
            })
    }

    @SuppressLint("CheckResult")
    fun updateFreeFireMembers(members: ArrayList<Members>, contestId: String) {
        mPubgRepository.updateFreeFireSquadDetails(
            UpdatePubgDetailsMembers(contestId, members)
        ).doOnSubscribe { compositeDisposable.add(it) }
            .subscribe({ message.postValue(it.message) }, {
                message.postValue(ErrorMapperInstance.getErrorMessage(it))
            })
    }

    @SuppressLint("CheckResult")
    fun saveMemberScores(contestMembers: ArrayList<ContestMember>, contestId: String) {
        val members = ArrayList<Members>()
        for (contestMember in contestMembers) {
            val contestMemberable = contestMember.contestMemberable
            val cm = ContestMemberable(contestMemberable?.id, contestMemberable?.kills, null, null)
            val m = Members(contestMember.id, contestMember.rank, cm)
            members.add(m)
        }
        try {
            // With no cached contest the endpoint cannot be chosen, so a generic error is posted
            // and nothing is sent.
            val contest = mContestsDao.getContest(contestId.toInt())
            if (contest == null) {
                message.postValue(mContext.getString(R.string.something_went_wrong))
                return
            }
            val contestType = ContestHelper.getContestTypeFromContest(contest)
            // Free Fire and Call of Duty return after starting their own request. Every other
            // type, including a null type, falls through to updatePubgScore below.
            if (ContestType.FREE_FIRE_CONTEST == contestType) {
                updateFreeFireMembers(members, contestId)
                return
            } else if (ContestType.CALL_OF_DUTY_CONTEST == contestType) {
                updateCallOfDutyMembers(members, contestId)
                return
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            message.postValue(mContext.getString(R.string.something_went_wrong))
            return
        }
        mPubgRepository.updatePubgScore(UpdatePubgDetailsMembers(contestId, members)).doOnSubscribe {
            compositeDisposable.add(it)
        }.subscribe({
            message.postValue(it.message)
        }, {
            message.postValue(ErrorMapperInstance.getErrorMessage(it))
        })
    }

    @SuppressLint("CheckResult")
    fun saveMemberDetails(contestMembers: ArrayList<ContestMember>, contestId: String) {
        val members = ArrayList<Members>()
        for (contestMember in contestMembers) {
            val contestMemberable = contestMember.contestMemberable
            val cm = ContestMemberable(
                contestMemberable?.id,
                contestMemberable?.kills,
                contestMemberable?.position,
                contestMemberable?.squadPlayersInfo
            )
            val m = Members(contestMember.id, null, cm)
            members.add(m)
        }
        mPubgRepository.updateSquadEntry(
            UpdatePubgDetailsMembers(
                contestId,
                members
            )
        ).doOnSubscribe {
            compositeDisposable.add(it)
        }.subscribe({
            message.postValue(it.message)
        }, {
            message.postValue(ErrorMapperInstance.getErrorMessage(it))
        })
    }

    companion object {

        /**
         * Adds rows in a fixed order: current-user members, then contest members, then followers.
         * SQUAD_TEAMS gets expandable squad rows with player children; any other section gets flat
         * MemberItem rows.
         */
        private fun addItems(
            fpModel: FPModel,
            itemsList: ArrayList<AbstractFlexibleItem<*>>,
            contestType: ContestType,
            sectionType: SectionType?,
            isFromComparingTeams: Boolean,
            context: Context,
            contest: Contest?,
            preferences: FantasyPreferences,
            page: Int
        ) {
            when (sectionType) {
                // Current-user squads are added only on the first page, and not when teams are
                // being compared.
                SectionType.SQUAD_TEAMS -> {
                    // Current-user squads appear only on page 1, so later pages do not repeat them
                    // at the top.
                    if (!isFromComparingTeams && page == 1) {
                        fpModel.currentUserMembers?.forEach { member ->
                            addMemberItem(member, itemsList, context, preferences)
                        }
                    }
                    fpModel.contestMembers?.forEach { member ->
                        addMemberItem(member, itemsList, context, preferences)
                    }
                    fpModel.contestMembersFollowers?.forEach { member ->
                        addMemberItem(member, itemsList, context, preferences)
                    }
                }
                else -> {
                    if (!isFromComparingTeams) {
                        if (page == 1) {
                            // Only these rows pass true for the current-user flag; contest members
                            // and followers below always pass false.
                            fpModel.currentUserMembers?.forEach { member ->
                                val item = MemberItem(
                                    context, member, contestType,
                                    true, contest, isFromComparingTeams = isFromComparingTeams
                                )
                                itemsList.add(item)
                            }
                        }
                    }
                    fpModel.contestMembers?.forEach { member ->
                        val item = MemberItem(
                            context, member, contestType,
                            false, contest, isFromComparingTeams = isFromComparingTeams
                        )
                        itemsList.add(item)
                    }
                    fpModel.contestMembersFollowers?.forEach { member ->
                        val item = MemberItem(
                            context, member, contestType,
                            false, contest, isFromComparingTeams = isFromComparingTeams
                        )
                        itemsList.add(item)
                    }
                }
            }
        }

        /**
         * Builds one expandable squad row for a member. The member's user slug is compared with
         * the stored one, and if the preference read throws, the member is treated as not the
         * current user.
         */
        private fun addMemberItem(
            member: ContestMember,
            itemsList: ArrayList<AbstractFlexibleItem<*>>,
            context: Context,
            preferences: FantasyPreferences
        ) {
            val isCurrentUser = try {
                preferences.getUserSlug() == member.user?.slug
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            val header = ExpandableSquadItem(context, member, isCurrentUser)
            val childList = ArrayList<AbstractSectionableItem<*, *>>()
            val playersInfo = member.contestMemberable?.squadPlayersInfo
            // One SquadPlayerItem per squad player, all sharing the same current-user flag and
            // header.
            playersInfo?.forEach {
                val childItem = SquadPlayerItem(it, isCurrentUser, header)
                childList.add(childItem)
            }
            // The two header rows are added only when there are players and the memberable id
            // converts to an Int.
            if (!playersInfo.isNullOrEmpty()) {
                val contestMemberableId = member.contestMemberable?.id?.toInt()
                if (contestMemberableId != null) {
                    if (childList.isNotEmpty()) {
                        val pubgHeaderItem =
                            PubgHeaderItem(contestMemberableId, isCurrentUser, header)
                        // Both headers are inserted at index 0, so the team-manager row ends up
                        // first, then the PUBG header, then the players. For example, 4 players
                        // with a user give 6 children, and without a user give 5.
                        childList.add(0, pubgHeaderItem)
                    }
                    val user = member.user
                    user?.let {
                        val teamManagerItem =
                            TeamManagerItem(contestMemberableId, it, isCurrentUser, header)
                        childList.add(0, teamManagerItem)
                    }
                }
            }

            // A member with no squad info still gets a header row, just with no children.
            header.addSubItems(0, childList)
            itemsList.add(header)
        }

    }

}
