/*
 * Shows a user's coin balance and cash balance as one row of a FlexibleAdapter list. The
 * ownProfile flag, fixed at construction, decides whether the cash block (amount, title and rupee
 * icon) is shown, while the coin count is written on every bind. Each bind sets visibility first,
 * then writes both balances from the User captured by the constructor.
 */
package com.quaberen.ui.profile.items;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.User;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class CashAndPointsItem extends AbstractFlexibleItem<CashAndPointsItem.CashAndPointsViewHolder> {
    private final User user;
    private final boolean ownProfile;

    public CashAndPointsItem(User user, boolean ownProfile) {
        this.user = user;
        this.ownProfile = ownProfile;
    }

    /**
     * All instances compare equal regardless of user or ownProfile, in line with the constant
     * hashCode.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CashAndPointsItem;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CashAndPointsViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        // Both branches set visibility explicitly because holders are recycled: a row first bound
        // with ownProfile true would otherwise keep its cash views hidden when rebound for an item
        // where the flag is false.
        if (ownProfile) {
            FPTextView textViewCash = itemView.findViewById(ViewIds.textViewCash);
            ViewUtils.hide(textViewCash);
            FPTextView textViewCashTitle = itemView.findViewById(ViewIds.textViewCashTitle);
            ViewUtils.hide(textViewCashTitle);
            FPImageView imageViewRupee = itemView.findViewById(ViewIds.imageViewRupee);
            ViewUtils.hide(imageViewRupee);
        } else {
            FPTextView textViewCash = itemView.findViewById(ViewIds.textViewCash);
            ViewUtils.show(textViewCash);
            FPTextView textViewCashTitle = itemView.findViewById(ViewIds.textViewCashTitle);
            ViewUtils.show(textViewCashTitle);
            FPImageView imageViewRupee = itemView.findViewById(ViewIds.imageViewRupee);
            ViewUtils.show(imageViewRupee);
        }
        TextView textViewCoins = itemView.findViewById(ViewIds.textViewCoins);
        // The coin balance is turned into text with String.valueOf before display.
        textViewCoins.setText(String.valueOf(user.getCoinBalance()));

        // The cash text is written even when the branch above hid it, so the value is current if
        // the views are shown again.
        TextView textViewCash = itemView.findViewById(ViewIds.textViewCash);
        textViewCash.setText(user.getCurrentBalance());

    }

    @Override
    public int hashCode() {
        // Constant, matching equals(), which treats all instances as equal.
        int result = CashAndPointsItem.class.hashCode();
        return result;
    }

    @Override
    public CashAndPointsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new CashAndPointsViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_profile_cash_and_points;
    }

    /**
     * Returns the ownProfile flag passed to the constructor.
     */
    public final boolean getOwnProfile() {
        return ownProfile;
    }

    public static final class CashAndPointsViewHolder extends FlexibleViewHolder {

        public CashAndPointsViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }

    }
}
