package com.quaberen.ui.profile.partner.items;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.ViewIds;
import com.quaberen.utils.ImageUtils;
import com.quaberen.utils.widgets.FPImageView;

import j.a.b.b;
import j.a.b.i.c;
import j.a.b.i.h_2;
import j.a.c.d;

import java.util.List;

/**
 * Row showing a YouTube thumbnail for one video id; all instances are equal, so one per list.
 */
public final class VideoItem extends c<VideoItem.VideoViewHolder> {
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
        // Equality ignores the id, so replacing the video with another may not rebind the row.
        return other instanceof VideoItem;
    }

    @Override
    public int hashCode() {
        return VideoItem.class.hashCode();
    }

    @Override
    public VideoViewHolder createViewHolder(View view, b<h_2<RecyclerView.d0>> adapter) {
        return new VideoViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(b<h_2<RecyclerView.d0>> adapter, VideoViewHolder holder, int position, List<Object> payloads) {
        View view = holder.itemView;
        ((FPImageView) view.findViewById(ViewIds.imageViewThumbnail)).setImageUrl(ImageUtils.YouTube.getThumbnailUrl(this.videoId));
    }

    public final String getVideoId() {
        return this.videoId;
    }

    public static final class VideoViewHolder extends d {
        public VideoViewHolder(View view, b<? extends h_2<?>> adapter) {
            super(view, adapter);
        }
    }
}
