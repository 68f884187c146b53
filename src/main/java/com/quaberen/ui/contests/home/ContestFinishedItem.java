/*
 * A list item for a finished contest that shows the prize pool, entry fee, winner count and a
 * members line, and paints a highlighted or transparent background. The constructor uses its
 * Context only to build the members text once. It colors the member count red, then appends " / "
 * and the limit. Binding reuses that stored text and reads the other values from the contest each
 * time. Every instance equals every other and hashes to one constant, so the adapter treats any
 * two as the same item regardless of contest.
 */
package com.quaberen.ui.contests.home;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class ContestFinishedItem extends AbstractFlexibleItem<ContestFinishedItem.ContestFinishedViewHolder> {

    private final Contest contest;
    /**
     * Chosen at construction; picks the container background on every bind.
     */
    private final boolean isHighlighted;
    /**
     * Assigned only in the constructor, so the count shown does not follow later changes to the
     * contest's member count.
     */
    private CharSequence membersText;

    public ContestFinishedItem(Context context, Contest contest, boolean isHighlighted) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(contest, "contest");
        this.contest = contest;
        this.isHighlighted = isHighlighted;
        com.quaberen.utils.widgets.text.span.SpannableBuilder spannableBuilder = new com.quaberen.utils.widgets.text.span.SpannableBuilder();
        // Example: 12 members with a limit of 50 yields "12 / 50", with only "12" styled.
        String members = String.valueOf(contest.getMembersCount());
        com.quaberen.utils.widgets.text.span.SpanStyle membersStyle = new com.quaberen.utils.widgets.text.span.SpanStyle();
        // The color is resolved from the constructor's context, not the one in use at bind time.
        membersStyle.setTextColor(ContextCompat.getColor(context, R.color.text_red));
        spannableBuilder.appendStyled(members, membersStyle);
        spannableBuilder.append(" / ");
        spannableBuilder.append(String.valueOf(contest.getMembersLimit()));
        this.membersText = spannableBuilder.build();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_finished_details;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContestFinishedItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestFinishedViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewPrizePool = itemView.findViewById(ViewIds.textViewPrizePool);
        Intrinsics.checkNotNullExpressionValue(textViewPrizePool, "textViewPrizePool");
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The amount goes to formatAmount as a string together with the item view's context.
        textViewPrizePool.setText(ResourceUtils.formatAmount(context, String.valueOf(contest.getPrizeAmount())));

        FPTextView textViewEntryFee = itemView.findViewById(ViewIds.textViewEntryFee);
        Intrinsics.checkNotNullExpressionValue(textViewEntryFee, "textViewEntryFee");
        Context context2 = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        // Entry fee is formatted the same way as the prize pool.
        textViewEntryFee.setText(ResourceUtils.formatAmount(context2, String.valueOf(contest.getEntryFee())));

        FPTextView textViewWinners = itemView.findViewById(ViewIds.textViewWinners);
        Intrinsics.checkNotNullExpressionValue(textViewWinners, "textViewWinners");
        // Winner count is shown as a bare number, with no formatting.
        textViewWinners.setText(String.valueOf(contest.getWinnerCount()));

        FPTextView textViewMembers = itemView.findViewById(ViewIds.textViewMembers);
        Intrinsics.checkNotNullExpressionValue(textViewMembers, "textViewMembers");
        // Reuses the styled text built once in the constructor rather than rebuilding it per bind.
        textViewMembers.setText(this.membersText);

        // Both branches set a background because holders are recycled. A view last bound as
        // highlighted would otherwise keep the card color.
        if (this.isHighlighted) {
            FrameLayout frameLayout = itemView.findViewById(ViewIds.frameLayoutContainer);
            Context context3 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "context");
            frameLayout.setBackgroundColor(ResourceUtils.getColorCompat(context3, R.color.contest_card_bg));
            return;
        }
        // The non-highlighted path resets the container to transparent.
        FrameLayout frameLayout2 = itemView.findViewById(ViewIds.frameLayoutContainer);
        Context context4 = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "context");
        frameLayout2.setBackgroundColor(ResourceUtils.getColorCompat(context4, R.color.transparent));
    }

    @Override
    public int hashCode() {
        // Constant, matching equals, which ignores the contest and text.
        return ContestFinishedItem.class.hashCode();
    }

    @Override
    public ContestFinishedViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestFinishedViewHolder(view, adapter);
    }

    public static final class ContestFinishedViewHolder extends FlexibleViewHolder {
        public ContestFinishedViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
