/*
 * Adapts one User into a compact selected-user row for a FlexibleAdapter list, showing only the
 * avatar and the username. The adapter gets the layout from getLayoutRes, builds the holder
 * through createViewHolder and fills it in bindViewHolder. Identity is the username, so equals and
 * hashCode agree, and a second item for the same username compares equal to the first.
 */
package com.quaberen.ui.groups.create;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.models.User;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SelectedUserItem extends AbstractFlexibleItem<SelectedUserItem.SelectedUserHolder> {

  private final User user;

  public SelectedUserItem(User user) {
    this.user = user;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof SelectedUserItem) {
      // Items match on username only, so other User fields may differ between two equal items.
      return Intrinsics.areEqual(((SelectedUserItem) obj).user.getUsername(), user.getUsername());
    } else {
      return false;
    }
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SelectedUserHolder holder,
                             int position,
                             List<Object> payloads) {
    View itemView = holder.itemView;
    CircleImageView circleImageViewImage = itemView.findViewById(R.id.image_view_user);
    circleImageViewImage.loadImage(user.getImage());
    FPTextView textViewUserName = itemView.findViewById(R.id.text_view_user_name);
    textViewUserName.setText(user.getUsername());
  }

  @Override
  public int hashCode() {
    // The hash comes from the username alone, and is 0 when it is null, which keeps it consistent
    // with equals.
    return java.util.Objects.hashCode(user.getUsername());
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_selected_user;
  }

  @Override
  public SelectedUserHolder createViewHolder(View view,
                                             FlexibleAdapter<IFlexible> adapter) {
    return new SelectedUserHolder(view, adapter);
  }

  /**
   * Exposes the wrapped User, since the row holds no other data about it.
   */
  public final User getUser() {
    return user;
  }

  /**
   * Provide a reference to the type of views that you are using.
   */
  public static final class SelectedUserHolder extends FlexibleViewHolder {

    /**
     * @param view    The {@link View} being hosted in this ViewHolder.
     * @param adapter The {@link FlexibleAdapter} parent adapter.
     */
    public SelectedUserHolder(View view, FlexibleAdapter<?> adapter) {
      super(view, adapter);
    }
  }
}
