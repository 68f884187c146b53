/*
 * Presents one squad as a card item for a FlexibleAdapter, showing its logo, team name and an
 * optional slot label. The slot label is styled once in the constructor with the given Context and
 * kept, so binding only assigns it. The adapter-facing identity rests only on the squad id,
 * through equals and hashCode. The view holder sizes each card from the screen width and registers
 * itself as the click listener of one image view.
 */
package com.quaberen.contestdetails.items

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.SquadDetails
import com.quaberen.utils.ui.loadCircular
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class SquadItem(context: Context, val squadDetails: SquadDetails) : AbstractFlexibleItem<SquadItem.SquadViewHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_pubg_team_details
    /**
     * Stays null when the squad has no slot, so bindViewHolder then clears textViewSlot.
     */
    private var slotText: CharSequence? = null

    init {
        val slot = squadDetails.slot
        if (slot != null) {
            val builder = SpannableBuilder()
            builder.append(context.getString(R.string.slot) + " : ")
            val style = SpanStyle()
            style.fontStyle = SpanStyle.FontStyle.BOLD
            // This is a relative size: the slot value renders 1.2 times the size of the plain
            // label and " : " before it.
            style.fontSize = 1.2f
            builder.appendStyled(slot, style)
            slotText = builder.build()
        }
    }

    /**
     * Items with the same id are treated as the same item even when name, logo or slot differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SquadItem) {
            squadDetails.id == other.squadDetails.id
        } else false
    }

    /**
     * Sets all three views on every bind and ignores payloads, so a recycled view keeps nothing
     * from a previous squad.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: SquadViewHolder, position: Int, payloads: MutableList<Any?>?) {
        with(holder.itemView) {
            loadCircular(findViewById<FPImageView>(R.id.imageViewLogo), squadDetails.teamLogo)
            findViewById<FPTextView>(R.id.textViewTeamName).text = squadDetails.teamName
            findViewById<FPTextView>(R.id.textViewSlot).text = slotText
        }
    }

    /**
     * Hashes only the id, as equals compares.
     */
    override fun hashCode(): Int = squadDetails.id.hashCode()

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): SquadViewHolder = SquadViewHolder(view, adapter)

    class SquadViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {

        init {
            // each item takes 40% of the screen width
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val point = Point()
            display.getSize(point)
            // For example, a 1080-pixel-wide display gives 1080 * 40 / 100 = 432 pixels. The
            // multiply runs first in integer math, so only the final fraction is truncated.
            val fourthWidth = point.x * 40 / 100
            val layoutParams = FrameLayout.LayoutParams(fourthWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            // These margins are raw pixels, not dp, so they appear narrower on denser screens.
            layoutParams.marginStart = 20
            layoutParams.marginEnd = 20
            itemView.layoutParams = layoutParams

            // Only this image view, not the whole item, uses the holder as its click listener.
            itemView.findViewById<FPImageView>(R.id.imageViewView).setOnClickListener(this)
        }

    }

}
