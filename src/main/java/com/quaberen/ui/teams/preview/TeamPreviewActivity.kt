/*
 * Shows one saved fantasy team as a grid of player items over a sport-specific ground image. The
 * ids come from a regular launch or from a deep link. onCreate reads the extras, builds the
 * ViewModel and the grid, then calls setUpObservers, which wires the edit action and the LiveData
 * observers before calling loadTeamData. When userTeamLive emits, bindTeam sorts the players by
 * style, flags captain and vice-captain, counts players per style and fills the adapter. The
 * grid's span lookup reads those counts, so they must be zeroed before every reload because
 * bindTeam only adds to them.
 */
package com.quaberen.ui.teams.preview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.quaberen.R
import com.quaberen.models.Match
import com.quaberen.models.Player
import com.quaberen.models.UserTeam
import com.quaberen.teamselection.TeamSelectionViewModel
import com.quaberen.ui.contestdetails.stats.PlayerStatsDialog
import com.quaberen.ui.contests.share.ShareTeamBottomSheet
import com.quaberen.ui.matches.MatchStatsActivity
import com.quaberen.ui.players.CricketPlayerStatsActivity
import com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity
import com.quaberen.ui.teams.create.f1fantasy.CreateF1FantasyTeamActivity
import com.quaberen.ui.teams.create.football.CreateFootballTeamActivity
import com.quaberen.ui.teams.create.pubgfantasy.CreatePubgFantasyTeamActivity
import com.quaberen.ui.teams.history.ChampionshipHistoryActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.ScrollDirections
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs.ProgressDialogHelper
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.Sport
import com.quaberen.utils.screenshot.ScreenshotHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.ui.slideInBottom
import com.quaberen.utils.ui.slideOutBottom
import com.quaberen.utils.widgets.AlertDialogHelper
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter
import kotlinx.android.synthetic.main.activity_team_preview.*

class TeamPreviewActivity : FPMvvmActivity(), FlexibleAdapter.OnItemClickListener {
    // Assigned in onCreate only after the extras are read, and setUpObservers and loadTeamData use
    // it.
    private lateinit var mTeamsViewModel: TeamSelectionViewModel
    private var isChampionship: Boolean = false
    private var match: Match? = null
    private var sportSlug: String? = null
    // Counts of the current team's players with style 102, 103 and 104. bindTeam increments them,
    // and the span lookup divides a 60-span row by them.
    var style102Count = 0
    var style103Count = 0
    var style104Count = 0
    // Set when an edit screen returns RESULT_OK, so onBackPressed reports RESULT_OK to the caller.
    private var teamChanged = false
    // -1 means no id was given; setUpObservers closes the screen when teamId is still -1.
    private var matchId = -1
    private var teamId = -1
    // The RecyclerView and the span lookup share this one adapter; the lookup reads items from it
    // by position, and bindTeam replaces its data set on each load.
    private val adapter = FPAdapter(null, this)


    override fun getLayoutId(): Int {
        return R.layout.activity_team_preview
    }

    override fun getScreenName(): String {
        return "Team Preview"
    }

    // Shows the progress dialog, which the userTeamLive or errorMessage observer hides. A
    // championship team loads by teamId alone, and any other team loads by matchId and teamId.
    private fun loadTeamData() {
        ProgressDialogHelper.setProgressVisible(this, true)
        if (isChampionship) mTeamsViewModel.loadClassicTeam(teamId) else
            mTeamsViewModel.loadUserTeamForMatch(matchId, teamId)
    }

    // Orders players by ascending style; compareValues puts players with a null style first.
    private class PlayerStyleComparator : Comparator<Player> {
        override fun compare(o1: Player, o2: Player): Int {
            return compareValues(o1.style, o2.style)
        }
    }

    // Fills the header, grid, score and action icons from a loaded team and returns at once on
    // null. It sets sportSlug and match, which the edit click and onItemClick read later.
    private fun bindTeam(team: UserTeam?) {
        if (team == null) return
        sportSlug = team.match?.sportSlug
        // Builds, for example, "name (<team string> 3)" from a username and a team number, and
        // leaves out either part when it is null.
        textViewPreviewDetails.text = StringBuilder().let {
            team.user?.username?.let { username -> it.append(username).append(" ") }
            team.teamNo?.toInt()?.let { teamNo ->
                it.append("(").append(getString(R.string.team)).append(" ")
                    .append(teamNo).append(")")
            }
            it.toString()
        }

        val players = team.teamPlayers?.toMutableList()
        // The dialog's OK button closes the screen. The return skips the adapter update, so any
        // earlier items stay shown.
        if (players.isNullOrEmpty()) {
            AlertDialogHelper(this, object : AlertDialogHelper.DialogCallback {
                override fun onPositiveClick(where: Int) {
                    finish()
                }

                override fun onNegativeClick(where: Int) {
                }
            }).show(
                getString(R.string.message), "No players to preview",
                getString(R.string.okay), null, -1
            )
            return
        }

        // Sorting keeps players of the same style next to each other, so the equal span shares
        // from the lookup fill one row per style.
        if (players.size > 1) players.sortWith(PlayerStyleComparator())
        // The captain ids come from the ViewModel rather than from the team, and -1 stands in when
        // they are absent.
        val captainId = mTeamsViewModel.captainId ?: -1
        val vcId = mTeamsViewModel.viceCaptainId ?: -1
        val items = ArrayList<PlayerInfoItem>()
        // A championship is always shown as cricket; otherwise the sport comes from the team's
        // match slug and is null without one.
        val sport = if (isChampionship) Sport.CRICKET else team.match?.sportSlug?.let {
            ContestHelper.getSportFromSlug(it)
        }
        for (player in players) {
            val playerId = player.id
            // The captain test comes first, so a player matching both ids is flagged only as
            // captain. Flags are only ever set to true, never cleared.
            when {
                playerId != null && captainId == playerId -> player.isCaptain = true
                playerId != null && vcId == playerId -> player.isViceCaptain = true
            }
            items.add(PlayerInfoItem(this, player, sport, false))
            // For example, four players with style 103 make style103Count 4, so the lookup gives
            // each of them 60 / 4 = 15 spans.
            when (player.style) {
                102 -> style102Count++
                103 -> style103Count++
                104 -> style104Count++
            }
        }
        adapter.updateDataSet(items)

        // The formatted score is shown in bold white at 1.2x size, followed by the total-points
        // label in dimmer white at 0.8x. The view is shown only when a score exists.
        if (team.score != null) {
            textViewScore.apply {
                text = SpannableBuilder().apply {
                    team.score?.let {
                        ResourceUtils.formatNumber(it)?.let { scoreText ->
                            append(
                                scoreText, SpanStyle().apply {
                                    setFontStyle(SpanStyle.FontStyle.BOLD)
                                    setTextColor(ResourceUtils.getColor(this@TeamPreviewActivity, R.color.text_white))
                                    setRelativeSize(1.2F)

                                }
                            )
                        }
                    }
                    appendLine(
                        getString(R.string.total_points), SpanStyle().apply {
                            setTextColor(
                                ResourceUtils.getColor(
                                    this@TeamPreviewActivity,
                                    R.color.text_white_opacity_30
                                )
                            )
                            setRelativeSize(0.8F)
                        }
                    )
                }.build()
                ViewUtils.show(this)
            }
        }

        // The edit icon appears only when the team says the current user may edit it and the team
        // is not a championship team.
        imageViewEdit.visibility =
            if (team.isCurrentUserAllowedToEdit == true && !isChampionship) View.VISIBLE
            else View.GONE

        // Kept for onItemClick, which compares the event start time with the current time.
        match = team.match
        imageViewStats.setOnClickListener {
            team.match?.id?.let { matchId ->
                MatchStatsActivity.start(this@TeamPreviewActivity, matchId.toInt().toString())
            }
        }

        // The share icon is hidden for championships. Its click opens the sheet, hides the
        // controls so they stay out of the capture, and takes a screenshot off the main thread.
        imageViewShare.apply {
            ViewUtils.showIf(this, !isChampionship)
            setOnClickListener {
                val bottomSheet = ShareTeamBottomSheet.newInstance(team, isChampionship)
                bottomSheet.show(supportFragmentManager, bottomSheet.tag)
                // The visibilities are saved before hiding so they can be put back exactly.
                // INVISIBLE keeps each view's space, so the captured layout does not shift.
                val shareVisibility = imageViewShare.visibility
                val editVisibility = imageViewEdit.visibility
                val closeVisibility = imageViewClose.visibility
                val buttonTeamHistoryVisibility = buttonViewHistory.visibility
                val tableRowVisibility = tableRowBottom.visibility
                imageViewShare.visibility = View.INVISIBLE
                imageViewEdit.visibility = View.INVISIBLE
                imageViewClose.visibility = View.INVISIBLE
                buttonViewHistory.visibility = View.INVISIBLE
                tableRowBottom.visibility = View.INVISIBLE
                // Failures are only printed. The restore below runs after the try/catch, so the
                // controls reappear whether or not the capture worked.
                AsyncTask.execute {
                    try {
                        val screenshot =
                            ScreenshotHelper.ScreenshotFactory.with(this@TeamPreviewActivity)
                        screenshot.setView(frameLayoutScreenshot)
                        screenshot.setQuality(ScrollDirections.ImageQuality.HIGH)
                        val file = screenshot.capture()
                        // The sheet is already showing when this is assigned, so it has the file
                        // only once the capture finishes.
                        bottomSheet.imageFile = file
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    runOnUiThread {
                        imageViewShare.visibility = shareVisibility
                        imageViewEdit.visibility = editVisibility
                        imageViewClose.visibility = closeVisibility
                        buttonViewHistory.visibility = buttonTeamHistoryVisibility
                        tableRowBottom.visibility = tableRowVisibility
                    }
                }
            }
        }

        // Championship teams get the history button but no stats icon; other teams get the
        // reverse.
        buttonViewHistory.apply {
            ViewUtils.showIf(this, isChampionship)
        }
        imageViewStats.apply {
            ViewUtils.hideIf(this, isChampionship)
        }
        buttonViewHistory.setOnClickListener {
            ChampionshipHistoryActivity.start(this, teamId)
        }
        // The ground is set again from the team's own sport, which may differ from the one chosen
        // in onCreate. A deep link has no slug, so cricket is shown there until the team loads.
        imageViewGround.loadImage(
            when (sport) {
                Sport.FOOTBALL -> R.drawable.football_ground
                Sport.PUBG_FANTASY -> R.drawable.quaberen_pubg_map
                else -> R.drawable.cricket_ground
            }
        )
    }

    // Closes the screen when no team id was given; otherwise it registers the handlers and starts
    // the first load.
    private fun setUpObservers() {
        if (teamId == -1) {
            finish()
            return
        }
        buttonViewHistory.apply {
            ViewUtils.hide(this)
        }
        // Championship edits always open the cricket team creator. Otherwise the creator matches
        // the sport from sportSlug, and an unknown or missing sport does nothing.
        imageViewEdit.setOnClickListener {
            if (isChampionship) {
                CreateCricketTeamActivity.LAUNCHER.start(
                    this,
                    matchId,
                    teamId,
                    isChampionship = isChampionship
                )
            } else {
                sportSlug?.let { ContestHelper.getSportFromSlug(it) }?.let { sport ->
                    when (sport) {
                        Sport.CRICKET -> CreateCricketTeamActivity.LAUNCHER.start(
                            this,
                            matchId,
                            teamId,
                            isChampionship = isChampionship
                        )
                        Sport.FOOTBALL -> CreateFootballTeamActivity.launch(
                            this,
                            matchId,
                            teamId,
                            copyTeamId = -1
                        )
                        Sport.PUBG_FANTASY -> CreatePubgFantasyTeamActivity.start(
                            this,
                            matchId,
                            teamId
                        )
                        Sport.F1_FANTASY -> CreateF1FantasyTeamActivity.launch(
                            this,
                            matchId,
                            teamId
                        )
                        else -> {
                            // do nothing
                        }
                    }
                }
            }
        }

        // Hides both the progress dialog and the pull-to-refresh spinner before binding.
        mTeamsViewModel.userTeamLive.observe(this, Observer {
            ProgressDialogHelper.setProgressVisible(this, false)
            swipeRefreshLayout.isRefreshing = false
            bindTeam(it)
        })

        // Any error message is shown in a dialog whose OK button closes the screen.
        mTeamsViewModel.errorMessage.observe(this, Observer {
            ProgressDialogHelper.setProgressVisible(this, false)
            AlertDialogHelper(this, object : AlertDialogHelper.DialogCallback {
                override fun onPositiveClick(where: Int) {
                    finish()
                }

                override fun onNegativeClick(where: Int) {
                }
            }).show(getString(R.string.message), it, getString(R.string.okay), null, -1)
        })

        // The load starts only after the observers are registered, so its result is handled.
        loadTeamData()
    }

    // Reacts only to taps on the player image of cricket or football items. For a match that has
    // started, it loads the player's score through the ViewModel; otherwise it opens the player
    // stats screen. It always returns false.
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is PlayerInfoItem) {
            // The inner return leaves the method for other sports; otherwise let yields Unit, so
            // the elvis return fires only when there is no slug or no matching sport.
            sportSlug?.let { ContestHelper.getSportFromSlug(it) }?.let {
                if (Sport.CRICKET != it && Sport.FOOTBALL != it)
                    return false
            } ?: return false
            if (view?.id == R.id.imageViewPlayer) {
                // Nothing happens when the match, its start time or the player's score id is
                // missing.
                match?.eventStartTimeInMillis?.let {
                    if (it < System.currentTimeMillis()) {
                        item.player.playerScoreId?.toInt()?.let { playerScoreId ->
                            ProgressDialogHelper.setProgressVisible(this, true)
                            mTeamsViewModel.loadPlayerScoreDetail(matchId, playerScoreId)

                        }
                    } else CricketPlayerStatsActivity.start(
                        this@TeamPreviewActivity,
                        item.player.id.toString()
                    )
                }
            }
        }
        return false
    }

    // Reads the launch data, builds the grid, and registers the player-score observer that shows
    // PlayerStatsDialog.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        slideInBottom(this)
        val extras = intent.extras
        // Deep links carry the ids as strings. A matches link needs team_id and match_id, while a
        // championship link uses only team_id and leaves matchId at -1.
        if (extras != null && extras.getBoolean("is_deep_link_flag", false) == true) {
            sportSlug = null
            val deepLinkUri = extras.getString("deep_link_uri") ?: ""
            when {
                deepLinkUri.contains("matches") -> {
                    isChampionship = false
                    // Without a team_id, onCreate returns before the ViewModel and the grid are
                    // set up.
                    this.teamId = extras.getString("team_id")?.toInt() ?: return
                    this.matchId = extras.getString("match_id", "-1").toInt()
                }
                deepLinkUri.contains("championship") -> {
                    this.teamId = extras.getString("team_id")?.toInt() ?: return
                    isChampionship = true
                }
                else -> {
                    finish()
                    return
                }
            }
        } else {
            // A regular launch reads the ids with getInt, which returns 0 rather than -1 when a
            // key is missing.
            if (extras == null) {
                return
            }
            this.teamId = extras.getInt("team_id")
            this.matchId = extras.getInt("match_id")
            this.sportSlug = intent?.extras?.getString("sport_slug", null)
            this.isChampionship = intent?.extras?.getBoolean("is_championship", false) ?: false
        }
        mTeamsViewModel = ViewModelProvider(this, mViewModelFactory)[TeamSelectionViewModel::class.java]
        // Refresh zeroes the style counts first because bindTeam adds to them.
        swipeRefreshLayout.setOnRefreshListener {
            style102Count = 0
            style103Count = 0
            style104Count = 0
            loadTeamData()
        }
        // Picks an initial ground from the launch slug before any data arrives. The span lookup
        // below also captures this value and never updates it.
        val sport = sportSlug?.let { ContestHelper.getSportFromSlug(it) }
        imageViewGround.loadImage(
            when (sport) {
                Sport.FOOTBALL -> R.drawable.football_ground
                Sport.PUBG_FANTASY -> R.drawable.quaberen_pubg_map
                else -> R.drawable.cricket_ground
            }
        )
        recyclerView.apply {
            itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
            addItemDecoration(SpacingItemDecoration(this@TeamPreviewActivity))
            // 60 spans, shared equally by the players of one style row
            layoutManager = object : GridLayoutManager(this@TeamPreviewActivity, 60) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }.apply {
                // Style 101 takes a whole row, and styles 102 to 104 share a row equally; for
                // example, three style-102 players get 20 spans each. A zero count falls back to
                // 60.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val item = this@TeamPreviewActivity.adapter.getItem(position)
                        val spanSize = if (item is PlayerInfoItem) {
                            when (item.player.style) {
                                101 -> 60
                                // The division is integer division, so seven players get 8 spans
                                // each and fill 56 of the 60.
                                102 -> if (style102Count > 0) 60 / style102Count else 60
                                103 -> if (style103Count > 0) 60 / style103Count else 60
                                104 -> if (style104Count > 0) 60 / style104Count else 60
                                else -> 0
                            }
                        } else 0
                        return when {
                            // For PUBG or F1 fantasy, positions 0 to 2 take 20 spans each, filling
                            // one row, and every later item takes 30, two per row. Other unmatched
                            // styles get 20 at positions 4 to 6 and 15 everywhere else.
                            Sport.PUBG_FANTASY == sport || Sport.F1_FANTASY == sport -> if (position <= 2) 20 else 30
                            spanSize == 0 -> if (position <= 3 || 4 > position || 6 < position) 15 else 20
                            else -> spanSize
                        }
                    }
                }
            }
            adapter = this@TeamPreviewActivity.adapter
        }
        // This runs after the ViewModel and the grid exist, and it may close the screen.
        setUpObservers()
        imageViewClose.setOnClickListener { onBackPressed() }
        // Hides the progress dialog shown by onItemClick and opens the stats dialog only when a
        // player score came back.
        mTeamsViewModel.fpModelLive.observe(this, Observer {
            ProgressDialogHelper.setProgressVisible(this, false)
            if (it == null) return@Observer
            val playerScore = it.playerScore
            if (playerScore != null) {
                val playerStatsDialog = PlayerStatsDialog.newInstance(playerScore)
                playerStatsDialog.show(supportFragmentManager, playerStatsDialog.tag)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 201 with RESULT_OK triggers a reload with zeroed counts and marks the
        // team as changed.
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            style102Count = 0
            style103Count = 0
            style104Count = 0
            loadTeamData()
            teamChanged = true
        }
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity; the slide-out
        // animation follows.
        if (teamChanged) setResult(Activity.RESULT_OK)
        super.onBackPressed()
        slideOutBottom(this)
    }

    companion object {
        /**
         * Returns silently if either id is null. An Activity starts the screen for a result with
         * request code 208. Any other context needs FLAG_ACTIVITY_NEW_TASK, because Android
         * requires it when starting an activity from outside one.
         */
        fun launch(
            context: Context,
            matchId: Int?,
            userTeamId: Int?,
            sportSlug: String?,
            isChampionship: Boolean
        ) {
            if (matchId == null) return
            if (userTeamId == null) return
            val intent = Intent(context, TeamPreviewActivity::class.java).apply {
                // The ids are stored as Int extras, matching the getInt reads in onCreate's
                // regular path.
                putExtra("match_id", matchId)
                putExtra("team_id", userTeamId)
                putExtra("is_championship", isChampionship)
                putExtra("sport_slug", sportSlug)
                if (context !is Activity) flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            if (context is Activity) {
                context.startActivityForResult(intent, 208)
            } else
                context.startActivity(intent)
        }

        /**
         * The name the match screens open a team preview by.
         */
        fun start(context: Context, matchId: Int?, userTeamId: Int?, sportSlug: String?, isChampionship: Boolean) =
            launch(context, matchId, userTeamId, sportSlug, isChampionship)
    }
}
