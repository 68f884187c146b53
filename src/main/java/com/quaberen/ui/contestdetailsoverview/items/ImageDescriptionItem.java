/*
 * Sectioned list row that loads an image from a URL and shows an optional HTML description under
 * it. Both equals and hashCode identify items by image URL alone. The title is stored and returned
 * by getTitle, but bindViewHolder shows only the image and the description.
 */
package com.quaberen.ui.contestdetailsoverview.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.animation.HtmlUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ImageDescriptionItem extends AbstractSectionableItem<ImageDescriptionItem.ImageDescriptionViewHolder, ContestSectionHeaderItem> {
    private final String description;
    /**
     * This must be non-null because hashCode calls its hashCode directly, while equals also
     * accepts null.
     */
    private final String imageUrl;
    private final String title;

    public static final class ImageDescriptionViewHolder extends FlexibleViewHolder {
        public ImageDescriptionViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    /**
     * The header places the row under a section of the outer adapter.
     */
    public ImageDescriptionItem(String imageUrl, String title, String description, ContestSectionHeaderItem headerItem) {
        super(headerItem);
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ImageDescriptionItem) {
            // Items with the same URL are equal even when their titles or descriptions differ.
            return Intrinsics.areEqual(this.imageUrl, ((ImageDescriptionItem) obj).imageUrl);
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ImageDescriptionViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        ((FPImageView) view.findViewById(ViewIds.imageView)).loadImage(this.imageUrl);
        View view2 = holder.itemView;
        FPTextView fPTextView = (FPTextView) view2.findViewById(ViewIds.textViewDescription);
        // The text is set before the visibility check. An empty description stays visible but
        // blank, and only a null description is passed as not visible.
        fPTextView.setText(HtmlUtils.fromHtml(this.description));
        View view3 = holder.itemView;
        FPTextView fPTextView2 = (FPTextView) view3.findViewById(ViewIds.textViewDescription);
        ViewUtils.setVisible(fPTextView2, this.description != null);
    }

    @Override
    public int hashCode() {
        return this.imageUrl.hashCode();
    }

    @Override
    public ImageDescriptionViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ImageDescriptionViewHolder(view, adapter);
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_image;
    }
}
