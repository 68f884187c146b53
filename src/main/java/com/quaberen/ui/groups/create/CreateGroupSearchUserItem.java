/*
 * Adapts one User into a search-result row for a FlexibleAdapter list. The adapter takes the
 * layout from getLayoutRes, wraps the inflated view through createViewHolder, then calls
 * bindViewHolder to fill the avatar, level name, full name and username. Equality and hash rest on
 * the username alone, so two items for users with the same username count as the same entry
 * whenever the adapter compares items.
 */
package com.quaberen.ui.groups.create;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.models.CricketLevel;
import com.quaberen.models.User;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CreateGroupSearchUserItem extends AbstractFlexibleItem<CreateGroupSearchUserItem.CreateGroupSearchUserHolder> {

  /**
   * The only state of the item; bind, equals and hashCode all dereference it, so it must not be
   * null.
   */
  private User user;

  public CreateGroupSearchUserItem(User user) {
    this.user = user;
  }

  @Override
  public boolean equals(Object obj) {
    // Intrinsics.areEqual compares null-safely: two null usernames are equal, and a null on one
    // side only is unequal.
    if (obj instanceof CreateGroupSearchUserItem) {
      return Intrinsics.areEqual(((CreateGroupSearchUserItem) obj).user.getUsername(), user.getUsername());
    } else {
      return false;
    }
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, CreateGroupSearchUserHolder holder,
                             int position,
                             List<Object> payloads) {
    View itemView = holder.itemView;
    CircleImageView circleImageViewImage = itemView.findViewById(R.id.image_view_user);
    circleImageViewImage.loadImage(user.getImage());
    FPTextView textViewLevel = itemView.findViewById(R.id.text_view_user_level);
    CricketLevel cricketLevel = user.getCricketLevel();
    // A user with no cricket level gets an empty level text instead of a null dereference.
    textViewLevel.setText(cricketLevel != null ? cricketLevel.getLevelName() : null);
    FPTextView textViewUserFullName = itemView.findViewById(R.id.text_view_user_full_name);
    textViewUserFullName.setText(user.getFullName());
    FPTextView textViewUserName = itemView.findViewById(R.id.text_view_user_name);
    textViewUserName.setText(user.getUsername());
  }

  @Override
  public int hashCode() {
    // Objects.hashCode yields 0 for a null username, so the hash stays consistent with equals
    // treating two null usernames as equal.
    return java.util.Objects.hashCode(user.getUsername());
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_create_groups_search_user;
  }

  @Override
  public CreateGroupSearchUserHolder createViewHolder(View view,
                                                      FlexibleAdapter<IFlexible> adapter) {
    return new CreateGroupSearchUserHolder(view, adapter);
  }

  public final User getUser() {
    return user;
  }

  /**
   * Provide a reference to the type of views that you are using.
   */
  public static final class CreateGroupSearchUserHolder extends FlexibleViewHolder {

    /**
     * @param view    The {@link View} being hosted in this ViewHolder.
     * @param adapter The {@link FlexibleAdapter} parent adapter.
     */
    public CreateGroupSearchUserHolder(View view, FlexibleAdapter<?> adapter) {
      super(view, adapter);
    }
  }
}
