/*
 * Shows a user in a followers list by reusing the vertical user row, hiding its contests count and
 * putting the follower count into the level text. Identity stays the user's slug, like in the
 * parent.
 */
package com.quaberen.ui.discover.banners;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.User;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.List;
import java.util.Objects;

public final class UserFollowersItem extends UserVerticalItem {
    public UserFollowersItem(User user) {
        super(user);
    }

    @Override
    public boolean equals(Object other) {
        // Unlike the parent, this matches only UserVerticalItem instances, including its other
        // subclasses, by slug, and never a bare User.
        boolean value = false;
        if (other instanceof UserVerticalItem) {
            value = Objects.equals(getUser().getSlug(), ((UserVerticalItem) other).getUser().getSlug());
        }
        return value;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, UserViewHolder holder, int position, List<Object> payloads) {
        // Runs the parent's full bind first, then overrides two of the views it just filled.
        super.bindViewHolder(adapter, holder, position, payloads);
        View itemView = holder.itemView;
        FPTextView textViewContests = itemView.findViewById(ViewIds.textViewContests);
        ViewUtils.hideView(textViewContests);
        TextView textViewLevel = itemView.findViewById(ViewIds.textViewLevel);
        // A follower count of 42 shows as "42 " followed by the followers string, replacing the
        // level text the parent set.
        textViewLevel.setText(getUser().getFollowerCount() + " " + itemView.getContext().getString(R.string.followers));
    }

    @Override
    public int hashCode() {
        // Kept consistent with equals, since the parent hashes the same slug.
        return super.hashCode();
    }
}
