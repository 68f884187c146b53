/*
 * Renders one contest as a card in a FlexibleAdapter-backed RecyclerView and routes taps on that
 * card to the screen or adapter listener that handles them. The item holds a Contest and a list of
 * view ids. On each bind it fills every view from the contest, then hides the listed ids. The
 * nested view holder registers itself once as click and like listener, and at tap time looks up
 * the current item by adapter position instead of keeping a reference to it. The host activity's
 * type and the login state decide which branch a tap or a like takes.
 */
package com.quaberen.ui.contests.create.feeds.item

import android.app.Activity
import android.graphics.Color
import android.os.AsyncTask
import android.text.format.DateUtils
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.Contest
import com.quaberen.ui.contests.create.feeds.ContestCommentBottomSheet
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewAdapter
import com.quaberen.ui.contests.join.JoinContestActivity
import com.quaberen.ui.contests.share.ShareContestDialog
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.utils.animation.HtmlUtils
import com.quaberen.utils.animation.ScrollDirections
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.helpers.contest.trackEvent
import com.quaberen.utils.screenshot.ScreenshotHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.hideIf
import com.quaberen.utils.ui.loadCircular
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.ui.visible
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.TextViewDrawableSize
import com.quaberen.utils.widgets.likebutton.LikeButton
import com.quaberen.utils.widgets.likebutton.LikeButtonListener
import com.quaberen.utils.widgets.readmore.ExpandableTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * viewsToHide holds view ids that bind hides last, after all other visibility has been set, so
 * they win over it; for example, passing R.id.wrapperComments hides the comment box even for a
 * logged-in user.
 */
class ContestFeedItem(var contest: Contest, private val viewsToHide: List<Int>) : AbstractFlexibleItem<ContestFeedItem.ContestFeedViewHolder>() {

    /**
     * Parsed once when the item is built, from the topic HTML at that moment, so each rebind
     * reuses the same text; assigning a new contest later does not change this value.
     */
    private val description = HtmlUtils.fromHtml(contest.topic?.descriptionHtml)
    override fun getLayoutRes(): Int = R.layout.item_contest_feed

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ContestFeedViewHolder {
        return ContestFeedViewHolder(view, adapter)
    }

    /**
     * Payloads are ignored, so every bind, partial or not, rebinds the whole card through bind.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ContestFeedViewHolder, position: Int, payloads: MutableList<Any>?) {
        bind(holder.itemView)
    }

    private fun bind(itemView: View) {
        bindUserInfo(itemView)
        itemView.findViewById<TextViewDrawableSize>(R.id.textViewComments).text = contest.topic?.postsCount.toString()
        // Falls back to "0" when the topic or its post count is null.
        itemView.findViewById<TextViewDrawableSize>(R.id.textViewComments).text = contest.topic?.postsCount?.toString() ?: "0"
        // A server status takes priority over the creation time; its color string goes through
        // Color.parseColor, which throws IllegalArgumentException for a string it cannot parse.
        if (contest.status != null) {
            itemView.findViewById<FPTextView>(R.id.textViewTime).text = contest.status?.text
            contest.status?.let {
                it.color?.let { color ->
                    itemView.findViewById<FPTextView>(R.id.textViewTime).setTextColor(Color.parseColor(color))
                }
            }
        } else {
            // Without a status, the time label shows the creation time relative to now, in the red
            // text color.
            contest.createdAtInMillis?.let { createdAt ->
                itemView.findViewById<FPTextView>(R.id.textViewTime).text = DateUtils.getRelativeTimeSpanString(createdAt.toLong())
                itemView.findViewById<FPTextView>(R.id.textViewTime).setTextColor(ResourceUtils.getColorCompat(itemView.context, R.color.text_red))
            }
        }
        // getQuantityString picks the plural form by count and also formats the count into it; a
        // null topic or count falls back to the zero form.
        itemView.findViewById<FPTextView>(R.id.textViewViews).text = contest.topic?.viewsCount?.run {
            itemView.context.resources.getQuantityString(R.plurals.views, this, this)
        } ?: itemView.context.resources.getQuantityString(R.plurals.views, 0, 0)
        itemView.findViewById<FPTextView>(R.id.textViewLike).text = contest.topic?.likesCount?.toString() ?: "0"
        // The like button state and the like-count color both follow isLikedByCurrentUser: red
        // when liked, primary text color otherwise.
        itemView.findViewById<LikeButton>(R.id.likeButton).setLiked(contest.isLikedByCurrentUser)
        if (contest.isLikedByCurrentUser) {
            itemView.findViewById<FPTextView>(R.id.textViewLike).setTextColor(ResourceUtils.getColorCompat(itemView.context, R.color.text_red))
        } else {
            itemView.findViewById<FPTextView>(R.id.textViewLike).setTextColor(ResourceUtils.getColorCompat(itemView.context, R.color.primary_text))
        }
        // The image is hidden when its URL is null or empty, and the description then gets 10
        // default lines instead of 5.
        itemView.findViewById<FPImageView>(R.id.imageViewFeed).hideIf(contest.thumbnailImageLarge.isNullOrEmpty())
        itemView.findViewById<FPImageView>(R.id.imageViewFeed).loadImage(contest.thumbnailImageLarge)
        itemView.findViewById<ExpandableTextView>(R.id.textViewDescription).setDefaultLineCount(if (contest.thumbnailImageLarge.isNullOrEmpty()) 10 else 5)
        // The description view is hidden when the HTML is null or empty, but the parsed text is
        // still set on it.
        itemView.findViewById<ExpandableTextView>(R.id.textViewDescription).hideIf(contest.topic?.descriptionHtml.isNullOrEmpty())
        itemView.findViewById<ExpandableTextView>(R.id.textViewDescription).setOriginalText(description)
        itemView.findViewById<FPTextView>(R.id.textViewFeedTag).hideIf(contest.feedTag.isNullOrEmpty())
        itemView.findViewById<FPTextView>(R.id.textViewFeedTag).text = contest.feedTag

        // Any failure while hiding one id is caught and discarded, so the loop still goes on to
        // the remaining ids.
        viewsToHide.forEach {
            try {
                itemView.findViewById<View>(it).hide()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Two items are equal whenever their contest ids match, whatever the other contest fields
     * hold; two null ids also compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return other is ContestFeedItem && contest.id == other.contest.id
    }

    /**
     * The commenter avatar and the comment box are only set when the context is an FPActivity; in
     * any other host they keep their state from the layout or an earlier bind.
     */
    private fun bindUserInfo(itemView: View) {
        itemView.findViewById<FPImageView>(R.id.imageViewUser).setImageUrl(contest.user?.image)
        itemView.findViewById<FPTextView>(R.id.textViewUserName).text = contest.user?.username
        itemView.findViewById<FPTextView>(R.id.textViewUserTag).text = contest.user?.profileStatus
        itemView.findViewById<FPTextView>(R.id.textViewUserTag).hideIf(contest.user?.profileStatus.isNullOrEmpty())
        // A null user counts as not verified, so the badge stays hidden.
        itemView.findViewById<FPImageView>(R.id.imageViewVerified).visible = contest.user?.verifiedAccount ?: false
        if (itemView.context is FPActivity) {
            itemView.findViewById<FPImageView>(R.id.imageViewCommentUser).loadCircular((itemView.context as FPActivity).mPreferences.userImageUrl())
            itemView.findViewById<LinearLayout>(R.id.wrapperComments).visible = (itemView.context as FPActivity).mPreferences.isLoggedIn()
        }
    }

    /**
     * This hash comes from the contest id alone, as equals compares.
     */
    override fun hashCode(): Int {
        return contest.id.hashCode()
    }

    /**
     * Listeners are attached once at creation and then serve every item later bound to this
     * holder, which is why the handlers resolve the item from the current position.
     */
    class ContestFeedViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter), LikeButtonListener {
        init {
            itemView.findViewById<TextViewDrawableSize>(R.id.textViewComments).setOnClickListener(this)
            itemView.findViewById<TextViewDrawableSize>(R.id.textViewShare).setOnClickListener(this)
            itemView.findViewById<LinearLayout>(R.id.wrapperComments).setOnClickListener(this)
            itemView.findViewById<FPImageView>(R.id.imageViewHeart).setOnClickListener(this)
            itemView.findViewById<FPImageView>(R.id.imageViewUser).setOnClickListener(this)
            itemView.findViewById<FPTextView>(R.id.textViewUserName).setOnClickListener(this)
            itemView.findViewById<FPTextView>(R.id.textViewUserTag).setOnClickListener(this)
            itemView.findViewById<ExpandableTextView>(R.id.textViewDescription).setOnClickListener(this)
            itemView.findViewById<FPImageView>(R.id.imageViewOverflow).setOnClickListener(this)
            itemView.findViewById<LikeButton>(R.id.likeButton).setOnLikeListener(this)
            // The overflow icon is hidden once, when the holder is created, for every card shown
            // inside the details screen.
            if (itemView.context is ContestDetailsOverviewActivity) {
                itemView.findViewById<FPImageView>(R.id.imageViewOverflow).hide()
            }
        }

        /**
         * The like flag is written into the model before the login check, so a logged-out tap also
         * flips it. For that reason, startLoginForLike receives the negation of the new value: a
         * like tap sets the flag to true and passes false.
         */
        private fun updateLikeState(liked: Boolean) {
            val position = flexibleAdapterPosition
            // NO_POSITION means the holder is not bound to an adapter row, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return
            val item = mAdapter.getItem(position)
            if (item == null || item !is ContestFeedItem) {
                return
            } else {
                item.contest.isLikedByCurrentUser = liked
                val context = itemView.context
                if (context !is FPActivity) {
                    return
                }
                val activity = context as FPActivity
                val loggedIn = activity.mPreferences.isLoggedIn()
                if (!loggedIn) {
                    startLoginForLike(item, activity)
                    return
                }
                // The adapter type chooses the listener. Any other adapter gets no callback, but
                // the like event is still tracked.
                val adapter = mAdapter
                if (adapter is ContestAdapter)
                    adapter.mContestItemClickListener?.onLikeClicked(position, item.contest)
                else if (adapter is ContestDetailsOverviewAdapter)
                    adapter.listener?.onLikeClicked(position, item.contest)
                context.trackEvent(item.contest, "contest_like")
            }

        }

        override fun onUnlike(button: LikeButton?) {
            updateLikeState(false)
        }

        override fun onLike(button: LikeButton?) {
            updateLikeState(true)
        }

        private fun startLoginForLike(item: ContestFeedItem, activity: FPActivity) {
            // A null id skips the login screen entirely; otherwise the id is narrowed to Int with
            // toInt.
            item.contest.id?.let {
                LoginActivity.startLoginForContestLike(activity, it.toInt(), !item.contest.isLikedByCurrentUser)
            }
        }

        /**
         * Taps on the overflow icon, the comment box, the user fields and share are handled below
         * and return. Taps on the comment count, heart, description or any other view fall through
         * to the card handling at the end.
         */
        override fun onClick(view: View?) {
            val position = flexibleAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                super.onClick(view)
                return
            }
            // A null item returns at once, without passing the click to super.
            val item = mAdapter.getItem(position) ?: return
            if (item !is ContestFeedItem) {
                super.onClick(view)
                return
            } else {
                val context = itemView.context
                if (context !is FPActivity) {
                    return
                }
                // An exception in any branch is printed. Its return is then skipped, so control
                // falls through to the card handling after the catch.
                try {
                    when (view?.id) {
                        R.id.imageViewOverflow -> {
                            val adapter = mAdapter
                            if (adapter is FPAdapter) {
                                adapter.mContestActionsListener?.onContestOverflowClicked(item.contest)
                            }
                            return
                        }
                        R.id.wrapperComments -> {
                            val adapter = mAdapter
                            // The comment sheet opens only for a logged-in user on a
                            // ContestAdapter; in every other case the tap is consumed with no
                            // action.
                            if (context.mPreferences.isLoggedIn() && adapter is ContestAdapter) {
                                val commentSheet = ContestCommentBottomSheet.newInstance(item.contest, adapter.mOnCommentPostListener)
                                commentSheet.show(context.supportFragmentManager, commentSheet.tag)
                            }
                            return
                        }
                        // The profile opens only when the user has a slug, but the click event is
                        // tracked either way.
                        R.id.imageViewUser, R.id.textViewUserName, R.id.textViewUserTag -> {
                            item.contest.user?.slug?.let {
                                UserProfileActivity.start(context, it)
                            }
                            context.trackEvent(item.contest, "contest_user_click")
                            return
                        }
                        // The dialog is shown first, and the screenshot file is handed to it later
                        // from a background thread, so the dialog is already on screen when the
                        // image arrives.
                        R.id.textViewShare -> {
                            val shareContestDialog = ShareContestDialog.newInstance(item.contest)
                            shareContestDialog.show(context.supportFragmentManager, shareContestDialog.tag)
                            // Capture the card off the main thread and hand the image to the share dialog
                            AsyncTask.execute {
                                val screenshotHelper = ScreenshotHelper.ScreenshotFactory.with(context as Activity)
                                screenshotHelper.setView(itemView.findViewById<ConstraintLayout>(R.id.constraintLayoutForScreenshot))
                                screenshotHelper.setQuality(ScrollDirections.ImageQuality.HIGH)
                                val screenshotFile = screenshotHelper.takeScreenshot()
                                shareContestDialog.setShareImageFile(screenshotFile)
                            }
                            context.mWebEngageHelper.trackContestShare(context.screenName, item.contest)
                            context.trackEvent(item.contest, "contest_share_click")
                            return
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // For a card tap, the details screen only tracks the event, the join screen does
                // nothing, and any other FPActivity opens the details screen for this contest id
                // when the id is not null.
                val isDetails = context is ContestDetailsOverviewActivity
                if (isDetails) {
                    context.trackEvent(item.contest, "contest_card_click")
                    return
                } else if (context is JoinContestActivity) {
                    return
                } else {
                    if (!isDetails) {
                        item.contest.id?.let {
                            ContestDetailsOverviewActivity.start(context as Activity, it.toInt())
                        }
                        context.trackEvent(item.contest, "contest_card_click")
                    }
                }
            }

        }
    }
}
