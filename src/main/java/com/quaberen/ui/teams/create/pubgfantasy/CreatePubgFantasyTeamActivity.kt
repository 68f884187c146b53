/*
 * Runs the team-creation flow for a single-page, five-player contest on top of
 * CreateTeamBaseActivity, which calls the overrides here. onCreate hides the tabs, team headers
 * and "vs" label, and sizes the progress bar for five picks. As players are picked,
 * updateSelectedCount shows "n/5" and advances the bar. On continue, getErrorMessage checks the
 * budget and the player count from teamsViewModel. Only when both pass are captain and
 * vice-captain flags copied onto the players and the captain dialog opened.
 */
package com.quaberen.ui.teams.create.pubgfantasy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quaberen.R
import com.quaberen.models.Player
import com.quaberen.ui.teams.captainselection.SelectCaptainDialog
import com.quaberen.createteam.CreateTeamBaseActivity
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.utils.ui.animateProgress
import com.quaberen.utils.ui.hide
import com.google.android.material.tabs.TabLayout
import timber.log.Timber

class CreatePubgFantasyTeamActivity : CreateTeamBaseActivity() {


    /**
     * A null count leaves the label and bar as they are; otherwise each player adds 10 to a bar
     * whose max is 50. For example, 3 players shows "3/5" and animates to 30, a bar 60% full.
     */
    override fun updateSelectedCount(totalSelectedPlayers: Int?) {
        totalSelectedPlayers?.let { tc ->
            val selectedPlayers = "$tc/5"
            playersCountText?.text = selectedPlayers
            playersProgress?.let { pg ->
                pg.animateProgress(tc * 10, 100L)
            }
        }
    }

    /**
     * There is only one page, which is why onCreate hides the TabLayout and getTabTitle returns
     * null.
     */
    override fun createPages(): ArrayList<SelectPlayersBaseFragment> {
        val list = ArrayList<SelectPlayersBaseFragment>()
        list += PubgFantasyPlayersFragment.create()
        return list
    }

    override fun onSelectionChanged() {
    }

    override fun getTabTitle(position: Int): String? {
        return null
    }

    /**
     * The checks run in order, so an over-budget team reports the credit error even when the count
     * is also wrong. With 3 players picked and budget left, the message asks for "2" more; exactly
     * 5 players within budget yields null.
     */
    override fun getErrorMessage(): String?
        {
            // An unknown budget counts as exceeded
            return if ((teamsViewModel.budget.value ?: -1.0) < 0) {
                getString(R.string.credit_limit_exceeded)
            } else if (teamsViewModel.selectedPlayers.size < 5) {
                getString(
                    R.string.select_more_players,
                    (5 - teamsViewModel.selectedPlayers.size).toString()
                )
            } else if (teamsViewModel.selectedPlayers.size > 5) {
                getString(R.string.pubg_max_players_selected)
            } else {
                null
            }
        }

    /**
     * Any validation error is shown as a snackbar and nothing else happens.
     */
    override fun onContinueButtonClicked(v: View?) {
        val error = getErrorMessage()
        if (error != null) {
            showSnackBar(error)
            return
        }

        val players = ArrayList<Player>()
        Timber.e("captain -> ${teamsViewModel.captainId} \t viceCaptain -> ${teamsViewModel.viceCaptainId}")

        teamsViewModel.selectedPlayers.forEach {
            val player = it.player
            // The captain branch is tested first, so a player whose id matches both ids is marked
            // only as captain.
            when {
                teamsViewModel.captainId != null && teamsViewModel.captainId == player.id -> {
                    player.isCaptain = true
                }
                teamsViewModel.viceCaptainId != null && teamsViewModel.viceCaptainId == player.id -> {
                    player.isViceCaptain = true
                }
            }
            players.add(player)
        }
        // When the match or its sportSlug is null, the click does nothing further.
        match?.sportSlug?.let {
            val dialog = SelectCaptainDialog.newInstance(teamId, matchId, it, false)
            dialog.show(supportFragmentManager, dialog.tag)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateSelectedCount(0)
        findViewById<TabLayout>(R.id.tabLayout).hide()
        // A max of 50 pairs with the tc * 10 step in updateSelectedCount.
        playersProgress?.max = 50
        team1Layout?.hide()
        team2Layout?.hide()
        vsText?.hide()
    }

    companion object {
        /**
         * The screen is started for a result with request code 201, which the calling activity can
         * match in its result callback; copyTeamId defaults to -1.
         */
        fun start(activity: Activity, matchId: Int, teamId: Int, copyTeamId: Int = -1) {
            val intent = Intent(activity, CreatePubgFantasyTeamActivity::class.java)
                .putExtra("match_id", matchId)
                .putExtra("team_id", teamId)
                .putExtra("copy_team_id", copyTeamId)
            activity.startActivityForResult(intent, 201)
        }
    }

    override fun getScreenName(): String {
        return "Create Pubg Fantasy Team"
    }

}
