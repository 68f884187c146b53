/*
 * Builds an eleven-player football team across four position tabs on top of
 * CreateTeamBaseActivity. validateSquad counts the selected players by style code into the four
 * count fields and sets the four validity flags. onSelectionChanged, getErrorMessage and
 * onContinueButtonClicked each call it first and then read those flags. Tab index i in
 * createPages, getTabTitle and onSelectionChanged goes with style code 101 + i. Submission needs
 * exactly eleven players, a valid formation, non-negative credits and a loaded match before the
 * captain dialog opens; otherwise a rules dialog shows which conditions are met.
 */
package com.quaberen.ui.teams.create.football

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.quaberen.R
import com.quaberen.models.Player
import com.quaberen.ui.teams.captainselection.SelectCaptainDialog
import com.quaberen.createteam.CreateTeamBaseActivity
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.playerpager.items.SelectPlayerItem
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.tabs.TabLayout

class CreateFootballTeamActivity : CreateTeamBaseActivity() {

    /**
     * These hold the results of the last validateSquad call and colour the tabs and rule lines;
     * they start false and are not reset when validateSquad returns early on an empty selection.
     */
    private var goalkeeperValid = false
    private var defendersValid = false
    private var midfieldersValid = false
    private var forwardsValid = false

    /**
     * Per-position tallies, rebuilt by each validateSquad call that gets past the empty check.
     */
    private var goalkeeperCount = 0
    private var defenderCount = 0
    private var midfielderCount = 0
    private var forwardCount = 0

    override fun onSelectionChanged() {
        // Each tab is styled inside its own try, so a missing tab or a failure on one does not
        // stop the rest.
        try {
            validateSquad()
            try {
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(0).updateStyle(goalkeeperValid)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(1).updateStyle(defendersValid)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(2).updateStyle(midfieldersValid)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                findViewById<TabLayout>(R.id.tabLayout).getTabAt(3).updateStyle(forwardsValid)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Counts by style code and applies the formation ranges: exactly 1 goalkeeper (101), 3 to 5
     * defenders (102), 3 to 5 midfielders (103) and 1 to 3 forwards (104). Example: 1, 4, 4, 2
     * passes, while 1, 5, 5, 0 fails only the forward check. Styles that are null or outside 101
     * to 104 are not counted.
     */
    fun validateSquad(): Boolean {
        val players = teamsViewModel.selectedPlayers
        if (players.isEmpty()) {
            return false
        }
        if (players.size > 1)
            // Sorts the view model's own list in place, so every caller afterwards sees the
            // selection reordered by style.
            players.sortWith(StyleComparator<Any>())
        goalkeeperCount = 0
        defenderCount = 0
        midfielderCount = 0
        forwardCount = 0
        for (player in players) {
            val styleId = player.player.style
            if (styleId != null) {
                when (styleId) {
                    101 -> goalkeeperCount++
                    102 -> defenderCount++
                    103 -> midfielderCount++
                    104 -> forwardCount++
                }
            }
        }
        goalkeeperValid = true
        defendersValid = true
        midfieldersValid = true
        forwardsValid = true
        if (goalkeeperCount != 1) {
            goalkeeperValid = false
        }
        if (3 > defenderCount || 5 < defenderCount) {
            defendersValid = false
        }
        if (3 > midfielderCount || 5 < midfielderCount) {
            midfieldersValid = false
        }
        if (1 > forwardCount || 3 < forwardCount) {
            forwardsValid = false
        }
        return goalkeeperValid && defendersValid && midfieldersValid && forwardsValid
    }

    /**
     * Casts both arguments to SelectPlayerItem whatever T is; compareValues puts a null style
     * before any code.
     */
    internal class StyleComparator<T> : Comparator<T> {

        override fun compare(p1: T, p2: T): Int {
            val player1 = p1 as SelectPlayerItem
            val player2 = p2 as SelectPlayerItem
            return compareValues(player1.player.style, player2.player.style)
        }
    }

    override fun createPages(): ArrayList<SelectPlayersBaseFragment> {
        val pages = ArrayList<SelectPlayersBaseFragment>()
        // Positions 0 to 3 match the tab indices styled in onSelectionChanged and titled in
        // getTabTitle.
        for (i in 0..3) {
            pages.add(FootballPositionFragment.create(i))
        }
        return pages
    }

    override fun getErrorMessage(): String? {
        val credits = teamsViewModel.creditsLiveData.value
        return when {
            // Credits are checked before size. Fewer than 11 reports the shortfall (8 selected
            // gives "3"). With 11 or more the formation checks run, and the first failing position
            // is reported in goalkeeper, defence, midfield, forward order.
            credits == null || credits < 0 -> return getString(R.string.credit_limit_exceeded)
            teamsViewModel.selectedPlayers.size < 11 -> getString(R.string.select_more_players, (11 - teamsViewModel.selectedPlayers.size).toString())
            else -> {
                validateSquad()
                when {
                    !goalkeeperValid -> getString(R.string.goal_keeper_condition)
                    !defendersValid -> getString(R.string.defenders_condition)
                    !midfieldersValid -> getString(R.string.mid_fielders_condition)
                    !forwardsValid -> getString(R.string.forwards_condition)
                    else -> null
                }
            }
        }
    }

    override fun onContinueButtonClicked(view: View?) {
        val validateSquad = validateSquad()
        // A null view always takes the rules-dialog branch, even with a valid team.
        if (teamsViewModel.selectedPlayers.size == 11 && validateSquad && view != null) {
            val credits = teamsViewModel.creditsLiveData.value
            if (credits == null || credits < 0) {
                showSnackBar(getString(R.string.credit_limit_exceeded))
                return
            }
            val playersList = ArrayList<Player>()
            for (item in teamsViewModel.selectedPlayers.iterator()) {
                val player = item.player
                // Flags the selected Player objects themselves; captain takes precedence if both
                // ids match the same player.
                if (teamsViewModel.captainId != null && teamsViewModel.captainId == player.id) {
                    player.isCaptain = true
                } else if (teamsViewModel.viceCaptainId != null && teamsViewModel.viceCaptainId == player.id) {
                    player.isViceCaptain = true
                }

                playersList.add(player)
            }
            val match = match
            if (match != null) {
                val slug = match.sportSlug
                // Without a match or its sportSlug nothing more happens.
                if (slug != null) {
                    val dialog = SelectCaptainDialog.newInstance(teamId, matchId, slug, false)
                    dialog.show(supportFragmentManager, dialog.tag)
                }
            }
        } else {
            // Builds one line per rule, in green when it is met and in the secondary text colour
            // otherwise, using the flags validateSquad just set.
            val colorNormal = ContextCompat.getColor(this@CreateFootballTeamActivity, R.color.secondary_text)
            val colorSuccess = ContextCompat.getColor(this@CreateFootballTeamActivity, R.color.online_green)

            val padding = resources.getDimensionPixelOffset(R.dimen.space_medium)
            val lineSpacing = resources.getDimensionPixelOffset(R.dimen.space_xlarge)

            val builder = SpannableBuilder()
            val style1 = getString(R.string.select_11_players)
            val span1 = SpanStyle()
            span1.setPadding(padding, lineSpacing)
            // The size line turns green at 11 or more.
            span1.setTextColor(if (teamsViewModel.selectedPlayers.size >= 11) colorSuccess else colorNormal)
            builder.append(style1, span1)

            val style3 = getString(R.string.goal_keeper_condition)
            val span3 = SpanStyle()
            span3.setPadding(padding, lineSpacing)
            span3.setTextColor(if (goalkeeperValid) colorSuccess else colorNormal)
            builder.append(style3, span3)

            val style4 = getString(R.string.defenders_condition)
            val span4 = SpanStyle()
            span4.setPadding(padding, lineSpacing)
            span4.setTextColor(if (defendersValid) colorSuccess else colorNormal)
            builder.append(style4, span4)

            val style5 = getString(R.string.mid_fielders_condition)
            val span5 = SpanStyle()
            span5.setPadding(padding, lineSpacing)
            span5.setTextColor(if (midfieldersValid) colorSuccess else colorNormal)
            builder.append(style5, span5)

            val style6 = getString(R.string.forwards_condition)
            val span6 = SpanStyle()
            span6.setPadding(padding, lineSpacing)
            span6.setTextColor(if (forwardsValid) colorSuccess else colorNormal)
            builder.append(style6, span6)

            showRulesDialog(builder.build())
        }
    }

    override fun getTabTitle(position: Int): String? {
        return when (position) {
            0 -> getString(R.string.gk)
            1 -> getString(R.string.def)
            2 -> getString(R.string.mid)
            3 -> getString(R.string.fwd)
            else -> null
        }
    }

    override fun getScreenName(): String {
        return "Create Football Team"
    }

    companion object {
        /**
         * Request code 201; is_championship and copy_team_id default to false and -1.
         */
        fun launch(activity: Activity, matchId: Int, teamId: Int, isChampionship: Boolean = false, copyTeamId: Int = -1) {
            val intent = Intent(activity, CreateFootballTeamActivity::class.java)
            intent.putExtra("match_id", matchId)
            intent.putExtra("team_id", teamId)
            intent.putExtra("copy_team_id", copyTeamId)
            intent.putExtra("is_championship", isChampionship)
            activity.startActivityForResult(intent, 201)
        }
    }
}
