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
                    viewModel.homeItems.j(list)
                else
                    viewModel.homeItems.j(listOf(EmptyStateItem(viewModel.context.getString(R.string.be_first_comment))))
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
                        .m(LikeStartConsumer())
                        .D(LikeSuccessConsumer(wasLiked), LikeErrorConsumer())
            }
        }

        inner class LikeStartConsumer : l.a.q.d<l.a.p.b> {
            override fun accept(t: l.a.p.b?) {
                disposables
            }
        }

        inner class LikeSuccessConsumer(val wasLiked: Boolean) : l.a.q.d<FPModel> {
            override fun accept(t: FPModel) {
                if (t.success) {
                    try {
                        val likes = if (!wasLiked) contest.topic?.likesCount?.minus(1) else contest.topic?.likesCount?.plus(1)
                        contest.topic?.likesCount = likes
                        if (matchItem) {
                            singleItem.j(ContestItem(context, contest, ContestHelper.getContestTypeFromContest(contest)))
                        } else {
                            // Only detail and feed items are republished
                            val contestItem = ContestDetailsBuilder.buildContestItem(context, contest)
                            contestItem?.let {
                                if (it is ContestDetailItem || it is ContestFeedItem) {
                                    singleItem.j(it)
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
                    headerTitle.j(t.message)
                }

            }

        }

        inner class LikeErrorConsumer : l.a.q.d<Throwable> {
            override fun accept(t: Throwable) {
                headerTitle.j(t.message)
            }
        }
    }

    object LogErrorConsumer : l.a.q.d<Throwable> {
        override fun accept(t: Throwable?) {
            q.a.a.d(t)
        }

    }

    /**
     * Errors routed here are dropped without logging.
     */
    object SilentErrorConsumer : l.a.q.d<Throwable> {
        override fun accept(t: Throwable?) {
        }

    }
}
