/*
 * Shows one contest image in a FlexibleAdapter list, identified by its URL. Equality and hashing
 * both use the URL, so the adapter sees two items with the same URL as the same row. Bind loads
 * the URL into a ContestImageView, and unbind clears that image before the library's unbind runs,
 * so a recycled view does not briefly show the old picture.
 */
package com.quaberen.contest.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.ContestImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContestImageItem extends AbstractFlexibleItem<ContestImageItem.ImageViewHolder> {

    private final String imageUrl;

    public ContestImageItem(String url) {
        this.imageUrl = url;
    }

    @Override
    public boolean equals(Object o) {
        // Intrinsics.areEqual compares without failing on null, so two items whose URLs are both
        // null are equal.
        return (o instanceof ContestImageItem) && Intrinsics.areEqual(imageUrl, ((ContestImageItem) o).imageUrl);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ImageViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        ((ContestImageView) itemView.findViewById(ViewIds.contestImageView)).loadUrl(imageUrl);
    }

    @Override
    public int hashCode() {
        return imageUrl.hashCode();
    }

    @Override
    public ImageViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ImageViewHolder(view, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ImageViewHolder holder, int position) {
        // Each lookup is null-checked. If a holder's layout lacks the image view, unbinding only
        // runs the library's unbind.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                ContestImageView contestImageView = itemView.findViewById(ViewIds.contestImageView);
                if (contestImageView != null)
                    contestImageView.clearImage();
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_image;
    }

    public static final class ImageViewHolder extends FlexibleViewHolder {
        public ImageViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
