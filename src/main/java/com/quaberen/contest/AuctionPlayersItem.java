/*
 * Builds a single list row for a FlexibleAdapter that shows the names of a list of players as one
 * string under a fixed team label. The constructor assembles the text once, and bindViewHolder
 * only copies it into the row's views. Every instance counts as the same item for the adapter.
 */
package com.quaberen.contest;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.Player;
import com.quaberen.utils.ui.ViewUtils;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.flexibleadapter.items.IHeader;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AuctionPlayersItem extends AbstractSectionableItem<AuctionPlayersItem.ViewHolder, IHeader<?>> {

    private final List<Player> players;
    /**
     * Set once by the constructor and only read by bindViewHolder, so each rebind shows the same
     * text without rebuilding it.
     */
    private String playersText;

    // Default-argument constructor: bit 4 defaults the header to null.
    public AuctionPlayersItem(Context context, List<Player> players, IHeader<?> selectedFilterItem, int mask, DefaultConstructorMarker marker) {
        this(context, players, (mask & 4) != 0 ? null : selectedFilterItem);
    }

    /**
     * The players list must be non-null because isEmpty is called on it. An empty list shows a
     * placeholder string resource. Otherwise every name is followed by a comma and two spaces, so
     * players A and B give "A,  B,  ".
     */
    public AuctionPlayersItem(Context context, List<Player> players, IHeader<?> selectedFilterItem) {
        super(selectedFilterItem);
        this.players = players;
        StringBuilder playersNames = new StringBuilder();
        if (players.isEmpty()) {
            playersNames.append(context.getString(R.string.no_players_start_bidding));
        } else {
            for (Player player : players) {
                playersNames.append(player.getDisplayName()).append(",  ");
            }
        }
        playersText = playersNames.toString();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_auction_player_teams;
    }

    @Override
    public AuctionPlayersItem.ViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new AuctionPlayersItem.ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, AuctionPlayersItem.ViewHolder holder, int position, List<Object> payloads) {
        View itemView = holder.itemView;
        // Views are looked up on each bind rather than cached in the holder, so the holder needs
        // no fields of its own.
        TextView textViewPlayersName = itemView.findViewById(ViewIds.textViewPlayersName);
        textViewPlayersName.setText(playersText);
        TextView textViewTeamName = itemView.findViewById(ViewIds.textViewTeamName);
        textViewTeamName.setText(itemView.getContext().getString(R.string.team));
        View divider = itemView.findViewById(ViewIds.divider);
        // The divider is hidden only when the text is null or empty.
        boolean isHidden = playersText == null || playersText.length() == 0;
        ViewUtils.setHidden(divider, isHidden);
    }

    public static final class ViewHolder extends FlexibleViewHolder {

        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Any two instances compare equal whatever their players, and all share one hash.
        return o instanceof AuctionPlayersItem;
    }

    @Override
    public int hashCode() {
        // The hash comes from the class object, so it matches equals, which treats all instances
        // as equal.
        return AuctionPlayersItem.class.hashCode();
    }
}
