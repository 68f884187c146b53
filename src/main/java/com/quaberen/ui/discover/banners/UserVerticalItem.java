/*
 * Adapter item for one user row. bindViewHolder fills the avatar, username, level, contests count
 * and the follow and unfollow buttons from the User. unbindViewHolder clears those views so a
 * recycled row shows no stale user. The holder forwards clicks on both buttons to the adapter's
 * item click listener. Identity is the user's slug, shared by equals and hashCode.
 */
package com.quaberen.ui.discover.banners;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.CricketLevel;
import com.quaberen.models.User;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;
import java.util.Objects;

public class UserVerticalItem extends AbstractFlexibleItem<UserVerticalItem.UserViewHolder> {
    private final User user;

    public UserVerticalItem(User user) {
        super();
        this.user = user;
    }

    @Override
    public boolean equals(Object other) {
        // Matches another user item or a bare User by slug. Two null slugs count as equal, because
        // Objects.equals treats two nulls as the same.
        boolean value = false;
        if (other instanceof UserVerticalItem) {
            value = Objects.equals(user.getSlug(), ((UserVerticalItem) other).user.getSlug());
        } else if (other instanceof User) {
            value = Objects.equals(user.getSlug(), ((User) other).getSlug());
        }
        return value;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, UserViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        CircleImageView circleImageView = itemView.findViewById(ViewIds.imageViewUser);
        circleImageView.loadImage(user.getImage());
        FPTextView textViewUserName = itemView.findViewById(ViewIds.textViewUserName);
        textViewUserName.setText(user.getUsername());
        TextView textViewLevel = itemView.findViewById(ViewIds.textViewLevel);
        CricketLevel cricketLevel = user.getCricketLevel();
        // The level is read from CricketLevel only when the user has one; the result is
        // concatenated after the level string, e.g. level 5 gives "<level> 5".
        Object level = cricketLevel != null ? cricketLevel.getLevel() : null;
        textViewLevel.setText(itemView.getContext().getString(R.string.level) + " " + level);
        TextView textViewContests = itemView.findViewById(ViewIds.textViewContests);
        // A contests count of 3 shows as "3 " followed by the contests string.
        textViewContests.setText(user.getContestsCount() + " " + itemView.getContext().getString(R.string.contests));

        MaterialButton buttonFollow = itemView.findViewById(ViewIds.buttonFollow);
        // Both buttons get the same isCurrentUserFollowing flag, each through its own ViewUtils
        // helper, so their visibility is set together on every bind.
        ViewUtils.setFollowVisibility(buttonFollow, user.isCurrentUserFollowing());
        MaterialButton buttonUnFollow = itemView.findViewById(ViewIds.buttonUnFollow);
        ViewUtils.setUnfollowVisibility(buttonUnFollow, user.isCurrentUserFollowing());
    }

    @Override
    public int hashCode() {
        // The hash comes from the slug alone, as equals compares.
        return Objects.hashCode(user.getSlug());
    }

    @Override
    public UserViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new UserViewHolder(view, adapter);
    }

    public final User getUser() {
        return user;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_vertical;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, UserViewHolder holder, int position) {
        super.unbindViewHolder(adapter, holder, position);
        if (holder != null) {
            View view = holder.itemView;
            if (view != null) {
                CircleImageView circleImageView = view.findViewById(ViewIds.imageViewUser);
                circleImageView.clearImage();
                FPTextView textViewUserName = view.findViewById(ViewIds.textViewUserName);
                ViewUtils.clearView(textViewUserName);
                FPTextView textViewLevel = view.findViewById(ViewIds.textViewLevel);
                ViewUtils.clearView(textViewLevel);
                FPTextView textViewContests = view.findViewById(ViewIds.textViewContests);
                ViewUtils.clearView(textViewContests);
            }
        }
    }

    /**
     * Click listeners are attached once, when the holder is created, not on each bind. They
     * therefore read the adapter position at click time, which keeps them correct after the holder
     * is reused.
     */
    public static final class UserViewHolder extends FlexibleViewHolder {

        public UserViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            MaterialButton buttonFollow = itemView.findViewById(ViewIds.buttonFollow);
            buttonFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    final int position = getFlexibleAdapterPosition();
                    // A click is dropped when the holder has no adapter position.
                    if (position != RecyclerView.NO_POSITION) {
                        FlexibleAdapter<?> mAdapter = UserViewHolder.this.mAdapter;
                        if (mAdapter != null) {
                            final FlexibleAdapter.OnItemClickListener mItemClickListener = mAdapter.mItemClickListener;
                            if (mItemClickListener != null) {
                                // Both buttons call the same listener with the clicked view and
                                // its position, so the listener tells follow from unfollow by the
                                // view it receives.
                                mItemClickListener.onItemClick(it, position);
                            }
                        }
                    }
                }
            });
            MaterialButton buttonUnFollow = itemView.findViewById(ViewIds.buttonUnFollow);
            buttonUnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    final int position = getFlexibleAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        FlexibleAdapter<?> mAdapter = UserViewHolder.this.mAdapter;
                        if (mAdapter != null) {
                            final FlexibleAdapter.OnItemClickListener mItemClickListener = mAdapter.mItemClickListener;
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(it, position);
                            }
                        }
                    }
                }
            });
        }
    }
}
