package com.quaberen.ui.groups.messages.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.GroupMessage;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * A system notice in the group chat. It is always built with the flag set to false, and it shows
 * only the message text.
 */
public final class InfoMessageItem extends AbstractGroupMessageItem<InfoMessageItem.InfoMessageViewHolder> {
    public InfoMessageItem(Context context, GroupMessage message, DateHeaderItem dateHeaderItem) {
        super(context, message, false, dateHeaderItem);
        k_2.e(context, "context");
        k_2.e(message, "message");
        k_2.e(dateHeaderItem, "dateHeaderItem");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_info_message;
    }

    @Override
    public void bindViewHolder(j.a.b.b<j.a.b.i.h_2<?>> adapter, InfoMessageViewHolder holder, int position, List<? extends Object> payloads) {
        k_2.e(adapter, "adapter");
        k_2.e(holder, "holder");
        k_2.e(payloads, "payloads");
        View itemView = holder.itemView;
        TextView textViewMessage = itemView.findViewById(ViewIds.textViewMessage);
        k_2.d(textViewMessage, "textViewMessage");
        textViewMessage.setText(getMessage().getMessage());
    }

    @Override
    public InfoMessageViewHolder createViewHolder(View view, j.a.b.b<j.a.b.i.h_2<?>> adapter) {
        k_2.e(view, "view");
        k_2.e(adapter, "adapter");
        return new InfoMessageViewHolder(view, adapter);
    }

    public static final class InfoMessageViewHolder extends j.a.c.d {
        public InfoMessageViewHolder(View view, j.a.b.b<?> adapter) {
            super(view, adapter);
            k_2.e(view, "view");
            k_2.e(adapter, "adapter");
        }
    }

    /**
     * Two info items are equal when their messages share an identifierKey.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof InfoMessageItem && k_2.a(((InfoMessageItem) other).getMessage().getIdentifierKey(), getMessage().getIdentifierKey());
    }

    @Override
    public int hashCode() {
        // A constant hash that is the same for every instance. It stays consistent with equals,
        // since equal items must hash alike, but all info items land in the same bucket.
        return InfoMessageItem.class.hashCode();
    }
}
