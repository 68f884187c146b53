/*
 * Shows one team flag as a circular image inside a series row's flag strip. Each item keeps only
 * its image URL, which also defines equality and hash, so two teams that share a flag URL count as
 * the same item.
 */
package com.quaberen.ui.contests.create.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.widgets.CircleImageView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

public final class TeamFlagItem extends AbstractFlexibleItem<TeamFlagItem.TeamFlagViewHolder> {

    /**
     * Never null, because the constructor rejects null; that is what lets hashCode call
     * url.hashCode directly.
     */
    private final String url;

    public TeamFlagItem(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TeamFlagItem && Intrinsics.areEqual(this.url, ((TeamFlagItem) o).url);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, TeamFlagViewHolder holder, int position, List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        CircleImageView imageViewFlag = holder.itemView.findViewById(ViewIds.IMAGE_VIEW_FLAG);
        // The image is loaded again on every bind, because the holder keeps no state of its own
        // and may have been showing a different flag.
        imageViewFlag.loadImage(this.url);
    }

    @Override
    public int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public TeamFlagViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new TeamFlagViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_series_image;
    }

    /**
     * Adds nothing to FlexibleViewHolder; binding looks the flag view up from itemView.
     */
    public static final class TeamFlagViewHolder extends FlexibleViewHolder {
        public TeamFlagViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }

}
