package com.quaberen.ui.groups.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.User;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import j.a.b.i.h_2;
import j.a.c.d;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * List row for one group-search user; identity in the list is the username, so two items for the
 * same username count as the same row.
 */
public final class GroupUserItem extends j.a.b.i.c<GroupUserItem.GroupUserViewHolder> {
    private User user;

    public GroupUserItem(User user) {
        k_2.e(user, "user");
        this.user = user;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GroupUserItem) {
            // Compares usernames only, while hashCode hashes the whole user, so equal items are
            // not guaranteed equal hashes.
            return k_2.a(((GroupUserItem) obj).user.getUsername(), this.user.getUsername());
        }
        return false;
    }

    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> adapter, GroupUserViewHolder holder, int position, List<Object> payloads) {
        k_2.e(holder, "holder");
        View view = holder.itemView;
        ((CircleImageView) view.findViewById(ViewIds.imageViewUser)).loadImageUrl(this.user.getImage());
        // A null full name hides the row's name line; any non-null value, even empty, shows it.
        if (this.user.getFullName() == null) {
            FPTextView textViewUserFullName = (FPTextView) view.findViewById(ViewIds.textViewUserFullName);
            k_2.d(textViewUserFullName, "textViewUserFullName");
            textViewUserFullName.setVisibility(8);
        } else {
            FPTextView textViewUserFullName = (FPTextView) view.findViewById(ViewIds.textViewUserFullName);
            k_2.d(textViewUserFullName, "textViewUserFullName");
            textViewUserFullName.setText(this.user.getFullName());
            FPTextView shownFullName = (FPTextView) view.findViewById(ViewIds.textViewUserFullName);
            k_2.d(shownFullName, "textViewUserFullName");
            shownFullName.setVisibility(0);
        }
        FPTextView textViewUserName = (FPTextView) view.findViewById(ViewIds.textViewUserName);
        k_2.d(textViewUserName, "textViewUserName");
        // The username is always shown with a leading '@', for example "sam" becomes "@sam".
        textViewUserName.setText('@' + this.user.getUsername());
    }

    @Override
    public int hashCode() {
        return this.user.hashCode();
    }

    @Override
    public GroupUserViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> adapter) {
        return new GroupUserViewHolder(view, adapter);
    }

    public final User getUser() {
        return this.user;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_group_user;
    }

    public static final class GroupUserViewHolder extends d {
        public GroupUserViewHolder(View view, j.a.b.b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
