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

import j.a.b.i.h_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Item showing an image with an optional HTML description under a section header.
 */
public final class ImageDescriptionItem extends j.a.b.i.e_2<ImageDescriptionItem.ImageDescriptionViewHolder, ContestSectionHeaderItem> {
    private final String description;
    private final String imageUrl;
    private final String title;

    public static final class ImageDescriptionViewHolder extends j.a.c.d {
        public ImageDescriptionViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }

    public ImageDescriptionItem(String imageUrl, String title, String description, ContestSectionHeaderItem headerItem) {
        super(headerItem);
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the image URL alone; title and description are ignored.
        if (obj instanceof ImageDescriptionItem) {
            return Intrinsics.areEqual(this.imageUrl, ((ImageDescriptionItem) obj).imageUrl);
        }
        return false;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, ImageDescriptionViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        ((FPImageView) view.findViewById(ViewIds.imageView)).loadImage(this.imageUrl);
        View view2 = holder.itemView;
        FPTextView fPTextView = (FPTextView) view2.findViewById(ViewIds.textViewDescription);
        fPTextView.setText(HtmlUtils.fromHtml(this.description));
        View view3 = holder.itemView;
        FPTextView fPTextView2 = (FPTextView) view3.findViewById(ViewIds.textViewDescription);
        // Only null hides the description; an empty string keeps the view visible with no text.
        ViewUtils.setVisible(fPTextView2, this.description != null);
    }

    @Override
    public int hashCode() {
        return this.imageUrl.hashCode();
    }

    @Override
    public ImageDescriptionViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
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
