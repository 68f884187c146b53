/*
 * Shows one player as a list row in a FlexibleAdapter, with a photo, the name and the team name in
 * brackets. All data comes from the Player given to the constructor and is written into the views
 * in bindViewHolder; the view holder keeps no state of its own. Items match by player id, and
 * getPlayer gives callers the player behind a row.
 */
package com.quaberen.ui.players;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Player;
import com.quaberen.models.Team;
import com.quaberen.utils.widgets.FPImageView;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SinglePlayerItem extends AbstractFlexibleItem<SinglePlayerItem.SinglePlayerViewHolder> {
    /**
     * Fixed at construction; read by bindViewHolder, equals and getPlayer.
     */
    private final Player player;

    public SinglePlayerItem(Player player) {
        Intrinsics.checkNotNullParameter(player, "player");
        this.player = player;
    }

    /**
     * Same identity rule as the header item: equal player ids match, and other fields are ignored.
     */
    public boolean equals(Object obj) {
        if (obj instanceof SinglePlayerItem) {
            return Intrinsics.areEqual(this.player.getId(), ((SinglePlayerItem) obj).player.getId());
        }
        return false;
    }

    /**
     * The hash comes from the player id alone, the field that equals compares.
     */
    public int hashCode() {
        return java.util.Objects.hashCode(player.getId());
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SinglePlayerViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        View itemView = holder.itemView;
        ((FPImageView) itemView.findViewById(ViewIds.imageViewPlayer)).loadImage(this.player.getPhoto());
        FPTextView playerView = (FPTextView) itemView.findViewById(ViewIds.textViewPlayer);
        Intrinsics.checkNotNullExpressionValue(playerView, "textViewPlayer");
        playerView.setText(this.player.getName());
        FPTextView teamView = (FPTextView) itemView.findViewById(ViewIds.textViewTeam);
        Intrinsics.checkNotNullExpressionValue(teamView, "textViewTeam");
        // With no team the ternary yields null, which StringBuilder appends as the text null, so
        // the view reads (null).
        StringBuilder sb = new StringBuilder();
        sb.append('(');
        Team team = this.player.getTeam();
        sb.append(team != null ? team.getNameAttr() : null);
        sb.append(')');
        teamView.setText(sb.toString());
    }

    @Override
    public SinglePlayerViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // Nothing about the player goes to the holder; each binding reads this item's player.
        return new SinglePlayerViewHolder(view, adapter);
    }

    public final Player getPlayer() {
        return this.player;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_single_player;
    }

    public static final class SinglePlayerViewHolder extends FlexibleViewHolder {
        public SinglePlayerViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
