/*
 * Adapts one User into a FlexibleAdapter row built from item_group_user, with an avatar, an
 * optional full name and an @-prefixed username. An item's identity is its username, since equals
 * and hashCode both use it, so the adapter treats two items for the same username as the same row.
 * The User is set at construction and read back through getUser.
 */
package com.quaberen.ui.groups.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.User;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GroupUserItem extends AbstractFlexibleItem<GroupUserItem.GroupUserViewHolder> {
    private User user;

    /**
     * The Kotlin runtime check throws a NullPointerException when user is null, so every item
     * holds a non-null User.
     */
    public GroupUserItem(User user) {
        Intrinsics.checkNotNullParameter(user, "user");
        this.user = user;
    }

    /**
     * Two items whose usernames are both null also compare equal, because areEqual treats null as
     * equal to null.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupUserItem) {
            // Compares usernames only, as hashCode hashes.
            return Intrinsics.areEqual(((GroupUserItem) obj).user.getUsername(), this.user.getUsername());
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, GroupUserViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        ((CircleImageView) view.findViewById(ViewIds.imageViewUser)).loadImageUrl(this.user.getImage());
        // A recycled holder may keep GONE from an earlier row, so the else branch sets VISIBLE
        // again instead of relying on the layout default. A non-null but empty full name still
        // takes the else branch.
        if (this.user.getFullName() == null) {
            FPTextView textViewUserFullName = view.findViewById(ViewIds.textViewUserFullName);
            Intrinsics.checkNotNullExpressionValue(textViewUserFullName, "textViewUserFullName");
            textViewUserFullName.setVisibility(View.GONE);
        } else {
            FPTextView textViewUserFullName = view.findViewById(ViewIds.textViewUserFullName);
            Intrinsics.checkNotNullExpressionValue(textViewUserFullName, "textViewUserFullName");
            textViewUserFullName.setText(this.user.getFullName());
            FPTextView shownFullName = view.findViewById(ViewIds.textViewUserFullName);
            Intrinsics.checkNotNullExpressionValue(shownFullName, "textViewUserFullName");
            shownFullName.setVisibility(View.VISIBLE);
        }
        FPTextView textViewUserName = view.findViewById(ViewIds.textViewUserName);
        Intrinsics.checkNotNullExpressionValue(textViewUserName, "textViewUserName");
        // For the username "alex" the label reads "@alex".
        textViewUserName.setText('@' + this.user.getUsername());
    }

    @Override
    public int hashCode() {
        // Objects.hashCode returns 0 for a null username, which keeps this consistent with equals.
        return java.util.Objects.hashCode(this.user.getUsername());
    }

    @Override
    public GroupUserViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new GroupUserViewHolder(view, adapter);
    }

    public final User getUser() {
        return this.user;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_user;
    }

    public static final class GroupUserViewHolder extends FlexibleViewHolder {
        public GroupUserViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
