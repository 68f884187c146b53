/*
 * Displays one user review as a list row, with avatar, username, star rating and optional text,
 * all read from the Review passed in. Identity rests on the review id, so two items with the same
 * id count as equal even if other fields differ. bindViewHolder sets every view on each bind, with
 * fallbacks for a missing user, value or description. As a result, a recycled holder keeps nothing
 * from a previous review.
 */
package com.quaberen.ui.profile.reviews;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Review;
import com.quaberen.models.User;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.SvgRatingBar;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewItem extends AbstractFlexibleItem<ReviewItem.ViewHolder> {

    private final Review review;

    public ReviewItem(Review review) {
        this.review = review;
    }

    public boolean equals(Object obj) {
        if (obj instanceof ReviewItem) {
            // Intrinsics.areEqual is null-safe, so two reviews whose ids are both null also
            // compare equal.
            return Intrinsics.areEqual(this.review.getId(), ((ReviewItem) obj).review.getId());
        }
        return false;
    }

    public int hashCode() {
        // Hashes only the review id, as equals compares.
        return java.util.Objects.hashCode(this.review.getId());
    }

    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder viewHolder, int position, List<Object> payloads) {
        View itemView = viewHolder.itemView;
        FPImageView imageView = itemView.findViewById(ViewIds.imageView);
        // A review without a user gets a null image here and a null username below rather than
        // failing.
        User user = this.review.getUser();
        // Default-argument form: mask 2 leaves the third parameter at its default
        ImageLoadersKt.loadCircular(imageView, user != null ? user.getImage() : null, null, 2, null);
        FPTextView textViewUserName = itemView.findViewById(ViewIds.textViewUserName);
        User user2 = this.review.getUser();
        textViewUserName.setText(user2 != null ? user2.getUsername() : null);
        // The rating is narrowed from Double to float, so 4.5 becomes 4.5f. A null value sets 0,
        // so a reused holder does not keep the previous review's stars.
        if (this.review.getValue() != null) {
            float floatValue = (float) this.review.getValue().doubleValue();
            SvgRatingBar ratingBar = itemView.findViewById(ViewIds.ratingBar);
            ratingBar.setRating(floatValue);
        } else {
            SvgRatingBar ratingBar2 = itemView.findViewById(ViewIds.ratingBar);
            ratingBar2.setRating(0.0f);
        }
        FPTextView textViewReview = itemView.findViewById(ViewIds.textViewReview);
        // The text is set before the visibility, so a null description both clears any old text
        // and hides the view.
        textViewReview.setText(this.review.getReviewDescription());
        FPTextView textViewReview2 = itemView.findViewById(ViewIds.textViewReview);
        ViewUtils.setShown(textViewReview2, this.review.getReviewDescription() != null);
    }

    public int getLayoutRes() {
        return R.layout.item_user_review;
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            SvgRatingBar ratingBar = this.itemView.findViewById(ViewIds.ratingBar);
            // Clears the bar's touch, click and rating-change listeners once per holder, leaving
            // the bar with no handlers of its own in this row.
            ratingBar.setOnTouchListener(null);
            SvgRatingBar ratingBar2 = this.itemView.findViewById(ViewIds.ratingBar);
            ratingBar2.setOnClickListener(null);
            SvgRatingBar ratingBar3 = this.itemView.findViewById(ViewIds.ratingBar);
            ratingBar3.setOnRatingBarChangeListener(null);
        }
    }
}
