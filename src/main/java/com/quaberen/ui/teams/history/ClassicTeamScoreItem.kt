/*
 * Shows one past ClassicTeamScore as a row in a FlexibleAdapter list, using the
 * item_classic_results layout. The item is keyed by the score's id: equals and hashCode both use
 * it, so the adapter treats two wrappers of the same score as one entry. The nested ViewHolder
 * connects the row's action text to the adapter's item-click listener, passing the holder's
 * current adapter position.
 */
package com.quaberen.ui.teams.history

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.ClassicTeamScore
import com.quaberen.utils.widgets.FPTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.text.MessageFormat
import java.util.Locale

class ClassicTeamScoreItem(val classicTeamScore: ClassicTeamScore) : AbstractFlexibleItem<ClassicTeamScoreItem.ViewHolder>() {

    /**
     * Equality looks only at the score id, not the rest of the score, and hashCode below uses the
     * same id so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ClassicTeamScoreItem) {
            return classicTeamScore.id == other.classicTeamScore.id
        }
        return false
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<*>>?, holder: ViewHolder, position: Int, payloads: List<Any>) {
        holder.run {
            itemView.run {
                // Builds the match string, then a space, the match number and the stage in
                // brackets with no space before them, for example match 5 at stage Final gives "…
                // 5(Final)". With no match the text is cleared to an empty string.
                findViewById<FPTextView>(ViewIds.textViewMatchDetails).text = if (classicTeamScore.match != null) "${context.getString(R.string.match)} ${classicTeamScore.match?.matchNo}${if (classicTeamScore.match?.matchStage != null) "(${classicTeamScore.match?.matchStage})" else ""}" else ""
                // The localised "vs" word is lowercased and placed between the {0} and {1} slots,
                // which MessageFormat fills with the two team names. If the match or either team
                // is missing, the text is set to null.
                findViewById<FPTextView>(ViewIds.textViewTeamName).text = if (classicTeamScore.match != null && classicTeamScore.match?.team1 != null && classicTeamScore.match?.team2 != null) MessageFormat.format("{0} ${context.getString(R.string.vs).lowercase(Locale.getDefault())} {1}", classicTeamScore.match?.team1?.nameAttr, classicTeamScore.match?.team2?.nameAttr) else null
                findViewById<FPTextView>(ViewIds.textViewScore).text = classicTeamScore.score.toString()
                findViewById<FPTextView>(ViewIds.textViewCaptain).text = classicTeamScore.captain?.name
                findViewById<FPTextView>(ViewIds.textViewViceCaptain).text = classicTeamScore.viceCaptain?.name
                findViewById<FPTextView>(ViewIds.textViewSubs).text = classicTeamScore.freeSubUsed.toString()
            }
        }
    }

    override fun hashCode(): Int {
        return classicTeamScore.id.hashCode()
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<*>>?): ViewHolder {
        return ViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_classic_results
    }

    /**
     * The click listener is attached once, when the holder is created. Each click then looks up
     * the position at that moment, so a recycled holder reports its current row.
     */
    class ViewHolder(view: View?, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter) {
        init {
            itemView.run {
                findViewById<FPTextView>(ViewIds.textViewAction).setOnClickListener {
                    notifyItemClick(it)
                }
            }
        }

        // Forwards the click to the adapter's item click listener, if any
        private fun notifyItemClick(view: View) {
            val position = flexibleAdapterPosition
            // A holder whose item was removed, or not yet laid out, has no position, so the click
            // is dropped.
            if (position == RecyclerView.NO_POSITION) return
            mAdapter?.mItemClickListener?.onItemClick(view, position)
        }
    }
}
