/*
 * Embeds a horizontal inner list of attachment rows as one row of the contest overview. The item
 * holds a mutable list of child items; addOrReplaceAttachment edits it, and each bind builds a new
 * FPAdapter over it for the inner RecyclerView, whose layout is set up once in the view holder.
 * The holder implements FlexibleAdapter's item click callback and maps the pressed button to a
 * call on the outer ContestDetailsOverviewAdapter's listener.
 */
package com.quaberen.ui.contestdetailsoverview.items.attachments;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.section.Section;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewAdapter;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.recyclerview.listener.PaddingItemDecoration;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.ArrayList;
import java.util.List;

public final class AttachmentListItem extends AbstractSectionableItem<AttachmentListItem.AttachmentListViewHolder, ContestSectionHeaderItem> {

    /**
     * Child rows of the inner list; this same list reference is handed to each new FPAdapter and
     * is edited in place by addOrReplaceAttachment.
     */
    private final ArrayList<AbstractFlexibleItem<?>> items;
    private final Section section;

    public AttachmentListItem(Section section, ArrayList<AbstractFlexibleItem<?>> items, ContestSectionHeaderItem headerItem) {
        super(headerItem);
        this.section = section;
        this.items = items;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AttachmentListItem;
    }

    @Override
    public int getItemViewType() {
        // An id resource value serves as this row's view type.
        return R.id.item_attachment_list;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_horizontal_list;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final AttachmentListViewHolder holder, final int position, List<Object> payloads) {
        final View itemView = holder.itemView;
        // A fresh FPAdapter over the items list is made on every bind and kept on the holder, so
        // onItemClick resolves positions against the adapter from the latest bind.
        holder.setAdapter(new FPAdapter(this.items, holder, true));
        RecyclerView recyclerView = itemView.findViewById(ViewIds.recyclerViewHorizontal);
        recyclerView.setAdapter(holder.getAdapter());
        FPTextView textViewDescription = itemView.findViewById(ViewIds.textViewDescription);
        // The shared horizontal-list layout carries a description text view that this row leaves
        // empty, so it is hidden.
        ViewUtils.hide(textViewDescription);
    }

    @Override
    public int hashCode() {
        // Constant, matching equals, which ignores the section and items.
        return AttachmentListItem.class.hashCode();
    }

    @Override
    public AttachmentListViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new AttachmentListViewHolder(view, adapter);
    }

    /**
     * Relies on AttachmentItem's id-based equals: with items for ids a and b, adding b again
     * replaces index 1, while adding c appends at index 2. Only the list is changed; this method
     * notifies no adapter, and any exception is caught with its stack trace printed.
     */
    public final void addOrReplaceAttachment(Section.Attachment attachment) {
        try {
            AttachmentItem attachmentItem = new AttachmentItem(attachment);
            int index = this.items.indexOf(attachmentItem);
            if (index == -1) {
                this.items.add(attachmentItem);
            } else {
                this.items.set(index, attachmentItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class AttachmentListViewHolder extends FlexibleViewHolder implements FlexibleAdapter.OnItemClickListener {

        /**
         * Adapter from the most recent bind; it stays null until bindViewHolder first sets it,
         * which onItemClick checks for.
         */
        private FPAdapter adapter;

        /**
         * Setup runs once per holder rather than per bind, because RecyclerView keeps every
         * decoration added, so adding the padding decoration on each rebind would stack it.
         */
        public AttachmentListViewHolder(final View view, FlexibleAdapter<?> flexibleAdapter) {
            super(view, flexibleAdapter);
            final View itemView = this.itemView;
            RecyclerView recyclerView = itemView.findViewById(ViewIds.recyclerViewHorizontal);
            recyclerView.setHasFixedSize(true);
            final View itemViewForContext = this.itemView;
            final Context context = itemViewForContext.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            final View itemViewForDecoration = this.itemView;
            final Context decorationContext = itemViewForDecoration.getContext();
            recyclerView.addItemDecoration(new PaddingItemDecoration(decorationContext));
            // With no item animator, changes to the inner list show without animation.
            recyclerView.setItemAnimator(null);
        }

        /**
         * @return the adapter
         */
        public final FPAdapter getAdapter() {
            return this.adapter;
        }

        /**
         * @param adapter the adapter to set
         */
        public final void setAdapter(FPAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public boolean onItemClick(View view, int position) {
            // item stays null when no adapter has been set yet, and then neither button branch
            // below runs.
            AbstractFlexibleItem<?> item = null;
            if (this.adapter != null) {
                item = (AbstractFlexibleItem<?>) adapter.getItem(position);
            }
            // mAdapter is the outer adapter given to the constructor; clicks are dropped unless it
            // is a ContestDetailsOverviewAdapter, whose listener receives the events.
            if (!(mAdapter instanceof ContestDetailsOverviewAdapter)) {
                return false;
            }
            if (item instanceof AttachmentItem) {
                // The delete button's id leads to onAttachmentViewed and the restore button's id
                // to onAttachmentClicked, each given the tapped item's attachment and skipped when
                // no listener is set.
                if (view != null && view.getId() == R.id.buttonDelete) {
                    ContestDetailsOverviewAdapter.Listener listener = ((ContestDetailsOverviewAdapter) mAdapter).getListener();
                    if (listener != null) {
                        listener.onAttachmentViewed(((AttachmentItem) item).getAttachment());
                    }
                } else if (view != null && view.getId() == R.id.buttonRestore) {
                    ContestDetailsOverviewAdapter.Listener listener = ((ContestDetailsOverviewAdapter) mAdapter).getListener();
                    if (listener != null) {
                        listener.onAttachmentClicked(((AttachmentItem) item).getAttachment());
                    }
                }
            }
            // Every path returns false, including after a listener call.
            return false;
        }
    }
}
