/*
 * Shows one contest member as a row in a FlexibleAdapter list, grouped under a
 * ContestSectionHeaderItem. The constructor builds a styled secondary line once, based on the
 * contest type. bindViewHolder then fills in the rank, avatar, name, level, verified badge, that
 * line, the winnings and the highlight background. The view holder sets its click listeners once,
 * when it is created, and finds the current item by adapter position on every click. A click can
 * go to the adapter's member listener, to its item-click listener when teams are being compared,
 * or to a profile or team screen followed by an analytics event.
 */
package com.quaberen.contestdetails.ui.pager.header

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.Contest
import com.quaberen.models.ContestMember
import com.quaberen.ui.auction.managerprofile.ManagerProfileActivity
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.ui.teams.preview.TeamPreviewActivity
import com.quaberen.utils.animation.fromHtml
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.getContestTypeFromContest
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.loadUserImage
import com.quaberen.utils.ui.setGone
import com.quaberen.utils.ui.setVerifiedVisibility
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.SquareImageView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpanStyle.FontStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class MemberItem @JvmOverloads constructor(
    context: Context,
    private val member: ContestMember,
    contestType: ContestType,
    private val highlighted: Boolean = false,
    private val contest: Contest? = null,
    private val lastItem: Boolean = false,
    private val clickEnabled: Boolean = false,
    header: ContestSectionHeaderItem? = null,
    val isFromComparingTeams: Boolean = false
) : AbstractSectionableItem<MemberItem.MemberViewHolder, ContestSectionHeaderItem>(header) {

    /**
     * Built once in init from the constructor's member and contest type, so each bind reuses the
     * same spans instead of building them again.
     */
    private val teamDetails: CharSequence

    // Secondary line under the username; its content depends on the contest type.
    init {
        val builder = SpannableBuilder()
        // Bold score-coloured style for the main figure; the secondary style below is grey and
        // shown at 0.8 of the size.
        val style = SpanStyle().apply {
            setFontStyle(FontStyle.BOLD)
            setColor(ResourceUtils.getColor(context, R.color.leaderboard_score))
        }
        val secondaryStyle = SpanStyle().apply {
            setColor(ResourceUtils.getColor(context, R.color.secondary_text))
            setRelativeSize(0.8f)
        }
        when (contestType) {
            ContestType.AUCTION_CONTEST -> {
                // With a null score nothing is appended, so the players count disappears as well;
                // a missing contestMemberable shows a count of 0, and a count of 11 gives the
                // players label followed by 11.
                member.score?.let {
                    builder.appendStyled(ResourceUtils.formatScore(it) + " " + context.getString(R.string.points), style)
                    builder.appendText("${context.getString(R.string.players)} ${member.contestMemberable?.playersCount ?: 0}", secondaryStyle)
                }
            }

            ContestType.DAILY_CONTEST,
            ContestType.DAILY_PUBG_CONTEST,
            ContestType.DAILY_FOOTBALL_CONTEST,
            ContestType.DAILY_F1_CONTEST -> {
                member.score?.let {
                    builder.appendStyled(ResourceUtils.formatScore(it) + " " + context.getString(R.string.points), style)
                    // The team number line is added only when both the score and teamNo are
                    // present.
                    member.teamNo?.let { teamNo ->
                        builder.appendText("${context.getString(R.string.team)} $teamNo", secondaryStyle)
                    }
                }
            }

            ContestType.CHAMPIONSHIP_CONTEST -> {
                member.score?.let {
                    builder.appendStyled(ResourceUtils.formatScore(it) + " " + context.getString(R.string.points), style)
                    // sumFreeSubUsed holds HTML; it is rendered to plain text and appended after
                    // the label in its own bold span at the same reduced size.
                    val subs = member.contestMemberable?.sumFreeSubUsed
                    val subsUsed = subs?.fromHtml().toString()
                    builder.appendText(context.getString(R.string.subs_used) + " ", secondaryStyle)
                    builder.appendText(subsUsed, SpanStyle().apply {
                        setFontStyle(FontStyle.BOLD)
                        setRelativeSize(0.8f)
                    })
                }
            }

            ContestType.PUBG_TOURNAMENT,
            ContestType.PUBG_CONTEST,
            ContestType.PUBG_LITE_CONTEST,
            ContestType.PUBG_ROUND,
            ContestType.CALL_OF_DUTY_CONTEST,
            ContestType.FREE_FIRE_CONTEST -> {
                // For these shooter types there is no score check: kills and the in-game name are
                // each appended only if present, independently of each other.
                val contestMemberable = member.contestMemberable
                contestMemberable?.kills?.let {
                    builder.appendStyled("${context.getString(R.string.kills)} $it", style)
                }
                contestMemberable?.inGameName?.let {
                    builder.appendText(it, secondaryStyle)
                }
            }

            else -> {}
        }
        // Contest types that fall into the else branch reach this point with nothing appended to
        // the builder.
        teamDetails = builder.build()
    }

    /**
     * Equality uses only the member id; hashCode uses the member, which hashes by its id.
     */
    override fun equals(other: Any?): Boolean {
        // Two items for the same member are equal even when their highlight, last-item or click
        // flags differ.
        return if (other is MemberItem) {
            other.member.id == member.id
        } else false
    }

    override fun getItemViewType(): Int {
        // Gives the last row its own view type, separate from the default, so the adapter keeps
        // its holders apart from the other rows.
        return if (lastItem) R.id.member_list_last_item else super.getItemViewType()
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_members
    }

    override fun hashCode(): Int {
        return member.hashCode()
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: MemberViewHolder, position: Int, payloads: List<Any?>?) {
        val context = holder.itemView.context
        with(holder.itemView) {
            // A member with no rank shows "-".
            findViewById<FPTextView>(ViewIds.textViewRank).text = member.rank?.let {
                ResourceUtils.formatRank(it)
            } ?: "-"
            loadUserImage(findViewById<SquareImageView>(ViewIds.imageViewUser), member.user?.image)
            findViewById<FPTextView>(ViewIds.textViewUserName).text = member.user?.username
            val level = member.user?.cricketLevel?.level
            findViewById<FPTextView>(ViewIds.textViewLevel).text = "${context.getString(R.string.level)} $level"
            // A missing user, or a missing flag, counts as not verified.
            val verifiedAccount = member.user?.verifiedAccount ?: false
            setVerifiedVisibility(findViewById<FPImageView>(ViewIds.imageViewVerified), verifiedAccount)
            findViewById<FPTextView>(ViewIds.textTeamDetails).text = teamDetails

            // A null winningAmountHtml hides the view; the "-" fallback is set only while the view
            // is hidden.
            val winningHtml = member.winningAmountHtml
            findViewById<FPTextView>(ViewIds.textViewWon).apply {
                text = winningHtml?.fromHtml() ?: "-"
                setGone(this, winningHtml == null)
            }
            // The background is set on every bind, to either colour, because a recycled view would
            // otherwise keep the previous row's highlight.
            findViewById<ConstraintLayout>(ViewIds.layoutMember).setBackgroundColor(ResourceUtils.getColor(context, if (highlighted) R.color.contest_card_bg else R.color.transparent))
        }
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): MemberViewHolder {
        return MemberViewHolder(view, adapter)
    }

    /**
     * Read by the view holder's click handlers, which only receive the item back from the adapter.
     */
    val contestMember: ContestMember
        get() = member

    class MemberViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {

        init {
            // The avatar and the username share the profile action; a click on the rest of the row
            // takes the team path below.
            itemView.findViewById<SquareImageView>(ViewIds.imageViewUser).setOnClickListener { openProfile() }
            itemView.findViewById<FPTextView>(ViewIds.textViewUserName).setOnClickListener { openProfile() }
            // Opens the member's team (or manager profile for auctions), then logs the click.
            itemView.findViewById<ConstraintLayout>(ViewIds.layoutMember).setOnClickListener {
                // The position is read at click time and may be NO_POSITION while the list is
                // changing; in that case the click is ignored.
                val position = flexibleAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                val item = mAdapter.getItem(position)
                if (item !is MemberItem) return@setOnClickListener
                // While teams are being compared, a row picks its member through the list's item
                // click instead.
                if (item.isFromComparingTeams) {
                    mAdapter.mItemClickListener?.onItemClick(it, position)
                    return@setOnClickListener
                }
                // When clickEnabled is set, the click only reaches the member listener if the
                // adapter is an FPAdapter; otherwise nothing happens and nothing is logged.
                if (item.clickEnabled) {
                    val adapter = mAdapter
                    if (adapter is FPAdapter) {
                        adapter.mMembersClickListener?.onMemberClicked(item)
                    }
                } else {
                    val context = itemView.context
                    // Without a contest the click neither opens a screen nor logs an event.
                    val contest = item.contest ?: return@setOnClickListener
                    val contestMember = item.contestMember
                    val contestType: ContestType? = getContestTypeFromContest(contest)
                    when (contestType) {
                        ContestType.AUCTION_CONTEST -> {
                            // An auction contest opens the manager profile, keyed by the
                            // contestMemberable id converted to Int.
                            item.contestMember.contestMemberable?.id?.let {
                                ManagerProfileActivity.start(context, it.toInt())
                            }
                        }
                        ContestType.CHAMPIONSHIP_CONTEST -> {
                            item.contestMember.contestMemberable?.id?.let {
                                // A championship contest previews the team by contestMemberable
                                // id, passing 0 and true where the daily branch passes the event
                                // id and false.
                                TeamPreviewActivity.launch(context, 0, it.toInt(), contest.eventDetails?.sportSlug, true)
                            }
                        }
                        ContestType.DAILY_CONTEST,
                        ContestType.DAILY_PUBG_CONTEST,
                        ContestType.DAILY_F1_CONTEST,
                        ContestType.DAILY_FOOTBALL_CONTEST -> {
                            // A daily contest needs both the event id and the team id; if either
                            // is missing, the handler returns before logging.
                            val eventId = contestMember.contest?.eventableId
                            val teamId = contestMember.contestMemberable?.eventTeamId
                            if (eventId == null || teamId == null) return@setOnClickListener
                            TeamPreviewActivity.launch(context, eventId, teamId, contest.eventDetails?.sportSlug, false)
                        }
                        else -> {}
                    }
                    // Navigation above does not depend on the context type, but logging needs an
                    // FPActivity for its preferences and analytics helper. Contest types with no
                    // navigation branch are still logged.
                    if (context !is FPActivity) return@setOnClickListener
                    val bundle = Bundle()
                    contest.id?.let {
                        bundle.putString("contest_id", it.toString())
                    }
                    contestMember.user?.slug?.let {
                        bundle.putString("member_user", it)
                    }
                    // "user" is the slug stored in preferences, while "member_user" is the slug of
                    // the member whose row was clicked.
                    bundle.putString("user", context.mPreferences.getUserSlug())
                    bundle.putString("contest_type", contest.contestType)
                    context.mAnalyticsHelper.logUiEvent("member_profile_team", bundle)
                }
            }
        }

        /**
         * Handles avatar and username clicks with the same position and clickEnabled checks as the
         * row click, but goes to the user profile instead of a team.
         */
        private fun openProfile() {
            val position = flexibleAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            val item = mAdapter.getItem(position)
            if (item !is MemberItem) return
            if (item.clickEnabled) {
                val adapter = mAdapter
                if (adapter is FPAdapter) {
                    adapter.mMembersClickListener?.onMemberClicked(item)
                }
            } else {
                val context = itemView.context
                // The profile opens only when the member has a slug, yet the event below is still
                // logged without one.
                item.contestMember.user?.slug?.let {
                    UserProfileActivity.start(context, it)
                }
                if (context !is FPActivity) return
                val bundle = Bundle()
                // Unlike the row click, a null contest does not stop this path; contest_id is then
                // omitted and contest_type is put as null.
                val contest = item.contest
                contest?.id?.let {
                    bundle.putString("contest_id", it.toString())
                }
                item.contestMember.user?.slug?.let {
                    bundle.putString("member_user", it)
                }
                bundle.putString("user", context.mPreferences.getUserSlug())
                bundle.putString("contest_type", contest?.contestType)
                // Uses a different event name from the row click, so profile opens and team opens
                // are counted separately.
                context.mAnalyticsHelper.logUiEvent("member_profile", bundle)
            }
        }
    }
}
