/*
 * Renders one selectable prize structure as a row with a radio button and a nested list of its
 * prizes, optionally grouped under a SimpleTextItem header. The constructor wraps each prize in a
 * SubPrizeSuggestionItem and gives that list to a FlexibleAdapter owned by this item.
 * bindViewHolder attaches that adapter to the row's inner RecyclerView on every bind. The row's
 * checked state comes from the outer adapter's selection. The view holder passes edit-icon taps to
 * the outer adapter's click listener.
 */
package com.quaberen.ui.contests.create.items

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.PrizeStructure
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.synthetic.main.item_prize_suggestion.view.*

class PrizeSuggestionItem(private val editable: Boolean, val prizeStructure: PrizeStructure, customPrizeTextItem: SimpleTextItem?) :
        AbstractSectionableItem<PrizeSuggestionItem.PrizeSuggestionVH, SimpleTextItem>(customPrizeTextItem) {

    // Declared before the init block and itemAdapter, so it exists when init fills it and is
    // already populated when the adapter is built.
    private val prizeItems = ArrayList<SubPrizeSuggestionItem>()

    init {
        // A null prizes list leaves the nested list empty.
        this.prizeStructure.prizes?.forEach {
            prizeItems.add(SubPrizeSuggestionItem(it))
        }
    }

    // Each row item owns one adapter, so a recycled holder simply swaps in the adapter of
    // whichever item it now shows.
    private val itemAdapter = FlexibleAdapter(prizeItems)

    // Structures with order 0 are told apart by id, all others by their order
    override fun equals(other: Any?): Boolean {
        if (other is PrizeSuggestionItem) {
            // Example: two structures with order 2 and different ids count as equal, while two
            // with order 0 match only on identical ids.
            return if (prizeStructure.order == 0) {
                prizeStructure.id == other.prizeStructure.id
            } else {
                prizeStructure.order == other.prizeStructure.order
            }
        }
        return false
    }

    // Uses id or order, matching what equals compares.
    override fun hashCode(): Int {
        return if (prizeStructure.order == 0) {
            prizeStructure.id.hashCode()
        } else {
            prizeStructure.order.hashCode()
        }
    }

    override fun getLayoutRes(): Int = R.layout.item_prize_suggestion

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): PrizeSuggestionVH {
        return PrizeSuggestionVH(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: PrizeSuggestionVH, position: Int, payloads: MutableList<Any>?) {
        with(holder.itemView) {
            // The radio button itself is not clickable, so its state only mirrors what the outer
            // adapter has selected.
            radioButton.isChecked = adapter.isSelected(position)
            if (editable) {
                // In editable mode the radio circle is hidden and the text shows the saved title,
                // formatted with the structure's name and winner count.
                radioButton.buttonDrawable = null
                radioButton.text = context.getString(R.string.saved_prize_title, prizeStructure.name, prizeStructure.winnerCount)
                imageViewEdit.visibility = View.VISIBLE
            } else {
                // Holders are recycled between editable and non-editable rows, so the drawable
                // removed above must be put back here.
                radioButton.buttonDrawable = holder.defaultButtonDrawable
                radioButton.text = null
                imageViewEdit.visibility = View.GONE
            }
            recyclerView.adapter = itemAdapter
        }
    }

    class PrizeSuggestionVH(view: View, adapter: FlexibleAdapter<out IFlexible<*>>) :
            FlexibleViewHolder(view, adapter) {

        /**
         * Captured at construction, before any bind can null it, so non-editable rows can restore
         * the original radio drawable.
         */
        val defaultButtonDrawable = view.radioButton.buttonDrawable

        init {
            with(itemView) {
                radioButton.isClickable = false
                // The nested prize list never scrolls on its own
                recyclerView.layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically() = false
                    override fun canScrollHorizontally() = false
                }
                recyclerView.itemAnimator = FadeItemAnimator()
                imageViewEdit.setOnClickListener {
                    // The position is read at click time, and a tap is ignored while the holder
                    // has no adapter position.
                    val position = flexibleAdapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        mAdapter?.mItemClickListener?.onItemClick(it, position)
                    }
                }
            }
        }


    }
}
