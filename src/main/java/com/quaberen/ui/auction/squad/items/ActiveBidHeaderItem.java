/*
 * Binds one manager's active-bid summary into a header row: the bid count, the total bid amount
 * and the remaining budget, with both money values shown in thousands and a K suffix. The raw
 * FlexibleAdapter callbacks cast the holder and delegate to typed overloads. Those overloads read
 * the manager's ActiveBidsInfo again for each field. Unbinding clears the same three views so that
 * a recycled row carries no stale figures. Equality and hash depend only on the manager id.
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

import java.text.MessageFormat;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveBidHeaderItem extends AbstractFlexibleItem {
    private final Manager manager;

    public ActiveBidHeaderItem(Manager manager) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        this.manager = manager;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // Casts to the holder type that this item's createViewHolder builds; any other holder type
        // throws ClassCastException.
        bindViewHolder(adapter, (ActiveBidHeaderViewHolder) holder, position, payloads);
    }

    @Override
    public boolean equals(Object obj) {
        // Two headers for the same manager id compare equal even when their bid figures differ,
        // which matches hashCode below.
        return (obj instanceof ActiveBidHeaderItem) && this.manager.getId() == ((ActiveBidHeaderItem) obj).manager.getId();
    }

    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ActiveBidHeaderViewHolder activeBidHeaderViewHolder, int position, List<Object> payloads) {
        Integer bidAmount;
        Intrinsics.checkNotNullParameter(activeBidHeaderViewHolder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        View view = activeBidHeaderViewHolder.itemView;
        FPTextView bidsView = (FPTextView) view.findViewById(ViewIds.textViewBids);
        Intrinsics.checkNotNullExpressionValue(bidsView, "textViewBids");
        Manager.ActiveBidsInfo activeBidsInfo = this.manager.getActiveBidsInfo();
        // With no ActiveBidsInfo the count argument is null rather than a number; each of the
        // three fields makes its own getActiveBidsInfo call and repeats its own null check.
        bidsView.setText(String.valueOf(activeBidsInfo != null ? Integer.valueOf(activeBidsInfo.getActiveBidCount()) : null));
        FPTextView bidAmountView = (FPTextView) view.findViewById(ViewIds.textViewBidAmount);
        Intrinsics.checkNotNullExpressionValue(bidAmountView, "textViewBidAmount");
        Object[] bidAmountArgs = new Object[1];
        Manager.ActiveBidsInfo activeBidsInfo2 = this.manager.getActiveBidsInfo();
        if (activeBidsInfo2 != null) {
            // Integer division truncates toward zero, so 2,499,999 becomes 2499, which
            // MessageFormat prints with default-locale grouping, e.g. "2,499K" in an English
            // locale.
            bidAmount = Integer.valueOf(activeBidsInfo2.getBidAmount() / 1000);
        } else {
            bidAmount = null;
        }
        bidAmountArgs[0] = bidAmount;
        bidAmountView.setText(MessageFormat.format("{0}K", bidAmountArgs));
        FPTextView budgetView = (FPTextView) view.findViewById(ViewIds.textViewBudget);
        Intrinsics.checkNotNullExpressionValue(budgetView, "textViewBudget");
        Object[] budgetArgs = new Object[1];
        Manager.ActiveBidsInfo activeBidsInfo3 = this.manager.getActiveBidsInfo();
        // Remaining budget follows the same rule: 150,000 gives 150 and the text "150K", and any
        // non-negative amount below 1,000 shows as "0K".
        budgetArgs[0] = activeBidsInfo3 != null ? Integer.valueOf(activeBidsInfo3.getRemainingBudget() / 1000) : null;
        budgetView.setText(MessageFormat.format("{0}K", budgetArgs));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.manager.getId());
    }

    public ActiveBidHeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        return new ActiveBidHeaderViewHolder(view, adapter);
    }

    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ActiveBidHeaderViewHolder activeBidHeaderViewHolder, int position) {
        Intrinsics.checkNotNullParameter(activeBidHeaderViewHolder, "holder");
        // Base unbinding runs first, then the three text views are reset with ViewUtils.clear
        // because holders are reused for other rows.
        super.unbindViewHolder((FlexibleAdapter) adapter, activeBidHeaderViewHolder, position);
        View view = activeBidHeaderViewHolder.itemView;
        FPTextView bidsView = (FPTextView) view.findViewById(ViewIds.textViewBids);
        Intrinsics.checkNotNullExpressionValue(bidsView, "textViewBids");
        ViewUtils.clear(bidsView);
        FPTextView bidAmountView = (FPTextView) view.findViewById(ViewIds.textViewBidAmount);
        Intrinsics.checkNotNullExpressionValue(bidAmountView, "textViewBidAmount");
        ViewUtils.clear(bidAmountView);
        FPTextView budgetView = (FPTextView) view.findViewById(ViewIds.textViewBudget);
        Intrinsics.checkNotNullExpressionValue(budgetView, "textViewBudget");
        ViewUtils.clear(budgetView);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        unbindViewHolder(adapter, (ActiveBidHeaderViewHolder) holder, position);
    }

    @Override
    public int getLayoutRes() {
        // The layout must contain textViewBids, textViewBidAmount and textViewBudget; each lookup
        // in bind and unbind fails fast with a NullPointerException that names the missing view.
        return R.layout.item_active_bid_header;
    }

    /**
     * This is an inner (non-static) class, so each holder is tied to the item instance whose
     * createViewHolder built it.
     */
    public final class ActiveBidHeaderViewHolder extends FlexibleViewHolder {
        public ActiveBidHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
