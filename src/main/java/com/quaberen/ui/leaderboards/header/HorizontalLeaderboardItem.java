/*
 * List row for one leaderboard entry in the horizontal layout, showing an avatar, the username,
 * secondary text, a prebuilt score text and the entry's rank. The score text is built once in the
 * constructor from the Context, so binding never needs the Context. Items are identified by the
 * user's slug, which equals and hashCode read through a null-safe chain. unbindViewHolder clears
 * every view that bindViewHolder filled, so a recycled holder shows nothing left over from an
 * earlier row.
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
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.ui.ViewUtils;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HorizontalLeaderboardItem extends AbstractFlexibleItem<HorizontalLeaderboardItem.HorizontalLeaderboardViewHolder> {
    private final LeaderboardUser leaderboardUser;
    /**
     * Used as a drawable resource id for the rank badge background, not as the displayed rank. The
     * number shown comes from leaderboardUser.getRank().
     */
    private final int rank;
    /**
     * Computed once and not rebuilt at bind time.
     */
    private final CharSequence scoreText;

    public static final class HorizontalLeaderboardViewHolder extends FlexibleViewHolder {
        public HorizontalLeaderboardViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    /**
     * context is used only here, to build scoreText, and is not stored.
     */
    public HorizontalLeaderboardItem(Context context, LeaderboardUser leaderboardUser, int rank) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(leaderboardUser, "leaderboardUser");
        this.leaderboardUser = leaderboardUser;
        this.rank = rank;
        // The third argument is left to its default value (mask 4)
        this.scoreText = LeaderBoardDetailsActivity.Companion.buildScoreText(context, leaderboardUser, false);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HorizontalLeaderboardItem)) {
            return false;
        }
        // Returns true only when both items have a user with a non-null slug and the slugs are
        // equal. A missing user or slug on either side gives false.
        User user = this.leaderboardUser.getUser();
        if ((user != null ? user.getSlug() : null) != null) {
            HorizontalLeaderboardItem horizontalLeaderboardItem = (HorizontalLeaderboardItem) obj;
            User otherUser = horizontalLeaderboardItem.leaderboardUser.getUser();
            if ((otherUser != null ? otherUser.getSlug() : null) != null) {
                User ownUser = this.leaderboardUser.getUser();
                // The other item's getUser() is dereferenced directly because the check just above
                // found it non-null.
                return Intrinsics.areEqual(ownUser != null ? ownUser.getSlug() : null, (Object) horizontalLeaderboardItem.leaderboardUser.getUser().getSlug());
            }
        }
        return false;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, HorizontalLeaderboardViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View view = holder.itemView;
        FPImageView imageViewUser = (FPImageView) view.findViewById(ViewIds.imageViewUser);
        Intrinsics.checkNotNullExpressionValue(imageViewUser, "imageViewUser");
        User user = this.leaderboardUser.getUser();
        // A null user passes null to loadUserImage, and that helper decides what is shown.
        ImageLoadersKt.loadUserImage(imageViewUser, user != null ? user.getImage() : null);
        FPTextView textViewUserName = (FPTextView) view.findViewById(ViewIds.textViewUserName);
        Intrinsics.checkNotNullExpressionValue(textViewUserName, "textViewUserName");
        User nameUser = this.leaderboardUser.getUser();
        textViewUserName.setText(nameUser != null ? nameUser.getUsername() : null);
        FPTextView textViewLevel = (FPTextView) view.findViewById(ViewIds.textViewLevel);
        Intrinsics.checkNotNullExpressionValue(textViewLevel, "textViewLevel");
        textViewLevel.setText(this.leaderboardUser.getSecondaryText());
        FPTextView textViewScore = (FPTextView) view.findViewById(ViewIds.textViewScore);
        Intrinsics.checkNotNullExpressionValue(textViewScore, "textViewScore");
        textViewScore.setText(this.scoreText);
        ((FPTextView) view.findViewById(ViewIds.textViewRank)).setBackgroundResource(this.rank);
        FPTextView textViewRank = (FPTextView) view.findViewById(ViewIds.textViewRank);
        Intrinsics.checkNotNullExpressionValue(textViewRank, "textViewRank");
        // For a rank of 3 the badge reads "3".
        textViewRank.setText(String.valueOf(this.leaderboardUser.getRank()));
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal slugs give equal hashes, and any item without a slug
        // hashes to 0.
        User user = this.leaderboardUser.getUser();
        Object slug = user != null ? user.getSlug() : null;
        return slug != null ? slug.hashCode() : 0;
    }

    @Override
    public HorizontalLeaderboardViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new HorizontalLeaderboardViewHolder(view, adapter);
    }

    public final LeaderboardUser getLeaderboardUser() {
        return this.leaderboardUser;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_leaderboard_user_horizontal;
    }

    @Override
    public void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, HorizontalLeaderboardViewHolder holder, int position) {
        View view;
        if (!(holder == null || (view = holder.itemView) == null)) {
            ((FPImageView) view.findViewById(ViewIds.imageViewUser)).clearImage();
            FPTextView textViewUserName = (FPTextView) view.findViewById(ViewIds.textViewUserName);
            Intrinsics.checkNotNullExpressionValue(textViewUserName, "textViewUserName");
            ViewUtils.clear(textViewUserName);
            FPTextView textViewLevel = (FPTextView) view.findViewById(ViewIds.textViewLevel);
            Intrinsics.checkNotNullExpressionValue(textViewLevel, "textViewLevel");
            ViewUtils.clear(textViewLevel);
            FPTextView textViewScore = (FPTextView) view.findViewById(ViewIds.textViewScore);
            Intrinsics.checkNotNullExpressionValue(textViewScore, "textViewScore");
            ViewUtils.clear(textViewScore);
            FPTextView textViewRank = (FPTextView) view.findViewById(ViewIds.textViewRank);
            Intrinsics.checkNotNullExpressionValue(textViewRank, "textViewRank");
            ViewUtils.clear(textViewRank);
        }
        super.unbindViewHolder(adapter, holder, position);
    }
}
