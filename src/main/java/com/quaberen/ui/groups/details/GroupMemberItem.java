/*
 * Renders one group member in the group-details list with an avatar, username, full name and a
 * remove control. The remove control appears only when the viewer is an admin, a flag given at
 * construction, and the member is not an admin, so admin members never get a visible remove
 * control here. A tap on that control is delivered to the adapter's item click listener as an item
 * click at the row's position. Items are identified by the member id.
 */
package com.quaberen.ui.groups.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.models.GroupMember;
import com.quaberen.models.User;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupMemberItem extends AbstractFlexibleItem<GroupMemberItem.GroupMemberHolder> {

  /**
   * Captured when the item is built, so a later change in the viewer's admin status only shows in
   * items built afterwards.
   */
  private final boolean currentUserAdmin;
  private final GroupMember groupMember;

  public GroupMemberItem(GroupMember groupMember, boolean currentUserAdmin) {
    this.groupMember = groupMember;
    this.currentUserAdmin = currentUserAdmin;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof GroupMemberItem) {
      return Intrinsics.areEqual(groupMember.getId(),
        ((GroupMemberItem) obj).groupMember.getId());
    } else {
      return false;
    }
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                             GroupMemberHolder holder, int position, List<Object> payloads) {
    View itemView = holder.itemView;
    User user = groupMember.getUser();
    // A member with no user leaves the avatar and text views as they were; only the remove control
    // is still updated.
    if (user != null) {
      CircleImageView imageViewUser = itemView.findViewById(R.id.image_view_user);
      ImageLoadersKt.loadUserImage(imageViewUser, user.getImage());
      FPTextView textViewUserName = itemView.findViewById(R.id.text_view_user_name);
      textViewUserName.setText(user.getUsername());
      textViewUserName = itemView.findViewById(R.id.text_view_user_full_name);
      textViewUserName.setText(user.getFullName());
      FPTextView textViewUserFullName = itemView.findViewById(R.id.text_view_user_full_name);
      CharSequence fullName = user.getFullName();
      // Hides the full-name line when the name is null or empty; a user whose full name is "" gets
      // no blank second line.
      ViewUtils.setHidden(textViewUserFullName, fullName == null || fullName.length() == 0);
    }
    FPTextView textViewRemove = itemView.findViewById(R.id.text_view_remove);
    // Example: an admin viewer with a non-admin member shows remove. An admin viewer with an admin
    // member, or any non-admin viewer, hides it.
    ViewUtils.setVisible(textViewRemove, currentUserAdmin && !groupMember.getAdmin());
  }

  @Override
  public int hashCode() {
    Object id = groupMember.getId();
    // A null id hashes to 0, consistent with equals treating two null ids as equal.
    return id == null ? 0 : id.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_group_detail_member;
  }

  @Override
  public GroupMemberHolder createViewHolder(View view,
                                            FlexibleAdapter<IFlexible> adapter) {
    return new GroupMemberHolder(view, adapter);
  }

  public final GroupMember getGroupMember() {
    return groupMember;
  }

  /**
   * Provide a reference to the type of views that you are using.
   */
  public static final class GroupMemberHolder extends FlexibleViewHolder {

    /**
     * @param view    The {@link View} being hosted in this ViewHolder.
     * @param adapter The {@link FlexibleAdapter} parent adapter.
     */
    public GroupMemberHolder(View view, FlexibleAdapter<?> adapter) {
      super(view, adapter);
      View itemView = this.itemView;
      FPTextView textViewRemove = itemView.findViewById(R.id.text_view_remove);
      textViewRemove.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          GroupMemberHolder.this.mAdapter.mItemClickListener
            .onItemClick(it, getFlexibleAdapterPosition());
        }
      });
    }
  }
}
