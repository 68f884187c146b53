/*
 * Lets a user review and submit scores for the members of one PUBG contest, whose id arrives in
 * the "id" extra that start sets. ContestMembersViewModel feeds two streams: items, the display
 * rows given to ScoreUpdateAdapter, and members, the raw ContestMember list kept inside the
 * adapter. The three sort actions and score submission read that raw list, so members must have
 * emitted before they have data to work on. onCreate and pull-to-refresh both load through
 * onRefresh, and a message emission ends the submit button's loading state.
 */
package com.quaberen.ui.contestdetails.pubg.scoreupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.ContestMember
import com.quaberen.ui.contestdetails.pubg.scoreupdate.items.ContestMemberItem
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.loadingbutton.customViews.CircularProgressButton
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.contestdetails.members.ContestMembersViewModel
import eu.davidea.flexibleadapter.FlexibleAdapter.OnUpdateListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

class UpdatePubgScoreActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener, OnUpdateListener {
    // Scroll back to the top whenever the adapter's items change
    override fun onUpdateEmptyView(size: Int) {
        // Posting defers the scroll to a later main-thread message, so it runs after the current
        // update call has returned.
        Handler().post {
            findViewById<FPRecyclerView>(ViewIds.recyclerView).scrollToPosition(0)
        }
    }

    companion object {
        fun start(context: Context, contestId: String) {
            val intent = Intent(context, UpdatePubgScoreActivity::class.java)
            intent.putExtra("id", contestId)
            context.startActivity(intent)
        }
    }

    private val adapter = ScoreUpdateAdapter(this)
    /**
     * Replaces the displayed rows with each new items value and stops the pull-to-refresh spinner,
     * which is how a refresh started by onRefresh visibly ends.
     */
    private val membersObserver = Observer<List<AbstractFlexibleItem<*>>> {
        adapter.clearState()
        adapter.updateDataSet(it)
        val swipeRefreshLayout: SwipeRefreshLayout = findViewById(ViewIds.swipeRefreshLayout)
        swipeRefreshLayout.isRefreshing = false
    }
    private lateinit var mMembersViewModel: ContestMembersViewModel
    private var contestId: String? = null

    private fun setupClickListeners() {

        findViewById<CircularProgressButton>(ViewIds.buttonSubmitScores).setOnClickListener {

            // The spinner runs until the view model emits a message, at which point the message
            // observer in onCreate calls complete().
            findViewById<CircularProgressButton>(ViewIds.buttonSubmitScores).startLoading()
            KeyboardUtils.hideKeyboard(this)
            contestId?.let {
                mMembersViewModel.saveMemberScores(adapter.getContestMembers(), it)
            }

        }

        findViewById<RelativeLayout>(ViewIds.layoutSortByName).setOnClickListener {
            sortByName()
        }
        findViewById<RelativeLayout>(ViewIds.layoutSortByKills).setOnClickListener {
            sortByKills()
        }
        findViewById<RelativeLayout>(ViewIds.layoutSortByRank).setOnClickListener {
            sortByRank()
        }
    }

    /**
     * Orders members by kills, highest first, because the arguments are swapped. compareValues
     * ranks null below any value, so members without kills data land last: kills 3, null, 7 sort
     * to 7, 3, null.
     */
    class KillsComparator : Comparator<ContestMember> {
        override fun compare(o1: ContestMember, o2: ContestMember): Int {
            return compareValues(o2.contestMemberable?.kills, o1.contestMemberable?.kills)
        }
    }

    /**
     * Delegates to the given Int? comparator on rank. sortByRank passes
     * nullsFirst(naturalOrder()), so ranks 2, null, 1 sort to null, 1, 2.
     */
    class RankComparator(private val comparator: Comparator<Int?>) : Comparator<ContestMember> {
        override fun compare(o1: ContestMember, o2: ContestMember): Int {
            return comparator.compare(o1.rank, o2.rank)
        }

    }

    /**
     * Orders by in-game name in natural String order, which is case-sensitive, with null names
     * first.
     */
    class InGameNameComparator : Comparator<ContestMember> {
        override fun compare(o1: ContestMember, o2: ContestMember): Int {
            return compareValues(o1.contestMemberable?.inGameName, o2.contestMemberable?.inGameName)
        }
    }

    /**
     * Each sort copies the adapter's member list, so the stored list keeps its order. It then
     * builds one ContestMemberItem per member and hands the new rows to the adapter.
     */
    private fun sortByKills() {
        val items = mutableListOf<ContestMember>()
        val finalContestItems = mutableListOf<IFlexible<*>>()
        items.addAll(adapter.getContestMembers())
        if (items.size > 1) {
            items.sortWith(KillsComparator())
        }
        for (member in items) {
            val item = ContestMemberItem(member)
            finalContestItems.add(item)
        }
        adapter.updateDataSet(finalContestItems)
    }

    private fun sortByRank() {


        val items = mutableListOf<ContestMember>()
        val finalContestItems = mutableListOf<IFlexible<*>>()
        items.addAll(adapter.getContestMembers())
        val itemComparator =
            RankComparator(nullsFirst(naturalOrder()))
        // sortedWith returns a new sorted list rather than sorting items in place, so the rows are
        // built from its result.
        items.sortedWith(itemComparator).forEach { contestMember ->
            val item = ContestMemberItem(contestMember)
            finalContestItems.add(item)
        }
        adapter.updateDataSet(finalContestItems)
    }

    private fun sortByName() {
        val items = mutableListOf<ContestMember>()
        val finalContestItems = mutableListOf<IFlexible<*>>()
        items.addAll(adapter.getContestMembers())
        if (items.size > 1) {
            items.sortWith(InGameNameComparator())
        }
        for (member in items) {
            val item = ContestMemberItem(member)
            finalContestItems.add(item)
        }
        adapter.updateDataSet(finalContestItems)
    }

    /**
     * Results arrive through the items and members observers registered in onCreate; a null
     * contestId skips the load.
     */
    override fun onRefresh() {
        contestId?.let {
            mMembersViewModel.loadScoreUpdateMembers(it)
        }
    }

    override fun onBackPressed() {
        // Detaching the observer first means no items update reaches the adapter while the
        // activity is being left.
        mMembersViewModel.items.removeObserver(membersObserver)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mMembersViewModel =
            ViewModelProvider(this, mViewModelFactory).get(ContestMembersViewModel::class.java)
        val toolbar: Toolbar = findViewById(ViewIds.toolbar)
        setToolbar(toolbar, getString(R.string.update_pubg_contest), true)

        // Without an id the screen closes before any observer is registered or any load is
        // started.
        contestId = intent.extras?.getString("id", null)
        if (contestId == null) {
            finish()
            return
        }

        mMembersViewModel.items.observe(this, membersObserver)
        mMembersViewModel.message.observe(this, Observer {
            showSnackBar(it)
            findViewById<CircularProgressButton>(ViewIds.buttonSubmitScores).complete()
        })

        // Keeps the adapter's raw member list in step with the view model, clearing it first so
        // repeated emissions don't pile up duplicates.
        mMembersViewModel.members.observe(this, Observer {
            adapter.getContestMembers().clear()
            adapter.getContestMembers().addAll(it)
        })

        val rv = findViewById<FPRecyclerView>(ViewIds.recyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        rv.itemAnimator = null
        findViewById<FPRecyclerView>(ViewIds.recyclerView).addItemDecoration(
            VerticalDividerItemDecoration(
                this
            )
        )
        rv.adapter = adapter
        findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)
        // Starts the first load once the list is wired, through the same path that pull-to-refresh
        // uses.
        onRefresh()
        setupClickListeners()

        ViewUtils.setupEditText(findViewById<AppCompatEditText>(ViewIds.editTextSearch))
        findViewById<AppCompatEditText>(ViewIds.editTextSearch).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The guard skips refiltering when the text equals the current filter, for example
                // after an edit that leaves the text unchanged.
                if (adapter.hasNewFilter(s.toString())) {
                    adapter.setFilter(s.toString())
                    adapter.filterItems()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun getScreenName(): String {
        return "Update Pubg Score"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_update_pubg_score
    }
}
