package com.quaberen.ui.contestdetailsoverview.items.attachments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.section.Section;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.SquareImageView;
import com.google.android.material.button.MaterialButton;

import j.a.b.b;
import j.a.b.i.h_2;

import java.util.List;
import java.util.Objects;

/**
 * One attachment tile inside the horizontal attachment list; it has no header.
 */
public final class AttachmentItem extends j.a.b.i.c<AttachmentItem.AttachmentViewHolder> {

    private final Section.Attachment attachment;

    public AttachmentItem(Section.Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public boolean equals(Object other) {
        // Two items are the same attachment when their ids match, which lets the list replace an
        // entry in place.
        return other instanceof AttachmentItem && Objects.equals(this.attachment.getId(), ((AttachmentItem) other).attachment.getId());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_attachment_image;
    }

    @Override
    public void bindViewHolder(b<h_2<RecyclerView.d0>> adapter, AttachmentViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        // Glide loads the resource URL into the square image, showing a 0.1 thumbnail first.
        com.bumptech.glide.c.t(itemView.getContext())
                .y(attachment.getResourceUrl())
                .g1(0.1f)
                .T0((SquareImageView) itemView.findViewById(ViewIds.imageViewAttachment));
        MaterialButton buttonDelete = itemView.findViewById(ViewIds.buttonDelete);
        // Delete and restore are mutually exclusive: a deleted attachment shows only restore,
        // otherwise only delete.
        ViewUtils.hideIf(buttonDelete, attachment.getDeleted());
        MaterialButton buttonRestore = itemView.findViewById(ViewIds.buttonRestore);
        ViewUtils.showIf(buttonRestore, attachment.getDeleted());
    }

    @Override
    public int hashCode() {
        // Hash uses the whole attachment while equals uses only its id.
        return attachment.hashCode();
    }

    @Override
    public AttachmentViewHolder createViewHolder(View view, b<h_2<RecyclerView.d0>> adapter) {
        return new AttachmentViewHolder(view, adapter);
    }

    public final Section.Attachment getAttachment() {
        return attachment;
    }

    /**
     * Both delete and restore clicks go to the holder's shared click handling.
     */
    public static final class AttachmentViewHolder extends j.a.c.d {
        public AttachmentViewHolder(View view, b<? extends h_2<?>> adapter) {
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
