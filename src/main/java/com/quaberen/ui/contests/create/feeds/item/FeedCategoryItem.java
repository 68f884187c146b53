/*
 * FlexibleAdapter row for one FeedCategory: it uses the item_feed_category layout and, on each
 * bind, fills the name text from the category's string resource and the icon from its image
 * resource. Two rows compare equal when their categories share an id, and FlexibleAdapter looks
 * rows up with equals. The view holder adds nothing to FlexibleViewHolder, so all view work
 * happens in bindViewHolder.
 */
package com.quaberen.ui.contests.create.feeds.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contests.create.feeds.FeedCategory;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class FeedCategoryItem extends AbstractFlexibleItem<FeedCategoryItem.FeedCategoryViewHolder> {
    /**
     * Never null, since the constructor checks it; it is exposed through getCategory.
     */
    private final FeedCategory category;

    public FeedCategoryItem(FeedCategory feedCategory) {
        Intrinsics.checkNotNullParameter(feedCategory, "feedCategory");
        this.category = feedCategory;
    }

    @Override
    public boolean equals(Object other) {
        // instanceof also rejects null, so equals(null) is false. Only ids are compared, so two
        // items wrapping different objects with the same id count as one row.
        return other instanceof FeedCategoryItem && this.category.getId() == ((FeedCategoryItem) other).category.getId();
    }

    /**
     * This hashes the category constant; each constant has its own id, so items equal by id hash
     * alike.
     */
    @Override
    public int hashCode() {
        return this.category.hashCode();
    }

    @Override
    public FeedCategoryViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new FeedCategoryViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_feed_category;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, FeedCategoryViewHolder holder, int position, List<Object> payloads) {
        // payloads are ignored, so even a partial update rebinds both the name and the icon.
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewName);
        Intrinsics.checkNotNullExpressionValue(fPTextView, "textViewName");
        // getCategoryName yields a string resource id, resolved against the row's context, so the
        // text follows the current resources.
        fPTextView.setText(itemView.getContext().getString(this.category.getCategoryName()));
        ((FPImageView) itemView.findViewById(ViewIds.imageViewIcon)).setImageResource(this.category.getIcon());
    }

    public static final class FeedCategoryViewHolder extends FlexibleViewHolder {

        public FeedCategoryViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    public final FeedCategory getCategory() {
        return this.category;
    }
}
