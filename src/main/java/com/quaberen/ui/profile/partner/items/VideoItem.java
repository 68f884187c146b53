/*
 * Row that shows a video thumbnail in the item_youtube layout. The thumbnail URL is built from the
 * video id through ImageUtils.YouTube, and getVideoId hands the id to code holding the item.
 */
package com.quaberen.ui.profile.partner.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ImageUtils;
import com.quaberen.utils.widgets.FPImageView;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

public final class VideoItem extends AbstractFlexibleItem<VideoItem.VideoViewHolder> {
    private final String videoId;

    public VideoItem(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_youtube;
    }

    @Override
    public boolean equals(Object other) {
        // Every VideoItem equals every other whatever its id, so the id is not part of the row's
        // identity; hashCode is constant to match.
        return other instanceof VideoItem;
    }

    @Override
    public int hashCode() {
        return VideoItem.class.hashCode();
    }

    @Override
    public VideoViewHolder createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        return new VideoViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VideoViewHolder holder, int position, List<Object> payloads) {
        // The thumbnail URL is rebuilt from videoId on each bind, and it is the only view this row
        // sets.
        View view = holder.itemView;
        ((FPImageView) view.findViewById(ViewIds.imageViewThumbnail)).setImageUrl(ImageUtils.YouTube.getThumbnailUrl(this.videoId));
    }

    public final String getVideoId() {
        return this.videoId;
    }

    /**
     * Adds nothing to FlexibleViewHolder; the item does all binding.
     */
    public static final class VideoViewHolder extends FlexibleViewHolder {
        public VideoViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
        }
    }
}
