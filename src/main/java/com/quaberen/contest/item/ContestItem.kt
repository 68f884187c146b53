/*
 * Renders one contest as a card in a flexible-adapter list, binding the organiser, banner, join or
 * details button, discount strip, description, like, view and post counts, tag chips and an inner
 * panel. Values that never change for the item (title, rating badge, static time text, tag views)
 * are computed once at construction and reused on every bind. When the holder belongs to a
 * ContestAdapter and there is no static time text, a per-holder countdown runs until the start
 * time and is registered in the adapter's sparse array by contest id. Unbinding removes that entry
 * again. Clicks and like toggles are handled in the view holder, which looks the item up again by
 * adapter position.
 */
package com.quaberen.contest.item

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.AsyncTask
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.contest.squad.items.expandable.ExpandableSquadItem
import com.quaberen.contest.squad.items.expandable.TeamHeaderItem
import com.quaberen.contestdetails.ui.pager.header.ContestTypeHeaderItem
import com.quaberen.contestdetails.ui.pager.header.MemberItem
import com.quaberen.models.Contest
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity
import com.quaberen.ui.contests.join.JoinContestActivity
import com.quaberen.ui.contests.share.ShareContestDialog
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.ui.profile.reviews.UserReviewsActivity
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.utils.animation.DateFormatter
import com.quaberen.utils.animation.ScrollDirections
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.SectionType
import com.quaberen.utils.screenshot.ScreenshotHelper
import com.quaberen.utils.ui.dp
import com.quaberen.utils.ui.format
import com.quaberen.utils.ui.formatAmount
import com.quaberen.utils.ui.getColorResource
import com.quaberen.utils.ui.getDrawableResource
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.hideIf
import com.quaberen.utils.ui.loadCircular
import com.quaberen.utils.ui.loadContestIcon
import com.quaberen.utils.ui.loadContestThumbnail
import com.quaberen.utils.ui.makeInvisible
import com.quaberen.utils.ui.setOptionalText
import com.quaberen.utils.ui.show
import com.quaberen.utils.ui.showIf
import com.quaberen.utils.widgets.ContestImageView
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.ReadMoreOption
import com.quaberen.utils.widgets.likebutton.LikeButton
import com.quaberen.utils.widgets.likebutton.LikeButtonListener
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.quaberen.utils.widgets.tooltip.Tooltip
import com.quaberen.utils.widgets.tooltip.TooltipStyle
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

/**
 * List item for one Contest; contestType is passed to member rows and headers, and every id in
 * viewsToHide is hidden at the end of each bind.
 */
@Suppress("DEPRECATION")
class ContestItem(context: Context, val contest: Contest, private val contestType: ContestType, private val viewsToHide: List<Int> = emptyList()) : AbstractFlexibleItem<ContestItem.ContestViewHolder>() {

    /**
     * Built once from the Context passed to the constructor and reused by every bind, so a rebind
     * does not rebuild the title.
     */
    private val title = ContestDetailsBuilder.buildContestTitle(contest, context)
    /**
     * Null when the contest has no user or the user has no ratings; bindUserInfo then hides the
     * review badge.
     */
    private val ratingBadge: Pair<CharSequence, Drawable>? = contest.user?.ratings?.let { ContestHelper.getReviewInfo(it, context) }
    private val textFormatter = ReadMoreOption.Builder(context).build()
    /**
     * When this is null and the adapter is a ContestAdapter, bindTimeText shows a live countdown
     * instead of static text.
     */
    private val timeText = ContestDetailsBuilder.formatTimeLeft(context, contest, false)
    /**
     * Tag views are created once in init and moved between holders on each bind, so one item's
     * chips are never built twice.
     */
    private val tagViews = arrayListOf<View>()
    /**
     * At most one tooltip per item; a new click dismisses the one still showing before another is
     * built.
     */
    private var tooltip: Tooltip? = null


    /**
     * Finds the tag whose attr equals the clicked view's tag, which both factory methods set to
     * attr. Nothing happens when no tag matches or the tag has no description.
     */
    private val tagClickListener = View.OnClickListener {
        contest.contestTags?.firstOrNull { contestTag -> contestTag.attr == it.tag }?.let { tag ->
            if (tag.desc != null) {
                tooltip?.let { toolTip ->
                    if (toolTip.isShowing)
                        tooltip?.dismiss()
                    tooltip = null
                }
                // The tooltip is anchored to the clicked chip, and its width is capped at half the
                // screen width; on a 1080 px wide screen that is 540 px.
                val builder = Tooltip.Builder(context)
                builder.anchor(it, 0, 0, false)
                builder.text(tag.desc)
                builder.styleId(TooltipStyle.defaultStyle())
                builder.arrow(true)
                builder.floatingAnimation(false)
                builder.typeface(R.style.ToolTipLayoutDefaultStyle)
                builder.maxWidth(context.resources.displayMetrics.widthPixels / 2)


                // Both the dismiss and the hidden callbacks clear the field, so the next click
                // starts fresh.
                tooltip = builder.create()
                tooltip?.apply {
                    setOnDismissListener {
                        tooltip = null
                    }
                    setOnHiddenListener {
                        tooltip = null
                    }
                    this.show(it, Tooltip.TooltipGravity.LEFT)
                }

                ContestDetailsBuilder.trackEvent(it.context, contest, "contest_tooltip_click")
            }
        }
    }

    /**
     * Tags with a material icon try the icon factory first and fall back to a text chip when it
     * returns null (no color, or an icon name it does not know). Null tags are skipped.
     */
    init {
        contest.contestTags?.filterNotNull()?.forEach { tag ->
            if (tag.materialIcon != null) {
                val view = TagFactory.createMaterialIconTag(context, tag, tagClickListener)
                if (view == null) tagViews.add(TagFactory.createTextTag(context, tag, tagClickListener))
                else tagViews.add(view)
            } else tagViews.add(TagFactory.createTextTag(context, tag, tagClickListener))
        }
    }

    /**
     * Every view is set in both directions (shown or hidden, filled or cleared), because recycled
     * holders carry the state of the last contest they showed.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ContestViewHolder, position: Int, payloads: MutableList<Any>?) {
        bindUserInfo(holder)
        // Runs before the rest of the binding so that a timer left from a previous item is
        // cancelled or replaced first.
        bindTimeText(adapter, holder)

        holder.itemView.findViewById<ContestImageView>(ViewIds.imageViewBanner).loadContestThumbnail(contest.thumbnailImageLarge)
        // Banner and spacer are exclusive: without a large thumbnail the banner is hidden and the
        // spacer is shown in its place.
        holder.itemView.findViewById<ContestImageView>(ViewIds.imageViewBanner).hideIf(contest.thumbnailImageLarge == null || contest.thumbnailImageLarge.isNullOrEmpty())
        holder.itemView.findViewById<Space>(ViewIds.space).showIf(contest.thumbnailImageLarge == null || contest.thumbnailImageLarge.isNullOrEmpty())
        holder.itemView.findViewById<FPImageView>(ViewIds.imageViewIcon).loadContestIcon(contest.contestIcon)

        holder.itemView.findViewById<FPTextView>(ViewIds.textViewContestTitle).text = title

        // The server-sent action picks the button. "join" shows the entry-fee button, "detail"
        // shows the details button, and any other value, including null, hides both.
        when ((contest.joiningBtnInfo?.action)) {
            "join" -> {
                holder.itemView.findViewById<MaterialButton>(ViewIds.buttonDetails).hide()
                holder.itemView.findViewById<MaterialButton>(ViewIds.buttonEntryFee).show()
                holder.itemView.findViewById<MaterialButton>(ViewIds.buttonEntryFee).text =
                        when (contest.joiningBtnInfo?.joinWith) {
                            // Only a joinWith of "rs" formats the text as an amount; null or any
                            // other value shows the text unchanged.
                            null -> contest.joiningBtnInfo?.text
                            "rs" -> holder.itemView.context.formatAmount(contest.joiningBtnInfo?.text)
                            else -> contest.joiningBtnInfo?.text
                        }
            }
            "detail" -> {
                holder.itemView.findViewById<MaterialButton>(ViewIds.buttonDetails).show()
                holder.itemView.findViewById<MaterialButton>(ViewIds.buttonEntryFee).hide()
                // The text is cleared so a later "join" bind does not briefly show a stale fee.
                holder.itemView.findViewById<MaterialButton>(ViewIds.buttonEntryFee).text = null
            }
            else -> {
                holder.itemView.findViewById<MaterialButton>(ViewIds.buttonDetails).hide()
                holder.itemView.findViewById<MaterialButton>(ViewIds.buttonEntryFee).hide()
            }
        }

        holder.itemView.findViewById<FPTextView>(ViewIds.textViewDiscount).text = contest.discountInfo
        if (contest.discountInfo.isNullOrEmpty()) {
            holder.itemView.findViewById<FPTextView>(ViewIds.textViewDiscount).hide()
            holder.itemView.findViewById<FPImageView>(ViewIds.imageViewStrip).hide()
            // The strip image is released when there is no discount text and loaded again only
            // when there is.
            holder.itemView.findViewById<FPImageView>(ViewIds.imageViewStrip).recycleMemory()
        } else {
            holder.itemView.findViewById<FPTextView>(ViewIds.textViewDiscount).show()
            holder.itemView.findViewById<FPImageView>(ViewIds.imageViewStrip).show()
            holder.itemView.findViewById<FPImageView>(ViewIds.imageViewStrip).loadImage(R.drawable.discount_strip)
        }

        // The description is trimmed by the read-more formatter built in the field, yet its
        // visibility depends only on whether the topic's HTML description is empty.
        textFormatter.trimText(holder.itemView.findViewById<FPTextView>(ViewIds.textViewDescription), ContestDetailsBuilder.buildContestDescription(holder.itemView.context, contest))
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewDescription).hideIf(contest.topic?.descriptionHtml.isNullOrEmpty())
        // A null likes count is shown as the zero form of the plural, for example "0 likes",
        // instead of an empty label.
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewLike).text =
                if (contest.topic?.likesCount == null) holder.itemView.context.resources.getQuantityString(R.plurals.likes, 0, 0)
                else holder.itemView.context.resources.getQuantityString(R.plurals.likes, contest.topic?.likesCount!!, contest.topic?.likesCount)

        holder.itemView.findViewById<LikeButton>(ViewIds.likeButton).isLiked = contest.isLikedByCurrentUser
        // The like label turns red while the current user likes the contest and uses the primary
        // text color otherwise.
        if (contest.isLikedByCurrentUser) {
            holder.itemView.findViewById<FPTextView>(ViewIds.textViewLike).setTextColor(holder.itemView.context.getColorResource(R.color.text_red))
        } else {
            holder.itemView.findViewById<FPTextView>(ViewIds.textViewLike).setTextColor(holder.itemView.context.getColorResource(R.color.primary_text))
        }
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewViews).text =
                if (contest.topic?.viewsCount == null) holder.itemView.context.resources.getQuantityString(R.plurals.views, 0, 0)
                else holder.itemView.context.resources.getQuantityString(R.plurals.views, contest.topic?.viewsCount!!, contest.topic?.viewsCount?.format())
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewCreatedAt).text = DateFormatter.getRelativeTime(contest.createdAtInMillis)
        // A null or zero post count sets the text to null, and the next line hides the label in
        // that case.
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewViewAllPosts).text =
                if (contest.topic?.postsCount == null || contest.topic?.postsCount == 0) null
                else holder.itemView.context.resources.getQuantityString(R.plurals.posts, contest.topic?.postsCount!!, contest.topic?.postsCount)
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewViewAllPosts).hideIf(holder.itemView.findViewById<AppCompatTextView>(ViewIds.textViewViewAllPosts).text == null || holder.itemView.findViewById<AppCompatTextView>(ViewIds.textViewViewAllPosts).text.isEmpty())
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewContestTime).text = contest.startTimeStr

        // Without a start time the inner panel is emptied. Otherwise a start time at or before now
        // counts as finished, so a contest starting at 10:00 bound at 10:05 shows finished
        // details.
        if (contest.startTimeInMillis == null) holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutInnerViewsWrapper).removeAllViews()
        else bindInnerContent(holder, contest.startTimeInMillis!! <= System.currentTimeMillis())
        // The container is cleared first because the same tag views may already sit in it from an
        // earlier bind of this holder.
        holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutTags).removeAllViews()
        tagViews.forEach { view ->
            try {
                // A View can have only one parent, so each chip is detached from wherever it was
                // last shown before it is added here; errors are swallowed so one chip cannot stop
                // the others.
                val parent: ViewGroup? = view.parent as? ViewGroup
                parent?.removeView(view)
            } catch (e: Exception) {

            }
            try {
                holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutTags).addView(view)
            } catch (e: Exception) {

            }
        }

        // Runs last so that it overrides any show calls above; an exception for one id is
        // swallowed and the remaining ids are still processed.
        viewsToHide.forEach { viewId ->
            try {
                val view = holder.itemView.findViewById<View>(viewId)
                view.hide()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Pre-start panel: a fill bar, a spots-left line and a prize line made of a bold green amount,
     * an optional gift icon and the bold prizes label.
     */
    private fun addSpotsAndPrizes(holder: ContestViewHolder) {
        val view = holder.inflater.inflate(R.layout.layout_contest_spots_and_prizes, holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutInnerViewsWrapper), false)
        val membersCount = contest.membersCount
        val membersLimit = contest.membersLimit
        // Percentage of spots taken, using integer division: 30 of 50 members gives 60, and 1 of 3
        // gives 33. A missing count, a missing limit or a limit of zero gives 0.
        view.findViewById<ProgressBar>(R.id.progressBarContests).progress = if (membersCount != null && membersLimit != null && membersLimit.toInt() != 0) membersCount.toInt() * 100 / membersLimit.toInt() else 0
        view.findViewById<TextView>(R.id.textViewSpotsLeft).setOptionalText(contest.membersLeftText)

        val builder = SpannableBuilder()
        // The server's prize text wins; without it the raw prizeAmount is shown through
        // toString().
        val prize = if (contest.prizeAmountText == null) contest.prizeAmount.toString() else contest.prizeAmountText.toString()
        builder.appendLeading(prize, SpanStyle().apply {
            textSize = 1.2f
            textStyle = SpanStyle.TextStyle.BOLD
            textColor = holder.itemView.context.getColorResource(R.color.text_green)
        })
        holder.itemView.context.getDrawableResource(R.drawable.ic_gift)?.let { drawable ->
            val iconStyle = SpanStyle()
            iconStyle.image(drawable)
            builder.appendImage(iconStyle)
        }
        builder.append(holder.itemView.context.getString(R.string.prizes), SpanStyle().apply { textStyle = SpanStyle.TextStyle.BOLD })
        view.findViewById<FPTextView>(R.id.textViewPrize).text = builder.build()

        holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutInnerViewsWrapper).addView(view)
    }

    /**
     * Finished panel: prize pool, a "members / limit" line with the count in red, the winner count
     * and the formatted entry fee.
     */
    private fun addFinishedDetails(holder: ContestViewHolder) {
        val view = holder.inflater.inflate(R.layout.item_contest_finished_details, holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutInnerViewsWrapper), false)
        // Unlike the pre-start panel, the fallback here passes the raw prize amount through
        // formatAmount.
        view.findViewById<FPTextView>(R.id.textViewPrizePool).text = if (contest.prizeAmountText == null) holder.itemView.context.formatAmount(contest.prizeAmount.toString()) else contest.prizeAmountText
        val membersText = SpannableBuilder()
        membersText.append(contest.membersCount.toString(), SpanStyle().apply { textColor = holder.itemView.context.getColorResource(R.color.text_red) })
        membersText.appendText(" / ")
        membersText.appendText(contest.membersLimit.toString())
        view.findViewById<FPTextView>(R.id.textViewMembers).text = membersText.build()
        view.findViewById<FPTextView>(R.id.textViewWinners).text = contest.winnerCount.toString()
        view.findViewById<FPTextView>(R.id.textViewEntryFee).text = holder.itemView.context.formatAmount(contest.entryFee.toString())

        holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutInnerViewsWrapper).addView(view)
    }

    /**
     * A fresh rounded background is set and the wrapper is emptied on every call, so panels from
     * an earlier bind never pile up.
     */
    private fun bindInnerContent(holder: ContestViewHolder, isFinished: Boolean) {
        val shape = GradientDrawable()
        shape.cornerRadius = 8f

        holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutInnerViewsWrapper).background = shape

        holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutInnerViewsWrapper).removeAllViews()
        if (isFinished) {
            addFinishedDetails(holder)
            // Member rows are added only in the finished state, in a nested list below the details
            // and only when there is at least one row.
            val subItems = createSubItems(holder)
            if (subItems.isNotEmpty()) {
                val view = holder.inflater.inflate(R.layout.layout_list, holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutInnerViewsWrapper), false)
                view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(holder.itemView.context)
                view.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(FlexibleItemDecoration(holder.itemView.context).apply {
                    withDivider(R.drawable.divider_item_bg)
                    withDrawDividerOnLastItem(false)
                })
                // The nested list gets its own adapter over the sub-items, separate from the outer
                // list's adapter.
                view.findViewById<RecyclerView>(R.id.recyclerView).adapter = FPAdapter(subItems, null, true)
                holder.itemView.findViewById<LinearLayout>(ViewIds.linearLayoutInnerViewsWrapper).addView(view)
            }
        } else {
            addSpotsAndPrizes(holder)
        }
    }

    /**
     * Squad contests get expandable squad rows under a team header; all others get member rows
     * under a contest-type header. A header is added only when at least one row exists, so an
     * empty member list gives an empty result.
     */
    private fun createSubItems(holder: ContestViewHolder): ArrayList<AbstractFlexibleItem<*>> {
        val subItems = arrayListOf<AbstractFlexibleItem<*>>()
        val acceptSquadEntry = contest.contestDetails?.acceptSquadEntry
        if (acceptSquadEntry == true) {
            contest.userContestMembers?.forEach { userContestMember ->
                subItems.add(ExpandableSquadItem(holder.itemView.context, userContestMember, false))
            }
        } else {
            contest.userContestMembers?.forEach { userContestMember ->
                subItems.add(MemberItem(holder.itemView.context, userContestMember, contestType, false, contest))
            }
        }
        if (subItems.isNotEmpty()) {
            // The header is inserted at index 0 after the rows are built, which puts it above all
            // of them.
            if (acceptSquadEntry == true) subItems.add(0, TeamHeaderItem())
            else subItems.add(0, ContestTypeHeaderItem(contestType, null))
        }
        return subItems
    }

    /**
     * Fills the organiser area; the status tag is hidden when empty, and the verified badge is
     * shown only when verifiedAccount is exactly true.
     */
    private fun bindUserInfo(holder: ContestViewHolder) {
        holder.itemView.findViewById<FPImageView>(ViewIds.imageViewUser).loadCircular(contest.user?.image)
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewUserName).text = contest.user?.username
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewUserTag).text = contest.user?.profileStatus

        holder.itemView.findViewById<FPTextView>(ViewIds.textViewUserTag).hideIf(contest.user?.profileStatus == null || contest.user?.profileStatus?.isEmpty() == true)

        holder.itemView.findViewById<FPTextView>(ViewIds.textViewReview).text = ratingBadge?.first
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewReview).background = ratingBadge?.second
        // The badge text and background both come from ratingBadge, and the badge is hidden when
        // there is no text.
        holder.itemView.findViewById<FPTextView>(ViewIds.textViewReview).hideIf(ratingBadge?.first == null || ratingBadge.first.isEmpty())
        holder.itemView.findViewById<FPImageView>(ViewIds.imageViewVerified).showIf(contest.user?.verifiedAccount == true)
    }

    override fun getLayoutRes(): Int = R.layout.item_contest_overall

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) = ContestViewHolder(view, adapter)
    /**
     * Only a ContestAdapter keeps timers; this removes the entry keyed by the contest id as an
     * Int, and any error is printed.
     */
    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ContestViewHolder?, position: Int) {
        if (adapter is ContestAdapter) {
            try {
                val id = contest.id
                if (id != null) {
                    try {
                        adapter.mSparseArrayTimer.remove(id.toInt())
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * The live countdown is used only in a ContestAdapter when there is no static time text.
     * Otherwise the holder's old timer is cancelled and the colors captured when the holder was
     * built are restored before the static text is set.
     */
    private fun bindTimeText(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ContestViewHolder) {
        if (adapter is ContestAdapter && timeText == null) {
            startCountdown(adapter, holder)
        } else {
            holder.countDownTimer?.cancel()
            holder.countDownTimer = null
            holder.itemView.findViewById<FPTextView>(ViewIds.textViewTime).setTextColor(holder.timeTextColors)
            holder.itemView.findViewById<FPTextView>(ViewIds.textViewTime).text = timeText
        }
    }

    /**
     * The previous timer is cancelled before a new one starts, so one holder never has two timers
     * writing to the same view.
     */
    private fun startCountdown(adapter: ContestAdapter, holder: ContestViewHolder) {
        val itemView = holder.itemView
        holder.countDownTimer?.cancel()
        // The time left until start, for example a start of 10:00:00 read at 09:59:30 gives 30000
        // ms. A missing start time hides the label and starts no timer.
        val millisUntilFinished = contest.startTimeInMillis?.minus(System.currentTimeMillis())
        if (millisUntilFinished == null) {
            itemView.findViewById<FPTextView>(ViewIds.textViewTime).makeInvisible()
        } else {
            holder.countDownTimer = ContestCountdownTimer(itemView, millisUntilFinished, millisUntilFinished, 1000, this, holder, adapter).start()
            contest.id?.let {
                // The timer is registered under the contest id as an Int so that unbindViewHolder
                // can remove it for the same contest.
                adapter.mSparseArrayTimer.put(it.toInt(), holder.countDownTimer)
            }
        }
    }

    /**
     * Identity is the contest id alone; two items whose ids are both null are equal and both hash
     * to 0, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean = other is ContestItem && contest.id == other.contest.id

    override fun hashCode(): Int {
        return contest.id?.hashCode() ?: 0
    }

    /**
     * Builds the clickable tag chips used by the init block; each chip's view tag holds the tag
     * attr so the click listener can find the tag again.
     */
    companion object TagFactory {

        @SuppressLint("InflateParams")
        private fun createIconTag(context: Context, tag: Contest.ContestTag, iconRes: Int, listener: View.OnClickListener): FrameLayout {
            val view: FrameLayout = LayoutInflater.from(context).inflate(R.layout.item_image_tag, null, false) as FrameLayout
            val params = RelativeLayout.LayoutParams(context.dp(20), context.dp(20))
            val margin = context.dp(3)
            params.setMargins(margin, margin, margin, margin)
            view.layoutParams = params

            val imageViewTag = view.findViewById<FPImageView>(R.id.imageViewTag)
            imageViewTag.setImageResource(iconRes)
            imageViewTag.imageTintList = ColorStateList.valueOf(Color.parseColor(tag.color))
            view.tag = tag.attr
            view.setOnClickListener(listener)
            return view
        }

        fun createMaterialIconTag(context: Context, contestTag: Contest.ContestTag, onTagClicked: View.OnClickListener): View? {
            // Returns null without a color because the icon tint is parsed from it; any icon name
            // other than "security" or "lock" also yields null.
            contestTag.color ?: return null
            var view: View? = null
            when (contestTag.materialIcon) {
                "security" -> view = createIconTag(context, contestTag, R.drawable.ic_security, onTagClicked)
                "lock" -> view = createIconTag(context, contestTag, R.drawable.ic_lock, onTagClicked)
            }
            return view
        }

        /**
         * Text chip fallback: a 20 dp square showing the tag attr in bold 10 sp text on the square
         * background.
         */
        fun createTextTag(context: Context, contestTag: Contest.ContestTag, onTagClicked: View.OnClickListener): AppCompatTextView {
            val view = AppCompatTextView(context)
            val params = RelativeLayout.LayoutParams(context.dp(20), context.dp(20))
            val margin = context.dp(3)
            params.setMargins(margin, margin, margin, margin)
            view.layoutParams = params
            view.setBackgroundResource(R.drawable.square)
            view.gravity = Gravity.CENTER
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            view.text = contestTag.attr
            view.tag = contestTag.attr
            view.setTextColor(context.getColorResource(R.color.primary_text))
            view.typeface = Typeface.DEFAULT_BOLD
            view.setOnClickListener(onTagClicked)
            return view
        }
    }

    /**
     * Holds a card's views, a per-holder countdown and click handling; it resolves its ContestItem
     * from the adapter position at click time and does not keep a reference to one.
     */
    class ContestViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter), LikeButtonListener {
        val inflater = LayoutInflater.from(itemView.context)

        init {
            // Listeners are set once per holder and serve every contest later bound to it.
            itemView.findViewById<FPImageView>(ViewIds.imageViewChat).setOnClickListener(this)
            itemView.findViewById<FPImageView>(ViewIds.imageViewShare).setOnClickListener(this)
            itemView.findViewById<MaterialButton>(ViewIds.buttonEntryFee).setOnClickListener(this)
            itemView.findViewById<LikeButton>(ViewIds.likeButton).setOnLikeListener(this)
            itemView.findViewById<FPTextView>(ViewIds.textViewUserTag).setOnClickListener(this)
            itemView.findViewById<FPTextView>(ViewIds.textViewUserName).setOnClickListener(this)
            itemView.findViewById<FPImageView>(ViewIds.imageViewUser).setOnClickListener(this)
            itemView.findViewById<FPTextView>(ViewIds.textViewViewAllPosts).setOnClickListener(this)
            itemView.findViewById<FPTextView>(ViewIds.textViewReview).setOnClickListener(this)
            itemView.findViewById<FPTextView>(ViewIds.textViewReview).setOnClickListener(this)
        }

        /**
         * Set by startCountdown and cancelled by bindTimeText or the next startCountdown, so it
         * survives across binds of this holder.
         */
        var countDownTimer: CountDownTimer? = null
        /**
         * Captured when the holder is built, before any bind recolors the label, so bindTimeText
         * can restore the default colors.
         */
        val timeTextColors = itemView.findViewById<FPTextView>(ViewIds.textViewTime).textColors

        /**
         * Clicks with no adapter position, outside a ContestAdapter or on a non-ContestItem go to
         * the default handler. Handled views return early, while errors are printed and fall
         * through to the card click below.
         */
        override fun onClick(view: View?) {
            val position = flexibleAdapterPosition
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
            if (item is ContestItem) {
                val context = itemView.context
                try {
                    // The review badge opens reviews only in a FragmentActivity and only when the
                    // user has a slug; otherwise handling continues into the checks below.
                    if (view?.id == R.id.textViewReview) {
                        if (context is FragmentActivity) {
                            item.contest.user?.slug?.let {
                                UserReviewsActivity.start(context, it)
                                return
                            }
                        }
                    }
                    when (view?.id) {
                        R.id.imageViewShare -> {
                            if (context is FragmentActivity) {
                                // The dialog is shown at once, and the screenshot is taken on a
                                // background thread and passed to the dialog when ready.
                                val shareDialog = ShareContestDialog.newInstance(item.contest)
                                shareDialog.show(context.supportFragmentManager, "TAG")
                                AsyncTask.execute {
                                    val screenshot = ScreenshotHelper.with(context)
                                    screenshot.setView(itemView.findViewById<ConstraintLayout>(ViewIds.constraintLayoutForScreenshot))
                                    screenshot.setQuality(ScrollDirections.ImageQuality.HIGH)
                                    val file = screenshot.takeScreenshot()
                                    shareDialog.setShareImageFile(file)
                                }

                            }
                            if (context is FPActivity) context.mWebEngageHelper.trackContestShare(context.screenName, item.contest)
                            ContestDetailsBuilder.trackEvent(context, item.contest, "contest_share_click")
                            return
                        }
                        R.id.imageViewChat,
                        R.id.textViewViewAllPosts -> {
                            item.contest.id?.let {
                                // The contest id is converted to an Int and then to a String for
                                // the comments screen, which opens only from an Activity context.
                                if (context is Activity) ViewAllCommonActivity.start(context, SectionType.COMMENTS, it.toInt().toString(), false)
                            }
                            ContestDetailsBuilder.trackEvent(context, item.contest, "contest_comment_click")
                            return
                        }
                        R.id.buttonEntryFee -> {
                            // An Activity context joins directly; any other context hands the join
                            // to the adapter's listener with the position and item.
                            if (context is Activity) ContestHelper.joinContest(item.contest, context)
                            else adapter.mContestItemClickListener?.joinTeam(position, item, item.contest)
                            ContestDetailsBuilder.trackEvent(context, item.contest, "contest_card_join_click")
                            return
                        }
                        R.id.imageViewUser,
                        R.id.textViewUserName,
                        R.id.textViewUserTag -> {
                            item.contest.user?.slug?.let {
                                UserProfileActivity.start(context, it)
                            }
                            ContestDetailsBuilder.trackEvent(context, item.contest, "contest_user_click")
                            return
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // A plain card click only records an event on the details screen and does nothing
                // on the join screen; from any other FPActivity it opens the details screen for
                // the contest id.
                val isDetailsScreen = context is ContestDetailsOverviewActivity
                if (isDetailsScreen) {
                    ContestDetailsBuilder.trackEvent(context, item.contest, "contest_card_click")
                    return
                }
                if (context is JoinContestActivity) return
                if (context is FPActivity && !isDetailsScreen) {
                    item.contest.id?.let { ContestDetailsOverviewActivity.start(context, it.toInt()) }
                    ContestDetailsBuilder.trackEvent(context, item.contest, "contest_card_click")
                }
            } else super.onClick(view)
        }

        override fun onLike(button: LikeButton?) {
            updateLike(true)
        }

        override fun onUnlike(button: LikeButton?) {
            updateLike(false)
        }

        /**
         * Re-resolves the item by position and needs an FPActivity context. A logged-in user gets
         * the flag set on the model and the adapter listener notified.
         */
        private fun updateLike(isLiked: Boolean) {
            val position = flexibleAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val adapter = mAdapter
            if (adapter !is ContestAdapter) return
            val contestItem = adapter.getItem(position) ?: return
            if (contestItem !is ContestItem) return
            val context = itemView.context as? FPActivity ?: return
            if (context.mPreferences.isLoggedIn) {
                contestItem.contest.isLikedByCurrentUser = isLiked
                adapter.mContestItemClickListener?.onLikeClicked(position, contestItem.contest)
                ContestDetailsBuilder.trackEvent(context, contestItem.contest, "contest_like")
            } else {
                contestItem.contest.id?.let {
                    // The flag is still unchanged here, so its negation is the state the user
                    // asked for: tapping like on an unliked contest passes true to the login flow.
                    LoginActivity.startLoginForContestLike(context, it.toInt(), !contestItem.contest.isLikedByCurrentUser)
                }
            }
        }
    }

    /**
     * Drives the countdown label for one holder; onTick writes the time left and onFinish writes
     * the contest status.
     */
    class ContestCountdownTimer(private val itemView: View, millisInFuture: Long, countDownInterval: Long, countDownTimeConstant: Long,
                                private val item: ContestItem, holder: ContestViewHolder, adapter: ContestAdapter)
        : CountDownTimer(countDownInterval, countDownTimeConstant) {

        /**
         * Shows the contest's status text in its own color, or in the time-left color when no
         * color is given; an empty status falls back to "Locked" in the time-left color.
         */
        override fun onFinish() {
            var status: CharSequence? = item.contest.status?.text
            val textViewTime = itemView.findViewById<FPTextView>(ViewIds.textViewTime)
            if (!status.isNullOrEmpty()) {
                itemView.findViewById<FPTextView>(ViewIds.textViewTime)
                        .setTextColor(if (item.contest.status?.color != null) Color.parseColor(item.contest.status?.color!!) else itemView.context.getColorResource(R.color.time_left))
            } else {
                itemView.findViewById<FPTextView>(ViewIds.textViewTime).setTextColor(itemView.context.getColorResource(R.color.time_left))
                status = "Locked"
            }
            textViewTime.text = status
        }

        override fun onTick(millisUntilFinished: Long) {
            val time = DateFormatter.formatCountdown(millisUntilFinished)
            // A null formatted time hides the label for that tick; the next tick that formats
            // shows it again.
            if (time == null) itemView.findViewById<FPTextView>(ViewIds.textViewTime).makeInvisible()
            else {
                itemView.findViewById<FPTextView>(ViewIds.textViewTime).show()
                val builder = SpannableBuilder()
                // Builds the bold "starting in" prefix in the primary color, followed by the
                // remaining time in the time-left color.
                builder.appendLeading(itemView.context.getString(R.string.starting_in), SpanStyle().apply {
                    textColor = itemView.context.getColorResource(R.color.primary_text)
                    textStyle = SpanStyle.TextStyle.BOLD
                })
                builder.append(time, SpanStyle().apply { textColor = itemView.context.getColorResource(R.color.time_left) })
                itemView.findViewById<TextView>(ViewIds.textViewTime).text = builder.build()
            }
        }

    }
}
