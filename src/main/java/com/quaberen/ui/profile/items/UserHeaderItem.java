/*
 * Renders the top of a user profile as one FlexibleAdapter row: images, names, follow controls,
 * counts, cricket level progress and a verified badge. bindViewHolder reads everything from the
 * User captured at construction. It uses the ownProfile flag to swap the follow and message
 * buttons for the edit button. Optional data such as the current and next cricket level and the
 * verified flag is null-checked, and the matching views are collapsed, hidden or left untouched
 * when absent. The holder registers the buttons and the follower and following counts as click
 * targets, and it forwards their clicks to the adapter's item click listener along with the row
 * position.
 */
package com.quaberen.ui.profile.items;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.CricketLevel;
import com.quaberen.models.User;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.google.android.material.button.MaterialButton;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class UserHeaderItem extends AbstractFlexibleItem<UserHeaderItem.UserHeaderViewHolder> {

    private final User user;
    private final boolean ownProfile;

    public UserHeaderItem(User user, boolean ownProfile) {
        this.user = user;
        this.ownProfile = ownProfile;
    }

    /**
     * All header items are equal whatever user or flag they hold; only the type is compared.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof UserHeaderItem;
    }

    /**
     * Suppresses the lint warning raised by building display strings through concatenation below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, UserHeaderViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        {
            // The background and the avatar both load from the same user image, one blurred and
            // one as the user picture.
            FPImageView imageViewBg = itemView.findViewById(ViewIds.imageViewBg);
            ImageLoadersKt.loadBlurredImage(imageViewBg, user.getImage());
        }
        {
            FPImageView imageViewUser = itemView.findViewById(ViewIds.imageViewUser);
            ImageLoadersKt.loadUserImage(imageViewUser, user.getImage());
        }
        {
            TextView textViewUserName = itemView.findViewById(ViewIds.textViewUserName);
            textViewUserName.setText("@" + user.getUsername());
        }
        {
            TextView textViewFullName = itemView.findViewById(ViewIds.textViewFullName);
            textViewFullName.setText(user.getFullName());
        }
        {
            // Follow and message are removed on the user's own profile, while edit profile appears
            // only there, so exactly one of the two sets is visible.
            MaterialButton buttonFollow = itemView.findViewById(ViewIds.buttonFollow);
            ViewUtils.setGoneIf(buttonFollow, ownProfile);
        }
        {
            MaterialButton buttonMessage = itemView.findViewById(ViewIds.buttonMessage);
            ViewUtils.setGoneIf(buttonMessage, ownProfile);
        }
        {
            MaterialButton buttonEditProfile = itemView.findViewById(ViewIds.buttonEditProfile);
            ViewUtils.setVisibleIf(buttonEditProfile, ownProfile);
        }
        {
            // The follow button is fetched again as a plain Button to set its label: unfollow when
            // the current user already follows this user, follow otherwise.
            Button buttonFollow = itemView.findViewById(ViewIds.buttonFollow);
            buttonFollow.setText(user.isCurrentUserFollowing() ? itemView.getContext().getString(R.string.unfollow) : itemView.getContext().getString(R.string.follow));
        }

        CricketLevel cricketLevel = user.getCricketLevel();

        {
            // Progress towards the next level, as a percentage of the XP span between the two levels
            Float currentXp = null;
            // tmp is reused for the three XP values, and each is converted from a nullable Integer
            // to Float so the division below is done in floating point.
            Integer tmp = cricketLevel != null ? cricketLevel.getXpPoints() : null;
            if (tmp != null)
                currentXp = (float) tmp;
            Float levelMinXp = null;
            tmp = cricketLevel != null ? cricketLevel.getMinXp() : null;
            if (tmp != null)
                levelMinXp = (float) tmp;
            Float nextLevelMinXp = null;
            CricketLevel nextLevel = user.getNextLevel();
            tmp = (nextLevel != null) ? nextLevel.getMinXp() : null;
            if (tmp != null)
                nextLevelMinXp = (float) tmp;
            // Example: xp 150, current level min 100 and next level min 300 give (50 / 200) * 100
            // = 25, and the int cast drops any fraction. If any value is missing, the bar is not
            // touched and keeps whatever it last showed.
            if (currentXp != null && levelMinXp != null && nextLevelMinXp != null) {
                float progress = ((currentXp - levelMinXp) / ((nextLevelMinXp - levelMinXp))) * 100;
                ProgressBar progressBar = itemView.findViewById(ViewIds.progressBar);
                progressBar.setProgress((int) progress);
            }
        }
        {
            TextView textViewContests = itemView.findViewById(ViewIds.textViewContests);
            textViewContests.setText(String.valueOf(user.getContestsCount()));
        }
        {
            TextView textViewFollowing = itemView.findViewById(ViewIds.textViewFollowing);
            textViewFollowing.setText(String.valueOf(user.getFollowingCount()));
        }
        {
            TextView textViewFollowers = itemView.findViewById(ViewIds.textViewFollowers);
            textViewFollowers.setText(String.valueOf(user.getFollowerCount()));
        }
        // The level text is the localized level word, then the number, then the level name on a
        // new line; without a current level the view is collapsed.
        if (cricketLevel != null) {
            TextView textViewCurrentLevel = itemView.findViewById(ViewIds.textViewCurrentLevel);
            textViewCurrentLevel.setText(itemView.getContext().getString(R.string.level) + " " + cricketLevel.getLevel() + "\n" + cricketLevel.getLevelName());
        } else {
            TextView textViewCurrentLevel = itemView.findViewById(ViewIds.textViewCurrentLevel);
            ViewUtils.collapse(textViewCurrentLevel);
        }
        CricketLevel nextLevel = user.getNextLevel();
        // The next level gets the same two-line format, or is collapsed when the user has no next
        // level.
        if (nextLevel != null) {
            TextView textViewNextLevel = itemView.findViewById(ViewIds.textViewNextLevel);
            textViewNextLevel.setText(itemView.getContext().getString(R.string.level) + " " + nextLevel.getLevel() + "\n" + nextLevel.getLevelName());
        } else {
            TextView textViewNextLevel = itemView.findViewById(ViewIds.textViewNextLevel);
            ViewUtils.collapse(textViewNextLevel);
        }
        FPImageView imageViewVerified = itemView.findViewById(ViewIds.imageViewVerified);
        // A null verified flag counts as not verified.
        ViewUtils.setVisibleIf(imageViewVerified, user.getVerifiedAccount() != null ? user.getVerifiedAccount() : false);
    }

    /**
     * Constant, consistent with equals() treating all header items as equal.
     */
    @Override
    public int hashCode() {
        return UserHeaderItem.class.hashCode();
    }

    @Override
    public UserHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new UserHeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_profile_header;
    }

    public static final class UserHeaderViewHolder extends FlexibleViewHolder {

        public UserHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // Seven child views share this holder as their listener, and the click handler below
            // passes the clicked view along so the listener can tell them apart.
            View itemView = this.itemView;
            itemView.findViewById(ViewIds.buttonFollow).setOnClickListener(this);
            itemView.findViewById(ViewIds.buttonMessage).setOnClickListener(this);
            itemView.findViewById(ViewIds.textViewFollowers).setOnClickListener(this);
            itemView.findViewById(ViewIds.textViewFollowersTitle).setOnClickListener(this);
            itemView.findViewById(ViewIds.textViewFollowing).setOnClickListener(this);
            itemView.findViewById(ViewIds.textViewFollowingTitle).setOnClickListener(this);
            itemView.findViewById(ViewIds.buttonEditProfile).setOnClickListener(this);
        }

        // Clicks on the header's child views go straight to the adapter's item click listener
        @Override
        public void onClick(View view) {
            // NO_POSITION means the holder is not currently tied to an adapter position, and in
            // that case the click falls back to FlexibleViewHolder's own handling.
            int position = getFlexibleAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The listener field is read straight from the adapter and may be unset, in which
                // case the click is dropped.
                FlexibleAdapter.OnItemClickListener itemClickListener = mAdapter.mItemClickListener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            } else {
                super.onClick(view);
            }
        }

    }
}
