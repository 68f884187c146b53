package com.quaberen.ui.contestdetails.pubg.scoreupdate.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.models.ContestMember;

import j.a.b.b;
import j.a.b.i.e_2;
import j.a.b.i.h_2;
import j.a.c.d;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * Static column header shown under a squad header; it binds no data.
 */
public final class SquadPlayerHeaderItem extends e_2<SquadPlayerHeaderItem.SquadPlayerHeaderViewHolder, UpdateSquadScoreHeaderItem> {
    private final ContestMember contestMember;

    public static final class SquadPlayerHeaderViewHolder extends d {
        public SquadPlayerHeaderViewHolder(View view, b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }

    public SquadPlayerHeaderItem(ContestMember contestMember, UpdateSquadScoreHeaderItem updateSquadScoreHeaderItem) {
        // The parent header ties this row to its squad's group.
        super(updateSquadScoreHeaderItem);
        this.contestMember = contestMember;
    }

    @Override
    public boolean equals(Object other) {
        // Equal when member ids match, so one header per squad is expected; hashCode uses the
        // member itself.
        return other instanceof SquadPlayerHeaderItem ? k_2.a(this.contestMember.getId(), ((SquadPlayerHeaderItem) other).contestMember.getId()) : false;
    }

    @Override
    public SquadPlayerHeaderViewHolder createViewHolder(View view, b<h_2<RecyclerView.d0>> adapter) {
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

    @Override
    public void bindViewHolder(b<h_2<RecyclerView.d0>> adapter, SquadPlayerHeaderViewHolder squadPlayerHeaderViewHolder, int position, List<Object> payloads) {
    }
}
