/*
 * Renders a fixed action row in the group-members list, with a label and an icon chosen by an
 * integer action code. Code 1002 gives the invite-via-link label and icon, and 1001 gives the
 * add-participants label with the add-account icon. Any other code shows an empty label and sets
 * no icon. getAction exposes the code to whoever handles the row.
 */
package com.quaberen.ui.groups.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class GroupMemberActionItem
  extends AbstractFlexibleItem<GroupMemberActionItem.GroupMemberActionHolder> {

  /**
   * Fixed at construction; equals compares this code and nothing else.
   */
  private final int action;

  public GroupMemberActionItem(int action) {
    this.action = action;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof GroupMemberActionItem) {
      return action == ((GroupMemberActionItem) obj).action;
    } else {
      return false;
    }
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                             GroupMemberActionHolder holder, int position, List<Object> payloads) {
    View itemView = holder.itemView;
    FPTextView textViewAction = itemView.findViewById(R.id.text_view_action);
    // 1001 adds participants, 1002 invites via link
    textViewAction.setText(
      action == 1002 ? itemView.getContext()
        .getString(R.string.invite_via_link) : action == 1001
        ? itemView.getContext().getString(R.string.add_participants) : "");
    // Codes other than 1001 and 1002 match no case, so the icon view keeps whatever image it
    // already had.
    switch (action) {
      case 1001:
        CircleImageView circleImageViewImage = itemView.findViewById(R.id.image_view_user);
        circleImageViewImage.setImageResource(R.drawable.ic_account_add);
        break;
      case 1002:
        circleImageViewImage = itemView.findViewById(R.id.image_view_user);
        circleImageViewImage.setImageResource(R.drawable.ic_invite_link);
        break;
    }
  }

  @Override
  public int hashCode() {
    // All action items share one hash. Items with codes 1001 and 1002 hash alike but are still
    // told apart by equals.
    return GroupMemberActionItem.class.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_group_member_action;
  }

  @Override
  public GroupMemberActionHolder createViewHolder(View view,
                                                  FlexibleAdapter<IFlexible> adapter) {
    return new GroupMemberActionHolder(view, adapter);
  }

  public final int getAction() {
    return action;
  }

  /**
   * Provide a reference to the type of views that you are using.
   */
  public static final class GroupMemberActionHolder extends FlexibleViewHolder {

    /**
     * @param view    The {@link View} being hosted in this ViewHolder.
     * @param adapter The {@link FlexibleAdapter} parent adapter.
     */
    public GroupMemberActionHolder(View view, FlexibleAdapter<?> adapter) {
      super(view, adapter);
    }
  }
}
