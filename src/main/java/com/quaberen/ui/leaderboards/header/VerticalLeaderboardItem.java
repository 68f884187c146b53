/*
 * List row for one leaderboard entry in the vertical layout, showing the rank number, an avatar,
 * the username, secondary text and a points text built once at construction. Identity follows the
 * user's slug, which equals and hashCode read null-safely. unbindViewHolder empties each view that
 * bindViewHolder fills, in the same order, so recycled holders carry no old data.
 */
package com.quaberen.ui.leaderboards.header;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.LeaderboardUser;
import com.quaberen.models.User;
import com.quaberen.ui.leaderboards.LeaderBoardDetailsActivity;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.text.DecimalFormat;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class VerticalLeaderboardItem extends AbstractFlexibleItem<VerticalLeaderboardItem.VerticalLeaderboardViewHolder> {
    private final LeaderboardUser leaderboardUser;
    private final DecimalFormat pointsFormat;
    /**
     * Built once in the constructor from the Context, which is not kept.
     */
    private final CharSequence pointsText;

    public static final class VerticalLeaderboardViewHolder extends FlexibleViewHolder {
        public VerticalLeaderboardViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    /**
     * Unlike the horizontal item, this takes no rank-badge resource, and the rank text comes
     * straight from leaderboardUser.
     */
    public VerticalLeaderboardItem(Context context, LeaderboardUser leaderboardUser) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(leaderboardUser, "leaderboardUser");
        this.leaderboardUser = leaderboardUser;
        // The third argument is left to its default value (mask 4)
        this.pointsText = LeaderBoardDetailsActivity.Companion.buildScoreText(context, leaderboardUser, false);
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        decimalFormat.setGroupingUsed(true);
        decimalFormat.setGroupingSize(3);
        this.pointsFormat = decimalFormat;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VerticalLeaderboardItem)) {
            return false;
        }
        // True only when both users exist with non-null slugs that are equal. An item whose user
        // or slug is null never equals another item.
        User user = this.leaderboardUser.getUser();
        if ((user != null ? user.getSlug() : null) != null) {
            VerticalLeaderboardItem verticalLeaderboardItem = (VerticalLeaderboardItem) obj;
            User otherUser = verticalLeaderboardItem.leaderboardUser.getUser();
            if ((otherUser != null ? otherUser.getSlug() : null) != null) {
                User ownUser = this.leaderboardUser.getUser();
                // The earlier check found the other item's user non-null, so its getSlug is read
                // directly.
                return Intrinsics.areEqual(ownUser != null ? ownUser.getSlug() : null, (Object) verticalLeaderboardItem.leaderboardUser.getUser().getSlug());
            }
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VerticalLeaderboardViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        FPTextView textViewRank = (FPTextView) view.findViewById(ViewIds.textViewRank);
        Intrinsics.checkNotNullExpressionValue(textViewRank, "textViewRank");
        // getRank is converted with String.valueOf, so a rank of 12 shows as "12".
        textViewRank.setText(String.valueOf(this.leaderboardUser.getRank()));
        User user = this.leaderboardUser.getUser();
        ((FPImageView) view.findViewById(ViewIds.imageViewUser)).loadImage(user != null ? user.getImage() : null);
        FPTextView textViewUserName = (FPTextView) view.findViewById(ViewIds.textViewUserName);
        Intrinsics.checkNotNullExpressionValue(textViewUserName, "textViewUserName");
        User nameUser = this.leaderboardUser.getUser();
        // TextView.setText accepts null, which leaves the username view empty when there is no
        // user.
        textViewUserName.setText(nameUser != null ? nameUser.getUsername() : null);
        FPTextView textViewLevel = (FPTextView) view.findViewById(ViewIds.textViewLevel);
        Intrinsics.checkNotNullExpressionValue(textViewLevel, "textViewLevel");
        textViewLevel.setText(this.leaderboardUser.getSecondaryText());
        FPTextView textViewPoints = (FPTextView) view.findViewById(ViewIds.textViewPoints);
        Intrinsics.checkNotNullExpressionValue(textViewPoints, "textViewPoints");
        // Uses the cached pointsText instead of building it at bind time.
        textViewPoints.setText(this.pointsText);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal slugs hash alike, and items without a slug hash to 0.
        User user = this.leaderboardUser.getUser();
        Object slug = user != null ? user.getSlug() : null;
        return slug != null ? slug.hashCode() : 0;
    }

    @Override
    public VerticalLeaderboardViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new VerticalLeaderboardViewHolder(view, adapter);
    }

    public final LeaderboardUser getLeaderboardUser() {
        return this.leaderboardUser;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_leaderboard_user_vertical;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, VerticalLeaderboardViewHolder holder, int position) {
        View view;
        if (!(holder == null || (view = holder.itemView) == null)) {
            FPTextView textViewRank = (FPTextView) view.findViewById(ViewIds.textViewRank);
            Intrinsics.checkNotNullExpressionValue(textViewRank, "textViewRank");
            ViewUtils.clear(textViewRank);
            ((FPImageView) view.findViewById(ViewIds.imageViewUser)).clearImage();
            FPTextView textViewUserName = (FPTextView) view.findViewById(ViewIds.textViewUserName);
            Intrinsics.checkNotNullExpressionValue(textViewUserName, "textViewUserName");
            ViewUtils.clear(textViewUserName);
            FPTextView textViewLevel = (FPTextView) view.findViewById(ViewIds.textViewLevel);
            Intrinsics.checkNotNullExpressionValue(textViewLevel, "textViewLevel");
            ViewUtils.clear(textViewLevel);
            FPTextView textViewPoints = (FPTextView) view.findViewById(ViewIds.textViewPoints);
            Intrinsics.checkNotNullExpressionValue(textViewPoints, "textViewPoints");
            ViewUtils.clear(textViewPoints);
        }
        super.unbindViewHolder(adapter, holder, position);
    }
}
