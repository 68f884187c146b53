/*
 * Adds a fixed header row to a squad's section, placed under an UpdateSquadScoreHeaderItem. It
 * binds no data, so the row shows only what its layout holds, and the member is used just for
 * equality and hashing.
 */
package com.quaberen.ui.contestdetails.pubg.scoreupdate.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.models.ContestMember;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SquadPlayerHeaderItem extends AbstractSectionableItem<SquadPlayerHeaderItem.SquadPlayerHeaderViewHolder, UpdateSquadScoreHeaderItem> {
    private final ContestMember contestMember;

    /**
     * The holder class adds nothing to FlexibleViewHolder.
     */
    public static final class SquadPlayerHeaderViewHolder extends FlexibleViewHolder {
        public SquadPlayerHeaderViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

    public SquadPlayerHeaderItem(ContestMember contestMember, UpdateSquadScoreHeaderItem updateSquadScoreHeaderItem) {
        // The squad header passed here becomes this row's section header.
        super(updateSquadScoreHeaderItem);
        this.contestMember = contestMember;
    }

    @Override
    public boolean equals(Object other) {
        // Equal when member ids match, so one header per squad is expected; hashCode uses the
        // member, which hashes by its id.
        return other instanceof SquadPlayerHeaderItem ? Intrinsics.areEqual(this.contestMember.getId(), ((SquadPlayerHeaderItem) other).contestMember.getId()) : false;
    }

    @Override
    public SquadPlayerHeaderViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new SquadPlayerHeaderViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_update_squad_score_player_header;
    }

    @Override
    public int hashCode() {
        return this.contestMember.hashCode();
    }

    /**
     * Nothing is bound, so every instance shows the same layout whatever the member.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, SquadPlayerHeaderViewHolder squadPlayerHeaderViewHolder, int position, List<Object> payloads) {
    }
}
