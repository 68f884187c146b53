/*
 * Confirms and sends a request to join one contest. onCreate parses the passed team ids, sets up a
 * two-column list and the join observers, and loads the contest when the user is logged in.
 * Contests with a game slug load the user's game account and build player or squad rows. Other
 * contests load the user's teams and build team rows. The entry-fee and to-pay rows are found by
 * their type and rewritten whenever teams, players or the coin checkbox change. The join button
 * goes to submitJoin, which picks the request by contest type.
 */
package com.quaberen.ui.contests.join

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.models.GameAccountJoiningDetails
import com.quaberen.models.SquadDetails
import com.quaberen.models.SquadPlayer
import com.quaberen.models.User
import com.quaberen.models.UserTeam
import com.quaberen.models.tounament.PubgTournament
import com.quaberen.contestdetails.items.PlayerAddItem
import com.quaberen.contestdetails.items.SquadItem
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contests.create.ContestAccess
import com.quaberen.ui.contests.join.dialogs.AddFundsDialog
import com.quaberen.ui.contests.join.dialogs.SelectTimeSlotDialog
import com.quaberen.ui.contests.join.dialogs.SlotSelectionListener
import com.quaberen.ui.contests.join.dialogs.SquadEntryDialog
import com.quaberen.ui.contests.join.billing.CoinDiscountItem
import com.quaberen.ui.contests.join.items.DisclaimerItem
import com.quaberen.ui.contests.join.items.FeeHeaderItem
import com.quaberen.ui.contests.join.items.GameTypeUtil
import com.quaberen.ui.contests.join.billing.JoiningTeamItem
import com.quaberen.ui.contests.join.slottime.SelectMatchSlotTimeItem
import com.quaberen.ui.contests.join.player.AddPlayerDialog
import com.quaberen.ui.payments.payment.PaymentsActivity
import com.quaberen.ui.profile.accounts.gamertag.OnAddGamerTagFragment
import com.quaberen.utils.RequestParams
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.HeaderItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.ui.formatAmount
import com.quaberen.utils.ui.runIfLoggedIn
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.GameType
import com.quaberen.utils.helpers.contest.getAnalyticsBundle
import com.quaberen.utils.helpers.contest.getContestType
import com.quaberen.utils.widgets.recyclerview.listener.ItemSpacingDecoration
import com.quaberen.utils.widgets.text.span.SpanBuilder
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import kotlinx.android.synthetic.main.activity_join_contest.*
import java.util.Locale
import android.os.AsyncTask
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import java.util.Comparator

class JoinContestActivity : FPMvvmActivity(),
    AddFundsDialog.AddFundsListener,
    FlexibleAdapter.OnItemClickListener,
    SlotSelectionListener,
    SquadEntryDialog.SquadEntryListener,
    AddPlayerDialog.OnAddPlayerListener,
    OnAddGamerTagFragment.OnAddGamerTagListener {

    private lateinit var mContestsViewModel: ContestsViewModel

    override fun getLayoutId(): Int {
        return R.layout.activity_join_contest
    }

    override fun getScreenName(): String {
        return "Join Contest"
    }

    /**
     * Starts at -1, which is the same value onCreate treats as a missing contest id.
     */
    private var contestId: Int? = -1
    /**
     * Holds the team ids the user joins with, parsed from the comma-separated team_ids extra.
     * Removing a team row also removes its id here, and the remaining list is handed back to the
     * caller when the screen closes without joining.
     */
    private var mTeamIds: ArrayList<Int> = arrayListOf()
    private var inviteCode: String? = null
    private var fromIndex = false
    /**
     * Read from the contest_type extra. onActivityResult uses it to pick the auction branch after
     * request 209.
     */
    private var contestType: ContestType = ContestType.DAILY_CONTEST

    /**
     * The list starts with a single HeaderItem, and this activity is passed to the adapter.
     * onDestroy and onBackPressed call removeListener(this) on the same adapter.
     */
    private val mAdapter: ContestAdapter = ContestAdapter(mutableListOf<IFlexible<*>>(HeaderItem()), this, true)
    /**
     * Suggestions from the last successful game-account response. The list is cleared and refilled
     * there, and it is handed to every player and squad dialog this screen opens.
     */
    private var suggestedGameAccounts: ArrayList<User.GameAccount> = arrayListOf()
    /**
     * Set when the contest resource succeeds. Most fee and row methods read this field and do
     * nothing while it is null.
     */
    private var contest: Contest? = null
    /**
     * The chosen tournament time slot. While it is null, submitTournamentJoin opens the slot
     * dialog instead of sending a request.
     */
    private var selectedSlot: PubgTournament.Slot? = null

    /**
     * Builds one team row per fetched team. It needs both a non-empty team list and a loaded
     * contest. Index 0 and lastIndex mark the first and last rows. The final flag is true only
     * when the contest allows more than one entry.
     */
    private val teamsObserver = Observer<List<UserTeam>> { teams ->
        if (teams.isNullOrEmpty()) return@Observer
        val contest = this.contest ?: return@Observer
        refreshJoiningHeader()
        // Read from the view model's contest resource rather than the local contest field. A null
        // value there makes the multi-entry flag false.
        val maxEntriesAllowed = mContestsViewModel.getContestResource().value?.data?.maxEntriesAllowed
        teams.forEachIndexed { index, team ->
            mAdapter.addOrUpdateItem(
                JoiningTeamItem(
                    this,
                    team,
                    index == 0,
                    index == teams.lastIndex,
                    maxEntriesAllowed != null && maxEntriesAllowed > 1
                )
            )
        }
        // refreshTotals must run before refreshEntryFees. refreshEntryFees looks up the fee rows
        // that refreshTotals adds, and it returns early when they are missing.
        refreshTotals(contest)
        refreshEntryFees()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContestsViewModel = ViewModelProvider(this, mViewModelFactory)[ContestsViewModel::class.java]
        setToolbar(toolbar, getString(R.string.confirm_join), true)
        // A missing key gives -1 and missing extras give null. Both end the screen a few lines
        // below.
        contestId = intent?.extras?.getInt("contest_id", -1)
        val teams = intent?.extras?.getString("team_ids", null)
        inviteCode = intent?.extras?.getString("invite_code", null)
        // launch always writes a non-null ContestType under this key, and the cast depends on it
        // being there.
        contestType = intent?.extras?.get("contest_type") as ContestType
        fromIndex = intent?.extras?.getBoolean("is_from_index", false) ?: false
        val id = contestId
        if (id == null || id == -1) {
            finish()
            return
        }

        if (teams != null) {
            // Example: "12,x,5,-1" splits into four strings. sortBy with toIntOrNull puts x first,
            // because null sorts lowest, then -1, 5 and 12. The loop skips x through the caught
            // exception and -1 through the check, leaving [5, 12].
            val list: ArrayList<String> = ArrayList(teams.split(",").map { it })
            list.sortBy { it.toIntOrNull() }
            list.forEach { teamId ->
                try {
                    val x = teamId.toInt()
                    if (x != -1) {
                        mTeamIds.add(x)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // The list uses two columns. Player and team detail rows take one column each, so two of
        // them sit side by side. Every other row spans both columns.
        val layoutManager = GridLayoutManager(this, 2)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = mAdapter.getItemViewType(position)
                return when (itemViewType) {
                    R.layout.item_game_account_details,
                    R.layout.item_pubg_add_user_details,
                    R.layout.item_pubg_team_details -> 1
                    else -> 2
                }
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.addItemDecoration(ItemSpacingDecoration(this))
        // The item animator is cleared, so the frequent add, update and remove calls below redraw
        // rows without animation.
        recyclerView.itemAnimator = null
        recyclerView.adapter = mAdapter
        // Join observers and the join button are set up for logged-out users too. The contest
        // loads only for a logged-in user; otherwise the list shows just a progress row.
        observeJoinState()
        if (mPreferences.isLoggedIn()) {
            loadContestDetails()
        } else {
            mAdapter.updateDataSet(listOf(ProgressItem()))
        }
    }

    override fun onDestroy() {
        // Removes the listener that was passed to the adapter when it was constructed.
        mAdapter.removeListener(this)
        super.onDestroy()
    }

    private fun loadContestDetails() {
        // The observer is registered before fetchContest is called, so the fetched result reaches
        // it. Loading and failed resources, and successes without data, are ignored.
        mContestsViewModel.getContestResource()
            .observe(this, Observer<Resource<Contest>> { resource ->
                if (resource == null || !resource.isSuccess()) return@Observer
                val contest = resource.data ?: return@Observer
                this.contest = contest
                // Game contests need a game account, the others join with user teams
                if (slugForType(getContestType(contest)) != null) {
                    joinContest(contest)
                } else {
                    observeJoiningTeams()
                }
            })
        // Nothing is fetched when contestId is null.
        contestId?.let { mContestsViewModel.fetchContest(it) }
    }

    private fun observeJoinState() {
        // Every join result comes through here, and the progress indicator is hidden first. A
        // success records the join for tracking and opens the confirmation screen. Otherwise the
        // popup code chooses between a snack bar and the add-funds dialog, and any other code does
        // nothing.
        mContestsViewModel.getJoinResult().observe(this, Observer { fpModel ->
            showProgress(false)
            if (fpModel == null) return@Observer
            if (fpModel.success) {
                // Tracking uses the loaded contest, or falls back to the view model's copy looked
                // up by id. Any exception is printed, so tracking cannot stop the confirmation
                // screen from opening.
                try {
                    if (contest != null) {
                        contest?.let { mWebEngageHelper.trackContestJoined(it) }
                    } else {
                        contestId?.let { id ->
                            mContestsViewModel.getContest(id)?.let { mWebEngageHelper.trackContestJoined(it) }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                JoinedContestConfirmationActivity.launch(this@JoinContestActivity, contestId, fromIndex)
                return@Observer
            }
            // A failed join without a popup code ends with only the progress indicator hidden.
            if (fpModel.popup == null) return@Observer
            when (fpModel.popup) {
                ContestsViewModel.JoinStatus.ALREADY_JOINED.status -> {
                    val message = getString(R.string.contest_already_joined)
                    showSnackBar(message)
                }
                ContestsViewModel.JoinStatus.ADD_FUNDS.status -> showAddFundsDialog(fpModel)
            }
        })
        // Error messages appear as a snack bar. Failure messages only stop the progress indicator.
        mContestsViewModel.getErrorMessage().observe(this, Observer { message ->
            showProgress(false)
            showSnackBar(message)
        })
        mContestsViewModel.getFailureMessage().observe(this, Observer {
            showProgress(false)
        })
        buttonJoin.setOnClickListener {
            // runIfLoggedIn with 64 and no extra data wraps the join, and submitJoin runs only
            // inside that block.
            runIfLoggedIn(64, null) {
                submitJoin()
            }
        }
    }

    private fun observeJoiningTeams() {
        // The observer is registered before the fetch, so teamsObserver sees the teams for the
        // parsed ids.
        mContestsViewModel.getUserTeams().observe(this, teamsObserver)
        mContestsViewModel.fetchUserTeams(mTeamIds)
    }

    private fun refreshJoiningHeader() {
        try {
            // Falls back to 1 when the contest has not loaded yet.
            val maxEntries = mContestsViewModel.getContestResource().value?.data?.maxEntriesAllowed ?: 1
            // Examples: no ids, or one id on a one-entry contest, give the plain joining text. One
            // id on a contest that allows more entries adds "(1 team)", and three ids add "(3
            // teams)".
            val msg = when {
                mTeamIds.isEmpty() -> getString(R.string.joining_with)
                maxEntries == 1 && mTeamIds.size == 1 -> getString(R.string.joining_with) // ONE entry
                mTeamIds.size == 1 -> getString(R.string.joining_with) + " (${mTeamIds.size} ${getString(R.string.team)}) "
                else -> getString(R.string.joining_with) + " (${mTeamIds.size} ${getString(R.string.teams)}) "
            }
            mAdapter.addOrUpdateItem(HeaderTextItem(msg))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Rewrites the entry-fee row, the to-pay row and the bottom pay text for team-based joins.
     * Nothing changes until refreshTotals has added the fee rows and the contest has an entry fee.
     * Example: 3 team ids at a fee of 50 put 150 in the entry row. With the coin box checked and a
     * discount of 20, the to-pay row and pay text show 130.
     */
    @SuppressLint("SetTextI18n")
    private fun refreshEntryFees() {
        val entryFeeItem = getEntryFeeItem() ?: return
        val teamCount = mTeamIds.size
        val entryFeePerTeam = contest?.entryFee ?: return
        var total = teamCount * entryFeePerTeam.toInt()
        // More than one team gets a bold label followed by a slightly smaller team count. A single
        // team gets the plain label.
        val label: CharSequence = if (mTeamIds.size > 1) {
            val builder = SpanBuilder()
            val boldStyle = SpanStyle()
            boldStyle.fontStyle = SpanStyle.FontStyle.BOLD
            builder.appendStyled(getString(R.string.entry_fees), boldStyle)
            if (mTeamIds.size > 1) {
                val smallStyle = SpanStyle()
                smallStyle.relativeSize = 0.9f
                builder.addStyled("(${mTeamIds.size} ${getString(R.string.team)})", smallStyle)
            }
            builder.build()
        } else {
            getString(R.string.entry_fees)
        }
        entryFeeItem.label = label
        entryFeeItem.amount = total.toString()

        mAdapter.updateItem(entryFeeItem)
        // When the to-pay row is missing, the entry row has already been updated but the to-pay
        // amount and the pay text are left unchanged.
        val totalFeeItem = getTotalFeeItem() ?: return
        // The discount is subtracted once from the whole total, not once per team.
        if (isCoinDiscountChecked()) {
            val coinsValue = contest?.coinDiscountValue ?: 0
            total -= coinsValue
        }
        totalFeeItem.amount = total.toString()
        mAdapter.updateItem(totalFeeItem)
        // formatAmount renders the total for the bottom bar after the pay label.
        textViewTotalAmount.text = getString(R.string.pay) + " " + formatAmount(this, total)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshTotals(contest: Contest) {
        val contestType = getContestType(contest)
        if (contestType == ContestType.PUBG_TOURNAMENT) {
            val item = SelectMatchSlotTimeItem()
            mAdapter.addOrUpdateItem(item)
            contest.contestDetails?.id?.let { mContestsViewModel.fetchTournamentSlots(it) }
        }
        val itemsAll: ArrayList<IFlexible<*>> = ArrayList()
        itemsAll.add(FeeHeaderItem())
        val entryFeeLabel: CharSequence = if (mTeamIds.size > 1) {
            val builder = SpanBuilder()
            val boldStyle = SpanStyle()
            boldStyle.fontStyle = SpanStyle.FontStyle.BOLD
            builder.appendStyled(getString(R.string.entry_fees), boldStyle)
            if (mTeamIds.size > 1) {
                val smallStyle = SpanStyle()
                smallStyle.relativeSize = 0.9f
                builder.addStyled("(${mTeamIds.size} ${getString(R.string.teams)})", smallStyle)
            }
            builder.build()
        } else {
            getString(R.string.entry_fees)
        }
        // This row shows the single-entry fee. refreshEntryFees or updateEntryFeeAmount later
        // multiply it by the number of teams or players.
        val entryFee1 = GameTypeUtil(entryFeeLabel, contest.entryFee.toString(), 111)
        itemsAll.add(entryFee1)
        val coinDiscountInfo = contest.coinDiscountInfo
        if (coinDiscountInfo != null) {
            itemsAll.add(CoinDiscountItem(coinDiscountInfo, contest.coinsForDiscount, contest.coinDiscountValue))
        }
        // The discount is applied here whenever the contest allows joining with it, whatever the
        // checkbox state. Example: a fee of 100 with a discount of 30 gives 70. Without permission
        // or without a discount value, the total stays at the fee.
        var total = contest.entryFee
        contest.coinDiscountInfo?.let {
            if (it.isAllowedToJoinWithDiscount) {
                contest.coinDiscountValue?.let { discount ->
                    total = contest.entryFee?.minus(discount)
                }
            }
        }
        val toPayBuilder = SpanBuilder()
        val boldStyle = SpanStyle()
        boldStyle.fontStyle = SpanStyle.FontStyle.BOLD
        toPayBuilder.addStyled(getString(R.string.to_pay), boldStyle)
        val toPayItem = GameTypeUtil(toPayBuilder.build(), total.toString(), 112)
        itemsAll.add(toPayItem)

        val disclaimerItem = DisclaimerItem()
        itemsAll.add(disclaimerItem)

        itemsAll.forEach { mAdapter.addOrUpdateItem(it) }
        // The bottom text is built from the Rs string and the raw total, not through formatAmount.
        textViewTotalAmount.text = getString(R.string.pay) + " " + getString(R.string.Rs) + " " + total
    }

    override fun onSquadEntryConfirmed(squadDetails: SquadDetails) {
        // Puts the squad row at the add-player row's position when no equal squad row is present,
        // and otherwise updates the existing one. The lookups compare items by equality, so new
        // PlayerAddItem(null) and SquadItem objects stand in for the rows already shown.
        val squadItem = SquadItem(this, squadDetails)
        val referenceItem = PlayerAddItem(null)
        val startPosition = mAdapter.getGlobalPositionOf(referenceItem)
        val endPosition = mAdapter.getGlobalPositionOf(squadItem)
        if (endPosition == -1) {
            mAdapter.addItem(startPosition, squadItem)
        } else {
            mAdapter.updateItem(squadItem)
        }
        // Removing the add-player rows after the insert leaves the squad row in the add row's old
        // place.
        mAdapter.removeItemsOfType(R.layout.item_pubg_add_user_details)
    }

    @SuppressLint("SetTextI18n")
    override fun onItemClick(v: View?, position: Int): Boolean {
        when (val item = mAdapter.getItem(position)) {
            is JoiningTeamItem -> {
                when (v?.id) {
                    // Removing a team drops its id first, then its row. When no team rows remain
                    // under either counted type, the remaining ids go back with RESULT_CANCELED
                    // and the screen finishes.
                    R.id.imageViewClose -> {
                        val teamId = item.userTeam.id ?: return false
                        mTeamIds.remove(teamId)
                        mAdapter.removeItem(position)
                        // Team rows are counted both by the layout id and by R.id.joiningTeamItem.
                        // Only a total of zero closes the screen.
                        val count1 = mAdapter.getItemCountOfTypes(R.layout.item_joining_team)
                        val count2 = mAdapter.getItemCountOfTypes(R.id.joiningTeamItem)
                        if ((count1 + count2) == 0) {
                            val intent = Intent()
                            // joinToString's default separator puts a comma and a space between
                            // ids.
                            intent.putExtra("team_ids", mTeamIds.joinToString { it.toString() })
                            setResult(Activity.RESULT_CANCELED, intent)
                            finish()
                        }
                        refreshJoiningHeader()
                        refreshEntryFees()
                    }
                }
            }
            is GameAccountItem -> {
                when (v?.id) {
                    R.id.imageViewClose -> {
                        // Removing a player row rebuilds the add-player row and the fee amounts
                        // for the new player count.
                        mAdapter.removeItem(position)
                        rebuildJoinItems()
                    }
                    R.id.imageViewEdit -> {
                        // Edit reopens the player dialog with the row's current account.
                        // onAccountSelected later swaps the account on any row whose account id
                        // matches the old one.
                        AddPlayerDialog.create(item.gameAccount, item.gameAccount.slug, this, false, suggestedGameAccounts = suggestedGameAccounts).show(supportFragmentManager, "JoinContestActivity")

                    }
                }
            }
            is PlayerAddItem -> {
                // Squad contests open the squad dialog, prefilled with the user's own game account
                // as the only player when one was loaded. Other contests open the single-player
                // dialog for the contest's game slug.
                val acceptSquadEntry = contest?.contestDetails?.acceptSquadEntry
                if (acceptSquadEntry == true) {
                    val gameAccount: User.GameAccount? = mContestsViewModel.getGameAccountResource().value?.data?.gameAccount
                    val squadDetails =
                        if (gameAccount == null) {
                            null
                        } else SquadDetails(
                            null, null, null, null, arrayListOf(SquadPlayer(null, null, gameAccount))
                        )
                    // Without a game type the squad dialog is not created, and the click does
                    // nothing.
                    val type = contest?.contestDetails?.gameType
                    type?.let {
                        SquadEntryDialog.create(
                            it, squadDetails, this,
                            contestId = contestId.toString(),
                            gameSlug = slugForType(getContestType(contest)),
                            suggestedGameAccounts = suggestedGameAccounts
                        )
                    }?.show(supportFragmentManager, "JoinContestActivity")
                } else {
                    val gameSlug = slugForType(contest?.let { getContestType(it) })
                    AddPlayerDialog.create(null, gameSlug, this, false, suggestedGameAccounts = suggestedGameAccounts).show(supportFragmentManager, "JoinContestActivity")
                }
            }
            is CoinDiscountItem -> {
                when (v?.id) {
                    R.id.checkboxCoins -> {
                        // The checkbox state is stored on the item. isCoinDiscountChecked reads it
                        // later when fees are recomputed.
                        item.isDiscountChecked = !item.isDiscountChecked
                        mAdapter.notifyItemChanged(position)
                        val contestTypeName = getContestType(contest) ?: return false
                        // Game contest types recompute through rebuildJoinItems without reopening
                        // the squad dialog. The listed team-based types recompute through
                        // refreshEntryFees. Any other type only changes the checkbox.
                        when (contestTypeName) {
                            ContestType.PUBG_CONTEST,
                            ContestType.PUBG_TOURNAMENT,
                            ContestType.PUBG_ROUND,
                            ContestType.PUBG_LITE_CONTEST,
                            ContestType.FREE_FIRE_CONTEST,
                            ContestType.CALL_OF_DUTY_CONTEST -> rebuildJoinItems(false)
                            ContestType.DAILY_CONTEST,
                            ContestType.CHAMPIONSHIP_CONTEST,
                            ContestType.DAILY_FOOTBALL_CONTEST,
                            ContestType.AUCTION_CONTEST,
                            ContestType.DAILY_PUBG_CONTEST,
                            ContestType.DAILY_F1_CONTEST -> refreshEntryFees()
                            else -> Unit
                        }
                    }
                }
            }
            is SelectMatchSlotTimeItem -> {
                // Opens the slot picker for the contest details id and passes this activity, which
                // implements SlotSelectionListener and stores the pick in onSlotSelected.
                contest?.contestDetails?.id?.let { SelectTimeSlotDialog.create(it, this).show(supportFragmentManager, "JoinContestActivity") }
            }
            is SquadItem -> {
                when (v?.id) {
                    R.id.imageViewView -> {
                        // Viewing a squad reopens the squad dialog with that squad's current
                        // details.
                        contest?.contestDetails?.let {
                            SquadEntryDialog.create(
                                it.gameTypeRaw, item.squadDetails, this,
                                contestId = contestId.toString(),
                                gameSlug = slugForType(getContestType(contest)),
                                suggestedGameAccounts = suggestedGameAccounts
                            ).show(supportFragmentManager, "JoinContestActivity")
                        }
                    }
                }
            }
        }
        return false
    }

    @SuppressLint("SetTextI18n")
    private fun rebuildJoinItems(showSquadEntryDialog: Boolean = true) {
        val teamEntryLayout = R.layout.item_pubg_add_user_details

        val squadDetails = contest?.contestDetails
        if (squadDetails != null && squadDetails.acceptSquadEntry) {
            val itemCountOfTypes = mAdapter.getItemCountOfTypes(R.layout.item_pubg_team_details)
            if (itemCountOfTypes >= 1) {
                mAdapter.removeItemsOfType(teamEntryLayout)
                return
            }
            // The add row is inserted at index 2, the same base that the player branch below adds
            // its row count to.
            mAdapter.addItem(2, PlayerAddItem(squadDetails.gameType))
            if (showSquadEntryDialog) {
                squadDetails.gameType?.let {
                    SquadEntryDialog.create(
                        it, null, this,
                        contestId = contestId.toString(),
                        gameSlug = slugForType(getContestType(contest)),
                        suggestedGameAccounts = suggestedGameAccounts
                    ).show(supportFragmentManager, "JoinContestActivity")
                }
            }
            return
        }
        val itemCountOfTypes = mAdapter.getItemCountOfTypes(R.layout.item_game_account_details)
        contest?.contestDetails?.let { details ->
            if (itemCountOfTypes == 0) {
                mAdapter.removeItemsOfType(teamEntryLayout)
                mAdapter.addItem(2, PlayerAddItem(details.gameType))
            } else {
                // The add row goes right after the player rows, at count + 2, until the game type
                // is full. For "duo", one player row re-inserts the add row at index 3, and two
                // rows only remove it. "solo" is full at 1 and "squad" at 4. A null or other type
                // always keeps an add row.
                when (details.gameTypeRaw) {
                    null -> {
                        mAdapter.removeItemsOfType(teamEntryLayout)
                        mAdapter.addItem(itemCountOfTypes + 2, PlayerAddItem(details.gameType))
                    }
                    "duo" -> {
                        if (itemCountOfTypes == 2) {
                            mAdapter.removeItemsOfType(teamEntryLayout)
                        } else {
                            mAdapter.removeItemsOfType(teamEntryLayout)
                            mAdapter.addItem(itemCountOfTypes + 2, PlayerAddItem(details.gameType))
                        }
                    }
                    "solo" -> {
                        if (itemCountOfTypes == 1) {
                            mAdapter.removeItemsOfType(teamEntryLayout)
                        } else {
                            mAdapter.removeItemsOfType(teamEntryLayout)
                            mAdapter.addItem(itemCountOfTypes + 2, PlayerAddItem(details.gameType))
                        }
                    }
                    "squad" -> {
                        if (itemCountOfTypes == 4) {
                            mAdapter.removeItemsOfType(teamEntryLayout)
                        } else {
                            mAdapter.removeItemsOfType(teamEntryLayout)
                            mAdapter.addItem(itemCountOfTypes + 2, PlayerAddItem(details.gameType))
                        }
                    }
                    else -> {
                        mAdapter.removeItemsOfType(teamEntryLayout)
                        mAdapter.addItem(itemCountOfTypes + 2, PlayerAddItem(details.gameType))
                    }
                }
            }
        }
        // Only the non-squad path reaches this call, even when contestDetails is null.
        refreshAmounts()
    }

    private fun refreshAmounts() {
        // The entry row is updated first, then the to-pay row and the pay text. Both read the
        // current count of player rows.
        updateEntryFeeAmount()
        updateTotalAmountText()
    }

    private fun joinContest(contest: Contest?) {
        // Loads the user's game account for this contest. Loading shows progress and waits. On
        // success the suggestions are replaced. Without an account the gamer-tag dialog opens.
        // With an account, squad contests open the squad dialog prefilled with it, and other
        // contests add it as a player row. Any other result opens the add-player dialog. After the
        // dialog or row is in place, refreshTotals and then rebuildJoinItems build the fee rows
        // and the add row.
        mContestsViewModel.getGameAccountResource().observe(this, Observer<Resource<FPModel>> { resource ->
            if (resource.isLoading()) {
                showProgress(true)
                return@Observer
            }
            showProgress(false)
            if (resource.isSuccess()) {
                suggestedGameAccounts.clear()
                resource.data?.let { model -> model.suggestions?.let { suggestions -> suggestedGameAccounts.addAll(suggestions) } }
                val gameAccount = resource.data?.gameAccount
                if (gameAccount == null) {
                    // The gamer-tag dialog gets an account that carries only the slug from the
                    // response, plus the response's popup details. It opens only when the contest
                    // type is known.
                    val type = getContestType(contest)
                    val dialog = type?.let {
                        val account =
                            User.GameAccount(
                                slug = resource.data?.gameAccountSlug
                            )
                        OnAddGamerTagFragment.create(account, this, it, resource.data?.step1popUpDetails)
                    }
                    dialog?.show(supportFragmentManager, "JoinContestActivity")
                    contest?.let {
                        refreshTotals(it)
                        // false stops rebuildJoinItems from also opening the squad dialog while
                        // the gamer-tag dialog is showing.
                        rebuildJoinItems(false)
                    }
                } else {
                    // This branch runs only when the loaded contest has details. Without them, no
                    // row or dialog is added for the account.
                    this.contest?.contestDetails?.let { details ->
                        if (details.acceptSquadEntry) {
                            val player = SquadPlayer(null, null, gameAccount)
                            val squad = SquadDetails(null, null, null, null, arrayListOf(player))
                            val squadDialog = SquadEntryDialog.create(
                                details.gameTypeRaw, squad, this, false,
                                this.contest?.id.toString(), gameAccount.slug, suggestedGameAccounts
                            )
                            squadDialog.show(supportFragmentManager, "JoinContestActivity")
                            contest?.let {
                                refreshTotals(it)
                                // false again here, because the squad dialog was just opened
                                // above.
                                rebuildJoinItems(false)
                            }
                        } else {
                            // The loaded account becomes a player row. It goes in at the add row's
                            // position, or updates an equal row already in the list.
                            val joiningItem = GameAccountItem(gameAccount, false, null)
                            this.contest?.contestDetails?.let { contestDetails ->
                                val referenceItem = PlayerAddItem(contestDetails.gameType)
                                val startPosition = mAdapter.getGlobalPositionOf(referenceItem)
                                val endPosition = mAdapter.getGlobalPositionOf(joiningItem)
                                if (endPosition == -1) {
                                    mAdapter.addItem(startPosition, joiningItem)
                                } else {
                                    mAdapter.updateItem(joiningItem)
                                }
                            }
                            contest?.let {
                                refreshTotals(it)
                                // This branch is for contests without squad entry, so
                                // rebuildJoinItems only places the add row after the new player
                                // row and refreshes the amounts.
                                rebuildJoinItems()
                            }
                        }
                    }
                }
            } else {
                // Any result that is neither loading nor success opens the empty add-player dialog
                // for the contest's game slug.
                val gameSlug = slugForType(getContestType(contest))
                val dialog =
                    AddPlayerDialog.create(
                        null, gameSlug, this,
                        suggestedGameAccounts = suggestedGameAccounts
                    )
                dialog.show(supportFragmentManager, "JoinContestActivity")
                contest?.let {
                    refreshTotals(it)
                    rebuildJoinItems()
                }
            }
        })
        // Fetched after the observer is registered. Nothing is fetched when the contest or its id
        // is null.
        contest?.id?.let { mContestsViewModel.fetchGameAccount(it) }
    }

    private fun showAddFundsDialog(model: FPModel) {
        // Shows the current balance and entry fee from the join response. This activity is the
        // listener, so an entered amount arrives in onAmountEntered.
        val dialog = AddFundsDialog.newInstance()
        dialog.setListener(this@JoinContestActivity)
        dialog.setAmounts(model.currentBalance, model.entryFee)
        dialog.show(supportFragmentManager, "JoinContestActivity")
    }

    private fun isCoinDiscountChecked(): Boolean {
        // The first coin-discount row decides the result. Without such a row the discount counts
        // as unchecked.
        mAdapter.currentItems.forEach {
            when (it) {
                is CoinDiscountItem -> return it.isDiscountChecked
            }
        }
        return false
    }

    // Amount rows are told apart by their type: 111 is the entry fee, 112 the amount to pay
    private fun getEntryFeeItem(): GameTypeUtil? {
        // Returns the first matching row, or null before refreshTotals has added one.
        mAdapter.currentItems.forEach {
            when (it) {
                is GameTypeUtil -> if (it.type == 111) return it
            }
        }
        return null
    }

    private fun getTotalFeeItem(): GameTypeUtil? {
        mAdapter.currentItems.forEach {
            when (it) {
                is GameTypeUtil -> if (it.type == 112) return it
            }
        }
        return null
    }

    override fun onBackPressed() {
        // Detaches the list listener and the teams observer, then returns the remaining team ids
        // with RESULT_CANCELED. Exceptions are printed, and the back press still goes through
        // afterwards.
        try {
            mAdapter.removeListener(this)
            mContestsViewModel.getUserTeams().removeObservers(this)
            val intent = Intent()
            // The ids are joined with a bare comma, which is the format the split in onCreate
            // expects.
            intent.putExtra("team_ids", mTeamIds.joinToString(","))
            setResult(Activity.RESULT_CANCELED, intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK results are handled. Request 204 sends the join again.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 204) {
            submitJoin()
        } else if (requestCode == 209) {
            // For request 209 the screen always finishes. If the returned data says is_from_index,
            // the contest id and this screen's own fromIndex go back with RESULT_OK. Otherwise
            // auction contests open the contest overview without setting a result, and the rest
            // return a bare RESULT_OK.
            val isFromIndex = data?.extras?.getBoolean("is_from_index", false) ?: false
            if (isFromIndex) {
                val intent = Intent()
                intent.putExtra("contest_id", contestId)
                intent.putExtra("is_from_index", fromIndex)
                setResult(Activity.RESULT_OK, intent)
            } else if (contestType == ContestType.AUCTION_CONTEST) {
                contestId?.let { ContestDetailsOverviewActivity.launch(this, it) }
            } else {
                setResult(Activity.RESULT_OK)
            }
            finish()
        }
    }

    private fun isTeamContest(): Boolean {
        // True only for the six game contest types listed first. A null contest, an unknown type
        // and every other type give false.
        val type = contest?.let { getContestType(it) } ?: return false
        return when (type) {
            ContestType.PUBG_CONTEST,
            ContestType.PUBG_TOURNAMENT,
            ContestType.PUBG_ROUND,
            ContestType.PUBG_LITE_CONTEST,
            ContestType.FREE_FIRE_CONTEST,
            ContestType.CALL_OF_DUTY_CONTEST -> true
            ContestType.DAILY_CONTEST,
            ContestType.CHAMPIONSHIP_CONTEST,
            ContestType.DAILY_FOOTBALL_CONTEST,
            ContestType.AUCTION_CONTEST,
            ContestType.DAILY_PUBG_CONTEST,
            ContestType.DAILY_F1_CONTEST,
            ContestType.GENERAL_FEED_CONTEST,
            ContestType.MATCH_UPDATE_FEED_CONTEST,
            ContestType.PLAYER_UPDATE_FEED_CONTEST,
            ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST,
            ContestType.RATE_MY_TEAM_FEED_CONTEST,
            ContestType.ASK_FEED_CONTEST -> false
            else -> false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTotalAmountText() {
        var fee = contest?.entryFee ?: return
        val totalFeeItem = getTotalFeeItem()
        val useCoins = isCoinDiscountChecked()
        var players = mAdapter.getItemCountOfTypes(R.layout.item_game_account_details)
        var discount = 0
        if (players == 0) {
            players = 1
        }
        if (useCoins) {
            if (isTeamContest()) {
                if (contest?.contestDetails?.acceptSquadEntry == true) {
                    contest?.coinDiscountValue?.let { discount = it }
                } else {
                    fee *= players
                    contest?.coinDiscountValue?.let { discount = it }
                }
            } else {
                contest?.coinDiscountValue?.let { discount = it }
            }
            // The discount is subtracted once, whatever the player count.
            fee -= discount
        } else if (isTeamContest()) {
            if (contest?.contestDetails?.acceptSquadEntry != true) {
                fee *= players
            }
        }
        totalFeeItem?.amount = fee.toString()
        if (totalFeeItem != null) {
            mAdapter.updateItem(totalFeeItem)
        }
        val label = if (isTeamContest()) {
            if (contest?.contestDetails?.acceptSquadEntry == true) {
                getString(R.string.Rs) + " " + fee + " / " + getString(R.string.squad)
            } else {
                if (players > 1) {
                    getString(R.string.Rs) + " " + fee + " / " + getString(R.string.team)
                } else {
                    getString(R.string.Rs) + " " + fee + " / " + getString(R.string.team)
                }
            }
        } else {
            getString(R.string.Rs) + " " + fee + " "
        }
        textViewTotalAmount.text = label
    }

    /**
     * Rewrites the entry-fee row for game contests. Team contests get a two-line label ending in
     * either "1 squad" or the player count. The amount is the fee times the number of player rows,
     * or a single fee for squads and non-team contests. With zero player rows the amount uses one
     * player while the label still shows 0.
     */
    private fun updateEntryFeeAmount() {
        val entryFeeItem = getEntryFeeItem()
        val isTeamContest = isTeamContest()
        var players = 1
        val itemCountOfTypes = mAdapter.getItemCountOfTypes(R.layout.item_game_account_details)
        if (isTeamContest) {
            val label = if (contest?.contestDetails?.acceptSquadEntry == true) {
                "1 " + getString(R.string.squad)
            } else {
                "$itemCountOfTypes ${if (itemCountOfTypes <= 1) " ${getString(R.string.player)}" else " ${getString(R.string.players)}"}"
            }
            if (entryFeeItem != null) {
                val builder = SpanBuilder()
                builder.append(getString(R.string.entry_fees))
                builder.newLine()
                builder.append(label)
                entryFeeItem.label = builder.build().toString()
            }
        }
        var totalPlayersAmount: String? = null
        if (isTeamContest) {
            if (contest?.contestDetails?.acceptSquadEntry == true) {
                totalPlayersAmount = contest?.entryFee?.toString()
            } else {
                if (itemCountOfTypes != 0) {
                    players = itemCountOfTypes
                }
                // Example: a fee of 25 with three player rows gives "75".
                totalPlayersAmount = contest?.entryFee?.let { (it * players).toString() }
            }
        } else {
            totalPlayersAmount = contest?.entryFee?.toString()
        }
        entryFeeItem?.amount = totalPlayersAmount
        if (entryFeeItem != null) {
            mAdapter.updateItem(entryFeeItem)
        }
    }

    private fun submitJoin() {
        // Picks the join request by contest type. Without a loaded contest it joins at once with
        // the team ids. Non-game types join with the team ids, except tournaments, which go
        // through the slot path. Game types join as a squad when squad entry is on, and otherwise
        // with the listed game accounts.
        val id = contestId ?: return
        // For example "5,12". The string is empty when no team ids were passed, as with game
        // contests.
        val ids = mTeamIds.joinToString(",")
        val contest = mContestsViewModel.getContestResource().value?.data
        if (contest == null) {
            showProgress(true)
            mContestsViewModel.joinContest(id, ids, inviteCode, isCoinDiscountChecked())
            try {
                // Analytics exceptions are printed and do not undo the request already sent.
                mAnalyticsHelper.logEvent("contest_join_click", null)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        val type = getContestType(contest)
        if (type != ContestType.PUBG_CONTEST &&
            type != ContestType.PUBG_ROUND &&
            type != ContestType.PUBG_LITE_CONTEST &&
            type != ContestType.FREE_FIRE_CONTEST &&
            type != ContestType.CALL_OF_DUTY_CONTEST
        ) {
            // PUBG_TOURNAMENT is not excluded by the check above, so it reaches this branch and
            // joins through the slot path.
            if (getContestType(contest) == ContestType.PUBG_TOURNAMENT) {
                submitTournamentJoin(contest)
                return
            }
            if (contest.contestAccess == ContestAccess.PRIVATE.access) {
                showProgress(true)
                mContestsViewModel.joinContest(id, ids, inviteCode, isCoinDiscountChecked())
            } else {
                showProgress(true)
                mContestsViewModel.joinContest(id, ids, inviteCode, isCoinDiscountChecked())
            }
            try {
                val data = getAnalyticsBundle(contest)
                mAnalyticsHelper.logEvent("contest_join_click", data)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        if (contest.contestDetails?.acceptSquadEntry == true) {
            submitSquadJoin(contest)
            return
        }
        // Game contest types without squad entry join with the player rows collected from the
        // list.
        joinWithGameAccounts(type, contest)
    }

    private fun joinWithGameAccounts(contestType: ContestType?, contest: Contest) {
        // Nothing is sent when the contest has no id. With no player or squad rows, the add-player
        // dialog opens instead of a request.
        val id = contest.id ?: return
        val joiningDetails = getJoiningDetails()
        if (joiningDetails.size == 0) {
            AddPlayerDialog.create(
                null, slugForType(contestType), this, false, suggestedGameAccounts = suggestedGameAccounts
            ).show(supportFragmentManager, "JoinContestActivity")
            return
        }
        showProgress(true)
        mContestsViewModel.joinContestWithGameAccounts(id, inviteCode, joiningDetails, isCoinDiscountChecked())
        try {
            val bundle = getAnalyticsBundle(contest)
            mAnalyticsHelper.logEvent("contest_join_click", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Collects the account id and role from each player row and from every squad player that has
     * an account, in list order.
     */
    private fun getJoiningDetails(): ArrayList<GameAccountJoiningDetails> {
        val list = arrayListOf<GameAccountJoiningDetails>()
        mAdapter.currentItems.forEach { o ->
            when (o) {
                is GameAccountItem -> list.add(GameAccountJoiningDetails(o.gameAccount.id, o.gameAccount.role))
                is SquadItem -> o.squadDetails.squadPlayers?.forEach { squadPlayer ->
                    squadPlayer.gameAccount?.let { list.add(GameAccountJoiningDetails(it.id, it.role)) }
                }
            }
        }
        return list
    }

    /**
     * Returns the details of the first squad row, or null when no squad was added.
     */
    private fun getSquadDetails(): SquadDetails? {
        mAdapter.currentItems.forEach {
            when (it) {
                is SquadItem -> return it.squadDetails
            }
        }
        return null
    }

    /**
     * A tournament join goes to the selected slot's id, not the contest id. Without a slot the
     * slot dialog opens and nothing is sent. Squad tournaments need a squad row and at least one
     * collected account. Other tournaments need at least one player row.
     */
    private fun submitTournamentJoin(contest: Contest) {
        if (selectedSlot == null) {
            val id = this.contest?.contestDetails?.id
            if (id != null) {
                SelectTimeSlotDialog.create(id, this)
                    .show(supportFragmentManager, "JoinContestActivity")
            }
            return
        }
        val joiningDetails = getJoiningDetails()
        // The slot id is converted to Int. When it is null no request is sent, but the analytics
        // event below is still logged.
        val id = selectedSlot?.id?.toInt()
        id?.let {
            val isAcceptSquadEntry = contest.contestDetails?.acceptSquadEntry
            if (isAcceptSquadEntry != null && isAcceptSquadEntry) {
                val squadDetails = getSquadDetails()
                if (squadDetails == null) {
                    SquadEntryDialog.create(
                        contest.contestDetails?.gameType, null, this,
                        contestId = contestId.toString(),
                        gameSlug = slugForType(getContestType(this.contest)),
                        suggestedGameAccounts = suggestedGameAccounts
                    ).show(supportFragmentManager, "JoinContestActivity")
                    return
                }
                if (joiningDetails.isEmpty()) {
                    showSnackBar(getString(R.string.no_players_added_to_team))
                    return
                }
                val params = RequestParams()
                params.put("id", "$it")
                params.put("invite_code", inviteCode.toString())
                params.put("use_coin_discount", "${isCoinDiscountChecked()}")
                params.put("team_name", squadDetails.teamName)
                // A String logo is sent as text and a Uri as a file. Any other logo type sends no
                // logo.
                if (squadDetails.teamLogo is String) {
                    params.put("team_logo", squadDetails.teamLogo as String)
                } else if (squadDetails.teamLogo is Uri) {
                    params.putFile("team_logo", squadDetails.teamLogo as Uri, applicationContext)
                }
                val json = createGson().toJson(joiningDetails)
                params.put("game_accounts", json)
                showProgress(true)
                mContestsViewModel.joinContestWithSquad(it, params)
                return
            }
            if (joiningDetails.size == 0) {
                AddPlayerDialog.create(
                    null, slugForType(getContestType(contest)), this, false,
                    suggestedGameAccounts = suggestedGameAccounts
                ).show(supportFragmentManager, "JoinContestActivity")
                return
            }
            showProgress(true)
            mContestsViewModel.joinContestWithGameAccounts(it, inviteCode, joiningDetails, isCoinDiscountChecked())
        }
        try {
            val bundle = getAnalyticsBundle(contest)
            mAnalyticsHelper.logEvent("contest_join_click", bundle)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the same parameters as the squad branch of the tournament join, but under the contest
     * id. Without a squad row the squad dialog opens. A squad with no players shows a snack bar
     * instead.
     */
    private fun submitSquadJoin(contest: Contest) {
        val squadDetails = getSquadDetails()
        if (squadDetails == null) {
            SquadEntryDialog.create(
                contest.contestDetails?.gameType, null, this,
                contestId = contestId.toString(),
                gameSlug = slugForType(getContestType(this.contest)),
                suggestedGameAccounts = suggestedGameAccounts
            ).show(supportFragmentManager, "JoinContestActivity")
            return
        } else {
            if (squadDetails.squadPlayers.isNullOrEmpty()) {
                showSnackBar(getString(R.string.no_players_added_to_team))
                return
            }
            val params = RequestParams()
            params.put("id", "${contest.id}")
            params.put("invite_code", inviteCode.toString())
            params.put("use_coin_discount", "${isCoinDiscountChecked()}")
            params.put("team_name", squadDetails.teamName)
            if (squadDetails.teamLogo is String) {
                params.put("team_logo", squadDetails.teamLogo as String)
            } else if (squadDetails.teamLogo is Uri) {
                params.putFile("team_logo", squadDetails.teamLogo as Uri, applicationContext)
            }

            squadDetails.squadPlayers?.forEach {
                // Roles are lower-cased in place with Locale.ENGLISH, so the result does not
                // depend on the device language. getJoiningDetails below reads these same player
                // objects and picks up the changed roles.
                it.gameAccount?.role?.let { role -> it.gameAccount?.role = role.lowercase(Locale.ENGLISH) }
            }

            val joiningDetails = getJoiningDetails()
            val json = createGson().toJson(joiningDetails)
            params.put("game_accounts", json)
            // Nothing is sent when the contest has no id, even though the parameters were already
            // built.
            val id = contest.id ?: return
            showProgress(true)
            mContestsViewModel.joinContestWithSquad(id, params)
        }
    }

    override fun onAmountEntered(amount: Int) {
        // Amounts below 5 are raised to 5 before payments open. For example, 3 becomes "5" and 12
        // stays "12".
        PaymentsActivity.launch(this, (if (amount < 5) 5 else amount).toString())
    }

    override fun onAccountSelected(oldGameAccount: User.GameAccount?, newGameAccount: User.GameAccount, message: String?) {
        // A new account, with no old one, is inserted at the add row's position or updates an
        // equal row. An edit swaps the account on each row whose account id matches the old one.
        // In both cases the add row and the amounts are rebuilt afterwards.
        if (oldGameAccount == null) {
            val joiningItem = GameAccountItem(newGameAccount, true, null)
            val referenceItem = PlayerAddItem(null)
            val startPosition = mAdapter.getGlobalPositionOf(referenceItem)
            val endPosition = mAdapter.getGlobalPositionOf(joiningItem)
            if (endPosition == -1) {
                mAdapter.addItem(startPosition, joiningItem)
            } else {
                mAdapter.updateItem(joiningItem)
            }
        } else {
            mAdapter.currentItems.forEachIndexed { index, item ->
                when (item) {
                    is GameAccountItem -> if (item.gameAccount.id == oldGameAccount.id) {
                        item.gameAccount = newGameAccount
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
        rebuildJoinItems()
    }

    override fun onAccountSubmitted(gameAccount: User.GameAccount) {
    }

    override fun onSlotSelected(slot: PubgTournament.Slot) {
        // Stores the slot for submitTournamentJoin and shows its start time on each slot row. A
        // slot without a start time is stored but not shown.
        selectedSlot = slot
        mAdapter.currentItems.forEachIndexed { index, item ->
            when (item) {
                is SelectMatchSlotTimeItem -> {
                    selectedSlot?.startTimeStr?.let { startTimeStr ->
                        item.setSlotTime(startTimeStr)
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
        }

    }

    // The names the nested helpers below use for the members above.
    private val adapter get() = mAdapter

    private fun observeTeams() = observeJoiningTeams()

    private fun showContest(contest: Contest) = refreshTotals(contest)

    private fun joinContestFor(contest: Contest) = joinContest(contest)

    /**
     * Rebuilds the list from a contest resource. Loading is ignored. Failure replaces every row
     * with one empty-state row that carries the message. Success stores the contest and builds the
     * header on AsyncTask's executor, then returns to the UI thread to add rows by contest type.
     */
    class ContestObserver(val activity: JoinContestActivity) : Observer<Resource<Contest>> {
        override fun onChanged(t: Resource<Contest>) {
            if (t.isLoading()) {
                return
            }
            if (t.isSuccess()) {
                val contest = t.data
                if (contest != null) {
                    activity.contest = contest
                    val list = ArrayList<Int>()
                    with(list) {
                        add(R.id.recyclerViewLeagueTag)
                        add(R.id.imageViewShare)
                        add(R.id.imageViewSend)
                        add(R.id.imageViewChat)
                        add(R.id.buttonDetails)
                        add(R.id.buttonEntryFee)
                        add(R.id.textViewDescription)
                        add(R.id.textViewJoinedUsers)
                        add(R.id.textViewLike)
                        add(R.id.imageViewLike)
                        add(R.id.textViewViews)
                        add(R.id.joinWrapper)
                        add(R.id.textViewCreatedAt)
                        add(R.id.textViewViewAllPosts)
                        add(R.id.viewDotOne)
                        add(R.id.viewDotTwo)
                    }

                    // The header is built off the main thread. ContestItemLoader hands its result
                    // back through runOnUiThread before any view is touched.
                    AsyncTask.execute(ContestItemLoader(this, contest, list))
                }
            } else {
                val emptyStateItem = EmptyStateItem(t.message)
                activity.adapter.updateDataSet(listOf(emptyStateItem))
            }
        }

        class ContestItemLoader(val observer: ContestObserver, val contest: Contest, val list: ArrayList<Int>) : Runnable {
            override fun run() {
                val contestHeaderItem = ContestDetailsBuilder.createContestHeaderItem(observer.activity, contest, list)
                observer.activity.runOnUiThread(ContestTypeUpdater(this, contestHeaderItem))
            }

            class ContestTypeUpdater(val loader: ContestItemLoader, val item: AbstractFlexibleItem<*>?) : Runnable {
                override fun run() {
                    // A null header from ContestDetailsBuilder finishes the activity.
                    if (item == null) {
                        loader.observer.activity.finish()
                        return
                    }
                    // Clears every row and leaves the header as the only one before the rows for
                    // the contest type are added.
                    loader.observer.activity.adapter.clear()
                    loader.observer.activity.adapter.addItem(item)
                    val contestType = ContestHelper.getContestTypeFromContest(loader.contest)
                    contestType?.let {
                        // The four CG types observe the user's teams. SINGLE_PLAYER and TEAMS5 add
                        // the fee rows. SQUAD4 and SQUAD5 add a header with the squad icon and the
                        // game type, then load the game account. Any other type keeps just the
                        // header.
                        when (contestType) {
                            ContestType.SINGLE_CG, ContestType.DOUBLE_CG, ContestType.TEAMS_CG, ContestType.TEAMS4_CG -> {
                                loader.observer.activity.observeTeams()
                            }
                            ContestType.SINGLE_PLAYER -> {
                                loader.observer.activity.showContest(loader.contest)
                            }
                            ContestType.TEAMS5 -> {
                                loader.observer.activity.showContest(loader.contest)
                            }
                            ContestType.SQUAD4, ContestType.SQUAD5 -> {
                                val scBuilder: SpannableBuilder = SpannableBuilder()

                                // Without the drawable the header gets only the text, with no
                                // icon.
                                val drawable = ResourceUtils.getDrawableCompat(loader.observer.activity, R.drawable.ic_pubg_squad)

                                drawable?.let {
                                    val spanStyle = SpanStyle()
                                    spanStyle.setAlignment(SpanStyle.ImageAlignment.CENTER)
                                    spanStyle.setImage(it)
                                    scBuilder.appendImage(spanStyle)
                                }
                                scBuilder.appendText("  ")
                                scBuilder.appendText(loader.observer.activity.getString(R.string.joining_with) + " ")

                                loader.contest.contestDetails?.gameType?.let { gameType ->
                                    scBuilder.appendText(gameType)
                                }

                                val spannable = scBuilder.build()

                                val headerTextItem = HeaderTextItem(spannable)
                                // The header is added only when getGlobalPositionOf finds no equal
                                // header already in the list.
                                if (loader.observer.activity.adapter.getGlobalPositionOf(headerTextItem) == -1) {
                                    loader.observer.activity.adapter.addOrUpdateItem(headerTextItem)
                                }
                                loader.observer.activity.joinContestFor(loader.contest)
                            }
                            else -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares two strings by their integer value. Anything that is not a String or not a number
     * counts as -1, so "x" and "-1" compare equal and both sort before "0". For example, "10"
     * sorts after "9", unlike in text order.
     */
    class NumericStringComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val i1 = try {
                (o1 as String).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            val i2 = try {
                (o2 as String).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                -1
            }
            return compareValues(i1, i2)
        }
    }

    /**
     * Maps every Int to the text "," and ignores the value itself.
     */
    object CommaSeparator : Function1<Int, CharSequence> {
        override fun invoke(value: Int): CharSequence {
            return ","
        }
    }

    companion object {

        /**
         * Returns the game slug for the six game contest types and null for everything else,
         * including a null type. loadContestDetails uses a null result to choose team-based
         * joining. PUBG_CONTEST, PUBG_TOURNAMENT and PUBG_ROUND share the PUBG_MOBILE slug.
         */
        fun slugForType(type: ContestType?): String? {
            return when (type) {
                null,
                ContestType.DAILY_CONTEST,
                ContestType.CHAMPIONSHIP_CONTEST,
                ContestType.DAILY_FOOTBALL_CONTEST,
                ContestType.AUCTION_CONTEST,
                ContestType.DAILY_PUBG_CONTEST,
                ContestType.DAILY_F1_CONTEST,
                ContestType.GENERAL_FEED_CONTEST,
                ContestType.MATCH_UPDATE_FEED_CONTEST,
                ContestType.PLAYER_UPDATE_FEED_CONTEST,
                ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST,
                ContestType.RATE_MY_TEAM_FEED_CONTEST,
                ContestType.ASK_FEED_CONTEST -> null
                ContestType.PUBG_CONTEST,
                ContestType.PUBG_TOURNAMENT,
                ContestType.PUBG_ROUND -> GameType.PUBG_MOBILE.gameSlug
                ContestType.PUBG_LITE_CONTEST -> GameType.PUBG_LITE.gameSlug
                ContestType.FREE_FIRE_CONTEST -> GameType.FREE_FIRE.gameSlug
                ContestType.CALL_OF_DUTY_CONTEST -> GameType.CALL_OF_DUTY.gameSlug
                else -> null
            }
        }

        /**
         * Builds a new Gson on each call that writes field names in lower case with underscores,
         * so a field named teamName is written as team_name.
         */
        fun createGson(): Gson {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            return gsonBuilder.create()
        }

        fun launch(
            activity: Activity,
            contestId: Int,
            teamIds: String,
            inviteCode: String?,
            contestType: ContestType,
            isFromIndex: Boolean
        ) {
            // Starts this screen for a result with request code 209. teamIds must be the
            // comma-separated list that onCreate splits, and contestType is always written because
            // onCreate casts it without a fallback.
            val intent = Intent(activity, JoinContestActivity::class.java)
            intent.putExtra("contest_id", contestId)
            intent.putExtra("team_ids", teamIds)
            intent.putExtra("contest_type", contestType)
            intent.putExtra("invite_code", inviteCode)
            intent.putExtra("is_from_index", isFromIndex)
            activity.startActivityForResult(intent, 209)
        }

        /**
         * The name the contest helper starts the join screen by.
         */
        fun start(
            activity: Activity,
            contestId: Int,
            teamIds: String,
            inviteCode: String?,
            contestType: ContestType,
            isFromIndex: Boolean
        ) = launch(activity, contestId, teamIds, inviteCode, contestType, isFromIndex)
    }

}
