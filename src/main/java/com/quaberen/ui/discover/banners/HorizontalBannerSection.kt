/*
 * Wraps a list of banners into one row of an outer list that scrolls horizontally inside it. The
 * constructor turns each HorizontalBanner into a BannerItem. Each bind builds a new nested
 * FlexibleAdapter over those items, with the holder as its click listener, and unbind detaches it
 * again. A tap on a banner opens its url through DeepLinkDispatchActivity. When the host is an
 * FPActivity, the tap also logs an analytics event carrying the link's query parameters.
 */
package com.quaberen.ui.discover.banners

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.HorizontalBanner
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class HorizontalBannerSection(items: List<HorizontalBanner>?) : AbstractFlexibleItem<HorizontalBannerSection.BannerSectionHolder>() {

    /**
     * Shadows the constructor parameter, so init must write `this.items`. A null banner list gives
     * an empty section.
     */
    private val items: ArrayList<BannerItem> = arrayListOf()

    init {
        items?.forEach {
            this.items.add(BannerItem(it))
        }
    }

    /**
     * Any two sections are equal whatever banners they hold, so the outer adapter treats a rebuilt
     * section as the same row.
     */
    override fun equals(other: Any?): Boolean {
        return other is HorizontalBannerSection
    }

    /**
     * Constant, as equals ignores the banner list.
     */
    override fun hashCode(): Int {
        return HorizontalBannerSection::class.java.hashCode()
    }

    override fun getLayoutRes(): Int {
        return R.layout.item_banner_horizontal_base
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): BannerSectionHolder {
        return BannerSectionHolder(view, adapter)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: BannerSectionHolder, position: Int, payloads: MutableList<Any>?) {
        val itemView = holder.itemView
        // Passing the holder as the listener argument is how its onItemClick receives taps on
        // banners in the nested list.
        holder.itemAdapter = FlexibleAdapter(this.items, holder, true)
        itemView.findViewById<RecyclerView>(ViewIds.recyclerViewBanners).adapter = holder.itemAdapter
    }

    override fun unbindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: BannerSectionHolder?, position: Int) {
        // Detaching the adapter and nulling itemAdapter stops a recycled holder from showing or
        // answering clicks for this section's banners.
        holder?.itemView?.findViewById<RecyclerView>(ViewIds.recyclerViewBanners)?.adapter = null
        holder?.itemAdapter = null
        super.unbindViewHolder(adapter, holder, position)
    }

    class BannerSectionHolder(view: View, adapter: FlexibleAdapter<out IFlexible<*>>) : FlexibleViewHolder(view, adapter), FlexibleAdapter.OnItemClickListener {

        /**
         * Set on bind and cleared on unbind; while it is null, onItemClick does nothing.
         */
        var itemAdapter: FlexibleAdapter<BannerItem>? = null

        init {
            itemView.findViewById<RecyclerView>(ViewIds.recyclerViewBanners).run {
                // Configured once per holder in init, so repeated binds reuse the same layout
                // manager instead of replacing it.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                itemAnimator = null
            }
        }

        /**
         * The position is within the nested banner adapter, not the outer list.
         */
        override fun onItemClick(view: View?, position: Int): Boolean {
            try {
                val item = itemAdapter?.getItem(position)
                if (item is BannerItem) {
                    // The deep link launches before any analytics, whatever the type of the host
                    // context.
                    DeepLinkDispatchActivity.Launcher.launch(itemView.context, item.banner.url)

                    if (itemView.context is FPActivity) {
                        // For a url whose query is id=5&ref=top, params become id=5, ref=top and
                        // url=the full link.
                        val uri = Uri.parse(item.banner.url)

                        // Analytics params: every query parameter of the banner link plus the full url
                        val params = Bundle().apply {
                            val queries = uri.queryParameterNames
                            queries.forEach {
                                putString(it, uri.getQueryParameter(it))
                            }
                            // Written after the query loop, so it overwrites any query parameter
                            // that is also named url.
                            putString("url", item.banner.url)
                        }

                        (itemView.context as FPActivity).mAnalyticsHelper.logUiEvent("discover_contest_top_banner",params)
                    }
                }
            } catch (ex: Exception) {
                // Any failure in parsing, launching or logging is printed and swallowed, so a bad
                // banner url does not crash the screen.
                ex.printStackTrace()
            }

            // Returning false tells the adapter not to activate the tapped item.
            return false
        }
    }

}
