/*
 * Row with an add label for a named player or team, inflated from item_pubg_add_user_details and
 * optionally placed under an expandable header. The label joins three parts: the add string
 * resource, the name, then the team string when isTeam is set and the player string otherwise. All
 * instances compare equal and share one hash, so the adapter treats any replacement as the same
 * row.
 */
package com.quaberen.contestdetails.items;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class PlayerAddItem extends AbstractSectionableItem<PlayerAddItem.PlayerAddViewHolder, AbstractExpandableHeaderItem<?, ?>> {
    private final String name;
    /**
     * Chooses the team wording over the player wording in the label; it is fixed at construction.
     */
    private final boolean isTeam;

    public PlayerAddItem(String name, boolean isTeam, AbstractExpandableHeaderItem<?, ?> header) {
        super(header);
        this.name = name;
        this.isTeam = isTeam;
    }

    /**
     * A row to add a player of the named game.
     */
    public PlayerAddItem(String name) {
        // No header and not a team, so this row always uses the player wording.
        this(name, false, null);
    }

    public PlayerAddItem() {
        this(null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pubg_add_user_details;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, PlayerAddViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        // Both branches look up the same view and differ only in the last string resource.
        if (isTeam) {
            FPTextView textViewAddPlayer = view.findViewById(ViewIds.textViewAddPlayer);
            // The label is joined with plain spaces and not a formatted resource, which the
            // SetTextI18n suppression covers. For example, a name of Duo with isTeam set gives the
            // add string, a space, Duo, a space, then the team string.
            textViewAddPlayer.setText(view.getContext().getString(R.string.add) + " " + name + " " + view.getContext().getString(R.string.team));
        } else {
            FPTextView textViewAddPlayer = view.findViewById(ViewIds.textViewAddPlayer);
            textViewAddPlayer.setText(view.getContext().getString(R.string.add) + " " + name + " " + view.getContext().getString(R.string.player));
        }
    }

    @Override
    public int hashCode() {
        // One hash for the whole class, consistent with equals treating every PlayerAddItem as
        // equal.
        return PlayerAddItem.class.hashCode();
    }

    @Override
    public PlayerAddViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new PlayerAddViewHolder(view, adapter);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PlayerAddItem;
    }

    public static final class PlayerAddViewHolder extends FlexibleViewHolder {
        public PlayerAddViewHolder(View itemView, FlexibleAdapter<?> adapter) {
            super(itemView, adapter);
        }
    }
}
