/*
 * Activity that reads deep-link extras, routes to a team-creation screen or a contest, and then
 * finishes. It acts only when is_deep_link_flag is true. Both phase_id and match_id fetch a match
 * through MatchesRepository, cache it in MatchDao and open the sport's create-team activity on top
 * of a fresh HomeActivity task. contest_id reads the contest from ContestDao, or fetches and
 * caches it, and then joins it through ContestHelper. A missing or unparsable id, a null result or
 * a failed fetch falls back to HomeActivity.
 */
package com.quaberen.utils.deeplink

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.TaskStackBuilder
import com.quaberen.R
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.local.dao.MatchDao
import com.quaberen.data.repository.ContestRepository
import com.quaberen.data.repository.MatchesRepository
import com.quaberen.models.Contest
import com.quaberen.models.Match
import com.quaberen.ui.home.HomeActivity
import com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity
import com.quaberen.ui.teams.create.f1fantasy.CreateF1FantasyTeamActivity
import com.quaberen.ui.teams.create.football.CreateFootballTeamActivity
import com.quaberen.ui.teams.create.pubgfantasy.CreatePubgFantasyTeamActivity
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.Sport
import com.quaberen.utils.preferences.FantasyPreferences
import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class CommonDeepLinkActivity : AppCompatActivity(), HasAndroidInjector {

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var mMatchesRepository: MatchesRepository

    @Inject
    lateinit var mMatchesDao: MatchDao

    @Inject
    lateinit var mContestsRepository: ContestRepository

    @Inject
    lateinit var mContestsDao: ContestDao

    @Inject
    lateinit var mPreferences: FantasyPreferences

    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so every lateinit field is set before super.onCreate and the
        // routing below run.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_deep_link)

        val bundle = intent?.extras
        bundle?.let { b ->
            if (b.getBoolean("is_deep_link_flag")) {
                val teamId = try {
                    // team_id arrives as a string; a missing key gives the default "-1", and a
                    // non-number such as "abc" throws on toInt and is caught, so both cases end as
                    // -1.
                    b.getString("team_id", "-1").toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
                val copyTeamId = try {
                    // Same parsing and -1 fallback as team_id.
                    b.getString("copy_team_id", "-1").toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                    -1
                }
                Timber.e("-> $teamId\t$copyTeamId")
                // The three keys are checked independently, so a bundle holding both phase_id and
                // match_id starts two match lookups, and each may open its own screens.
                if (b.containsKey("phase_id")) {
                    // phase_id goes through the same match lookup as match_id, but with
                    // isChampionship true.
                    b.getString("phase_id")?.let { phaseId -> fetchMatchAndRoute(phaseId, teamId, copyTeamId, true) }
                }
                if (b.containsKey("match_id")) {
                    b.getString("match_id")?.let { matchId -> fetchMatchAndRoute(matchId, teamId, copyTeamId, false) }
                }
                if (b.containsKey("contest_id")) {
                    // With a null default, a missing contest_id value reaches fetchContestAndRoute
                    // as null, and that routes to Home.
                    fetchContestAndRoute(b.getString("contest_id", null))
                }
            }
        }
        // finish is called on every path, including when the flag is false or no key is present.
        finish()
    }

    @SuppressLint("CheckResult")
    private fun fetchMatchAndRoute(matchId: String, teamId: Int, copyTeamId: Int, isChampionship: Boolean) {
        // A match id that isn't a number falls back to Home.
        val id = matchId.toIntOrNull() ?: return openHome()
        // On success the match is cached through insertMatch before routing; a null response or
        // null match skips caching, and openCreateTeam then falls back to Home.
        mMatchesRepository.getMatch(id)
                .doOnSubscribe { disposables }
                .subscribe({
                    it?.match?.let { m -> mMatchesDao.insertMatch(m) }
                    openCreateTeam(it?.match, teamId, copyTeamId, isChampionship)
                }, {
                    it.printStackTrace()
                    openHome()
                })
    }

    @SuppressLint("CheckResult")
    private fun fetchContestAndRoute(contestId: String?) {
        if (contestId == null) openHome()
        else {
            val id = contestId.toIntOrNull() ?: return openHome()
            // The local ContestDao row is tried first, and the network is asked only when the DAO
            // returns null for the id.
            val contest = mContestsDao.getContest(id)
            if (contest != null) {
                openContest(contest)
            } else {
                // toInt cannot throw here, because toIntOrNull already succeeded for the same
                // string above.
                mContestsRepository.getContestDetails(contestId.toInt())
                        .doOnSubscribe { disposables }
                        .subscribe({
                            // The fetched contest is cached before joining, so a later link for
                            // the same id takes the DAO path.
                            it?.contest?.let { c -> mContestsDao.insertContest(c) }
                            openContest(it?.contest)
                        }, {
                            it.printStackTrace()
                            openHome()
                        })
            }
        }
    }

    /**
     * Builds a back stack of a HomeActivity that clears the task, then the sport's create-team
     * screen, so Back from team creation lands on Home.
     */
    private fun openCreateTeam(match: Match?, teamId: Int, copyTeamId: Int, isChampionship: Boolean) {
        if (match == null) openHome()
        else {
            val matchId = match.id
            if (matchId == null) openHome()
            else {
                val stackBuilder = TaskStackBuilder.create(this)
                    .apply {
                        Intent(this@CommonDeepLinkActivity, HomeActivity::class.java).apply {
                            // NEW_TASK together with CLEAR_TASK wipes the existing task, so Home
                            // becomes its root.
                            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                                    Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                            addNextIntent(this)
                        }
                    }
                // A null sportSlug leaves both sport and nextIntent null, and then only Home is
                // started.
                val sport = match.sportSlug?.let { ContestHelper.parseSport(it) }
                val nextIntent = sport?.let {
                    // The when is used as a value and has no else, so it must cover every Sport
                    // value for this to compile.
                    when (sport) {
                        Sport.CRICKET -> Intent(this, CreateCricketTeamActivity::class.java)
                        Sport.FOOTBALL -> Intent(this, CreateFootballTeamActivity::class.java)
                        Sport.PUBG_FANTASY -> Intent(this, CreatePubgFantasyTeamActivity::class.java)
                        Sport.F1_FANTASY -> Intent(this, CreateF1FantasyTeamActivity::class.java)
                    }
                }
                // contest_id is fixed at -1 for every match route, and team_id or copy_team_id may
                // be the -1 fallback from onCreate.
                nextIntent?.putExtra("match_id", matchId)?.putExtra("team_id", teamId)?.putExtra("copy_team_id", copyTeamId)?.putExtra("contest_id", -1)?.putExtra("is_championship", isChampionship)
                nextIntent?.let { stackBuilder.addNextIntent(it) }
                // Starts Home, plus the create-team screen when one was chosen, in a single call.
                stackBuilder.startActivities()
            }
        }
    }

    private fun openHome() {
        HomeActivity.start(this)
    }

    private fun openContest(contest: Contest?) {
        if (contest == null) openHome()
        else {
            // A contest with a null id goes Home; otherwise joining is left to ContestHelper with
            // the stored preferences.
            if (contest.id == null) openHome()
            else ContestHelper.joinContestWithPreferences(contest, this, mPreferences)
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }
}
