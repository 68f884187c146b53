/*
 * Draws the three-cell row of pick percentages in a player's score dialog: selected by, captain by
 * and vice-captain by. Each cell's text is built the same way: a small, secondary-coloured,
 * uppercased label, a line break, then the value from the PlayerScore turned into text. equals and
 * hashCode treat every instance as the same item, so the adapter identifies this row by type alone
 * and never by the score it holds.
 */
package com.quaberen.ui.contestdetails.stats.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.PlayerScore
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Locale

class PlayerDetailsItem(private val detail: PlayerScore) : AbstractFlexibleItem<PlayerDetailsItem.ViewHolder>() {
    override fun getLayoutRes(): Int = R.layout.item_player_details

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): ViewHolder {
        return ViewHolder(view, adapter)
    }

    /**
     * All three texts are rebuilt on every bind, and payloads are ignored, so a partial update
     * redraws the whole row.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        holder.itemView.apply {

            // The three blocks differ only in view id, label string and value; a change to the
            // styling has to be made in each one.
            val selectedBy = findViewById<FPTextView>(ViewIds.textViewSelectedBy).apply {
                val context = holder.itemView.context
                text = SpannableBuilder().apply {
                    // The label is uppercased with the device locale, so the letters follow that
                    // locale's casing rules.
                    appendStyled(context.getString(R.string.selected_by).uppercase(Locale.getDefault()), SpanStyle().apply {
                        setColor(ResourceUtils.getColor(context, R.color.secondary_text))
                        // 0.8f shrinks the label to 80% of the view's text size, with the value
                        // below it at full size.
                        setRelativeSize(0.8f)
                    })
                    appendNewLine()
                    appendText("${detail.selectedBy}")
                }.build()
            }

            val captainBy = findViewById<FPTextView>(ViewIds.textViewCaptionBy).apply {
                val context = holder.itemView.context
                text = SpannableBuilder().apply {
                    appendStyled(context.getString(R.string.captain_by).uppercase(Locale.getDefault()), SpanStyle().apply {
                        setColor(ResourceUtils.getColor(context, R.color.secondary_text))
                        setRelativeSize(0.8f)
                    })
                    appendNewLine()
                    appendText("${detail.captainBy}")
                }.build()
            }

            val viceCaptainBy = findViewById<FPTextView>(ViewIds.textViewViceCaptionBy).apply {
                val context = holder.itemView.context
                text = SpannableBuilder().apply {
                    appendStyled(context.getString(R.string.vice_captain_by).uppercase(Locale.getDefault()), SpanStyle().apply {
                        setColor(ResourceUtils.getColor(context, R.color.secondary_text))
                        setRelativeSize(0.8f)
                    })
                    appendNewLine()
                    appendText("${detail.viceCaptainBy}")
                }.build()
            }
        }
    }

    /**
     * Any two detail items are equal whatever their score, and all share one hash; the adapter
     * treats a new score as the same row.
     */
    override fun equals(other: Any?): Boolean {
        return other is PlayerDetailsItem
    }

    /**
     * Every instance has to share one hash because every instance is equal; the class object's
     * hash gives a constant value.
     */
    override fun hashCode(): Int {
        return PlayerDetailsItem::class.java.hashCode()
    }

    /**
     * The holder adds nothing beyond FlexibleViewHolder; views are found again on each bind
     * instead of being cached here.
     */
    class ViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter)
}
