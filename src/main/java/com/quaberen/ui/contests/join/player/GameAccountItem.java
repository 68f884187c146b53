/*
 * Shows one game account row for adding a player to a squad: username, status in brackets, avatar,
 * in-game name and character id. Every field is read from the wrapped User.GameAccount at bind
 * time, and the nested User may be absent. Equality and hash both use the account slug, so the
 * adapter matches rows across updates by slug alone.
 */
package com.quaberen.ui.contests.join.player;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.User;
import com.quaberen.utils.ui.ImageLoadersKt;
import com.quaberen.utils.widgets.CircleImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GameAccountItem extends AbstractFlexibleItem<GameAccountItem.GameAccountViewHolder> {
    /**
     * Read on every bind, so the row shows the account's values as they are at that moment.
     */
    private final User.GameAccount gameAccount;

    public GameAccountItem(User.GameAccount gameAccount) {
        Intrinsics.checkNotNullParameter(gameAccount, "gameAccount");
        this.gameAccount = gameAccount;
    }

    public final User.GameAccount getGameAccount() {
        return this.gameAccount;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GameAccountItem) {
            // Equality uses only the slug, as hashCode does.
            return Intrinsics.areEqual(this.gameAccount.getSlug(), ((GameAccountItem) obj).gameAccount.getSlug());
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_add_player_to_squad;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, GameAccountViewHolder gameAccountViewHolder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(gameAccountViewHolder, "holder");
        View view = gameAccountViewHolder.itemView;
        FPTextView fPTextView = view.findViewById(ViewIds.textViewUserName);
        Intrinsics.checkNotNullExpressionValue(fPTextView, "textViewUserName");
        User user = this.gameAccount.getUser();
        // A null user gives null text, so no username is shown.
        fPTextView.setText(user != null ? user.getUsername() : null);
        FPTextView fPTextView2 = view.findViewById(ViewIds.textViewLevel);
        Intrinsics.checkNotNullExpressionValue(fPTextView2, "textViewLevel");
        // Example: a status of ACTIVE shows as "(ACTIVE)".
        fPTextView2.setText("(" + this.gameAccount.getStatus() + ")");
        CircleImageView circleImageView = view.findViewById(ViewIds.imageViewUser);
        Intrinsics.checkNotNullExpressionValue(circleImageView, "imageViewUser");
        User user2 = this.gameAccount.getUser();
        // Passes null as the image when the account has no user.
        ImageLoadersKt.loadUserImage(circleImageView, user2 != null ? user2.getImage() : null);
        FPTextView fPTextView3 = view.findViewById(ViewIds.textViewInGameName);
        Intrinsics.checkNotNullExpressionValue(fPTextView3, "textViewInGameName");
        fPTextView3.setText(this.gameAccount.getInGameName());
        FPTextView fPTextView4 = view.findViewById(ViewIds.textViewCharId);
        Intrinsics.checkNotNullExpressionValue(fPTextView4, "textViewCharId");
        fPTextView4.setText(this.gameAccount.getCharacterId());
    }

    @Override
    public GameAccountViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new GameAccountViewHolder(view, adapter);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null slug, in line with areEqual matching two null slugs.
        return java.util.Objects.hashCode(this.gameAccount.getSlug());
    }

    /**
     * No listeners are set on this holder.
     */
    public static final class GameAccountViewHolder extends FlexibleViewHolder {
        public GameAccountViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
