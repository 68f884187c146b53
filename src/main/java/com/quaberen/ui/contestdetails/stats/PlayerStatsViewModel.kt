/*
 * Feeds the player-stats screens through one LiveData list of adapter items. loadContestStats
 * resolves the contest (database first, then a blocking API call through findContest), takes its
 * event slug, and lists the players of that series. loadPlayerStats builds a header and past-match
 * rows for a single player. Every outcome, failures included, is posted as a complete replacement
 * list, so observers only ever see the latest one. Both subscriptions go into compositeDisposable.
 * postValue lets results be posted from any thread.
 */
package com.quaberen.ui.contestdetails.stats

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.api.ContestsApi
import com.quaberen.data.repository.PlayerRepository
import com.quaberen.models.Contest
import com.quaberen.ui.contestdetails.stats.items.PlayerItem
import com.quaberen.ui.players.PlayerInfoHeaderItem
import com.quaberen.ui.players.PlayerStatsItem
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.helpers.contest.Sport
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class PlayerStatsViewModel(private val mPlayersRepository: PlayerRepository,
                           private val mContestsDao: ContestDao,
                           private val mContestsApi: ContestsApi,
                           private val mContext: Context) : BaseViewModel() {

    /**
     * Each load replaces the whole list instead of adding to it.
     */
    private val items = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    fun getItems(): MutableLiveData<List<AbstractFlexibleItem<*>>> = items

    // Looks the contest up locally first, then fetches it synchronously and caches it
    fun findContest(contestId: Int): Contest? {
        val c = mContestsDao.getContest(contestId)
        if (c != null) return c
        // The call runs with execute(), which blocks the calling thread, and only the listed
        // fields are requested. Any exception, network or parsing, becomes null.
        val m = try { mContestsApi.getContestDetails(contestId,
                "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag")
                .execute().body() } catch (e: Exception) { null }
        if (m != null) {
            val contest = m.contest
            if (contest != null) {
                // Caching the result lets the next findContest for this id return from the DAO
                // without a network call.
                mContestsDao.insertContest(contest)
                return contest
            }
        }
        // Null covers a failed call, an empty response and one without a contest; callers show a
        // generic error for each.
        return null
    }

    @SuppressLint("CheckResult")
    fun loadContestStats(contestId: Int) {
        // findContest can block on the network, so this method must not be called from the main
        // thread when the contest is not cached.
        val contest = findContest(contestId)
        if (contest == null) {
            items.postValue(listOf(EmptyStateItem(mContext.getString(R.string.something_went_wrong))))
            return
        }
        val eventSlug = contest.eventDetails?.slug
        // isNullOrEmpty also catches a contest with no event details, because the safe call then
        // gives null.
        if (eventSlug.isNullOrEmpty()) {
            items.postValue(listOf(EmptyStateItem(mContext.getString(R.string.something_went_wrong))))
            return
        }
        mPlayersRepository.getSeriesPlayers(eventSlug)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // A null result gets the same generic message as a missing contest, not the
                    // "no stats" message.
                    if (it == null) {
                        items.postValue(listOf(EmptyStateItem(mContext.getString(R.string.something_went_wrong))))
                        return@subscribe
                    }
                    val l = arrayListOf<AbstractFlexibleItem<*>>()
                    // Every player is drawn with Sport.CRICKET, whatever the contest's sport.
                    it.players?.forEach { p ->
                        l.add(PlayerItem(mContext, p, Sport.CRICKET))
                    }
                    // A null or empty player list ends with one "no stats available" row. Example:
                    // players = null gives l = [EmptyStateItem].
                    if (l.isEmpty()) {
                        l.add(EmptyStateItem(mContext.getString(R.string.no_stats_available)))
                    }
                    items.postValue(l)
                }, {
                    // The error is mapped to a user-facing message and shown as the list's only
                    // row.
                    val errorMessage = NetworkBoundResource.ErrorMapperInstance.getErrorMessage(it)
                    items.postValue(listOf(EmptyStateItem(errorMessage)))
                })
    }

    @SuppressLint("CheckResult")
    fun loadPlayerStats(playerId: Int) {
        mPlayersRepository.getPlayerInfo(playerId)
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    val l = arrayListOf<AbstractFlexibleItem<*>>()
                    // With no player, an empty list is posted, so the screen goes blank instead of
                    // showing an empty state.
                    val player = it.player
                    if (player != null) {
                        l.add(PlayerInfoHeaderItem(player))
                        val playerScores = player.playerScores
                        // The "past matches" title appears whenever the score list is non-null,
                        // even when it is empty. Example: playerScores = [] gives a header and a
                        // title with no rows.
                        if (playerScores != null) {
                            l.add(SimpleTextItem(SpannableBuilder().apply {
                                appendStyled(mContext.getString(R.string.past_matches), SpanStyle().apply {
                                    setFontStyle(SpanStyle.FontStyle.BOLD)
                                    setRelativeSize(1.2f)
                                })
                            }.build()))
                            playerScores.forEach {
                                l.add(PlayerStatsItem(it))
                            }
                        }
                    }
                    items.postValue(l)
                }, {
                    val errorMessage = NetworkBoundResource.ErrorMapperInstance.getErrorMessage(it)
                    // Errors here are shown as a SimpleTextItem, while loadContestStats uses an
                    // EmptyStateItem.
                    items.postValue(listOf(SimpleTextItem(errorMessage)))
                })
    }

}
