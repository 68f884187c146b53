/*
 * Binds one redemption to a passbook row in a FlexibleAdapter list, grouped under a date header
 * item. The adapter asks getLayoutRes for the row layout, and createViewHolder wraps the inflated
 * view. bindViewHolder then fills the title, description, time, amount and status views from the
 * stored Redemption. Equality and hashing both depend only on the redemption id, so the adapter
 * treats two items for the same id as the same row. The status badge is styled per status value,
 * and the holder registers itself as the badge's click listener.
 */
package com.quaberen.ui.payments.passbook.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Redemption;
import com.quaberen.models.RedemptionType;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * The generic parameters tie each row to its own ViewHolder and to a DateHeaderItem header, so the
 * adapter can place the row beneath that header.
 */
public final class RedemptionItem extends AbstractSectionableItem<RedemptionItem.ViewHolder, DateHeaderItem> {

    /**
     * The only data the row holds, and every bound view reads from it. equals and hashCode call
     * getId on it without a check, so it must not be null.
     */
    private final Redemption redemption;

    /**
     * The header goes to the superclass, which keeps it as the section this row belongs to; the
     * redemption is kept as given.
     */
    public RedemptionItem(Redemption redemption, DateHeaderItem passbookDateHeaderItem) {
        super(passbookDateHeaderItem);
        this.redemption = redemption;
    }

    /**
     * Two items are equal when their redemption ids are equal. Intrinsics.areEqual treats two null
     * ids as equal and otherwise uses the id's equals. Amount, status and other fields are
     * ignored, so an item whose status changed still counts as the same row.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof RedemptionItem) {
            return Intrinsics.areEqual(this.redemption.getId(), ((RedemptionItem) other).redemption.getId());
        }
        return false;
    }

    /**
     * Sets every view of the row on each bind, because holders are recycled and any view left
     * untouched would keep an earlier row's data. The status block must stay last: each of its
     * branches returns, so code placed after the switch would never run for a non-null status.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, ViewHolder holder, int position, List<Object> payloads) {
        // Adapter, position and payloads are never read, so every bind is a full rebind from the
        // redemption.
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        FPTextView textViewTitle = (FPTextView) itemView.findViewById(ViewIds.textViewTitle);
        Intrinsics.checkNotNullExpressionValue(textViewTitle, "textViewTitle");
        // The title is the same withdrawal string for every redemption, whatever its type.
        textViewTitle.setText(itemView.getContext().getString(R.string.withdrawal));
        FPTextView textViewDescription = (FPTextView) itemView.findViewById(ViewIds.textViewDescription);
        Intrinsics.checkNotNullExpressionValue(textViewDescription, "textViewDescription");
        RedemptionType redemptionType = redemption.getRedemptionType();
        // A null redemption type passes null, which a TextView shows as empty, so a recycled row
        // does not keep an old description.
        textViewDescription.setText(redemptionType != null ? redemptionType.getName() : null);
        FPTextView textViewTime = (FPTextView) itemView.findViewById(ViewIds.textViewTime);
        Intrinsics.checkNotNullExpressionValue(textViewTime, "textViewTime");
        // The time text is used exactly as the model returns it; no formatting happens here.
        textViewTime.setText(redemption.getCreatedAtStrSmall());
         // When the amount is null the amount text is cleared, so a recycled holder does not keep
         // the previous row's amount; the colour below is always reset.
         Number amount = redemption.getAmount();
        if (amount != null) {
            // Works on the double value whatever Number subtype the amount is. formatAmount turns
            // it into text first, and formatCurrency then wraps that text using the row's context.
            double doubleValue = amount.doubleValue();
            FPTextView textViewAmount = (FPTextView) itemView.findViewById(ViewIds.textViewAmount);
            Intrinsics.checkNotNullExpressionValue(textViewAmount, "textViewAmount");
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            textViewAmount.setText(ResourceUtils.formatCurrency(context, ResourceUtils.formatAmount(doubleValue)));
        } else {
            FPTextView textViewAmount = (FPTextView) itemView.findViewById(ViewIds.textViewAmount);
            Intrinsics.checkNotNullExpressionValue(textViewAmount, "textViewAmount");
            textViewAmount.setText("");
        }
        FPTextView textViewAmount = (FPTextView) itemView.findViewById(ViewIds.textViewAmount);
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        textViewAmount.setTextColor(ResourceUtils.getColorCompat(context, R.color.primary_text));
        String status = redemption.getStatus();
        // A null status hides the badge and also strips its background and makes its text
        // transparent, so none of an earlier row's badge styling stays on the recycled view.
        if (status == null) {
            FPTextView textViewStatus = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
            Intrinsics.checkNotNullExpressionValue(textViewStatus, "textViewStatus");
            ViewUtils.hide(textViewStatus);
            FPTextView textViewStatus2 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
            Intrinsics.checkNotNullExpressionValue(textViewStatus2, "textViewStatus");
            textViewStatus2.setBackground(null);
            FPTextView textViewStatus3 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
            Context context2 = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            textViewStatus3.setTextColor(ResourceUtils.getColorCompat(context2, R.color.transparent));
        } else {
            // The hash only narrows the status to one candidate literal, and each case still
            // checks equals. A different string with the same hash therefore falls through to the
            // plain-text branch inside that case. Matching is case-sensitive: "approved" gets the
            // success styling, while "Approved" has a different hash and reaches default.
            switch (status.hashCode()) {
                case -682587753: {
                    // Shows the badge and takes background, text colour and text all from the
                    // pending resources; the text shown is the localized string, not the raw
                    // status.
                    if (status.equals("pending")) {
                        FPTextView textViewStatus4 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Intrinsics.checkNotNullExpressionValue(textViewStatus4, "textViewStatus");
                        ViewUtils.show(textViewStatus4);
                        FPTextView textViewStatus5 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Intrinsics.checkNotNullExpressionValue(textViewStatus5, "textViewStatus");
                        Context context2 = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context2, "context");
                        textViewStatus5.setBackground(ResourceUtils.getDrawableCompat(context2, R.drawable.passbook_status_pending_bg));
                        FPTextView textViewStatus6 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Context context3 = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "context");
                        textViewStatus6.setTextColor(ResourceUtils.getColorCompat(context3, R.color.passbook_status_pending));
                        FPTextView textViewStatus7 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Intrinsics.checkNotNullExpressionValue(textViewStatus7, "textViewStatus");
                        textViewStatus7.setText(itemView.getContext().getString(R.string.passbook_status_pending));
                        return;
                    }
                    // Reached when the hash matched but the string did not. It styles the badge
                    // the same way as the default branch: raw status text, no background, primary
                    // text colour.
                    FPTextView textViewStatus3 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Intrinsics.checkNotNullExpressionValue(textViewStatus3, "textViewStatus");
                    textViewStatus3.setText(redemption.getStatus());
                    FPTextView textViewStatus8 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Intrinsics.checkNotNullExpressionValue(textViewStatus8, "textViewStatus");
                    textViewStatus8.setBackground(null);
                    FPTextView textViewStatus9 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Context context4 = itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context4, "context");
                    textViewStatus9.setTextColor(ResourceUtils.getColorCompat(context4, R.color.primary_text));
                    return;
                }
                case -608496514: {
                    // A "rejected" status uses the failed background, colour and string; there is
                    // no separate rejected styling.
                    if (status.equals("rejected")) {
                        FPTextView textViewStatus10 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Intrinsics.checkNotNullExpressionValue(textViewStatus10, "textViewStatus");
                        ViewUtils.show(textViewStatus10);
                        FPTextView textViewStatus11 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Intrinsics.checkNotNullExpressionValue(textViewStatus11, "textViewStatus");
                        Context context5 = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context5, "context");
                        textViewStatus11.setBackground(ResourceUtils.getDrawableCompat(context5, R.drawable.passbook_status_failed_bg));
                        FPTextView textViewStatus12 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Context context6 = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context6, "context");
                        textViewStatus12.setTextColor(ResourceUtils.getColorCompat(context6, R.color.passbook_status_failed));
                        FPTextView textViewStatus13 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Intrinsics.checkNotNullExpressionValue(textViewStatus13, "textViewStatus");
                        textViewStatus13.setText(itemView.getContext().getString(R.string.passbook_status_failed));
                        return;
                    }
                    // Same fallback as the default branch, for a hash match that is not
                    // "rejected".
                    FPTextView textViewStatus3 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Intrinsics.checkNotNullExpressionValue(textViewStatus3, "textViewStatus");
                    textViewStatus3.setText(redemption.getStatus());
                    FPTextView textViewStatus8 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Intrinsics.checkNotNullExpressionValue(textViewStatus8, "textViewStatus");
                    textViewStatus8.setBackground(null);
                    FPTextView textViewStatus9 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Context context4 = itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context4, "context");
                    textViewStatus9.setTextColor(ResourceUtils.getColorCompat(context4, R.color.primary_text));
                    return;
                }
                case 1185244855: {
                    // An "approved" status uses the success background and colour with the
                    // approved string.
                    if (status.equals("approved")) {
                        FPTextView textViewStatus14 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Intrinsics.checkNotNullExpressionValue(textViewStatus14, "textViewStatus");
                        ViewUtils.show(textViewStatus14);
                        FPTextView textViewStatus15 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Intrinsics.checkNotNullExpressionValue(textViewStatus15, "textViewStatus");
                        Context context7 = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context7, "context");
                        textViewStatus15.setBackground(ResourceUtils.getDrawableCompat(context7, R.drawable.passbook_status_success_bg));
                        FPTextView textViewStatus16 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Context context8 = itemView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context8, "context");
                        textViewStatus16.setTextColor(ResourceUtils.getColorCompat(context8, R.color.passbook_status_success));
                        FPTextView textViewStatus17 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                        Intrinsics.checkNotNullExpressionValue(textViewStatus17, "textViewStatus");
                        textViewStatus17.setText(itemView.getContext().getString(R.string.passbook_status_approved));
                        return;
                    }
                    FPTextView textViewStatus3 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Intrinsics.checkNotNullExpressionValue(textViewStatus3, "textViewStatus");
                    textViewStatus3.setText(redemption.getStatus());
                    FPTextView textViewStatus8 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Intrinsics.checkNotNullExpressionValue(textViewStatus8, "textViewStatus");
                    textViewStatus8.setBackground(null);
                    FPTextView textViewStatus9 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Context context4 = itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context4, "context");
                    textViewStatus9.setTextColor(ResourceUtils.getColorCompat(context4, R.color.primary_text));
                    return;
                }
                // Any other non-null status is shown verbatim. The background is cleared and the
                // colour set to primary text, so no pending, failed or success styling carries
                // over from a recycled row.
                default: {
                    FPTextView textViewStatus3 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Intrinsics.checkNotNullExpressionValue(textViewStatus3, "textViewStatus");
                    textViewStatus3.setText(redemption.getStatus());
                    FPTextView textViewStatus8 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Intrinsics.checkNotNullExpressionValue(textViewStatus8, "textViewStatus");
                    textViewStatus8.setBackground(null);
                    FPTextView textViewStatus9 = (FPTextView) itemView.findViewById(ViewIds.textViewStatus);
                    Context context4 = itemView.getContext();
                    Intrinsics.checkNotNullExpressionValue(context4, "context");
                    textViewStatus9.setTextColor(ResourceUtils.getColorCompat(context4, R.color.primary_text));
                    return;
                }
            }
        }
    }

    /**
     * Hashes only the redemption id, matching equals, so rows the adapter sees as equal hash
     * the same.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(redemption.getId());
    }

    /**
     * The layout must contain every id that bindViewHolder looks up; if one is missing, the
     * not-null checks or the calls on the found view throw during bind.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_user_credit;
    }

    /**
     * A new holder is made per inflated view, and the adapter is passed in so the holder's click
     * handling can reach it.
     */
    @Override
    public ViewHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        return new ViewHolder(v, adapter);
    }

    /**
     * Returns the stored instance itself; equality and hashing stay tied to its id.
     */
    public final Redemption getRedemption() {
        return redemption;
    }

    /**
     * Keeps no view references, so bindViewHolder looks views up by id on each bind. The
     * constructor registers the holder as the status badge's click listener, so badge taps go
     * through FlexibleViewHolder's click handling.
     */
    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            View itemView = this.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            ((FPTextView) itemView.findViewById(ViewIds.textViewStatus)).setOnClickListener(this);
        }
    }
}
