/*
 * Shows a contest's members with their squads, lets the user filter and sort them, and submits
 * updated scores. onCreate reads the contest id from the launching intent, subscribes three
 * observers to the view model's LiveData and starts a load through onRefresh. The items observer
 * replaces the adapter's rows, the members observer mirrors the raw member list into
 * adapter.contestMembers, and the message observer reports the save result. Sorting rebuilds rows
 * from adapter.contestMembers through buildScoreUpdateItem, and the save button sends that same
 * list, so both depend on the members observer having run.
 */
package com.quaberen.ui.contestdetails.pubg.scoreupdate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.models.ContestMember
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.contestdetails.members.ContestMembersViewModel
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.android.synthetic.main.activity_update_squad_score.*
import java.util.Comparator

class UpdateSquadScoreActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var mMembersViewModel: ContestMembersViewModel
    private val adapter = ScoreUpdateAdapter(this)
    private var contestId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_update_squad_score
    override fun getScreenName(): String = "Update Squad Score"

    /**
     * Clears the adapter's state before swapping in the new rows, then stops the spinner that a
     * swipe or the first load turned on.
     */
    private val itemsObserver = Observer<List<AbstractFlexibleItem<*>>> { items ->
        adapter.clearState()
        adapter.updateDataSet(items)
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Copies into the adapter's own list instead of replacing it; saving and both sorts read from
     * this list.
     */
    private val membersObserver = Observer<ArrayList<ContestMember>> { contestMembers ->
        adapter.contestMembers.clear()
        adapter.contestMembers.addAll(contestMembers)
    }

    /**
     * Each message ends the loading state that the save click started.
     */
    private val messageObserver = Observer<String> { message ->
        showSnackBar(message)
        edtUpdateScore.complete()
    }

    /**
     * Runs from both onBackPressed and onDestroy, so it can run twice. Reading the lateinit view
     * model before onCreate assigns it would throw, and the catch absorbs that.
     */
    private fun unregisterObservers() {
        try {
            mMembersViewModel.items.removeObserver(itemsObserver)
            mMembersViewModel.members.removeObserver(membersObserver)
            mMembersViewModel.message.removeObserver(messageObserver)
            adapter.removeListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun start(context: Context, contestId: String) {
            val intent = Intent(context, UpdateSquadScoreActivity::class.java)
            // The "id" key must match the one read in onCreate.
            intent.putExtra("id", contestId)
            context.startActivity(intent)
        }

    }

    override fun onBackPressed() {
        unregisterObservers()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMembersViewModel = ViewModelProvider(this, mViewModelFactory)[ContestMembersViewModel::class.java]
        setToolbar(toolbar, getString(R.string.update_squad_result), true)
        contestId = intent.extras?.getString("id", null)
        // Without an id the screen closes without wiring any views or observers.
        if (contestId == null) finish()
        else {
            mMembersViewModel.items.observe(this, itemsObserver)
            mMembersViewModel.members.observe(this, membersObserver)
            mMembersViewModel.message.observe(this, messageObserver)
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.itemAnimator = null
            recyclerView.addItemDecoration(VerticalDividerItemDecoration(this))
            recyclerView.adapter = adapter
            swipeRefreshLayout.setOnRefreshListener(this)
            onRefresh()
            ViewUtils.setupEditText(editTextSearch)
            editTextSearch.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    // Refilters only when the query actually changed.
                    if (adapter.hasNewFilter(editable.toString())) {
                        adapter.setFilter(editable.toString())
                        adapter.filterItems()
                    }
                }

                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            edtUpdateScore.setOnClickListener {
                edtUpdateScore.startLoading()
                KeyboardUtils.hideKeyboard(this)
                // A local copy lets the null check smart-cast, which a mutable property does not
                // allow.
                val contestId = contestId
                if (contestId != null) {
                    mMembersViewModel.saveMemberDetails(adapter.contestMembers, contestId)
                }
            }
            relativeLayoutSortByTeamName.setOnClickListener {
                applyTeamNameSort()
            }
            relativeLayoutSortByPosition.setOnClickListener {
                applyPositionSort()
            }
        }
    }

    override fun onDestroy() {
        unregisterObservers()
        super.onDestroy()
    }

    private fun applyPositionSort() {
        val positionSortedList = ArrayList<ContestMember>()
        val sortedList: java.util.ArrayList<IFlexible<*>> = ArrayList()
        positionSortedList.addAll(adapter.contestMembers)
        // Null positions, whether the position or contestMemberable is missing, sort before every
        // number; for example, positions 3, null, 1 become null, 1, 3.
        val c: Comparator<Int?> = nullsFirst(naturalOrder<Int>())
        // sortedWith returns a new list, so adapter.contestMembers keeps its old order.
        positionSortedList.sortedWith(PositionComparator<ContestMember>(c)).forEach {
            sortedList.add(mMembersViewModel.buildScoreUpdateItem(it))
        }
        adapter.updateDataSet(sortedList)
    }

    private fun applyTeamNameSort() {
        val positionSortedList = ArrayList<ContestMember>()
        val sortedList: java.util.ArrayList<IFlexible<*>> = ArrayList()
        positionSortedList.addAll(adapter.contestMembers)
        // A list of zero or one member is already in order.
        if (positionSortedList.size > 1) {
            positionSortedList.sortWith(object : Comparator<ContestMember> {
                override fun compare(o1: ContestMember, o2: ContestMember): Int {
                    // compareValues puts null team names first and compares the rest as
                    // case-sensitive strings, so "Zeta" comes before "alpha".
                    return compareValues(o1.contestMemberable?.teamName, o2.contestMemberable?.teamName)
                }
            })
        }
        positionSortedList.forEach {
            sortedList.add(mMembersViewModel.buildScoreUpdateItem(it))
        }
        adapter.updateDataSet(sortedList)
    }

    /**
     * Each element is cast to ContestMember, so comparing any other type throws
     * ClassCastException.
     */
    class PositionComparator<T>(private val comparator: Comparator<Int?>) : Comparator<T> {
        override fun compare(p1: T, p2: T): Int {
            return comparator.compare((p1 as ContestMember).contestMemberable?.position, (p2 as ContestMember).contestMemberable?.position)
        }
    }

    /**
     * Also called once from onCreate for the first load. It does nothing while contestId is null.
     */
    override fun onRefresh() {
        contestId?.let {
            mMembersViewModel.loadMembersWithSquads(it)
        }
    }
}
