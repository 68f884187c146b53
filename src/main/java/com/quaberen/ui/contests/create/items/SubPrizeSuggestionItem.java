/*
 * Shows one suggested prize row with its rank, currency-formatted winnings and percentage share,
 * read from the Prize given to the constructor. Equality and hashing both follow that prize, so
 * the adapter can match rows holding equal prizes. Unbinding resets the three text views that
 * binding fills.
 */
package com.quaberen.ui.contests.create.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Prize;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SubPrizeSuggestionItem extends AbstractFlexibleItem<SubPrizeSuggestionItem.ViewHolder> {
    private final Prize prize;

    public SubPrizeSuggestionItem(Prize prize) {
        this.prize = prize;
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Two instances compare equal when they hold equal prizes, matching hashCode.
        return obj instanceof SubPrizeSuggestionItem && this.prize.equals(((SubPrizeSuggestionItem) obj).prize);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        TextView textView = (FPTextView) view.findViewById(ViewIds.textViewRank);
        // prize must be non-null, as equals, hashCode and binding all dereference it.
        textView.setText(prize.getRankText());
        TextView textView2 = (FPTextView) view.findViewById(ViewIds.textViewWinnings);
        Context context = view.getContext();
        // Winnings go through ResourceUtils.formatCurrency with the view's context, while rank and
        // percent are shown as the prize already formats them.
        textView2.setText(ResourceUtils.formatCurrency(context, prize.getWinnings()));
        TextView textView3 = (FPTextView) view.findViewById(ViewIds.textViewPrize);
        textView3.setText(prize.getPercentText());
    }

    @Override
    public int hashCode() {
        return this.prize.hashCode();
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position) {
        // The superclass runs first; when the holder is null, nothing else is reset.
        super.unbindViewHolder((FlexibleAdapter) adapter, holder, position);
        View view = holder != null ? holder.itemView : null;
        // Each of the three text views written by bindViewHolder is passed to ViewUtils.reset, so
        // none is skipped when the holder is unbound.
        if (view != null) {
            FPTextView textView = (FPTextView) view.findViewById(ViewIds.textViewRank);
            ViewUtils.reset(textView);
            FPTextView textView2 = (FPTextView) view.findViewById(ViewIds.textViewWinnings);
            ViewUtils.reset(textView2);
            FPTextView textView3 = (FPTextView) view.findViewById(ViewIds.textViewPrize);
            ViewUtils.reset(textView3);
        }
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    @Override
    public int getLayoutRes() {
        // This layout id is also the item's default view type in FlexibleAdapter.
        return R.layout.item_sub_prize_suggestion;
    }
}
