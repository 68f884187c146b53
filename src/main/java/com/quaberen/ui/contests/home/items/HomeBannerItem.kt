/*
 * Shows one banner image as a fixed-width row in a FlexibleAdapter list. The item loads the
 * banner's image with rounded corners on each bind, and its view holder sets the row width once,
 * when the holder is created, from the display width. Items match by banner id, so the adapter
 * treats a banner with the same id as the same row.
 */
package com.quaberen.ui.contests.home.items

import android.content.Context
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.Banner
import com.quaberen.utils.ui.loadWithRoundedCorner
import com.quaberen.utils.widgets.FPImageView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HomeBannerItem(val banner: Banner) : AbstractFlexibleItem<HomeBannerItem.HomeBannerItemVH>() {

    override fun getLayoutRes(): Int {
        return R.layout.item_home_banner
    }

    /**
     * Equality and hashCode use only banner.id.
     */
    override fun equals(other: Any?): Boolean {
        if (other is HomeBannerItem) {
            return banner.id == other.banner.id
        }
        return false
    }

    override fun hashCode(): Int {
        return banner.id.hashCode()
    }

    /**
     * Runs on every bind and only loads the image. The width was set in the holder's constructor,
     * so a recycled holder keeps that width.
     */
    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: HomeBannerItemVH, position: Int, payloads: MutableList<Any>?) {
        holder.itemView.findViewById<FPImageView>(ViewIds.imageViewBanner).loadWithRoundedCorner(banner.image)
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): HomeBannerItemVH {
        return HomeBannerItemVH(view, adapter)
    }

    class HomeBannerItemVH constructor(view: View?, adapter: FlexibleAdapter<*>?) : FlexibleViewHolder(view, adapter) {
        init {
            val wm = itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            // Each banner takes 60% of the screen width
            val width = size.x * 60 / 100

            // The multiplication happens before the division, so rounding only happens at the end.
            // A 1080-pixel display gives 1080 * 60 / 100 = 648. A 1081-pixel display also gives
            // 648, because integer division drops the remainder.
            itemView.layoutParams = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.WRAP_CONTENT)
        }

    }
}
