/*
 * Binds a manager's squad-composition footer: how many players can bat, keep and bowl, plus a
 * yes/no for whether the team is valid. The typed bindViewHolder fills four text views from the
 * manager's Combination and getValidTeam. The typed unbindViewHolder clears the same four views so
 * a recycled holder carries nothing over. The raw adapter callbacks only cast and delegate, and
 * equals and hashCode both depend on the manager id.
 */
package com.quaberen.ui.auction.squad.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.auction.Manager;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentSquadFooterItem extends AbstractFlexibleItem {
    private final Manager manager;

    public CurrentSquadFooterItem(Manager manager) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        this.manager = manager;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // Casts to the holder type that this item's createViewHolder builds; any other holder type
        // throws ClassCastException.
        bindViewHolder(adapter, (CurrentSquadFooterViewHolder) holder, position, payloads);
    }

    @Override
    public boolean equals(Object obj) {
        // Items for the same manager id are equal regardless of their combination or validity
        // values.
        return (obj instanceof CurrentSquadFooterItem) && this.manager.getId() == ((CurrentSquadFooterItem) obj).manager.getId();
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CurrentSquadFooterViewHolder currentSquadFooterViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(currentSquadFooterViewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        View view = currentSquadFooterViewHolder.itemView;
        // Each findViewById result is null-checked through Intrinsics, so a layout without one of
        // these ids fails at bind time with a NullPointerException that names the view.
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        FPTextView canBatView = (FPTextView) view.findViewById(ViewIds.textViewCanBat);
        Intrinsics.checkNotNullExpressionValue(canBatView, "holder.itemView.textViewCanBat");
        Manager.Combination combination = this.manager.getCombination();
        // Precondition: the manager must carry a Combination. If it does not, checkNotNull throws
        // NullPointerException before the can-bat text is set.
        Intrinsics.checkNotNull(combination);
        canBatView.setText(String.valueOf(combination.getBat()));
        View view2 = currentSquadFooterViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
        FPTextView canKeepView = (FPTextView) view2.findViewById(ViewIds.textViewCanKeep);
        Intrinsics.checkNotNullExpressionValue(canKeepView, "holder.itemView.textViewCanKeep");
        // getCombination is read again and checked again for each field rather than held in one
        // local.
        Manager.Combination combination2 = this.manager.getCombination();
        Intrinsics.checkNotNull(combination2);
        canKeepView.setText(String.valueOf(combination2.getKeep()));
        View view3 = currentSquadFooterViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view3, "holder.itemView");
        FPTextView canBowlView = (FPTextView) view3.findViewById(ViewIds.textViewCanBowl);
        Intrinsics.checkNotNullExpressionValue(canBowlView, "holder.itemView.textViewCanBowl");
        Manager.Combination combination3 = this.manager.getCombination();
        Intrinsics.checkNotNull(combination3);
        canBowlView.setText(String.valueOf(combination3.getBowl()));
        // setText with a resource id lets the text view resolve R.string.yes or R.string.no
        // itself, chosen by getValidTeam.
        View view4 = currentSquadFooterViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view4, "holder.itemView");
        ((FPTextView) view4.findViewById(ViewIds.textViewBalanced)).setText(this.manager.getValidTeam() ? R.string.yes : R.string.no);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.manager.getId());
    }

    public CurrentSquadFooterViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new CurrentSquadFooterViewHolder(view, adapter);
    }

    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, CurrentSquadFooterViewHolder currentSquadFooterViewHolder, int position) {
        Intrinsics.checkNotNullParameter(currentSquadFooterViewHolder, "holder");
        // Base unbinding runs first, then each of the four views that bind fills is reset with
        // ViewUtils.clear, including the yes/no view.
        super.unbindViewHolder((FlexibleAdapter) adapter, currentSquadFooterViewHolder, position);
        View view = currentSquadFooterViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "holder.itemView");
        FPTextView canBatView = (FPTextView) view.findViewById(ViewIds.textViewCanBat);
        Intrinsics.checkNotNullExpressionValue(canBatView, "holder.itemView.textViewCanBat");
        ViewUtils.clear(canBatView);
        View view2 = currentSquadFooterViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view2, "holder.itemView");
        FPTextView canKeepView = (FPTextView) view2.findViewById(ViewIds.textViewCanKeep);
        Intrinsics.checkNotNullExpressionValue(canKeepView, "holder.itemView.textViewCanKeep");
        ViewUtils.clear(canKeepView);
        View view3 = currentSquadFooterViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view3, "holder.itemView");
        FPTextView canBowlView = (FPTextView) view3.findViewById(ViewIds.textViewCanBowl);
        Intrinsics.checkNotNullExpressionValue(canBowlView, "holder.itemView.textViewCanBowl");
        ViewUtils.clear(canBowlView);
        View view4 = currentSquadFooterViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view4, "holder.itemView");
        FPTextView balancedView = (FPTextView) view4.findViewById(ViewIds.textViewBalanced);
        Intrinsics.checkNotNullExpressionValue(balancedView, "holder.itemView.textViewBalanced");
        ViewUtils.clear(balancedView);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        // Casts to the holder type that this item's createViewHolder builds; any other holder type
        // throws ClassCastException.
        unbindViewHolder(adapter, (CurrentSquadFooterViewHolder) holder, position);
    }

    @Override
    public int getLayoutRes() {
        // The layout must hold textViewCanBat, textViewCanKeep, textViewCanBowl and
        // textViewBalanced.
        return R.layout.item_current_squad_footer;
    }

    /**
     * A static nested holder with no state of its own; the item does all view lookups on each bind
     * and unbind.
     */
    public static final class CurrentSquadFooterViewHolder extends FlexibleViewHolder {
        public CurrentSquadFooterViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
