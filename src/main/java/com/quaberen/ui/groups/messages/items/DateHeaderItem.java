package com.quaberen.ui.groups.messages.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.animation.DateFormatter;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Header row for one formatted date; items compare equal when their formatted text matches, so two
 * timestamps on the same relative day share a header.
 */
public final class DateHeaderItem extends j.a.b.i.d {
    private final String date;
    public DateHeaderItem(long date) {
        // The timestamp is formatted once here, so the label does not change after construction
        // even if the relative day moves on.
        this.date = DateFormatter.formatRelativeDate(date);
        setHidden(false);
    }

    @Override
    public boolean equals(Object other) {
        // Equality uses only the formatted string, and hashCode below hashes the same field,
        // keeping the two consistent.
        return (other instanceof DateHeaderItem) && k_2.a(((com.quaberen.ui.groups.messages.items.DateHeaderItem) other).date, this.date);
    }

    @Override
    public void bindViewHolder(j.a.b.b adapter, RecyclerView.d0 holder, int position, List payloads) {
        bindViewHolder(adapter, (DateHeaderViewHolder) holder, position, payloads);
    }

    public void bindViewHolder(@NotNull j.a.b.b<j.a.b.i.h_2<?>> adapter, @Nullable DateHeaderItem.DateHeaderViewHolder holder, int position, @NotNull List<?> payloads) {
        k_2.e(adapter, "adapter");
        k_2.e(payloads, "payloads");
        // A null holder, view or missing text view is skipped without error, so binding never
        // fails on an unexpected layout.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                FPTextView textView = (FPTextView) itemView.findViewById(ViewIds.textViewDate);
                if (textView != null) {
                    textView.setText(this.date);
                }
            }
        }
    }

    @Override
    public int hashCode() {
        return this.date != null ? this.date.hashCode() : 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_date_header;
    }

    @Override
    public com.quaberen.ui.groups.messages.items.DateHeaderItem.DateHeaderViewHolder createViewHolder(@NotNull View view, @NotNull j.a.b.b adapter) {
        k_2.e(view, "view");
        k_2.e(adapter, "adapter");
        return new DateHeaderViewHolder(view, adapter);
    }

    public void unbindViewHolder(@NotNull j.a.b.b<j.a.b.i.h_2<?>> adapter, @Nullable DateHeaderItem.DateHeaderViewHolder holder, int position) {
        // The base class unbinds first, then the date text is cleared so a recycled holder does
        // not show a stale date.
        super.unbindViewHolder(adapter, holder, position);
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                FPTextView textView = (FPTextView) itemView.findViewById(ViewIds.textViewDate);
                if (textView != null) {
                    ViewUtils.clearText(textView);
                }
            }
        }
    }

    @Override
    public void unbindViewHolder(j.a.b.b adapter, RecyclerView.d0 holder, int position) {
        unbindViewHolder(adapter, (DateHeaderViewHolder) holder, position);
    }

    public static final class DateHeaderViewHolder extends j.a.c.d {
        public DateHeaderViewHolder(@NotNull View view, @NotNull j.a.b.b adapter) {
            super(view, adapter, true);
            k_2.e(view, "view");
            k_2.e(adapter, "adapter");
        }
    }
}
