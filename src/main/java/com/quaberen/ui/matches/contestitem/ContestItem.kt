/*
 * Shows one contest card in a FlexibleAdapter list, filling a recycled view holder's counts,
 * prize, join button, tag row, fill bar and discount strip from a Contest on each bind. The tag
 * views are built once per item and owned by the item rather than the holder, so every bind moves
 * them out of whatever layout held them before and into the current one. Tapping a tag shows one
 * description tooltip at a time for that item. The nested holder finds its current item through
 * the adapter position and sends like, share, chat, join and card taps to login, dialogs,
 * activities and tracking, but only when the adapter is a ContestAdapter.
 */
package com.quaberen.ui.matches.contestitem

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.AsyncTask
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.contest.item.ContestItem.TagFactory
import com.quaberen.models.Contest
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity
import com.quaberen.ui.contests.join.JoinContestActivity
import com.quaberen.ui.contests.share.ShareContestDialog
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.utils.animation.ScrollDirections
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.SectionType
import com.quaberen.utils.screenshot.ScreenshotHelper.ScreenshotFactory
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.likebutton.LikeButton
import com.quaberen.utils.widgets.likebutton.LikeButtonListener
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.quaberen.utils.widgets.tooltip.Tooltip
import com.quaberen.utils.widgets.tooltip.TooltipStyle
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.synthetic.main.item_match_contest.view.*

class ContestItem(val context: Context, val contest: Contest, type: ContestType?): AbstractFlexibleItem<ContestItem.ContestViewHolder>() {

    // The tooltip currently shown by this item, or null; it is cleared when the tooltip hides or
    // fails, so the next tap builds a new one.
    private var tooltip: Tooltip? = null
    // Tag views built in init and reused on every bind, so the same View objects move between
    // recycled holders.
    private val tagViews = arrayListOf<View>()
    private val tagClickListener = View.OnClickListener {
        // Picks the first contest tag whose attr equals the tapped view's tag. Nothing is shown
        // when no tag matches or the match has no desc.
        contest.contestTags?.firstOrNull { item -> item.attr == it.tag }?.let { contestTag ->
            contestTag.desc?.let { desc ->
                tooltip?.let { tooltip ->
                    if (tooltip.isShowing()) tooltip.dismiss()
                    // Any open tooltip is dismissed before a new one is built, so an item never
                    // shows two at once.
                    this.tooltip = null
                }
                val builder = Tooltip.TooltipBuilder(context)
                builder.anchor(it, 0, 0, false)
                builder.text(desc)
                builder.style(TooltipStyle.standard())
                builder.arrow(true)
                builder.overlay(false)
                builder.styleId(R.style.ToolTipLayoutDefaultStyle)
                // Caps the tooltip at half the screen width, e.g. 540 px on a 1080 px wide
                // display.
                builder.maxWidth(context.resources.displayMetrics.widthPixels / 2)
                tooltip = builder.create()
                tooltip?.doOnHidden {
                    tooltip = null
                }
                tooltip?.doOnFailure {
                    tooltip = null
                }
                tooltip?.show(it, Tooltip.TooltipGravity.LEFT)
                ContestDetailsBuilder.trackEvent(it.context, contest, "contest_tooltip_click")
            }
        }
    }

    init {
        val spannableBuilder = SpannableBuilder()
        val drawable = ResourceUtils.getDrawableCompat(context, R.drawable.ic_gift)
        if (drawable != null) {
            val spanStyle = SpanStyle()
            spanStyle.image(drawable)
            spannableBuilder.appendImage(spanStyle)
        }
        val text = if (contest.prizeAmountText == null) {
            "${contest.prizeAmount}"
        } else "${contest.prizeAmountText}"
        val spanStyle = SpanStyle()
        spanStyle.fontStyle(SpanStyle.FontStyle.BOLD)
        spanStyle.alignment(SpanStyle.ImageAlignment.CENTER)
        spanStyle.textColor(ResourceUtils.getColorCompat(context, R.color.text_green))
        spannableBuilder.append(text, spanStyle)
        spannableBuilder.build()
        // Tag views are created in reverse order of the contest's tags
        contest.contestTags?.let {
            for (contestTag in it.asReversed()) {
                // A tag with a material icon tries the icon factory first and falls back to a text
                // tag when that returns null. Tags without an icon always get a text tag.
                if (contestTag.materialIcon != null) {
                    val materialIconTag = TagFactory.createMaterialIconTag(context, contestTag, tagClickListener)
                    if (materialIconTag == null) {
                        tagViews.add(TagFactory.createTextTag(context, contestTag, tagClickListener))
                    } else {
                        tagViews.add(materialIconTag)
                    }
                } else {
                    tagViews.add(TagFactory.createTextTag(context, contestTag, tagClickListener))
                }
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode are by contest id only. Two items whose contests both have a null
        // id compare equal.
        return if (other is ContestItem) this.contest.id == other.contest.id else false
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_match_contest
    }

    // Hashes only the contest id, which keeps it consistent with equals.
    override fun hashCode(): Int {
        return contest.id.hashCode()
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ContestViewHolder {
        return ContestViewHolder(view, adapter)
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: ContestViewHolder, position: Int, payloads: MutableList<Any?>) {
        // A contest with no topic shows 0 likes and 0 comments.
        holder.itemView.textViewLike.text = "${contest.topic?.likesCount ?: 0}"
        holder.itemView.textViewComment.text = "${contest.topic?.postsCount ?: 0}"
        holder.itemView.likeButton.setLiked(contest.isLikedByCurrentUser)
        // Both branches set a color, so a recycled holder never keeps the previous contest's like
        // color.
        if (contest.isLikedByCurrentUser) {
            holder.itemView.textViewLike.setTextColor(ResourceUtils.getColorCompat(holder.itemView.context, R.color.text_red))
        } else {
            holder.itemView.textViewLike.setTextColor(ResourceUtils.getColorCompat(holder.itemView.context, R.color.primary_text))
        }
        // prizeAmountText takes precedence; prizeAmount is shown only when the text is null.
        holder.itemView.textViewPrize.text = if (contest.prizeAmountText == null) {
            "${contest.prizeAmount}"
        } else "${contest.prizeAmountText}"

        // A null or unknown action hides both buttons. The details button is removed from layout,
        // while the entry fee button is only made invisible and keeps its space.
        when (contest.joiningBtnInfo?.action) {
            null -> {
                ViewUtils.gone(holder.itemView.buttonDetails)
                ViewUtils.invisible(holder.itemView.buttonEntryFee)
            }
            "detail" -> {
                ViewUtils.visible(holder.itemView.buttonDetails)
                ViewUtils.invisible(holder.itemView.buttonEntryFee)
                // Clears text that a previous "join" bind of this holder may have left.
                holder.itemView.buttonEntryFee.text = null
            }
            "join" -> {
                ViewUtils.gone(holder.itemView.buttonDetails)
                ViewUtils.visible(holder.itemView.buttonEntryFee)
                // With joinWith "rs" the button text goes through the rupee symbol helper; any
                // other value shows the raw text.
                holder.itemView.buttonEntryFee.text = when (contest.joiningBtnInfo?.joinWith) {
                    "rs" -> ResourceUtils.withRupeeSymbol(holder.itemView.context, contest.joiningBtnInfo?.text)
                    else -> contest.joiningBtnInfo?.text
                }
            }
            else -> {
                ViewUtils.gone(holder.itemView.buttonDetails)
                ViewUtils.invisible(holder.itemView.buttonEntryFee)
            }
        }

        // Clears the tag row first so tags of a contest bound earlier to this holder do not stay.
        holder.itemView.linearLayoutTags.removeAllViews()
        tagViews.forEach {
            // Each tag view is detached from its old parent, as a View can be in only one
            // ViewGroup at a time. A view never attached yet has a null parent, the cast throws,
            // and the exception is swallowed.
            try {
                (it.parent as ViewGroup).removeView(it)
            } catch (e: Exception) {
            }
            try {
                // Any failure to add a tag view is swallowed, so that tag is just missing from
                // this card.
                holder.itemView.linearLayoutTags.addView(it)
            } catch (e: Exception) {
            }
        }

        // Bind members left info
        val membersCount = contest.membersCount
        val membersLimit = contest.membersLimit
        val progress = if (membersCount != null && membersLimit != null && membersLimit != 0) {
            // Integer division, so the fill percentage truncates: 37 members of a 50 limit gives
            // 3700 / 50 = 74, and 1 of 300 gives 0. A membersLimit of 0 or
            // either count being null shows an empty bar.
            membersCount * 100 / (membersLimit)
        } else 0
        holder.itemView.progressBarContests.progress = progress
        ViewUtils.setTextOrGone(holder.itemView.textViewSpotsLeft, contest.membersLeftText)

        holder.itemView.textViewDiscount.text = contest.discountInfo
        // Both branches set the visibility of the text and the strip, so a recycled holder never
        // keeps the previous contest's discount state.
        if (contest.discountInfo.isNullOrEmpty()) {
            ViewUtils.gone(holder.itemView.textViewDiscount)
            ViewUtils.gone(holder.itemView.imageViewStrip)
            holder.itemView.imageViewStrip.clear()
        } else {
            ViewUtils.visible(holder.itemView.textViewDiscount)
            ViewUtils.visible(holder.itemView.imageViewStrip)
            holder.itemView.imageViewStrip.loadDrawable(R.drawable.discount_strip)
        }
        // A winnerCount of 5 shows "5 " followed by the winners string resource.
        holder.itemView.textViewWinners.text = "${contest.winnerCount} ${holder.itemView.context.getString(R.string.winners)}"
    }

    // The holder registers itself as the click listener for share, chat and entry fee, and as the
    // like listener; taps on other views use the default click handling from FlexibleViewHolder.
    class ContestViewHolder(view: View, adapter: FlexibleAdapter<out IFlexible<*>?>) : FlexibleViewHolder(view, adapter), LikeButtonListener {

        init {
            itemView.imageViewShare.setOnClickListener(this)
            itemView.imageViewChat.setOnClickListener(this)
            itemView.buttonEntryFee.setOnClickListener(this)
            itemView.likeButton.setOnLikeListener(this)
        }

        override fun onUnlike(likeButton: LikeButton) {
            updateLike(false)
        }

        override fun onLike(likeButton: LikeButton) {
            updateLike(true)
        }

        /**
         * Returns silently if the holder is unbound, the adapter is not a ContestAdapter, the item
         * is missing or not a ContestItem, or the context is not an FPActivity.
         */
        private fun updateLike(isLiked: Boolean) {
            val position = this@ContestViewHolder.flexibleAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val adapter = mAdapter
            if (adapter !is ContestAdapter) return
            val item = adapter.getItem(position) ?: return
            if (item is ContestItem) {
                val context = itemView.context
                if (context is FPActivity) {
                    // A logged-in user's choice is written into the shared Contest model before
                    // the listener is notified, so later binds of this item show the new state.
                    if (context.mPreferences.isLoggedIn()) {
                        item.contest.isLikedByCurrentUser = isLiked
                        adapter.mContestItemClickListener?.onLikeClicked(position, item.contest)
                        ContestDetailsBuilder.trackEvent(context, item.contest, "contest_like")
                    } else {
                        // The model is left unchanged here, so the negation of its current flag is
                        // sent to the login screen with the contest id as an Int.
                        item.contest.id?.let { LoginActivity.startLoginForContestLike(context, it.toInt(), !item.contest.isLikedByCurrentUser) }
                    }
                }
            }
        }

        override fun onClick(view: View?) {
            val position = this@ContestViewHolder.flexibleAdapterPosition
            // When the position, adapter or item cannot be resolved, the tap goes to the base
            // FlexibleViewHolder handling.
            if (position == RecyclerView.NO_POSITION) {
                super.onClick(view)
                return
            }
            val adapter = mAdapter
            if (adapter !is ContestAdapter) {
                super.onClick(view)
                return
            }
            val item = adapter.getItem(position)
            if (item !is ContestItem) {
                super.onClick(view)
                return
            }
            val context = itemView.context
            try {
                when (view?.id) {
                    R.id.imageViewShare -> {
                        // The dialog is shown at once, and the screenshot of the card is taken
                        // afterwards on an AsyncTask background thread and passed to the dialog
                        // when ready.
                        if (context is FragmentActivity) {
                            val shareContestDialog = ShareContestDialog.newInstance(item.contest)
                            shareContestDialog.show(context.supportFragmentManager, "TAG")
                            AsyncTask.execute {
                                val screenshotFactory = ScreenshotFactory.with(context as Activity)
                                screenshotFactory.setView(this.itemView.constraintLayoutForScreenshot)
                                screenshotFactory.setQuality(ScrollDirections.ImageQuality.HIGH)
                                val file = screenshotFactory.capture()
                                shareContestDialog.setShareImageFile(file)
                            }
                        }
                        if (context is FPActivity) context.mWebEngageHelper.trackContestShare(context.getScreenName(), item.contest)
                        ContestDetailsBuilder.trackEvent(context, item.contest, "contest_share_click")
                        // Each handled button returns here; any other view id falls through to the
                        // card-click handling below.
                        return
                    }
                    R.id.imageViewChat -> {
                        item.contest.id?.let {
                            // Opens the comments section, passing the id as an Int then as a
                            // string; nothing opens when the id is null or the context is not an
                            // Activity.
                            if (context is Activity) ViewAllCommonActivity.start(context, SectionType.COMMENTS, it.toInt().toString(), false)
                        }
                        ContestDetailsBuilder.trackEvent(context, item.contest, "contest_comment_click")
                        return
                    }
                    R.id.buttonEntryFee -> {
                        // Joining is handed to ContestHelper, but the join click is tracked even
                        // when the context is not an Activity.
                        if (context is Activity) ContestHelper.joinContest(item.contest, context)
                        ContestDetailsBuilder.trackEvent(context, item.contest, "contest_card_join_click")
                        return
                    }
                }
            } catch (ignored: Exception) {
                // An exception in a button branch skips its return, so control continues to the
                // card-click handling below.
                ignored.printStackTrace()
            }
            if (context == null) return
            // Inside the overview screen a card tap is only tracked, with no navigation.
            if (context is ContestDetailsOverviewActivity) {
                ContestDetailsBuilder.trackEvent(context, item.contest, "contest_card_click")
            } else if (context is JoinContestActivity) {
                // Card clicks are ignored while joining a contest
            } else {
                if (context is FPActivity) {
                    // From any other FPActivity a card tap opens the contest overview by its id as
                    // an Int and is tracked; other context types do nothing.
                    item.contest.id?.let { ContestDetailsOverviewActivity.start(context, it.toInt()) }
                    ContestDetailsBuilder.trackEvent(context, item.contest, "contest_card_click")
                }
            }
        }
    }

}
