/*
 * A full-screen viewer for contest result images, fed a list of image URLs and a start index
 * through its intent. A ViewPager shows each URL as a zoomable image, and a RecyclerView strip
 * shows one ContestResultItem per URL in single-selection mode. Both are built from the same list,
 * so a page index is also a strip position. Tapping the strip and swiping the pager both go
 * through selectPage, which updates the strip selection, the stored selectedPosition and the
 * pager's page.
 */
package com.quaberen.ui.contestdetailsoverview

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quaberen.R
import com.quaberen.models.section.Section
import com.quaberen.ui.contestdetailsoverview.items.ContestResultItem
import com.quaberen.utils.animation.ImagePreloader
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.ui.inflate
import com.quaberen.utils.widgets.viewpager.HackyViewPager
import com.github.chrisbanes.photoview.PhotoView
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener

class ContestResultActivity : FPActivity(), OnItemClickListener, ViewPager.OnPageChangeListener {
    override fun getLayoutId(): Int = R.layout.activity_contest_result
    override fun getScreenName(): String = "contest_result_preview"

    /**
     * The page to open on, from the "tab_index" extra, defaulting to 0.
     */
    private var tabIndex: Int = 0
    /**
     * The previously selected strip position, kept so its row can be rebound when the selection
     * moves.
     */
    private var selectedPosition: Int = 0
    private val adapter = FPAdapter(null, this)
    /**
     * Image URLs in display order; null entries are passed through to the image loader unchanged.
     */
    private var items: ArrayList<String?> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            tabIndex = it.getInt("tab_index", 0)
            // The list is the one written by start under the "items" key.
            items = it.getStringArrayList("items") as ArrayList<String?>
        }
        val pagesRecyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        pagesRecyclerView.adapter = adapter
        // single selection mode
        adapter.setMode(1)
        // Each URL becomes a strip item whose attachment id is its list index.
        items.forEachIndexed { index, item ->
            adapter.addOrUpdateItem(ContestResultItem(Section.Attachment(index, dummyResourceUrl = item)))
        }
        val viewPager = findViewById<HackyViewPager>(R.id.viewpager)
        viewPager.adapter = ResultPagerAdapter(items)
        findViewById<HackyViewPager>(R.id.viewpager).addOnPageChangeListener(this)
        // Attaching a listener does not report the page already shown, so the start page is
        // selected by calling the callback directly.
        onPageSelected(tabIndex)
        // The close icon simply finishes the activity; no result is returned.
        findViewById<AppCompatImageView>(R.id.imageViewClose).setOnClickListener { finish() }
    }

    /**
     * A strip tap selects the same index in the pager; the method returns false on every path.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is ContestResultItem) {
            selectPage(position)
        }
        return false
    }

    /**
     * Toggles selection on the new position, then rebinds both the new and the old rows so each
     * redraws its selection state. Finally it records the position and moves the pager there.
     */
    private fun selectPage(position: Int) {
        adapter.toggleSelection(position)
        adapter.notifyItemChanged(position)
        adapter.notifyItemChanged(selectedPosition)
        selectedPosition = position
        findViewById<HackyViewPager>(R.id.viewpager).currentItem = position
    }

    /**
     * Inflates one page per URL on demand. The inflated view itself is the page key, which
     * isViewFromObject checks by identity. destroyItem casts the key to FrameLayout, so the page
     * layout's root must be a FrameLayout.
     */
    inner class ResultPagerAdapter(private val items: ArrayList<String?>) : PagerAdapter() {

        override fun getCount(): Int {
            return items.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = container.inflate(R.layout.item_contest_result_image)
            // ImagePreloader loads the URL into the PhotoView, which provides the zoom on each
            // page.
            ImagePreloader.loadImage(this@ContestResultActivity, view.findViewById<PhotoView>(R.id.imageViewContestResult), items[position])


            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as FrameLayout)
        }

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        selectPage(position)
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    companion object {
        /**
         * Starts the viewer without expecting a result. The list is read back with
         * getStringArrayList and the start page with getInt, under the same keys.
         */
        fun start(context: Activity, items: ArrayList<String?>, tabIndex: Int) {
            val intent = Intent(context, ContestResultActivity::class.java)
            intent.putExtra("tab_index", tabIndex)
            intent.putExtra("items", items)
            context.startActivity(intent)
        }
    }
}
