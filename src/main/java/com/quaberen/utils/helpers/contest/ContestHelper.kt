/*
 * Turns the server's strings on contests, matches and game accounts into the Sport, ContestType,
 * GameType and SectionType enums, builds a rating label and an analytics bundle, and runs the join
 * flow for a contest. Each parser returns null on null or unknown input instead of throwing.
 * Joining has a fixed order. A logged-out user is sent to login first. A private contest then
 * opens the invite code screen, and only its OK result goes on to startContestFlow. A public
 * contest goes straight to startContestFlow, which picks team selection or the join screen by
 * contest type. The ContestHelper object and the functions at the end only forward to these same
 * functions under other call forms.
 */
package com.quaberen.utils.helpers.contest

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.quaberen.R
import com.quaberen.models.Contest
import com.quaberen.models.Match
import com.quaberen.models.User
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contests.create.ContestAccess
import com.quaberen.ui.contests.join.EnterContestCodeActivity
import com.quaberen.ui.contests.join.JoinContestActivity
import com.quaberen.ui.matches.MatchContestActivity
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.ui.teams.selectteam.SelectTeamActivity
import com.quaberen.utils.VerticalDrawableSpan
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.getRoundedDrawable
import com.quaberen.utils.preferences.FantasyPreferences
import com.quaberen.utils.ui.dpToPx
import com.quaberen.utils.ui.getColorCompat
import com.quaberen.utils.ui.getDrawableCompat
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.github.florent37.inlineactivityresult.kotlin.startForResult
import java.util.Locale
import timber.log.Timber

/**
 * Null when the match or its sportSlug is null, otherwise whatever parseSport finds for the slug.
 */
fun getSportFromMatch(match: Match?): Sport? {
    return match?.sportSlug?.let { parseSport(it) }
}

/**
 * Null for a null contest, a null contestType string, or a name that no ContestType constant has.
 */
fun getContestTypeFromContest(contest: Contest?): ContestType? {
    return contest?.contestType?.let { parseContestType(it) }
}

/**
 * Only the esports types map to a game. For example, PUBG_TOURNAMENT and PUBG_ROUND both give
 * PUBG_MOBILE. The fantasy, daily and feed types, every other type and null all give null.
 */
fun getGameTypeFromContestType(contestType: ContestType?): GameType? {
    return try {
        when (contestType) {
            ContestType.DAILY_CONTEST, ContestType.CHAMPIONSHIP_CONTEST, ContestType.AUCTION_CONTEST, ContestType.DAILY_PUBG_CONTEST, ContestType.DAILY_FOOTBALL_CONTEST, ContestType.DAILY_F1_CONTEST, ContestType.GENERAL_FEED_CONTEST, ContestType.MATCH_UPDATE_FEED_CONTEST, ContestType.PLAYER_UPDATE_FEED_CONTEST, ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST, ContestType.RATE_MY_TEAM_FEED_CONTEST, ContestType.ASK_FEED_CONTEST -> null
            ContestType.PUBG_CONTEST, ContestType.PUBG_TOURNAMENT, ContestType.PUBG_ROUND -> GameType.PUBG_MOBILE
            ContestType.PUBG_LITE_CONTEST -> GameType.PUBG_LITE
            ContestType.FREE_FIRE_CONTEST -> GameType.FREE_FIRE
            ContestType.CALL_OF_DUTY_CONTEST -> GameType.CALL_OF_DUTY
            else -> null
        }
    } catch (e: Exception) {
        Timber.e(e)
        return null
    }
}

/**
 * The slug is lowercased with Locale.ENGLISH, so "Cricket" matches "cricket" whatever the device
 * locale is. The first Sport with an equal sportSlug wins, and no match gives null.
 */
fun parseSport(sport: String?): Sport? {
    return try {
        sport?.lowercase(Locale.ENGLISH)?.let {
            for (s in Sport.values()) {
                // Because let is inline, this return leaves parseSport itself, not only the
                // lambda.
                if (s.sportSlug == it) {
                    return s
                }
            }
            null
        }
    } catch (e: Exception) {
        Timber.e(e)
        return null
    }
}

/**
 * The name is uppercased and looked up with valueOf, so "pubg_round" gives PUBG_ROUND. A name such
 * as "pubg-round" makes valueOf throw, which is logged here and turned into null.
 */
fun parseContestType(contestType: String?): ContestType? {
    return try {
        contestType?.uppercase(Locale.ENGLISH)?.let { ContestType.valueOf(it) }
    } catch (e: Exception) {
        Timber.e(e)
        return null
    }
}

/**
 * Null account or null slug gives null. Otherwise the slug is matched by getGameTypeFromSlug.
 */
fun getGameTypeFromAccount(account: User.GameAccount?): GameType? {
    return try {
        account?.slug?.let { getGameTypeFromSlug(it) }
    } catch (e: Exception) {
        Timber.e(e)
        return null
    }
}

/**
 * Works like parseSport, but over gameSlug: "Free-Fire" lowercases to "free-fire" and gives
 * FREE_FIRE, and an unknown slug gives null.
 */
fun getGameTypeFromSlug(slug: String?): GameType? {
    return try {
        slug?.lowercase(Locale.ENGLISH)?.let {
            for (s in GameType.values()) {
                if (s.gameSlug == it) {
                    return s
                }
            }
            null
        }
    } catch (e: Exception) {
        Timber.e(e)
        return null
    }
}

/**
 * True only for the six feed types. A null contest or an unparsable type gives false.
 */
fun isFeedContest(contest: Contest?): Boolean {
    return when (getContestTypeFromContest(contest)) {
        ContestType.GENERAL_FEED_CONTEST, ContestType.MATCH_UPDATE_FEED_CONTEST, ContestType.PLAYER_UPDATE_FEED_CONTEST, ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST, ContestType.RATE_MY_TEAM_FEED_CONTEST, ContestType.ASK_FEED_CONTEST -> true
        else -> false
    }
}

/**
 * Builds the text "rating ★ | totalReviews", leaving out the " | " part when totalReviews is null,
 * plus a rounded background in bgcolor. Returns null when averageRating or bgcolor is null or the
 * star drawable cannot be loaded.
 */
fun User.Ratings.getReviewInfo(context: Context): Pair<CharSequence, Drawable>? {
    val rating = averageRating ?: return null
    val bgHexColor = bgcolor ?: return null
    var drawable = getDrawableCompat(context, R.drawable.ic_star)
    if (drawable != null) {
        drawable.setTint(getColorCompat(context, R.color.text_white))
        // The span needs bounds to draw the star. It is set to a 10dp square.
        val size = context.dpToPx(10)
        drawable.setBounds(0, 0, size, size)
        val builder = SpannableBuilder()
        builder.appendStyled(rating, SpanStyle().apply { setFontStyle(SpanStyle.FontStyle.BOLD) })
        builder.append(" ")
        builder.appendSpan(VerticalDrawableSpan(drawable, VerticalDrawableSpan.normalizeAlignment(2)))
        totalReviews?.let {
            builder.append(" | ")
            builder.append(it)
        }

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, and
        // nothing here catches it.
        val color = Color.parseColor(bgHexColor)
        // The variable now holds the background. The star is already inside the span.
        drawable = getRoundedDrawable(context, color, color, context.dpToPx(8), 0)
        return Pair(builder.build(), drawable)
    }
    return null
}

/**
 * Same scheme as parseContestType: uppercase, valueOf, and null with a log entry on an unknown
 * name.
 */
fun parseSectionType(sectionType: String?): SectionType? {
    return try {
        sectionType?.uppercase(Locale.ENGLISH)?.let { SectionType.valueOf(it) }
    } catch (e: Exception) {
        Timber.e(e)
        return null
    }
}

/**
 * contest_id uses id.toString(), so a null id is stored as the text "null". contest_user is put in
 * only when the user's slug is non-null.
 */
fun Contest.getContestAnalyticsBundle(): Bundle {
    val bundle = Bundle()
    bundle.putString("contest_id", id.toString())
    bundle.putString("contest_type", contestType)
    user?.slug?.let {
        bundle.putString("contest_user", it)
    }
    return bundle
}

fun Contest.join(activity: Activity) {
    // Preferences come from FPActivity, so from any other activity this does nothing.
    val fpActivity = activity as? FPActivity ?: return
    join(fpActivity, fpActivity.mPreferences)
}

fun Contest.join(activity: FragmentActivity, preferences: FantasyPreferences) {
    // The contest id goes into the login bundle under request code 32, so the login result can tie
    // back to this contest.
    if (preferences.isLoggedOut) {
        val bundle = Bundle()
        id?.let {
            bundle.putInt("contest_id", it.toInt())
        }
        LoginActivity.startForResult(activity, 32, bundle)
        return
    }
    // A private contest needs an invite code first. On the details screen its known inviteCode is
    // passed in. The last argument is true on every other screen.
    if (ContestAccess.PRIVATE.access == contestAccess) {
        var inviteCode: String? = null
        val detailsActivity = activity is ContestDetailsOverviewActivity
        if (detailsActivity) {
            inviteCode = (activity as ContestDetailsOverviewActivity).inviteCode
        }
        // With a null id no code screen opens, but the tracking call below still runs.
        id?.toInt()?.let { contestId ->
            activity.startForResult(EnterContestCodeActivity.newIntent(activity, contestId, inviteCode, !detailsActivity)) {
                if (it.resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK goes on, with the invite code from the result extras, which
                    // may be null.
                    startContestFlow(this, activity, it.data?.extras?.getString("invite_code", null))
                }
            }.onFailed {
                Timber.e("-> $it")
            }
        }
        (activity as? FPActivity)?.mWebEngageHelper?.trackContestJoin(this)
    } else {
        startContestFlow(this, activity, null)
    }
}

/**
 * Daily and championship types open team selection. Auction and esports types open
 * JoinContestActivity. Any other type, feed types included, and an unparsable type are only
 * logged.
 */
private fun startContestFlow(contest: Contest, activity: FragmentActivity, inviteCode: String?) {
    val contestType = getContestTypeFromContest(contest)
    if (contestType == null) {
        Timber.e("Game not supported")
        return
    }
    when (contestType) {
        ContestType.DAILY_CONTEST, ContestType.CHAMPIONSHIP_CONTEST, ContestType.DAILY_PUBG_CONTEST, ContestType.DAILY_FOOTBALL_CONTEST, ContestType.DAILY_F1_CONTEST -> {
            contest.id?.toInt()?.also { contestId ->
                activity.startForResult(SelectTeamActivity.newIntent(activity, contestId, inviteCode, activity !is ContestDetailsOverviewActivity)) {
                    if (activity is MatchContestActivity) {
                        activity.refreshContestItem(contestId)
                    }
                }
            }
            (activity as? FPActivity)?.mWebEngageHelper?.trackContestJoin(contest)
        }
        ContestType.AUCTION_CONTEST, ContestType.PUBG_CONTEST, ContestType.PUBG_TOURNAMENT, ContestType.PUBG_ROUND, ContestType.PUBG_LITE_CONTEST, ContestType.FREE_FIRE_CONTEST, ContestType.CALL_OF_DUTY_CONTEST -> {
            contest.id?.toInt()?.also { contestId ->
                JoinContestActivity.start(activity, contestId, "-1", inviteCode, contestType, activity !is ContestDetailsOverviewActivity)
            }
            (activity as? FPActivity)?.mWebEngageHelper?.trackContestJoin(contest)
        }
        else -> Timber.e("Game not supported")
    }
}

/**
 * The contest helpers above under one name, for callers that write ContestHelper.x(...).
 */
object ContestHelper {
    @JvmStatic
    fun getContestTypeFromContest(contest: Contest?): ContestType? = com.quaberen.utils.helpers.contest.getContestTypeFromContest(contest)

    @JvmStatic
    fun getGameTypeFromContestType(contestType: ContestType?): GameType? = com.quaberen.utils.helpers.contest.getGameTypeFromContestType(contestType)

    @JvmStatic
    fun getGameTypeFromAccount(account: User.GameAccount?): GameType? = com.quaberen.utils.helpers.contest.getGameTypeFromAccount(account)

    @JvmStatic
    fun getGameTypeFromSlug(slug: String?): GameType? = com.quaberen.utils.helpers.contest.getGameTypeFromSlug(slug)

    @JvmStatic
    fun getSportFromMatch(match: Match?): Sport? = com.quaberen.utils.helpers.contest.getSportFromMatch(match)

    @JvmStatic
    fun parseSport(sport: String?): Sport? = com.quaberen.utils.helpers.contest.parseSport(sport)

    /**
     * The same as parseSport, under the name some callers use.
     */
    @JvmStatic
    fun getSportFromSlug(sportSlug: String?): Sport? = com.quaberen.utils.helpers.contest.parseSport(sportSlug)

    @JvmStatic
    fun parseSectionType(sectionType: String?): SectionType? = com.quaberen.utils.helpers.contest.parseSectionType(sectionType)

    @JvmStatic
    fun isFeedContest(contest: Contest?): Boolean = com.quaberen.utils.helpers.contest.isFeedContest(contest)

    @JvmStatic
    fun getContestAnalyticsBundle(contest: Contest): Bundle = contest.getContestAnalyticsBundle()

    @JvmStatic
    fun getReviewInfo(ratings: User.Ratings, context: Context): Pair<CharSequence, Drawable>? = ratings.getReviewInfo(context)

    /**
     * Starts joining the contest from the screen the context is; a context that is no screen, or
     * a null contest, does nothing.
     */
    @JvmStatic
    fun joinContest(contest: Contest?, context: Context?) {
        val activity = context as? Activity ?: return
        contest?.join(activity)
    }

    /**
     * A null contest does nothing.
     */
    @JvmStatic
    fun joinContestWithPreferences(contest: Contest?, activity: FragmentActivity, preferences: FantasyPreferences) {
        contest?.join(activity, preferences)
    }
}

// The contest helpers in the call forms some screens use: the contest as an argument instead of
// the receiver.

fun getContestType(contest: Contest?): ContestType? = getContestTypeFromContest(contest)

/**
 * The extension above compiles to a static getContestAnalyticsBundle(Contest) in this file's
 * class, so this overload needs another JVM name to avoid a signature clash.
 */
@JvmName("contestAnalyticsBundle")
fun getContestAnalyticsBundle(contest: Contest): Bundle = contest.getContestAnalyticsBundle()

/**
 * A null contest gives a null bundle instead of an empty one.
 */
fun getAnalyticsBundle(contest: Contest?): Bundle? = contest?.getContestAnalyticsBundle()

/**
 * Logs the event for the contest, from the screen the context is.
 */
fun Context.trackEvent(contest: Contest, event: String) = ContestDetailsBuilder.trackEvent(this, contest, event)
