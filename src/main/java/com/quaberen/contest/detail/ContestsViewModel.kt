package com.quaberen.contest.detail

import com.quaberen.R
import com.quaberen.contest.detail.items.ContestDetailItem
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

class ContestsViewModel {
    class PostsLoadRunnable(val viewModel: ContestsViewModel, val resource: Resource) : Runnable {
        override fun run() {
            // A resource that is not a success publishes nothing, so the current home items stay
            // as they are.
            if (resource.isSuccess()) {
                val list = ArrayList<Any>()
                // Null data is handled like an empty list and ends in the empty-state item.
                val topics = resource.getData() as List<Post>?
                topics?.let {
                    it.forEach {
                        list.add(PostsItem(it, viewModel.context))
                    }
                }
                // With no posts, a single empty-state item inviting the first comment is published
                // in place of an empty list.
                if (list.isNotEmpty())
                    viewModel.homeItems.postValue(list)
                else
                    viewModel.homeItems.postValue(listOf(EmptyStateItem(viewModel.context.getString(R.string.be_first_comment))))
            }
        }

    }

    inner class ContestLikeToggle(private val contest: Contest, private val matchItem: Boolean) : Runnable {
        override fun run() {
            // Captured before the request, so the success handler can tell which way the toggle
            // went even if the contest object changes in the meantime.
            val wasLiked = contest.isLikedByCurrentUser
            val topicId = contest.id
            // A contest without an id sends no request, so no consumer runs and nothing is
            // published.
            if (topicId != null) {
                (if (!wasLiked)
                    contestsRepository.likeContest(topicId)
                else
                    contestsRepository.unlikeContest(topicId))
                        .doOnSubscribe(LikeStartConsumer())
                        .subscribe(LikeSuccessConsumer(wasLiked), LikeErrorConsumer())
            }
        }

        inner class LikeStartConsumer : Consumer<Disposable> {
            override fun accept(t: Disposable?) {
                disposables
            }
        }

        inner class LikeSuccessConsumer(val wasLiked: Boolean) : Consumer<FPModel> {
            override fun accept(t: FPModel) {
                if (t.success) {
                    try {
                        val likes = if (!wasLiked) contest.topic?.likesCount?.minus(1) else contest.topic?.likesCount?.plus(1)
                        contest.topic?.likesCount = likes
                        if (matchItem) {
                            singleItem.postValue(ContestItem(context, contest, ContestHelper.getContestTypeFromContest(contest)))
                        } else {
                            // Only detail and feed items are republished
                            val contestItem = ContestDetailsBuilder.buildContestItem(context, contest)
                            contestItem?.let {
                                if (it is ContestDetailItem || it is ContestFeedItem) {
                                    singleItem.postValue(it)
                                }
                            }
                        }
                        // Runs only after the item is published, inside the try. If building the
                        // item throws, the catch also skips persisting the new count.
                        contestsDao.update(contest)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A response with success false sends its message to headerTitle, the same way
                    // a thrown error does.
                    headerTitle.postValue(t.message)
                }

            }

        }

        inner class LikeErrorConsumer : Consumer<Throwable> {
            override fun accept(t: Throwable) {
                headerTitle.postValue(t.message)
            }
        }
    }

    object LogErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            Timber.e(t)
        }

    }

    /**
     * Errors routed here are dropped without logging.
     */
    object SilentErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
        }

    }
}
