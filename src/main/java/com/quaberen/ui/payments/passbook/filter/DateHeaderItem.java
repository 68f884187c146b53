/*
 * Provides the date header rows that the passbook, contest and credit items are grouped under.
 * Each header holds only its date text. bindViewHolder writes that text into the textViewDate
 * label, and unbindViewHolder clears the label before handing off to the superclass. Equality by
 * date means items built with equal date strings share one header identity.
 */
package com.quaberen.ui.payments.passbook.filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DateHeaderItem extends AbstractHeaderItem<DateHeaderItem.DateHeaderViewHolder> {
    private final String date;

    public DateHeaderItem(String date) {
        super();
        this.date = date;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof DateHeaderItem) {
            DateHeaderItem passbookDateHeaderItem = (DateHeaderItem) other;
            return Intrinsics.areEqual(passbookDateHeaderItem.date, date);
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, DateHeaderViewHolder holder, int position, List<Object> payloads) {
        // The holder, its view and the label are each null-checked, so a missing view or label
        // turns the bind into a no-op instead of throwing.
        if (holder != null) {
            TextView textViewDate = null;
            View view = holder.itemView;
            if (view != null) {
                textViewDate = (FPTextView) view.findViewById(ViewIds.textViewDate);
            }
            if (textViewDate != null) {
                textViewDate.setText(date);
            }
        }
    }

    @Override
    public int hashCode() {
        // Unlike equals, this calls the date directly, so a header needs a non-null date before it
        // is hashed.
        return date.hashCode();
    }

    @Override
    public DateHeaderViewHolder createViewHolder(View v, FlexibleAdapter<IFlexible> adapter) {
        return new DateHeaderViewHolder(v, adapter);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, DateHeaderViewHolder holder, int position) {
        if (holder != null) {
            View view = holder.itemView;
            FPTextView fpTextView = view != null ? (FPTextView) view.findViewById(ViewIds.textViewDate) : null;
            if (fpTextView != null) {
                // The label is cleared before super.unbindViewHolder runs, so the holder is
                // released with no date text left in it.
                ViewUtils.clear(fpTextView);
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_passbook_date_header;
    }


    public static final class DateHeaderViewHolder extends FlexibleViewHolder {
        public DateHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            // The true argument registers this holder as a sticky header with the FlexibleAdapter.
            super(view, adapter, true);
        }
    }

}
