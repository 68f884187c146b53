/*
 * List row that shows one result attachment as a square image, with a check overlay that follows
 * the adapter's selection. Two rows are the same item when their attachments have the same id, and
 * getLayoutRes and createViewHolder tie the row to its layout and holder.
 */
package com.quaberen.ui.contestdetailsoverview.items;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.section.Section;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.SquareImageView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ContestResultItem extends AbstractFlexibleItem<ContestResultItem.ContestResultViewHolder> {
    /**
     * This must be non-null, because equals and bindViewHolder call its methods without a check.
     */
    private final Section.Attachment attachment;

    public static final class ContestResultViewHolder extends FlexibleViewHolder {
        public ContestResultViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    public ContestResultItem(Section.Attachment attachment) {
        this.attachment = attachment;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ContestResultItem) {
            // Items are equal when their attachment ids match, and two null ids also count as a
            // match.
            return Intrinsics.areEqual(this.attachment.getId(), ((ContestResultItem) obj).attachment.getId());
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestResultViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        ((SquareImageView) view.findViewById(ViewIds.imageViewResult)).loadImage(this.attachment.getDummyResourceUrl());
        View view2 = holder.itemView;
        FrameLayout frameLayout = (FrameLayout) view2.findViewById(ViewIds.imageViewChecked);
        // The overlay follows the selection by position. If only position 2 is selected, only the
        // row bound at position 2 shows it. A change in selection therefore needs a rebind before
        // the overlay updates.
        ViewUtils.setVisible(frameLayout, adapter.getSelectedPositions().contains(Integer.valueOf(position)));
    }

    @Override
    public int hashCode() {
        // Every item has the same hash, which stays consistent with id-based equals without
        // reading the attachment.
        return ContestResultItem.class.hashCode();
    }

    @Override
    public ContestResultViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestResultViewHolder(view, adapter);
    }

    public final Section.Attachment getAttachment() {
        return this.attachment;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_result;
    }
}
