/*
 * Shows one contest's detail screen as a RecyclerView whose rows come from a
 * ContestDetailsViewModel, with one LiveData observer per stream that either replaces the whole
 * list or patches single rows in place. onCreate reads the contest id from the intent, wires the
 * list and registers the observers, then calls onRefresh, which asks the view model for the
 * contest. When the delivered contest is a feed contest, contestObserver swaps the join bar for a
 * comment bar, binds the comment views and loads page 1 of posts. Later pages are pulled in by an
 * infinite-scroll listener that footerObserver attaches only after a non-empty first page. Taps on
 * rows, dialogs and menu items arrive through the listener interfaces the class implements and
 * mostly turn into view model calls or launches of other activities. Winner sharing builds an
 * image file on a background executor and posts each UI step back with runOnUiThread.
 */
package com.quaberen.ui.contestdetailsoverview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.contestdetails.items.PairListener
import com.quaberen.contestdetails.items.PubgRoomDetailsDialog
import com.quaberen.contestdetails.items.PubgRoomDetailsItem
import com.quaberen.contestdetails.items.SquadItem
import com.quaberen.contest.squad.items.TeamManagerItem
import com.quaberen.contest.squad.items.expandable.ExpandableSquadItem
import com.quaberen.contest.AuctionPlayersItem
import com.quaberen.contest.UserTeamItem
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.models.LoginState
import com.quaberen.models.Post
import com.quaberen.models.RoomDetails
import com.quaberen.models.SquadDetails
import com.quaberen.models.User
import com.quaberen.models.section.Section
import com.quaberen.ui.auction.squad.SquadActivity
import com.quaberen.ui.contestdetails.pubg.scoreupdate.UpdatePubgScoreActivity
import com.quaberen.ui.contestdetails.pubg.scoreupdate.UpdateSquadScoreActivity
import com.quaberen.ui.contestdetailsoverview.edit.EditContestActivity
import com.quaberen.ui.contestdetailsoverview.items.ContestResultItem
import com.quaberen.ui.contestdetailsoverview.items.ContestVideoItem
import com.quaberen.ui.contestdetailsoverview.items.HorizontalListItem
import com.quaberen.ui.contestdetailsoverview.items.ImageDescriptionItem
import com.quaberen.ui.contestdetailsoverview.items.ViewAllItem
import com.quaberen.ui.contestdetailsoverview.items.attachments.AddAttachmentItem
import com.quaberen.ui.contestdetailsoverview.items.attachments.AttachmentListItem
import com.quaberen.ui.contestdetailsoverview.items2.ContestUserDetailsItem
import com.quaberen.ui.contestdetailsoverview.items.review.ReviewItem
import com.quaberen.ui.contestdetailsoverview.rules.ReadAllRulesItem
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionLinkItem
import com.quaberen.ui.contestdetailsoverview.winner.ContestWinnerItem
import com.quaberen.ui.contestdetailsoverview.posts.PostsItem
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem
import com.quaberen.ui.contests.join.GameAccountItem
import com.quaberen.ui.contests.join.dialogs.SquadEntryDialog
import com.quaberen.ui.contests.join.player.AddPlayerDialog
import com.quaberen.ui.contests.report.ReportContestActivity
import com.quaberen.ui.contests.share.ShareContestDialog
import com.quaberen.ui.home.HomeActivity
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.ui.support.SupportActivity
import com.quaberen.ui.teams.compare.CompareTeamsActivity
import com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity
import com.quaberen.ui.teams.create.f1fantasy.CreateF1FantasyTeamActivity
import com.quaberen.ui.teams.create.football.CreateFootballTeamActivity
import com.quaberen.ui.teams.create.pubgfantasy.CreatePubgFantasyTeamActivity
import com.quaberen.ui.teams.preview.TeamPreviewActivity
import com.quaberen.utils.animation.ShareHelper
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.animation.UiEventLogger
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.deeplink.DeepLinkHandler
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.SectionType
import com.quaberen.utils.imagepicker.ImagePickerActivity
import com.quaberen.utils.onboarding.OnBoardingDialog
import com.quaberen.utils.showReportNotAllowed
import com.quaberen.utils.ui.focusAndShowKeyboard
import com.quaberen.utils.ui.getColor
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.moveCursorToEnd
import com.quaberen.utils.ui.runWhenLoggedIn
import com.quaberen.utils.ui.runIfLoggedIn
import com.quaberen.utils.ui.show
import com.quaberen.utils.ui.tint
import com.quaberen.utils.widgets.recyclerview.InfiniteScrollListener

import kotlinx.android.synthetic.main.activity_contest_details.*
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import com.quaberen.models.SharingInfo
import com.quaberen.utils.animation.ScrollDirections
import com.quaberen.utils.commons.ProgressHelper
import com.quaberen.utils.screenshot.ScreenshotHelper
import java.io.File
import com.bumptech.glide.Glide

/**
 * The class implements the adapter, dialog, swipe-refresh and share listener interfaces itself, so
 * rows and dialogs call straight back into it. The adapter, layout manager and scroll listener are
 * created with the instance and shared by every observer below.
 */
@SuppressLint("SetTextI18n")
class ContestDetailsOverviewActivity : FPMultiToolbarActivity(), FlexibleAdapter.OnItemClickListener, ContestDetailsOverviewAdapter.Listener, PairListener,
    SquadEntryDialog.SquadEntryListener, AddPlayerDialog.OnAccountSelectedListener, SwipeRefreshLayout.OnRefreshListener,
    FPAdapter.ShareWinnerContestListener {

    lateinit var mEventLogger: UiEventLogger
    /**
     * Shared by the RecyclerView, the infinite-scroll listener and sectionObserver, which scrolls
     * it to the winner row.
     */
    private val layoutManager: LinearLayoutManager = LinearLayoutManager(this)
    /**
     * One adapter for the activity's whole life. Observers either replace its data set or look
     * rows up by index in currentItems and rebind them with notifyItemChanged.
     */
    private val mAdapter: ContestDetailsOverviewAdapter = ContestDetailsOverviewAdapter(this, true)
    /**
     * Assigned first thing in onCreate, before any observer or click handler can read it.
     */
    private lateinit var mContestDetailsOverviewViewModel: ContestDetailsViewModel
    /**
     * The "id" extra as a string; onCreate finishes the activity when it is missing. Post-related
     * calls convert it with toInt(), so it is expected to hold a decimal integer.
     */
    private var contestId: String? = null
    /**
     * Read from the "invite_code" extra in onCreate; other classes can read it but only this class
     * sets it.
     */
    var inviteCode: String? = null
        private set

    override fun getLayoutId(): Int = R.layout.activity_contest_details

    override fun getScreenName(): String = "Contest Details"

    /**
     * Registered on likeResultLiveData in bindViews. Every non-null result stops both spinners. On
     * success it takes the post currently being replied to, builds a new comment list from that
     * post's comments plus the returned post, rebinds the post's row and clears
     * currentPostLiveData. Clearing it makes replyingToObserver leave reply mode. If no post is
     * being replied to, a success changes nothing.
     */
    private val postCommentObserver = object : Observer<Resource<Post?>> {
        override fun onChanged(it: Resource<Post?>?) {
            swipeRefreshLayout.isRefreshing = false
            setLoading(false)
            if (it == null) return
            if (it.isSuccess) {
                val post = mContestDetailsOverviewViewModel.currentPostLiveData.value
                if (post != null) {
                    // Copying into a fresh ArrayList lets a null comments list be treated as
                    // empty.
                    val comments = arrayListOf<Post>()
                    val postComments = post.comments
                    if (postComments != null) {
                        comments.addAll(postComments)
                    }
                    val data = it.data
                    if (data != null) {
                        comments.add(data)
                    }
                    post.comments = comments
                    val item = PostsItem(post, this@ContestDetailsOverviewActivity)
                    // updateItem finds the existing row through PostsItem equality, so the rebuilt
                    // item must compare equal to the one already shown.
                    mAdapter.updateItem(item)
                    // Setting null ends reply mode: replyingToObserver hides the banner and close
                    // icon and empties the input.
                    mContestDetailsOverviewViewModel.currentPostLiveData.value = null
                }
            } else {
                it.message?.let { message -> showSnackBar(message) }
            }
        }
    }

    /**
     * Registered on postResourceLiveData in bindViews. Loading states return early, so the typed
     * text stays in the box while the request runs. Every final result clears the input and stops
     * the spinners.
     */
    private val postSubmitObserver = object : Observer<Resource<Post>> {
        override fun onChanged(it: Resource<Post>?) {
            if (it == null) return
            if (it.isLoading) return
            // Clearing the text also disables and greys the post button through the TextWatcher
            // set up in bindViews.
            editTextPost.setText(null)
            swipeRefreshLayout.isRefreshing = false
            setLoading(false)
            if (it.isSuccess) {
                // On success the returned post is appended when no equal row exists, or rebound in
                // place when one does. Any "be the first to comment" empty-state row is then
                // removed, because at least one post is now listed.
                it.data?.let { data ->
                    val item = PostsItem(data, this@ContestDetailsOverviewActivity)
                    if (mAdapter.getGlobalPositionOf(item) == -1) {
                        mAdapter.addItem(item)
                    } else {
                        mAdapter.updateItem(item)
                    }
                    mAdapter.removeItemsOfType(R.layout.item_empty_state)
                }
            } else {
                it.message?.let { message -> showSnackBar(message) }
            }
        }
    }

    private val replyingToObserver = object : Observer<Post?> {
        override fun onChanged(it: Post?) {
            if (it != null) {
                textViewReplyingTo.show()
                imageViewCloseReply.show()
                val user = it.user
                // When the post has no user or username, the banner is shown but keeps its old
                // text and the input is not pre-filled.
                user?.username?.let { userName ->
                    textViewReplyingTo.text = getString(R.string.replying_to) + " @" + userName
                    // The trailing space separates the mention from the reply, and moveCursorToEnd
                    // below puts the cursor after it.
                    editTextPost.setText("@$userName ")
                }
                editTextPost.hint = getString(R.string.post_a_reply)
                editTextPost.focusAndShowKeyboard()
                editTextPost.moveCursorToEnd()
            } else {
                textViewReplyingTo.hide()
                imageViewCloseReply.hide()
                textViewReplyingTo.text = null
                editTextPost.setText(null)
                editTextPost.hint = getString(R.string.write_a_comment)
            }
        }
    }

    /**
     * Replaces the whole list with the items built by the view model. The true argument asks the
     * adapter to animate the differences rather than reset. This is also where a swipe or menu
     * refresh stops its spinner.
     */
    private val sectionItemsObserver = object : Observer<List<AbstractFlexibleItem<*>>> {
        override fun onChanged(items: List<AbstractFlexibleItem<*>>?) {
            swipeRefreshLayout.isRefreshing = false
            mAdapter.updateDataSet(items, true)
        }
    }

    /**
     * This observer, timeColorObserver and amountObserver each copy one view model value onto a
     * single text view. Any exception is printed and swallowed, so a failed update leaves the view
     * as it was.
     */
    private val timeLeftObserver = object : Observer<CharSequence?> {
        override fun onChanged(timeLeft: CharSequence?) {
            try {
                textViewTimeLeft.text = timeLeft
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    private val timeColorObserver = Observer<Int> { color ->
        try {
            textViewTimeLeft.setTextColor(color)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    private val amountObserver = object : Observer<CharSequence?> {
        override fun onChanged(amount: CharSequence?) {
            try {
                textViewAmount.text = amount
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * For each delivered contest this observer sets the toolbar title, switches between the feed
     * layout and the join layout, greys out a disabled join button, rebuilds the menu and maybe
     * shows onboarding. The order matters only in that invalidateOptionsMenu runs after the
     * contest is stored, so onCreateOptionsMenu sees it.
     */
    private val contestObserver = Observer<Contest> { contest ->
        val contestType = contest?.let { ContestHelper.getContestTypeFromContest(it) }
        // Some types always use a fixed string. Others prefer contest.title and fall back to a
        // string. For example, TOURNAMENT with a null title gives R.string.tournament, while
        // DAILY_CONTEST ignores any title. A null type gives a null title.
        val title = when (contestType) {
            null -> null
            ContestType.DAILY_CONTEST -> getString(R.string.match_contest_titles)
            ContestType.CHAMPIONSHIP_CONTEST -> getString(R.string.championship_contest_titles)
            ContestType.AUCTION_CONTEST -> getString(R.string.auction_contest_titles)
            ContestType.PUBG_CONTEST -> getString(R.string.pubg_contest_title)
            ContestType.PUBG_LITE_CONTEST -> getString(R.string.pubg_lite_contest_title)
            ContestType.PUBG_TOURNAMENT -> contest.title ?: getString(R.string.pubg_tournament)
            ContestType.TOURNAMENT -> contest.title ?: getString(R.string.tournament)
            ContestType.FF_CONTEST -> contest.title ?: getString(R.string.free_fire_contest_title)
            ContestType.DAILY_FOOTBALL_CONTEST -> contest.title ?: getString(R.string.match_contest_titles)
            ContestType.DAILY_PUBG_CONTEST -> getString(R.string.daily_pubg_contest_title)
            ContestType.DAILY_F1_CONTEST -> getString(R.string.daily_f1_contest_title)
            ContestType.CALL_OF_DUTY_CONTEST -> contest.title ?: getString(R.string.call_of_duty_contest_title)
            // The leisure types and every unlisted type share the same fallback, R.string.post.
            ContestType.LEISURE_CALL_OF_DUTY_CONTEST,
            ContestType.LEISURE_PUBG_CONTEST,
            ContestType.LEISURE_FREE_FIRE_CONTEST,
            ContestType.LEISURE_F1_CONTEST,
            ContestType.LEISURE_DOTA2_CONTEST,
            ContestType.LEISURE_CSGO_CONTEST-> contest.title ?: getString(R.string.post)
            else -> contest.title ?: getString(R.string.post)
        }
        toolbar.title = title
        // Feed contests get the comment bar in place of the join bar, and their comment views and
        // comment observers are wired here rather than in onCreate.
        if (ContestHelper.isFeedContest(contest)) {
            constraintLayoutJoin.hide()
            constraintLayoutPost.show()
            bindViews()
            // The first-page load is queued on the main looper, so it runs after this observer
            // returns rather than inside it.
            Handler().post {
                loadCommentsPage(1)
            }
        } else {
            constraintLayoutJoin.show()
            constraintLayoutPost.hide()
        }
        // This observer only disables the join button; nothing here turns it back on.
        if (contest.joiningBtnInfo?.disabled == true) {
            buttonJoin.isEnabled = false
            buttonJoin.backgroundTintList = ColorStateList.valueOf(getColor(this@ContestDetailsOverviewActivity, R.color.divider))
            buttonJoin.setTextColor(getColor(this@ContestDetailsOverviewActivity, R.color.primary_text))
        }
        // This makes the menu be rebuilt, so the edit, report and delete items follow the contest
        // just delivered.
        invalidateOptionsMenu()
        // The onboarding dialog is keyed by contest type; OnBoardingDialog decides from
        // mPreferences whether it is shown.
        contest?.let { ContestHelper.getContestTypeFromContest(it) }?.let {
            OnBoardingDialog.showOnBoardingIfNeeded(this@ContestDetailsOverviewActivity, mPreferences, it)
        }
    }
    /**
     * Registers sectionsLiveData without acting on its values.
     */
    private val sectionsObserver: Observer<List<Section>> = Observer { }
    /**
     * Pushes an updated contest into the first row that is a ContestUserDetailsItem or a
     * ContestFeedItem. The contest is passed as the change payload so that row can rebind
     * partially. return@Observer stops after that first match.
     */
    private val contestUpdateObserver = Observer<Contest> { contest ->
        mAdapter.currentItems.forEachIndexed { index, item ->
            if (item is ContestUserDetailsItem) {
                item.contest = contest
                mAdapter.notifyItemChanged(index, contest)
                return@Observer
            } else if (item is ContestFeedItem) {
                item.contest = contest
                mAdapter.notifyItemChanged(index, contest)
                return@Observer
            }
        }
    }
    /**
     * Every error message from the view model is shown as a snackbar.
     */
    private val messageObserver = object : Observer<String> {
        override fun onChanged(message: String) {
            showSnackBar(message)
        }
    }
    /**
     * Registered on updateStatusLiveData. Once the request is no longer loading, every ReviewItem
     * is marked submitted exactly when the update succeeded and then rebound. Unlike the other
     * loops here, this one does not stop at the first match. A failure also shows its message.
     */
    private val itemUpdateObserver = object : Observer<Resource<String>> {
        override fun onChanged(resource: Resource<String>) {
            if (resource.isLoading) return

            mAdapter.currentItems.forEachIndexed { index, item ->
                if (item is ReviewItem) {
                    item.submitted = resource.isSuccess
                    mAdapter.notifyItemChanged(index)
                }
            }
            if (!resource.isSuccess) {
                resource.message?.let {
                    showSnackBar(it)
                }
            }
        }
    }
    /**
     * Shows the blocking progress while an upload is loading. On success the returned attachment
     * is added to, or replaces one in, the first AttachmentListItem, and that row is rebound. A
     * failure shows its message.
     */
    private val attachmentObserver = object : Observer<Resource<Section.Attachment>> {
        override fun onChanged(resource: Resource<Section.Attachment>) {
            if (resource.isLoading) {
                setLoading(true)
                return
            }
            setLoading(false)
            if (resource.isSuccess) {
                mAdapter.currentItems.forEachIndexed { index, item ->
                    if (item is AttachmentListItem) {
                        resource.data?.let { item.addOrReplaceAttachment(it) }
                        mAdapter.notifyItemChanged(index)
                        // forEachIndexed is inline, so this return leaves onChanged itself after
                        // the first attachment list.
                        return
                    }
                }
            } else {
                resource.message?.let { showSnackBar(it) }
            }
        }
    }
    /**
     * Receives each page of post rows from postItemsLiveData and always first removes the progress
     * footer that loadCommentsPage added.
     */
    private val footerObserver = object : Observer<List<AbstractFlexibleItem<*>>?> {
        override fun onChanged(items: List<AbstractFlexibleItem<*>>?) {
            if (items == null) return
            mAdapter.removeAllScrollableFooters()
            // On page 1, a non-empty result is inserted after the main items, and only then is the
            // infinite-scroll listener attached, so further pages are requested only after a first
            // page with posts. An empty first page adds the empty-state row. Later pages are
            // appended at mainItemCount in the same way.
            if (scrollListener.currentPage == 1) {
                if (items.isNotEmpty()) {
                    mAdapter.addItems(mAdapter.mainItemCount, items)
                    recyclerView.addOnScrollListener(scrollListener)
                } else {
                    mAdapter.addItem(EmptyStateItem(getString(R.string.be_first_comment)))
                }
            } else {
                mAdapter.addItems(mAdapter.mainItemCount, items)
            }
        }
    }
    /**
     * onLoadMore hands the page number computed by InfiniteScrollListener straight to
     * loadCommentsPage. footerObserver reads this field only at callback time, so declaring it
     * after that observer is fine.
     */
    private val scrollListener = object : InfiniteScrollListener(layoutManager, mAdapter) {
        override fun onLoadMore(current_page: Int, totalItemsCount: Int, view: RecyclerView) {
            loadCommentsPage(current_page)
        }
    }
    /**
     * When the view model delivers a winner section, the animation view is shown at once. A second
     * later the animation plays and the list scrolls so the first ContestWinnerItem sits 10 px
     * from the top.
     */
    private val sectionObserver = object : Observer<Section?> {
        override fun onChanged(section: Section?) {
            if (section == null) return
            lottieView.show()
            Handler().postDelayed({
                lottieView.playAnimation()
                // Posting to the RecyclerView defers the index lookup and scroll until pending
                // layout passes have run; if no winner row is found, nothing scrolls.
                recyclerView.post {
                    val index = findCommentsHeaderIndex()
                    if (index == -1) return@post
                    layoutManager.scrollToPositionWithOffset(index, 10)
                }
            }, 1000L)
        }
    }
    /**
     * Registered on contestResourceLiveData. While loading it shows progress. On a final result it
     * picks a message in this order: the server message in the payload, then the resource message,
     * then a string chosen by success. For example, a success with both messages null shows
     * R.string.contest_deleted. After the snackbar is dismissed, a success leaves the screen
     * through onBackPressed.
     */
    private val deleteObserver = object : Observer<Resource<FPModel>?> {
        override fun onChanged(it: Resource<FPModel>?) {
            if (it == null) return
            if (it.isLoading) {
                setLoading(true)
                return
            }
            setLoading(false)
            val data = it.data
            val message = data?.message ?: it.message ?: getString(if (it.isSuccess) R.string.contest_deleted else R.string.something_went_wrong)
            SnackbarHelper.showSnackbarWithCallback(findViewById<View>(android.R.id.content), message, object : SnackbarHelper.SnackbarCallback {
                override fun onDismissed(event: Int) {
                    if (it.isSuccess) {
                        onBackPressed()
                    }
                }
            }, -1)
        }
    }

    /**
     * Returns the adapter index of the first ContestWinnerItem, or -1 when the list has none. The
     * return inside the inline loop leaves the function directly.
     */
    private fun findCommentsHeaderIndex(): Int {
        mAdapter.currentItems.forEachIndexed { index, item ->
            if (item is ContestWinnerItem) {
                return index
            }
        }
        return -1
    }

    /**
     * Used by the inner share tasks; it produces the same bundle as buildAnalyticsBundle.
     */
    private fun buildAnalyticsBundleFor(method: String): Bundle = buildAnalyticsBundle(method)

    private fun getContestId(): String? = contestId

    /**
     * contest_id is stored as a string and may be null when no id was given; method names the
     * share channel, such as "Facebook".
     */
    private fun buildAnalyticsBundle(method: String): Bundle {
        val bundle = Bundle()
        bundle.putString("contest_id", contestId)
        bundle.putString("method", method)
        return bundle
    }

    /**
     * Adds a progress footer and asks the view model for the given page. The footer is removed
     * again by footerObserver when the page arrives.
     */
    private fun loadCommentsPage(current_page: Int) {
        // Pages hold 20 posts; a partly filled last page means there is nothing more to load
        if (current_page != 1 && mAdapter.getItemCountOfTypes(R.layout.item_posts) % 20 != 0) {
            mAdapter.removeAllScrollableFooters()
            return
        }
        mAdapter.addScrollableFooter(ProgressItem())
        // When there is no contest id, the footer stays and no request is made.
        val id = contestId ?: return
        mContestDetailsOverviewViewModel.loadPosts(id.toInt(), current_page)
    }

    /**
     * Detaches and resets the scroll listener so page counting starts over; footerObserver
     * attaches it again after the next non-empty first page. The contest reload returns nothing
     * here; this screen reacts only through its LiveData observers.
     */
    override fun onRefresh() {
        recyclerView.removeOnScrollListener(scrollListener)
        scrollListener.reset()
        val id = contestId ?: return
        mContestDetailsOverviewViewModel.loadContestDetails(id)
    }

    /**
     * Does nothing until the contest and its contestDetails are loaded. This activity is passed to
     * the dialog as its listener, and a confirmed entry comes back in onSquadEntryConfirmed.
     */
    override fun onSquadClicked(squadDetails: SquadDetails) {
        val contest = mContestDetailsOverviewViewModel.contestLiveData.value ?: return
        val contestDetails = contest.contestDetails ?: return
        SquadEntryDialog.create(contestDetails.gameType, squadDetails, this, true, contest.id.toString()).show(supportFragmentManager, "ContestDetails")
    }

    /**
     * Without a contest id, only an alert asking for a refresh is shown.
     */
    override fun onJoinContestClicked(item: GameAccountItem) {
        if (contestId == null) {
            val message = getString(R.string.refresh_the_page)
            showAlerter(message)
            return
        }
        // The if/else evaluates to the dialog or to null, and ?.show displays it only for an
        // account with a slug. The analytics event below is logged either way, and its failures
        // are swallowed.
        val slug = item.gameAccount.slug
        if (slug != null) {
            AddPlayerDialog.create(item.gameAccount, slug, this@ContestDetailsOverviewActivity, editable = false, showPrimaryButtonOnly = true, position = item.position)
        } else {
            null
        }?.show(supportFragmentManager, "ContestDetails")
        try {
            mAnalyticsHelper.logEvent("char_details_edit")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A tapped attachment is handed to restoreAttachment and a viewed one to deleteAttachment; the
     * shown code updates the list only through attachmentObserver.
     */
    override fun onAttachmentClicked(attachment: Section.Attachment) {
        mContestDetailsOverviewViewModel.restoreAttachment(attachment)
    }

    /**
     * The video link is parsed into a Uri and routed by DeepLinkHandler like any other deep link.
     */
    override fun onPlayerClicked(item: ContestVideoItem) {
        DeepLinkHandler.handle(this, Uri.parse(item.video.videoLink))
    }

    override fun onAttachmentViewed(attachment: Section.Attachment) {
        mContestDetailsOverviewViewModel.deleteAttachment(attachment)
    }

    /**
     * Called by PubgRoomDetailsDialog, which onItemClick opens with this activity as its listener.
     * It writes the given id and password, nulls included, into the first PubgRoomDetailsItem's
     * section, creating RoomDetails if none exists, and rebinds only that row.
     */
    override fun onPair(roomId: String?, roomPassword: String?) {
        mAdapter.currentItems.forEachIndexed { index, item ->
            if (item is PubgRoomDetailsItem) {
                if (item.section.roomDetails == null) {
                    item.section.roomDetails = RoomDetails()
                }
                item.section.roomDetails?.roomId = roomId
                item.section.roomDetails?.roomPassword = roomPassword
                mAdapter.notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Searches each HorizontalListItem for an item equal to the new SquadItem (indexOf uses
     * equals) and swaps in the new instance so the row shows the confirmed details. return@items
     * moves on to the next list, and the plain return ends after the first replacement. With no
     * match, nothing changes.
     */
    override fun onSquadEntryConfirmed(squadDetails: SquadDetails) {
        val squadItem = SquadItem(this, squadDetails)
        mAdapter.currentItems.forEachIndexed items@{ index, item ->
            if (item is HorizontalListItem) {
                val position = item.horizontalItems.indexOf(squadItem)
                if (position == -1) return@items
                item.horizontalItems[position] = squadItem
                mAdapter.notifyItemChanged(index)
                return
            }
        }
    }

    /**
     * Finds the id a team is tied to: daily contest types use the team's match id, championships
     * use the series phase id, and other types get null. The edit icon opens team creation in edit
     * mode. The copy icon opens it with -1 as the team and the tapped team as the copy source. Any
     * other tap opens a preview.
     */
    override fun onMemberTeamClicked(view: View, item: UserTeamItem) {
        val teamId = item.userTeam.id
        val contest = mContestDetailsOverviewViewModel.contestLiveData.value ?: return
        val contestType = ContestHelper.getContestTypeFromContest(contest) ?: return
        val matchId = when (contestType) {
            ContestType.DAILY_CONTEST -> item.userTeam.match?.id
            ContestType.DAILY_FOOTBALL_CONTEST -> item.userTeam.match?.id
            ContestType.DAILY_PUBG_CONTEST -> item.userTeam.match?.id
            ContestType.DAILY_F1_CONTEST -> item.userTeam.match?.id
            ContestType.CHAMPIONSHIP_CONTEST -> item.userTeam.seriesPhase?.id
            else -> null
        }
        when {
            view.id == R.id.imageViewEdit -> {
                if (matchId == null || teamId == null) return
                // For example, a DAILY_FOOTBALL_CONTEST team 3 on match 7 opens
                // CreateFootballTeamActivity with (7, 3, copyTeamId = -1) for edit and with (7,
                // -1, copyTeamId = 3) for copy.
                openTeamCreation(contestType, matchId, teamId, -1)
            }
            view.id == R.id.imageViewCopy -> {
                if (matchId == null || teamId == null) return
                openTeamCreation(contestType, matchId, -1, teamId)
            }
            ContestType.CHAMPIONSHIP_CONTEST == contestType -> {
                if (matchId == null || teamId == null) return
                openTeamPreview(contest, matchId, teamId)
            }
            else -> TeamPreviewActivity.launch(this, matchId, teamId, contest.eventDetails?.sportSlug, ContestType.CHAMPIONSHIP_CONTEST == contestType)
        }
    }

    /**
     * Chooses the creation screen by contest type; every type other than football, F1 and PUBG
     * goes to the cricket screen, which also gets a championship flag. Callers pass -1 for
     * whichever of teamId and copyTeamId is unused.
     */
    private fun openTeamCreation(contestType: ContestType, matchId: Int, teamId: Int, copyTeamId: Int) {
        when (contestType) {
            ContestType.DAILY_FOOTBALL_CONTEST -> CreateFootballTeamActivity.launch(this, matchId, teamId, copyTeamId = copyTeamId)
            ContestType.DAILY_F1_CONTEST -> CreateF1FantasyTeamActivity.start(this, matchId, teamId, copyTeamId)
            ContestType.DAILY_PUBG_CONTEST -> CreatePubgFantasyTeamActivity.start(this, matchId, teamId, copyTeamId)
            else -> CreateCricketTeamActivity.start(this, matchId, teamId, copyTeamId, ContestType.CHAMPIONSHIP_CONTEST == contestType)
        }
    }

    /**
     * The preview is always opened with the championship flag set, since onMemberTeamClicked calls
     * this only for championship contests.
     */
    private fun openTeamPreview(contest: Contest, matchId: Int, teamId: Int) {
        TeamPreviewActivity
            .launch(this, matchId, teamId, contest.eventDetails?.sportSlug, true)
    }

    /**
     * Only ContestResultItem entries add their resource URL to the list handed to the full-screen
     * viewer; other item types are skipped. The viewer opens at the given position.
     */
    override fun onHorizontalItemsClicked(position: Int, list: ArrayList<AbstractFlexibleItem<*>>) {
        val imageUrlList = arrayListOf<String?>()
        list.forEach {
            if (it is ContestResultItem) {
                imageUrlList.add(it.attachment.resourceUrl)
            }
        }
        ContestResultActivity.start(this, imageUrlList, position)
    }

    /**
     * Dispatches a tap by the row's item type and, inside some rows, by the id of the view tapped.
     * Nothing happens until the contest is loaded, and every path returns false.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val contest = mContestDetailsOverviewViewModel.contestLiveData.value ?: return false
        val item = mAdapter.getItem(position)
        when (item) {
            is ContestSectionLinkItem -> {
                DeepLinkDispatchActivity.start(this, item.section.absoluteLink)
            }
            is ContestSectionHeaderItem -> {
                // Team comparison opens only from the icon on the members section header, and only
                // when the contest allows it.
                if (view != null && R.id.imageViewIcon == view.id && SectionType.MEMBERS == item.sectionType) {
                    if (contest.isCompareAllowed) {
                        contest.id?.let {
                            CompareTeamsActivity.start(this, it)
                        }
                    }
                }
            }
            is ImageDescriptionItem -> {
                item.title?.let {
                    try {
                        DeepLinkDispatchActivity.start(this, it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            is ViewAllItem -> {
                ViewAllCommonActivity.start(this, item.sectionType, contestId.toString())
            }
            is ReadAllRulesItem -> {
                // Expanding inserts the rule rows at this row's own position, so they appear above
                // it and it moves down. For example, with the row at 12 and 3 rules, the rules
                // take 12 to 14 and the row moves to 15. Collapsing looks up each rule row's
                // current position (12, 13, 14) and removes those.
                if (item.isExpanded) {
                    item.isExpanded = false
                    mAdapter.notifyItemChanged(position)
                    val itemsToRemove = arrayListOf<Int>()
                    item.rulesItems.forEach { itemsToRemove.add(mAdapter.getGlobalPositionOf(it)) }
                    mAdapter.removeItems(itemsToRemove)
                } else {
                    item.isExpanded = true
                    mAdapter.notifyItemChanged(position)
                    mAdapter.addItems(position, item.rulesItems.toList())
                }
            }
            is PubgRoomDetailsItem -> {
                // Squad-entry contests open the squad score screen and the rest open the
                // per-player score screen; both get the contest id as a string.
                if (view != null && view.id == R.id.buttonUpdateRanks) {
                    val contestDetails = contest.contestDetails
                    if (contestDetails != null) {
                        if (contestDetails.acceptSquadEntry) {
                            UpdateSquadScoreActivity.start(this, contest.id.toString())
                        } else {
                            UpdatePubgScoreActivity.start(this, contest.id.toString())
                        }
                    }
                } else if (view != null && view.id == R.id.buttonAddRoomDetails) {
                    // The dialog is pre-filled with any stored room id and password. The game type
                    // is derived only when the contest type is known. Its result comes back
                    // through onPair.
                    val contestDetails = contest.contestDetails
                    if (contestDetails != null) {
                        val roomId = item.section.roomDetails?.roomId
                        val roomPassword = item.section.roomDetails?.roomPassword
                        val contestType = ContestHelper.getContestTypeFromContest(contest)
                        PubgRoomDetailsDialog.newInstance(roomId, roomPassword, contestDetails, this,
                            contestType?.let { ContestHelper.getGameTypeFromContestType(contestType) })
                            .show(supportFragmentManager, "ContestDetails")
                    }
                }
            }
            is ContestUserDetailsItem -> {
                // Tapping the poster's image, the input or the view-all link opens the comments
                // screen. The last argument is false only for the view-all link.
                if (view?.id == R.id.imageViewPostUser || view?.id == R.id.editTextPost || view?.id == R.id.textViewViewAllPosts) {
                    ViewAllCommonActivity.start(this, SectionType.COMMENTS, contestId.toString(), view?.id != R.id.textViewViewAllPosts)
                }
            }
            is AddAttachmentItem -> {
                openImagePicker()
            }
            is ExpandableSquadItem -> {
            }
            is TeamManagerItem -> {
                if (view?.id == R.id.imageViewUser || view?.id == R.id.textViewUserName) {
                    UserProfileActivity.start(this, item.user.slug)
                }
            }
            is PostsItem -> {
                // Likes are login-gated and need a contest id; this callback does not update the
                // row itself.
                if (view?.id == R.id.imageViewLike) {
                    runWhenLoggedIn(48) {
                        contestId?.let { mContestDetailsOverviewViewModel.likePost(it.toInt(), item.post) }
                        try {
                            mAnalyticsHelper.logEvent("comment_like")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    return false
                } else if (view?.id == R.id.imageViewUser) {
                    item.post.user?.slug?.let {
                        UserProfileActivity.start(this, it)
                    }
                    try {
                        mAnalyticsHelper.logEvent("comment_user_click")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    return false
                } else if (view?.id == R.id.textViewReply) {
                    // Sets the post being replied to, and replyingToObserver turns that into reply
                    // mode on the comment bar.
                    runWhenLoggedIn(49) {
                        mContestDetailsOverviewViewModel.currentPostLiveData.value = item.post
                    }
                }
            }
        }
        return false
    }

    /**
     * Opens the picker in multi-image mode; request code 100 is what onActivityResult matches to
     * upload the pick.
     */
    private fun openImagePicker() {
        ImagePickerActivity.startPicker(this, singleImageMode = false, requestCode = 100)
    }

    /**
     * Called by AddPlayerDialog after an account is saved. Only the first HorizontalListItem for
     * the current user's PUBG or Free Fire members is changed. A new account (old one null) is
     * appended and the row rebound.
     */
    override fun onAccountSelected(oldGameAccount: User.GameAccount?, newGameAccount: User.GameAccount, message: String?) {
        message?.let { showSnackBar(it) }
        mAdapter.currentItems.forEachIndexed { index, item ->
            if (item is HorizontalListItem) {
                if (SectionType.CURRENT_USER_PUBG_MEMBERS == item.sectionType || SectionType.CURRENT_USER_FREE_FIRE_MEMBERS == item.sectionType) {
                    if (oldGameAccount == null) {
                        item.horizontalItems.add(GameAccountItem(newGameAccount, false))
                        mAdapter.notifyItemChanged(index)
                        return
                    } else {
                        // For a changed account, the row's item equal to one built from the old
                        // account gets the new account and the row is rebound. When no such item
                        // exists, return@forEachIndexed moves on to the next row.
                        val gameAccountItem = GameAccountItem(oldGameAccount, false)
                        val itemPosition = item.horizontalItems.indexOf(gameAccountItem)
                        if (itemPosition == -1) return@forEachIndexed
                        gameAccountItem.gameAccount = newGameAccount
                        val currentItem = item.horizontalItems[itemPosition]
                        if (currentItem is GameAccountItem) {
                            currentItem.gameAccount = newGameAccount
                            item.horizontalItems[itemPosition] = currentItem
                        }
                        mAdapter.notifyItemChanged(index)
                        return
                    }
                }
            }
        }
    }

    /**
     * A successful result for request code 201, 209 or 217 reloads the whole screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 201 || requestCode == 209 || requestCode == 217) {
                onRefresh()
            }
        }
        // A picker result carries the chosen image as a Uri in the "path" extra and is uploaded as
        // a one-item list. Nothing is sent without both a Uri and a contest id.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            val uri: Uri? = data.getParcelableExtra("path")

            uri?.let {
                contestId?.run { mContestDetailsOverviewViewModel.uploadAttachments(this, listOf(it)) }
            }
        }
    }

    /**
     * Detaches the view model observers before leaving; any error while doing so is printed and
     * ignored. This method is also how deleteObserver leaves the screen after a delete.
     */
    override fun onBackPressed() {
        try {
            mContestDetailsOverviewViewModel.winnerSectionLiveData.removeObserver(sectionObserver)
            mContestDetailsOverviewViewModel.timerTextLiveData.removeObserver(timeLeftObserver)
            mContestDetailsOverviewViewModel.entryFeeLiveData.removeObserver(amountObserver)
            mContestDetailsOverviewViewModel.colorLiveData.removeObserver(timeColorObserver)
            mContestDetailsOverviewViewModel.itemsLiveData.removeObserver(sectionItemsObserver)
            mContestDetailsOverviewViewModel.contestLiveData.removeObserver(contestObserver)
            mContestDetailsOverviewViewModel.sectionsLiveData.removeObserver(sectionsObserver)
            mContestDetailsOverviewViewModel.contestUpdateLiveData.removeObserver(contestUpdateObserver)
            mContestDetailsOverviewViewModel.errorMessageLiveData.removeObserver(messageObserver)
            mContestDetailsOverviewViewModel.attachmentLiveData.removeObserver(attachmentObserver)
            mContestDetailsOverviewViewModel.postItemsLiveData.removeObserver(footerObserver)
            mContestDetailsOverviewViewModel.currentPostLiveData.removeObserver(replyingToObserver)
            mContestDetailsOverviewViewModel.postResourceLiveData.removeObserver(postSubmitObserver)
            mContestDetailsOverviewViewModel.likeResultLiveData.removeObserver(postCommentObserver)
            mContestDetailsOverviewViewModel.contestResourceLiveData.removeObserver(deleteObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // When this is the only activity in its task and shows a feed contest, Home is opened
        // instead of a plain back, so the user does not leave the app.
        if (isTaskRoot) {
            val contest = mContestDetailsOverviewViewModel.contestLiveData.value
            if (contest == null) {
                super.onBackPressed()
                return
            }
            if (ContestHelper.isFeedContest(contest)) {
                val intent = Intent(this, HomeActivity::class.java)
                // NEW_TASK together with CLEAR_TASK clears the current task before Home starts,
                // which also removes this activity. The "position" extra is read by HomeActivity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("position", 1)
                startActivity(intent)
            } else {
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The view model is obtained first because every observer reads it. Without an id, the
     * activity finishes before any view or observer is set up. onRefresh starts the first load
     * once all observers are registered.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContestDetailsOverviewViewModel = ViewModelProvider(this, mViewModelFactory).get(ContestDetailsViewModel::class.java)
        contestId = intent.extras?.getString("id")
        inviteCode = intent.extras?.getString("invite_code")
        if (contestId == null) {
            finish()
            return
        }
        setToolbar(toolbar, "", true)
        swipeRefreshLayout.setOnRefreshListener(this)
        // The ContestOverviewDividerDecoration added below supplies the dividers and margins for
        // each view type.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(ContestOverviewDividerDecoration(this))
        // With no item animator, the many in-place notifyItemChanged calls rebind rows without
        // change animations.
        recyclerView.itemAnimator = null
        recyclerView.adapter = mAdapter
        mAdapter.mShareWinnerContestListener = this
        mAdapter.collapseAll()
        mContestDetailsOverviewViewModel.itemsLiveData.observe(this, sectionItemsObserver)
        mContestDetailsOverviewViewModel.colorLiveData.observe(this, timeColorObserver)
        mContestDetailsOverviewViewModel.entryFeeLiveData.observe(this, amountObserver)
        mContestDetailsOverviewViewModel.timerTextLiveData.observe(this, timeLeftObserver)
        mContestDetailsOverviewViewModel.contestLiveData.observe(this, contestObserver)
        mContestDetailsOverviewViewModel.sectionsLiveData.observe(this, sectionsObserver)
        mContestDetailsOverviewViewModel.contestUpdateLiveData.observe(this, contestUpdateObserver)
        mContestDetailsOverviewViewModel.errorMessageLiveData.observe(this, messageObserver)
        mContestDetailsOverviewViewModel.updateStatusLiveData.observe(this, itemUpdateObserver)
        mContestDetailsOverviewViewModel.attachmentLiveData.observe(this, attachmentObserver)
        mContestDetailsOverviewViewModel.winnerSectionLiveData.observe(this, sectionObserver)
        mContestDetailsOverviewViewModel.postItemsLiveData.observe(this, footerObserver)
        mContestDetailsOverviewViewModel.contestResourceLiveData.observe(this, deleteObserver)
        onRefresh()
        // The join button does nothing until a contest has loaded; otherwise it hands the contest
        // to ContestHelper.joinContest and logs the click.
        buttonJoin.setOnClickListener {
            mContestDetailsOverviewViewModel.contestLiveData.value?.let {
                ContestHelper.joinContest(it, this)
                ContestDetailsBuilder.trackEvent(this, it, "contest_card_join_click")
            }
        }
    }

    /**
     * Wires the comment bar used by feed contests and registers the three observers for replies,
     * posting and like results.
     */
    private fun bindViews() {
        imageViewPostUser.setImageUrl(mPreferences.userImage)
        editTextPost.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The button follows the raw text, but posting uses the trimmed text. So input of
                // only spaces enables the button yet sends nothing.
                buttonPost.isEnabled = !s.isNullOrEmpty()
                buttonPost.tint(if (s.isNullOrEmpty()) R.color.gray else R.color.black)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        buttonPost.setOnClickListener {
            // Posting is login-gated. The loading state set here is cleared by postSubmitObserver.
            runWhenLoggedIn(47) {
                val message = editTextPost.text.toString().trim()
                if (message.isNotEmpty()) {
                    contestId?.let {
                        setLoading(true)
                        mContestDetailsOverviewViewModel.postComment(message, it.toInt())
                    }
                }
            }
        }
        // Closing the reply banner clears the post being replied to, which replyingToObserver
        // turns back into the plain comment state.
        imageViewCloseReply.setOnClickListener { mContestDetailsOverviewViewModel.currentPostLiveData.value = null }
        mContestDetailsOverviewViewModel.currentPostLiveData.observe(this, replyingToObserver)
        mContestDetailsOverviewViewModel.postResourceLiveData.observe(this, postSubmitObserver)
        mContestDetailsOverviewViewModel.likeResultLiveData.observe(this, postCommentObserver)
    }

    /**
     * Shows the spinner and reloads the contest whenever the login state changes;
     * sectionItemsObserver stops the spinner when new items arrive.
     */
    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        swipeRefreshLayout.isRefreshing = true
        onRefresh()
    }

    //region Menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Every item is inflated. Once a contest is loaded, edit shows only when it may be edited,
        // and report and delete only for feed contests. Before that, items keep their XML
        // visibility. A missing item returns early and leaves every visibility as inflated.
        menuInflater.inflate(R.menu.menu_contest_details, menu)
        val mnuEdit = menu?.findItem(R.id.menu_edit) ?: return super.onCreateOptionsMenu(menu)
        val mnuReport = menu.findItem(R.id.menu_report_contest) ?: return super.onCreateOptionsMenu(menu)
        val mnuDelete = menu.findItem(R.id.menu_delete) ?: return super.onCreateOptionsMenu(menu)
        mContestDetailsOverviewViewModel.contestLiveData.value?.let {
            mnuEdit.isVisible = it.isAllowedToEdit
            val isFeedContest = ContestHelper.isFeedContest(it)
            mnuReport.isVisible = isFeedContest
            mnuDelete.isVisible = isFeedContest
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Menu actions need a loaded contest; the method returns false on every path.
        val contest = mContestDetailsOverviewViewModel.contestLiveData.value ?: return false
        when (item.itemId) {
            R.id.menu_help -> {
                val bundle = Bundle()
                contest.id?.let { bundle.putInt("contest_id", it) }
                // The help screen is login-gated, and the bundle with the contest id goes to
                // runIfLoggedIn.
                runIfLoggedIn(54, bundle) {
                    contest.id?.let { id -> SupportActivity.start(this, id) }
                }
            }
            R.id.menu_edit -> {
                // Edit permission is checked again here, not just through the menu item's
                // visibility.
                contest.id?.let { id ->
                    if (contest.isAllowedToEdit) {
                        EditContestActivity.start(this, id)
                    }
                }
            }
            R.id.menu_share -> {
                ShareContestDialog.newInstance(contest).show(supportFragmentManager, "ContestDetails")
                mWebEngageHelper.trackContestShare(screenName, contest)
            }
            R.id.menu_refresh -> {
                swipeRefreshLayout.isRefreshing = true
                onRefresh()
                mAnalyticsHelper.logEvent("contest_refresh_click")
            }
            R.id.menu_report_contest -> {
                // Non-feed contests get a "report not allowed" notice instead of the report
                // screen; the click is logged either way.
                if (ContestHelper.isFeedContest(contest)) {
                    contest.id?.let { id -> ReportContestActivity.start(this, id) }
                } else {
                    showReportNotAllowed(this, contest)
                }
                mAnalyticsHelper.logEvent("contest_report_menu_click")
            }
            R.id.menu_delete -> {
                mContestDetailsOverviewViewModel.fetchContestDetails(contest)
            }
        }
        return false
    }
    //endregion

    override fun onLikeClicked(position: Int, contest: Contest) {
        // Toggling a like is login-gated; the position argument is not used.
        runIfLoggedIn(33, null) {
            mContestDetailsOverviewViewModel.toggleContestLike(contest)
        }
    }

    /**
     * Routes a winner share by the id of the tapped view; other ids do nothing.
     */
    override fun onWinnerShared(view: View, winner: Section.Winner, viewId: Int) {
        when (viewId) {
            R.id.imageViewFacebook -> {
                shareWinnerOnFacebook(winner)
            }
            R.id.imageViewWhatsapp -> {
                shareWinnerOnWhatsapp(view, winner)
            }
            R.id.buttonShareOverall -> {
                shareWinnerOverall(view, winner)
            }
        }
    }

    /**
     * Adds the contest id under "rateable_id" to the caller's map before sending it; without an
     * id, nothing is sent.
     */
    override fun onInfoClicked(map: HashMap<String, String>) {
        map["rateable_id"] = contestId ?: return
        mContestDetailsOverviewViewModel.updateContestDetails(map)
    }

    override fun onMemberTeamAction(item: AuctionPlayersItem) {
        // Opens the squad screen with the id of the contest's details, if the contest and its
        // details are loaded.
        mContestDetailsOverviewViewModel.contestLiveData.value?.contestDetails?.id?.let { SquadActivity.start(this, it) }
    }

    private fun shareWinnerOverall(view: View, winner: Section.Winner) {
        // AsyncTask.execute runs the task on AsyncTask's serial background executor, where the
        // blocking image download is allowed.
        AsyncTask.execute(AndroidShareTask(winner, view))
    }

    /**
     * Needs the winner's share info and a Facebook URL. runOnUiThread runs the task at once on the
     * main thread, so an exception from it reaches the catch, which falls back to a plain text
     * share. Analytics are logged on both paths.
     */
    private fun shareWinnerOnFacebook(winner: Section.Winner) {
        val shareInfo = winner.shareInfo ?: return
        val url = shareInfo.facebook?.url ?: return
        try {
            runOnUiThread(FacebookShareTask(url, this, shareInfo, winner))
            mAnalyticsHelper.logUiEvent("contest_winner_share", buildAnalyticsBundle("Facebook"), screenName, mPreferences.userId)
            mWebEngageHelper.trackContestWinnerShare(contestId, winner, "Facebook")
        } catch (e: Exception) {
            e.printStackTrace()
            ShareHelper.shareText(this, shareInfo.facebook?.text, url)
            mAnalyticsHelper.logUiEvent("contest_winner_share", buildAnalyticsBundle("Facebook"), screenName, mPreferences.userId)
            mWebEngageHelper.trackContestWinnerShare(contestId, winner, "Facebook")
        }
    }

    private fun shareWinnerOnWhatsapp(view: View, winner: Section.Winner) {
        // Without share info nothing happens; otherwise the file is built off the main thread by
        // WhatsappShareTask.
        val shareInfo = winner.shareInfo ?: return
        AsyncTask.execute(WhatsappShareTask(shareInfo, view, winner))
    }

    /**
     * A nested class rather than an inner one, so it holds the activity through its own field.
     */
    private class FacebookShareTask internal constructor(private val link: String?, private val activity: ContestDetailsOverviewActivity, private val info: SharingInfo, winner: Section.Winner) : Runnable {
        override fun run() {
            ShareHelper.shareOnFacebook(activity, info.facebook?.text, link)
        }

    }

    /**
     * Runs on a background thread. If the share info has an image, progress is shown and the image
     * is downloaded to a file through Glide, blocking on get(). Otherwise the tapped view is
     * captured as a high-quality screenshot. Progress is then hidden, the file is shared only when
     * there is WhatsApp share text, and the share is logged. Nothing happens when shareInfo is
     * null.
     */
    private inner class AndroidShareTask internal constructor(private val winner: Section.Winner, private val view: View) : Runnable {
        override fun run() {
            winner.shareInfo?.let {
                val file: File
                if (it.image != null) {
                    runOnUiThread(AndroidShareShowProgressTask())
                    // Int.MIN_VALUE keeps the original image size
                    val screenshot = Glide.with(this@ContestDetailsOverviewActivity).downloadOnly().load(it.image).submit(Int.MIN_VALUE, Int.MIN_VALUE)
                    file = screenshot.get()
                } else {
                    val builder = ScreenshotHelper.ScreenshotFactory.create(this@ContestDetailsOverviewActivity)
                    builder.setView(view)
                    builder.setQuality(ScrollDirections.ImageQuality.HIGH)
                    file = builder.takeScreenshot()
                }
                runOnUiThread(AndroidShareHideProgressTask())
                if (it.whatsapp != null) {
                    runOnUiThread(AndroidShareFileTask(it.whatsapp, file))
                }
                mAnalyticsHelper.logEvent("contest_winner_share", buildAnalyticsBundleFor("Android Share"), screenName, mPreferences.getUserId())
                mWebEngageHelper.trackContestWinnerShare(getContestId(), winner, "Android Share")
            }
        }


        /**
         * Posted back to the main thread to start the share with the prepared file.
         */
        private inner class AndroidShareFileTask internal constructor(private val text: String?, private val file: File) : Runnable {
            override fun run() {
                ShareHelper.shareWithFile(this@ContestDetailsOverviewActivity, text, file)
            }
        }

        /**
         * This runnable and AndroidShareShowProgressTask toggle the blocking progress on the main
         * thread; errors are printed and ignored.
         */
        private inner class AndroidShareHideProgressTask internal constructor() : Runnable {
            override fun run() {
                try {
                    ProgressHelper.toggleProgress(this@ContestDetailsOverviewActivity, false)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

        }

        private inner class AndroidShareShowProgressTask internal constructor() : Runnable {
            override fun run() {
                try {
                    ProgressHelper.toggleProgress(this@ContestDetailsOverviewActivity, true)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }
        }

    }

    /**
     * Same steps as AndroidShareTask, but the share goes straight to WhatsApp. Any exception falls
     * back to a text-only WhatsApp share, if the winner has WhatsApp text, and the share is still
     * logged.
     */
    private inner class WhatsappShareTask internal constructor(private val info: SharingInfo, private val view: View, private val winner: Section.Winner) : Runnable {
        override fun run() {
            try {
                val file: File
                if (info.image != null) {
                    runOnUiThread(WhatsappShowProgressTask())
                    // Int.MIN_VALUE keeps the original image size
                    file = Glide.with(this@ContestDetailsOverviewActivity).downloadOnly().load(info.image).submit(Int.MIN_VALUE, Int.MIN_VALUE).get()
                } else {
                    val builder = ScreenshotHelper.ScreenshotFactory.create(this@ContestDetailsOverviewActivity)
                    builder.setView(view)
                    builder.setQuality(ScrollDirections.ImageQuality.HIGH)
                    file = builder.takeScreenshot()
                }
                runOnUiThread(WhatsappHideProgressTask())
                if (info.whatsapp != null) {
                    runOnUiThread(WhatsappFileShareTask(info.whatsapp, file))
                }
                mAnalyticsHelper.logEvent("contest_winner_share", buildAnalyticsBundleFor("Whatsapp"), screenName, mPreferences.getUserId())
                mWebEngageHelper.trackContestWinnerShare(getContestId(), winner, "Whatsapp")
            } catch (e: Exception) {
                e.printStackTrace()
                val whatsapp = winner.shareInfo?.whatsapp
                if (whatsapp != null) {
                    ShareHelper.shareOnWhatsapp(this@ContestDetailsOverviewActivity, whatsapp, "", null)
                }
                mAnalyticsHelper.logEvent("contest_winner_share", buildAnalyticsBundleFor("Whatsapp"), screenName, mPreferences.getUserId())
                mWebEngageHelper.trackContestWinnerShare(getContestId(), winner, "Whatsapp")
            }


        }

        /**
         * Posted back to the main thread to hand the prepared file and the text to WhatsApp.
         */
        private inner class WhatsappFileShareTask internal constructor(private val whatsapp: String?, private val file: File) : Runnable {
            override fun run() {
                ShareHelper.shareOnWhatsapp(this@ContestDetailsOverviewActivity, whatsapp, "", file)
            }
        }

        /**
         * This runnable and WhatsappShowProgressTask toggle the blocking progress on the main
         * thread; errors are printed and ignored.
         */
        private inner class WhatsappHideProgressTask internal constructor() : Runnable {
            override fun run() {
                try {
                    ProgressHelper.toggleProgress(this@ContestDetailsOverviewActivity, false)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

        }

        private inner class WhatsappShowProgressTask internal constructor() : Runnable {
            override fun run() {
                try {
                    ProgressHelper.toggleProgress(this@ContestDetailsOverviewActivity, true)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

            }

        }

    }

    private object SectionsObserver : Observer<List<Section>> {
        override fun onChanged(it: List<Section>) {
            // Section updates are ignored here
        }
    }

    companion object {
        /**
         * Opens this screen for a result with request code 213.
         */
        fun start(context: Activity, contestId: Int) {
            val intent = Intent(context, ContestDetailsOverviewActivity::class.java)
            // The id goes in as a String because onCreate reads it with getString; an Int extra
            // would read back as null and the activity would finish.
            intent.putExtra("id", contestId.toString())
            context.startActivityForResult(intent, 213)
        }

        fun launch(context: Activity, contestId: Int) = start(context, contestId)

        // The companion under the name some callers reach it by.
        @JvmField
        val LAUNCHER = this
    }
}
