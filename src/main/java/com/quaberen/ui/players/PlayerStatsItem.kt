/*
 * Binds one PlayerScore into a recent-match row of a FlexibleAdapter list. When the score has a
 * match, bindViewHolder writes a header with the start time and "team1 vs team2 - stage". It then
 * fills three two-line cells, each an upper-cased label in the muted colour above its value in the
 * primary text colour. Views are looked up with findViewById on every bind, and the view holder
 * keeps no view references. Items compare equal by playerScore.id alone, so the adapter treats two
 * scores with the same id as the same row.
 */
package com.quaberen.ui.players

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.PlayerScore
import com.quaberen.utils.animation.DateFormatter
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Locale

class PlayerStatsItem constructor(val playerScore: PlayerScore) : AbstractFlexibleItem<PlayerStatsItem.PlayerStatsViewHolder>() {
    override fun bindViewHolder(fastAdapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: PlayerStatsViewHolder, position: Int, payloads: MutableList<Any>) {
        with(holder.itemView) {
            // With no match, the time and team-name views are not written and keep whatever text
            // was set earlier on this recycled view.
            playerScore.match?.run {
                eventStartTimeInMillis?.let {
                    // The start time is converted with toLong and then formatted as day, month,
                    // year and time.
                    findViewById<FPTextView>(R.id.textViewTime).text = DateFormatter.formatDate(it.toLong(), DateFormatter.instance.getDayMonthYearTimeFormat())
                }
                val nameBuilder = SpannableBuilder()
                // A missing team leaves its side blank; for example, with no team2 the text reads
                // "Alpha vs  - Group".
                team1?.run { nameBuilder.append(this.nameAttr.toString()) }
                nameBuilder.append(" vs ")
                team2?.run { nameBuilder.append(this.nameAttr.toString()) }
                // matchStage goes into a string template, so a null stage would print as the text
                // null.
                nameBuilder.append(" - $matchStage")
                findViewById<FPTextView>(R.id.textViewTeamName).text = nameBuilder.build()
            }
            findViewById<FPTextView>(R.id.textViewPoints).text = SpannableBuilder().apply {
                // Upper-casing uses the device's default locale, so the label's casing can differ
                // between locales.
                appendStyled(context.getString(R.string.points).uppercase(Locale.getDefault()), SpanStyle().apply { setColor(ResourceUtils.getColor(context, R.color.pubg_time_text_color)) })
                newLine()
                appendStyled(playerScore.totalScore.toString(), SpanStyle().apply { setColor(ResourceUtils.getColor(context, R.color.primary_text)) })
            }.build()
            findViewById<FPTextView>(R.id.textViewSelectedBy).text = SpannableBuilder().apply {
                appendStyled(context.getString(R.string.selected_by).uppercase(Locale.getDefault()), SpanStyle().apply { setColor(ResourceUtils.getColor(context, R.color.pubg_time_text_color)) })
                newLine()
                appendStyled(playerScore.selectedBy.toString(), SpanStyle().apply { setColor(ResourceUtils.getColor(context, R.color.primary_text)) })
            }.build()
            findViewById<FPTextView>(R.id.textViewCaptionBy).text = SpannableBuilder().apply {
                appendStyled(context.getString(R.string.captain_by).uppercase(Locale.getDefault()), SpanStyle().apply { setColor(ResourceUtils.getColor(context, R.color.pubg_time_text_color)) })
                newLine()
                appendStyled(playerScore.captainBy.toString(), SpanStyle().apply { setColor(ResourceUtils.getColor(context, R.color.primary_text)) })
            }.build()
        }
    }

    override fun equals(other: Any?): Boolean {
        // Equality and hashCode both use only playerScore.id.
        return other is PlayerStatsItem && other.playerScore.id == playerScore.id
    }

    override fun hashCode(): Int {
        // Hashes only the id, consistent with equals, so items that are equal always share a hash
        // code.
        return playerScore.id.hashCode()
    }

    override fun getLayoutRes(): Int = R.layout.item_player_recent_match

    override fun createViewHolder(view: View, fastAdapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): PlayerStatsViewHolder {
        return PlayerStatsViewHolder(view, fastAdapter)
    }

    /**
     * Adds nothing of its own and passes the row view and adapter straight to FlexibleViewHolder.
     */
    class PlayerStatsViewHolder constructor(itemView: View, fastAdapter: FlexibleAdapter<out IFlexible<*>>) : FlexibleViewHolder(itemView, fastAdapter)
}
