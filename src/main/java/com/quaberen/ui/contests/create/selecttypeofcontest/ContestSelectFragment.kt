/*
 * Shows the kinds of contest a user can create and turns a tap on one into either a narrower list
 * or a navigation step. refreshContestTypes fills the adapter with the main list when mPreferences
 * reports a login, or with a single login prompt otherwise. It runs when the view is created and
 * on each login state change. onItemClick switches on the tapped item's id: group ids swap in a
 * sub list and set showingSubList, and leaf ids navigate through ContestTypeDirections, first to a
 * rules screen when the matching preference asks for one. The back callback reads showingSubList
 * to choose between restoring the main list and finishing the activity.
 */
package com.quaberen.ui.contests.create.selecttypeofcontest

import android.view.View
import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.LoginState
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.create.CreateContestActivity
import com.quaberen.ui.contests.create.feeds.FeedCategory
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.helpers.contest.ContestType
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * Implements the adapter's item click interface, whose callback is onItemClick below.
 */
class ContestSelectFragment : BaseCreateContestFragment(), FlexibleAdapter.OnItemClickListener {

    /**
     * Created once per fragment instance, with this fragment as its click listener. Its contents
     * are swapped with updateDataSet rather than replaced, and onViewCreated attaches this same
     * adapter to each new RecyclerView.
     */
    private val adapter = FPAdapter(null, this)
    /**
     * True while one of the companion's sub lists is on screen. The group branches of onItemClick
     * set it, and only the back callback clears it.
     */
    private var showingSubList = false

    override fun getLayoutId(): Int {
        return R.layout.fragment_select_contest
    }

    /**
     * Any sub list on screen is replaced either way. The login prompt is not a ContestTypeItem, so
     * onItemClick ignores taps on it.
     */
    private fun refreshContestTypes() {
        if (mPreferences.isLoggedIn()) {
            adapter.updateDataSet(mainContestTypes)
        } else {
            adapter.updateDataSet(listOf(LoginPromptItem(50)))
        }
    }

    // Item click callback of the adapter: opens a sub list or navigates for the clicked contest type.
    override fun onItemClick(view: View, position: Int): Boolean {
        // Only ContestTypeItem rows react; any other row, or an id with no branch below, leaves
        // the screen as it is. Example: tapping id 100 shows cricketContestTypes, and tapping 102
        // there opens the rules screen for CHAMPIONSHIP_CONTEST if showChampionshipContestRule()
        // is true, or series select if not.
        when (val item = adapter.getItem(position)) {
            is ContestTypeItem -> {
                when (item.contestType.id) {
                    // Ids 100, 200, 400, 500 and 600 are groups that only swap the list and set
                    // showingSubList. The other ids are leaves: 101, 401, 501 and 601 go to match
                    // select; 102 and 103 go to series select; 201, 202, 300 and 700 go to map
                    // select; and 800 goes to post creation.
                    100 -> {
                        showingSubList = true
                        adapter.updateDataSet(cricketContestTypes, true)
                    }
                    101 -> {
                        (activity as? CreateContestActivity)?.startDailyContest()
                        // The startDailyContest call above runs before either navigation. Because
                        // of as?, a host that is not CreateContestActivity skips that call but
                        // still navigates. Comparing with true also compiles for a nullable
                        // result, which would send null down the no-rules branch.
                        val showRules = mPreferences.showDailyContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.DAILY_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionMatchSelect(ContestType.DAILY_CONTEST))
                        }
                    }
                    102 -> {
                        val showRules = mPreferences.showChampionshipContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.CHAMPIONSHIP_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionSeriesSelect(ContestType.CHAMPIONSHIP_CONTEST))
                        }
                    }
                    103 -> {
                        val showRules = mPreferences.showAuctionContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.AUCTION_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionSeriesSelect(ContestType.AUCTION_CONTEST))
                        }
                    }
                    200 -> {
                        showingSubList = true
                        adapter.updateDataSet(pubgContestTypes, true)
                    }
                    201 -> {
                        val showRules = mPreferences.showPubgContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.PUBG_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionMapSelect(ContestType.PUBG_CONTEST))
                        }
                    }
                    202 -> {
                        val showRules = mPreferences.showPubgLiteContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.PUBG_LITE_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionMapSelect(ContestType.PUBG_LITE_CONTEST))
                        }
                    }
                    300 -> {
                        val showRules = mPreferences.showFreeFireContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.FREE_FIRE_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionMapSelect(ContestType.FREE_FIRE_CONTEST))
                        }
                    }
                    400 -> {
                        showingSubList = true
                        adapter.updateDataSet(footballContestTypes, true)
                    }
                    401 -> {
                        (activity as? CreateContestActivity)?.startDailyFootballContest()
                        val showRules = mPreferences.showDailyFootballContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.DAILY_FOOTBALL_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionMatchSelect(ContestType.DAILY_FOOTBALL_CONTEST))
                        }
                    }
                    500 -> {
                        showingSubList = true
                        adapter.updateDataSet(pubgSingleMatchTypes, true)
                    }
                    501 -> {
                        (activity as? CreateContestActivity)?.startDailyPubgContest()
                        val showRules = mPreferences.showDailyPubgContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.DAILY_PUBG_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionMatchSelect(ContestType.DAILY_PUBG_CONTEST))
                        }
                    }
                    600 -> {
                        showingSubList = true
                        adapter.updateDataSet(f1ContestTypes, true)
                    }
                    601 -> {
                        val showRules = mPreferences.showDailyF1ContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.DAILY_F1_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionMatchSelect(ContestType.DAILY_F1_CONTEST))
                        }
                    }
                    700 -> {
                        val showRules = mPreferences.showCallOfDutyContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.CALL_OF_DUTY_CONTEST))
                        } else {
                            findNavController().navigate(ContestTypeDirections.actionMapSelect(ContestType.CALL_OF_DUTY_CONTEST))
                        }
                    }
                    800 -> {
                        val showRules = mPreferences.showGeneralFeedContestRule()
                        if (showRules == true) {
                            findNavController().navigate(ContestTypeDirections.actionContestRule(ContestType.GENERAL_FEED_CONTEST))
                        } else {
                            // This is set only on the direct path and before navigate, so the
                            // value is already in the view model when the post screen opens. The
                            // rules-screen path leaves feedCategory unchanged.
                            viewModel.feedCategory.value = FeedCategory.GENERAL
                            findNavController().navigate(ContestTypeDirections.actionCreatePost(ContestType.GENERAL_FEED_CONTEST))
                        }
                    }
                }
            }
        }
        // False is returned on every path, whether the tap navigated, changed the list or did
        // nothing.
        return false
    }

    /**
     * Super runs first, then the list is rebuilt. Logging in or out therefore swaps between
     * mainContestTypes and the login prompt while this screen is open.
     */
    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        refreshContestTypes()
    }

    override fun onViewCreated() {
        val rvContestTypes: RecyclerView = requireView().findViewById(R.id.recyclerView)
        // The adapter is attached before refreshContestTypes fills it.
        rvContestTypes.adapter = adapter
        rvContestTypes.addItemDecoration(VerticalDividerItemDecoration(requireContext()))
        refreshContestTypes()
        // Bound to viewLifecycleOwner, so the callback is removed when this view is destroyed, and
        // a recreated view registers a new one. From a sub list, back restores mainContestTypes;
        // from the main list, it finishes the host activity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (showingSubList) {
                showingSubList = false
                adapter.updateDataSet(mainContestTypes)
            } else {
                requireActivity().finish()
            }
        }
    }

    override fun getScreenName(): String? {
        return "Select Type Of Contest to Create"
    }

    /**
     * Kept in the companion, so these lists and their ContestTypeItem objects are built once and
     * shared by every instance of the fragment. Switching lists reuses the same item objects.
     */
    companion object {
        /**
         * The order here is the display order. Each id must match a branch in onItemClick, or the
         * item does nothing when clicked.
         */
        private val mainContestTypes = listOf(
                ContestTypeItem(CreateType(800, R.string.create_a_post, R.drawable.ic_create_post)),
                ContestTypeItem(CreateType(100, R.string.cricket_fantasy, R.drawable.ic_cricket_create)),
                ContestTypeItem(CreateType(400, R.string.football_fantasy, R.drawable.ic_football_create)),
                ContestTypeItem(CreateType(500, R.string.pubg_fantasy, R.drawable.ic_pubg_fantasy_create)),
                ContestTypeItem(CreateType(200, R.string.pubg, R.drawable.ic_pubg_create)),
                ContestTypeItem(CreateType(700, R.string.call_of_duty, R.drawable.ic_cod_create)),
                ContestTypeItem(CreateType(300, R.string.free_fire, R.drawable.ic_free_fire_create))
        )

        /**
         * Sub list for id 100; each of its ids, 101 to 103, has its own leaf branch.
         */
        private val cricketContestTypes = listOf(
                ContestTypeItem(CreateType(101, R.string.single_match, R.drawable.ic_single_match_create)),
                ContestTypeItem(CreateType(102, R.string.championship, R.drawable.ic_championship_create)),
                ContestTypeItem(CreateType(103, R.string.auction, R.drawable.ic_auction_create))
        )

        /**
         * Sub list for id 200; both of its entries lead to map select.
         */
        private val pubgContestTypes = listOf(
                ContestTypeItem(CreateType(201, R.string.pubg_mobile, R.drawable.ic_pubg_create)),
                ContestTypeItem(CreateType(202, R.string.pubg_lite_mobile, R.drawable.ic_pubg_lite_create))
        )

        /**
         * Sub list for id 400, with a single leaf that also calls startDailyFootballContest.
         */
        private val footballContestTypes = listOf(
                ContestTypeItem(CreateType(401, R.string.single_match, R.drawable.ic_football_single_match))
        )

        /**
         * Sub list for id 500, with a single leaf that also calls startDailyPubgContest.
         */
        private val pubgSingleMatchTypes = listOf(
                ContestTypeItem(CreateType(501, R.string.single_match, R.drawable.ic_pubg_single_match))
        )

        /**
         * Sub list for id 600; its leaf, 601, navigates to match select with DAILY_F1_CONTEST.
         */
        private val f1ContestTypes = listOf(
                ContestTypeItem(CreateType(601, R.string.single_match, R.drawable.ic_f1_single_match))
        )
    }
}
