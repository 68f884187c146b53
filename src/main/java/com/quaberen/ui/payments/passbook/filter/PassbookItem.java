/*
 * Renders one passbook ledger entry as a row under a date header. bindViewHolder picks an icon
 * from the PassbookType given at construction together with the entry's own type string. It then
 * fills the title, description, time and closing balance, a signed and coloured amount, and a
 * status badge whose text, background and colour follow the entry's status. Items compare by
 * passbook id, and the view holder sends taps on the status label through the holder's own click
 * handling.
 */
package com.quaberen.ui.payments.passbook.filter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Passbook;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PassbookItem extends AbstractSectionableItem<PassbookItem.PassbookViewHolder, DateHeaderItem> {
    private final Passbook passbook;
    /**
     * Chosen by the caller for each list, this decides which icon table the bind uses. An enum
     * value other than UNUSED, COINS or WINNING makes the bind throw.
     */
    private final PassbookType passbookType;

    /**
     * The header becomes the row's section; the passbook and type are stored and read on each
     * bind.
     */
    public PassbookItem(Passbook passbook, PassbookType passbookType, DateHeaderItem passbookDateHeaderItem) {
        super(passbookDateHeaderItem);
        this.passbook = passbook;
        this.passbookType = passbookType;
    }

    /**
     * Identity is the record id alone, so two rows for the same id compare equal even if their
     * other fields differ, and hashCode uses the record id as well.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof PassbookItem) {
            PassbookItem passbookItem = (PassbookItem) other;
            return Intrinsics.areEqual(passbookItem.passbook.getId(), passbook.getId());
        }
        return false;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PassbookViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        FPImageView iconView = view.findViewById(ViewIds.imageViewIcon);
        // This is a starting value only; every branch below that does not throw assigns resId
        // again.
        int resId = R.drawable.ic_wallet;

        // a missing type gets the same icon as an unknown one
        switch (passbookType) {

            case UNUSED:
                // Under UNUSED, contest and paid league entries share the trophy icon, and wallet
                // transfers, user credits and scratch cards each get their own. Anything else,
                // including a null type, falls to the rupee icon.
                switch (passbook.getType() != null ? passbook.getType() : "") {
                    case "contest_members":
                        resId = R.drawable.ic_trophy_passbook;
                        break;
                    case "wallet_transfers":
                        resId = R.drawable.ic_wallet;
                        break;
                    case "user_credits":
                        resId = R.drawable.ic_user_credit_money;
                        break;
                    case "scratch_cards":
                        resId = R.drawable.ic_discount_coupon_2;
                        break;
                    case "paid_league_members":
                        resId = R.drawable.ic_trophy_passbook;
                        break;
                    default:
                        resId = R.drawable.ic_rupees;
                }
                break;

            case COINS:
                // Coin lists show the coin icon whatever the entry's type string is.
                resId = R.drawable.ic_f_coin;
                break;

            case WINNING:
                // The WINNING table differs from UNUSED in two ways: redemptions map to the
                // withdrawal icon, and user credits and scratch cards have no entries, so they get
                // the rupee icon.
                switch (passbook.getType() != null ? passbook.getType() : "") {
                    case "wallet_transfers":
                        resId = R.drawable.ic_wallet;
                        break;
                    case "contest_members":
                        resId = R.drawable.ic_trophy_passbook;
                        break;
                    case "redemptions":
                        resId = R.drawable.ic_withdrawal;
                        break;
                    case "paid_league_members":
                        resId = R.drawable.ic_trophy_passbook;
                        break;
                    default:
                        resId = R.drawable.ic_rupees;
                }
                break;

            default:
                // Reached only for a PassbookType value not handled above; the bind ends with
                // NoWhenBranchMatchedException and no icon is set.
                throw new NoWhenBranchMatchedException();
        }

        iconView.setImageRes(resId);
        TextView textViewTitle = view.findViewById(ViewIds.textViewTitle);
        textViewTitle.setText(passbook.getTitle());

        TextView textViewDescription = view.findViewById(ViewIds.textViewDescription);
        textViewDescription.setText(passbook.getDescription());
        // Null and empty descriptions both hide the line, and any other text shows it again. That
        // undoes an earlier hide when the view is recycled.
        if (passbook.getDescription() == null || passbook.getDescription().length() == 0) {
            TextView textViewDescription_ = view.findViewById(ViewIds.textViewDescription);
            ViewUtils.hide(textViewDescription_);
        } else {
            TextView textViewDescription_ = view.findViewById(ViewIds.textViewDescription);
            ViewUtils.show(textViewDescription_);
        }

        TextView textViewTime = view.findViewById(ViewIds.textViewTime);
        textViewTime.setText(passbook.getCreatedAt());

        TextView textViewBalance = view.findViewById(ViewIds.textViewBalance);
        // The closing balance is appended right after the currency label with no space. For
        // example, a balance of 250 gives the balance label, a space, the currency label and then
        // 250.
        textViewBalance.setText(view.getContext().getString(R.string.balance) + " " + view.getContext().getString(R.string.Rs) + passbook.getClosingBalance());

        // Only add and deduct set the amount. An add of 100 gives green text: a plus sign and
        // space, the currency label, a space and 100. A deduct gives the same in red with a minus
        // sign. For any other record type this bind leaves the amount label as it was.
        switch (passbook.getRecordType() != null ? passbook.getRecordType() : "") {
            case "add":
                ((FPTextView) view.findViewById(ViewIds.textViewAmount)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_green));
                TextView textViewAmount = view.findViewById(ViewIds.textViewAmount);
                textViewAmount.setText("+ " + view.getContext().getString(R.string.Rs) + " " + passbook.getAmount());
                break;
            case "deduct":
                ((FPTextView) view.findViewById(ViewIds.textViewAmount)).setTextColor(ContextCompat.getColor(view.getContext(), R.color.text_red));
                TextView textViewAmount_ = view.findViewById(ViewIds.textViewAmount);
                textViewAmount_.setText("- " + view.getContext().getString(R.string.Rs) + " " + passbook.getAmount());
                break;
        }

        TextView textViewStatus = view.findViewById(ViewIds.textViewStatus);
        // The raw status is written first. The known statuses below replace it with a localized
        // label, while an unknown status keeps it but hides the badge.
        textViewStatus.setText(passbook.getStatus());
        // a missing status is treated like an unknown one
        switch (passbook.getStatus() != null ? passbook.getStatus() : "") {
            case "rejected": {
                TextView textViewStatus_ = view.findViewById(ViewIds.textViewStatus);

                ViewUtils.show(textViewStatus_);
                TextView textViewStatus__ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus__.setBackground(ResourceUtils.getDrawableCompat(view.getContext(), R.drawable.passbook_status_failed_bg));
                ((FPTextView) view.findViewById(ViewIds.textViewStatus)).setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.passbook_status_failed));
                TextView textViewStatus___ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus___.setText(view.getContext().getString(R.string.passbook_status_failed));
                break;
            }

            case "approved": {
                TextView textViewStatus_ = view.findViewById(ViewIds.textViewStatus);
                ViewUtils.show(textViewStatus_);
                TextView textViewStatus__ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus__.setBackground(ResourceUtils.getDrawableCompat(view.getContext(), R.drawable.passbook_status_success_bg));
                ((FPTextView) view.findViewById(ViewIds.textViewStatus)).setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.passbook_status_success));
                TextView textViewStatus___ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus___.setText(view.getContext().getString(R.string.passbook_status_approved));
                break;
            }

            // Pending, redemptions and refund share the pending badge style; only refund swaps in
            // the refunded label.
            case "pending":
            case "redemptions":
            case "refund": {
                TextView textViewStatus_ = view.findViewById(ViewIds.textViewStatus);
                ViewUtils.show(textViewStatus_);
                TextView textViewStatus__ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus__.setBackground(ResourceUtils.getDrawableCompat(view.getContext(), R.drawable.passbook_status_pending_bg));
                ((FPTextView) view.findViewById(ViewIds.textViewStatus)).setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.passbook_status_pending));
                if (Intrinsics.areEqual("refund", passbook.getStatus())) {
                    TextView textViewStatus___ = view.findViewById(ViewIds.textViewStatus);
                    textViewStatus___.setText(view.getContext().getString(R.string.passbook_status_refunded));
                } else {
                    TextView textViewStatus___ = view.findViewById(ViewIds.textViewStatus);
                    textViewStatus___.setText(view.getContext().getString(R.string.passbook_status_pending));
                }
                break;
            }

            default: {
                TextView textViewStatus_ = view.findViewById(ViewIds.textViewStatus);
                // Besides hiding the badge, this branch removes its background and makes its text
                // transparent, so the badge carries no leftover style from a rejected, approved or
                // pending row.
                ViewUtils.hide(textViewStatus_);
                TextView textViewStatus__ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus__.setBackground(null);
                TextView textViewStatus___ = view.findViewById(ViewIds.textViewStatus);
                textViewStatus___.setTextColor(ResourceUtils.getColorCompat(view.getContext(), R.color.transparent));
            }
        }
    }

    @Override
    public int hashCode() {
        // This is the same id-based identity as equals; Objects.hashCode returns 0 for a null id.
        return java.util.Objects.hashCode(passbook.getId());
    }

    @Override
    public PassbookViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PassbookViewHolder(view, adapter);
    }

    public final Passbook getPassbook() {
        return passbook;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_passbook;
    }

    public static final class PassbookViewHolder extends FlexibleViewHolder {
        public PassbookViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // FlexibleViewHolder is itself a click listener, so the status label sends its taps to
            // the same handler as the holder.
            View view1 = this.itemView;
            ((FPTextView) view1.findViewById(ViewIds.textViewStatus))
                    .setOnClickListener(this);
        }
    }

}
