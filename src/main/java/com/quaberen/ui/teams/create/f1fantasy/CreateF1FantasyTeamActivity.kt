/*
 * Sets up the team builder for a five-player format on top of CreateTeamBaseActivity. It shows one
 * page of players and a running "n/5" counter. Its continue step checks credits and team size
 * before it opens the captain dialog. The base class owns teamsViewModel, and this code reads its
 * selectedPlayers, creditsLiveData and captain ids. getErrorMessage is the gate that
 * onContinueButtonClicked consults first.
 */
package com.quaberen.ui.teams.create.f1fantasy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quaberen.R
import com.quaberen.models.Player
import com.quaberen.ui.teams.captainselection.SelectCaptainDialog
import com.quaberen.createteam.CreateTeamBaseActivity
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.ui.teams.create.pubgfantasy.PubgFantasyPlayersFragment
import com.quaberen.utils.ui.ViewUtils
import com.google.android.material.tabs.TabLayout

class CreateF1FantasyTeamActivity : CreateTeamBaseActivity() {

    /**
     * Only one page is built, so every selectable player comes from that single fragment.
     */
    override fun createPages(): ArrayList<SelectPlayersBaseFragment> {
        val pages = ArrayList<SelectPlayersBaseFragment>()
        pages.add(PubgFantasyPlayersFragment.create())
        return pages
    }

    /**
     * The checks run in order and the first failure wins: missing or negative credits, then too
     * few players (with 3 selected the message gets "2"), then more than five; null means the team
     * can be submitted.
     */
    override fun getErrorMessage(): String? {
        val credits = teamsViewModel.creditsLiveData.value
        return when {
            credits == null || credits < 0 -> getString(R.string.credit_limit_exceeded)
            teamsViewModel.selectedPlayers.size < 5 -> getString(R.string.select_more_players, (5 - teamsViewModel.selectedPlayers.size).toString())
            teamsViewModel.selectedPlayers.size > 5 -> getString(R.string.pubg_max_players_selected)
            else -> null
        }
    }

    override fun onContinueButtonClicked(view: View?) {
        val errorMessage = getErrorMessage()
        if (errorMessage != null) {
            showSnackBar(errorMessage)
            return
        }

        val playersList = ArrayList<Player>()
        for (item in teamsViewModel.selectedPlayers.iterator()) {
            val player = item.player

            // The flags are set on the Player objects held in the selection itself; a player
            // matching captainId is not also tested against viceCaptainId.
            if (teamsViewModel.captainId != null && teamsViewModel.captainId == player.id) {
                player.isCaptain = true
            } else if (teamsViewModel.viceCaptainId != null && teamsViewModel.viceCaptainId == player.id) {
                player.isViceCaptain = true
            }

            playersList.add(player)
        }

        val match = match
        // Without a loaded match or its sportSlug the tap does nothing further, and no message is
        // shown.
        if (match != null) {
            val slug = match.sportSlug

            if (slug != null) {
                val dialog = SelectCaptainDialog.newInstance(teamId, matchId, slug, false)
                dialog.show(supportFragmentManager, dialog.tag)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the counter with "0/5" before any selection arrives.
        updateSelectedCount(0)
        val tabs = findViewById<TabLayout>(R.id.tabLayout)
        ViewUtils.setupTabs(tabs)
    }

    override fun getTabTitle(position: Int): String? {
        return null
    }

    override fun updateSelectedCount(totalSelectedPlayers: Int?) {
        // A null count leaves the previous text in place.
        if (totalSelectedPlayers != null) {
            val title = "${totalSelectedPlayers}/5"
            playersCountText?.text = title
        }
    }

    override fun onSelectionChanged() {

    }

    override fun getScreenName(): String {
        return "Create Pubg Fantasy Team"
    }

    companion object {

        /**
         * Request code 201 lets the calling activity recognise the result; copyTeamId defaults to
         * -1.
         */
        fun launch(activity: Activity, matchId: Int, teamId: Int, copyTeamId: Int = -1) {
            val intent = Intent(activity, CreateF1FantasyTeamActivity::class.java)
                .putExtra("match_id", matchId)
                .putExtra("team_id", teamId)
                .putExtra("copy_team_id", copyTeamId)
            activity.startActivityForResult(intent, 201)
        }

        /**
         * The name the contest details screen opens this screen by.
         */
        fun start(activity: Activity, matchId: Int, teamId: Int, copyTeamId: Int = -1) = launch(activity, matchId, teamId, copyTeamId)
    }
}
