/*
 * Builds Intents without starting them: HomeActivity with a tab position, MatchContestActivity
 * with a contest type, or ViewAllCommonActivity with a section type. Every builder is JvmStatic,
 * so Java code can call it as a static method on AppDeepLinks. Callers must start the returned
 * Intent themselves. The context only names the package that owns the target component, and each
 * builder differs from the others only in its target class and its single extra.
 */
package com.quaberen.utils.deeplink

import android.content.Context
import android.content.Intent
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity
import com.quaberen.ui.home.HomeActivity
import com.quaberen.ui.matches.MatchContestActivity
import com.quaberen.ui.matches.MatchContestType
import com.quaberen.utils.helpers.contest.SectionType

object AppDeepLinks {

    @JvmStatic
    fun startContests(context: Context?): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        // Position 0 is the same extra that startDiscover puts, so these two builders produce
        // equal Intents.
        intent.putExtra("position", 0)
        return intent
    }

    @JvmStatic
    fun startCricketContestsActivity(context: Context?): Intent {
        val intent = Intent(context, MatchContestActivity::class.java)
        // The five MatchContestActivity builders differ only in the match_contest_type value:
        // CRICKET, MATCH, POPULAR, PUBG or SERIES.
        intent.putExtra("match_contest_type", MatchContestType.CRICKET)
        return intent
    }

    @JvmStatic
    fun startDiscover(context: Context?): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("position", 0)
        return intent
    }

    @JvmStatic
    fun startFeeds(context: Context?): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("position", 1)
        return intent
    }

    @JvmStatic
    fun startGroups(context: Context?): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        // startGroups and startGroupsForGroupJoin both put position 3, so they build equal
        // Intents; the HomeActivity positions used here are 0, 1, 3 and 4.
        intent.putExtra("position", 3)
        return intent
    }

    @JvmStatic
    fun startGroupsForGroupJoin(context: Context?): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("position", 3)
        return intent
    }

    @JvmStatic
    fun startMatchesContestsActivity(context: Context?): Intent {
        val intent = Intent(context, MatchContestActivity::class.java)
        intent.putExtra("match_contest_type", MatchContestType.MATCH)
        return intent
    }

    @JvmStatic
    fun startPopularContestsActivity(context: Context?): Intent {
        val intent = Intent(context, MatchContestActivity::class.java)
        intent.putExtra("match_contest_type", MatchContestType.POPULAR)
        return intent
    }

    @JvmStatic
    fun startProfile(context: Context?): Intent {
        val intent = Intent(context, HomeActivity::class.java)
        intent.putExtra("position", 4)
        return intent
    }

    @JvmStatic
    fun startPubgContestsActivity(context: Context?): Intent {
        val intent = Intent(context, MatchContestActivity::class.java)
        intent.putExtra("match_contest_type", MatchContestType.PUBG)
        return intent
    }

    @JvmStatic
    fun startSeriesContestsActivity(context: Context?): Intent {
        val intent = Intent(context, MatchContestActivity::class.java)
        intent.putExtra("match_contest_type", MatchContestType.SERIES)
        return intent
    }

    @JvmStatic
    fun startViewAllForMembers(context: Context?): Intent {
        val intent = Intent(context, ViewAllCommonActivity::class.java)
        // The five ViewAllCommonActivity builders differ only in the section_type value they put.
        intent.putExtra("section_type", SectionType.MEMBERS)
        return intent
    }

    @JvmStatic
    fun startViewAllForPosts(context: Context?): Intent {
        val intent = Intent(context, ViewAllCommonActivity::class.java)
        // The posts view-all screen is requested with SectionType.COMMENTS.
        intent.putExtra("section_type", SectionType.COMMENTS)
        return intent
    }

    @JvmStatic
    fun startViewAllPrizes(context: Context?): Intent {
        val intent = Intent(context, ViewAllCommonActivity::class.java)
        intent.putExtra("section_type", SectionType.PRIZES)
        return intent
    }

    @JvmStatic
    fun startViewAllPubgTournamentRounds(context: Context?): Intent {
        val intent = Intent(context, ViewAllCommonActivity::class.java)
        intent.putExtra("section_type", SectionType.PUBG_TOURNAMENT_ROUNDS)
        return intent
    }

    @JvmStatic
    fun startViewAllSquadMembers(context: Context?): Intent {
        val intent = Intent(context, ViewAllCommonActivity::class.java)
        // The squad members view-all screen is requested with SectionType.SQUAD_TEAMS.
        intent.putExtra("section_type", SectionType.SQUAD_TEAMS)
        return intent
    }
}
