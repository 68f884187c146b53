package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.CircleImageView;

import java.util.List;

import kotlin.b0.d.k_2;

/**
 * One flag image in a series' horizontal flag row.
 */
public final class TeamFlagItem extends j.a.b.i.c<TeamFlagItem.TeamFlagViewHolder> {

    private final String url;

    public TeamFlagItem(String url) {
        k_2.e(url, "url");
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash both use only the URL, so two teams with the same flag URL are treated
        // as the same item.
        return o instanceof TeamFlagItem && k_2.a(this.url, ((TeamFlagItem) o).url);
    }

    @Override
    public void bindViewHolder(j.a.b.b<j.a.b.i.h_2<RecyclerView.d0>> adapter, TeamFlagViewHolder holder, int position, List<Object> payloads) {
        k_2.e(holder, "holder");
        CircleImageView imageViewFlag = holder.itemView.findViewById(ViewIds.IMAGE_VIEW_FLAG);
        // The URL is non-null here because the constructor checks it.
        imageViewFlag.loadImage(this.url);
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public TeamFlagViewHolder createViewHolder(View view, j.a.b.b<j.a.b.i.h_2<RecyclerView.d0>> adapter) {
        return new TeamFlagViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_series_image;
    }

    public static final class TeamFlagViewHolder extends j.a.c.d {
        public TeamFlagViewHolder(View view, j.a.b.b<? extends j.a.b.i.h_2<?>> adapter) {
            super(view, adapter);
        }
    }

}
