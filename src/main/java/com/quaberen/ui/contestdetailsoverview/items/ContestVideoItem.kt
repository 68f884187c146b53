/*
 * Shows one contest video as a card in a flexible adapter list. Binding picks a thumbnail based on
 * the video link, and the holder sizes each card to the screen when it is created. Two items are
 * equal when their video links match. Every item returns the same hash code, so only that link
 * comparison tells items apart.
 */
package com.quaberen.ui.contestdetailsoverview.items

import android.app.Activity
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.Video
import com.quaberen.utils.ImageUtils
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import kotlinx.android.synthetic.main.item_contest_video.view.*

class ContestVideoItem(val video: Video) : AbstractFlexibleItem<ContestVideoItem.VideoViewHolder>() {
    override fun equals(other: Any?): Boolean {
        return if (other is ContestVideoItem) {
            this.video.videoLink == other.video.videoLink
        } else {
            false
        }
    }

    override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
            holder: VideoViewHolder,
            position: Int,
            payloads: MutableList<Any>?
    ) {
        // With no video link, nothing is loaded, even if a stored thumbnail exists.
        if (video.videoLink != null) {
            // Prefer the thumbnail derived from the video link, fall back to the stored one
            ImageUtils.getYoutubeThumbnailUrlFromVideoUrl(video.videoLink)?.let {
                holder.itemView.imageView.loadImage(it)
            } ?: holder.itemView.imageView.loadImage(video.thumbnailImage)
        }
    }

    override fun hashCode(): Int {
        return ContestVideoItem::class.java.hashCode()
    }

    override fun createViewHolder(
            view: View?,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): VideoViewHolder {
        return VideoViewHolder(view, adapter)
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_contest_video
    }

    class VideoViewHolder(view: View?, adapter: FlexibleAdapter<out IFlexible<*>>?) : FlexibleViewHolder(view, adapter) {
        /**
         * The width is worked out once per holder from the display size. The multiplication comes
         * before the division, so a 1079 px wide screen gives 1079 * 80 / 100 = 863 px, with the
         * fraction dropped.
         */
        init {
            // Each video card takes 80% of the screen width
            itemView.layoutParams = FrameLayout.LayoutParams(
                    itemView.context.getSystemService(Activity.WINDOW_SERVICE)
                            .let { it as WindowManager }
                            .defaultDisplay.let {
                                val point = Point()
                                it.getSize(point)
                                ((point.x * 80 / 100))
                            }, FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // These margins are raw pixels rather than density-independent units, so how large
                // they look depends on screen density.
                marginStart = 20
                marginEnd = 20
            }
        }
    }
}
