/*
 * Provides a single decorative header row for a team list that shows the PUBG contest icon and
 * holds no data of its own. Every TeamHeaderItem equals every other and all share one hash, so the
 * adapter treats any two instances as the same item. The optional parent header, set at
 * construction or through setHeader and read back by getHeader, lets the row sit inside another
 * section.
 */
package com.quaberen.contest.squad.items.expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.widgets.FPImageView;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.flexibleadapter.items.ISectionable;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TeamHeaderItem extends AbstractFlexibleItem<TeamHeaderItem.TeamHeaderViewHolder> implements ISectionable<TeamHeaderItem.TeamHeaderViewHolder, IHeader<?>> {
    /**
     * Optional enclosing header; null when the row stands alone.
     */
    private IHeader<?> parentItem;

    @Override
    public boolean equals(@Nullable Object other) {
        // Any TeamHeaderItem equals any other, whatever its parent header, because no field is
        // compared.
        return other instanceof TeamHeaderItem;
    }

    /**
     * Setter for the parent item, paired with getHeader() as the getter.
     */
    @Override
    public void setHeader(@Nullable IHeader<?> parentItem) {
        this.parentItem = parentItem;
    }

    @Nullable
    @Override
    public IHeader<?> getHeader() {
        return this.parentItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_team_header;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull TeamHeaderViewHolder holder, int position, @NotNull List<Object> payloads) {
        View itemView = holder.itemView;
        ((FPImageView)itemView.findViewById(ViewIds.imageViewContestIcon)).setImage(ContestDetailsBuilder.getContestIconRes(ContestType.PUBG_CONTEST));
    }

    @Override
    public int hashCode() {
        // Hashing the class itself gives every instance the same value, which keeps hashCode
        // consistent with equals.
        return TeamHeaderItem.class.hashCode();
    }

    @NotNull
    @Override
    public TeamHeaderViewHolder createViewHolder(@NotNull View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new TeamHeaderViewHolder(view, adapter);
    }

    public TeamHeaderItem(@Nullable IHeader<?> parentItem) {
        super();
        this.parentItem = parentItem;
    }

    public TeamHeaderItem() {
        // Builds a header with no parent.
        this(null);
    }

    // Default-argument constructor: bit 1 of the mask selects a null parent item.
    public TeamHeaderItem(IHeader parentItem, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : parentItem);
    }

    public static final class TeamHeaderViewHolder extends FlexibleViewHolder {
        public TeamHeaderViewHolder(@NotNull View view, @Nullable FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
