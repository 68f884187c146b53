/*
 * Lets the user pick one or more of their saved teams for a contest and passes the chosen ids to
 * the join screen. The contest id from the intent drives two view-model loads: the contest
 * observer sets the entry limit and then asks for the user's teams, and the teams observer fills
 * the list. selectedTeamIds is the shared record of choices. Row flags are rebuilt from it after
 * each data refresh and after a cancelled join, and the select-all box, counter and Next button
 * are recomputed from the rows. Edit and copy taps, and an empty team list, open the create screen
 * that matches the contest type.
 */
package com.quaberen.ui.teams.selectteam

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.teamselection.TeamSelectionViewModel
import com.quaberen.contest.UserTeamItem
import com.quaberen.models.Contest
import com.quaberen.models.LoginState
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contests.join.JoinContestActivity
import com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity
import com.quaberen.ui.teams.create.f1fantasy.CreateF1FantasyTeamActivity
import com.quaberen.ui.teams.create.football.CreateFootballTeamActivity
import com.quaberen.ui.teams.create.pubgfantasy.CreatePubgFantasyTeamActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.getContestTypeFromContest
import com.quaberen.utils.onboarding.OnBoardingDialog
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.ui.runIfLoggedIn
import com.quaberen.utils.ui.setVisible
import com.quaberen.utils.ui.show
import com.quaberen.utils.ui.showMessage
import com.quaberen.utils.ui.slideInBottom
import com.quaberen.utils.ui.slideOutBottom
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import timber.log.Timber

/**
 * Registered as the adapter's click listener, so row taps arrive in onItemClick together with the
 * tapped child view.
 */
class SelectTeamActivity : FPMvvmActivity(), OnItemClickListener {
    companion object {
        /**
         * Builds the same extras as start but returns the intent, so the caller can launch it
         * itself, for example to get a result.
         */
        fun newIntent(
            activity: Activity,
            contestId: Int,
            inviteCode: String?,
            isFromIndex: Boolean
        ): Intent {
            // Keys must match the ones onCreate reads back; a null invite code is stored as a null
            // string extra.
            val intent = Intent(activity, SelectTeamActivity::class.java)
            intent.putExtra("contest_id", contestId)
            intent.putExtra("invite_code", inviteCode)
            intent.putExtra("is_from_index", isFromIndex)
            return intent
        }

        fun start(
            activity: Activity,
            contestId: Int,
            inviteCode: String?,
            isFromIndex: Boolean
        ) {
            val intent = Intent(activity, SelectTeamActivity::class.java)
            intent.putExtra("contest_id", contestId)
            intent.putExtra("invite_code", inviteCode)
            intent.putExtra("is_from_index", isFromIndex)
            activity.startActivity(intent)
        }
    }

    override fun getScreenName(): String = "Select Team"

    override fun getLayoutId(): Int = R.layout.activity_select_team

    /**
     * -1 means no contest; onCreate closes the screen if it is still -1 after reading the extras.
     */
    private var contestId = -1
    /**
     * Entry limit, set by contestObserver from maxEntriesAllowed; while it is still -1, Next
     * reports no entries left. Above 1 turns on multi-select; exactly 1 makes a row tap join at
     * once.
     */
    private var maxEntries: Int = -1
    private var inviteCode: String? = null
    private var isFromIndex: Boolean = false
    /**
     * Starts with a single progress row so loading shows before any data arrives.
     */
    private val adapter: FPAdapter = FPAdapter(listOf<AbstractFlexibleItem<*>>(ProgressItem()), this)

    private lateinit var mTeamsViewModel: TeamSelectionViewModel
    /**
     * Kept apart from the rows so that choices can be put back onto the items after the row list
     * is replaced.
     */
    private val selectedTeamIds = HashSet<Int>()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        slideInBottom()
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.select_team), true)

        // getInt returns a plain Int, so this is null only when the intent or its extras are
        // missing; a missing key gives -1, which the check below catches.
        val extraContestId = intent?.extras?.getInt("contest_id", -1)

        inviteCode = intent?.extras?.getString("invite_code", null)
        isFromIndex = intent?.extras?.getBoolean("is_from_index", false)
                ?: false

        extraContestId?.let {
            contestId = it
        } ?: run {
            showMessage(getString(R.string.invalid_contest_id))
            finish()
            return
        }

        Timber.e("id -> $contestId")
        if (contestId == -1) {
            showMessage(getString(R.string.invalid_contest_id))
            finish()
            return
        }

        mTeamsViewModel = ViewModelProvider(this, mViewModelFactory)
            .get(TeamSelectionViewModel::class.java)

        val animator: SimpleItemAnimator = FadeItemAnimator()
        // With change animations off, a row toggled by notifyItemChanged is redrawn in place
        // instead of being animated.
        animator.setSupportsChangeAnimations(false)

        findViewById<FPRecyclerView>(R.id.recyclerView)
            .apply {
                itemAnimator = animator
                layoutManager = LinearLayoutManager(this@SelectTeamActivity)
                adapter = this@SelectTeamActivity.adapter
            }

        // Only the contest is requested here. contestObserver loads the teams once the contest
        // arrives, so maxEntries is set before rows appear.
        mTeamsViewModel.contestResource.observe(this, contestObserver)
        mTeamsViewModel.teamHistoryItems.observe(this, teamsObserver)
        mTeamsViewModel.loadContest(contestId)


        // Stays hidden until a team is selected or a championship list is shown.
        findViewById<MaterialButton>(R.id.buttonNext).setVisible(false)

        findViewById<MaterialButton>(R.id.buttonCreateTeam).setOnClickListener {
            runIfLoggedIn(58, null) {
                openCreateTeam(-1, -1)
            }
        }

        findViewById<MaterialButton>(R.id.buttonNext).setOnClickListener {
            // Checks run in order: no entries left, nothing chosen, too many chosen. With
            // maxEntries 2 and three ids selected, the third branch shows the limit. Otherwise the
            // ids go on comma-joined, for example "12,15".
            if (maxEntries < 1) {
                showAlerter(getString(R.string.no_entries_left_for_contest))
            } else if (selectedTeamIds.isEmpty()) {
                showAlerter(getString(R.string.select_team_to_continue))
            } else if (selectedTeamIds.size > maxEntries) {
                showAlerter(getString(R.string.max_entries_allowed, "$maxEntries"))
            } else {
                JoinContestActivity.launch(
                    this,
                    contestId,
                    selectedTeamIds.joinToString(","),
                    inviteCode,
                    ContestType.DAILY_CONTEST,
                    isFromIndex
                )
            }
        }
        // If every not-joined row is already selected, this clears all rows and the id set.
        // Otherwise it selects each not-joined row and adds its id, leaving joined rows untouched.
        findViewById<FPImageView>(R.id.checkboxSelectAll).setOnClickListener {
            if (areAllSelectableTeamsSelected()) {
                adapter.currentItems.forEach {
                    if (it is UserTeamItem)
                        it.isSelected = false
                }
                selectedTeamIds.clear()
            } else {
                adapter.currentItems.forEach {
                    if (it is UserTeamItem) {
                        if (it.isNotJoined) {
                            it.isSelected = true
                            it.userTeam.id?.let { id ->
                                selectedTeamIds.add(id)
                            }
                        }
                    }
                }
            }
            // A full refresh is used because any number of rows may have changed.
            adapter.notifyDataSetChanged()
            updateSelectionState()
            findViewById<MaterialButton>(R.id.buttonNext).setVisible(selectedTeamIds.isNotEmpty())
        }
    }

    /**
     * Only not-joined rows count. An empty list, or one holding only joined teams, returns true,
     * so the next select-all tap clears rather than selects.
     */
    private fun areAllSelectableTeamsSelected(): Boolean {
        adapter.currentItems.forEach {
            if (it is UserTeamItem) {
                if (it.isNotJoined && !it.isSelected)
                    return false
            }
        }
        return true
    }

    @SuppressLint("SetTextI18n", "StringFormatMatches")
    private val contestObserver = Observer<Resource<Contest>> {
        // Loading states are ignored; only a finished result changes the list.
        if (!it.isLoading) {
            if (it.isSuccess) {
                // A logged-out user sees a login prompt instead of teams, and no team load starts.
                if (mPreferences.isLoggedOut)
                    adapter.updateDataSet(listOf(LoginPromptItem(59)))
                else {
                    // A missing contest falls back to one entry.
                    maxEntries = it.data?.maxEntriesAllowed ?: 1
                    // Plural for any value outside 0..1: 3 gives "teams", while 1 and 0 both give
                    // "team".
                    val entries = if (maxEntries !in 0..1) "teams" else "team"
                    findViewById<FPTextView>(R.id.textViewMaxTeams).text =
                        getString(R.string.max_teams_allowed, "$maxEntries", entries)
                    reloadTeamsFromServer()
                }
                // The onboarding check runs whether or not the user is logged in.
                it.data?.let { contest ->
                    val contestType = getContestTypeFromContest(contest)
                    OnBoardingDialog.showOnBoardingIfNeeded(this, mPreferences, contestType)
                }
            } else {
                // On failure, the list is replaced by an empty state showing the resource's
                // message.
                adapter.updateDataSet(listOf(EmptyStateItem(it.message)))
            }
        }
    }

    private val teamsObserver = Observer<List<AbstractFlexibleItem<*>>> {
        // The contest cached in the view model decides the contest type; if it is null, an empty
        // list gets no footer.
        val contest = mTeamsViewModel.fetchContest(contestId)
        if (it.isNullOrEmpty()) {
            contest?.let { c ->
                getContestTypeFromContest(c)?.let { type ->
                    adapter.clear()
                    // The list is cleared and a footer matching the contest type is shown.
                    adapter.addScrollableFooter(EmptyTeamItem(type))
                }
            }
            findViewById<MaterialButton>(R.id.buttonNext).setVisible(selectedTeamIds.isNotEmpty())
            // Posted so the check runs after this observer returns; if no user team row exists
            // then, the create screen opens on its own.
            Handler().post {
                if (adapter.getItemCountOfTypes(R.layout.item_user_team) == 0)
                    openCreateTeam(-1, -1)
            }
        } else {
            adapter.removeAllScrollableFooters()
            findViewById<FPTextView>(R.id.textViewMaxTeams).show()
            val select = findViewById<LinearLayout>(R.id.linearLayoutSelectAllTeams)
            // Select-all is offered only when more than one entry is allowed; updateSelectionState
            // may hide it again when no not-joined rows remain.
            if (maxEntries > 1) select.show() else select.hide()
            adapter.updateDataSet(it)
            // Championship contests skip selection. If the first row is a team with an id, that
            // single team goes straight to the join screen and this screen closes. Otherwise the
            // list stays and Next is shown.
            if (ContestType.CHAMPIONSHIP_CONTEST == contest?.let { c ->
                    getContestTypeFromContest(c)
                }) {
                if (it.isNotEmpty()) {
                    when (val resource = it[0]) {
                        is UserTeamItem -> {
                            resource.userTeam.id?.toInt()?.let { id ->
                                JoinContestActivity.launch(
                                    this, contestId, "$id", inviteCode,
                                    ContestType.CHAMPIONSHIP_CONTEST, isFromIndex
                                )
                                finish()
                            }
                        }
                    }
                }
                findViewById<MaterialButton>(R.id.buttonNext).setVisible(true)
            } else {
                // Other contest types re-apply earlier choices to the new rows before the counter
                // and Next are refreshed.
                restoreSelections()
                updateSelectionState()
                findViewById<MaterialButton>(R.id.buttonNext).setVisible(selectedTeamIds.isNotEmpty())
            }
        }
    }

    private fun reloadTeamsFromServer() {
        // A progress row shows while the teams load; the result arrives through teamsObserver.
        adapter.updateDataSet(listOf(ProgressItem()))
        mTeamsViewModel.loadContestDetails(contestId)
    }

    @SuppressLint("SetTextI18n")
    private fun updateSelectionState() {
        // Single-entry contests show no counter or select-all, so there is nothing to update.
        if (maxEntries <= 1) return
        // allChecked stays true when there are no not-joined rows, so the box then shows checked.
        var allChecked = true
        var selectedCount = 0
        var notJoinedCount = 0
        adapter.currentItems.forEach {
            if (it is UserTeamItem) {
                if (it.isNotJoined) {
                    if (it.isSelected) {
                        ++selectedCount
                    } else {
                        allChecked = false
                    }
                    ++notJoinedCount
                }
            }
        }
        // For example, two of four open teams chosen gives the select label followed by "(2)",
        // with the box unchecked.
        findViewById<MaterialButton>(R.id.buttonNext).text =
            "${getString(R.string.select)} ($selectedCount)"
        findViewById<FPImageView>(R.id.checkboxSelectAll).loadImage(if (allChecked) R.drawable.ic_checked else R.drawable.ic_radio_button_unchecked)
        val select = findViewById<LinearLayout>(R.id.linearLayoutSelectAllTeams)
        if (notJoinedCount > 0) select.show() else select.hide()
    }

    private fun restoreSelections() {
        // Each team row takes its flag from the id set and is redrawn on its own.
        adapter.currentItems.forEachIndexed { index, resource ->
            if (resource is UserTeamItem) {
                if (selectedTeamIds.contains(resource.userTeam.id)) {
                    try {
                        resource.isSelected = true
                    } catch (e: Exception) {
                        resource.isSelected = false
                        e.printStackTrace()
                    }
                } else
                    resource.isSelected = false
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * -1 means none for both ids: (-1, -1) creates a new team, (id, -1) edits one and (-1, id)
     * copies one.
     */
    private fun openCreateTeam(teamId: Int, copyTeamId: Int) {
        // Does nothing if the cached contest, its type or the matching id is missing.
        mTeamsViewModel.fetchContest(contestId)?.let { contest ->
            getContestTypeFromContest(contest)?.let { type ->
                val id = when (type) {
                    // Daily, championship, football and PUBG contests use the event id, and F1
                    // uses the contest-details id. Any other type returns early.
                    ContestType.DAILY_CONTEST,
                    ContestType.CHAMPIONSHIP_CONTEST,
                    ContestType.FOOTBALL_CONTEST,
                    ContestType.PUBG_CONTEST -> contest.eventDetails?.id
                    ContestType.F1_CONTEST -> contest.contestDetails?.id
                    else -> null
                } ?: return
                when (type) {
                    ContestType.DAILY_CONTEST -> {
                        CreateCricketTeamActivity.start(
                            this,
                            id,
                            teamId,
                            copyTeamId,
                            false
                        )
                    }
                    // Championship uses the same cricket builder as daily, but with the last flag
                    // true.
                    ContestType.CHAMPIONSHIP_CONTEST -> {
                        CreateCricketTeamActivity.start(
                            this,
                            id,
                            teamId,
                            copyTeamId,
                            true
                        )
                    }
                    ContestType.FOOTBALL_CONTEST -> {
                        CreateFootballTeamActivity.launch(
                            this,
                            id,
                            teamId = teamId,
                            copyTeamId = copyTeamId
                        )
                    }
                    ContestType.PUBG_CONTEST -> {
                        CreatePubgFantasyTeamActivity.start(
                            this,
                            id,
                            teamId = teamId,
                            copyTeamId = copyTeamId
                        )
                    }
                    ContestType.F1_CONTEST -> {
                        CreateF1FantasyTeamActivity.launch(
                            this,
                            id,
                            teamId = teamId,
                            copyTeamId = copyTeamId
                        )
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Edit and copy icons are checked before the joined check, so joined teams can still be edited
     * or copied.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        adapter.getItem(position)?.let {
            if (it is UserTeamItem) {
                it.userTeam.id?.let { teamId ->
                    if (view?.id == R.id.imageViewEdit) {
                        it.userTeam.id?.let { id -> openCreateTeam(id, -1) }
                    } else if (view?.id == R.id.imageViewCopy) {
                        it.userTeam.id?.let { id -> openCreateTeam(-1, id) }
                    } else if (!it.isNotJoined) {
                        showAlerter(getString(R.string.you_already_joined_this_team))
                    } else {
                        // With one entry allowed, a tap replaces any earlier choice and goes
                        // straight to the join screen.
                        if (maxEntries == 1) {
                            selectedTeamIds.clear()
                            selectedTeamIds.add(teamId)
                            JoinContestActivity.launch(
                                this,
                                contestId,
                                selectedTeamIds.joinToString(","),
                                inviteCode,
                                ContestType.DAILY_CONTEST,
                                isFromIndex
                            )
                            findViewById<MaterialButton>(R.id.buttonNext).setVisible(true)
                        } else {
                            // Multi-entry mode flips the row and mirrors it in the id set.
                            // maxEntries is not checked here; the limit is applied when Next is
                            // tapped.
                            it.isSelected = !it.isSelected
                            if (it.isSelected) {
                                selectedTeamIds.add(teamId)
                            } else {
                                selectedTeamIds.remove(teamId)
                            }
                            adapter.notifyItemChanged(position)
                            // The counter update is posted so that it runs after this click
                            // handler returns.
                            Handler().post {
                                updateSelectionState()
                            }
                            findViewById<MaterialButton>(R.id.buttonNext).setVisible(
                                selectedTeamIds.isNotEmpty()
                            )
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // back from creating or editing a team
        if (requestCode == 201) {
            // Only a successful result reloads the teams; the message extra is shown in either
            // case.
            if (resultCode == Activity.RESULT_OK) {
                reloadTeamsFromServer()
            }
            data?.extras?.getString("message", null)?.let {
                showSnackBar(it)
            }
        } else if (requestCode == 209) {
            // back from joining the contest
            if (resultCode == Activity.RESULT_OK) {
                // A missing flag counts as false, so the contest overview opens. When the join
                // screen reports it came from the index, the contest id is returned to the caller
                // instead.
                if (!(data?.extras?.getBoolean("is_from_index", false) ?: false)) {
                    ContestDetailsOverviewActivity.launch(this, contestId)
                } else {
                    val i = Intent()
                    i.putExtra("contest_id", contestId)
                    setResult(Activity.RESULT_OK, i)
                }
                finish()
            } else {
                // On a cancelled join, the returned comma list, for example "12,15", replaces the
                // selection. Empty and non-numeric parts are skipped.
                data?.extras?.getString("team_ids", null)
                    ?.let { teamIds ->
                        selectedTeamIds.clear()
                        teamIds.split(",")
                            .forEach {
                                try {
                                    if (it.isNotEmpty()) selectedTeamIds.add(it.toInt())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        restoreSelections()
                        updateSelectionState()
                        findViewById<MaterialButton>(R.id.buttonNext).setVisible(selectedTeamIds.isNotEmpty())
                    }
            }
        }
    }

    override fun onBackPressed() {
        try {
            // Both observers are detached before the activity finishes; a failure is only logged,
            // so back navigation still goes ahead.
            mTeamsViewModel.contestResource.removeObserver(contestObserver)
            mTeamsViewModel.teamHistoryItems.removeObserver(teamsObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
        // This exit slide pairs with slideInBottom in onCreate.
        slideOutBottom()
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        // Team rows and the entry limit depend on who is signed in, so any login change reloads
        // the contest, which then reloads the teams.
        mTeamsViewModel.loadContest(contestId)
    }
}
