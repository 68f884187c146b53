/*
 * Shows one add-funds credit as a row under a date header. bindViewHolder writes a fixed add-funds
 * title, the product info, the short creation time, a status badge and the amount, and the status
 * also decides the amount's colour. Items compare and hash by the credit's id.
 */
package com.quaberen.ui.payments.passbook.filter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.UserCredit;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class UserCreditItem extends AbstractSectionableItem<UserCreditItem.UserCreditViewHolder, DateHeaderItem> {
    private final UserCredit userCredit;

    /**
     * The header becomes the section this row is listed under.
     */
    public UserCreditItem(UserCredit userCredit, DateHeaderItem passbookDateHeaderItem) {
        super(passbookDateHeaderItem);
        this.userCredit = userCredit;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof UserCreditItem) {
            UserCreditItem passbookItem = (UserCreditItem) other;
            // Equality rests on the id alone, consistent with hashCode below.
            return userCredit.getId() == passbookItem.userCredit.getId();
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, UserCreditViewHolder holder, int position, List<Object> payloads) {
        // Each bind sets the title, description, time, status text and badge background, and the
        // colours of both the status and the amount, so every shown field is rewritten for the
        // current credit.
        View view = holder.itemView;

        TextView textViewTitle = view.findViewById(ViewIds.textViewTitle);
        textViewTitle.setText(view.getContext().getString(R.string.add_funds));

        TextView textViewDescription = view.findViewById(ViewIds.textViewDescription);
        textViewDescription.setText(userCredit.getProductinfo());

        TextView textViewTime = view.findViewById(ViewIds.textViewTime);
        textViewTime.setText(userCredit.getCreatedAtStrSmall());

        // a missing status is shown as pending
        switch (userCredit.getStatus() != null ? userCredit.getStatus() : "") {
            // Failure uses the failed badge and label. The amount gets the secondary text colour,
            // the same colour the pending branch uses.
            case "failure":
                TextView textViewStatus = view.findViewById(ViewIds.textViewStatus);
                textViewStatus.setBackground(ResourceUtils.getDrawableCompat(view.getContext(), R.drawable.passbook_status_failed_bg));

                ((FPTextView) view.findViewById(ViewIds.textViewStatus)).setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.passbook_status_failed));

                TextView textViewStatus_ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus_.setText(view.getContext().getString(R.string.passbook_status_failed));

                ((FPTextView) view.findViewById(ViewIds.textViewAmount)).setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.secondary_text));
                break;

            // Only success colours the amount green, along with the success badge and the approved
            // label.
            case "success":
                TextView textViewStatus__ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus__.setBackground(ResourceUtils.getDrawableCompat(view.getContext(), R.drawable.passbook_status_success_bg));

                ((FPTextView) view.findViewById(ViewIds.textViewStatus)).setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.passbook_status_success));

                TextView textViewStatus___ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus___.setText(view.getContext().getString(R.string.passbook_status_approved));

                ((FPTextView) view.findViewById(ViewIds.textViewAmount)).setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.text_green));
                break;

            // Any other status, null included, gets the pending badge and label.
            default:
                TextView textViewStatus____ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus____.setBackground(ResourceUtils.getDrawableCompat(view.getContext(), R.drawable.passbook_status_pending_bg));

                ((FPTextView) view.findViewById(ViewIds.textViewStatus)).setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.passbook_status_pending));

                TextView textViewStatus_____ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus_____.setText(view.getContext().getString(R.string.passbook_status_pending));

                ((FPTextView) view.findViewById(ViewIds.textViewAmount)).setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.secondary_text));
        }

        // The confirmed amount is preferred, and the entered amount is used when it is null. For
        // example, a null amount with an entered amount of 500 shows formatCurrency applied to
        // formatAmount of 500.
        if (userCredit.getAmount() != null) {
            TextView textViewAmount = view.findViewById(ViewIds.textViewAmount);
            textViewAmount.setText(ResourceUtils.formatCurrency(view.getContext(), userCredit.getAmount() != null ? ResourceUtils.formatAmount(userCredit.getAmount()) : null));
        } else {
            TextView textViewAmount = view.findViewById(ViewIds.textViewAmount);
            textViewAmount.setText(ResourceUtils.formatCurrency(view.getContext(), userCredit.getEnterAmount() != null ? ResourceUtils.formatAmount(userCredit.getEnterAmount()) : null));
        }
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the id value itself, so equal ids hash alike, which matches
        // equals.
        return Integer.hashCode(userCredit.getId());
    }

    @Override
    public UserCreditViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new UserCreditViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_credit;
    }

    public static final class UserCreditViewHolder extends FlexibleViewHolder {
        public UserCreditViewHolder(View view, FlexibleAdapter<?> adapter) {
            // This is a plain holder; unlike the passbook holder it adds no click listener on the
            // status label.
            super(view, adapter);
        }
    }

}
