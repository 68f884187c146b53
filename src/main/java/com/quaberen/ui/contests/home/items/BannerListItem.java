/*
 * Wraps a list of banners as one row of the home list that holds its own horizontal RecyclerView.
 * The constructor turns each Banner into a HomeBannerItem once, and each bind hands that same list
 * to the inner FPAdapter owned by the view holder. When it is created, the holder adds spacing, a
 * horizontal layout and that adapter to the RecyclerView. Clicks on inner banners come back to the
 * holder, which looks up the banner and passes it to the banner click listener of the outer
 * FPAdapter, if one is set.
 */
package com.quaberen.ui.contests.home.items;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Banner;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.widgets.recyclerview.listener.SpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class BannerListItem extends AbstractFlexibleItem<BannerListItem.BannerListViewHolder> {
    /**
     * Filled only in the constructor, one HomeBannerItem per banner in input order, so every bind
     * shows the same banners; an empty input list gives an empty inner row.
     */
    private final ArrayList<AbstractFlexibleItem<?>> items = new ArrayList<>();

    public BannerListItem(List<Banner> banners) {
        for (Banner banner : banners) {
            items.add(new HomeBannerItem(banner));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_horizontal_banner;
    }

    @Override
    public boolean equals(Object other) {
        // Any two BannerListItems are equal and hashCode is a class constant, so the outer adapter
        // treats a new banner row as the same item as an old one, whatever banners each holds.
        return other instanceof BannerListItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, BannerListViewHolder holder, int position, List<Object> payloads) {
        // Replaces the inner adapter's data on every bind, so a recycled holder always shows this
        // item's banners.
        holder.getAdapter().updateDataSet(items);
    }

    @Override
    public int hashCode() {
        return BannerListItem.class.hashCode();
    }

    @Override
    public BannerListViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new BannerListViewHolder(view, adapter);
    }

    public static final class BannerListViewHolder extends FlexibleViewHolder implements FlexibleAdapter.OnItemClickListener {
        /**
         * A field initializer runs before the constructor body, so this adapter already exists
         * when it is attached to the RecyclerView; the holder passes itself, and it implements the
         * item-click listener.
         */
        private final FPAdapter adapter = new FPAdapter(null, this, false);

        public BannerListViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View containerView = this.itemView;
            RecyclerView recyclerView = containerView.findViewById(ViewIds.recyclerView);
            Context context = containerView.getContext();
            int verticalSpacing = containerView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_small);
            recyclerView.addItemDecoration(new SpacingDecoration(context, verticalSpacing));
            recyclerView.setLayoutManager(new LinearLayoutManager(containerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(this.adapter);
        }

        public final FPAdapter getAdapter() {
            return adapter;
        }

        // Forwards banner clicks to the listener of the parent adapter
        @Override
        public boolean onItemClick(View view, int position) {
            // The position comes from the inner adapter, so the item is read from it and not from
            // mAdapter, which is the outer adapter this row lives in.
            AbstractFlexibleItem<?> model = (AbstractFlexibleItem<?>) adapter.getItem(position);
            if (model instanceof HomeBannerItem) {
                if (mAdapter instanceof FPAdapter) {
                    FPAdapter.BannerClickListener bannerClickListener = ((FPAdapter) mAdapter).getMBannerClickListener();
                    if (bannerClickListener != null) {
                        bannerClickListener.onBannerClicked(((HomeBannerItem) model).getBanner());
                    }
                }
            }
            // Returns false in every case, so the click does not activate the clicked banner.
            return false;
        }
    }
}
