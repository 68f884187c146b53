/*
 * Renders one contest summary row in a FlexibleAdapter list: prize pool, winner count, a fill
 * progress bar and spots-left text. The item stores the contest and a context given at
 * construction. createViewHolder optionally pads the row, bindViewHolder fills the views on every
 * bind, and unbindViewHolder clears the texts before the library's own unbind runs. Constant
 * equality and hashing make any two instances count as the same item when the adapter compares
 * lists.
 */
package com.quaberen.contest.item;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class ContestDetailsItem extends AbstractFlexibleItem<ContestDetailsItem.ContestDetailsViewHolder> {

    private final Context context;
    private final Contest contest;
    /**
     * When true, createViewHolder pads all four sides of the row by the scaled small padding; when
     * false, the layout's own padding stays.
     */
    private final boolean paddingEnabled;
    private CharSequence prizeSummary;

    public ContestDetailsItem(Context context, Contest contest, boolean paddingEnabled) {
        this.context = context;
        this.contest = contest;
        this.paddingEnabled = paddingEnabled;
        // Computed once at construction; the bound views never show it.
        prizeSummary = ContestDetailsBuilder.formatMembersCount(context, contest);
    }

    /**
     * Any two instances are equal regardless of contest, so the adapter treats a replacement as
     * the same row; hashCode is constant to agree with it.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof ContestDetailsItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestDetailsViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        FPTextView textViewPrizePool = itemView.findViewById(ViewIds.textViewPrizePool);
        Context context = itemView.getContext();
        textViewPrizePool.setText(ResourceUtils.formatPrize(context, contest.getPrizeAmount()));
        FPTextView textViewWinners = itemView.findViewById(ViewIds.textViewWinners);
        textViewWinners.setText(String.valueOf(contest.getWinnerCount()));
        // Both counts are boxed Integers and may be null, so the progress expression below checks
        // them before unboxing.
        Integer membersCount = contest.getMembersCount();
        Integer membersLimit = contest.getMembersLimit();
        ProgressBar progressBarContests = itemView.findViewById(ViewIds.progressBarContests);
        // Progress is a percentage with integer division: 37 of 50 members gives 3700 / 50 = 74.
        // Either count being null, or a limit of zero, gives 0.
        progressBarContests.setProgress((membersCount != null && membersLimit != null && membersLimit != 0) ? (membersCount * 100) / membersLimit : 0);
        FPTextView textViewSpotsLeft = itemView.findViewById(ViewIds.textViewSpotsLeft);
        ViewUtils.bindText(textViewSpotsLeft, contest.getMembersLeftText());
        // The background depends on the host. Inside ContestDetailsOverviewActivity the row gets
        // the card color, and anywhere else it is transparent. Both branches set a color, so a
        // recycled view never keeps the previous host's background.
        if (itemView.getContext() instanceof ContestDetailsOverviewActivity) {
            Context context1 = itemView.getContext();
            itemView.setBackgroundColor(ResourceUtils.getColorCompat(context1, R.color.contest_card_bg));
        } else {
            Context context1 = itemView.getContext();
            itemView.setBackgroundColor(ResourceUtils.getColorCompat(context1, R.color.transparent));
        }
    }

    @Override
    public int hashCode() {
        return ContestDetailsItem.class.hashCode();
    }

    @Override
    public ContestDetailsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // Padding is applied once, when the holder is created rather than on each bind. It uses
        // the context passed to the constructor, not the view's context, and the same scaled
        // padding_small value for left, top, right and bottom.
        if (paddingEnabled) {
            if (view != null)
                view.setPadding(ResourceUtils.scaleDimension(context, context.getResources().getDimensionPixelOffset(R.dimen.padding_small)),
                        ResourceUtils.scaleDimension(context, context.getResources().getDimensionPixelOffset(R.dimen.padding_small)),
                        ResourceUtils.scaleDimension(context, context.getResources().getDimensionPixelOffset(R.dimen.padding_small)),
                        ResourceUtils.scaleDimension(context, context.getResources().getDimensionPixelOffset(R.dimen.padding_small)));
        }
        return new ContestDetailsViewHolder(view, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestDetailsViewHolder holder, int position) {
        // Only the three text views are cleared. The progress bar and background need no reset
        // because every bind sets them again.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                FPTextView textViewPrizePool = itemView.findViewById(ViewIds.textViewPrizePool);
                ViewUtils.clearText(textViewPrizePool);
                FPTextView textViewWinners = itemView.findViewById(ViewIds.textViewWinners);
                ViewUtils.clearText(textViewWinners);
                FPTextView textViewSpotsLeft = itemView.findViewById(ViewIds.textViewSpotsLeft);
                ViewUtils.clearText(textViewSpotsLeft);
            }
        }
        // The library's unbind is called after the clearing so that its own cleanup still runs on
        // every unbind.
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_details;
    }

    /**
     * A plain holder with no fields. The item's bind and unbind methods look up every view by id
     * each time.
     */
    public static final class ContestDetailsViewHolder extends FlexibleViewHolder {
        public ContestDetailsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
