/*
 * Shows the coin-discount row of the billing list: a checkbox, a title, the discount amount, and a
 * description of coins used against the user's balance. Contest.CoinDiscountInfo decides whether
 * the discount may be used. The checked state lives in the item's discountChecked flag, which
 * starts equal to that permission and is read on every bind. Checkbox taps go through
 * CoinDiscountViewHolder: an allowed tap is forwarded to the adapter's item click listener without
 * touching the flag, while a disallowed tap clears the flag and rebinds the row. Any two instances
 * are equal, so the adapter sees one identity for this row.
 */
package com.quaberen.ui.contests.join.billing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Contest;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CoinDiscountItem extends AbstractFlexibleItem<CoinDiscountItem.CoinDiscountViewHolder> {
    /**
     * Required; it drives enablement, the not-allowed reason text, the balance shown and whether
     * taps are forwarded.
     */
    private final Contest.CoinDiscountInfo coinDiscountInfo;
    /**
     * Number of coins shown in the description; null is shown as empty text.
     */
    private final Integer coinsUsed;
    /**
     * Passed to formatAmount as given, with a minus sign put in front of the result.
     */
    private final Integer discountAmount;
    /**
     * UI state for the checkbox. In this file it changes only through setDiscountChecked, which
     * the click handler calls with false when the discount is not allowed.
     */
    private boolean discountChecked;

    public CoinDiscountItem(Contest.CoinDiscountInfo coinDiscountInfo, Integer coinsUsed, Integer discountAmount) {
        Intrinsics.checkNotNullParameter(coinDiscountInfo, "coinDiscountInfo");
        this.coinDiscountInfo = coinDiscountInfo;
        this.coinsUsed = coinsUsed;
        this.discountAmount = discountAmount;
        // Starts checked exactly when the discount is allowed, so an allowed discount is applied
        // by default.
        this.discountChecked = coinDiscountInfo.isAllowedToJoinWithDiscount();
    }

    /**
     * Static accessor that the nested holder's click handler uses to read the info of the item at
     * the clicked position.
     */
    public static final Contest.CoinDiscountInfo getCoinDiscountInfo(CoinDiscountItem coinDiscountItem) {
        return coinDiscountItem.coinDiscountInfo;
    }

    public final boolean isDiscountChecked() {
        return this.discountChecked;
    }

    public final void setDiscountChecked(boolean discountChecked) {
        this.discountChecked = discountChecked;
    }

    @Override
    public boolean equals(Object obj) {
        // All instances are equal whatever their amounts, so a replacement item with new numbers
        // keeps the same identity in the adapter.
        return obj instanceof CoinDiscountItem;
    }

    @Override
    public int hashCode() {
        return CoinDiscountItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_quaberen_coins;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CoinDiscountViewHolder coinDiscountViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(coinDiscountViewHolder, "holder");
        View view = coinDiscountViewHolder.itemView;
        MaterialCheckBox materialCheckBox = view.findViewById(ViewIds.checkboxCoins);
        Intrinsics.checkNotNullExpressionValue(materialCheckBox, "checkboxCoins");
        // The checkbox and three text views are enabled by the same permission flag, so the whole
        // row greys out when the discount is not allowed.
        materialCheckBox.setEnabled(this.coinDiscountInfo.isAllowedToJoinWithDiscount());
        FPTextView fPTextView = view.findViewById(ViewIds.textViewTitle);
        Intrinsics.checkNotNullExpressionValue(fPTextView, "textViewTitle");
        fPTextView.setEnabled(this.coinDiscountInfo.isAllowedToJoinWithDiscount());
        FPTextView fPTextView2 = view.findViewById(ViewIds.textViewDescription);
        Intrinsics.checkNotNullExpressionValue(fPTextView2, "textViewDescription");
        fPTextView2.setEnabled(this.coinDiscountInfo.isAllowedToJoinWithDiscount());
        FPTextView fPTextView3 = view.findViewById(ViewIds.textViewCoins);
        Intrinsics.checkNotNullExpressionValue(fPTextView3, "textViewCoins");
        fPTextView3.setEnabled(this.coinDiscountInfo.isAllowedToJoinWithDiscount());
        FPTextView fPTextView4 = view.findViewById(ViewIds.textViewTitle);
        Intrinsics.checkNotNullExpressionValue(fPTextView4, "textViewTitle");
        String str;
        // The title gives the reason when the discount is not allowed. Otherwise it follows the
        // item's flag, the same source as the checked state set below.
        if (!this.coinDiscountInfo.isAllowedToJoinWithDiscount()) {
            str = this.coinDiscountInfo.getNotAllowedReason();
        } else {
            MaterialCheckBox materialCheckBox2 = view.findViewById(ViewIds.checkboxCoins);
            Intrinsics.checkNotNullExpressionValue(materialCheckBox2, "checkboxCoins");
            if (this.discountChecked) {
                str = view.getContext().getString(R.string.quaberen_coin_discount_applied);
            } else {
                str = view.getContext().getString(R.string.quaberen_coin_discount_available);
            }
        }
        fPTextView4.setText(str);
        MaterialCheckBox materialCheckBox3 = view.findViewById(ViewIds.checkboxCoins);
        Intrinsics.checkNotNullExpressionValue(materialCheckBox3, "checkboxCoins");
        // The checked state is set again on each bind, overriding any visual toggle left on the
        // view by a click or by recycling.
        materialCheckBox3.setChecked(this.discountChecked);
        MaterialCheckBox materialCheckBox4 = view.findViewById(ViewIds.checkboxCoins);
        Intrinsics.checkNotNullExpressionValue(materialCheckBox4, "checkboxCoins");
        // The tint is text_green when checked and secondary_text otherwise.
        materialCheckBox4.setButtonTintList(this.discountChecked ? ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), R.color.text_green)) : ColorStateList.valueOf(ContextCompat.getColor(view.getContext(), R.color.secondary_text)));
        FPTextView fPTextView5 = view.findViewById(ViewIds.textViewCoins);
        Intrinsics.checkNotNullExpressionValue(fPTextView5, "textViewCoins");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // The leading minus marks the formatted amount as a deduction.
        fPTextView5.setText("-" + ResourceUtils.formatAmount(context, this.discountAmount));
        FPTextView fPTextView6 = view.findViewById(ViewIds.textViewDescription);
        Intrinsics.checkNotNullExpressionValue(fPTextView6, "textViewDescription");
        // Missing values are shown as empty text
        String coins = this.coinsUsed != null ? String.valueOf(this.coinsUsed.intValue()) : "";
        Integer currentUserCoinBalance = this.coinDiscountInfo.getCurrentUserCoinBalance();
        String balance = currentUserCoinBalance != null ? String.valueOf(currentUserCoinBalance.intValue()) : "";
        // burn_coins_description takes two format arguments, coins used then current balance; with
        // coinsUsed 50 and a balance of 120 they are passed as "50" and "120".
        fPTextView6.setText(view.getContext().getString(R.string.burn_coins_description, coins, balance));
    }

    @Override
    public CoinDiscountViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CoinDiscountViewHolder(view, adapter);
    }

    /**
     * Holds no state of its own; the click handler reads the item from the adapter at the holder's
     * current position.
     */
    public static final class CoinDiscountViewHolder extends FlexibleViewHolder {
        public CoinDiscountViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View view2 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view2, "itemView");
            ((MaterialCheckBox) view2.findViewById(ViewIds.checkboxCoins)).setOnCheckedChangeListener(null);
            View view3 = this.itemView;
            Intrinsics.checkNotNullExpressionValue(view3, "itemView");
            ((MaterialCheckBox) view3.findViewById(ViewIds.checkboxCoins)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The position is looked up at click time because the holder is reused across
                    // positions. NO_POSITION means the holder has no current adapter position, and
                    // the click is dropped.
                    int flexibleAdapterPosition = CoinDiscountViewHolder.this.getFlexibleAdapterPosition();
                    if (flexibleAdapterPosition != RecyclerView.NO_POSITION) {
                        IFlexible item = CoinDiscountViewHolder.adapterOf(CoinDiscountViewHolder.this).getItem(flexibleAdapterPosition);
                        // The instanceof check skips the click if the item at that position is of
                        // another type.
                        if (item instanceof CoinDiscountItem) {
                            CoinDiscountItem coinDiscountItem = (CoinDiscountItem) item;
                            if (CoinDiscountItem.getCoinDiscountInfo(coinDiscountItem).isAllowedToJoinWithDiscount()) {
                                // Allowed case: the click is forwarded with the clicked view and
                                // position. Nothing further happens here, and if no listener is
                                // set the tap changes nothing in the item.
                                FlexibleAdapter.OnItemClickListener mItemClickListener = CoinDiscountViewHolder.adapterOf(CoinDiscountViewHolder.this).mItemClickListener;
                                if (mItemClickListener != null) {
                                    mItemClickListener.onItemClick(view, flexibleAdapterPosition);
                                    return;
                                }
                                return;
                            }
                            // Discount not allowed: revert the checkbox
                            coinDiscountItem.setDiscountChecked(false);
                            // notifyItemChanged makes the adapter rebind the row, so the checkbox
                            // again shows the cleared flag.
                            CoinDiscountViewHolder.adapterOf(CoinDiscountViewHolder.this).notifyItemChanged(flexibleAdapterPosition);
                        }
                    }
                }
            });
        }

        /**
         * Static access to the holder's adapter for use inside the anonymous listener.
         */
        public static final FlexibleAdapter adapterOf(CoinDiscountViewHolder holder) {
            return holder.mAdapter;
        }
    }
}
