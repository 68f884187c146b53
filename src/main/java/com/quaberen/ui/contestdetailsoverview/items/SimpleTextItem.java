/*
 * Shows one piece of text as a row under a contest section header in a FlexibleAdapter list. The
 * note given at construction is written into the row's text view at each bind and passed to
 * ViewUtils.reset when the row is unbound, before the base class finishes unbinding. Equality
 * ignores the note, so the adapter sees any two instances as the same item.
 */
package com.quaberen.ui.contestdetailsoverview.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class SimpleTextItem extends AbstractSectionableItem<SimpleTextItem.SimpleTextViewHolder, ContestSectionHeaderItem> {

    /**
     * Text put on the row at every bind; it is fixed once the item is constructed.
     */
    private final CharSequence note;

    public SimpleTextItem(CharSequence note, ContestSectionHeaderItem headerItem) {
        super(headerItem);
        this.note = note;
    }

    @Override
    public boolean equals(Object other) {
        // Equality rests on the class alone, so neither the note nor the header plays any part
        // when the adapter compares items.
        return other instanceof SimpleTextItem;
    }

    @Override
    public int getItemViewType() {
        // A fixed constant, so every SimpleTextItem shares one view type and its holders can be
        // reused among them.
        return 7890;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_simple_text;
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter<IFlexible> adapter, final SimpleTextViewHolder holder, final int position, List<Object> payloads) {
        FPTextView textView = holder.itemView.findViewById(ViewIds.textView);
        textView.setText(note);
        FPTextView textTextView = holder.itemView.findViewById(ViewIds.textView);
        // TextView.setTextSize with a bare float is in scaled pixels, so the row gets 12sp text on
        // every bind; the view is looked up again by the same id.
        textTextView.setTextSize(12f);
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, SimpleTextViewHolder holder, int position) {
        // The holder, its view and the text view are each null-checked, so the reset is skipped at
        // the first one missing while super still runs.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null) {
                FPTextView textView = itemView.findViewById(ViewIds.textView);
                if (textView != null) {
                    ViewUtils.reset(textView);
                }
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public int hashCode() {
        // Constant hash per class, as equals ignores the note.
        return SimpleTextItem.class.hashCode();
    }

    @Override
    public SimpleTextViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SimpleTextViewHolder(view, adapter);
    }

    public static final class SimpleTextViewHolder extends FlexibleViewHolder {
        public SimpleTextViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
