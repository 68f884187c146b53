/*
 * Renders the contest rating and review form as a sectionable item under a section header. Binding
 * fills the text field and rating bar from the stored rating. It then sets what is visible from
 * the submitted flag and from whether a rating is set. The holder's listeners react to user input
 * after that. Submitting sends a map of the form values to the listener of a
 * ContestDetailsOverviewAdapter, the only adapter type the click handler acts on.
 */
package com.quaberen.ui.contestdetailsoverview.items.review

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.RatingBar
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.section.Section
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewAdapter
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem
import com.quaberen.utils.ui.show
import com.quaberen.utils.ui.showHide
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractSectionableItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.synthetic.main.item_give_review.view.*
import java.util.HashMap

class ReviewItem(
    private val rating: Section.Rating,
    header: ContestSectionHeaderItem

) :
    AbstractSectionableItem<ReviewItem.ReviewViewHolder, ContestSectionHeaderItem>(header) {

    /**
     * This flag is set from outside the item and is passed to the visibility calls for the button,
     * the text field, the rating bar and the thanks text.
     */
    var submitted = false

    /**
     * Identity is the rating id alone, and hashCode uses the same id.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is ReviewItem) {
            rating.id == other.rating.id
        } else {
            false
        }
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: ReviewViewHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder.itemView.run {
            editTextReview.showHide(rating.reviewDescription != null)
            editTextReview.setText(rating.reviewDescription)
            // A missing value becomes 0, which the checks below treat as not yet rated. If this
            // changes the bar's rating, the holder's change listener also runs, so the visibility
            // calls that follow have the last word.
            ratingBar.rating = rating.value?.toFloat() ?: 0.0f

            // A stored value or description means a review exists, so the button offers an update
            // instead of a first submit.
            if (rating.value != null || rating.reviewDescription != null) {
                buttonSubmit.text = context.getString(R.string.update)
            } else {
                buttonSubmit.text = context.getString(R.string.submit_text)
            }

            // This compares against the rating just set on the bar, so a rating of 0 keeps the
            // button and the field offered for a first entry.
            buttonSubmit.show(submitted || ratingBar.rating == 0.0f)
            editTextReview.show(submitted || ratingBar.rating == 0.0f)
            ratingBar.show(submitted)
            textViewThanks.showHide(submitted)
        }
    }

    override fun hashCode(): Int {
        return rating.id.hashCode()
    }

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): ReviewViewHolder {
        return ReviewViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_give_review
    }

    class ReviewViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) :
        FlexibleViewHolder(
            view,
            adapter
        ) {
        init {
            itemView.editTextReview.setOnTouchListener(ReviewTouchListener)
            // Moving the rating above 0 reveals the text field and the submit button, and moving
            // it back to 0 hides them.
            itemView.ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                itemView.editTextReview.showHide(rating > 0)
                itemView.buttonSubmit.showHide(rating > 0)
            }
            itemView.buttonSubmit.setOnClickListener {
                val adapter = mAdapter
                if (adapter is ContestDetailsOverviewAdapter) {
                    val map = HashMap<String, String>()
                    map["rateable_type"] = "Contest"
                    map["review_description"] = itemView.editTextReview.text.toString().trim()
                    // The float rating is sent as text, so four stars gives "4.0".
                    map["value"] = itemView.ratingBar.rating.toString()
                    // If no listener is set, the tap has no effect.
                    adapter.listener?.onInfoClicked(map)
                }
            }
        }

        // Keeps the enclosing list from intercepting touches while the review text is scrolled
        object ReviewTouchListener : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                // This is requested on every touch so the view two levels up stops taking over the
                // gesture. ACTION_MASK drops the pointer index so only the action kind is
                // compared, and the lock is released on the up event.
                view.parent.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_UP -> view.parent.parent.requestDisallowInterceptTouchEvent(
                        false
                    )
                }
                // Returning false leaves the event to the text field's own handling, so typing and
                // cursor moves still work.
                return false
            }
        }
    }
}
