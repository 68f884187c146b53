package com.quaberen.ui.payments.passbook.filter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.i.h_2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Header row for one date group in the passbook list; the transaction items take an instance of it
 * as their section header.
 */
public final class DateHeaderItem extends j.a.b.i.d<DateHeaderItem.DateHeaderViewHolder> {
    private final String date;

    public DateHeaderItem(String date) {
        super();
        this.date = date;
    }

    /**
     * Two headers are equal when their date strings match, so items grouped under equal dates
     * share one header.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof DateHeaderItem) {
            DateHeaderItem passbookDateHeaderItem = (DateHeaderItem) other;
            return Intrinsics.areEqual(passbookDateHeaderItem.date, date);
        }
        return false;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, DateHeaderViewHolder holder, int position, List<Object> payloads) {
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

    /**
     * Kept consistent with equals by hashing only the date; a null date throws here, unlike in
     * equals.
     */
    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public DateHeaderViewHolder createViewHolder(View v, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
        return new DateHeaderViewHolder(v, adapter);
    }

    /**
     * Clears the date text before the row is reused, so a recycled header never shows a stale
     * date.
     */
    @Override
    public void unbindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, DateHeaderViewHolder holder, int position) {
        if (holder != null) {
            View view = holder.itemView;
            FPTextView fpTextView = view != null ? (FPTextView) view.findViewById(ViewIds.textViewDate) : null;
            if (fpTextView != null) {
                ViewUtils.clear(fpTextView);
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_passbook_date_header;
    }


    /**
     * The extra true argument to the base holder is passed only for headers; item holders use the
     * two-argument form.
     */
    public static final class DateHeaderViewHolder extends j.a.c.d {
        public DateHeaderViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter, true);
        }
    }

}
