/*
 * Shows one group as a checkable row in a share list: image, name and a check box whose state
 * lives in the item's checked field rather than in the view. Tapping the box flips that field on
 * the item at the holder's current position. It then asks the adapter to rebind the row so the box
 * reflects the field. When the adapter is a ShareAdapter with a listener, it also calls
 * onShareCancelled. Items are identified by the group's uuid, so two items for the same group are
 * equal whatever their checked state.
 */
package com.quaberen.ui.contests.share;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.models.Group;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.checkbox.MaterialCheckBox;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class GroupShareItem extends AbstractFlexibleItem<GroupShareItem.ViewHolder> {
    @NotNull
    private final Group group;

    /**
     * Selection state is owned by the item so it survives view recycling; it starts false, is
     * written on each tap and is read in bindViewHolder.
     */
    private boolean checked;

    public GroupShareItem(@NotNull Group group) {
        super();
        Intrinsics.checkParameterIsNotNull(group, "group");
        this.group = group;
    }

    @NotNull
    public final Group getGroup() {
        return this.group;
    }

    public final boolean isChecked() {
        return this.checked;
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Compares only the uuid, so the checked flag plays no part in equality.
     */
    public boolean equals(@Nullable Object other) {
        if (other instanceof GroupShareItem) {
            return Intrinsics.areEqual(((GroupShareItem) other).group.getGroupUuidId(), this.group.getGroupUuidId());
        }
        return false;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter<IFlexible> adapter, @NotNull ViewHolder holder, int position, @NotNull List<Object> payloads) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        View itemView = holder.itemView;
        final FPImageView fpImageViewGroupFlag = itemView.findViewById(R.id.roundImageViewGroupFlag);
        fpImageViewGroupFlag.loadImage(group.getImage());
        FPTextView textView = itemView.findViewById(R.id.textViewGroupName);
        Intrinsics.checkExpressionValueIsNotNull(textView, "textViewGroupName");
        textView.setText(group.getName());
        final MaterialCheckBox v = itemView.findViewById(R.id.checkbox);
        Intrinsics.checkExpressionValueIsNotNull(v, "checkbox");
        // Sets the box from the item on every bind, because a recycled holder's box still shows
        // the previous item's state.
        v.setChecked(this.checked);
    }

    @Override
    public int hashCode() {
        // Hashes only the group's uuid, as equals compares.
        return java.util.Objects.hashCode(this.group.getGroupUuidId());
    }

    @Override
    public ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> flexAdapter) {
        return new ViewHolder(view, flexAdapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_share;
    }

    public static final class ViewHolder extends FlexibleViewHolder {
        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);

            MaterialCheckBox v = itemView.findViewById(R.id.checkbox);
            // Clears any change listener so that setChecked during binding fires no callback;
            // state changes go only through the click listener below.
            v.setOnCheckedChangeListener(null);
            v = itemView.findViewById(R.id.checkbox);
            // A click listener, unlike a change listener, reacts only to user taps; after the tap,
            // the rebind sets the box again from the item's flag.
            v.setOnClickListener(clickedView -> {
                int position = getFlexibleAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Reads the item at the position current at tap time; anything other than a
                // GroupShareItem there is ignored.
                IFlexible item = adapterOf(ViewHolder.this).getItem(position);
                if (item instanceof GroupShareItem) {
                    GroupShareItem groupShareItem = (GroupShareItem) item;
                    // Flips the model before notifying, so the rebind triggered by
                    // notifyItemChanged shows the new value. Example: checked is false, a tap sets
                    // it true, and the rebound box shows checked.
                    groupShareItem.setChecked(!groupShareItem.isChecked());
                    adapterOf(ViewHolder.this).notifyItemChanged(position);
                    if (adapterOf(ViewHolder.this) instanceof ShareAdapter) {
                        // Only a ShareAdapter carries a listener; other adapters get just the
                        // rebind.
                        ShareAdapter.ShareAdapterListener listener = ((ShareAdapter) adapterOf(ViewHolder.this)).getListener();
                        if (listener != null) {
                            listener.onShareCancelled();
                        }
                    }
                }

            });

            // ColorStateList matches state sets in order, so the checked entry must come first;
            // the empty set matches any state and acts as the fallback.
            final int[][] states = new int[][]{
                    new int[]{android.R.attr.state_checked}, // checked
                    new int[]{} // any other state
            };

            // Colors pair with states by index: green when checked, the secondary text color
            // otherwise.
            final int[] colors = new int[]{
                    ContextCompat.getColor(itemView.getContext(), R.color.checkbox_green),
                    ContextCompat.getColor(itemView.getContext(), R.color.secondary_text)
            };

            final MaterialCheckBox fpCheckbox = itemView.findViewById(R.id.checkbox);
            final ColorStateList myList = new ColorStateList(states, colors);
            CompoundButtonCompat.setButtonTintList(fpCheckbox, myList);
        }

        /**
         * Gives the click lambda access to the holder's adapter.
         */
        public static final FlexibleAdapter adapterOf(ViewHolder holder) {
            return holder.mAdapter;
        }
    }
}
