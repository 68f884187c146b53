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

import j.a.b.i.h_2;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * One selectable game account in a list; rows are matched by account slug, so two accounts with
 * the same slug count as one row.
 */
public final class GameAccountItem extends j.a.b.i.c<GameAccountItem.GameAccountViewHolder> {
    private final User.GameAccount gameAccount;

    public GameAccountItem(User.GameAccount gameAccount) {
        // Rejects a null account at construction, so later code reads gameAccount without null
        // checks.
        k_2.e(gameAccount, "gameAccount");
        this.gameAccount = gameAccount;
    }

    public final User.GameAccount getGameAccount() {
        return this.gameAccount;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof GameAccountItem) {
            // Equality uses only the slug, while hashCode uses the whole account object, so two
            // equal items may still hash differently.
            return k_2.a(this.gameAccount.getSlug(), ((GameAccountItem) obj).gameAccount.getSlug());
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_add_player_to_squad;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void bindViewHolder(j.a.b.b<h_2<RecyclerView.d0>> aVar, GameAccountViewHolder gameAccountViewHolder, int i2, List<Object> list) {
        k_2.e(gameAccountViewHolder, "holder");
        View view = gameAccountViewHolder.itemView;
        FPTextView fPTextView = (FPTextView) view.findViewById(ViewIds.textViewUserName);
        k_2.d(fPTextView, "textViewUserName");
        User user = this.gameAccount.getUser();
        // A missing user leaves the name text null rather than raising an error.
        fPTextView.setText(user != null ? user.getUsername() : null);
        FPTextView fPTextView2 = (FPTextView) view.findViewById(ViewIds.textViewLevel);
        k_2.d(fPTextView2, "textViewLevel");
        // The status is wrapped in brackets, for example "(ACTIVE)"; a null status shows as
        // "(null)".
        fPTextView2.setText("(" + this.gameAccount.getStatus() + ")");
        CircleImageView circleImageView = (CircleImageView) view.findViewById(ViewIds.imageViewUser);
        k_2.d(circleImageView, "imageViewUser");
        User user2 = this.gameAccount.getUser();
        // A missing user passes a null image to the loader.
        ImageLoadersKt.loadUserImage(circleImageView, user2 != null ? user2.getImage() : null);
        FPTextView fPTextView3 = (FPTextView) view.findViewById(ViewIds.textViewInGameName);
        k_2.d(fPTextView3, "textViewInGameName");
        fPTextView3.setText(this.gameAccount.getInGameName());
        FPTextView fPTextView4 = (FPTextView) view.findViewById(ViewIds.textViewCharId);
        k_2.d(fPTextView4, "textViewCharId");
        fPTextView4.setText(this.gameAccount.getCharacterId());
    }

    @Override
    public GameAccountViewHolder createViewHolder(View view, j.a.b.b<h_2<RecyclerView.d0>> aVar) {
        return new GameAccountViewHolder(view, aVar);
    }

    @Override
    public int hashCode() {
        // Hashes the full account, not the slug that equals compares.
        return this.gameAccount.hashCode();
    }

    public static final class GameAccountViewHolder extends j.a.c.d {
        public GameAccountViewHolder(View view, j.a.b.b<? extends h_2<?>> aVar) {
            super(view, aVar);
        }
    }
}
