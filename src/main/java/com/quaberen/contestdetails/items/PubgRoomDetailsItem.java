/*
 * Builds a FlexibleAdapter row that shows a section's room id and room password with copy buttons.
 * When the id or the password is missing, it shows a message over a blurred image instead. The
 * constructor decides the message once from the section. Bind then sets each view's visibility
 * from that message and from the room details. Copy clicks find the item at the holder's current
 * adapter position and copy the value to the clipboard. The two admin buttons only forward their
 * clicks to the adapter's item click listener. Equality and hashing follow the section.
 */
package com.quaberen.contestdetails.items;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.RoomDetails;
import com.quaberen.models.section.Section;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.utils.commons.FPActivity;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.ContestImageView;
import com.quaberen.utils.widgets.text.span.SpannableBuilder;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class PubgRoomDetailsItem extends AbstractSectionableItem<PubgRoomDetailsItem.PubgRoomDetailsViewHolder, ContestSectionHeaderItem> {
    private final Context context;
    private final Section section;
    /**
     * Decides whether the add-room-details and update-ranks buttons are visible; it is applied on
     * every bind.
     */
    private final boolean showAdminButtons;
    // Null when both the room id and the room password are known
    private CharSequence message;

    public final Section getSection() {
        return this.section;
    }

    /**
     * Click listeners are attached once per holder, but the holder is reused for different items.
     * So each listener finds the current item through the adapter position at click time, rather
     * than keeping a reference to an item.
     */
    public static final class PubgRoomDetailsViewHolder extends FlexibleViewHolder {
        public PubgRoomDetailsViewHolder(@NonNull View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);

            itemView.findViewById(ViewIds.textViewCopyRoomId).setOnClickListener(v -> {
                // RecyclerView reports NO_POSITION while the row has no valid adapter position,
                // for example during removal; the click is then ignored.
                int position = getFlexibleAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                IFlexible item = mAdapter.getItem(position);
                // Guards against the position now holding an item of another type, so the cast
                // below cannot fail.
                if (!(item instanceof PubgRoomDetailsItem))
                    return;

                Context context = itemView.getContext();
                if (context == null) return;

                // Reads the section at click time, so the copied value is the one the current data
                // holds. A null id or missing details ends the click without copying.
                RoomDetails roomDetails = ((PubgRoomDetailsItem) item).getSection().getRoomDetails();
                if (roomDetails == null) return;

                String roomId = roomDetails.getRoomId();
                if (roomId == null) return;

                // Both branches copy the value. Only when the host is an FPActivity is a "copied
                // to clipboard" alert also shown.
                if (context instanceof FPActivity) {
                    ResourceUtils.copyToClipboard(context, roomId);
                    ((FPActivity) context).showAlerter(context.getString(R.string.copied_to_clipboard));
                } else
                    ResourceUtils.copyToClipboard(context, roomId);
            });
            // Follows the same lookup chain as the room id listener, but copies the room password
            // instead.
            itemView.findViewById(ViewIds.textViewCopyRoomPassword).setOnClickListener(v -> {
                int position = getFlexibleAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                IFlexible item = mAdapter.getItem(position);
                if (!(item instanceof PubgRoomDetailsItem))
                    return;

                Context context = itemView.getContext();
                if (context == null) return;

                RoomDetails roomDetails = ((PubgRoomDetailsItem) item).getSection().getRoomDetails();
                if (roomDetails == null) return;

                String roomPassword = roomDetails.getRoomPassword();
                if (roomPassword == null) return;

                if (context instanceof FPActivity) {
                    ResourceUtils.copyToClipboard(context, roomPassword);
                    ((FPActivity) context).showAlerter(context.getString(R.string.copied_to_clipboard));
                } else
                    ResourceUtils.copyToClipboard(context, roomPassword);
            });
            // This admin button does no work itself. It passes the clicked view and position to
            // the adapter's item click listener, which can tell the two admin buttons apart by the
            // view. Without a listener the click is ignored.
            itemView.findViewById(ViewIds.buttonAddRoomDetails).setOnClickListener(v -> {
                int position = getFlexibleAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                if (mAdapter.mItemClickListener != null)
                    mAdapter.mItemClickListener.onItemClick(v, position);
            });
            // Forwards to the same item click listener as the add button; only the view argument
            // differs.
            itemView.findViewById(ViewIds.buttonUpdateRanks).setOnClickListener(v -> {
                int position = getFlexibleAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;

                if (mAdapter.mItemClickListener != null)
                    mAdapter.mItemClickListener.onItemClick(v, position);
            });
        }
    }

    /**
     * Works out the message once, so changes made to the section's room details later are not
     * reflected in it.
     */
    public PubgRoomDetailsItem(@NonNull Context context, @NonNull Section section, boolean showAdminButtons, ContestSectionHeaderItem header) {
        super(header);
        this.context = context;
        this.section = section;
        this.showAdminButtons = showAdminButtons;

        // Any one missing piece sets the message. For example, an id with a null password still
        // gets a message, and bind then shows the id row under the blur while hiding the password
        // row. When both are present, the message stays null.
        if (section.getRoomDetails() == null || section.getRoomDetails().getRoomId() == null || section.getRoomDetails().getRoomPassword() == null) {
            var sb = new SpannableBuilder();
            // Prefers the section's own message and falls back to the "not available yet" string
            // only when that is null.
            sb.append(section.getMessage() == null ? context.getString(R.string.room_details_not_available_yet) : section.getMessage());
            message = sb.build();
        }
    }

    @Override
    public PubgRoomDetailsViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PubgRoomDetailsViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PubgRoomDetailsViewHolder holder, int position, List<Object> payloads) {
        var itemView = holder.itemView;
        // The blur image, icon and message text appear together, and only when the id or the
        // password is missing.
        ViewUtils.setVisible(itemView.findViewById(ViewIds.imageViewBlur), message != null);
        ViewUtils.setVisible(itemView.findViewById(ViewIds.imageViewIcon), message != null);
        ViewUtils.setVisible(itemView.findViewById(ViewIds.textViewMessage), message != null);
        // Each detail row is shown on its own whenever its own value is present, independent of
        // the message.
        ViewUtils.setVisible(itemView.findViewById(ViewIds.constraintLayoutRoomPassword), section.getRoomDetails() != null && section.getRoomDetails().getRoomPassword() != null);
        ViewUtils.setVisible(itemView.findViewById(ViewIds.constraintLayoutRoomId), section.getRoomDetails() != null && section.getRoomDetails().getRoomId() != null);
        ((TextView) itemView.findViewById(ViewIds.textViewMessage)).setText(message);
        ((TextView) itemView.findViewById(ViewIds.textViewRoomId)).setText(section.getRoomDetails() == null ? null : section.getRoomDetails().getRoomId());
        ((TextView) itemView.findViewById(ViewIds.textViewRoomPassword)).setText(section.getRoomDetails() == null ? null : section.getRoomDetails().getRoomPassword());
        ((ContestImageView) itemView.findViewById(ViewIds.imageViewBlur)).setForegroundRes(R.drawable.blur_image_pubg_details_foreground);
        // Visibility is set on every bind, not left to the layout default, because recycled
        // holders may keep the state of the previous item.
        ViewUtils.setVisible(itemView.findViewById(ViewIds.buttonAddRoomDetails), showAdminButtons);
        ViewUtils.setVisible(itemView.findViewById(ViewIds.buttonUpdateRanks), showAdminButtons);
    }

    /**
     * Because equality follows the section, a new item built for the same section counts as the
     * same row as an older one.
     */
    @Override
    public boolean equals(Object obj) {
        // Two instances compare equal when they belong to the same section.
        return obj instanceof PubgRoomDetailsItem && section.equals(((PubgRoomDetailsItem) obj).section);
    }

    /**
     * Uses the section's hash so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return section.hashCode();
    }

    /**
     * The null checks let this run even without a holder or item view; the superclass call happens
     * in every case.
     */
    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, PubgRoomDetailsViewHolder holder, int position) {
        if (holder != null) {
            var itemView = holder.itemView;
            if (itemView != null) {
                ViewUtils.reset(itemView.findViewById(ViewIds.textViewRoomId));
                ViewUtils.reset(itemView.findViewById(ViewIds.textViewRoomPassword));
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    /**
     * FlexibleAdapter also uses this layout resource as the view type of the item.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_room_details;
    }
}
