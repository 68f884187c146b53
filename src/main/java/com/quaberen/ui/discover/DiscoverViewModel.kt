/*
 * Builds the discover screen's content and handles follow and like actions, publishing every
 * result through LiveData that the screen observes. loadDiscoverFeed takes one FPModel from
 * ContestFieldsLoader, assembles an ordered list of adapter items on the disk IO executor, posts
 * it, and then caches the raw contests, matches and users in their DAOs. toggleFollow,
 * loadSuggestedUsers and toggleContestLike each call a repository and post either the result or a
 * fallback. Each subscription is added to the inherited compositeDisposable through doOnSubscribe.
 * Values are posted with postValue because they are produced off the main thread.
 */
package com.quaberen.ui.discover

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.quaberen.R
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.local.dao.MatchDao
import com.quaberen.data.local.dao.UserDao
import com.quaberen.data.repository.ContestFieldsLoader
import com.quaberen.data.repository.ContestRepository
import com.quaberen.data.repository.UserRepository
import com.quaberen.contest.item.ContestItem
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.models.Match
import com.quaberen.models.PubgCard
import com.quaberen.models.Series
import com.quaberen.models.User
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem
import com.quaberen.ui.discover.banners.HorizontalBannerSection
import com.quaberen.ui.discover.banners.MatchItem
import com.quaberen.ui.discover.banners.UserVerticalItem
import com.quaberen.ui.discover.banners.ViewAllItem
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.HeaderTextItem
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import io.reactivex.functions.Consumer

/**
 * The Context is used for string resources and for building items, and it is also passed into
 * every MatchItem.
 */
class DiscoverViewModel(
    private val mAppExecutors: AppExecutors,
    private val mDiscoverRepository: ContestFieldsLoader,
    private val mContext: Context,
    private val mMatchesDao: MatchDao,
    private val mContestsDao: ContestDao,
    private val mUsersDao: UserDao,
    private val userRepository: UserRepository,
    private val contestsRepository: ContestRepository
) : BaseViewModel() {
    /**
     * Holds the whole discover list. Each successful load replaces it.
     */
    private val feedItems = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * Is never posted as an empty list: it holds either one item per suggested user or a single
     * "no suggestions" text item.
     */
    private val suggestionsData = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    /**
     * A null value here means a follow or unfollow call failed or returned no user.
     */
    private val userData = MutableLiveData<User>()
    /**
     * Holds one contest item rebuilt after a successful like or unlike, so the screen can swap it
     * in.
     */
    private val itemData = MutableLiveData<AbstractFlexibleItem<*>>()
    /**
     * Carries the server's message when a like request is refused, or the throwable's message when
     * it fails; either may be null.
     */
    private val messageData = MutableLiveData<String>()

    /**
     * The getters expose the mutable LiveData itself, so observers share the same instance the
     * view model posts to.
     */
    fun getMessageData(): MutableLiveData<String> {
        return messageData
    }

    fun getItemData(): MutableLiveData<AbstractFlexibleItem<*>> {
        return itemData
    }

    /**
     * If getContestFields returns null, nothing is subscribed and no value is posted. Stream
     * errors go to NoOpErrorConsumer and are dropped. The try block catches only exceptions thrown
     * while setting up the subscription.
     */
    @SuppressLint("CheckResult")
    fun loadDiscoverFeed() {
        try {
            val observable = mDiscoverRepository.getContestFields()
            observable?.doOnSubscribe { compositeDisposable.add(it) }
                ?.subscribe(
                    { fpModel: FPModel? ->
                        if (fpModel == null) {
                            // A null model posts nothing, so observers keep the previous feed.
                            return@subscribe
                        }
                        // Building items and writing to the DAOs run on an executor thread instead
                        // of the subscriber's thread. That is why the result is posted with postValue
                        // rather than set directly.
                        mAppExecutors.diskIO().execute {
                            // Worked example: no card, two matches, no series, no users and three
                            // contests. The matches give [M1, M2]. The "more" header makes [M1,
                            // M2, More], and the "popular" header makes [Pop, M1, M2, More].
                            // Contest 0 is inserted at 1 and contest 1 at 2, giving [Pop, C1, C2,
                            // M1, M2, More]. Contest 2 is appended after More. A banner, if
                            // present, then goes in front.
                            val items: MutableList<AbstractFlexibleItem<*>> = ArrayList()
                            val pubgCard: PubgCard? = fpModel.pubgCard
                            if (pubgCard != null) {
                                items.add(
                                    MatchItem(null, null, pubgCard, mContext)
                                )
                            }
                            val matches: List<Match>? = fpModel.matches
                            if (matches != null && !matches.isEmpty()) {
                                for (match in matches) {
                                    items.add(
                                        MatchItem(match, null, null, mContext)
                                    )
                                }
                            }
                            val series: List<Series>? = fpModel.series
                            if (series != null && !series.isEmpty()) {
                                for (seriesItem in series) {
                                    items.add(
                                        MatchItem(null, seriesItem, null, mContext)
                                    )
                                }
                            }
                            val users: List<User>? = fpModel.users
                            if (users != null && !users.isEmpty()) {
                                items.add(HeaderTextItem(mContext.getString(R.string.suggested_contest_creators_title)))
                                for (user in users) {
                                    items.add(UserVerticalItem(user))
                                }
                                items.add(ViewAllItem())
                            }
                            // This counts every item added so far, including the card, series and
                            // the user block, not only matches. With none of these present, no
                            // "more" header is added, and contests after the second follow the
                            // first two directly.
                            val matchesCount: Int = items.size
                            // The header is added only when there are more than two contests, so
                            // at least one contest is appended after it unless the builder rejects
                            // that contest.
                            if (matchesCount != 0 && fpModel.contests != null && fpModel.contests!!.size > 2) {
                                items.add(
                                    matchesCount,
                                    HeaderTextItem(mContext.getString(R.string.more_contests))
                                )
                            }
                            val contests = fpModel.contests
                            if (contests != null && !contests.isEmpty()) {
                                // The header goes in at 0 before any contest is placed, which is
                                // why contest positions start at 1.
                                items.add(0, HeaderTextItem(mContext.getString(R.string.popular_contests)))
                                contests.forEachIndexed { index, contest ->
                                    val idx = index + 1
                                    val item =
                                        ContestDetailsBuilder.buildContestItem(mContext, contest)
                                            ?: return@forEachIndexed

                                    // The first two contests go straight under the "popular
                                    // contests" header at positions 1 and 2, ahead of the match
                                    // items. The rest are appended at the end, after the "more
                                    // contests" header. A contest the builder rejects is skipped,
                                    // but its index still counts, so a null at index 0 puts the
                                    // next contest at position 2, or at the end if the list is
                                    // shorter.
                                    when (index) {
                                        0, 1 -> items.add(minOf(idx, items.size), item)
                                        else -> items.add(item)
                                    }
                                }
                            }
                            // The banner is inserted last, at position 0, so it sits above the
                            // "popular contests" header.
                            if (!fpModel.horizontalBanner.isNullOrEmpty()) {
                                fpModel.horizontalBanner?.let { HorizontalBannerSection(it) }
                                    ?.let { items.add(0, it) }
                            }
                            // The list is posted before the DAO writes, so the screen does not
                            // wait on the database. The writes below store the raw model lists,
                            // including contests the builder rejected.
                            feedItems.postValue(items)
                            if (contests != null) {
                                // Only contests, matches and users are cached; series and the card
                                // are not written anywhere.
                                mContestsDao.insertContests(contests)
                            }
                            if (matches != null) {
                                mMatchesDao.insertMatches(matches)
                            }
                            if (users != null) {
                                mUsersDao.insertUsers(users)
                            }
                        }
                    },
                    NoOpErrorConsumer.instance
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shared through one companion instance, so the same consumer is passed on every load.
     */
    private class NoOpErrorConsumer : Consumer<Throwable> {
        companion object {
            val instance = NoOpErrorConsumer()
        }

        override fun accept(throwable: Throwable) {
            // No operation
        }
    }

    fun getFeedItems(): MutableLiveData<List<AbstractFlexibleItem<*>>> {
        return feedItems
    }

    fun getUserData(): MutableLiveData<User> {
        return userData
    }

    @SuppressLint("CheckResult")
    fun toggleFollow(user: User) {
        // The current follow flag decides the call: a followed user is unfollowed, otherwise
        // followed.
        val dis = if (user.isCurrentUserFollowing) {
            userRepository.unFollow(user.slug)
        } else {
            userRepository.follow(user.slug)
        }
        // Both outcomes post to userData: the returned user on success, and null when the response
        // has no user or the call fails.
        dis.doOnSubscribe { compositeDisposable.add(it) }
            ?.subscribe({
                val tempUser = it?.user
                if (tempUser == null) {
                    userData.postValue(null)
                } else {
                    userData.postValue(tempUser)
                }
            }, {
                userData.postValue(null)
                it.printStackTrace()
            })
    }

    @SuppressLint("CheckResult")
    fun loadSuggestedUsers() {
        // If getTopUsers returns null, nothing is subscribed and suggestionsData keeps its last
        // value.
        userRepository
            .getTopUsers()
            ?.doOnSubscribe { compositeDisposable.add(it) }
            ?.subscribe({
                // A null response, a null user list and an empty user list all fall back to the
                // single placeholder item, as an error does.
                if (it != null && !it.users.isNullOrEmpty()) {
                    val list = mutableListOf<AbstractFlexibleItem<*>>()
                    it.users?.forEach { u ->
                        list.add(UserVerticalItem(u))
                    }
                    suggestionsData.postValue(list)
                } else {
                    suggestionsData.postValue(listOf(SimpleTextItem(mContext.getString(R.string.no_suggestions_available))))
                }
            }, {
                suggestionsData.postValue(listOf(SimpleTextItem(mContext.getString(R.string.no_suggestions_available))))
                it.printStackTrace()
            })
    }

    fun getSuggestionsData(): MutableLiveData<List<AbstractFlexibleItem<*>>> {
        return suggestionsData
    }

    @SuppressLint("CheckResult")
    fun toggleContestLike(contest: Contest) {
        // A contest with a null id is ignored silently: no request is made and no message is
        // posted.
        mAppExecutors.diskIO().execute {
            // The contest item has already set the flag to the state the user asked for, so it
            // picks both the request and the direction of the count change.
            val isLikedByCurrentUser: Boolean = contest.isLikedByCurrentUser
            contest.id?.let { contestId ->

                val observable =
                    if (isLikedByCurrentUser) {
                        contestsRepository.likeContest(contestId)
                    } else {
                        contestsRepository.unlikeContest(contestId)
                    }
                observable
                    .doOnSubscribe { compositeDisposable.add(it) }
                    .subscribe({ fpModel ->
                        if (fpModel.success) {
                            // Exceptions while rebuilding or saving are caught here, so they do
                            // not reach the error callback below and no message is posted for
                            // them.
                            try {
                                // The count moves by one with the new state: +1 for a like and −1
                                // for an unlike. For example, 10 likes on a contest just liked
                                // becomes 11. A null topic or count stays null.
                                val likesCount: Int? =
                                    if (isLikedByCurrentUser) {
                                        contest.topic?.likesCount?.plus(1)
                                    } else {
                                        contest.topic?.likesCount?.minus(1)
                                    }
                                contest.topic?.likesCount = likesCount
                                val item = ContestDetailsBuilder.buildContestItem(mContext, contest)
                                // The type checks already exclude null. Builder results of any
                                // other item type are not posted, but the contest is still saved
                                // below.
                                if (item != null && (item is ContestItem || item is ContestFeedItem)) {
                                    itemData.postValue(item)
                                }
                                // The DAO update runs after the item is posted and stores the
                                // contest with its adjusted like count.
                                mContestsDao.updateContest(contest)
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                        } else {
                            // On a refused request, only the message is posted; this branch does
                            // not change the contest object or its count.
                            messageData.postValue(fpModel.message)
                        }
                    }, {
                        // A failed request leaves the count unchanged and posts the throwable's
                        // message.
                        messageData.postValue(it.message)
                    }
                    )
            }
        }
    }
}
