/*
 * Describes a text row that shows a CharSequence message and lets links in it be tapped. The view
 * holder sets LinkMovementMethod on the text view once, at creation, so binding only has to set
 * the text, and HeaderTextItem reuses this holder for the same effect. Equality and hashCode
 * follow the message, as in HeaderTextItem.
 */
package com.quaberen.utils.commons.adapter2;

import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class SimpleTextItem extends AbstractHeaderItem<SimpleTextItem.SimpleTextViewHolder> {
    @NotNull
    private final CharSequence message;

    /**
     * Built once per recycled view; the movement method set here stays for every row bound to it,
     * HeaderTextItem rows included.
     */
    public static final class SimpleTextViewHolder extends FlexibleViewHolder {
        public SimpleTextViewHolder(@Nullable View view, @NotNull FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View view2 = this.itemView;
            ((FPTextView) view2.findViewById(ViewIds.textView)).setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public SimpleTextItem(@NotNull CharSequence message) {
        super();
        this.message = message;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean sameMessage = false;
        if (!(obj instanceof SimpleTextItem)) {
            return false;
        }
        SimpleTextItem simpleTextItem = (SimpleTextItem) obj;
        // Null-safe comparison of the two messages; two separately created items with equal
        // messages count as the same item.
        if (Intrinsics.areEqual(this.message, simpleTextItem.message)) {
            sameMessage = true;
        }
        return sameMessage;
    }

    @NotNull
    public final CharSequence getMessage() {
        return this.message;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_simple_text;
    }

    @Override
    public int hashCode() {
        // Taken from message alone to stay consistent with equals; the field is non-null, so no
        // null check is needed.
        return this.message.hashCode();
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull SimpleTextViewHolder holder, int position, @NotNull List<Object> payloads) {
        View itemView = holder.itemView;
        TextView textView = (FPTextView) itemView.findViewById(ViewIds.textView);
        textView.setText(this.message);
    }

    @NotNull
    @Override
    public SimpleTextViewHolder createViewHolder(@Nullable View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new SimpleTextViewHolder(view, adapter);
    }
}
