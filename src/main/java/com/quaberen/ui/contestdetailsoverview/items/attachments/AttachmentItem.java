/*
 * Shows one attachment image with delete and restore buttons inside the horizontal attachment
 * list. At bind time Glide loads the image from the attachment's resource URL, and the
 * attachment's deleted flag drives the two buttons in opposite directions. Items are identified by
 * attachment id, which lets AttachmentListItem find and replace an existing entry through indexOf.
 * getAttachment hands the wrapped attachment to the list's click handling.
 */
package com.quaberen.ui.contestdetailsoverview.items.attachments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.section.Section;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.SquareImageView;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

public final class AttachmentItem extends AbstractFlexibleItem<AttachmentItem.AttachmentViewHolder> {

    /**
     * Wrapped attachment; equals, hashCode and bind all dereference it, so it must not be null.
     */
    private final Section.Attachment attachment;

    public AttachmentItem(Section.Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public boolean equals(Object other) {
        // Two items with the same id are equal even when other attachment fields differ;
        // Objects.equals also makes two null ids equal.
        return other instanceof AttachmentItem && Objects.equals(this.attachment.getId(), ((AttachmentItem) other).attachment.getId());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_attachment_image;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, AttachmentViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        com.bumptech.glide.Glide.with(itemView.getContext())
                .load(attachment.getResourceUrl())
                .thumbnail(0.1f)
                .into((SquareImageView) itemView.findViewById(ViewIds.imageViewAttachment));
        MaterialButton buttonDelete = itemView.findViewById(ViewIds.buttonDelete);
        // The same deleted flag goes to hideIf for delete and to showIf for restore, so a deleted
        // attachment offers restore and a live one offers delete.
        ViewUtils.hideIf(buttonDelete, attachment.getDeleted());
        MaterialButton buttonRestore = itemView.findViewById(ViewIds.buttonRestore);
        ViewUtils.showIf(buttonRestore, attachment.getDeleted());
    }

    @Override
    public int hashCode() {
        // Hash uses only the attachment id, as equals does.
        return Objects.hashCode(attachment.getId());
    }

    @Override
    public AttachmentViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new AttachmentViewHolder(view, adapter);
    }

    /**
     * Read by AttachmentListViewHolder.onItemClick to pass the attachment on to the overview
     * listener.
     */
    public final Section.Attachment getAttachment() {
        return attachment;
    }

    public static final class AttachmentViewHolder extends FlexibleViewHolder {
        /**
         * Both buttons get this holder as their click listener once, at creation, and a tap's view
         * id tells which of the two was pressed.
         */
        public AttachmentViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            MaterialButton buttonDelete = itemView.findViewById(ViewIds.buttonDelete);
            buttonDelete.setOnClickListener(this);
            View itemViewForRestore = this.itemView;
            MaterialButton buttonRestore = itemViewForRestore.findViewById(ViewIds.buttonRestore);
            buttonRestore.setOnClickListener(this);
        }
    }
}
