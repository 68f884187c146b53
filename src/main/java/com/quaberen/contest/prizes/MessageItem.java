/*
 * Centered text row for the prizes list that reuses the simple text layout and SimpleTextItem's
 * view holder. The message is fixed at construction, and equals and hashCode both key on it, so
 * the adapter sees a row with new text as a different item.
 */
package com.quaberen.contest.prizes;

import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.commons.adapter2.SimpleTextItem;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MessageItem extends AbstractFlexibleItem<SimpleTextItem.SimpleTextViewHolder> {
    private final CharSequence message;

    public MessageItem(CharSequence message) {
        super();
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        // Only a MessageItem with the same message counts as equal.
        return o instanceof MessageItem && Intrinsics.areEqual(message, ((MessageItem) o).message);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_simple_text;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                               SimpleTextItem.SimpleTextViewHolder holder, int position,
                               List<Object> payloads) {
        // The text view is looked up on every bind instead of being cached in the holder.
        FPTextView textView = holder.itemView.findViewById(ViewIds.textView);
        textView.setText(message);
        // Gravity is set on every bind so a recycled text view always shows this message centered.
        textView.setGravity(Gravity.CENTER);
    }

    @Override
    public int hashCode() {
        // Hashes the message itself, so two items with equal text get the same hash, as equals
        // requires.
        return message.hashCode();
    }

    @Override
    public SimpleTextItem.SimpleTextViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SimpleTextItem.SimpleTextViewHolder(view, adapter);
    }
}
