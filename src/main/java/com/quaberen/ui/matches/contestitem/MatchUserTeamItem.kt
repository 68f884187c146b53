/*
 * Renders one user team as a horizontal card in a FlexibleAdapter list and opens that team's
 * preview when tapped. The item holds the UserTeam. createViewHolder builds a UserTeamViewHolder,
 * which fixes its width once in init, and bindViewHolder fills in the team label and the styled
 * points on every bind. Item identity rests only on userTeam.id through equals and hashCode, so
 * two items for the same team count as the same entry.
 */
package com.quaberen.ui.matches.contestitem

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.UserTeam
import com.quaberen.ui.teams.preview.TeamPreviewActivity
import com.quaberen.utils.ui.toFormattedString
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class MatchUserTeamItem(val userTeam: UserTeam) : AbstractFlexibleItem<MatchUserTeamItem.UserTeamViewHolder>() {
    /**
     * Compares only team ids, so a rebuilt item with a changed score still equals the old one,
     * matching the id-based hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MatchUserTeamItem) {
            other.userTeam.id == userTeam.id
        } else false
    }

    override fun getLayoutRes() = R.layout.item_match_stats_user_team

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): UserTeamViewHolder {
        return UserTeamViewHolder(view, adapter)
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: UserTeamViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.itemView.run {
            // The label is the localized team word, a dash and the team number, so teamNo 2 ends
            // the label with " - 2".
            findViewById<FPTextView>(ViewIds.textViewTeam).text = context.getString(R.string.team) + " - " + userTeam.teamNo
            findViewById<FPTextView>(ViewIds.textViewPoints).text = SpannableBuilder().apply {
                val scoreText = userTeam.score?.toFormattedString().toString()
                // The score is drawn bold at 1.2 times the normal size, followed by a space and
                // the plain points word.
                appendStyled(scoreText, SpanStyle().apply {
                    fontStyle(SpanStyle.FontStyle.BOLD)
                    relativeSize(1.2f)
                })
                append(" ${context.getString(R.string.points)}")
            }.build()
        }
    }

    class UserTeamViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {
        init {
            // Each item takes 45% of the screen width
            itemView.run {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = wm.defaultDisplay
                val size = Point()
                display.getSize(size)
                // Integer math truncates: a display 1080 px wide gives 1080 * 45 / 100 = 486 px.
                val width = size.x * 45 / 100
                val layoutParams = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
                setLayoutParams(layoutParams)
            }
        }

        override fun onClick(view: View?) {
            val position = flexibleAdapterPosition
            // NO_POSITION means the holder is no longer tied to an adapter row, so the tap is
            // dropped.
            if (position == RecyclerView.NO_POSITION) return
            val item = mAdapter.getItem(position)
            if (item is MatchUserTeamItem) {
                // Match id and sport slug are null when the team has no match, and the last
                // argument is always false.
                TeamPreviewActivity.start(itemView.context, item.userTeam.match?.id, item.userTeam.id, item.userTeam.match?.sportSlug, false)
            } else {
                // Items of any other type fall back to the base FlexibleViewHolder click handling.
                super.onClick(view)
            }
        }

    }

    override fun hashCode(): Int {
        return userTeam.id.hashCode()
    }
}
