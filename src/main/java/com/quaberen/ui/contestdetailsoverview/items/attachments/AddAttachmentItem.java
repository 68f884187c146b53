/*
 * Adds a fixed row holding a single add-attachment button under a contest section header. Nothing
 * is bound per position: the view holder wires the button once when it is created. Every instance
 * compares equal to every other, and hashCode returns the class hash to match, so the adapter
 * treats any two as the same item.
 */
package com.quaberen.ui.contestdetailsoverview.items.attachments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class AddAttachmentItem extends AbstractSectionableItem<AddAttachmentItem.AddAttachmentViewHolder, ContestSectionHeaderItem> {

    public AddAttachmentItem(ContestSectionHeaderItem headerItem) {
        super(headerItem);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AddAttachmentItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_add_attachment_image;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final AddAttachmentViewHolder holder, int position, List<Object> payloads) {
        // Static layout; the click listener is set up in the view holder.
    }

    @Override
    public int hashCode() {
        return AddAttachmentItem.class.hashCode();
    }

    @Override
    public AddAttachmentViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new AddAttachmentViewHolder(view, adapter);
    }

    /**
     * Constructed once per inflated view, so the listener below is attached once rather than again
     * on each bind.
     */
    public static final class AddAttachmentViewHolder extends FlexibleViewHolder {
        public AddAttachmentViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            MaterialButton buttonAddAttachment = itemView.findViewById(ViewIds.buttonAddAttachment);
            // Registers the holder itself as the button's click listener, so a tap goes through
            // FlexibleViewHolder's own click handling for this holder's position.
            buttonAddAttachment.setOnClickListener(this);
        }
    }
}
