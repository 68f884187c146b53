/*
 * Places a fixed column-header row for a team's player list inside an expandable squad section. It
 * carries only an id and a highlight flag: bindViewHolder just colours the background, and
 * equality and hashing both use the id.
 */
package com.quaberen.contest.squad.items.pubg;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.contest.squad.items.expandable.ExpandableSquadItem;
import com.quaberen.utils.ui.ResourceUtils;

import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PubgHeaderItem extends AbstractSectionableItem<PubgHeaderItem.PubgHeaderViewHolder, ExpandableSquadItem> {
    /**
     * Compared by equals and returned directly by hashCode, so two header rows with the same id
     * count as one item.
     */
    private final int itemId;
    private final boolean highlighted;

    public PubgHeaderItem(int itemId, boolean highlighted, @NotNull ExpandableSquadItem header) {
        // Passing the header to the superclass makes this row a child of that expandable squad
        // section.
        super(header);
        this.itemId = itemId;
        this.highlighted = highlighted;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof PubgHeaderItem && itemId == ((PubgHeaderItem)other).itemId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_team_player_header;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull PubgHeaderViewHolder holder, int position, @NotNull List<Object> payloads) {
        View itemView = holder.itemView;
        ConstraintLayout mainLayout = (ConstraintLayout)itemView.findViewById(ViewIds.mainLayout);
        Context context = itemView.getContext();
        // Both branches set a colour, so a recycled view never keeps the highlight of an earlier
        // row.
        mainLayout.setBackgroundColor(ResourceUtils.getColor(context, highlighted ? R.color.contest_card_bg : R.color.transparent));
    }

    @Override
    public int hashCode() {
        // Returning the id itself matches equals; an id of 7 hashes to 7.
        return this.itemId;
    }

    @NotNull
    @Override
    public PubgHeaderViewHolder createViewHolder(@NotNull View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new PubgHeaderViewHolder(view, adapter);
    }

    public static final class PubgHeaderViewHolder extends FlexibleViewHolder {
        public PubgHeaderViewHolder(@NotNull View view, @Nullable FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
