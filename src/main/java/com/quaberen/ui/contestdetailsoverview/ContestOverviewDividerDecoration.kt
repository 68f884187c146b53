/*
 * A RecyclerView decoration for the contest overview list that draws dividers under rows of chosen
 * view types and sets per-type spacing. Two divider sets are kept. View types in viewTypes get the
 * section divider drawable. The types passed to withDivider get the base class's default divider,
 * which is also the fallback when the section drawable cannot be loaded. drawVertical decides per
 * child which drawable, if any, to draw, and getItemOffsets picks margins per view type. View
 * types here are layout or id resource values compared as plain ints.
 */
package com.quaberen.ui.contestdetailsoverview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

/**
 * Added once to the overview list in ContestDetailsOverviewActivity.onCreate.
 */
class ContestOverviewDividerDecoration(private val context: Context) : FlexibleItemDecoration(context) {

    /**
     * Null when the drawable fails to load, in which case drawVertical uses mDivider for those
     * rows.
     */
    private val sectionDivider: Drawable?
    private val viewTypes = ArrayList<Int>()
    /**
     * Margins are resolved to pixels once, when the decoration is created.
     */
    private val normalMargin = context.resources.getDimensionPixelSize(R.dimen.margin_normal)
    private val verySmallMargin = context.resources.getDimensionPixelSize(R.dimen.margin_very_small)
    private val largeMargin = context.resources.getDimensionPixelSize(R.dimen.margin_large)
    private val xxlargeMargin = context.resources.getDimensionPixelSize(R.dimen.margin_xxlarge)

    init {
        sectionDivider = ContextCompat.getDrawable(context, R.drawable.section_divider_item_bg)
        // Registers the default divider drawable and the view types for which shouldDrawDivider
        // answers true.
        withDivider(R.drawable.overview_items_divider_bg,
                R.layout.item_members_header,
                R.layout.item_members,
                R.layout.item_contest_prizes_header,
                R.layout.item_contest_prizes,
                R.layout.item_contest_user_details_and_actions)
        // view types drawn with the section divider
        viewTypes.add(R.layout.item_view_all_contest_overview)
        viewTypes.add(R.layout.item_read_all_rules)
        viewTypes.add(R.layout.item_image)
        // Some entries are R.id values rather than layouts; only equality with holder.itemViewType
        // matters, so the adapter must report those ids as view types.
        viewTypes.add(R.id.contest_section_header_with_link_item)
        viewTypes.add(R.layout.item_pubg_room_details)
        viewTypes.add(R.layout.item_horizontal_list)
        viewTypes.add(R.layout.item_give_review)
        viewTypes.add(R.id.pubg_tournament_rounds)
        viewTypes.add(R.id.item_attachment_list)
        viewTypes.add(R.layout.item_contest_invite_code)
        viewTypes.add(R.layout.item_contest_winner)
        // withDrawOver(true) is called last, once the view type lists have been filled.
        withDrawOver(true)
    }

    /**
     * Draws for each visible child except the last. Section divider types take precedence over the
     * withDivider types, and a type in neither list gets no divider. Drawing is clipped to the
     * padded area when the list clips to its padding.
     */
    override fun drawVertical(canvas: Canvas?, parent: RecyclerView?) {
        if (parent == null || canvas == null) {
            return
        }
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            canvas.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
        } else {
            left = 0
            right = parent.width
        }
        // the last child gets no divider
        for (i in 0 until parent.childCount - 1) {
            val child = parent.getChildAt(i)
            val holder = parent.getChildViewHolder(child)
            val hasDividerViewType = hasDividerViewType(holder)
            if (hasDividerViewType) {
                // If the section divider drawable fails to load, the default divider mDivider is used
                // instead.
                if (sectionDivider != null) {
                    drawDivider(parent, child, left, right, canvas, sectionDivider)
                } else {
                    drawDivider(parent, child, left, right, canvas, mDivider)

                }
            } else if (shouldDrawDivider(holder)) {
                drawDivider(parent, child, left, right, canvas, mDivider)
            }
        }
        canvas.restore()
    }

    /**
     * Draws the divider along the bottom of the child's decorated bounds, margins and offsets
     * included, moved by the child's translationY so it follows animated rows. For example, a
     * bottom of 400 with translationY 2.6 rounds to 403, and a 2 px drawable then covers 401 to
     * 403. mBounds is the base class's shared Rect, refilled on each call.
     */
    private fun drawDivider(parent: RecyclerView, child: View, left: Int, right: Int, canvas: Canvas?, divider: Drawable) {
        parent.getDecoratedBoundsWithMargins(child, mBounds)
        val bottom = mBounds.bottom + child.translationY.roundToInt()
        divider.setBounds(left, bottom - divider.intrinsicHeight, right, bottom)
        canvas?.let {
            divider.draw(it)
        }
    }

    /**
     * An empty list would give every row the section divider; init always fills it.
     */
    private fun hasDividerViewType(holder: RecyclerView.ViewHolder): Boolean {
        return viewTypes.isEmpty() || viewTypes.contains(holder.itemViewType)
    }

    /**
     * Spacing is chosen by view type and replaces the base class's offsets, since super is not
     * called. A view with no adapter position is treated as type 0, which matches no resource id
     * and so gets the default margins.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val adapter = parent.adapter as RecyclerView.Adapter<*>
        when (if (position == RecyclerView.NO_POSITION) 0 else adapter.getItemViewType(position)) {
            // Header and detail card types leave outRect as RecyclerView passes it in, which is
            // all zeros, so these rows sit edge to edge.
            R.layout.item_championship_game_details,
            R.layout.item_contest_details,
            R.layout.item_contest_feed,
            R.layout.item_pubg_tournament_game_details,
            R.layout.item_contest_user_details_and_actions,
            R.layout.item_pubg_game_details,
            R.layout.item_contest_finished_details,
            R.layout.item_contest_image,
            R.layout.item_auction_game_details,
            R.layout.item_contest_title,
            R.layout.item_contest_tags -> {
            }
            R.layout.item_contest_prizes,
            R.id.contest_prize_last_item -> {
                outRect.set(largeMargin, verySmallMargin, largeMargin, verySmallMargin)
            }
            R.layout.item_pubg_team_header,
            R.layout.item_team_manager,
            R.layout.item_pubg_team_player -> {
                outRect.set(largeMargin, 0, largeMargin, 0)
            }
            R.layout.item_pubg_round_contest_image -> {
                outRect.set(0, 0, 0, largeMargin)
            }
            R.layout.item_contest_prizes_header -> {
                outRect.set(largeMargin, 0, largeMargin, 0)
            }
            R.layout.item_horizontal_list -> {
                // The horizontal list spans the full width and gets only a bottom gap.
                outRect.set(0, 0, 0, xxlargeMargin)
            }
            R.layout.item_pubg_room_details -> {
                outRect.set(largeMargin, 0, largeMargin, xxlargeMargin)
            }
            R.layout.item_contest_section_header,
            R.id.contest_section_header_with_link_item -> {
                outRect.set(normalMargin, largeMargin, normalMargin, largeMargin)
            }
            R.layout.item_image -> {
                outRect.set(0, normalMargin, 0, normalMargin)
            }
            R.layout.item_pubg_rounds_list -> {
                outRect.set(0, normalMargin, 0, normalMargin)
            }
            R.id.pubg_tournament_rounds -> {
                outRect.set(0, xxlargeMargin, 0, normalMargin)
            }
            R.layout.item_squad_expandable,
            R.layout.item_pubg_team_player_header -> {
                outRect.set(largeMargin, 0, largeMargin, 0)
            }
            else -> {
                // Any other type is inset by the large margin on both sides with a normal gap
                // below.
                outRect.set(largeMargin, 0, largeMargin, normalMargin)
            }
        }
    }
}
