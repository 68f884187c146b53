/*
 * Swaps the match-team pieces of CreateCricketTeamActivity for championship ones: four
 * role-requirement pages and a series-phase load instead of a match load. Its continue step opens
 * the captain dialog itself once the team is complete, and otherwise falls back to the parent's
 * checks.
 */
package com.quaberen.ui.teams.create.cricketchampionship

import android.view.View
import com.quaberen.ui.teams.captainselection.SelectCaptainDialog
import com.quaberen.createteam.SelectPlayersBaseFragment
import com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity
import com.quaberen.utils.helpers.contest.Sport

/**
 * The season-long (championship) cricket team: the same picks and rules as a match team, but the
 * players come from the championship's series phase (match_id holds the championship id), each
 * tab shows its role requirement, and a team that is changed goes through the transfers check.
 */
class CreateCricketChampionshipTeamActivity : CreateCricketTeamActivity() {

    override fun createPages(): ArrayList<SelectPlayersBaseFragment> {
        val pages = arrayListOf<SelectPlayersBaseFragment>()
        // One page per index 0 to 3, in that order.
        for (i in 0..3) pages.add(RoleRequirementFragment.newInstance(i))
        return pages
    }

    override fun loadTeam() {
        // teamRequested makes the load run once, however often this is called.
        if (!teamRequested) {
            teamsViewModel.loadSeriesPhase(matchId, teamId, copyTeamId)
            teamRequested = true
        }
    }

    override fun onContinueButtonClicked(view: View?) {
        // An incomplete team gets the same checklist as a match team.
        val credits = teamsViewModel.remainingCredits.value
        // E.g. 10 players, a failed validateTeam, or credits that are -0.5 or not yet known all go
        // to the parent's handling.
        if (view == null || teamsViewModel.selectedPlayers.size < 11 || !validateTeam() || credits == null || credits < 0) {
            super.onContinueButtonClicked(view)
            return
        }
        val dialog = SelectCaptainDialog.newInstance(teamId, matchId, Sport.CRICKET.sportSlug, true)
        dialog.show(supportFragmentManager, dialog.tag)
    }

    override fun getScreenName(): String = "Create Championship Team"
}
