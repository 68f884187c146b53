/*
 * Loads a match's or championship phase's players, splits them into role lists sorted by value,
 * and tracks the user's picks, remaining credits and transfer count; it also loads saved teams,
 * contests, team history and scores. Each loader subscribes to an Rx stream from a repository,
 * adds the subscription to the shared compositeDisposable, and publishes the result or mapped
 * error text through MutableLiveData fields. A pick goes through selectPlayer, which toggles the
 * shared selectedPlayers list, recomputes credits and updates the other role tabs. Once
 * freeTransfers has a value, it also queues a transfer recount. That recount compares against the
 * last-team ids, saved team ids and free transfer count that setupClassicTeam fills, so
 * setupClassicTeam must run first.
 */
package com.quaberen.teamselection

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource.ErrorMapperInstance
import com.quaberen.data.Resource
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.local.dao.MatchDao
import com.quaberen.data.repository.ContestRepository
import com.quaberen.data.repository.MatchesRepository
import com.quaberen.data.repository.PlayerRepository
import com.quaberen.data.repository.TeamsRepository
import com.quaberen.models.Contest
import com.quaberen.models.CreateTeamFilters
import com.quaberen.models.FPModel
import com.quaberen.models.Match
import com.quaberen.models.Player
import com.quaberen.models.SeriesPhase
import com.quaberen.models.UserTeam
import com.quaberen.contest.AuctionPlayersItem
import com.quaberen.contest.UserTeamItem
import com.quaberen.playerpager.items.FilterItem
import com.quaberen.playerpager.items.SelectPlayerItem
import com.quaberen.ui.teams.create.cricketchampionship.UpcomingMatchItem
import com.quaberen.ui.teams.history.ClassicTeamScoreItem
import com.quaberen.ui.teams.history.PlayerScoreDetailsItem
import com.quaberen.ui.teams.history.PlayerScoreSummaryItem
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.HeaderTextItem
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.Sport
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * Holds the screen state for team building; the repositories feed the Rx loaders, the DAOs give
 * synchronous reads of cached contests, and the context builds list items and resource strings.
 */
class TeamSelectionViewModel(
    private val teamsRepository: TeamsRepository,
    private val playersRepository: PlayerRepository,
    private val contestsRepository: ContestRepository,
    matchesRepository: MatchesRepository,
    private val contestsDao: ContestDao,
    private val matchesDao: MatchDao,
    private val context: Context
) : BaseViewModel() {
    val matchResource = MutableLiveData<Resource<Match>>()
    val seriesPhaseResource = MutableLiveData<Resource<SeriesPhase>>()
    val contestResource = MutableLiveData<Resource<Contest>>()
    val teamHistoryItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val userTeamLive = MutableLiveData<UserTeam>()
    val upcomingMatchItems = MutableLiveData<List<UpcomingMatchItem>>()


    /**
     * Set by the player, series and team loaders when the response is null, lacks a match or
     * series, or fails.
     */
    val errorMessage = MutableLiveData<String>()

    /**
     * For cricket these hold the four role lists in tab order 0 to 3; football puts goalkeepers,
     * defenders, midfielders and strikers into the same four fields, and PUBG and F1 put every
     * player into wicketKeepers.
     */
    val wicketKeepers = MutableLiveData<List<SelectPlayerItem>>()
    val selectedWicketKeeperItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * Each single-item field receives a toggled player from updateTabItems when that player also
     * appears in this role's list and the tap came from another tab.
     */
    val wicketKeeperItem = MutableLiveData<AbstractFlexibleItem<*>>()
    val batsmen = MutableLiveData<List<SelectPlayerItem>>()
    val selectedBatsmenItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val batsmanItem = MutableLiveData<AbstractFlexibleItem<*>>()
    val allRounders = MutableLiveData<List<SelectPlayerItem>>()
    val selectedAllRounderItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val allRounderItem = MutableLiveData<AbstractFlexibleItem<*>>()
    val bowlers = MutableLiveData<List<SelectPlayerItem>>()
    val selectedBowlerItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val bowlerItem = MutableLiveData<AbstractFlexibleItem<*>>()
    val allPlayers = MutableLiveData<List<SelectPlayerItem>>()
    val filters = MutableLiveData<List<FilterItem>>()
    /**
     * Written only by updateBudget, together with budget and remainingCredits.
     */
    val selectedCount = MutableLiveData<Int>()
    val budget = MutableLiveData<Double>()
    val remainingCredits = MutableLiveData<Double>()
    /**
     * Never written in this class.
     */
    val freeSlots = MutableLiveData<Int>()
    /**
     * The user's current picks, shared with updateBudget, updateTabItems and updateTransferState;
     * selectPlayer toggles entries and setTeamPlayers replaces the whole list.
     */
    val selectedPlayers = ArrayList<SelectPlayerItem>()

    // The counters under the names the sport screens read them by.
    val totalSelectedLiveData: MutableLiveData<Int> get() = selectedCount
    val creditsLiveData: MutableLiveData<Double> get() = remainingCredits


    val submitSuccess = MutableLiveData<Boolean>()
    val teamError = MutableLiveData<String>()
    val teamEditable = MutableLiveData<Boolean>()
    val captainEditable = MutableLiveData<Boolean>()
    val viceCaptainEditable = MutableLiveData<Boolean>()
    val saveEnabled = MutableLiveData<Boolean>()

    val fpModelLive = MutableLiveData<FPModel?>()
    /**
     * Starts as the saved free transfer count from setupClassicTeam, or -100 when the phase has no
     * classic team; updateTransferState then lowers it by the net number of new transfers.
     */
    val freeTransfers = MutableLiveData<Int>()
    /**
     * Filled by updateTransferState with picked players whose ids are not in the last team.
     */
    val removedPlayers = ArrayList<Player>()
    /**
     * Filled by updateTransferState with last-team players that are no longer picked, looked up in
     * allPlayers; an id with no allPlayers entry is skipped.
     */
    val addedPlayers = ArrayList<Player>()

    /**
     * The transfers as the transfers dialog lists them: the players brought into the team since
     * the last match, and the players taken out of it.
     */
    val currentPlayersIn: ArrayList<Player> get() = removedPlayers
    val currentPlayersOut: ArrayList<Player> get() = addedPlayers

    /**
     * Copy of the classic team's free transfer count; -100 makes updateTransferState leave
     * freeTransfers alone.
     */
    private var freeTransfersLeft: Int? = null
    /**
     * Ids of the previous team, copied from the classic team; null until a classic team with this
     * list has been loaded, and never reset back to null.
     */
    private var lastTeamPlayerIds: ArrayList<Int>? = null
    private val originalPlayerIds = ArrayList<Int>()
    /**
     * Last-team ids already missing from the saved team, so they are transfers made before this
     * session and are not charged again.
     */
    private val removedPlayerIds = ArrayList<Int>()
    /**
     * Snapshot of the items setTeamPlayers started from, left untouched by later toggles.
     */
    val originalSelectedPlayers = ArrayList<SelectPlayerItem>()

    val historyItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val scoreError = MutableLiveData<String>()
    val scoreItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    // The team details screen's name for the player scores.
    val playersScoreItems: MutableLiveData<List<AbstractFlexibleItem<*>>> get() = scoreItems
    val transferItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()

    /**
     * Set to the whole championship response by loadSeriesPhase.
     */
    var fpModel: FPModel? = null
    /**
     * Filled from the loaded user or classic team by the team loaders and setCaptains; null when
     * the team or its captain is missing.
     */
    var captainId: Int? = null
    var viceCaptainId: Int? = null

    /**
     * Wraps a player in one SelectPlayerItem and adds that same item to every role list whose
     * style codes match, then to the all-players list. For example, style 5 lands in both the
     * keeper and batter lists and style 3 in both the batter and all-rounder lists, so a toggle of
     * that item shows in two tabs. A player with a null style is dropped from every list,
     * including the all-players one.
     */
    private fun categorizePlayer(
        player: Player,
        listOfWK: ArrayList<SelectPlayerItem>,
        listOfBat: ArrayList<SelectPlayerItem>,
        listOfAr: ArrayList<SelectPlayerItem>,
        listOfBowl: ArrayList<SelectPlayerItem>,
        listOfOriginalPlayers: ArrayList<SelectPlayerItem>,
        sport: Sport,
        showSelectedBy:Boolean,
    ) {
        val stylePlayer = player.style
        if (stylePlayer != null) {
            val c = SelectPlayerItem(context, player, sport,showSelectedBy)
            if (stylePlayer == 5 || stylePlayer == 7 || stylePlayer == 101)//WK
                listOfWK.add(c)
            if (stylePlayer == 1 || stylePlayer == 3 || stylePlayer == 5 || stylePlayer == 102)//Bat
                listOfBat.add(c)
            if (stylePlayer == 3 || stylePlayer == 9 || stylePlayer == 11 || stylePlayer == 103)//AR
                listOfAr.add(c)
            if (stylePlayer == 11 || stylePlayer == 13 || stylePlayer == 104)//Bowl
                listOfBowl.add(c)
            listOfOriginalPlayers.add(c)
        }
    }

    /**
     * Builds one flat list for PUBG, publishing the same sorted order in wicketKeepers and in a
     * separate copy in allPlayers, so the two LiveData values are distinct list objects. An
     * existing team (teamId not -1) sets the captains; otherwise a copy source (copyTeamId not -1)
     * publishes the copied team.
     */
    private fun loadPubgTeam(fpModel: FPModel, teamId: Int, copyTeamId: Int) {
        val selectPlayerItems = ArrayList<SelectPlayerItem>()
        val tempPlayerItems = ArrayList<SelectPlayerItem>()
        fpModel.players?.forEach {
            selectPlayerItems.add(SelectPlayerItem(context, it, Sport.PUBG_FANTASY, true))
        }
        if (selectPlayerItems.size > 1) {
            // The lambda swaps its parameters, so this sorts by value from high to low; for
            // example, values 9, 10 and 8.5 come out as 10, 9, 8.5. Because compareValues ranks
            // null below any value, players with no value go last.
            selectPlayerItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        tempPlayerItems.addAll(selectPlayerItems)
        wicketKeepers.value = selectPlayerItems
        allPlayers.value = tempPlayerItems
        if (teamId != -1) {
            setCaptains(fpModel)
        } else if (copyTeamId != -1) {
            userTeamLive.value = fpModel.copyUserTeam
        }
    }

    /**
     * Splits cricket players into the four role lists, each sorted by value from high to low. An
     * existing team publishes itself with its captain and vice captain ids; with no teamId, a
     * copyTeamId instead publishes the copied team without touching the captain ids. The sorted
     * all-players list built here is not published.
     */
    private fun loadCricketTeam(fpModel: FPModel, teamId: Int, copyTeamId: Int) {
        val wkListItems = ArrayList<SelectPlayerItem>()
        val batListItems = ArrayList<SelectPlayerItem>()
        val arListItems = ArrayList<SelectPlayerItem>()
        val bowlListItems = ArrayList<SelectPlayerItem>()
        val selectPlayerItems = ArrayList<SelectPlayerItem>()
        fpModel.players?.forEach {
            categorizePlayer(it, wkListItems, batListItems, arListItems, bowlListItems, selectPlayerItems, Sport.CRICKET,true)
        }
        if (wkListItems.size > 1) {
            wkListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (batListItems.size > 1) {
            batListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (arListItems.size > 1) {
            arListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (bowlListItems.size > 1) {
            bowlListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (selectPlayerItems.size > 1) {
            selectPlayerItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        wicketKeepers.value = wkListItems
        batsmen.value = batListItems
        allRounders.value = arListItems
        bowlers.value = bowlListItems
        if (teamId != -1) {
            val userTeam = fpModel.userTeam
            captainId = userTeam?.captain?.id
            viceCaptainId = userTeam?.viceCaptain?.id
            userTeamLive.value = userTeam
        } else if (copyTeamId != -1) {
            userTeamLive.value = fpModel.copyUserTeam
        }
    }

    /**
     * Same flow as loadPubgTeam, with items built for F1.
     */
    private fun loadF1Team(fpModel: FPModel, teamId: Int, copyTeamId: Int) {
        val selectPlayerItems = ArrayList<SelectPlayerItem>()
        val tempPlayerItems = ArrayList<SelectPlayerItem>()
        fpModel.players?.forEach {
            selectPlayerItems.add(SelectPlayerItem(context, it, Sport.F1_FANTASY, true))
        }
        if (selectPlayerItems.size > 1) {
            selectPlayerItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        tempPlayerItems.addAll(selectPlayerItems)
        wicketKeepers.value = selectPlayerItems
        allPlayers.value = tempPlayerItems
        if (teamId != -1) {
            setCaptains(fpModel)
        } else if (copyTeamId != -1) {
            userTeamLive.value = fpModel.copyUserTeam
        }
    }

    /**
     * Rebuilds both transfer lists by comparing selectedPlayers with lastTeamPlayerIds, then sets
     * freeTransfers to freeTransfersLeft minus the new transfers. For example, with 3 left, 2
     * picked players missing from the last team and 1 of those removals already in the saved team,
     * the result is 3 - (2 - 1) = 2. If lastTeamPlayerIds is null, both lists stay empty.
     */
    private fun updateTransferState() {
        removedPlayers.clear()
        addedPlayers.clear()
        lastTeamPlayerIds?.let { ids ->
            selectedPlayers.forEach { c ->
                if (!ids.contains(c.player.id))
                    removedPlayers.add(c.player)
            }
        }
        lastTeamPlayerIds?.let {
            it.forEach { id ->
                val selected = selectedPlayers.firstOrNull { sp -> sp.player.id == id }
                if (selected == null) {
                    allPlayers.value?.firstOrNull { p -> p.player.id == id }?.let { aPlayer ->
                        addedPlayers.add(aPlayer.player)
                    }
                }

            }
        }
        // The -100 value set when no classic team exists means there is no transfer limit to count
        // down, so freeTransfers keeps its value.
        if (freeTransfersLeft != null && freeTransfersLeft == -100) {
        } else {
            // Stays unchanged while freeTransfersLeft is null, because the safe call skips the
            // update.
            freeTransfersLeft?.minus(removedPlayers.size - removedPlayerIds.size)?.let { freeTransfers.value = it }
        }
    }

    private fun loadFootballTeam(fpModel: FPModel, teamId: Int, copyTeamId: Int) {
        val gkListItems = ArrayList<SelectPlayerItem>()
        val defListItems = ArrayList<SelectPlayerItem>()
        val midListItems = ArrayList<SelectPlayerItem>()
        val strListItems = ArrayList<SelectPlayerItem>()
        val selectPlayerItems = ArrayList<SelectPlayerItem>()
        fpModel.players?.forEach {
            categorizePlayer(it, gkListItems, defListItems, midListItems, strListItems, selectPlayerItems, Sport.FOOTBALL, true)
        }
        if (gkListItems.size > 1) {
            gkListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (defListItems.size > 1) {
            defListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (midListItems.size > 1) {
            midListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (strListItems.size > 1) {
            strListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (selectPlayerItems.size > 1) {
            selectPlayerItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        wicketKeepers.value = gkListItems
        batsmen.value = defListItems
        allRounders.value = midListItems
        bowlers.value = strListItems
        allPlayers.value = selectPlayerItems
        if (teamId != -1) {
            setCaptains(fpModel)
        } else if (copyTeamId != -1) {
            userTeamLive.value = fpModel.copyUserTeam
        }
    }

    @SuppressLint("CheckResult")
    fun saveTeam(matchId: Int, players: String, captainId: String, viceCaptainId: String, isChampionship:Boolean) {
        if (isChampionship){
            teamsRepository.createChampionshipTeam(matchId, players, captainId, viceCaptainId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    submitSuccess.value = true
                }, {
                    teamError.value = ErrorMapperInstance.getErrorMessage(it)
                })

        }else {
            teamsRepository.createTeam(matchId, players, captainId, viceCaptainId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    submitSuccess.value = true
                }, {
                    teamError.value = ErrorMapperInstance.getErrorMessage(it)
                })
        }

    }

    @SuppressLint("CheckResult")
    fun updateTeam(matchId: Int, teamId: Int, players: String, captainId: String, viceCaptainId: String, isChampionship: Boolean) {
        if (isChampionship){
            teamsRepository.updateChampionshipTeam(matchId, teamId, players, captainId, viceCaptainId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    submitSuccess.value = true
                }, {
                    teamError.value = ErrorMapperInstance.getErrorMessage(it)
                })
        }else {
            teamsRepository.updateTeam(matchId, teamId, players, captainId, viceCaptainId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    submitSuccess.value = true
                }, {
                    teamError.value = ErrorMapperInstance.getErrorMessage(it)
                })
        }

    }

    @SuppressLint("CheckResult")
    fun loadTeamHistory(teamId: String) {
        teamsRepository.getTeamHistory(teamId)
            .doOnSubscribe { compositeDisposable.add(it) }
            .subscribe({
                if (it == null) {
                    return@subscribe
                }
                if (it.classicTeamScores.isNullOrEmpty()) {
                    historyItems.value = listOf(EmptyStateItem(context.getString(R.string.no_content)))
                    return@subscribe
                }

                val items = ArrayList<AbstractFlexibleItem<*>>()
                it.classicTeamScores?.forEach { c ->
                    items.add(ClassicTeamScoreItem(c))
                }
                historyItems.value = items
            }, {
                val errorMessage = ErrorMapperInstance.getErrorMessage(it)
                historyItems.value = listOf(EmptyStateItem(errorMessage))
            })
    }

    @SuppressLint("CheckResult")
    fun loadMatchTeam(matchId: Int, teamId: Int, copyTeamId: Int) {
        playersRepository.getMatchPlayers(matchId, teamId, copyTeamId)
            .doOnSubscribe { compositeDisposable.add(it) }
            // The players arrive off the main thread; the live data below is set on it.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == null) {
                    errorMessage.value = context.getString(R.string.something_went_wrong)
                    return@subscribe
                }
                val match = it.match
                if (match == null) {
                    errorMessage.value = context.getString(R.string.invalid_match)
                    return@subscribe
                }
                matchResource.value = Resource.ResourceFactory.success(match)
                try {
                    val sport = ContestHelper.parseSport(match.sportSlug)
                    // The elvis return leaves this callback when the slug maps to no sport.
                    when (sport ?: return@subscribe) {
                        Sport.CRICKET -> {
                            loadCricketTeam(it, teamId, copyTeamId)
                        }
                        Sport.FOOTBALL -> {
                            loadFootballTeam(it, teamId, copyTeamId)
                        }
                        Sport.PUBG_FANTASY -> {
                            loadPubgTeam(it, teamId, copyTeamId)
                        }
                        Sport.F1_FANTASY -> {
                            loadF1Team(it, teamId, copyTeamId)
                        }
                        else -> {
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, {
                it.printStackTrace()
                errorMessage.value = ErrorMapperInstance.getErrorMessage(it)
            })
    }

    @SuppressLint("CheckResult")
    fun loadTeamScores(teamId: Int) {
        teamsRepository.getTeamScore(teamId)
            .doOnSubscribe { compositeDisposable.add(it) }
            .subscribe({
                if (it?.classicTeamScore == null) {
                    scoreError.value = context.getString(R.string.something_went_wrong)
                    return@subscribe
                }
                val playerDetailsItems = ArrayList<AbstractFlexibleItem<*>>()
                it.classicTeamScore.playersScores?.forEach { s ->

                    val captainId = it.classicTeamScore.captain?.id
                    val viceCaptainId = it.classicTeamScore.viceCaptain?.id
                    if (s?.id == captainId) {
                        // A score that cannot be parsed as a number throws here; the exception is
                        // swallowed and the player keeps the raw score and untagged name.
                        try {
                            val score = s?.score?.toDouble()
                            s?.score = (score?.times(2)).toString()
                            s?.name = "${s?.name} (c) "
                        } catch (e: Exception) {

                        }
                    }

                    if (s?.id == viceCaptainId) {
                        try {
                            val score = s?.score?.toDouble()
                            s?.score = (score?.times(1.5)).toString()
                            s?.name = "${s?.name} (vc) "
                        } catch (e: Exception) {

                        }
                    }
                    var score = s?.score
                    var playerName = s?.name
                    if (playerName != null && score != null) {
                        playerDetailsItems.add(PlayerScoreDetailsItem(playerName, score))
                    }
                }
                if (playerDetailsItems.isEmpty()) {
                    playerDetailsItems.add(EmptyStateItem(context.getString(R.string.no_scores)))
                }
                scoreItems.value = playerDetailsItems

                // One row per transfer, counting from the players-in list when it has entries and
                // otherwise from the players-out list. With 3 in and 2 out there are 3 rows, and
                // the third row's out side is "-" because the index is out of range.
                val playerInSize = it.classicTeamScore.playerIn?.size ?: 0
                val playerOutSize = it.classicTeamScore.playerOut?.size ?: 0
                var size = playerOutSize
                if (!it.classicTeamScore.playerIn.isNullOrEmpty())
                    size = playerInSize
                val transfers = ArrayList<AbstractFlexibleItem<*>>()
                for (i in 0 until size) {
                    val playerIn = try {
                        it.classicTeamScore.playerIn?.get(i)?.name.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "-"
                    }
                    val playerOut = try {
                        it.classicTeamScore.playerOut?.get(i)?.name.toString()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        "-"
                    }
                    transfers.add(PlayerScoreSummaryItem(playerOut, playerIn))
                }
                if (transfers.isEmpty()) {
                    transfers.add(EmptyStateItem(context.getString(R.string.no_transfers)))
                }
                transferItems.value = transfers

            }, {
                scoreError.value = ErrorMapperInstance.getErrorMessage(it)
            })

    }

    @SuppressLint("CheckResult")
    fun loadPlayerScoreDetail(matchId: Int, playerScoreId: Int) {
        playersRepository.getSinglePlayerDetails(matchId, playerScoreId)
            .doOnSubscribe { compositeDisposable.add(it) }
            // The players arrive off the main thread; the live data below is set on it.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                fpModelLive.value = it
            }, {
                fpModelLive.value = null
            })
    }

    @SuppressLint("CheckResult")
    fun loadClassicTeam(teamId: Int) {
        teamsRepository.getClassicTeam(teamId)
            .doOnSubscribe { compositeDisposable.add(it) }
            .subscribe({
                captainId = it.classicTeam?.captain?.id
                viceCaptainId = it.classicTeam?.viceCaptain?.id
                userTeamLive.value = it.classicTeam
            }, {
                errorMessage.value = ErrorMapperInstance.getErrorMessage(it)
            })
    }

    @SuppressLint("CheckResult")
    fun fetchContest(contestId: Int): Contest? {
        return contestsDao.getContest(contestId)
    }

    @SuppressLint("CheckResult")
    fun loadUserTeamForMatch(matchId: Int, teamId: Int) {
        teamsRepository.getUserTeam(teamId, matchId)
            .doOnSubscribe { compositeDisposable.add(it) }
            .subscribe({
                captainId = it.userTeam?.captain?.id
                viceCaptainId = it.userTeam?.viceCaptain?.id
                userTeamLive.value = it.userTeam

            }, {
                errorMessage.value = ErrorMapperInstance.getErrorMessage(it)
            })
    }

    @SuppressLint("CheckResult")
    fun loadContest(contestId: Int) {
        val contest = fetchContest(contestId)
        if (contest != null) {
            contestResource.value = Resource.ResourceFactory.success(contest)
        } else {
            contestResource.value = Resource.ResourceFactory.loading(null)
            contestsRepository.getContest(contestId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    contestResource.value = it
                }, {
                    contestResource.value = Resource.ResourceFactory.error(ErrorMapperInstance.getErrorMessage(it), null)
                })
        }
    }

    @SuppressLint("CheckResult")
    fun loadContestDetails(contestId: Int) {
        val contest = contestsDao.getContest(contestId) ?: return
        val matchId = contest.eventDetails?.id ?: return
        val contestType = ContestHelper.getContestTypeFromContest(contest)
        if (contestType == ContestType.CHAMPIONSHIP_CONTEST) {
            val contestDetailsId = contest.contestDetails?.id ?: return
            teamsRepository.getChampionshipTeams(contestDetailsId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    val items = ArrayList<AbstractFlexibleItem<*>>()
                    val teams = ArrayList<UserTeam>()
                    it.userTeams?.forEach {
                        teams.add(it)
                    }
                    it.classicTeams?.forEach {
                        teams.add(it)
                    }
                    teams.forEach {
                        items.add(UserTeamItem(context, it, ContestType.CHAMPIONSHIP_CONTEST, false, null))
                    }
                    it.players?.let {
                        if (it.isNotEmpty())
                            items.add(AuctionPlayersItem(context, it, null))
                    }
                    teamHistoryItems.value = items
                }, {
                    val errorMessage = ErrorMapperInstance.getErrorMessage(it)
                    teamHistoryItems.value = listOf(EmptyStateItem(errorMessage))
                })
        } else {
            teamsRepository.getContestTeams(matchId, contestId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // A null or loading Resource and any non-success result publish nothing, so
                    // the list keeps its earlier value.
                    if (it == null) return@subscribe
                    if (it.isLoading()) return@subscribe
                    if (it.isSuccess()) {
                        val data = it.data
                        data?.let {
                            val items = ArrayList<AbstractFlexibleItem<*>>()
                            val joinedItems = ArrayList<AbstractFlexibleItem<*>>()
                            val unJoinedItems = ArrayList<AbstractFlexibleItem<*>>()

                            data.userTeams?.forEach {
                                val userTeamItem = UserTeamItem(context, it, contestType, true, null)
                                if (it.isContestJoinedWithTeam)
                                    joinedItems.add(userTeamItem)
                                else
                                    unJoinedItems.add(userTeamItem)
                            }

                            items.addAll(unJoinedItems)
                            if (joinedItems.isNotEmpty()) {
                                items.add(HeaderTextItem(context.getString(R.string.already_joined)))
                                items.addAll(joinedItems)
                            }
                            it.players?.let {
                                if (it.isNotEmpty())
                                    items.add(AuctionPlayersItem(context, it, null))
                            }
                            teamHistoryItems.value = items

                        }

                    }
                })
        }
    }

    @SuppressLint("CheckResult")
    fun loadSeriesPhase(matchId: Int, teamId: Int, copyTeamId: Int) {
        playersRepository.getChampionshipPlayers(matchId, teamId)
            .doOnSubscribe { compositeDisposable.add(it) }
            // The players arrive off the main thread; the live data below is set on it.
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null response leaves every field unchanged and shows no error.
                if (it == null) return@subscribe
                val seriesPhase = it.seriesPhase
                if (seriesPhase == null) {
                    errorMessage.value = context.getString(R.string.invalid_series)
                    return@subscribe
                }
                seriesPhaseResource.value = Resource.ResourceFactory.success(seriesPhase)
                fpModel = it
                setupClassicTeam(it, teamId, copyTeamId)

            }, {
                it.printStackTrace()
                wicketKeepers.value = emptyList()
                batsmen.value = emptyList()
                allRounders.value = emptyList()
                bowlers.value = emptyList()
                errorMessage.value = ErrorMapperInstance.getErrorMessage(it)
            })
    }

    /**
     * Copies the user team's captain and vice captain ids into the fields and publishes the team.
     */
    fun setCaptains(fpModel: FPModel) {
        val userTeam = fpModel.userTeam
        captainId = userTeam?.captain?.id
        viceCaptainId = userTeam?.viceCaptain?.id
        userTeamLive.value = userTeam
    }

    /**
     * Builds the championship cricket tabs, without the selected-by display, and publishes
     * allPlayers. It then loads the classic team's transfer context: last-team ids, saved team
     * ids, the free transfer count and the removals already made. The filter list gets a leading
     * "SEL" entry with id -1 only when the server sends filters, and filters is left untouched
     * when none arrive.
     */
    fun setupClassicTeam(fpModel: FPModel, teamId: Int, copyTeamId: Int) {
        val wkListItems = ArrayList<SelectPlayerItem>()
        val batListItems = ArrayList<SelectPlayerItem>()
        val arListItems = ArrayList<SelectPlayerItem>()
        val bowlListItems = ArrayList<SelectPlayerItem>()
        val selectPlayerItems = ArrayList<SelectPlayerItem>()
        fpModel.players?.forEach {
            categorizePlayer(it, wkListItems, batListItems, arListItems, bowlListItems, selectPlayerItems, Sport.CRICKET,false)
        }
        if (wkListItems.size > 1) {
            wkListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (batListItems.size > 1) {
            batListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (arListItems.size > 1) {
            arListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (bowlListItems.size > 1) {
            bowlListItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        if (selectPlayerItems.size > 1) {
            selectPlayerItems.sortWith(Comparator { o2, o1 -> compareValues(o1.player.value, o2.player.value) })
        }
        wicketKeepers.value = wkListItems
        batsmen.value = batListItems
        allRounders.value = arListItems
        bowlers.value = bowlListItems
        allPlayers.value = selectPlayerItems
        val filterItems = ArrayList<FilterItem>()
        fpModel.filters?.let { fl ->
            if (fl.isNotEmpty()) {
                filterItems.add(FilterItem(CreateTeamFilters().apply {
                    id = -1
                    text = "SEL"
                    teamIds = null
                }))
            }
            fl.forEach { filterItems.add(FilterItem(it)) }
            if (filterItems.isNotEmpty())
                filters.value = filterItems
        }

        val classicTeam = fpModel.classicTeam
        // Without a classic team, the -100 value turns off transfer counting and the method stops
        // here, so upcoming matches, captains and transfer ids keep their earlier values.
        if (classicTeam == null) {
            freeTransfers.value = -100
            freeTransfersLeft = -100
            return
        }
        if (teamId != -1) {
            captainId = classicTeam.captain?.id
            viceCaptainId = classicTeam.viceCaptain?.id
            userTeamLive.value = classicTeam
        } else if (copyTeamId != -1) {
            userTeamLive.value = classicTeam
        }

        val upcomingMatchItems = ArrayList<UpcomingMatchItem>()
        classicTeam.upcomingMatches?.forEach {
            upcomingMatchItems.add(UpcomingMatchItem(context, it))
        }
        this.upcomingMatchItems.value = upcomingMatchItems

        // Copied into a fresh list so later edits to the response do not affect the comparison
        // base.
        classicTeam.lastTeamPlayerIds?.let {
            val ids = ArrayList<Int>()
            ids.addAll(it)
            lastTeamPlayerIds = ids
        }
        classicTeam.teamPlayersIds?.let {
            originalPlayerIds.clear()
            originalPlayerIds.addAll(it)
        }
        classicTeam.freeTransfersLeft?.let {
            freeTransfers.value = it.toInt()
            freeTransfersLeft = it.toInt()
        }

        // Recomputed each time: every last-team id missing from the saved team ids counts as a
        // transfer already made.
        removedPlayerIds.clear()
        lastTeamPlayerIds?.forEach {
            val i = originalPlayerIds.indexOf(it)
            if (i == -1)
                removedPlayerIds.add(it)
        }
    }

    fun onPlayerSelected(tabPosition: Int, item: SelectPlayerItem) = selectPlayer(tabPosition, item)

    /**
     * Toggles the item in selectedPlayers by equality, so a second tap on the same item removes
     * it; credits and the other tabs are updated at once.
     */
    fun selectPlayer(tabPosition: Int, item: SelectPlayerItem) {
        val c = selectedPlayers.indexOf(item)
        if (c == -1)
            selectedPlayers.add(item)
        else
            selectedPlayers.removeAt(c)

        updateBudget()
        updateTabItems(tabPosition, item)

        // The transfer recount runs only after freeTransfers has been set and is posted on a
        // Handler bound to the calling thread's looper, so it runs after this call returns.
        if (freeTransfers.value != null) {
            Handler().post {
                updateTransferState()
            }
        }
    }

    /**
     * Subtracts each picked player's value from 100; for example, picks worth 9.0 and 8.5 leave
     * 82.5. A player with no value costs nothing, and the result can go below zero because no
     * limit is checked.
     */
    fun updateBudget() {
        var c = 100.0
        selectedPlayers.forEach {
            it.player.value?.toDouble()?.let { it1 -> c -= it1 }
        }
        budget.value = c
        selectedCount.value = selectedPlayers.size
        remainingCredits.value = c
    }

    /**
     * Skips the tab the tap came from and publishes the item on the single-item field of each
     * other role list that contains it; for a style 5 cricket player tapped in the keeper tab,
     * only batsmanItem changes.
     */
    fun updateTabItems(currentTabPosition: Int, item: SelectPlayerItem) {
        if (currentTabPosition != 0)
            wicketKeepers.value?.forEach {
                if (it == item) wicketKeeperItem.value = item
            }
        if (currentTabPosition != 1)
            batsmen.value?.forEach {
                if (it == item) batsmanItem.value = item
            }
        if (currentTabPosition != 2)
            allRounders.value?.forEach {
                if (it == item) allRounderItem.value = item
            }
        if (currentTabPosition != 3)
            bowlers.value?.forEach {
                if (it == item) bowlerItem.value = item
            }
    }

    /**
     * Seeds the selection from a saved team: builds fresh selected, enabled items, replaces
     * selectedPlayers and originalSelectedPlayers with them and recomputes credits. It then marks
     * the matching entries in each role list and publishes them as that tab's selected items. The
     * role lists must already be loaded, or every selected-per-tab list comes out empty.
     */
    fun setTeamPlayers(teamPlayers: List<Player>, sport: Sport) {
        val items = ArrayList<SelectPlayerItem>()
        teamPlayers.forEach {
            val c = SelectPlayerItem(context, it, sport, false)
            c.selected = true
            c.enabled = true
            items.add(c)
        }
        selectedPlayers.clear()
        selectedPlayers.addAll(items)
        originalSelectedPlayers.clear()
        originalSelectedPlayers.addAll(items)
        this.updateBudget()
        val wkItems = ArrayList<SelectPlayerItem>()
        wicketKeepers.value?.forEach {
            // Matching uses contains, so a role list entry counts when it equals one of the fresh
            // items, not only when it is the same object.
            if (selectedPlayers.contains(it)) {
                it.enabled = true
                it.selected = true
                items.add(it)
                wkItems.add(it)
            }
        }

        selectedWicketKeeperItems.value = wkItems

        val batItems = ArrayList<SelectPlayerItem>()
        batsmen.value?.forEach {
            if (selectedPlayers.contains(it)) {
                it.enabled = true
                it.selected = true
                batItems.add(it)
            }
        }
        selectedBatsmenItems.value = batItems

        val arItems = ArrayList<SelectPlayerItem>()
        allRounders.value?.forEach {
            if (selectedPlayers.contains(it)) {
                it.enabled = true
                it.selected = true
                arItems.add(it)
            }
        }

        selectedAllRounderItems.value = arItems


        val boItems = ArrayList<SelectPlayerItem>()
        bowlers.value?.forEach {
            if (selectedPlayers.contains(it)) {
                it.enabled = true
                it.selected = true
                boItems.add(it)
            }
        }

        selectedBowlerItems.value = boItems


    }

}
