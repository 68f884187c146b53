/*
 * Adapter header item that shows one fixed message: the adapter inflates the layout from
 * getLayoutRes, wraps it in the plain holder, and bindViewHolder writes the stored text into its
 * text view.
 */
package com.quaberen.ui.contests.join;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class HeaderTextItem extends AbstractHeaderItem<HeaderTextItem.HeaderTextViewHolder> {
    private final CharSequence message;

    public HeaderTextItem(CharSequence message) {
        super();
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        // Any two HeaderTextItem instances compare equal whatever their message, so two headers
        // with different text still count as the same item.
        return o instanceof HeaderTextItem;
    }

    @Override
    public int hashCode() {
        // Constant, matching equals, which ignores the message.
        return HeaderTextItem.class.hashCode();
    }

    @Override
    public HeaderTextViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HeaderTextViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, final HeaderTextViewHolder holder, int position, List<Object> payloads) {
        // The view is looked up on each bind and cast to FPTextView, so a layout whose view with
        // this id is another TextView type throws ClassCastException.
        TextView textView = (FPTextView) holder.itemView.findViewById(ViewIds.textView);
        // Payloads are ignored; every bind resets the full text.
        textView.setText(this.message);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_header_text;
    }

    /**
     * The holder keeps no view references, which is why binding does the lookup itself.
     */
    public static final class HeaderTextViewHolder extends FlexibleViewHolder {
        public HeaderTextViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
