/*
 * Shows one animated view-all entry in a round's horizontal list. It carries the round id that
 * RoundItem's click handler passes on to the view-all screen. Binding starts the animation and
 * unbinding cancels it, so a reused row does not keep playing it. All instances are equal and
 * share one hash, whatever their round id.
 */
package com.quaberen.ui.contestdetailsoverview.items3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.lottie.LottieView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class ViewAllMatchesItem extends AbstractFlexibleItem<ViewAllMatchesItem.ViewAllMatchesViewHolder> {

    /**
     * Read only by the click handler; it takes no part in equality or hashing.
     */
    private final int roundId;

    public ViewAllMatchesItem(int roundId) {
        this.roundId = roundId;
    }

    public final int getRoundId() {
        return roundId;
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores roundId, which matches the class-wide constant returned by hashCode.
        return o instanceof ViewAllMatchesItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewAllMatchesViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        LottieView lottieView = itemView.findViewById(ViewIds.lottieView);
        // The animation is started again on every bind, including when a row is reused.
        lottieView.playAnimation();
    }

    @Override
    public int hashCode() {
        return ViewAllMatchesItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_round_view_all_matches;
    }

    @Override
    public ViewAllMatchesViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewAllMatchesViewHolder(view, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewAllMatchesViewHolder holder, int position) {
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView instanceof View) {
                LottieView lottieView = itemView.findViewById(ViewIds.lottieView);
                // The animation is cancelled only when the view is found in the row.
                if (lottieView != null) {
                    lottieView.cancelAnimation();
                }
            }
        }
        // The library's own unbind runs after the animation has been stopped.
        super.unbindViewHolder(adapter, holder, position);
    }

    public static final class ViewAllMatchesViewHolder extends FlexibleViewHolder {

        public ViewAllMatchesViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }

    }
}
