package com.quaberen.groups.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Group;
import com.quaberen.models.LastMessage;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * List row for one group. Identity is the group's UUID, while the bound content comes from the
 * whole Group.
 */
public final class GroupItem extends AbstractFlexibleItem<GroupItem.GroupViewHolder> {
    private Group group;

    public GroupItem(Group group) {
        this.group = group;
    }

    @Override
    public boolean equals(Object other) {
        GroupItem groupItem = (GroupItem) (!(other instanceof GroupItem) ? null : other);
        // A non-GroupItem or null argument yields false; UUIDs are compared null-safely, so two
        // groups with null UUIDs are equal.
        return groupItem != null ? Intrinsics.areEqual(groupItem.group.getGroupUuidId(), this.group.getGroupUuidId()) : false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, GroupViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        ((FPImageView) itemView.findViewById(ViewIds.imageViewGroup)).loadImage(this.group.getImage());
        FPTextView textViewGroupName = itemView.findViewById(ViewIds.textViewGroupName);
        textViewGroupName.setText(this.group.getName());
        FPTextView textViewMessage = itemView.findViewById(ViewIds.textViewMessage);
        LastMessage lastMessageImage = this.group.getLastMessage();
        // With no last message the text is set to null, which clears the previous value in a
        // recycled view.
        textViewMessage.setText(lastMessageImage != null ? lastMessageImage.getMessage() : null);
        FPTextView textViewUnreadMessageCount = itemView.findViewById(ViewIds.textViewUnreadMessageCount);
        // String.valueOf on a null Integer gives the text "null"; the badge below hides in that
        // case, because null counts as 0.
        textViewUnreadMessageCount.setText(String.valueOf(this.group.getUnreadMessageCount()));
        FPTextView textViewUnreadMessageCount2 = itemView.findViewById(ViewIds.textViewUnreadMessageCount);
        Integer unreadMessageCountText = this.group.getUnreadMessageCount();
        // 0 is VISIBLE and 4 is INVISIBLE. INVISIBLE keeps the badge's space so the layout does
        // not shift when the count drops to 0.
        textViewUnreadMessageCount2.setVisibility((unreadMessageCountText != null ? unreadMessageCountText.intValue() : 0) > 0 ? 0 : 4);
        FPImageView imageViewMuteUnmute = itemView.findViewById(ViewIds.imageViewMuteUnmute);
        ViewUtils.showIf(imageViewMuteUnmute, this.group.isMuted());
        FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
        textViewTime.setText(this.group.getLastMessageTimeDisplay());
    }

    @Override
    public int hashCode() {
        // Hashes only the UUID, the field equals compares.
        return java.util.Objects.hashCode(this.group.getGroupUuidId());
    }

    @Override
    public GroupViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new GroupViewHolder(view, adapter);
    }

    public final Group getGroup() {
        return this.group;
    }

    /**
     * Replacing the group keeps the item equal to others with the same UUID, so the adapter sees
     * an update, not a new row.
     */
    public final void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, GroupViewHolder holder, int position) {
        // The holder and its itemView are null-checked before resetting views, then the superclass
        // unbind runs in every case.
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView != null)  {
                ((FPImageView) itemView.findViewById(ViewIds.imageViewGroup)).clearImage();
                FPTextView textViewGroupName = itemView.findViewById(ViewIds.textViewGroupName);
                ViewUtils.clearText(textViewGroupName);
                FPTextView textViewMessage = itemView.findViewById(ViewIds.textViewMessage);
                ViewUtils.clearText(textViewMessage);
                FPTextView textViewUnreadMessageCount = itemView.findViewById(ViewIds.textViewUnreadMessageCount);
                ViewUtils.clearText(textViewUnreadMessageCount);
                FPTextView textViewTime = itemView.findViewById(ViewIds.textViewTime);
                ViewUtils.clearText(textViewTime);
            }
        }
        super.unbindViewHolder(adapter, holder, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_groups;
    }

    public static final class GroupViewHolder extends FlexibleViewHolder {
        public GroupViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
