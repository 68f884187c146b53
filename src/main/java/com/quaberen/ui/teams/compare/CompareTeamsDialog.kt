/*
 * Shows, inside a dialog, one team's contest members, with a radio toggle between all members and
 * followers, backed by a CompareViewModel scoped to the activity. Each toggle has its own
 * FPAdapter fed by its own observer. onCheckedChanged swaps which adapter the RecyclerView shows
 * and loads data only when that list is still empty. onViewCreated must run first: it gets the
 * view model, wires both adapters and observers, then acts as if the all button were checked.
 * Member clicks and dismissal go to the hosting CompareTeamsActivity, and are dropped if another
 * activity hosts the dialog.
 */
package com.quaberen.ui.teams.compare

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.contestdetails.ui.pager.header.MemberItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.widgets.base.InjectingFragment
import com.quaberen.utils.widgets.recyclerview.listener.ContextItemDecoration
import kotlinx.android.synthetic.main.dialog_comapare_teams.*
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class CompareTeamsDialog : InjectingFragment(), CompoundButton.OnCheckedChangeListener, FPAdapter.MembersClickListener {

    /**
     * Taken from the activity's ViewModelProvider, so this dialog and CompareTeamsFragment share
     * it, and lists already loaded survive the dialog being closed and reopened; it is assigned in
     * onViewCreated.
     */
    private lateinit var mCompareTeamsViewModel: CompareViewModel
    // Kept in the arguments by newInstance, so a dialog recreated by the system still has it;
    // without it onViewCreated dismisses.
    private val teamId: Int?
        get() = arguments?.getInt("team_id")
    /**
     * Each adapter starts with a single ProgressItem, so a loading row shows until the first list
     * arrives and updateDataSet replaces it.
     */
    private val allAdapter = FPAdapter(mutableListOf(ProgressItem()), this, true)
    private val followersAdapter = FPAdapter(mutableListOf(ProgressItem()), this, true)

    /**
     * A null emission is ignored, which leaves the previous rows or the progress row in place.
     */
    private val allObserver = Observer<List<AbstractFlexibleItem<*>>> {
        if (it == null) return@Observer
        allAdapter.updateDataSet(it, true)
    }

    private val followersObserver = Observer<List<AbstractFlexibleItem<*>>> {
        if (it == null) return@Observer
        followersAdapter.updateDataSet(it, true)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_comapare_teams
    }

    /**
     * Radio buttons also report being unchecked; only the checked event acts, so each switch
     * starts at most one load. A list that already holds items is reused rather than reloaded, and
     * the adapter is reassigned only when it differs, so reselecting the current tab changes
     * nothing.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val teamId = teamId ?: return
        when (buttonView?.id) {
            R.id.radioButtonFollowers -> {
                if (isChecked) {
                    if (mCompareTeamsViewModel.followersLiveData.value.isNullOrEmpty()) {
                        mCompareTeamsViewModel.loadFollowers(teamId)
                    }
                    if (recyclerView.adapter != followersAdapter) {
                        recyclerView.adapter = followersAdapter
                    }
                }
            }
            R.id.radioButtonAll -> {
                if (isChecked) {
                    if (mCompareTeamsViewModel.membersLiveData.value.isNullOrEmpty()) {
                        mCompareTeamsViewModel.loadContestMembers(teamId)
                    }
                    if (recyclerView.adapter != allAdapter) {
                        recyclerView.adapter = allAdapter
                    }
                }
            }
        }
    }

    /**
     * Called when dialog is closed. Notifies [CompareTeamsActivity].
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        (activity as? CompareTeamsActivity)?.onCompareDismissed()
    }

    /**
     * A member was clicked, pass it on to [CompareTeamsActivity]
     */
    override fun onMemberClicked(memberItem: MemberItem) {
        (activity as? CompareTeamsActivity)?.showMemberDetails(memberItem.contestMember)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (teamId == null) {
            // if team id is not passed, close the dialog.
            dismiss()
        }

        activity?.let {
            mCompareTeamsViewModel = ViewModelProvider(it, mViewModelFactory).get(CompareViewModel::class.java)
        }

        swipeRefreshLayout.isEnabled = false
        context?.let {
            recyclerView.addItemDecoration(ContextItemDecoration(it))
        }
        recyclerView.itemAnimator =
                FadeItemAnimator(AccelerateDecelerateInterpolator())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = allAdapter
        allAdapter.collapseAll()
        followersAdapter.collapseAll()
        allAdapter.setMMembersClickListener(this)
        followersAdapter.setMMembersClickListener(this)
        // Observed with the dialog itself as owner, so updates stop once it is destroyed.
        mCompareTeamsViewModel.membersLiveData.observe(this, allObserver)
        mCompareTeamsViewModel.followersLiveData.observe(this, followersObserver)
        radioButtonAll.setOnCheckedChangeListener(this)
        radioButtonFollowers.setOnCheckedChangeListener(this)
        // Setting a listener does not fire it for the current state, so this call loads and shows
        // the all-members list on first display.
        onCheckedChanged(radioButtonAll, true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(teamId: Int): CompareTeamsDialog {
            val dialog = CompareTeamsDialog()
            // Kept in the arguments, so it survives recreation.
            dialog.arguments = Bundle().apply { putInt("team_id", teamId) }
            return dialog
        }
    }
}
