/*
 * Shows one contest entry as a row under a date header in a FlexibleAdapter list. The constructor
 * ties the entry to its DateHeaderItem section, and createViewHolder wraps views inflated from the
 * item_contest_withdrawal layout. bindViewHolder then fills the description, time, entry fee and
 * winnings from the held ContestMember. Equality follows the member id, so two items wrapping
 * records with the same id count as the same row.
 */
package com.quaberen.ui.payments.passbook.filter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.ContestMember;
import com.quaberen.utils.ui.ResourceUtils;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class ContestMemberItem extends AbstractSectionableItem<ContestMemberItem.ContestMemberViewHolder, DateHeaderItem> {
    private final ContestMember contestMember;

    /**
     * The header passed here becomes the section this row is grouped under; the member is kept and
     * read again on every bind.
     */
    public ContestMemberItem(ContestMember contestMember, DateHeaderItem passbookDateHeaderItem) {
        super(passbookDateHeaderItem);
        this.contestMember = contestMember;
    }

    /**
     * Equality and hashCode both use the member id only.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof ContestMemberItem) {
            ContestMemberItem contestMemberItem = (ContestMemberItem) other;
            return Intrinsics.areEqual(contestMember.getId(), contestMemberItem.contestMember.getId());
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ContestMemberViewHolder holder, int position, List<Object> payloads) {
        // Every label is written on each bind, including empty strings for missing amounts, so a
        // recycled view keeps no text from the row it showed before.
        View view = holder.itemView;

        TextView textViewDescription = view.findViewById(ViewIds.textViewDescription);
        ContestMember.Contest contest = contestMember.getContest();
        // With a contest id of 42 the text is the localized contest label followed by " #42".
        textViewDescription.setText(view.getContext().getString(R.string.contest) + " #" + (contest != null ? contest.getId() : null));

        TextView textViewTime = view.findViewById(ViewIds.textViewTime);
        textViewTime.setText(contestMember.getCreatedAtStrSmall());

        // The entry fee is set when a paid amount exists; otherwise the fee text is cleared.
        TextView textViewEntryFees = view.findViewById(ViewIds.textViewEntryFees);
        if (contestMember.getPaidAmount() != null) {
            // A paid amount of 50 is turned into a double and formatted by
            // ResourceUtils.formatAmount. formatCurrency wraps the result, and it is placed after
            // the entry label and a colon.
            textViewEntryFees.setText(view.getContext().getString(R.string.entry) + ": " + ResourceUtils.formatCurrency(view.getContext(), ResourceUtils.formatAmount(contestMember.getPaidAmount().doubleValue())));
        } else {
            textViewEntryFees.setText("");
        }

        // Likewise the amount is cleared when there are no winnings.
        TextView textViewAmount = view.findViewById(ViewIds.textViewAmount);
        if (contestMember.getWinningAmount() != null) {
            textViewAmount.setText(ResourceUtils.formatCurrency(view.getContext(), ResourceUtils.formatAmount(contestMember.getWinningAmount().doubleValue())));
        } else {
            textViewAmount.setText("");
        }
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id, which matches equals, since areEqual also treats
        // two null ids as equal.
        return Objects.hashCode(contestMember.getId());
    }

    @Override
    public ContestMemberViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new ContestMemberViewHolder(view, adapter);
    }

    public final ContestMember getContestMember() {
        return contestMember;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_contest_withdrawal;
    }

    public static final class ContestMemberViewHolder extends FlexibleViewHolder {
        public ContestMemberViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

}
