/*
 * Describes a section header row for a FlexibleAdapter list that shows the icon of one contest
 * type. The item belongs to an optional ContestSectionHeaderItem parent and inflates
 * item_members_header. On binding, it looks up the icon view in the holder's itemView and loads
 * the image resource that ContestDetailsBuilder picks for the stored ContestType.
 */
package com.quaberen.contestdetails.ui.pager.header;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.widgets.FPImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContestTypeHeaderItem extends AbstractSectionableItem<ContestTypeHeaderItem.HeaderViewHolder, ContestSectionHeaderItem> {
    private final ContestType contestType;

    public ContestTypeHeaderItem(@NotNull ContestType contestType, @Nullable ContestSectionHeaderItem parent) {
        super(parent);
        this.contestType = contestType;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_members_header;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Every ContestTypeHeaderItem equals every other, whatever its contestType or parent, so
        // the adapter treats all such headers as the same item.
        return other instanceof ContestTypeHeaderItem;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter,
                               @NotNull HeaderViewHolder holder, int position, @Nullable List<Object> payloads) {
        // Payloads and position are ignored, so every bind, including partial updates, reloads the
        // whole icon.
        View itemView = holder.itemView;
        ((FPImageView) itemView.findViewById(ViewIds.contestTypeIcon)).loadImage(ContestDetailsBuilder.getContestIconRes(contestType));
    }

    @Override
    public int hashCode() {
        // A class-based hash keeps hashCode consistent with equals, since all instances share one
        // value.
        return ContestTypeHeaderItem.class.hashCode();
    }

    @Override
    public HeaderViewHolder createViewHolder(View view,
                                             @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    public static final class HeaderViewHolder extends FlexibleViewHolder {
        public HeaderViewHolder(@NotNull View view, @NotNull FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
