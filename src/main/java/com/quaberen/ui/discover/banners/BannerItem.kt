/*
 * Shows one HorizontalBanner as a list row with its image and an upper-cased title. Two items
 * count as the same row when their banner ids match. Binding fills both views, and unbinding
 * empties them before the base class finishes.
 */
package com.quaberen.ui.discover.banners

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.HorizontalBanner
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.Locale

class BannerItem(val banner: HorizontalBanner) : AbstractFlexibleItem<BannerItem.BannerItemHolder>() {

    /**
     * Compares only banner ids, so an item rebuilt from a new banner object with the same id
     * matches the existing row.
     */
    override fun equals(other: Any?): Boolean {
        return if (other !is BannerItem) {
            false
        } else banner.id == other.banner.id
    }

    /**
     * Hashes only the banner id, as equals compares.
     */
    override fun hashCode(): Int {
        return banner.id.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_banner_horizontal
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): BannerItemHolder {
        return BannerItemHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: BannerItemHolder, position: Int, payloads: MutableList<Any>?) {
        holder.itemView.run {
            findViewById<FPImageView>(ViewIds.imageViewBanner).loadImage(banner.image)
            // Locale.ENGLISH keeps the upper-casing the same on every device locale. A null name
            // leaves the title text null.
            findViewById<FPTextView>(ViewIds.textViewTitle).text = banner.name?.uppercase(Locale.ENGLISH)
        }
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: BannerItemHolder?, position: Int) {
        holder?.itemView?.run {
            // Emptying both views on unbind keeps a recycled holder from briefly showing the
            // previous banner's image or title.
            findViewById<FPImageView>(ViewIds.imageViewBanner).clear()
            ViewUtils.clear(findViewById<FPTextView>(ViewIds.textViewTitle))
        }
        super.unbindViewHolder(adapter, holder, position)
    }

    /**
     * The holder keeps no view references, so bind and unbind look the views up by id each time.
     */
    class BannerItemHolder(view: View, adapter: FlexibleAdapter<out IFlexible<*>>) : FlexibleViewHolder(view, adapter)

}
