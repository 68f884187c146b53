/*
 * Shows each FeedCategory as a tappable row and reports the one picked to the create-contest view
 * model. onViewCreated wraps every enum value in a FeedCategoryItem and hands the list to the
 * adapter. A tap on such a row dismisses the screen and posts that item's category to
 * selectedFeedCategory, where other screens of the same navigation graph can observe it.
 */
package com.quaberen.ui.contests.create.feeds

import android.os.Bundle
import android.view.View
import androidx.navigation.navGraphViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.ui.contests.create.CreateContestViewModel
import com.quaberen.ui.contests.create.feeds.item.FeedCategoryItem
import com.quaberen.utils.commons.FPAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.quaberen.utils.widgets.base.InjectingFragment
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import kotlinx.android.synthetic.main.fragment_feed_categories.*

class FeedCategoriesFragment : InjectingFragment(), OnItemClickListener {

    // Shared with the other screens of the create-contest navigation graph
    private val viewModel: CreateContestViewModel by navGraphViewModels(R.id.navigation_create_contest) { mViewModelFactory }

    private val adapter = FPAdapter(null, this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_feed_categories
    }

    // Rows that are not a FeedCategoryItem are ignored, and returning false leaves the adapter's
    // selection state unchanged.
    override fun onItemClick(view: View?, position: Int): Boolean {
        if (adapter.getItem(position) is FeedCategoryItem) {
            val item = adapter.getItem(position) as FeedCategoryItem
            // postValue hands the category to observers on a later main-thread pass rather than
            // during this call.
            dismiss()
            viewModel.selectedFeedCategory.postValue(item.category)
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        textViewTitle.text = getString(R.string.choose_category)
        // With no attached context the list is never set up and stays empty.
        context?.let { context ->
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(SpacingItemDecoration(context))
            recyclerView.adapter = adapter
            val list = ArrayList<IFlexible<*>>()
            // Rows appear in enum declaration order.
            FeedCategory.values().forEach {
                list.add(FeedCategoryItem(it))
            }
            adapter.updateDataSet(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
