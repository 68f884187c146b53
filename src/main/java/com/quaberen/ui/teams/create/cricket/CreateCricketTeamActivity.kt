/*
 * Runs the screen where a user picks eleven cricket players across four position tabs and checks
 * the team's make-up before captain selection. The overrides onSelectionChanged and
 * onCreditChanged refresh the per-tab highlight and the collapsed-toolbar title, and
 * onOffsetChanged swaps that title in as the app bar collapses. validateTeam sorts the shared
 * selection by player style, turns styles into role counts and sets the has* flags.
 * getErrorMessage, onContinueButtonClicked and the tab styling read those flags, so each calls
 * validateTeam first. The companion start method launches this screen or its championship subclass
 * for a result.
 */
package com.quaberen.ui.teams.create.cricket

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.quaberen.R
import com.quaberen.ui.teams.captainselection.SelectCaptainDialog
import com.quaberen.createteam.CreateTeamBaseActivity
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.playerpager.items.SelectPlayerItem
import com.quaberen.models.Player
import com.quaberen.ui.teams.create.cricketchampionship.CreateCricketChampionshipTeamActivity
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.appbar.AppBarLayout
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_create_team.*

open class CreateCricketTeamActivity : CreateTeamBaseActivity(), AppBarLayout.OnOffsetChangedListener {

    @Inject
    lateinit var analyticsTracker: AppExecutors

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After this registration, onOffsetChanged runs as the app bar scrolls and decides which
        // toolbar title is shown.
        appbar.addOnOffsetChangedListener(this)
    }

    // Orders items by ascending player style, casting each element to SelectPlayerItem.
    // validateTeam relies on this order: style 5 players are counted before style 7 players, and
    // style 3 players before style 11 players.
    class StyleComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues((o1 as SelectPlayerItem).player.style, (o2 as SelectPlayerItem).player.style)
        }
    }

    // Role counters are reset and rebuilt on every validateTeam call and have no meaning between
    // calls.
    private var COUNTER_WK = 0
    private var COUNTER_BAT = 0
    private var COUNTER_AR = 0
    private var COUNTER_BOWL = 0
    private var COUNTER_WKAR = 0

    // These flags are only as current as the last validateTeam call, which is why every reader
    // calls validateTeam just before using them.
    private var hasWicketKeeper = false
    private var hasBatsmen = false
    private var hasAllRounder = false
    private var hasBowlers = false

    private var hasBalancedAllRounders = false
    private var hasBalancedWicketKeeper = false

    // The indices match createPages and the tab indices styled in onSelectionChanged.
    override fun getTabTitle(position: Int): String? {

        return when (position) {
            0 -> getString(R.string.wk)
            1 -> getString(R.string.bat)
            2 -> getString(R.string.ar)
            3 -> getString(R.string.bowl)

            else -> null
        }
    }

    // Builds a title such as "Players : 7/11   Credits left : …". When remainingCredits has no
    // value, the credits part is left out. The result is stored in initialTitle and shown only
    // once the app bar is fully collapsed.
    override fun onCreditChanged() {
        val title = SpannableBuilder()
        title.append("${getString(R.string.players)} : ")
        title.append("${teamsViewModel.selectedPlayers.size}/11")
        val credits = teamsViewModel.remainingCredits.value
        credits?.let {
            title.append("   ")
            title.append("${getString(R.string.credits_left)} : $it")
        }
        initialTitle = title.build()
    }

    override fun onSelectionChanged() {
        try {
            // The has* flags must be recomputed before the tabs read them.
            validateTeam()
            // Each tab is styled in its own try block, so a failure on one tab does not stop the
            // others from being updated.
            try {
                tabLayout.let {
                    updateTabStyle(it.getTabAt(0), hasWicketKeeper)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                tabLayout.let {
                    updateTabStyle(it.getTabAt(1), hasBatsmen)
                }
            } catch (e: Exception) {
                e.printStackTrace()

            }

            try {
                tabLayout.let {
                    updateTabStyle(it.getTabAt(2), hasAllRounder)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                tabLayout.let {
                    updateTabStyle(it.getTabAt(3), hasBowlers)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Returns true only when all six flags hold. For example, one style-7 player, four style-1,
    // two style-9 and four style-13 give WK=1, BAT=4, AR=2 and BOWL=4, so every check passes
    // (AR+BOWL=6). Calling this also reorders teamsViewModel.selectedPlayers in place.
    fun validateTeam(): Boolean {
        val playerItems = teamsViewModel.selectedPlayers
        // The sort puts style 5 before 7 and style 3 before 11, which the counting below depends
        // on.
        if (playerItems.size > 1) playerItems.sortWith(StyleComparator())

        COUNTER_BAT = 0
        COUNTER_WK = 0
        COUNTER_WKAR = 0
        COUNTER_AR = 0
        COUNTER_BOWL = 0
        // style codes: 1 batsman, 13 bowler, 9 all-rounder, 7 wicket-keeper, 5 wicket-keeper all-rounder
        for (item in teamsViewModel.selectedPlayers) {
            when (item.player.style) {
                1 -> {
                    COUNTER_BAT++
                }
                13 -> {
                    COUNTER_BOWL++
                }
                9 -> {
                    COUNTER_AR++
                }
                // With the list sorted, any style-5 player has already been counted. The first
                // style-7 player turns the pending wicket-keeper all-rounder into a batsman and
                // clears COUNTER_WKAR, so later style-7 players add only to COUNTER_WK.
                7 -> {
                    COUNTER_WK++
                    if (COUNTER_WKAR >= 1) {
                        COUNTER_BAT++
                        COUNTER_WKAR--
                    }
                }
                // The first style-5 player is held in COUNTER_WKAR, and any further ones count as
                // batsmen. For example, two style-5 and one style-7 player end with WK=1, BAT=2
                // and WKAR=0.
                5 -> {
                    if (COUNTER_WKAR == 1) COUNTER_BAT++ else COUNTER_WKAR++
                }
            }
        }
        // style 3 fills the batsmen up to four, then counts as all-rounder;
        // style 11 fills the first all-rounder slot, then counts as bowler
        for (item in teamsViewModel.selectedPlayers) {
            // This loop runs after all fixed roles are counted, so flexible players only fill
            // gaps. For example, with BAT=3 and AR=0, two style-3 players give BAT=4 and AR=1. A
            // later style-11 player then goes to BOWL.
            when (item.player.style) {
                3 -> {
                    if (COUNTER_BAT < 4) COUNTER_BAT++ else COUNTER_AR++
                }
                11 -> {
                    if (COUNTER_AR >= 1) COUNTER_BOWL++
                    else COUNTER_AR++
                }
                else -> {
                }
            }
        }
        // Each flag starts true and is cleared below by its own rule.
        hasWicketKeeper = true
        hasBatsmen = true
        hasAllRounder = true
        hasBowlers = true
        hasBalancedAllRounders = true
        hasBalancedWicketKeeper = true

        if (COUNTER_WK > 1) {
            hasBalancedWicketKeeper = false
        }
        // A lone style-5 player with no style-7 player keeps COUNTER_WKAR at 1, so that player
        // alone satisfies the keeper rule.
        if (COUNTER_WK == 0 && COUNTER_WKAR == 0) {
            hasWicketKeeper = false
        }
        if (COUNTER_BAT < 4) {
            hasBatsmen = false
        }
        if (COUNTER_AR < 1) {
            hasAllRounder = false
        }
        // All-rounders and bowlers together must number at least five. For example, AR=1 and
        // BOWL=3 fails this check even though both individual minimums pass.
        if (COUNTER_AR + COUNTER_BOWL < 5) {
            hasBalancedAllRounders = false
        }
        if (COUNTER_BOWL < 2) {
            hasBowlers = false
        }
        return hasWicketKeeper && hasBatsmen && hasAllRounder && hasBowlers && hasBalancedAllRounders && hasBalancedWicketKeeper
    }

    override fun createPages(): ArrayList<SelectPlayersBaseFragment> {
        val pages = arrayListOf<SelectPlayersBaseFragment>()
        // Creates one page for each tab index 0 to 3, in the same order as getTabTitle.
        for (i in 0..3) pages.add(PositionFragment.Factory.newInstance(i))
        return pages
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout != null) {
            val totalScrollRange = appBarLayout.totalScrollRange
            // Shows initialTitle only when the bar is fully collapsed. When totalScrollRange is 0,
            // this branch is always taken. The inequality checks avoid setting the title again on
            // every scroll callback.
            if (abs(verticalOffset) >= totalScrollRange) {
                if (toolbar.title != initialTitle) toolbar.title = initialTitle
            } else {
                if (verticalOffset == 0) {
                    if (toolbar.title != toolbarTitle) toolbar.title = toolbarTitle
                } else {
                    if (toolbar.title != toolbarTitle) toolbar.title = toolbarTitle
                }
            }
        }
    }


    // Returns null only when credits are non-negative, 11 players are picked and every composition
    // rule passes. Only the first failing rule is reported.
    override fun getErrorMessage(): String? {
        val credits = teamsViewModel.remainingCredits.value
        return when {
            credits == null || credits < 0 -> {
                return getString(R.string.credit_limit_exceeded)
            }
            teamsViewModel.selectedPlayers.size < 11 -> {
                // For example, with 8 players picked, "3" is passed into the message.
                getString(R.string.select_more_players, "${11 - teamsViewModel.selectedPlayers.size}")
            }
            else -> {
                // Team size is checked before composition, so the role messages appear only for a
                // full team.
                validateTeam()
                when {
                    !hasBatsmen -> {
                        getString(R.string.minimum_4_batsman_needed)
                    }
                    !hasWicketKeeper -> {
                        getString(R.string.atleast_1_wicket_keeper_needed)
                    }
                    !hasAllRounder -> {
                        getString(R.string.atleast_1_all_rounder_needed)
                    }
                    !hasBowlers -> {
                        getString(R.string.atleast_2_bowlers_needed)
                    }
                    !hasBalancedAllRounders -> {
                        return getString(R.string.balanced_ar_bowlers_needed)
                    }
                    !hasBalancedWicketKeeper -> {
                        return getString(R.string.balanced_pure_wk_needed)
                    }
                    else -> null
                }
            }
        }
    }

    // Any failed rule, or a null view, opens a checklist dialog instead of moving on.
    override fun onContinueButtonClicked(view: View?) {
        validateTeam()
        val redColor = ContextCompat.getColor(this, R.color.secondary_text)
        val greenColor = ContextCompat.getColor(this, R.color.online_green)
        val start = resources.getDimensionPixelOffset(R.dimen.space_medium)
        val end = resources.getDimensionPixelOffset(R.dimen.space_xlarge)
        if (teamsViewModel.selectedPlayers.size < 11 || !hasBatsmen || !hasWicketKeeper || !hasAllRounder || !hasBowlers || !hasBalancedAllRounders || !hasBalancedWicketKeeper || view == null) {

            val builder = SpannableBuilder()
            val string = getString(R.string.select_11_players)
            val style = SpanStyle()
            style.padding(start, end)
            // The size line is red only when fewer than 11 players are picked. Each later line is
            // green or red according to its own flag.
            val selectColor = if (teamsViewModel.selectedPlayers.size < 11) {
                redColor
            } else {
                greenColor
            }
            style.textColor(selectColor)
            builder.appendStyled(string, style)

            val batsman = getString(R.string.minimum_4_batsman)
            val batsmanStyle = SpanStyle()
            batsmanStyle.padding(start, end)
            batsmanStyle.textColor(if (hasBatsmen) greenColor else redColor)
            builder.appendStyled(batsman, batsmanStyle)

            val wk = getString(R.string.wicket_keeper_1)
            val wkStyle = SpanStyle()
            wkStyle.padding(start, end)
            wkStyle.textColor(if (hasWicketKeeper) greenColor else redColor)
            builder.appendStyled(wk, wkStyle)

            val allRounder = getString(R.string.atleast_1_all_rounder)
            val allRounderStyle = SpanStyle()
            allRounderStyle.padding(start, end)
            allRounderStyle.textColor(if (hasAllRounder) greenColor else redColor)
            builder.appendStyled(allRounder, allRounderStyle)

            val bowler = getString(R.string.atleast_2_bowlers)
            val bowlerStyle = SpanStyle()
            bowlerStyle.padding(start, end)
            bowlerStyle.textColor(if (hasBowlers) greenColor else redColor)
            builder.appendStyled(bowler, bowlerStyle)

            val balancedAR = getString(R.string.balanced_ar_bowlers_needed)
            val balancedARStyle = SpanStyle()
            balancedARStyle.padding(start, end)
            balancedARStyle.textColor(if (hasBalancedAllRounders) greenColor else redColor)
            builder.appendStyled(balancedAR, balancedARStyle)

            val balancedWK = getString(R.string.balanced_pure_wk)
            val balancedWKStyle = SpanStyle()
            balancedWKStyle.padding(start, end)
            balancedWKStyle.textColor(if (hasBalancedWicketKeeper) greenColor else redColor)
            builder.appendStyled(balancedWK, balancedWKStyle)
            showMessageDialog(builder.build())
        } else {
            val credits = teamsViewModel.remainingCredits.value
            // A null credits value is treated the same as a negative one and shows the
            // credit-limit snackbar.
            if (credits != null && !(credits < 0)) {
                val playerList = ArrayList<Player>()
                for (item in teamsViewModel.selectedPlayers) {
                    val player = item.player
                    // A when statement runs only its first matching branch, so a player whose id
                    // equals both captainId and viceCaptainId is marked captain only.
                    when {
                        teamsViewModel.captainId != null && teamsViewModel.captainId == player.id -> {
                            player.isCaptain = true
                        }
                        teamsViewModel.viceCaptainId != null && teamsViewModel.viceCaptainId == player.id -> {
                            player.isViceCaptain = true
                        }
                    }
                    playerList.add(player)
                }
                // The captain dialog opens only when both match and its sportSlug are non-null.
                // Otherwise the click has no visible effect.
                match?.let { match ->
                    match.sportSlug?.let { sportSlug ->
                        val dialog = SelectCaptainDialog.newInstance(teamId, matchId,
                                sportSlug, false)
                        dialog.show(supportFragmentManager, dialog.tag)
                    }
                }
            } else {
                showSnackBar(getString(R.string.credit_limit_exceeded))
            }
        }
    }

    override fun getScreenName(): String {
        return "Create Team"
    }

    companion object LAUNCHER {
        /**
         * isChampionship selects the activity class and is also passed as an extra. copyTeamId
         * defaults to -1 when omitted. The caller receives the result in onActivityResult under
         * request code 201.
         */
        fun start(activity: Activity, matchId: Int, teamId: Int, copyTeamId: Int = -1, isChampionship: Boolean) {
            val intent = if (isChampionship){
                Intent(activity, CreateCricketChampionshipTeamActivity::class.java)
            }
            else{
                Intent(activity, CreateCricketTeamActivity::class.java)
            }
            intent.putExtra("match_id", matchId)
            intent.putExtra("team_id", teamId)
            intent.putExtra("copy_team_id", copyTeamId)
            intent.putExtra("is_championship", isChampionship)
            activity.startActivityForResult(intent, 201)
        }
    }
}
