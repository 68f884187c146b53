/*
 * Shows the comparison between two teams as a sectioned list: an optional header, a captains
 * section, a different-players section and a common-players section. On view creation it asks
 * CompareViewModel to load the comparison and observes a LiveData from CompareMemberDao keyed by
 * teamId. memberObserver rebuilds every emission into flexible items and hands them to the
 * adapter. Pull-to-refresh repeats the load, and the spinner is cleared on the next emission. The
 * ids and filter come from newInstance, which stores them both in fields and in the arguments.
 */
package com.quaberen.ui.teams.compare

import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.data.local.dao.CompareMemberDao
import com.quaberen.models.compare.CompareMemberData
import com.quaberen.ui.teams.compare.item.CompareTeamHeaderItem
import com.quaberen.ui.teams.compare.item.CompareTeamItem
import com.quaberen.ui.teams.compare.item.CompareTeamTitleItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.ProgressItem
import kotlinx.android.synthetic.main.fragment_compare_teams.*
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class CompareTeamsFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener {

    var teamId: Int? = null
    private var compareTeamId: Int? = null
    private var filter: String? = null
    private lateinit var mCompareTeamsViewModel: CompareViewModel
    private var memberLiveData: LiveData<CompareMemberData>? = null

    /**
     * Read in onViewCreated, so it must be assigned before then, or the lateinit access throws.
     */
    lateinit var mCompareTeamsDao: CompareMemberDao

    private val adapter =
        FPAdapter(mutableListOf(ProgressItem()), this)

    /**
     * The spinner is cleared before the null check, so even a null emission ends a refresh. Rows
     * are rebuilt from scratch on each emission. For example, a header, a captain with no vice
     * captain, two different players and no common players yield the header, a one-row captains
     * section, a two-row diff section and an empty common section.
     */
    private val memberObserver = Observer<CompareMemberData> {
        swipeRefreshLayout.isRefreshing = false
        if (it == null) return@Observer
        val list = mutableListOf<AbstractFlexibleItem<*>>()
        val compareTeamHeaderData = it.compareTeamHeaderData
        compareTeamHeaderData?.let {
            list.add(CompareTeamHeaderItem(compareTeamHeaderData))
        }
        // Add and setup captains title
        val captainsSection =
            CompareTeamTitleItem(it.captainsTitle ?: "")
        // Add captain and vice captain to the section
        it.captainData?.let {
            // The second argument is false here and true for the vice captain; the lists below
            // fill the same slot with their last-row test.
            captainsSection.addItem(
                CompareTeamItem(
                    it,
                    false,
                    false,
                    captainsSection
                )
            )
        }
        it.viceCaptainData?.let {
            captainsSection.addItem(
                CompareTeamItem(
                    it,
                    true,
                    false,
                    captainsSection
                )
            )
        }
        // Only the captains section is dropped when empty. The diff and common sections are always
        // added, titled with an empty string when no title arrives.
        if (captainsSection.itemCount > 0) list.add(captainsSection)

        // Add and setup different players title
        val diffSection = CompareTeamTitleItem(
            it.diffPlayersTitle ?: ""
        )
        // The second argument is true only for the final row; with three players, only index 2
        // gets true.
        it.diffPlayersDataList?.forEachIndexed { index, compareTeamData ->
            diffSection.addItem(
                CompareTeamItem(
                    compareTeamData,
                    index == (it.diffPlayersDataList?.lastIndex ?: 0),
                    false,
                    diffSection
                )
            )
        }
        list.add(diffSection)

        val commonSection =
            CompareTeamTitleItem(it.commonPlayersTitle ?: "")
        it.commonPlayersDataList?.forEachIndexed { index, compareTeamData ->
            commonSection.addItem(
                CompareTeamItem(
                    compareTeamData,
                    index == (it.commonPlayersDataList?.lastIndex ?: 0),
                    true,
                    commonSection
                )
            )
        }
        list.add(commonSection)
        adapter.updateDataSet(list, true)
    }

    override fun getScreenName(): String? = null

    override fun getLayoutId() = R.layout.fragment_compare_teams

    /**
     * Both ids are needed to load; if either is missing, no load starts, so the spinner is stopped
     * here.
     */
    override fun onRefresh() {
        val compareTeamId = compareTeamId
        val teamId = teamId
        if (compareTeamId == null || teamId == null) {
            swipeRefreshLayout.isRefreshing = false
            return
        }
        mCompareTeamsViewModel.loadCompare(compareTeamId, teamId, filter)
    }

    override fun initViewModel() {
        activity?.let {
            mCompareTeamsViewModel = ViewModelProvider(it, mViewModelFactory).get(CompareViewModel::class.java)
        }
    }

    /**
     * The observer is removed before the view is torn down; any exception is printed and
     * swallowed, so teardown still completes.
     */
    override fun onDestroyView() {
        try {
            memberLiveData?.removeObserver(memberObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onViewCreated() {
        // After the system recreates the fragment, the ids and filter come back from its arguments.
        teamId = teamId ?: arguments?.getInt("team_id")
        compareTeamId = compareTeamId ?: arguments?.getInt("compare_team_id")
        filter = filter ?: arguments?.getString("filter")
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator =
                FadeItemAnimator(AccelerateDecelerateInterpolator())
        val decorator = FlexibleItemDecoration(requireContext())
        // The divider is limited to the listed view types, and withDrawDividerOnLastItem(false)
        // leaves it off after the final row.
        decorator.withDivider(
            R.drawable.divider_item_bg,
            R.id.item_compare_team_last_item,
            R.layout.item_compare_teams_details_header
        )
        decorator.withDrawDividerOnLastItem(false)
        recyclerView.addItemDecoration(decorator)
        recyclerView.adapter = adapter
        swipeRefreshLayout.setOnRefreshListener(this)
        // memberLiveData stays null without a teamId, so nothing is observed then.
        teamId?.let {
            memberLiveData = mCompareTeamsDao.observeCompareMember(it)
        }
        compareTeamId?.let { compareId ->
            teamId?.let { id ->
                mCompareTeamsViewModel.loadCompare(compareId, id, filter)
            }
        }
        // Attached after the load is requested, with the view lifecycle as owner, so it detaches
        // when the view goes away.
        memberLiveData?.observe(viewLifecycleOwner, memberObserver)
    }

    companion object {
        /**
         * Fields and arguments get the same values: the fields serve the first view, and the
         * arguments serve a recreated fragment.
         */
        fun newInstance(teamId: Int, compareTeamId: Int, filter: String?): CompareTeamsFragment {
            val fragment = CompareTeamsFragment()
            fragment.teamId = teamId
            fragment.compareTeamId = compareTeamId
            fragment.filter = filter
            fragment.arguments = Bundle().apply {
                putInt("team_id", teamId)
                putInt("compare_team_id", compareTeamId)
                putString("filter", filter)
            }
            return fragment
        }
    }
}
