/*
 * Builds the header row of the withdraw list and turns typed amounts into listener calls.
 * bindViewHolder writes a minimum-amount line, taken from the first selected redemption row, and a
 * winning-balance line. Both lines are computed only at bind time, so they change on screen only
 * when the header is rebound. Each holder attaches one text watcher, which reports every edited
 * amount to the listener that createViewHolder passed in.
 */
package com.quaberen.ui.payments.withdraw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;
import com.quaberen.utils.widgets.text.span.SpanBuilder;
import com.quaberen.utils.widgets.text.span.SpanStyle;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.SelectableAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawHeaderItem extends AbstractFlexibleItem<WithdrawHeaderItem.WithdrawHeaderViewHolder> {
    /**
     * Not used in binding; it goes to each holder this item creates, where the text watcher calls
     * it.
     */
    private final WithdrawalListener withdrawalListener;
    /**
     * Kept as a string and passed to formatBalance unparsed.
     */
    private final String winningBalance;

    public WithdrawHeaderItem(String winningBalance, WithdrawalListener withdrawalListener) {
        Intrinsics.checkNotNullParameter(winningBalance, "winningBalance");
        Intrinsics.checkNotNullParameter(withdrawalListener, "withdrawalListener");
        this.winningBalance = winningBalance;
        this.withdrawalListener = withdrawalListener;
    }

    public boolean equals(Object other) {
        // Every header compares equal and shares a hash regardless of balance or listener, so a
        // new header with a changed balance counts as the same item.
        return other instanceof WithdrawHeaderItem;
    }

    public int hashCode() {
        return WithdrawHeaderItem.class.hashCode();
    }

    @SuppressLint("SetTextI18n")
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, WithdrawHeaderViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        SpanBuilder builder = new SpanBuilder();
        // The label and its trailing space are plain text; only the amount that follows is bold.
        builder.append(itemView.getContext().getString(R.string.min) + " ");
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Reads the adapter's current selection. For example, with nothing selected, formatAmount
        // receives 0.
        String minText = com.quaberen.utils.ui.ResourceUtils.formatAmount(context, holder.getSelectedMinAmount());
        SpanStyle span = new SpanStyle();
        span.setFontStyle(SpanStyle.FontStyle.BOLD);
        builder.appendStyled(minText, span);
        FPTextView textViewMinMax = (FPTextView) itemView.findViewById(ViewIds.textViewMinMax);
        Intrinsics.checkNotNullExpressionValue(textViewMinMax, "textViewMinMax");
        textViewMinMax.setText(builder.build());
        FPTextView textViewWinningBalance = (FPTextView) itemView.findViewById(ViewIds.textViewWinningBalance);
        Intrinsics.checkNotNullExpressionValue(textViewWinningBalance, "textViewWinningBalance");
        // A label L and a formatted balance F yield the text "L : F".
        StringBuilder sb = new StringBuilder();
        sb.append(itemView.getContext().getString(R.string.winning_balance));
        sb.append(" : ");
        Context context2 = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        sb.append(com.quaberen.utils.ui.ResourceUtils.formatBalance(context2, this.winningBalance));
        textViewWinningBalance.setText(sb.toString());
    }

    public int getLayoutRes() {
        return R.layout.item_withdraw_header;
    }

    public WithdrawHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // The listener travels with the holder, so a holder created by one header keeps that
        // header's listener even when another, equal header is later bound to it.
        return new WithdrawHeaderViewHolder(view, adapter, this.withdrawalListener);
    }

    public static final class WithdrawHeaderViewHolder extends FlexibleViewHolder {
        public WithdrawHeaderViewHolder(View view, FlexibleAdapter<?> adapter, WithdrawalListener withdrawalListener) {
            super(view, adapter);
            Intrinsics.checkNotNullParameter(withdrawalListener, "withdrawalListener");
            AppCompatEditText editTextWithdrawAmount = (AppCompatEditText) this.itemView.findViewById(ViewIds.editTextWithdrawAmount);
            Intrinsics.checkNotNullExpressionValue(editTextWithdrawAmount, "itemView.editTextWithdrawAmount");
            // Added once in the constructor, and binding adds none, so the field carries a single
            // watcher.
            editTextWithdrawAmount.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //do nothing
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //do nothing
                }

                public void afterTextChanged(Editable s) {
                    try {
                        // Empty text, for example after the field is cleared, reports 0 without
                        // trying to parse.
                        boolean empty = s == null || s.length() == 0;
                        if (empty) {
                            withdrawalListener.onAmountChanged(0);
                        } else {
                            int amount = 0;
                            try {
                                // Non-digits such as "12a", or values past int range such as
                                // "3000000000", throw here; amount then stays 0. The text "250"
                                // reports 250.
                                amount = Integer.parseInt(s.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            withdrawalListener.onAmountChanged(amount);
                        }
                    } catch (Exception e) {
                        // Reached if anything above throws, including the listener call itself; in
                        // that case the listener is called a second time with 0.
                        withdrawalListener.onAmountChanged(0);
                        e.printStackTrace();
                    }
                }
            });
        }

        // Minimum redeem amount of the first selected redemption type, or 0 when nothing is selected.
        public final Integer getSelectedMinAmount() {
            SelectableAdapter flexibleAdapter = mAdapter;
            if (flexibleAdapter == null) {
                return 0;
            }
            // Only index 0 is read, so when several positions are selected, the first one in the
            // returned list decides.
            List<Integer> positions = flexibleAdapter.getSelectedPositions();
            if (positions != null) {
                boolean empty = positions == null || positions.isEmpty();
                if (empty) {
                    return 0;
                }

                Integer num = positions.get(0);
                if (num != null) {
                    int position = num;
                    IFlexible<?> item = mAdapter.getItem(position);
                    if (item != null) {
                        Intrinsics.checkNotNullExpressionValue(item, "mAdapter.getItem(position) ?: return 0");
                        // A selected item of any other type falls through to the final return of
                        // 0.
                        if (item instanceof RedemptionItem) {
                            return ((RedemptionItem) item).getRedemptionType().getMinRedeemAmount();
                        }
                    }
                }
            }
            return 0;
        }
    }
}
