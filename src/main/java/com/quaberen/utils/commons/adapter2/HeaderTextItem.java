/*
 * Describes a header row that shows a CharSequence message. It reuses SimpleTextItem's view
 * holder, which turns on link movement for the text view, so links in the message can be tapped.
 * Two headers are equal when their messages are equal, and hashCode follows the message to match.
 */
package com.quaberen.utils.commons.adapter2;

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

import kotlin.jvm.internal.Intrinsics;

public final class HeaderTextItem extends AbstractHeaderItem<SimpleTextItem.SimpleTextViewHolder> {
    @NotNull
    private final CharSequence message;

    public HeaderTextItem(@NotNull CharSequence message) {
        super();
        this.message = message;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        boolean sameMessage = false;
        if (!(obj instanceof HeaderTextItem)) {
            return false;
        }
        HeaderTextItem headerTextItem = (HeaderTextItem) obj;
        // Intrinsics.areEqual is a null-safe equals, so the result depends on the message's own
        // equals; two String messages with the same characters match.
        if (Intrinsics.areEqual(this.message, headerTextItem.message)) {
            sameMessage = true;
        }
        return sameMessage;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_header_text;
    }

    @Override
    public int hashCode() {
        return this.message.hashCode();
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull SimpleTextItem.SimpleTextViewHolder holder, int position, @NotNull List<Object> payloads) {
        View itemView = holder.itemView;
        // Only the text is set here; link handling was configured once, when the shared holder was
        // built.
        TextView textView = (FPTextView) itemView.findViewById(ViewIds.textView);
        textView.setText(this.message);
    }

    @NotNull
    @Override
    public SimpleTextItem.SimpleTextViewHolder createViewHolder(@Nullable View view, @NotNull FlexibleAdapter<IFlexible> adapter) {
        return new SimpleTextItem.SimpleTextViewHolder(view, adapter);
    }
}
