/*
 * Base class for group-message list items that are grouped under a DateHeaderItem section header.
 * The constructor does the real work: it checks its arguments are non-null, sets a start indent,
 * and parses the message text as HTML once. Subclasses then read these ready values through
 * getText and getIndent when they bind views.
 */
package com.quaberen.ui.groups.messages.items;

import android.content.Context;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.models.GroupMessage;
import com.quaberen.utils.ui.ResourceUtils;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;

public abstract class AbstractGroupMessageItem<VH extends RecyclerView.ViewHolder> extends AbstractSectionableItem<VH, com.quaberen.ui.groups.messages.items.DateHeaderItem> {
    private GroupMessage message;
    /**
     * Mutable through setReceived, unlike indent and text, which were fixed from its value at
     * construction.
     */
    private boolean received;
    private final int indent;
    private final Spanned text;

    public AbstractGroupMessageItem(@NotNull Context context, @NotNull GroupMessage message, boolean received, @NotNull DateHeaderItem dateHeaderItem) {
        super(dateHeaderItem);
        Spanned spanned;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(dateHeaderItem, "dateHeaderItem");
        this.message = message;
        this.received = received;
        // Received messages get a 15 dp indent converted to pixels for the current display; sent
        // messages get 0.
        if (this.received) {
            indent = ResourceUtils.dpToPx(context, 15);
        } else {
            indent = 0;
        }
        String messageText = this.message.getMessage();
        if (messageText != null) {
            // Flag 0 selects HtmlCompat's legacy parsing mode; the result is kept as a Spanned so
            // markup such as bold survives into the TextView.
            spanned = HtmlCompat.fromHtml(messageText, 0);
        } else {
            // A message with null text leaves text null, so getText callers must accept null.
            spanned = null;
        }
        this.text = spanned;
    }


    protected final Spanned getText() {
        return this.text;
    }

    protected final int getIndent() {
        return this.indent;
    }

    public final GroupMessage getMessage() {
        return this.message;
    }

    public final boolean isReceived() {
        return this.received;
    }

    /**
     * Changing this after construction does not recompute indent, so the indent still reflects the
     * original value.
     */
    public final void setReceived(boolean received) {
        this.received = received;
    }
}
