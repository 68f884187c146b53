/*
 * Shows one contest as a list card whose width is set to 80% of the screen, with a title, start
 * time, time-left text or a live countdown, tag chips, the creator's name and spots left. The
 * constructor builds the title, time text and tag views once, and each bindViewHolder reuses them,
 * moving each tag view out of any earlier parent into this card. When no time text was built and
 * the adapter is a ContestAdapter, a one-second countdown timer runs; it is stored on the holder
 * and in the adapter's sparse array under the contest id. The view holder handles clicks on the
 * user, share, leaderboard and spots-left views, and opens contest details for other clicks.
 */
package com.quaberen.contest.item

import com.quaberen.contest.item.ContestItem.TagFactory
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.AsyncTask
import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.Contest
import com.quaberen.ui.contests.share.ShareContestDialog
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.utils.animation.DateFormatter
import com.quaberen.utils.animation.ScrollDirections
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.helpers.contest.SectionType
import com.quaberen.utils.screenshot.ScreenshotHelper.ScreenshotFactory
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.ui.loadContestIcon
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.quaberen.utils.widgets.tooltip.Tooltip
import com.quaberen.utils.widgets.tooltip.TooltipStyle
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.synthetic.main.item_my_contest_home.view.*

class ContestItem2(context: Context, val contest: Contest) : AbstractFlexibleItem<ContestItem2.ContestViewHolder>() {

    // Built once in init and never rebuilt, so later changes to the contest do not reach the card.
    private val title: CharSequence
    // Null means no preformatted text was produced; bindTimeText then starts a live countdown if
    // the adapter is a ContestAdapter.
    private val timeText: CharSequence?
    private val tagViews: ArrayList<View> = ArrayList()
    // Holds at most one open tooltip for this item; the dismiss and cancel listeners clear it so
    // the next click builds a new one.
    private var tooltip: Tooltip? = null

    // Finds the first contest tag whose attr equals the clicked view's tag, which is how a chip is
    // mapped back to its data.
    private val tagClickListener = View.OnClickListener { view: View ->
        val contestTag = contest.contestTags?.firstOrNull { tag ->
            tag.attr == view.tag
        }
        // A tag without a description does nothing on click, and no tracking event is sent.
        if(contestTag != null && contestTag.desc != null) {
            // Any earlier tooltip is dismissed before a new one is built, so taps on several chips
            // never stack tooltips.
            if (tooltip != null) {
                if (tooltip!!.isShowing) {
                    tooltip?.dismiss()
                }
                tooltip = null
            }
            val builder: Tooltip.TooltipBuilder = Tooltip.TooltipBuilder(context)
            builder.attachTo(view, 0, 0, false)
            // If desc is null at this point, the listener returns here without showing a tooltip
            // or tracking.
            builder.setText(contestTag.desc?:return@OnClickListener)
            builder.setStyle(TooltipStyle.defaultStyle())
            builder.setDismissOnTouch(true)
            builder.setAnimated(false)
            builder.setLayoutStyle(R.style.ToolTipLayoutDefaultStyle)
            // Caps the tooltip at half the display width, e.g. 540 px on a 1080 px wide screen.
            builder.setMaxWidth(context.resources.displayMetrics.widthPixels / 2)
            tooltip = builder.build()
            tooltip?.let {
                it.setOnDismissListener { tooltip = null }
                it.setOnCancelListener { tooltip = null }
                it.show(view, Tooltip.Gravity.LEFT)
            }
            ContestDetailsBuilder.trackEvent(view.context, contest, "contest_tooltip_click")
        }
    }

    // Null tags are skipped. A tag with a material icon first tries an icon chip and falls back to
    // a text chip when the factory returns null; other tags get a text chip. The views use the
    // constructor context and are shared by every bind of this item.
    init {
        title = ContestDetailsBuilder.buildContestTitle(contest, context)
        timeText = ContestDetailsBuilder.formatTimeLeft(context, contest, true)
        contest.contestTags?.filterNotNull()?.forEach { tag ->
            if (tag.materialIcon != null) {
                val view = TagFactory.createMaterialIconTag(context, tag, tagClickListener)
                if (view == null) {
                    tagViews.add(TagFactory.createTextTag(context, tag, tagClickListener))
                } else {
                    tagViews.add(view)
                }
            } else {
                tagViews.add(TagFactory.createTextTag(context, tag, tagClickListener))
            }
        }
    }

    // Cancels the holder's old timer first because holders are recycled and a running timer would
    // keep writing into the reused view. E.g. a start 10,000 ms ahead gives a ten-second countdown
    // ticking every 1000 ms; a start already past makes CountDownTimer finish at once and show the
    // final status text.
    private fun bindTimer(adapter: ContestAdapter, holder: ContestViewHolder) {
        val view = holder.itemView
        holder.timer?.cancel()
        val startTimeInMillis = contest.startTimeInMillis
        val timeLeft = startTimeInMillis?.minus(System.currentTimeMillis())
        if (timeLeft == null) {
            ViewUtils.hide(view.textViewTime)
        } else {
            holder.timer = ContestCountDownTimer(view, timeLeft, timeLeft, 1000, this, holder, adapter).start()
            contest.id?.let {
                // The adapter keeps the timer under the contest id converted to Int, next to the
                // holder's own reference.
                adapter.mSparseArrayTimer.put(it.toInt(), holder.timer)
            }
        }
    }

    // Visibility and colour are reset on every bind because onTick may have hidden the time view
    // and onFinish may have recoloured it.
    private fun bindTimeText(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ContestViewHolder) {
        val view = holder.itemView
        holder.timer?.cancel()
        view.textViewTime.visibility = View.VISIBLE
        view.textViewTime.setTextColor(holder.timeTextColors)
        // Only a ContestAdapter gets a live timer; with any other adapter the stored timeText is
        // shown as is, even when it is null.
        if (adapter is ContestAdapter) {
            if (timeText == null) {
                bindTimer(adapter, holder)
            } else {
                view.textViewTime.text = timeText
            }
        } else {
            view.textViewTime.text = timeText
        }
    }

    // Equality and hashCode both go by contest id only, so two items with the same id but
    // different contest data are equal and hash alike.
    override fun equals(other: Any?): Boolean {
        return other is ContestItem2 && contest.id == other.contest.id
    }

    override fun hashCode(): Int {
        // A contest without an id hashes to 0, matching equals, which treats two null ids as
        // equal.
        return contest.id?.hashCode() ?: 0
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_my_contest_home
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): ContestViewHolder {
        return ContestViewHolder(view, adapter)
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ContestViewHolder, position: Int, payloads: List<Any>?) {

        val view = holder.itemView

        bindTimeText(adapter, holder)
        view.imageViewIcon.loadContestIcon(contest.contestIcon)
        view.textViewContestTitle.text = title
        view.textViewContestTime.text = contest.startTimeStr
        // A view can have only one parent, so the container is cleared before the cached tag views
        // are added again.
        view.layoutTags.removeAllViews()
        tagViews.forEach {
            // The cast throws when a tag view has no parent yet, as on its first bind; the empty
            // catch lets addView still run.
            try {
                (it.parent as ViewGroup).removeView(it)
            } catch (ex: Exception) {

            }
            try {
                view.layoutTags.addView(it)
            } catch (ex: Exception) {

            }
        }

        val builder = SpannableBuilder()
        builder.append(view.context.getString(R.string.by) + " ")
        // Kotlin's toString on a null username gives the text "null", so the line always shows a
        // name part.
        builder.append(contest.user?.username.toString(), SpanStyle().apply {
            fontStyle = SpanStyle.FontStyle.BOLD
            color = ResourceUtils.getColor(view.context, R.color.colorAccent)
        })
        view.textViewUser.text = builder.build()

        ViewUtils.setTextOrHide(view.textViewSpotsLeft, contest.membersLeftText)
    }

    class ContestCountDownTimer(private val itemView: View, timeLeft: Long?, millisInFuture: Long, countDownInterval: Long, private val item: ContestItem2, holder: ContestViewHolder, adapter: ContestAdapter) : CountDownTimer(millisInFuture, countDownInterval) {

        override fun onTick(millisUntilFinished: Long) {
            // A null result from the formatter hides the time view for that tick instead of
            // showing an empty string.
            val s = DateFormatter.formatCountdown(millisUntilFinished)
            if (s == null) {
                ViewUtils.hide(itemView.textViewTime)
            } else {
                ViewUtils.show(itemView.textViewTime)
                val builder = SpannableBuilder()
                builder.append(s, SpanStyle().apply {
                    color = ResourceUtils.getColor(itemView.context, R.color.time_left)
                })
                itemView.textViewTime.text = builder.build()
            }
        }

        /**
         * Shows the contest status text in the status colour, or the time_left colour when no
         * colour is given; an empty or missing status shows "Locked".
         */
        override fun onFinish() {
            val timerText = item.contest.status?.text
            val finalText: CharSequence?
            if (timerText.isNullOrEmpty()) {
                itemView.textViewTime.setTextColor(ResourceUtils.getColor(itemView.context, R.color.time_left))
                finalText = "Locked"
            } else {
                itemView.textViewTime.setTextColor(if (item.contest.status?.color != null) Color.parseColor(item.contest.status?.color) else ResourceUtils.getColor(itemView.context, R.color.time_left))
                finalText = timerText
            }
            itemView.textViewTime.text = finalText
        }

    }

    class ContestViewHolder(itemView: View, adapter: FlexibleAdapter<out IFlexible<*>>) : FlexibleViewHolder(itemView, adapter) {

        var timer: CountDownTimer? = null
        /**
         * Read from the inflated layout before any bind, so bindTimeText can restore the original
         * colours after onFinish has changed them.
         */
        val timeTextColors = itemView.textViewTime.textColors

        init {
            // Card width is 80% of the screen width
            val manager = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = manager.defaultDisplay
            val point = Point()
            display.getSize(point)
            val width = point.x
            // E.g. a 1080 px wide display gives cards 864 px wide, with height wrapping the
            // content.
            val numberX = 80 * width / 100
            val lp = FrameLayout.LayoutParams(numberX, FrameLayout.LayoutParams.WRAP_CONTENT)
            itemView.layoutParams = lp
            // These four views send their clicks to onClick below, where the view id picks the
            // action.
            itemView.textViewUser.setOnClickListener(this)
            itemView.imageViewShare.setOnClickListener(this)
            itemView.textViewSpotsLeft.setOnClickListener(this)
            itemView.imageViewLeaderboard.setOnClickListener(this)
        }

        override fun onClick(view: View?) {
            val position = flexibleAdapterPosition
            // NO_POSITION happens when the holder is no longer tied to an adapter row, so the base
            // class handles the click.
            if (position == RecyclerView.NO_POSITION) {
                super.onClick(view)
                return
            }
            val adapter = mAdapter
            if (adapter is ContestAdapter) {
                val abstractFlexibleItem = adapter.getItem(position)
                if (abstractFlexibleItem is ContestItem2) {
                    val context = itemView.context
                    try {
                        // Each matched branch returns; if one throws, the stack trace is printed
                        // and control falls through to the card-click code below.
                        when (view?.id) {
                            R.id.textViewUser -> {
                                abstractFlexibleItem.contest.user?.slug?.let {
                                    UserProfileActivity.start(context, it)
                                }
                                ContestDetailsBuilder.trackEvent(context, abstractFlexibleItem.contest, "contest_user_click")
                                return
                            }
                            R.id.imageViewShare -> {

                                if (context is FragmentActivity) {
                                    val shareContestDialog = ShareContestDialog.newInstance(abstractFlexibleItem.contest)
                                    shareContestDialog.show(context.supportFragmentManager, shareContestDialog.tag)
                                    // The dialog is shown first and the screenshot of the card is
                                    // taken on a background thread, then the file is handed to the
                                    // dialog.
                                    AsyncTask.execute {
                                        val screenshotFactory = ScreenshotFactory.create(context as Activity)
                                        screenshotFactory.setView(itemView.constraintLayoutForScreenshot)
                                        screenshotFactory.setQuality(ScrollDirections.ImageQuality.HIGH)
                                        val file = screenshotFactory.capture()
                                        shareContestDialog.setShareImageFile(file)
                                    }
                                }

                                if (context is FPActivity) {
                                    context.mWebEngageHelper.trackContestShare(context.screenName, abstractFlexibleItem.contest)
                                }
                                ContestDetailsBuilder.trackEvent(context, abstractFlexibleItem.contest, "contest_share_click")
                                return
                            }
                            // Both views open the members section for this contest, passing the id
                            // as a string.
                            R.id.imageViewLeaderboard, R.id.textViewSpotsLeft -> {
                                abstractFlexibleItem.contest.id?.let {
                                    ViewAllCommonActivity.start(context, SectionType.MEMBERS, it.toString(), false)
                                }
                                return
                            }
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }

                    // Reached for clicks not matched above; contest details are not opened again
                    // when the current screen is already the details activity.
                    if (context is FPActivity && context !is ContestDetailsOverviewActivity) {
                        abstractFlexibleItem.contest.id?.let {
                            ContestDetailsOverviewActivity.start(context, it.toInt())
                        }
                        ContestDetailsBuilder.trackEvent(context, abstractFlexibleItem.contest, "contest_card_click")
                    }

                } else {
                    // Rows that are not ContestItem2, or adapters that are not ContestAdapter,
                    // fall back to the base click handling.
                    super.onClick(view)
                }
            } else {
                super.onClick(view)
            }
        }

    }
}
