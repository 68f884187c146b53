/*
 * Shows a group info message as plain text in one TextView, sectioned under a DateHeaderItem. The
 * message is held by AbstractGroupMessageItem, and binding copies its text into textViewMessage.
 */
package com.quaberen.ui.groups.messages.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.GroupMessage;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class InfoMessageItem extends AbstractGroupMessageItem<InfoMessageItem.InfoMessageViewHolder> {
    public InfoMessageItem(Context context, GroupMessage message, DateHeaderItem dateHeaderItem) {
        // The base class is given false for its boolean argument. The null checks run only after
        // the super call, since Java requires the super call to come first.
        super(context, message, false, dateHeaderItem);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(dateHeaderItem, "dateHeaderItem");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_info_message;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, InfoMessageViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        View itemView = holder.itemView;
        TextView textViewMessage = itemView.findViewById(ViewIds.textViewMessage);
        Intrinsics.checkNotNullExpressionValue(textViewMessage, "textViewMessage");
        // Each bind overwrites this one view, so a recycled holder shows no stale text.
        textViewMessage.setText(getMessage().getMessage());
    }

    @Override
    public InfoMessageViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        return new InfoMessageViewHolder(view, adapter);
    }

    public static final class InfoMessageViewHolder extends FlexibleViewHolder {
        public InfoMessageViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(adapter, "adapter");
        }
    }

    @Override
    public boolean equals(Object other) {
        // Two info items are equal when their messages share an identifierKey.
        return other instanceof InfoMessageItem && Intrinsics.areEqual(((InfoMessageItem) other).getMessage().getIdentifierKey(), getMessage().getIdentifierKey());
    }

    @Override
    public int hashCode() {
        // Every InfoMessageItem hashes to the same constant, which keeps equal items hashing alike
        // whatever their keys. Hash-based collections then rely on equals to tell them apart.
        return InfoMessageItem.class.hashCode();
    }
}
