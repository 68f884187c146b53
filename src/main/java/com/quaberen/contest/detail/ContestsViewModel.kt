/*
 * Loads and changes contests, their posts and the user's contest actions through the repositories,
 * and hands each result to the screens as LiveData. Almost every method follows the same path:
 * subscribe to a repository call, turn the answer into flexible list items or a Resource,
 * postValue it, and often store the returned contests in ContestDao. A few pieces of state are
 * shared between calls: the filter selection kept in ContestFilterDao feeds every filtered list,
 * post decides whether commentOnPost replies or writes a new post, games is refreshed by the first
 * home page, and matchTimers is handed to every match item. Subscriptions are not kept, except
 * those of the like toggle, which go into the CompositeDisposable of the base view model.
 */
package com.quaberen.contest.detail

import com.quaberen.R
import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.SparseArray
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quaberen.contest.item.GameItem
import com.quaberen.contest.item.ViewAllGamesItem
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.local.dao.ContactRelationDao
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.local.dao.ContestFilterDao
import com.quaberen.data.local.dao.MatchDao
import com.quaberen.data.local.dao.UserTeamDao
import com.quaberen.data.repository.ContactsRepository
import com.quaberen.data.repository.ContestRepository
import com.quaberen.data.repository.MatchesRepository
import com.quaberen.data.repository.PostRepository
import com.quaberen.data.repository.PubgRepository
import com.quaberen.data.repository.UserRepository
import com.quaberen.models.ContestFilter
import com.quaberen.models.EmptyContest
import com.quaberen.models.Filter
import com.quaberen.models.Game
import com.quaberen.models.GameAccountJoiningDetails
import com.quaberen.models.JoinContestJson
import com.quaberen.models.PubgUserDetail
import com.quaberen.models.User
import com.quaberen.models.UserTeam
import com.quaberen.mycontests.MyContestItem
import com.quaberen.ui.contests.create.items.MatchItem
import com.quaberen.ui.contests.create.items.SeriesItem
import com.quaberen.ui.contests.home.items.BannerListItem
import com.quaberen.ui.contests.home.items.EmptyContestItem
import com.quaberen.ui.groups.search.GroupUserItem
import com.quaberen.ui.matches.MatchContestType
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.preferences.FantasyPreferences
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import com.quaberen.contest.item.ContestItem as ContestDetailItem
import com.quaberen.data.Resource
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.models.Post
import com.quaberen.ui.contestdetailsoverview.posts.PostsItem
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem
import com.quaberen.ui.matches.contestitem.ContestItem
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.helpers.contest.ContestHelper
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Context is used for string resources and to build list items; the DAOs are read and written
 * directly, some of them on the caller's thread.
 */
class ContestsViewModel(
        val contestsRepository: ContestRepository,
        private val postRepository: PostRepository,
        private val appExecutors: AppExecutors,
        val context: Context,
        private val userTeamDao: UserTeamDao,
        val contestsDao: ContestDao,
        private val userRepository: UserRepository,
        private val pubgRepository: PubgRepository,
        private val contactsRepository: ContactsRepository,
        private val preferences: FantasyPreferences,
        private val contactRelationDao: ContactRelationDao,
        private val contestFilterDao: ContestFilterDao,
        private val matchesRepository: MatchesRepository,
        private val matchDao: MatchDao
) : BaseViewModel() {
    /** The lists a screen shows: home headers, a page of contests, the contests of a match. */
    val mainItems: MutableLiveData<List<AbstractFlexibleItem<*>>> = MutableLiveData()
    /** One item rebuilt after a change, such as a like. */
    val singleItem: MutableLiveData<AbstractFlexibleItem<*>> = MutableLiveData()
    /** Messages for a snackbar. */
    val headerTitle: MutableLiveData<String> = MutableLiveData()
    /**
     * Set in two cases only: to "team1 vs team2" from the first contest of a match list when both
     * names are present, and to the my-contests title.
     */
    val toolbarTitle: MutableLiveData<String> = MutableLiveData()
    /** The contests of the contest type picked on the home screen. */
    val teamsState: MutableLiveData<ContestState> = MutableLiveData()
    /** The posts of a contest, or the item inviting the first one. */
    val homeItems: MutableLiveData<List<IFlexible<*>>> = MutableLiveData()
    /** The post a reply goes to; null while the input writes a new post. */
    val post: MutableLiveData<Post?> = MutableLiveData()
    /**
     * Written by both createPost and likePost, so an observer cannot tell which of the two
     * produced a value; a reply without a returned post becomes an error carrying the server
     * message.
     */
    val postResource: MutableLiveData<Resource<Post>> = MutableLiveData()
    /**
     * Replies only; a response without a comment becomes an error with the server message.
     */
    val commentResource: MutableLiveData<Resource<Post>> = MutableLiveData()
    /**
     * The followed or unfollowed user; see toggleFollow for how it is filled when the server sends
     * none.
     */
    val userResource: MutableLiveData<Resource<User>> = MutableLiveData()
    /**
     * Gets an empty list on failure as well, so the screen shows the same thing for a failed
     * search and for no match.
     */
    val searchResults: MutableLiveData<List<AbstractFlexibleItem<*>>> = MutableLiveData()
    /**
     * Goes loading, then success, or error that still carries the model so the server's answer
     * stays readable.
     */
    val updateContestResource: MutableLiveData<Resource<FPModel?>> = MutableLiveData()
    /**
     * Loading, then success with the server model or error with its message.
     */
    val reportResource: MutableLiveData<Resource<FPModel>> = MutableLiveData()
    /**
     * Loading, then success only when the model reports success; otherwise error with the model
     * attached.
     */
    val redeemCodeResource: MutableLiveData<Resource<FPModel>> = MutableLiveData()
    /** The result of deleting a contest from the feed. */
    val matchContestResource: MutableLiveData<Resource<FPModel>> = MutableLiveData()
    /**
     * Either the rendered rules or, on failure, the plain error text, both in the same field.
     */
    val descriptionText: MutableLiveData<CharSequence> = MutableLiveData()
    /**
     * Success with the whole server model, or error.
     */
    val tournamentSlots: MutableLiveData<Resource<FPModel>> = MutableLiveData()
    /**
     * Kept private and exposed read-only through getContestResource; the same holds for the five
     * fields below.
     */
    private val contestResource = MutableLiveData<Resource<Contest>>()
    /**
     * A single int-keyed collection handed to every MatchItem of the daily lists through
     * setCountDownTimers, so all those items share it.
     */
    private val matchTimers = SparseArray<CountDownTimer>()
    /**
     * Gets successful joins and refusals that carry a popup code.
     */
    private val joinResult = MutableLiveData<FPModel>()
    /**
     * Always non-null: falls back to a generic string when the server sends no message.
     */
    private val errorMessage = MutableLiveData<String>()
    /**
     * Gets the server's message as is, which can be null, next to errorMessage.
     */
    private val failureMessage = MutableLiveData<String?>()
    private val userTeams = MutableLiveData<List<UserTeam>>()
    /**
     * Loading, then success or error of the game account request.
     */
    private val gameAccountResource = MutableLiveData<Resource<FPModel>>()

    /** The games of the last home page, in the order shown. */
    var games: List<Game> = emptyList()
        /**
         * Only loadHomeContests assigns it, and only when the first page brings a non-empty list
         * of games; otherwise the previous list stays.
         */
        private set

    /**
     * The view model's CompositeDisposable; in this class only the like toggle adds subscriptions
     * to it.
     */
    val disposables: CompositeDisposable
        get() = compositeDisposable

    /** The stored contest filters, with what the user selected. */
    val filters: List<ContestFilter>
        get() = contestFilterDao.filters ?: emptyList()

    /** The ids of the selected filters, sent with the contest lists. */
    val selectedFilters: ArrayList<Int>
        get() = filters.flatMap { it.filters ?: emptyList() }.filter { it.isSelected }.mapNotNullTo(ArrayList()) { it.id }

    /**
     * Returns exactly what filters returns, with a fresh DAO read.
     */
    fun getFilters2(): List<ContestFilter> = filters

    /** Stores the selection of a filter whose chip was just flipped; runs off the main thread. */
    fun toggleFilter(filter: Filter) {
        // Reads the stored groups once, copies the flag of the passed filter onto every stored
        // filter that equals it, and writes all groups back. Matching uses Filter's equality, so a
        // chip whose equals fails to match anything stored changes nothing but still triggers the
        // write.
        val stored = filters
        stored.forEach { group -> group.filters?.filter { it == filter }?.forEach { it.isSelected = filter.isSelected } }
        contestFilterDao.insertContestFilters(stored)
    }

    /**
     * Deselects every stored filter and writes the groups back; returns before any write when
     * nothing is stored.
     */
    fun clearFilters() {
        val stored = filters
        if (stored.isEmpty()) return
        stored.forEach { group -> group.filters?.forEach { it.isSelected = false } }
        contestFilterDao.insertContestFilters(stored)
    }

    /**
     * Read-only views of the private LiveData fields above.
     */
    fun getContestResource(): LiveData<Resource<Contest>> = contestResource
    fun getJoinResult(): LiveData<FPModel> = joinResult
    fun getErrorMessage(): LiveData<String> = errorMessage
    fun getFailureMessage(): LiveData<String?> = failureMessage
    fun getUserTeams(): LiveData<List<UserTeam>> = userTeams
    fun getGameAccountResource(): LiveData<Resource<FPModel>> = gameAccountResource

    /** The contest as stored on this device, or null. */
    fun getContestById(id: Int): Contest? = contestsDao.getContest(id)

    /**
     * Same as getContestById.
     */
    fun getContest(id: Int): Contest? = getContestById(id)

    /**
     * Moves the in-game names kept in the preferences by older versions into the table the join
     * screens read them from.
     */
    fun syncPubgUsers() {
        // Runs on the disk executor because it reads preferences and writes the DAO. Nothing is
        // removed when the preferences hold no details; the removal follows the inserts, so an
        // insert that throws leaves the preferences untouched.
        appExecutors.diskIO().execute {
            val details = preferences.getPubgUserDetails() ?: return@execute
            // Each stored entry is destructured into a name and a character id and stored as its
            // own row.
            details.forEach { (name, charId) -> contestsDao.insertPubgUserDetail(PubgUserDetail(name, charId)) }
            preferences.removePubgUserDetails()
        }
    }

    /** The banners over the home contests, as scrollable headers. */
    @SuppressLint("CheckResult")
    fun loadHome() {
        // Posts an empty list when there are no banners, so an earlier banner header is cleared
        // instead of kept.
        contestsRepository.getHomeContests().subscribe({ model ->
            val banners = model.banners
            mainItems.postValue(if (banners.isNullOrEmpty()) emptyList() else listOf(BannerListItem(banners)))
        }, { headerTitle.postValue(NetworkBoundResource.getErrorMessage(it)) })
    }

    /**
     * The home list of one contest type: the upcoming matches of a daily type, the series of a
     * championship or auction, else the contests themselves.
     */
    @SuppressLint("CheckResult")
    fun loadContests(contestType: ContestType, isRefreshed: Boolean) {
        // Daily types list matches, championship and auction list series, and every other type
        // lists contests; each branch ends in publishContestState, on success or failure.
        when (contestType) {
            ContestType.DAILY_CONTEST, ContestType.DAILY_FOOTBALL_CONTEST -> {
                // DAILY_CONTEST asks for cricket matches and DAILY_FOOTBALL_CONTEST for football.
                val sport = if (contestType == ContestType.DAILY_CONTEST) "cricket" else "football"
                // Loading emissions are skipped on a refresh or when they carry no cached data. A
                // first open with three cached matches shows them at once; a pull to refresh waits
                // for the final emission.
                matchesRepository.loadMatches(sport).subscribe({ resource ->
                    if (resource.isLoading && (isRefreshed || resource.data.isNullOrEmpty())) return@subscribe
                    // The resource message travels along so an empty result shows it instead of
                    // the default text.
                    publishContestState(contestType, resource.data?.map { MatchItem(it).apply { setCountDownTimers(matchTimers) } }, resource.message)
                }, { publishContestState(contestType, null, NetworkBoundResource.getErrorMessage(it)) })
            }
            // Same skipping rule for loading emissions as the daily branch, with series instead of
            // matches.
            ContestType.CHAMPIONSHIP_CONTEST, ContestType.AUCTION_CONTEST ->
                contestsRepository.getCachedSeries(contestType).subscribe({ resource ->
                    if (resource.isLoading && (isRefreshed || resource.data.isNullOrEmpty())) return@subscribe
                    publishContestState(contestType, resource.data?.map { SeriesItem(it) }, resource.message)
                }, { publishContestState(contestType, null, NetworkBoundResource.getErrorMessage(it)) })
            else -> {
                val params = HashMap<String, String>()
                params["contest_type"] = contestType.name.lowercase(Locale.ENGLISH)
                params["fields"] = CONTEST_FIELDS
                // The state is published first; then every returned contest is stored, including
                // any the builder dropped.
                contestsRepository.getContests(params).subscribe({ model ->
                    publishContestState(contestType, model.contests?.mapNotNull { ContestDetailsBuilder.buildContestItem(context, it) }, null)
                    model.contests?.let { contestsDao.insertContests(it) }
                }, { publishContestState(contestType, null, NetworkBoundResource.getErrorMessage(it)) })
            }
        }
    }

    /**
     * A null or empty list becomes one EmptyStateItem with the message, or the default text when
     * there is none. A failure with "Timeout" publishes [EmptyStateItem("Timeout")] for that type.
     */
    private fun publishContestState(contestType: ContestType, items: List<IFlexible<*>>?, message: String?) {
        val list = ArrayList<IFlexible<*>>()
        if (items != null) list.addAll(items)
        if (list.isEmpty()) list.add(EmptyStateItem(message ?: context.getString(R.string.no_contests_available)))
        teamsState.postValue(ContestState(contestType, list))
    }

    /**
     * One page of 20 contests of a game ("all" for every game). The first page of the home view
     * starts with the banners, the games and the filter header.
     */
    @SuppressLint("CheckResult")
    fun loadHomeContests(gameId: String, page: Int) {
        // selectedFilters is read when the call is made, so a filter flipped later needs a new
        // load.
        contestsRepository.getContestsByGame(gameId, page, selectedFilters).subscribe({ model ->
            val items = ArrayList<AbstractFlexibleItem<*>>()
            // The first page is built in a fixed order: banners, games followed by the view-all
            // item, the filter header, then the contests.
            if (page == 1) {
                model.banners?.takeIf { it.isNotEmpty() }?.let { items.add(BannerListItem(it)) }
                model.games?.takeIf { it.isNotEmpty() }?.let { gameList ->
                    games = gameList
                    gameList.forEach { items.add(GameItem(it)) }
                    items.add(ViewAllGamesItem())
                }
                // Added on every first page, even when no filters are stored.
                items.add(ContestFilterAdapter(filters))
            }
            val contests = model.contests ?: emptyList()
            // Contests the builder returns null for are left out of the list but are still stored
            // below.
            contests.forEach { contest -> ContestDetailsBuilder.buildContestItem(context, contest)?.let { items.add(it) } }
            // Only the first page gets the empty item; a later empty page posts no items, which
            // the list can take as its end.
            if (page == 1 && contests.isEmpty()) {
                items.add(EmptyContestItem(EmptyContest(titleHtml = context.getString(R.string.no_contests_available))))
            }
            // Posted before the contests are stored, so the screen does not wait for the database
            // write.
            mainItems.postValue(items)
            contestsDao.insertContests(contests)
        }, {
            // A failure shows a snackbar message and clears the list.
            headerTitle.postValue(NetworkBoundResource.getErrorMessage(it))
            mainItems.postValue(emptyList())
        })
    }

    /** The contests of one match. */
    fun loadContestsForMatch(matchId: String?) {
        // A missing id clears the list without a request.
        if (matchId == null) {
            mainItems.postValue(emptyList())
            return
        }
        // The only caller that asks for the match title in the toolbar.
        loadMatchContests(contestsRepository.getMatchContests(matchId, selectedFilters), true)
    }

    /** The contests of one series, of the type ("auction", "championship") given. */
    fun loadSeriesContests(seriesId: String?, type: String?) {
        if (seriesId == null) {
            mainItems.postValue(emptyList())
            return
        }
        // A missing type is sent as an empty string.
        loadMatchContests(contestsRepository.getSeriesContests(seriesId, type ?: ""), false)
    }

    /** The contests of a kind that needs no match: PUBG, cricket or the popular ones. */
    fun loadContestsForMatchType(type: MatchContestType) {
        // Any type other than PUBG and CRICKET falls back to the popular discover list.
        when (type) {
            MatchContestType.PUBG -> loadMatchContests(contestsRepository.getPubgContests(), false)
            MatchContestType.CRICKET -> loadMatchContests(contestsRepository.getCricketContests(), false)
            else -> loadMatchContests(contestsRepository.getDiscoverContests("popular"), false)
        }
    }

    /**
     * Every contest becomes a ContestItem with the type ContestHelper derives from it; none are
     * dropped, unlike the lists built with ContestDetailsBuilder.
     */
    @SuppressLint("CheckResult")
    private fun loadMatchContests(call: Observable<FPModel>, titleFromMatch: Boolean) {
        call.subscribe({ model ->
            val contests = model.contests ?: emptyList()
            val items = ArrayList<AbstractFlexibleItem<*>>()
            contests.forEach { items.add(ContestItem(context, it, ContestHelper.getContestTypeFromContest(it))) }
            if (items.isEmpty()) items.add(EmptyStateItem(context.getString(R.string.no_contests_available)))
            mainItems.postValue(items)
            // The title comes from the first contest's event only, and only when both team names
            // are present.
            val event = contests.firstOrNull()?.eventDetails
            if (titleFromMatch && event?.team1?.name != null && event.team2?.name != null) {
                toolbarTitle.postValue("${event.team1?.name} vs ${event.team2?.name}")
            }
            // The whole list is stored after it is posted.
            contestsDao.insertContests(contests)
        }, {
            // A failure goes both to the snackbar and into the list as its only empty item, with
            // the same message.
            headerTitle.postValue(NetworkBoundResource.getErrorMessage(it))
            mainItems.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
        })
    }

    /** The contests of a discover section ("popular", ...) or the user's own ("my-contests"). */
    @SuppressLint("CheckResult")
    fun loadContestsByType(type: String) {
        // "my-contests" uses MyContestItem for every contest and sets the my-contests title; other
        // types go through the builder, which may drop contests.
        contestsRepository.getDiscoverContests(type).subscribe({ model ->
            val contests = model.contests ?: emptyList()
            val items = ArrayList<AbstractFlexibleItem<*>>()
            contests.forEach { contest ->
                if (type == "my-contests") items.add(MyContestItem(context, contest))
                else ContestDetailsBuilder.buildContestItem(context, contest)?.let { items.add(it) }
            }
            // An empty result or a failure both leave one EmptyStateItem; failures do not reach
            // the snackbar here.
            if (items.isEmpty()) items.add(EmptyStateItem(context.getString(R.string.no_contests_available)))
            mainItems.postValue(items)
            if (type == "my-contests") toolbarTitle.postValue(context.getString(R.string.my_contests))
            contestsDao.insertContests(contests)
        }, { mainItems.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it)))) })
    }

    /** One page of 20 feed contests. */
    @SuppressLint("CheckResult")
    fun loadContestsPage(page: Int) {
        // Feed contests are asked for 20 at a time, with the page number given.
        val params = HashMap<String, String>()
        params["contest_type"] = "feed"
        params["fields"] = CONTEST_FIELDS
        params["per_page"] = "20"
        params["page"] = page.toString()
        contestsRepository.getContests(params).subscribe({ model ->
            val contests = model.contests ?: emptyList()
            val items = contests.mapNotNullTo(ArrayList()) { ContestDetailsBuilder.buildContestItem(context, it) }
            // Same rule as the home list: only an empty first page shows the empty item.
            if (page == 1 && items.isEmpty()) items.add(EmptyStateItem(context.getString(R.string.no_contests_available)))
            mainItems.postValue(items)
            contestsDao.insertContests(contests)
        }, {
            headerTitle.postValue(NetworkBoundResource.getErrorMessage(it))
            // A failure clears the list and shows a snackbar message.
            mainItems.postValue(emptyList())
        })
    }

    /** Deletes a contest of the user's from the feed. */
    @SuppressLint("CheckResult")
    fun loadContestDetail(contest: Contest) {
        // Returns silently for a contest without an id. If the response has no contest, the passed
        // one is put into the model, so the observer knows which contest went.
        val id = contest.id ?: return
        matchContestResource.postValue(Resource.loading(null))
        contestsRepository.deleteContest(id).subscribe({ model ->
            if (model.contest == null) model.contest = contest
            matchContestResource.postValue(Resource.success(model))
        }, { matchContestResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
    }

    /** Likes or unlikes a contest, as its item asks, and republishes the item. */
    fun processContest(contest: Contest, matchItem: Boolean) {
        // Starts the request at once on the caller's thread; its result arrives later through the
        // consumers of ContestLikeToggle.
        ContestLikeToggle(contest, matchItem).run()
    }

    /**
     * Rebuilds the item with ContestDetailsBuilder, not as a match item.
     */
    fun likeContest(contest: Contest) = processContest(contest, false)

    /**
     * Same as likeContest.
     */
    fun toggleLike(contest: Contest) = processContest(contest, false)

    /**
     * Calls unFollow when the user is already followed, else follow. Without a user in the
     * response the passed object's flag is flipped in place and posted: following true, then
     * unFollow, then the flag becomes false.
     */
    @SuppressLint("CheckResult")
    fun toggleFollow(user: User) {
        (if (user.isCurrentUserFollowing) userRepository.unFollow(user.slug) else userRepository.follow(user.slug))
                .subscribe({ model ->
                    val changed = model.user ?: user.apply { isCurrentUserFollowing = !isCurrentUserFollowing }
                    userResource.postValue(Resource.success(changed))
                }, { userResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
    }

    /**
     * The result is turned into items by PostsLoadRunnable, run on the main thread executor; only
     * failures reach the snackbar.
     */
    @SuppressLint("CheckResult")
    fun loadPostComments(contestId: Int) {
        val params = HashMap<String, String>()
        params["fields"] = POST_FIELDS
        postRepository.loadPosts(contestId, params).subscribe({ appExecutors.mainThread().execute(PostsLoadRunnable(this, it)) },
                { headerTitle.postValue(NetworkBoundResource.getErrorMessage(it)) })
    }

    /** Posts the text as a reply to the post chosen in post, or else as a new post. */
    @SuppressLint("CheckResult")
    fun commentOnPost(content: String, contestId: Int) {
        // The same params serve both a reply and a new post.
        val params = HashMap<String, String>()
        params["content"] = content
        params["fields"] = POST_FIELDS
        // post is read once here; a chosen post without an id is treated as no post, so the text
        // becomes a new post.
        val target = post.value
        val targetId = target?.id
        if (targetId != null) {
            postRepository.replyToPost(params, contestId, targetId).subscribe({ model ->
                commentResource.postValue(if (model.comment != null) Resource.success(model.comment) else Resource.error(model.message, null))
            }, { commentResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
        } else {
            postRepository.createPost(params, contestId).subscribe({ model ->
                postResource.postValue(if (model.post != null) Resource.success(model.post) else Resource.error(model.message, null))
            }, { postResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
        }
    }

    /**
     * A post without an id is ignored without a request.
     */
    @SuppressLint("CheckResult")
    fun likePost(contestId: Int, post: Post) {
        val postId = post.id ?: return
        postRepository.likePost(contestId, postId).subscribe({ model ->
            postResource.postValue(if (model.post != null) Resource.success(model.post) else Resource.error(model.message, null))
        }, { postResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
    }

    /** Users whose names start with the text typed after an @. */
    @SuppressLint("CheckResult")
    fun searchUsers(query: String) {
        // Each found user becomes a GroupUserItem; a missing user list gives an empty one.
        userRepository.searchUsers(query).subscribe({ model ->
            searchResults.postValue(model.users?.map { GroupUserItem(it) } ?: emptyList())
        }, { searchResults.postValue(emptyList()) })
    }

    /** Saves a contest's new text and, unless it is a feed post, its new start time. */
    @SuppressLint("CheckResult")
    fun updateContest(contestId: Int, topic: String, startInMillis: Long, queryParams: String) {
        // A start time of zero or less is left out of the request; the fields to return are chosen
        // by the caller.
        val params = HashMap<String, String>()
        params["description"] = topic
        if (startInMillis > 0) params["start_time_in_millis"] = startInMillis.toString()
        params["fields"] = queryParams
        updateContestResource.postValue(Resource.loading(null))
        contestsRepository.updateContest(contestId, params).subscribe({ model ->
            model.contest?.let { contestsDao.insertContest(it) }
            // The returned contest is stored even when the model reports failure.
            updateContestResource.postValue(if (model.success) Resource.success(model) else Resource.error(model.message, model))
        }, { updateContestResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
    }

    @SuppressLint("CheckResult")
    fun reportContest(reason: String, contestId: String) {
        // The report always names the target type "Contest", with the id given as a string.
        val params = HashMap<String, String>()
        params["reportable_type"] = "Contest"
        params["reportable_id"] = contestId
        params["reason"] = reason
        reportResource.postValue(Resource.loading(null))
        contestsRepository.reportContest(params).subscribe({ reportResource.postValue(Resource.success(it)) },
                { reportResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
    }

    /** Checks the invite code of a private contest. */
    @SuppressLint("CheckResult")
    fun redeemCode(contestId: Int, code: String) {
        // Loading is posted before the request so the screen can show progress.
        redeemCodeResource.postValue(Resource.loading(null))
        contestsRepository.verifyContest(contestId, code).subscribe({ model ->
            redeemCodeResource.postValue(if (model.success) Resource.success(model) else Resource.error(model.message, model))
        }, { redeemCodeResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
    }

    /** The rules of a contest, one paragraph a line. */
    @SuppressLint("CheckResult")
    fun loadContestInfo(contestId: String) {
        // The lines are joined with two breaks and rendered as HTML: ["A", "B"] becomes
        // "A<br><br>B", shown as two paragraphs. No lines give empty text.
        contestsRepository.getContestInfo(contestId).subscribe({ model ->
            val lines = model.contest?.contestInfo ?: emptyList()
            descriptionText.postValue(HtmlCompat.fromHtml(lines.joinToString("<br><br>"), HtmlCompat.FROM_HTML_MODE_LEGACY))
        }, { descriptionText.postValue(NetworkBoundResource.getErrorMessage(it)) })
    }

    /**
     * The repository's resource is passed on unchanged; only a thrown error is wrapped here.
     */
    @SuppressLint("CheckResult")
    fun fetchContest(contestId: Int) {
        contestsRepository.getContest(contestId).subscribe({ contestResource.postValue(it) },
                { contestResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
    }

    /** The teams being joined with, as stored when the team screens loaded them. */
    fun fetchUserTeams(teamIds: List<Int>) {
        // Runs on the disk executor. Ids with no stored team are dropped and the order is kept:
        // [4, 7, 9] with 7 missing gives the teams of 4 and 9.
        appExecutors.diskIO().execute { userTeams.postValue(teamIds.mapNotNull { userTeamDao.getUserTeam(it) }) }
    }

    /**
     * Success holds the whole server model.
     */
    @SuppressLint("CheckResult")
    fun fetchTournamentSlots(tournamentId: Int) {
        pubgRepository.getPubgTimeSlots(tournamentId).subscribe({ tournamentSlots.postValue(Resource.success(it)) },
                { tournamentSlots.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
    }

    /** The user's game account for the contest's game. */
    @SuppressLint("CheckResult")
    fun fetchGameAccount(contestId: Int) {
        // Loading, then success with the model or error.
        gameAccountResource.postValue(Resource.loading(null))
        contestsRepository.getAccountFields(contestId).subscribe({ gameAccountResource.postValue(Resource.success(it)) },
                { gameAccountResource.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null)) })
    }

    /**
     * The team ids are sent as one string, and JOIN_FIELDS limits what the server returns.
     */
    fun joinContest(contestId: Int, teamIds: String, inviteCode: String?, useCoinDiscount: Boolean) {
        join(contestsRepository.joinContest(contestId, JoinContestJson(team_ids = teamIds, invite_code = inviteCode,
                use_coin_discount = useCoinDiscount, fields = JOIN_FIELDS)))
    }

    /**
     * Sends game accounts in place of teams; the rest of the handling is shared through join.
     */
    fun joinContestWithGameAccounts(contestId: Int, inviteCode: String?, joiningDetails: ArrayList<GameAccountJoiningDetails>, useCoinDiscount: Boolean) {
        join(contestsRepository.joinContest(contestId, JoinContestJson(invite_code = inviteCode, use_coin_discount = useCoinDiscount,
                game_accounts = joiningDetails, fields = JOIN_FIELDS)))
    }

    /**
     * The call is turned into an Observable with toObservable so the same handler applies.
     */
    fun joinContestWithSquad(contestId: Int, params: MultipartBodyMap) {
        join(contestsRepository.joinContestWithParams(contestId, params).toObservable())
    }

    /**
     * A refused join with a popup code (already joined, add funds) goes to the join result like a
     * success; other refusals go to the error message.
     */
    @SuppressLint("CheckResult")
    private fun join(call: Observable<FPModel>) {
        // The returned contest is stored first, whether the join succeeded or was refused.
        call.subscribe({ model ->
            model.contest?.let { contestsDao.insertContest(it) }
            if (model.success || model.popup != null) joinResult.postValue(model)
            else {
                // Both fields are set on a refusal: one always readable, the other null when the
                // server gave no message.
                errorMessage.postValue(model.message ?: context.getString(R.string.something_went_wrong))
                failureMessage.postValue(model.message)
            }
        }, {
            // A thrown error sets both fields to the same text.
            val message = NetworkBoundResource.getErrorMessage(it)
            errorMessage.postValue(message)
            failureMessage.postValue(message)
        })
    }

    /** What a join can be refused with, as the server's popup code. */
    enum class JoinStatus(val status: String) {
        /**
         * status holds the text of the popup code.
         */
        ALREADY_JOINED("already_joined"),
        ADD_FUNDS("add_funds"),
        ERROR("error")
    }

    /** The home contests of one contest type. */
    class ContestState(val contestType: ContestType, val items: MutableList<IFlexible<*>>)

    /**
     * Only a successful resource is handled; loading and error leave homeItems as they were. The
     * data is cast to a list of posts and each becomes a PostsItem.
     */
    class PostsLoadRunnable(val viewModel: ContestsViewModel, val resource: Resource<*>) : Runnable {
        override fun run() {
            if (resource.isSuccess()) {
                val list = ArrayList<IFlexible<*>>()
                val topics = resource.getData() as List<Post>?
                topics?.let {
                    it.forEach {
                        list.add(PostsItem(it, viewModel.context))
                    }
                }
                // An empty or missing list becomes one item inviting the first comment.
                if (list.isNotEmpty())
                    viewModel.homeItems.postValue(list)
                else
                    viewModel.homeItems.postValue(listOf(EmptyStateItem(viewModel.context.getString(R.string.be_first_comment))))
            }
        }

    }

    /**
     * An inner class, so it uses the outer view model's repositories, DAOs and LiveData directly.
     */
    inner class ContestLikeToggle(private val contest: Contest, private val matchItem: Boolean) : Runnable {
        override fun run() {
            // The item sets the flag to what the user asked for before it calls here; it is
            // captured before the request, so the success handler can tell which way the toggle
            // went even if the contest object changes in the meantime.
            val wasLiked = contest.isLikedByCurrentUser
            // A true flag sends a like request and a false one an unlike, since the flag already
            // holds what the user asked for.
            val topicId = contest.id
            // A contest without an id sends nothing.
            if (topicId != null) {
                (if (wasLiked)
                    contestsRepository.likeContest(topicId)
                else
                    contestsRepository.unlikeContest(topicId))
                        .doOnSubscribe(LikeStartConsumer())
                        .subscribe(LikeSuccessConsumer(wasLiked), LikeErrorConsumer())
            }
        }

        /**
         * Adds each new subscription to the view model's CompositeDisposable as it starts.
         */
        inner class LikeStartConsumer : Consumer<Disposable> {
            override fun accept(t: Disposable?) {
                // Nothing is added when the disposable is null.
                t?.let { disposables.add(it) }
            }
        }

        /**
         * Adjusts the count by hand: liked adds one and unliked takes one away, so 5 becomes 6
         * after a like. A missing topic or count stays null.
         */
        inner class LikeSuccessConsumer(val wasLiked: Boolean) : Consumer<FPModel> {
            override fun accept(t: FPModel) {
                if (t.success) {
                    // Any exception while rebuilding or storing is printed and dropped, so the
                    // like still counts on the server.
                    try {
                        val likes = if (!wasLiked) contest.topic?.likesCount?.minus(1) else contest.topic?.likesCount?.plus(1)
                        contest.topic?.likesCount = likes
                        // Match screens get a ContestItem; other screens get the builder's item.
                        if (matchItem) {
                            singleItem.postValue(ContestItem(context, contest, ContestHelper.getContestTypeFromContest(contest)))
                        } else {
                            // Only detail and feed items are republished
                            val contestItem = ContestDetailsBuilder.buildContestItem(context, contest)
                            contestItem?.let {
                                // Other item kinds the builder may return are not posted.
                                if (it is ContestDetailItem || it is ContestFeedItem) {
                                    singleItem.postValue(it)
                                }
                            }
                        }
                        // The contest is stored after its item has been posted.
                        contestsDao.updateContest(contest)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A refused like shows the server message; the count is left as it was.
                    headerTitle.postValue(t.message)
                }

            }

        }

        inner class LikeErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                // Shows the throwable's own message, which can be null, not the text from
                // getErrorMessage.
                headerTitle.postValue(t.message)
            }
        }
    }

    object LogErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            // Logs the error through Timber.
            Timber.e(t)
        }

    }

    /**
     * Drops the error without any trace.
     */
    object SilentErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }

    }

    companion object {
        /**
         * A comma-separated list of fields, where braces choose the nested fields of user and
         * topic; used by loadContests and loadContestsPage.
         */
        const val CONTEST_FIELDS = "max_entries_allowed,start_time_str,contest_icon,members_left_text,prize_amount_text,title,status,discount_info,not_allowed_reason,coins_for_discount,coin_discount_value,coin_discount_info,is_allowed_to_enter_room_details,thumbnail_image_large,joining_btn_info,id,contest_tags,contest_type,contest_access,view_count,comments_count,start_time_in_millis,end_time_in_millis,entry_fee,members_count,members_limit,prize_amount,winner_count,created_at_in_millis,contest_details,eventable_id,event_details,is_liked_by_current_user,new_user_contest_members,invite_code,sharing_info_app,user{slug,image,username,profile_status,ratings,verified_account},topic{description_html,views_count,posts_count,likes_count},feed_tag"
        /**
         * Used by loadPostComments and commentOnPost.
         */
        const val POST_FIELDS = "id,content,created_at_in_millis,likes_count,is_liked_by_current_user,comments_count,user{slug,image,username},comments"
        /**
         * Sent with each of the three join calls.
         */
        const val JOIN_FIELDS = "id,title,contest_type,members_count,is_joined_by_current_user,joining_btn_info"
    }
}
