package com.quaberen.contest.squad.items.expandable;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder;
import com.quaberen.utils.helpers.contest.ContestType;
import com.quaberen.utils.widgets.FPImageView;

import j.a.b.i.c;
import j.a.b.i.h_2;
import j.a.b.i.i_2;
import j.a.b.i.j_2;
import j.a.c.d;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Single header at the top of the squad list. Every instance is equal to every other, and all
 * share one class-based hash, so the list keeps at most one.
 */
public final class TeamHeaderItem extends c<TeamHeaderItem.TeamHeaderViewHolder> implements j_2<TeamHeaderItem.TeamHeaderViewHolder, i_2<?>> {
    private i_2<?> parentItem;

    @Override
    public boolean equals(@Nullable Object other) {
        return other instanceof TeamHeaderItem;
    }

    /**
     * Setter for the parent item, paired with g() as the getter.
     */
    @Override
    public void f(@Nullable i_2<?> parentItem) {
        this.parentItem = parentItem;
    }

    @Nullable
    @Override
    public i_2<?> g() {
        return this.parentItem;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_team_header;
    }

    @Override
    public void bindViewHolder(@NotNull j.a.b.b<h_2<RecyclerView.d0>> adapter, @NotNull TeamHeaderViewHolder holder, int position, @NotNull List<Object> payloads) {
        View itemView = holder.itemView;
        ((FPImageView)itemView.findViewById(ViewIds.imageViewContestIcon)).setImage(ContestDetailsBuilder.getContestIconRes(ContestType.PUBG_CONTEST));
    }

    @Override
    public int hashCode() {
        return TeamHeaderItem.class.hashCode();
    }

    @NotNull
    @Override
    public TeamHeaderViewHolder createViewHolder(@NotNull View view, @NotNull j.a.b.b<h_2<RecyclerView.d0>> adapter) {
        return new TeamHeaderViewHolder(view, adapter);
    }

    public TeamHeaderItem(@Nullable i_2<?> parentItem) {
        super();
        this.parentItem = parentItem;
    }

    // Default-argument constructor: bit 1 of the mask selects a null parent item.
    public TeamHeaderItem(i_2 parentItem, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : parentItem);
    }

    public static final class TeamHeaderViewHolder extends d {
        public TeamHeaderViewHolder(@NotNull View view, @Nullable j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
