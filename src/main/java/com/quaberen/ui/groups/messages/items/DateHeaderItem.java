/*
 * A section header that shows one relative date label above group messages in a FlexibleAdapter
 * list. The timestamp is formatted once in the constructor, and equals and hashCode use only that
 * formatted string. As a result, two headers built from different times that format to the same
 * label count as the same section. The raw-typed bindViewHolder and unbindViewHolder overrides
 * cast the holder and forward to typed overloads, which set or clear the date TextView.
 */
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

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class DateHeaderItem extends AbstractHeaderItem {
    private final String date;
    /**
     * The raw millisecond value is not kept; only its formatted label survives, and all later
     * behaviour depends on that label.
     */
    public DateHeaderItem(long date) {
        this.date = DateFormatter.formatRelativeDate(date);
        // Marks the header as shown, so the adapter displays it above its section.
        setHidden(false);
    }

    @Override
    public boolean equals(Object other) {
        // Compares formatted labels rather than timestamps. For example, two timestamps hours
        // apart on the same day give one shared header if formatRelativeDate returns the same text
        // for both.
        return (other instanceof DateHeaderItem) && Intrinsics.areEqual(((com.quaberen.ui.groups.messages.items.DateHeaderItem) other).date, this.date);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast throws ClassCastException if the adapter passes any holder other than
        // DateHeaderViewHolder.
        bindViewHolder(adapter, (DateHeaderViewHolder) holder, position, payloads);
    }

    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @Nullable DateHeaderItem.DateHeaderViewHolder holder, int position, @NotNull List<?> payloads) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        // A null holder, itemView or date view makes binding do nothing, without an error.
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
        // Returns 0 for a null label, which keeps it consistent with equals, because areEqual
        // treats two nulls as equal.
        return this.date != null ? this.date.hashCode() : 0;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_date_header;
    }

    @Override
    public com.quaberen.ui.groups.messages.items.DateHeaderItem.DateHeaderViewHolder createViewHolder(@NotNull View view, @NotNull FlexibleAdapter adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        return new DateHeaderViewHolder(view, adapter);
    }

    public void unbindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @Nullable DateHeaderItem.DateHeaderViewHolder holder, int position) {
        // The base class is unbound first, then the date text is cleared, so a recycled view does
        // not briefly show the previous header's date.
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
    public void unbindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        // Same cast as in bindViewHolder; another holder type throws ClassCastException.
        unbindViewHolder(adapter, (DateHeaderViewHolder) holder, position);
    }

    public static final class DateHeaderViewHolder extends FlexibleViewHolder {
        /**
         * The arguments are null-checked only after super has already received them.
         */
        public DateHeaderViewHolder(@NotNull View view, @NotNull FlexibleAdapter adapter) {
            super(view, adapter, true);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(adapter, "adapter");
        }
    }
}
