/*
 * Shows one squad player as a row under a squad header, with character id, in-game name and an
 * editable kills field. On each edit, its view holder stores the kills text on the player of the
 * item at its current position. It then asks ScoreUpdateAdapter to store the same text on the
 * matching player inside the header's contest member. Kills are kept as text and are not parsed.
 * Filtering matches the in-game name.
 */
package com.quaberen.ui.contestdetails.pubg.scoreupdate.items;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.models.SquadPlayerInfo;
import com.quaberen.ui.contestdetails.pubg.scoreupdate.ScoreUpdateAdapter;
import com.quaberen.utils.widgets.FPTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SquadPlayerItem extends AbstractSectionableItem<SquadPlayerItem.SquadPlayerViewHolder, UpdateSquadScoreHeaderItem> implements IFilterable<String> {
    private final SquadPlayerInfo squadPlayer;

    public static final class SquadPlayerViewHolder extends FlexibleViewHolder {
        /**
         * Runs after every edit of the kills field, including the setText calls made by binding.
         */
        private final TextWatcher killsWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                int flexibleAdapterPosition = getFlexibleAdapterPosition();
                if (flexibleAdapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                try {
                    IFlexible item = mAdapter.getItem(flexibleAdapterPosition);
                    if (item instanceof SquadPlayerItem) {
                        // An emptied field is stored as "0"; any other text, even text that is not
                        // a number, is stored exactly as typed.
                        if (editable == null || editable.length() == 0) {
                            updateKills((SquadPlayerItem) item, "0");
                        } else {
                            updateKills((SquadPlayerItem) item, editable.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        };

        public SquadPlayerViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            View itemView = this.itemView;
            ((AppCompatEditText) itemView.findViewById(ViewIds.editTextKills)).addTextChangedListener(this.killsWatcher);
        }

        /**
         * Writes the player object held by this item first, then the adapter's stored copy, which
         * is found through the header's contest member and then the player.
         */
        private final void updateKills(SquadPlayerItem squadPlayerItem, String kills) {
            squadPlayerItem.getSquadPlayer().setKills(kills);
            FlexibleAdapter adapter = this.mAdapter;
            if (adapter instanceof ScoreUpdateAdapter) {
                ((ScoreUpdateAdapter) adapter).updateSquadPlayerKills(squadPlayerItem.getSquadPlayer(), squadPlayerItem.header.getContestMember(), kills);
            }
        }
    }

    /**
     * The header is kept by the base class and is used by the kills update to reach the squad's
     * contest member.
     */
    public SquadPlayerItem(SquadPlayerInfo squadPlayerInfo, UpdateSquadScoreHeaderItem updateSquadScoreHeaderItem) {
        super(updateSquadScoreHeaderItem);
        this.squadPlayer = squadPlayerInfo;
    }

    /**
     * Does a case-insensitive substring match on the player's in-game name; a null constraint or
     * name gives false, and an empty constraint matches any non-null name.
     */
    @Override
    public boolean filter(String constraint) {
        Boolean matches;
        if (constraint != null) {
            String inGameName = this.squadPlayer.getInGameName();
            matches = inGameName != null ? Boolean.valueOf(StringsKt.contains(inGameName, constraint, true)) : null;
            if (matches != null) {
                return matches.booleanValue();
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof SquadPlayerItem) {
            // Equality and hashCode are by player id.
            return Intrinsics.areEqual(this.squadPlayer.getId(), ((SquadPlayerItem) other).squadPlayer.getId());
        }
        return false;
    }

    @Override
    public SquadPlayerViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SquadPlayerViewHolder(view, adapter);
    }

    public final SquadPlayerInfo getSquadPlayer() {
        return this.squadPlayer;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_update_squad_score_player;
    }

    /**
     * Hashes the id with Objects.hashCode, which gives 0 for a null id, so it agrees with equals,
     * which also compares only ids.
     */
    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(this.squadPlayer.getId());
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SquadPlayerViewHolder squadPlayerViewHolder, int position, List<Object> payloads) {
        View view = squadPlayerViewHolder.itemView;
        TextView textView = (FPTextView) view.findViewById(ViewIds.textViewCharId);
        textView.setText(this.squadPlayer.getCharacterId());
        view = squadPlayerViewHolder.itemView;
        textView = (FPTextView) view.findViewById(ViewIds.textViewName);
        textView.setText(this.squadPlayer.getInGameName());
        // Null or empty kills show "0". That setText runs the kills watcher, which stores "0" on
        // the player, so an unset count becomes "0" once bound.
        CharSequence kills = this.squadPlayer.getKills();
        if (kills == null || kills.length() == 0) {
            view = squadPlayerViewHolder.itemView;
            ((AppCompatEditText) view.findViewById(ViewIds.editTextKills)).setText("0");
            return;
        }
        view = squadPlayerViewHolder.itemView;
        ((AppCompatEditText) view.findViewById(ViewIds.editTextKills)).setText(this.squadPlayer.getKills());
    }
}
