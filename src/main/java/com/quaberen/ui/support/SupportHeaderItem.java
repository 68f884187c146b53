/*
 * Shows a plain header string as a FlexibleAdapter row using item_support_header, setting it into
 * textViewHeader on each bind. Items compare by header text, so two headers with the same text are
 * treated as the same item. All instances share one hash code.
 */
package com.quaberen.ui.support;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;

import java.util.List;
import java.util.Objects;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class SupportHeaderItem extends AbstractFlexibleItem<SupportHeaderItem.SupportHeaderViewHolder> {
    /**
     * Set as plain text, unlike SupportAnswerItem's answer, which is parsed as HTML. Under equals,
     * two null headers compare equal.
     */
    private final String header;

    public SupportHeaderItem(String header) {
        this.header = header;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SupportHeaderItem) {
            return Objects.equals(this.header, ((SupportHeaderItem) o).header);
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SupportHeaderViewHolder holder, int position, List<Object> payloads) {
        TextView textView = (FPTextView) holder.itemView.findViewById(ViewIds.textViewHeader);
        textView.setText(this.header);
    }

    @Override
    public int hashCode() {
        return SupportHeaderItem.class.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_support_header;
    }

    @Override
    public SupportHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SupportHeaderViewHolder(view, adapter);
    }

    public static final class SupportHeaderViewHolder extends FlexibleViewHolder {
        public SupportHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
