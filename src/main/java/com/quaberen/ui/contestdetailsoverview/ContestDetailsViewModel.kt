/*
 * Backs the contest details screen. It loads a contest and its sections, caches them through the
 * DAOs on the disk executor, and publishes the header, detail items, entry fee, status text and
 * colour and the winner card through LiveData. It also handles the contest's posts (paging,
 * liking, creating, replying), attachments (upload, delete, restore), squad saving, reviews and
 * contest likes. Each Rx request registers its disposable in compositeDisposable when subscribed.
 * Results are delivered with postValue, so callbacks may run on background threads. The countdown
 * timer is the only state kept between calls, and onCleared cancels it.
 */
package com.quaberen.ui.contestdetailsoverview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.CountDownTimer
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.Resource
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.local.dao.PostDao
import com.quaberen.data.api.ContestsApi
import com.quaberen.data.repository.ContestRepository
import com.quaberen.data.repository.PostRepository
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.models.Post
import com.quaberen.models.SquadDetails
import com.quaberen.models.section.Section
import com.quaberen.models.section.Section.Attachment
import com.quaberen.ui.contestdetailsoverview.posts.PostsItem
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.DateFormatter
import com.quaberen.utils.commons.BaseViewModel
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.SectionType
import com.quaberen.utils.preferences.FantasyPreferences
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import java.util.Locale
import java.util.concurrent.Executors
import androidx.lifecycle.MutableLiveData
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * The context is used for strings, colours, file reads and item building. Calls on contestsApi are
 * scheduled here: they subscribe on the io scheduler and are observed on the networkIO executor.
 * Repository streams are subscribed as they come back.
 */
class ContestDetailsViewModel(private val context: Context,
                              private val contestsRepository: ContestRepository,
                              private val postsRepository: PostRepository,
                              private val appExecutors: AppExecutors,
                              private val contestsApi: ContestsApi,
                              private val contestsDao: ContestDao,
                              private val postsDao: PostDao,
                              private val preferences: FantasyPreferences
) : BaseViewModel() {

    /**
     * Holds the running countdown so that onCleared can cancel it. It is assigned only by
     * ContestTimerStarter, which runs on the main thread.
     */
    private var timer: CountDownTimer? = null
    val contestLiveData = MutableLiveData<Contest>()
    val sectionsLiveData = MutableLiveData<List<Section>>()
    val timerTextLiveData = MutableLiveData<CharSequence>()
    val entryFeeLiveData = MutableLiveData<CharSequence>()
    val colorLiveData = MutableLiveData<Int>()
    val itemsLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val winnerSectionLiveData = MutableLiveData<Section>()
    val contestUpdateLiveData = MutableLiveData<Contest>()
    val errorMessageLiveData = MutableLiveData<String>()
    /**
     * The Resource-wrapped streams carry success and error results. Most of them also receive a
     * loading state before their request starts.
     */
    val squadLiveData = MutableLiveData<Resource<FPModel>>()
    val attachmentLiveData = MutableLiveData<Resource<Attachment>>()
    val updateStatusLiveData = MutableLiveData<Resource<String>>()
    val postItemsLiveData = MutableLiveData<List<AbstractFlexibleItem<*>>>()
    val postResourceLiveData = MutableLiveData<Resource<Post>>()
    val currentPostLiveData = MutableLiveData<Post>()
    /**
     * Receives the results of replies sent by sendComment. Nothing in this class posts a like
     * result here.
     */
    val likeResultLiveData = MutableLiveData<Resource<Post?>>()
    val contestResourceLiveData = MutableLiveData<Resource<FPModel>>()

    @SuppressLint("CheckResult")
    fun likePost(contestId: Int, post: Post) {
        // A post without an id is ignored. A post already liked returns early, so a repeated tap
        // sends no second request.
        val postId = post.id ?: return
        if (post.isLikedByCurrentUser == true) {
            return
        }
        postsRepository.likePost(contestId, postId).doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    try {
                        // A response that is not successful posts nothing. On success the same
                        // Post object is changed in place, so, for example, a count of 4 becomes
                        // 5. A null count stays null because plus is reached only through the safe
                        // call.
                        if (it?.success == true) {
                            post.isLikedByCurrentUser = true
                            post.likesCount = post.likesCount?.plus(1)
                            postResourceLiveData.postValue(Resource.success(post))
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        postResourceLiveData.postValue(Resource.error(e.message, post))
                    }
                }, {
                    postResourceLiveData.postValue(Resource.error(it.message, post))
                })
    }

    @SuppressLint("CheckResult")
    fun loadPosts(contestId: Int, pageNumber: Int) {
        // Asks the server for only the listed post, comment and user fields. Pages are fixed at 20
        // posts each.
        val map: HashMap<String, String> = HashMap()
        map["fields"] = "created_at_in_millis,id,content,likes_count,comments_count," +
                "is_liked_by_current_user," +
                "comments{id,content,user_obj}," +
                "user{image,username,slug,verified_account}"
        map["page"] = pageNumber.toString()
        map["per_page"] = 20.toString()
        postsRepository.fetchPosts(contestId, map).doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // A null response ends the callback without posting anything, so the list
                    // keeps its previous contents.
                    it ?: return@subscribe
                    // Posts are tagged with the contest id and cached on the disk executor, and an
                    // empty page skips the insert. The UI list below is built at the same time
                    // from the same post objects, without waiting for the cache write.
                    appExecutors.diskIO().execute {
                        it.posts?.let {
                            for (post in it) {
                                post.contestId = contestId
                            }
                            if (it.isNotEmpty()) {
                                postsDao.insertPosts(it)
                            }

                        }
                    }
                    val list = mutableListOf<PostsItem>()
                    it.posts?.forEach {
                        list.add(PostsItem(it, context))
                    }
                    postItemsLiveData.postValue(list)
                }, {
                    // A failed request replaces the whole list with a single empty-state item that
                    // shows the error message.
                    postItemsLiveData.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
                })
    }

    @SuppressLint("CheckResult")
    fun postComment(post: String, contestId: Int) {
        // When a current post is selected, the text is sent as a reply to that post. Otherwise it
        // becomes a new post on the contest.
        val currentPost = currentPostLiveData.value
        if (currentPost != null) {
            sendComment(post, contestId, currentPost)
        } else {
            val map = HashMap<String, String>()
            map["content"] = post
            map["fields"] = "created_at_in_millis,id,content,likes_count,comments_count," +
                    "is_liked_by_current_user," +
                    "comments{id,content,user_obj}," +
                    "user{image,username,slug,verified_account}"

            // Only the new-post path posts a loading state. The reply path reports straight to
            // likeResultLiveData.
            postResourceLiveData.postValue(Resource.loading(null))
            postsRepository.createPost(map, contestId).doOnSubscribe { compositeDisposable.add(it) }
                    .subscribe({
                        // A response without a post is reported with the generic error string.
                        if (it?.post != null) {
                            postResourceLiveData.postValue(Resource.success(it.post))
                        } else {
                            postResourceLiveData.postValue(Resource.error(context.getString(R.string.something_went_wrong), it?.post))
                        }
                    }, {
                        postResourceLiveData.postValue(Resource.error(it.message, null))
                    })
        }
    }

    @SuppressLint("CheckResult")
    private fun sendComment(reply: String, contestId: Int, post: Post) {
        val map = HashMap<String, String>()
        map["content"] = reply
        map["fields"] = "created_at_in_millis,id,content,likes_count,comments_count," +
                "is_liked_by_current_user," +
                "comments{id,content,user_obj}," +
                "user{image,username,slug,verified_account}"
        // A post without an id sends nothing and posts no result.
        val postId = post.id ?: return
        postsRepository.replyToPost(map, contestId, postId).doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    if (it?.comment != null) {
                        likeResultLiveData.postValue(Resource.success(it.comment))
                    } else {
                        likeResultLiveData.postValue(Resource.error(context.getString(R.string.something_went_wrong), it?.comment))
                    }
                }, {
                    likeResultLiveData.postValue(Resource.error(it.message, null))
                })
    }

    @SuppressLint("CheckResult")
    fun restoreAttachment(attachment: Attachment) {
        // An attachment without an id is skipped before any loading state is posted.
        attachment.id ?: return
        attachmentLiveData.postValue(Resource.loading(null))
        contestsApi.restoreAttachment(attachment.id ?: 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()))
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // The deleted flag is cleared only after the server has accepted the restore.
                    attachment.deleted = false
                    attachmentLiveData.postValue(Resource.success(attachment))
                }, {
                    attachmentLiveData.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun updateContestDetails(map: HashMap<String, String>) {
        updateStatusLiveData.postValue(Resource.loading(null))
        contestsRepository.giveReview(map).doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    updateStatusLiveData.postValue(Resource.success(""))
                }, {
                    updateStatusLiveData.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), ""))
                })
    }

    fun uploadAttachments(contestId: String, imageUris: List<Uri>) {
        // An empty list returns before the loading state is posted.
        if (imageUris.isEmpty()) return
        // A single-thread pool handles upload results one at a time. Every image is sent as its
        // own request, so three uris give one loading state followed by up to three separate
        // results.
        val threadPool = Executors.newFixedThreadPool(1)
        attachmentLiveData.postValue(Resource.loading(null))
        for (uri in imageUris) {
            Timber.e("-> $uri")
            val multipartBodyMap = MultipartBodyMap()
            // Links the uploaded image to the contest and limits the response to the id, url and
            // deleted fields.
            multipartBodyMap.addText("attachable_id", contestId)
            multipartBodyMap.addText("attachable_type", "Contest")
            multipartBodyMap.addText("fields", "id,resource_url,deleted")
            multipartBodyMap.addFile("image", uri, context)
            contestsApi.uploadAttachment(multipartBodyMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.from(threadPool))
                    .doOnSubscribe { compositeDisposable.add(it) }
                    .subscribe({
                        // A response without an attachment posts nothing for that image.
                        val attachment = it.attachment
                        if (attachment != null) {
                            attachmentLiveData.postValue(Resource.success(attachment))
                        }
                    }, {
                        attachmentLiveData.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                    })
        }
    }

    @SuppressLint("CheckResult")
    fun deleteAttachment(attachment: Attachment) {
        attachment.id ?: return
        attachmentLiveData.postValue(Resource.loading(null))
        contestsApi.deleteAttachment(attachment.id ?: 0)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()))
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // A failed delete reports to errorMessageLiveData instead of
                    // attachmentLiveData. Observers of attachmentLiveData therefore see only the
                    // loading state.
                    attachment.deleted = true
                    attachmentLiveData.postValue(Resource.success(attachment))
                }, {
                    errorMessageLiveData.postValue(NetworkBoundResource.getErrorMessage(it))
                })
    }

    @SuppressLint("CheckResult")
    fun fetchContestDetails(contest: Contest) {
        val contestId = contest.id ?: return
        contestResourceLiveData.postValue(Resource.loading(null))
        contestsRepository.deleteContest(contestId).doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // The contest passed in is attached to the result before it is published.
                    it.contest = contest
                    contestResourceLiveData.postValue(Resource.success(it))
                }, {
                    contestResourceLiveData.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun saveSquad(squadDetails: SquadDetails) {
        val id = squadDetails.id ?: return
        squadLiveData.postValue(Resource.loading(null))

        val map = MultipartBodyMap()
        map.addText("id", id.toString())
        map.addText("team_name", squadDetails.teamName)
        // The logo is sent as a file part only when it is a Uri. Otherwise no team_logo part is
        // added.
        if (squadDetails.teamLogo !is String && squadDetails.teamLogo is Uri) {
            map.addFile("team_logo", squadDetails.teamLogo as Uri, context)
        }

        // Players are changed in place before they are serialised. Roles are lowercased with the
        // English locale so that locale-specific casing rules do not alter them.
        for (squadPlayer in squadDetails.squadPlayers.orEmpty()) {
            squadPlayer.gameAccount?.role?.let {
                squadPlayer.gameAccount?.role = it.lowercase(Locale.ENGLISH)
            }
            // Players not yet saved on the server are sent without an id
            if (squadPlayer.id == 0) {
                squadPlayer.id = null
            }
        }

        // With this naming policy a field such as teamName is written as team_name. The whole
        // player list travels as one JSON text part of the multipart body.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        map.addText("squad_players", gsonBuilder.create().toJson(squadDetails.squadPlayers))
        map.addText("fields", "id,squad_players,slot,team_name,team_logo")
        contestsApi.updateSquad(id, map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(appExecutors.networkIO()))
                .doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    squadLiveData.postValue(Resource.success(it))
                }, {
                    squadLiveData.postValue(Resource.error(NetworkBoundResource.getErrorMessage(it), null))
                })
    }

    @SuppressLint("CheckResult")
    fun loadContestDetails(contestId: String) {
        // A non-numeric id makes parseInt throw before the request is subscribed.
        contestsRepository.getContestOdds(Integer.parseInt(contestId)).doOnSubscribe { compositeDisposable.add(it) }
                .subscribe({
                    // Both a null response and a response without a contest end in the same
                    // generic empty state.
                    if (it == null) {
                        itemsLiveData.postValue(listOf(EmptyStateItem(context.getString(R.string.something_went_wrong))))
                        return@subscribe
                    }
                    val contest = it.contest
                    if (contest == null) {
                        itemsLiveData.postValue(listOf(EmptyStateItem(context.getString(R.string.something_went_wrong))))
                        return@subscribe
                    }

                    // When the builder returns a ContestFeedItem, the screen shows only that
                    // header. The contest is cached and published, and the sections, status, fee
                    // and winner handling below are skipped.
                    val infoItem = ContestDetailsBuilder.createContestHeaderItem(context, contest, listOf(R.id.wrapperComments, R.id.imageViewMore))
                    if (infoItem is ContestFeedItem) {
                        appExecutors.diskIO().execute {
                            contestsDao.insertContest(contest)
                        }
                        itemsLiveData.postValue(listOf(infoItem))
                        contestLiveData.postValue(contest)
                        return@subscribe
                    }

                    val sections = it.sections

                    // Every other contest needs at least one section. Without one the generic
                    // empty state is shown.
                    if (sections.isNullOrEmpty()) {
                        itemsLiveData.postValue(listOf(EmptyStateItem(context.getString(R.string.something_went_wrong))))
                        return@subscribe
                    }

                    contestLiveData.postValue(contest)
                    // Caches the contest and every contest nested in the rounds of each section.
                    appExecutors.diskIO().execute {
                        contestsDao.insertContest(contest)
                        for (section in sections) {
                            section.rounds?.let {
                                for (round in it) {
                                    round.contests?.let {
                                        contestsDao.insertContests(it)
                                    }

                                }
                            }

                        }
                    }
                    // Failures in the status display, such as a colour string that parseColor
                    // rejects, are caught here so that the rest of the screen still renders.
                    try {
                        showContestStatus(contest)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    try {
                        // The fee is shown as the bold currency amount at 1.2 times the normal
                        // size, followed by " / " and the joining type. A null fee leaves the fee
                        // line unset.
                        contest.entryFee?.toDouble()?.let {
                            try {
                                val spannableBuilder = SpannableBuilder()
                                val currencyFormat = ResourceUtils.formatCurrency(context, ResourceUtils.toAmount(it))
                                val spanStyle = SpanStyle()
                                spanStyle.fontStyle = SpanStyle.FontStyle.BOLD
                                spanStyle.textRelativeSize = 1.2f
                                spannableBuilder.appendStyled(currencyFormat, spanStyle)
                                spannableBuilder.append(" / " + contest.contestJoiningType)
                                entryFeeLiveData.postValue(spannableBuilder.build())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    try {
                        // An empty result from the builder is replaced by a single generic
                        // empty-state item. Sections are published only after the items have been
                        // built without an exception.
                        val itemList: MutableList<AbstractFlexibleItem<*>> = ContestDetailsBuilder.buildContestDetailItems(context, contest, sections, preferences)
                        if (itemList.isNullOrEmpty()) {
                            itemList.add(EmptyStateItem(context.getString(R.string.something_went_wrong)))
                        }
                        itemsLiveData.postValue(itemList)
                        sectionsLiveData.postValue(sections)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        itemsLiveData.postValue(ArrayList<AbstractFlexibleItem<*>>().apply {
                            add(EmptyStateItem(context.getString(R.string.something_went_wrong)))
                        })
                    }

                    // The winner section is shown only once per contest
                    val winnerSection = it.sections?.firstOrNull { section -> SectionType.USER_WINNER == ContestHelper.parseSectionType(section.name) }
                    // The first section whose name parses to USER_WINNER is used. The contest id
                    // is stored on the first load that has such a section, whatever the card
                    // colour. The card is posted only when card1 has the background colour
                    // "yellow". So a first load with "green" records the id, and a later "yellow"
                    // load shows nothing.
                    if (winnerSection != null) {
                        if (!preferences.getWonContestIds().contains(contestId)) {
                            if ("yellow" == winnerSection?.winner?.card1?.bgColor) {
                                winnerSectionLiveData.postValue(winnerSection)
                            }
                            preferences.addWonContestId(contestId)
                        }
                    }
                }, {
                    // A failed request replaces the list with a single empty-state item that shows
                    // the error message.
                    itemsLiveData.postValue(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
                })
    }

    private fun showContestStatus(contest: Contest) {
        // A non-null text means the status can be shown at once. A null text starts a countdown to
        // the start time instead.
        val statusText = ContestDetailsBuilder.formatTimeLeft(context, contest, true)
        val statusColor = contest.status?.color

        if (statusText != null) {
            timerTextLiveData.postValue(statusText)
            if (statusColor != null) {
                // parseColor throws on a string it cannot read. The caller catches this around
                // showContestStatus.
                colorLiveData.postValue(Color.parseColor(statusColor))
            } else {
                colorLiveData.postValue(ResourceUtils.getColor(context, R.color.red_darken_4))
            }
        } else {
            contest.startTimeInMillis?.let {
                // The timer is started through the main-thread executor, because CountDownTimer
                // delivers its callbacks on the Looper of the thread that creates it. A contest
                // without a start time gets neither text nor timer.
                appExecutors.mainThread().execute(ContestTimerStarter(contest, statusColor, it))
            }
        }
    }

    @SuppressLint("CheckResult")
    fun toggleContestLike(contest: Contest) {
        appExecutors.networkIO().execute {
            // The flag is read once, and both the chosen request and the later count change follow
            // that value.
            val isLiked = contest.isLikedByCurrentUser
            val contestId = contest.id ?: return@execute
            val observable = if (isLiked) contestsRepository.likeContest(contestId) else contestsRepository.unlikeContest(contestId)
            observable.doOnSubscribe { compositeDisposable.add(it) }
                    .subscribe({
                        if (it.success == true) {
                            try {
                                // Adjusts the topic's count by one according to the flag read
                                // earlier, for example 10 becomes 11 when it was true. The contest
                                // is published and also written through the DAO.
                                contest.topic?.likesCount = if (isLiked) (contest.topic?.likesCount?.plus(1)) else (contest.topic?.likesCount?.minus(1))
                                contestUpdateLiveData.postValue(contest)
                                contestsDao.updateContest(contest)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } else {
                            // A reply the server declines shows the server's own message.
                            errorMessageLiveData.postValue(it.message)
                        }
                    }, {
                        errorMessageLiveData.postValue(NetworkBoundResource.getErrorMessage(it))
                    })
        }

    }

    // Counts down to the contest start, then shows the contest status
    private inner class ContestTimerStarter(val contest: Contest, val statusColor: String?, val endTimeMillis: Long) : Runnable {

        override fun run() {
            // The duration is measured from now. If the start time has already passed, the
            // duration is negative and CountDownTimer calls onFinish at once.
            timer = ContestCountdownTimer(endTimeMillis - System.currentTimeMillis(), 1000L)
            timer?.start()
        }

        private inner class ContestCountdownTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
            override fun onFinish() {
                // An empty status falls back to the label "Locked" in the default red. Otherwise
                // the status text is shown in the status colour, or in red when there is none.
                var statusLabel = contest.status?.text
                if (statusLabel.isNullOrEmpty()) {
                    statusLabel = "Locked"
                    colorLiveData.postValue(ResourceUtils.getColor(context, R.color.red_darken_4))
                } else {
                    if (statusColor != null) {
                        colorLiveData.postValue(Color.parseColor(statusColor))
                    } else {
                        colorLiveData.postValue(ResourceUtils.getColor(context, R.color.red_darken_4))
                    }
                }
                timerTextLiveData.postValue(statusLabel)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Runs once a second until the start time and posts the formatted time that
                // remains.
                timerTextLiveData.postValue(DateFormatter.formatCountdown(millisUntilFinished))
            }
        }
    }

    override fun onCleared() {
        // Cancelling the timer stops ticks and onFinish from posting after the view model is gone.
        timer?.cancel()
        timer = null
        super.onCleared()
    }
}
