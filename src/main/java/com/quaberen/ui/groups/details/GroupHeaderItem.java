/*
 * Renders the editable header of a group-details list: a group-name field, an update button shown
 * only to admins, and the group picture. The picture comes from a locally chosen Uri once
 * setImageUri has stored one; otherwise it comes from the group's stored image, and the view is
 * hidden when that is empty. Edits to the name field are written straight into the Group object
 * this item holds, so anyone reading getGroup sees the typed name without a separate save step.
 * Taps on update, cancel and choose-file reach the adapter's item click handling through the
 * holder.
 */
package com.quaberen.ui.groups.details;

import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.models.Group;
import com.quaberen.utils.ui.ResourceUtils;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupHeaderItem extends AbstractFlexibleItem<GroupHeaderItem.GroupHeaderHolder> {

  private final Group group;
  /**
   * Null until setImageUri is called. A non-null value takes precedence over the group's own
   * image, but only from the next bind, so the row must be rebound after it is set.
   */
  private Uri imageUri;

  public GroupHeaderItem(Group group) {
    this.group = group;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof GroupHeaderItem) {
      // Headers match on the group's UUID, compared null-safely.
      return Intrinsics.areEqual(group.getGroupUuidId(),
        ((GroupHeaderItem) obj).group.getGroupUuidId());
    } else {
      return false;
    }
  }

  @Override
  public void bindViewHolder(FlexibleAdapter<IFlexible> adapter,
                             GroupHeaderHolder holder, int position, List<Object> payloads) {
    View itemView = holder.itemView;
    AppCompatEditText editTextGroupName = itemView.findViewById(R.id.edit_text_group_name);
    // On every bind the field restarts from the model's name, replacing whatever text the recycled
    // view held.
    editTextGroupName.setText(group.getName());
    MaterialButton buttonUpdate = itemView.findViewById(R.id.button_update);
    ViewUtils.setVisible(buttonUpdate, group.isCurrentUserAdmin());
    if (imageUri != null) {
      FPImageView imageViewGroup = itemView.findViewById(R.id.image_view_group);
      ViewUtils.show(imageViewGroup);
      imageViewGroup = itemView.findViewById(R.id.image_view_group);
      imageViewGroup.setImageURI(imageUri);
      FPTextView textViewFileName = itemView.findViewById(R.id.text_view_file_name);
      String str = null;
      if (imageUri != null) {
        Context context = itemView.getContext();
        // The label shows the chosen file's name, resolved from the Uri with this view's context.
        str = ResourceUtils.getFileName(imageUri, context);
      }
      textViewFileName.setText(str);
    } else {
      FPImageView imageViewGroup = itemView.findViewById(R.id.image_view_group);
      imageViewGroup.loadImage(group.getImage());
      // A null or empty stored image hides the picture view instead of showing an empty frame.
      if (TextUtils.isEmpty(group.getImage())) {
        FPImageView imageViewGroup2 = itemView.findViewById(R.id.image_view_group);
        ViewUtils.hide(imageViewGroup2);
      } else {
        FPImageView imageViewGroup2 = itemView.findViewById(R.id.image_view_group);
        ViewUtils.show(imageViewGroup2);
      }
    }
    editTextGroupName = itemView.findViewById(R.id.edit_text_group_name);
    editTextGroupName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Clearing the field is not written back, so an empty text leaves the group's previous
        // name in place and the name never becomes empty through this watcher.
        if (!TextUtils.isEmpty(s)) {
          getGroup().setName(s.toString());
        }
      }
    });
  }

  @Override
  public int hashCode() {
    // Every header returns the same hash, so hashing never separates two headers and equals, by
    // UUID, decides alone.
    return GroupHeaderItem.class.hashCode();
  }

  @Override
  public int getLayoutRes() {
    return R.layout.item_group_member_header;
  }

  @Override
  public GroupHeaderHolder createViewHolder(View view,
                                            FlexibleAdapter<IFlexible> adapter) {
    return new GroupHeaderHolder(view, adapter);
  }

  public final Group getGroup() {
    return group;
  }

  /**
   * Stores the picked image. It is read only by the next bindViewHolder.
   */
  public final void setImageUri(Uri imageUri) {
    this.imageUri = imageUri;
  }

  /**
   * Provide a reference to the type of views that you are using.
   */
  public static final class GroupHeaderHolder extends FlexibleViewHolder {

    /**
     * @param view    The {@link View} being hosted in this ViewHolder.
     * @param adapter The {@link FlexibleAdapter} parent adapter.
     */
    public GroupHeaderHolder(View view, FlexibleAdapter<?> adapter) {
      super(view, adapter);
      // Update, cancel and choose-file clicks go to the holder's own listener, which passes them
      // to the adapter's item click handling.
      View itemView = this.itemView;
      MaterialButton buttonUpdate = itemView.findViewById(R.id.button_update);
      buttonUpdate.setOnClickListener(this);
      itemView = this.itemView;
      MaterialButton buttonCancel = itemView.findViewById(R.id.button_cancel);
      buttonCancel.setOnClickListener(this);
      itemView = this.itemView;
      MaterialButton buttonChooseFile = itemView.findViewById(R.id.button_choose_file);
      buttonChooseFile.setOnClickListener(this);
    }
  }
}
