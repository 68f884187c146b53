/*
 * A data-free row holding a view-all button for a FlexibleAdapter list. Bind does nothing, and
 * constant equality and hashing make every instance the same item. The holder sets itself as the
 * button's click listener, so taps go through the onClick it inherits from FlexibleViewHolder, the
 * holder's own click handling, instead of a separate handler.
 */
package com.quaberen.contest.item;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class ViewAllGamesItem extends AbstractFlexibleItem<ViewAllGamesItem.ViewAllGamesViewHolder> {

    @Override
    public boolean equals(Object other) {
        return other instanceof ViewAllGamesItem;
    }

    /**
     * Nothing needs binding: the layout is static, and the button's listener is set once in the
     * holder's constructor.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewAllGamesViewHolder holder, int position, List<Object> payloads) {
    }

    @Override
    public int hashCode() {
        return ViewAllGamesItem.class.hashCode();
    }

    @Override
    public ViewAllGamesViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewAllGamesViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_view_all_games;
    }

    public static final class ViewAllGamesViewHolder extends FlexibleViewHolder {
        public ViewAllGamesViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((MaterialButton) itemView.findViewById(ViewIds.buttonViewAll)).setOnClickListener(this);
        }
    }
}
