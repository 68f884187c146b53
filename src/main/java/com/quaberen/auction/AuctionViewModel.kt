/*
 * Holds the auction screens' state. Each load or action method makes one AuctionRepository
 * request, subscribes to it, and turns the response into adapter items or models. These are posted
 * to LiveData fields that the UI observes through the matching getters. A null response is dropped
 * without posting anything, an empty list becomes an EmptyStateItem with a string resource, and a
 * failure becomes an EmptyStateItem or a message built from the throwable. The manager LiveData is
 * shared: the profile, release, bid and unsold-player calls each overwrite it with the latest
 * manager the server returned. loadContestBids first needs getContest, which reads the local DAO
 * and falls back to a direct API call.
 */
package com.quaberen.auction

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.api.ContestsApi
import com.quaberen.data.repository.AuctionRepository
import com.quaberen.models.Contest
import com.quaberen.models.Player
import com.quaberen.models.User
import com.quaberen.models.auction.Manager
import com.quaberen.ui.auction.createbid.player.PlayerBidItem
import com.quaberen.ui.auction.managerprofile.score.ScoreDetailsItem
import com.quaberen.ui.auction.managerprofile.score.ScoreItem
import com.quaberen.ui.auction.squad.items.ActiveBidHeaderItem
import com.quaberen.ui.auction.squad.items.CurrentSquadFooterItem
import com.quaberen.ui.auction.squad.items.CurrentSquadHeaderItem
import com.quaberen.ui.auction.squad.items.SuccessBidItem
import com.quaberen.ui.contestdetails.stats.items.BidItem
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

/**
 * The Context is used only to read string resources for empty-state text. The DAO and API are used
 * only by getContest.
 */
class AuctionViewModel(private val mAuctionRepository: AuctionRepository, private val mAppExecutors: AppExecutors, private val mContestsDao: ContestDao, private val mContestsApi: ContestsApi, private val mContext: Context) : BaseViewModel() {
    /**
     * bidErrorMessage receives the raw throwable message from placeBid, while errorMessage
     * receives NetworkBoundResource.getErrorMessage output from selectManager.
     */
    private val bidErrorMessage = MutableLiveData<String>()
    private val errorMessage = MutableLiveData<String>()
    private val bidAddedItem = MutableLiveData<AbstractFlexibleItem<*>>()
    /**
     * Shared error sink for loadPlayerScores, loadManagerProfile and loadUnsoldPlayers. An
     * observer cannot tell from the value which of them failed.
     */
    private val loadErrorItem = MutableLiveData<AbstractFlexibleItem<*>>()
    private val managerItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    private val contestBidItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * allPlayers and the four role lists below are filled together by loadUnsoldPlayers and always
     * posted as a set.
     */
    private val allPlayers = MutableLiveData<List<PlayerBidItem>>()
    private val batsmanPlayers = MutableLiveData<List<PlayerBidItem>>()
    private val bowlerPlayers = MutableLiveData<List<PlayerBidItem>>()
    private val allRounderPlayers = MutableLiveData<List<PlayerBidItem>>()
    private val wicketKeeperPlayers = MutableLiveData<List<PlayerBidItem>>()
    private val successItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    private val playerAssignedItem = MutableLiveData<AbstractFlexibleItem<*>>()
    private val squadItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * Written by loadManagerProfile, selectManager, placeBid and loadUnsoldPlayers. It holds
     * whichever manager arrived last.
     */
    private val manager = MutableLiveData<Manager>()
    private val bidItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    private val pointItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * pointsErrorItem and bidsErrorItem carry the empty or error state for the profile's points
     * and bids, separately from the pointItems and bidItems lists.
     */
    private val pointsErrorItem = MutableLiveData<AbstractFlexibleItem<*>>()
    private val bidsErrorItem = MutableLiveData<AbstractFlexibleItem<*>>()
    private val user = MutableLiveData<User>()
    private val playerScoreItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    private val bidItemLive = MutableLiveData<AbstractFlexibleItem<*>>()
    /**
     * Set to null when a release response is null or carries no manager, so observers must handle
     * null.
     */
    private val selectedManager = MutableLiveData<Manager?>()
    private val selectedPlayerItem = MutableLiveData<SuccessBidItem?>()
    private val bidSubmittedItem = MutableLiveData<AbstractFlexibleItem<*>>()
    private val bidFailedItem = MutableLiveData<AbstractFlexibleItem<*>>()
    private val bidPlacedItem = MutableLiveData<AbstractFlexibleItem<*>>()

    @SuppressLint("CheckResult")
    fun loadManagerDetails(managerId: String?) {
        // A null id returns before any request is made, so no LiveData changes.
        managerId ?: return
        // doOnSubscribe registers the subscription with the inherited compositeDisposable, so it
        // is tracked with the view model's other requests.
        mAuctionRepository.getManagerProfile(managerId).doOnSubscribe { compositeDisposable.add(it) }.subscribe({ model ->
            model ?: return@subscribe
            // When the profile has no user, the previous user value stays in place.
            if (model.user != null) {
                user.postValue(model.user)
            }
            // An empty or null list posts to playerAssignedItem instead of successItems, so
            // successItems keeps whatever list it held before.
            if (model.successBids.isNullOrEmpty()) {
                playerAssignedItem.postValue(EmptyStateItem(mContext.getString(R.string.no_player_assigned)))
            } else {
                val items = arrayListOf<AbstractFlexibleItem<*>>()
                model.successBids?.forEach {
                    items.add(SuccessBidItem(it, false))
                }
                successItems.postValue(items)
            }
            if (model.bids.isNullOrEmpty()) {
                bidsErrorItem.postValue(EmptyStateItem(mContext.getString(R.string.no_bids)))
            } else {
                val items = arrayListOf<AbstractFlexibleItem<*>>()
                model.bids?.forEach {
                    // Pending bids are wrapped in the same SuccessBidItem type as assigned
                    // players, with the same false flag.
                    items.add(SuccessBidItem(it, false))
                }
                bidItems.postValue(items)
            }
            if (model.points.isNullOrEmpty()) {
                pointsErrorItem.postValue(EmptyStateItem(mContext.getString(R.string.no_points)))
            } else {
                val points = arrayListOf<AbstractFlexibleItem<*>>()
                model.points?.forEach {
                    points.add(ScoreItem(it))
                }
                pointItems.postValue(points)
            }
        }, { throwable ->
            val emptyStateItem = EmptyStateItem(NetworkBoundResource.getErrorMessage(throwable))
            // One EmptyStateItem instance is posted to all three error LiveData, so each section
            // shows the same error text.
            playerAssignedItem.postValue(emptyStateItem)
            pointsErrorItem.postValue(emptyStateItem)
            bidsErrorItem.postValue(emptyStateItem)
        })
    }

    @SuppressLint("CheckResult")
    fun loadPlayerScores(auctionId: String, matchId: String) {
        mAuctionRepository.getScoreDetails(auctionId, matchId).doOnSubscribe { compositeDisposable.add(it) }.subscribe({ model ->
            model ?: return@subscribe
            // A null or empty playerScores list gives the no_content state. Only a non-empty list
            // is mapped, one ScoreDetailsItem per score.
            if (model.playerScores.isNullOrEmpty()) {
                loadErrorItem.postValue(EmptyStateItem(mContext.getString(R.string.no_content)))
            } else {
                val items = arrayListOf<AbstractFlexibleItem<*>>()
                model.playerScores.forEach { items.add(ScoreDetailsItem(it)) }
                playerScoreItems.postValue(items)
            }
        }, { loadErrorItem.postValue(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))) })
    }

    @SuppressLint("CheckResult")
    fun loadManagerProfile(tournamentId: Int) {
        // Builds two lists from one response. managerItems holds the active bids and squadItems
        // holds the won players. A null response posts neither.
        mAuctionRepository.getTournamentBids(tournamentId).doOnSubscribe { compositeDisposable.add(it) }.subscribe({
            it ?: return@subscribe
            val manager = it.manager
            if (manager != null)
                this.manager.postValue(manager)
            // Example: with a manager and two active bids the list is [ActiveBidHeaderItem,
            // SuccessBidItem, SuccessBidItem]. With no manager and no bids it is just
            // [EmptyStateItem].
            val items = ArrayList<AbstractFlexibleItem<*>>()
            if (manager != null)
                items.add(ActiveBidHeaderItem(manager))
            if (it.activeBids.isNullOrEmpty()) {
                items.add(EmptyStateItem(mContext.getString(R.string.no_bids)))
            } else {
                it.activeBids?.forEach {
                    items.add(SuccessBidItem(it, false))
                }
            }
            managerItems.postValue(items)
            // The squad list adds the footer item before the header item, then the players with
            // the flag set to true. For example, a manager with one won player gives
            // [CurrentSquadFooterItem, CurrentSquadHeaderItem, SuccessBidItem].
            val items2 = ArrayList<AbstractFlexibleItem<*>>()
            if (manager != null)
                items2.add(CurrentSquadFooterItem(manager))
            if (manager != null)
                items2.add(CurrentSquadHeaderItem(manager))
            if (it.successBids.isNullOrEmpty()) {
                items2.add(EmptyStateItem(mContext.getString(R.string.no_players)))
            } else {
                it.successBids?.forEach {
                    items2.add(SuccessBidItem(it, true))
                }
            }
            squadItems.postValue(items2)
        }, { loadErrorItem.postValue(EmptyStateItem(it.message)) })
    }


    @SuppressLint("CheckResult")
    fun selectManager(item: SuccessBidItem, tournamentId: Int) {
        // Sends a release request for the bid behind the tapped item. On success it reports the
        // updated manager and the item that was released.
        mAuctionRepository.releasePlayer(item.bid.id, tournamentId).doOnSubscribe { compositeDisposable.add(it) }.subscribe({
            // postValue returns Unit, so a null response posts a null selected manager and ends
            // the lambda in one expression.
            it ?: return@subscribe selectedManager.postValue(null)
            val manager = it.manager
            manager?.let {
                // Inside let, it is the manager, not the response. The released item is posted
                // before the manager so observers can pair them.
                selectedPlayerItem.postValue(item)
                this.manager.postValue(it)
                // The post is scheduled through the main-thread executor. postValue still defers
                // delivery to a later main-thread pass, where only the last pending value per
                // LiveData is delivered.
                mAppExecutors.mainThread().execute {
                    selectedManager.postValue(it)
                }
            } ?: selectedManager.postValue(null)

        }, { errorMessage.postValue(NetworkBoundResource.getErrorMessage(it)) })
    }

    @SuppressLint("CheckResult")
    fun placeBid(tournamentId: Int, player: Player?, selectedBidAmount: Int) {
        // A null player returns without a request or any error message.
        player ?: return
        val playersList = HashMap<String, String>()
        // The form fields are sent as strings. For example, an amount of 150 for player id 42
        // gives {"bid_amount":"150","player_id":"42"}.
        playersList["bid_amount"] = selectedBidAmount.toString()
        playersList["player_id"] = player.id.toString()
        mAuctionRepository.placeBid(tournamentId, playersList)
                .doOnSubscribe { compositeDisposable.add(it) }.subscribe({
                    it ?: return@subscribe
                    it.manager?.let {
                        // Here it is the response's manager. It is posted only when present,
                        // leaving the old manager otherwise.
                        this.manager.postValue(it)
                    }
                    // The passed Player object itself is updated with the amount, so any other
                    // holder of that instance sees the new bidAmount.
                    player.bidAmount = selectedBidAmount
                    // The single PlayerBidItem instance built here is posted to all five bid
                    // LiveData below.
                    val item = PlayerBidItem(player)
                    bidAddedItem.postValue(item)
                    bidPlacedItem.postValue(item)
                    bidSubmittedItem.postValue(item)
                    bidFailedItem.postValue(item)
                    bidItemLive.postValue(item)
                }, { bidErrorMessage.postValue(it.message) })

    }

    @SuppressLint("CheckResult")
    fun loadContestBids(contestId: Int) {
        // getContest runs on the calling thread before the request starts, and may do a network
        // call there when the DAO has no row.
        val contest = getContest(contestId)
        if (contest == null) {
            contestBidItems.postValue(listOf(EmptyStateItem(mContext.getString(R.string.something_went_wrong))))
            return
        }
        // A contest without contestDetails or its id gets the same something_went_wrong state as a
        // missing contest, and no request is made.
        val auctionId = contest.contestDetails?.id ?: run {
            contestBidItems.postValue(listOf(EmptyStateItem(mContext.getString(R.string.something_went_wrong))))
            return
        }
        mAuctionRepository.getAuctionAssignment(auctionId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({ model ->
                    model ?: return@subscribe
                    val bids = model.bids
                    if (bids.isNullOrEmpty()) {
                        contestBidItems.postValue(listOf(EmptyStateItem(mContext.getString(R.string.no_content))))
                    } else {
                        val items = arrayListOf<AbstractFlexibleItem<*>>()
                        // Each assignment bid becomes one BidItem, in server order.
                        model.bids?.forEach { items.add(BidItem(it)) }
                        contestBidItems.postValue(items)
                    }
                }, {
                    contestBidItems.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
                })
    }

    @SuppressLint("CheckResult")
    fun loadUnsoldPlayers(tournamentId: Int) {
        // Splits the unsold players into one full list and four role lists. It also marks players
        // the manager is blocked from bidding on.
        mAuctionRepository.getBiddingPlayers(tournamentId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    it ?: return@subscribe
                    it.manager?.let {
                        manager.postValue(it)
                    }
                    val players = arrayListOf<PlayerBidItem>()
                    val allRounderPlayers = arrayListOf<PlayerBidItem>()
                    val bowlersPlayers = arrayListOf<PlayerBidItem>()
                    val batsmanPlayers = arrayListOf<PlayerBidItem>()
                    val wicketKeeperPlayers = arrayListOf<PlayerBidItem>()
                    // bidBlock comes from the response's manager. With no manager or an empty
                    // list, no player is marked.
                    val blockedPlayerIds = it.manager?.bidBlock
                    it.unsoldPlayers?.forEach { player ->
                        if (!blockedPlayerIds.isNullOrEmpty()) {
                            val indexOf = blockedPlayerIds.indexOf(player.id)
                            // The flag is only ever set to true here. A player already flagged
                            // from an earlier load keeps the flag even if no longer listed.
                            if (indexOf != -1)
                                player.bidBlock = true
                        }
                        // Each list gets its own PlayerBidItem, but all of them wrap the same
                        // Player object, so its bidBlock and other fields are shared.
                        players.add(PlayerBidItem(player))
                        // a player can fall into several lists, depending on his style code
                        if (player.style == 5 || player.style == 7) {
                            // Trace through the four checks: style 5 lands in the all-rounder and
                            // bowler lists, 3 in bowler and batsman, and 11 in batsman and wicket
                            // keeper. Style 7 lands only in all-rounder, 9 only in batsman, and 13
                            // only in wicket keeper. Any other value appears only in the
                            // all-players list.
                            allRounderPlayers.add(PlayerBidItem(player))
                        }
                        if (player.style == 1 || player.style == 3 || player.style == 5) {
                            bowlersPlayers.add(PlayerBidItem(player))
                        }
                        if (player.style == 3 || player.style == 9 || player.style == 11) {
                            batsmanPlayers.add(PlayerBidItem(player))
                        }
                        if (player.style == 11 || player.style == 13) {
                            wicketKeeperPlayers.add(PlayerBidItem(player))
                        }
                    }
                    // All five lists are posted even when unsoldPlayers is null, in which case
                    // each is empty.
                    allPlayers.postValue(players)
                    this.allRounderPlayers.postValue(allRounderPlayers)
                    bowlerPlayers.postValue(bowlersPlayers)
                    this.batsmanPlayers.postValue(batsmanPlayers)
                    this.wicketKeeperPlayers.postValue(wicketKeeperPlayers)
                }, {
                    loadErrorItem.postValue(EmptyStateItem(it.message))
                })
    }

    fun getContest(contestId: Int): Contest? {
        // The DAO is checked first. A cached contest is returned without touching the network.
        val contest = mContestsDao.getContest(contestId)
        if (contest != null)
            return contest
        // The API call is made synchronously through execute(), with a fixed field-selection
        // string. A null body or a body without a contest leads to a null return.
        val model = mContestsApi.getContestDetails(contestId, "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag").execute().body()
        if (model != null) {
            val cont = model.contest
            if (cont != null) {
                // A contest fetched from the API is stored in the DAO, so the next call for the
                // same id is answered locally.
                mContestsDao.insertContest(cont)
                return cont
            }
        }
        return null
    }

    /**
     * Each getter returns the backing MutableLiveData itself, not a read-only LiveData. Callers
     * observe the exact instance the load methods post to and could also write to it.
     */
    fun getLoadErrorItem(): MutableLiveData<AbstractFlexibleItem<*>> = loadErrorItem

    fun getBidAddedItem(): MutableLiveData<AbstractFlexibleItem<*>> = bidAddedItem

    fun getBidPlacedItem(): MutableLiveData<AbstractFlexibleItem<*>> = bidPlacedItem

    fun getBidFailedItem(): MutableLiveData<AbstractFlexibleItem<*>> = bidFailedItem

    fun getBidSubmittedItem(): MutableLiveData<AbstractFlexibleItem<*>> = bidSubmittedItem

    fun getSelectedManager(): MutableLiveData<Manager?> = selectedManager

    fun getSelectedPlayerItem(): MutableLiveData<SuccessBidItem?> = selectedPlayerItem

    fun getUser(): MutableLiveData<User> = user

    fun getManager(): MutableLiveData<Manager> = manager

    fun getBidsErrorItem(): MutableLiveData<AbstractFlexibleItem<*>> = bidsErrorItem

    fun getPlayerScoreItems(): MutableLiveData<List<AbstractFlexibleItem<*>>> = playerScoreItems

    fun getPointItems(): MutableLiveData<List<AbstractFlexibleItem<*>>> = pointItems

    fun getPointsErrorItem(): MutableLiveData<AbstractFlexibleItem<*>> = pointsErrorItem

    fun getBidItemLive(): MutableLiveData<AbstractFlexibleItem<*>> = bidItemLive

    fun getBidItems(): MutableLiveData<List<AbstractFlexibleItem<*>>> = bidItems

    fun getSuccessItems(): MutableLiveData<List<AbstractFlexibleItem<*>>> = successItems

    fun getSquadItems(): MutableLiveData<List<AbstractFlexibleItem<*>>> = squadItems

    fun getPlayerAssignedItem(): MutableLiveData<AbstractFlexibleItem<*>> = playerAssignedItem

    fun getBidErrorMessage(): MutableLiveData<String> = bidErrorMessage

    fun getErrorMessage(): MutableLiveData<String> = errorMessage

    fun getContestBidItems(): MutableLiveData<List<AbstractFlexibleItem<*>>> = contestBidItems


    fun getManagerItems(): MutableLiveData<List<AbstractFlexibleItem<*>>> = managerItems

    fun getAllPlayers(): MutableLiveData<List<PlayerBidItem>> = allPlayers

    fun getAllRounderPlayers(): MutableLiveData<List<PlayerBidItem>> = allRounderPlayers

    fun getBowlerPlayers(): MutableLiveData<List<PlayerBidItem>> = bowlerPlayers

    fun getBatsmanPlayers(): MutableLiveData<List<PlayerBidItem>> = batsmanPlayers

    fun getWicketKeeperPlayers(): MutableLiveData<List<PlayerBidItem>> = wicketKeeperPlayers
}
