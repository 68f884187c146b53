/*
 * Shows a paged, pull-to-refresh list of contest members for one tab, either all members or
 * followers. After the view is built it asks the view model for the contest. A successful result
 * calls onRefresh, which resets paging and loads page 1, and the endless scroll listener asks for
 * later pages. Each load puts a progress footer at the end, and the items observer then replaces
 * or appends the returned rows and rebuilds the options menu. Outside compare mode the menu
 * toggles expanding all headers and opens team comparison; in compare mode member taps go to the
 * hosting CompareTeamsActivity.
 */
package com.quaberen.contestdetails.members

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.contestdetails.ui.pager.header.MemberItem
import com.quaberen.contest.squad.items.TeamManagerItem
import com.quaberen.data.Resource
import com.quaberen.models.Contest
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.ui.teams.compare.CompareTeamsActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.helpers.contest.SectionType
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.recyclerview.EndlessRecyclerScrollListener
import com.quaberen.utils.widgets.recyclerview.listener.ContextItemDecoration
import kotlinx.android.synthetic.main.fragment_members_list.*
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ContestMembersListFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener,
    FlexibleAdapter.OnItemClickListener {

    companion object Factory {
        /**
         * The values are assigned straight to instance fields, not to an arguments bundle;
         * membersTab 0 loads all members and 1 loads followers.
         */
        fun newInstance(
            contestId: Int,
            sectionType: SectionType,
            membersTab: Int,
            compareMode: Boolean
        ): ContestMembersListFragment {
            return ContestMembersListFragment().apply {
                this.membersTab = membersTab
                this.contestId = contestId
                this.sectionType = sectionType
                this.compareMode = compareMode
            }
        }
    }

    private var membersTab: Int = 0
    private var sectionType: SectionType? = null
    private var compareMode = false
    private var contestId: Int = 0
    /**
     * The fragment is passed in here as listener, which is how onItemClick is reached, and it is
     * removed again with removeListener in onDestroyView.
     */
    private val mAdapter = FPAdapter(null, this)
    private val layoutManager = LinearLayoutManager(context)
    /**
     * Page numbers are counted by this listener: onRefresh calls reset before loading page 1, and
     * membersObserver reads currentPage to choose between clearing and appending.
     */
    private val scrollListener = object : EndlessRecyclerScrollListener(layoutManager, mAdapter) {
        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
            // Only footers left means nothing more to load
            if (mAdapter.itemCount == mAdapter.scrollableFooters.size) return
            loadPage(page)
        }
    }

    private var contest: Contest? = null
    private lateinit var mMembersViewModel: ContestMembersViewModel

    override fun initViewModel() {
        mMembersViewModel = ViewModelProvider(this, mViewModelFactory).get(ContestMembersViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_members_list
    }

    /**
     * Observers are attached before loadContest is called, and the first member load starts only
     * from contestObserver, not from here.
     */
    override fun onViewCreated() {
        // In compare mode no options menu is requested, and onCreateOptionsMenu also returns
        // early.
        if (!compareMode) {
            setHasOptionsMenu(true)
        }
        mMembersViewModel.items.observe(viewLifecycleOwner, membersObserver)
        mMembersViewModel.contestResource.observe(viewLifecycleOwner, contestObserver)
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView.setHasFixedSize(true)
        // This animator is configured but never attached to the list
        val animator = DefaultItemAnimator()
        animator.supportsChangeAnimations = false
        context?.let {
            recyclerView.addItemDecoration(ContextItemDecoration(it))
        }
        recyclerView.itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.adapter = mAdapter
        mAdapter.collapseAll()
        mMembersViewModel.loadContest(contestId)
    }

    /**
     * Loading states are ignored. On success the contest is stored and a full refresh from page 1
     * starts. On failure the message, if any, is shown and the whole list is replaced by one
     * empty-state item, which also makes loadPage stop asking for later pages.
     */
    private val contestObserver = Observer<Resource<Contest>> { resource ->
        if (resource == null || resource.isLoading()) return@Observer
        if (resource.isSuccess()) {
            contest = resource.data
            onRefresh()
        } else {
            resource.message?.let { showSnackBar(it) }
            mAdapter.updateDataSet(listOf(EmptyStateItem(resource.message)))
        }
    }

    /**
     * The refresh spinner is cleared before the null check, so it stops even when no items arrive.
     * On page 1 the list is cleared; on later pages only the progress footer is removed. The new
     * items are then appended after the existing main items, and invalidating the menu lets
     * onCreateOptionsMenu recompute the expand state for them.
     */
    private val membersObserver = Observer<List<AbstractFlexibleItem<*>>> { items ->
        swipeRefreshLayout.isRefreshing = false
        if (items == null) return@Observer
        if (scrollListener.currentPage == 1) {
            mAdapter.clear()
        } else {
            mAdapter.removeAllScrollableFooters()
        }
        mAdapter.addItems(mAdapter.mainItemCount, items)
        activity?.invalidateOptionsMenu()
    }

    /**
     * Example: if page 1 returned only an empty-state row, a scroll asking for page 2 just removes
     * the footer and requests nothing. Page 1 always clears the list first. A membersTab other
     * than 0 or 1 gets the progress footer but sends no request.
     */
    private fun loadPage(page: Int) {
        if (page != 1 && mAdapter.getItemCountOfTypes(R.layout.item_empty_state) > 0) {
            mAdapter.removeAllScrollableFooters()
            return
        }
        if (page == 1) {
            mAdapter.clear()
        }
        mAdapter.addScrollableFooter(ProgressItem())
        when (membersTab) {
            0 -> loadAllMembers(page)
            1 -> loadFollowerMembers(page)
        }
    }

    private fun loadAllMembers(page: Int) {
        mMembersViewModel.loadAllMembers(contestId, sectionType, compareMode, page)
        // Analytics errors are caught and printed, so they never undo the member load already
        // requested above.
        try {
            val bundle = Bundle()
            bundle.putString("type", "all")
            mAnalyticsHelper.logUiEvent("member_tab_click", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun loadFollowerMembers(page: Int) {
        mMembersViewModel.loadFollowers(contestId, sectionType, compareMode, page)
        // Same analytics event as loadAllMembers, with type followers; errors are printed, not
        // thrown.
        try {
            val bundle = Bundle()
            bundle.putString("type", "followers")
            mAnalyticsHelper.logUiEvent("member_tab_click", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called by the swipe gesture and by contestObserver once a contest loads; reset makes the
     * scroll listener count from page 1 again.
     */
    override fun onRefresh() {
        scrollListener.reset()
        loadPage(1)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (compareMode) return
        var menuDrawable: Drawable? = null
        // With no contest in the view model nothing is inflated, so the menu stays empty until a
        // later invalidateOptionsMenu, which membersObserver triggers after each load.
        val contest: Contest = mMembersViewModel.contest ?: return
        val area = contest.contestDetails

        // The expand item shows only when contestDetails has acceptSquadEntry set; a null
        // contestDetails hides it.
        val squadVisible: Boolean = area?.acceptSquadEntry ?: false

        inflater.inflate(R.menu.menu_members, menu)

        val menuExpand: MenuItem = menu.findItem(R.id.menu_expand)
        val menuCompare: MenuItem = menu.findItem(R.id.menu_compare)

        if (squadVisible) {
            // Title and icon follow the current header state: when every header is expanded, the
            // item offers collapse_all.
            if (areAllExpanded()) {
                menuExpand.title = getString(R.string.collapse_all)
                context?.let {
                    menuDrawable = ResourceUtils.getDrawable(it, R.drawable.ic_expand_members)
                }
            } else {
                menuExpand.title = getString(R.string.expand_all)
                context?.let {
                    menuDrawable = ResourceUtils.getDrawable(it, R.drawable.ic_collapse_members)
                }
            }
            context?.let {
                menuDrawable?.setTint(ResourceUtils.getColor(it, R.color.black))
            }
            menuExpand.isVisible = true
            menuExpand.icon = menuDrawable
        } else {
            menuExpand.isVisible = false
        }
        menuCompare.isVisible = contest.isCompareAllowed

        super.onCreateOptionsMenu(menu, inflater)
    }

    // Only items of type AbstractExpandableHeaderItem are checked. An empty list, or one with no such items, counts
    // as fully expanded.
    private fun areAllExpanded(): Boolean {
        for (item in mAdapter.currentItems) {
            if (item is AbstractExpandableHeaderItem<*, *> && !item.isExpanded) return false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (R.id.menu_expand == item.itemId) {
            var menuDrawable: Drawable? = null
            // This toggles the headers. If all are expanded they are collapsed and the title
            // becomes expand_all; otherwise all are expanded and the title becomes collapse_all.
            // The new icon is tinted black only when a context is present.
            if (areAllExpanded()) {
                item.title = getString(R.string.expand_all)
                mAdapter.collapseAll()
                context?.let {
                    menuDrawable = ResourceUtils.getDrawable(it, R.drawable.ic_expand_members)
                }
            } else {
                item.title = getString(R.string.collapse_all)
                mAdapter.expandAll()
                context?.let {
                    menuDrawable = ResourceUtils.getDrawable(it, R.drawable.ic_collapse_members)
                }
            }
            context?.let {
                menuDrawable?.setTint(ResourceUtils.getColor(it, R.color.black))
            }
            item.icon = menuDrawable
        } else if (R.id.menu_compare == item.itemId) {
            // Without a loaded contest the selection is reported as not handled.
            val id = mMembersViewModel.contest?.id ?: return false
            context?.let {
                CompareTeamsActivity.start(it, id)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Always returns false. For a TeamManagerItem, only taps on the user name or avatar view open
     * the profile, using the user's slug. A MemberItem is forwarded only in compare mode, and only
     * when the host activity is a CompareTeamsActivity.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val it = mAdapter.getItem(position)
        if (it is TeamManagerItem) {
            if (view?.id == R.id.textViewUserName || view?.id == R.id.imageViewUser) {
                context?.apply {
                    UserProfileActivity.start(this, it.user.slug)
                }
            }
        } else {
            val activity = activity
            if (it is MemberItem && compareMode && activity is CompareTeamsActivity) {
                activity.onMemberSelected(it.contestMember)
            }
        }
        return false
    }

    override fun getScreenName(): String {
        return "Contest Members"
    }

    override fun onDestroyView() {
        // Errors while detaching are printed and swallowed, so super.onDestroyView still runs.
        try {
            mMembersViewModel.contestResource.removeObserver(contestObserver)
            mMembersViewModel.items.removeObservers(viewLifecycleOwner)
            mAdapter.removeListener(this)
            recyclerView.removeOnScrollListener(scrollListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }
}
