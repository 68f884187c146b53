package com.quaberen.ui.auction.squad.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.auction.Manager;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.b;
import j.a.b.i.h_2;
import j.a.c.d;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Footer row showing how many batting, keeping and bowling picks the combination allows, and
 * whether the team is valid.
 */
public final class CurrentSquadFooterItem extends j.a.b.i.c {
    private final Manager manager;

    public CurrentSquadFooterItem(Manager manager) {
        k_2.e(manager, "manager");
        this.manager = manager;
    }

    @Override
    public void bindViewHolder(b adapter, RecyclerView.d0 holder, int i, List list) {
        bindViewHolder(adapter, (CurrentSquadFooterViewHolder) holder, i, list);
    }

    @Override
    public boolean equals(Object obj) {
        // Matched by manager id only, the same rule as the other manager rows.
        return (obj instanceof CurrentSquadFooterItem) && this.manager.getId() == ((CurrentSquadFooterItem) obj).manager.getId();
    }

    public void bindViewHolder(b<h_2<?>> adapter, CurrentSquadFooterViewHolder currentSquadFooterViewHolder, int i, List<? extends Object> list) {
        k_2.e(currentSquadFooterViewHolder, "holder");
        k_2.e(list, "payloads");
        View view = currentSquadFooterViewHolder.itemView;
        k_2.d(view, "holder.itemView");
        FPTextView canBatView = (FPTextView) view.findViewById(ViewIds.textViewCanBat);
        k_2.d(canBatView, "holder.itemView.textViewCanBat");
        Manager.Combination combination = this.manager.getCombination();
        // Throws when the manager has no combination; this binding expects one to be present.
        k_2.c(combination);
        canBatView.setText(String.valueOf(combination.getBat()));
        View view2 = currentSquadFooterViewHolder.itemView;
        k_2.d(view2, "holder.itemView");
        FPTextView canKeepView = (FPTextView) view2.findViewById(ViewIds.textViewCanKeep);
        k_2.d(canKeepView, "holder.itemView.textViewCanKeep");
        Manager.Combination combination2 = this.manager.getCombination();
        k_2.c(combination2);
        canKeepView.setText(String.valueOf(combination2.getKeep()));
        View view3 = currentSquadFooterViewHolder.itemView;
        k_2.d(view3, "holder.itemView");
        FPTextView canBowlView = (FPTextView) view3.findViewById(ViewIds.textViewCanBowl);
        k_2.d(canBowlView, "holder.itemView.textViewCanBowl");
        Manager.Combination combination3 = this.manager.getCombination();
        k_2.c(combination3);
        canBowlView.setText(String.valueOf(combination3.getBowl()));
        View view4 = currentSquadFooterViewHolder.itemView;
        k_2.d(view4, "holder.itemView");
        ((FPTextView) view4.findViewById(ViewIds.textViewBalanced)).setText(this.manager.getValidTeam() ? R.string.yes : R.string.no);
    }

    @Override
    public int hashCode() {
        return this.manager.hashCode();
    }

    public CurrentSquadFooterViewHolder createViewHolder(View view, b<h_2<?>> adapter) {
        k_2.e(view, "view");
        return new CurrentSquadFooterViewHolder(view, adapter);
    }

    /**
     * Clears every field that bind sets, so recycled views start empty.
     */
    public void unbindViewHolder(b<h_2<?>> adapter, CurrentSquadFooterViewHolder currentSquadFooterViewHolder, int i) {
        k_2.e(currentSquadFooterViewHolder, "holder");
        super.unbindViewHolder((b) adapter, currentSquadFooterViewHolder, i);
        View view = currentSquadFooterViewHolder.itemView;
        k_2.d(view, "holder.itemView");
        FPTextView canBatView = (FPTextView) view.findViewById(ViewIds.textViewCanBat);
        k_2.d(canBatView, "holder.itemView.textViewCanBat");
        ViewUtils.clear(canBatView);
        View view2 = currentSquadFooterViewHolder.itemView;
        k_2.d(view2, "holder.itemView");
        FPTextView canKeepView = (FPTextView) view2.findViewById(ViewIds.textViewCanKeep);
        k_2.d(canKeepView, "holder.itemView.textViewCanKeep");
        ViewUtils.clear(canKeepView);
        View view3 = currentSquadFooterViewHolder.itemView;
        k_2.d(view3, "holder.itemView");
        FPTextView canBowlView = (FPTextView) view3.findViewById(ViewIds.textViewCanBowl);
        k_2.d(canBowlView, "holder.itemView.textViewCanBowl");
        ViewUtils.clear(canBowlView);
        View view4 = currentSquadFooterViewHolder.itemView;
        k_2.d(view4, "holder.itemView");
        FPTextView balancedView = (FPTextView) view4.findViewById(ViewIds.textViewBalanced);
        k_2.d(balancedView, "holder.itemView.textViewBalanced");
        ViewUtils.clear(balancedView);
    }

    @Override
    public void unbindViewHolder(b adapter, RecyclerView.d0 holder, int i) {
        unbindViewHolder(adapter, (CurrentSquadFooterViewHolder) holder, i);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_current_squad_footer;
    }

    public static final class CurrentSquadFooterViewHolder extends d {
        public CurrentSquadFooterViewHolder(View view, b<?> adapter) {
            super(view, adapter);
        }
    }
}
