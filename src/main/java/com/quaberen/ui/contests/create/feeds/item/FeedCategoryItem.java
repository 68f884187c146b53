package com.quaberen.ui.contests.create.feeds.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contests.create.feeds.FeedCategory;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.i.c;
import j.a.b.i.h_2;
import j.a.c.d;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * List item showing one feed category's name and icon.
 */
public final class FeedCategoryItem extends c<FeedCategoryItem.FeedCategoryViewHolder> {
    private final FeedCategory category;

    public FeedCategoryItem(FeedCategory feedCategory) {
        k_2.e(feedCategory, "feedCategory");
        this.category = feedCategory;
    }

    /**
     * Items compare equal by category id alone, so two categories with the same id count as the
     * same row.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof FeedCategoryItem && this.category.getId() == ((FeedCategoryItem) other).category.getId();
    }

    /**
     * This hashes the whole category while equals compares only ids, so equal items are not
     * guaranteed matching hashes.
     */
    @Override
    public int hashCode() {
        return this.category.hashCode();
    }

    @Override
    public FeedCategoryViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
        return new FeedCategoryViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_feed_category;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, FeedCategoryViewHolder holder, int position, List<Object> payloads) {
        k_2.e(holder, "holder");
        View itemView = holder.itemView;
        FPTextView fPTextView = (FPTextView) itemView.findViewById(ViewIds.textViewName);
        k_2.d(fPTextView, "textViewName");
        // getCategoryName holds a string resource id, resolved here against the view's context.
        fPTextView.setText(itemView.getContext().getString(this.category.getCategoryName()));
        ((FPImageView) itemView.findViewById(ViewIds.imageViewIcon)).setImageResource(this.category.getIcon());
    }

    public static final class FeedCategoryViewHolder extends d {

        public FeedCategoryViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }

    public final FeedCategory getCategory() {
        return this.category;
    }
}
