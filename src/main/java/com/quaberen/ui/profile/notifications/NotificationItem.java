/*
 * List row for one Notification in a FlexibleAdapter, identified by the notification id. On bind
 * it fills a relative time, the HTML body and a circular icon. The adapter calls createViewHolder
 * for each new view and bindViewHolder each time the row is shown, so the view lookups happen on
 * every bind.
 */
package com.quaberen.ui.profile.notifications;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Notification;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationItem extends AbstractFlexibleItem<NotificationItem.NotificationViewHolder> {
    private final Notification notification;

    public NotificationItem(Notification notification) {
        this.notification = notification;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_notification;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof NotificationItem) {
            // Equality uses only the id, as hashCode below does.
            return Intrinsics.areEqual(this.notification.getId(), ((NotificationItem) other).notification.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null id. Intrinsics.areEqual treats two nulls as equal,
        // so two notifications with null ids are the same row and hash alike.
        return java.util.Objects.hashCode(this.notification.getId());
    }

    @Override
    public NotificationViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new NotificationViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, NotificationViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        // The timestamp is optional; when it is null the time view is not written on this bind.
        Number id = this.notification.getCreatedAtInMillis();
        if (id != null) {
            long longValue = id.longValue();
            TextView textView = (FPTextView) view.findViewById(ViewIds.textViewTime);
            // The span is measured from the current time, so a value from five minutes ago reads
            // like "5 minutes ago". The text is fixed at bind time and changes only on a later
            // bind.
            textView.setText(DateUtils.getRelativeTimeSpanString(longValue));
        }
        FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewTitle);
        // Only the body goes through the HTML helper; the time is plain text.
        ViewUtils.setHtmlText(fPTextView, this.notification.getBody());
        FPImageView imageView = (FPImageView) view.findViewById(ViewIds.imageViewUser);
        ImageLoadersKt.loadCircular(imageView, this.notification.getIcon(), R.drawable.ic_notification_placeholder);
    }

    /**
     * Lets code that holds the item reach the wrapped notification, for example after the row is
     * tapped.
     */
    public final Notification getNotification() {
        return this.notification;
    }

    /**
     * Adds nothing to FlexibleViewHolder; all binding is done by the item.
     */
    public static final class NotificationViewHolder extends FlexibleViewHolder {
        public NotificationViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
