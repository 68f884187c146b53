/*
 * Opens one screen for a single contest section, choosing its fragment and toolbar title from the
 * section type in the launch intent. The companion's start puts the contest id (as a string), the
 * section type and a keyboard flag into the intent. onCreate reads them back and finishes the
 * activity if either the id or the type cannot be read. Otherwise it calls getSectionTitle, which
 * returns the title and also sets the fragment field, adds that fragment to the container, and
 * tells it it is visible on each resume.
 */
package com.quaberen.ui.contestdetailsoverview.viewall

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.quaberen.R
import com.quaberen.contestdetails.members.ContestMembersTabsFragment
import com.quaberen.contest.prizes.ContestPrizesFragment
import com.quaberen.ui.contestdetailsoverview.posts.ContestPostsFragment
import com.quaberen.ui.contestdetailsoverview.slots.PubgSlotsFragment
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPFragment
import com.quaberen.utils.helpers.contest.SectionType
import kotlinx.android.synthetic.main.activity_view_all_common.*
import timber.log.Timber

class ViewAllCommonActivity : FPActivity() {

    private var fragment: FPFragment? = null
    private var contestId: Int? = null

    /**
     * Returns the title and, for comments, tournament rounds, prizes, members and squad teams,
     * also assigns the fragment field as a side effect. contestId must already be set, because
     * each fragment is built only inside contestId?.let. Rules gets a title but no fragment, and
     * every other section leaves both null, so onCreate then shows neither.
     */
    private fun getSectionTitle(sectionType: SectionType): String? {
        var title: String? = null
        when (sectionType) {
            SectionType.ROOM_DETAILS -> {
            }
            SectionType.COMMENTS -> {
                // Nullable Boolean: null when the intent has no extras, otherwise false unless the
                // launcher passed true.
                val showKeyboard = intent.extras?.getBoolean("show_keyboard", false)
                contestId?.let {
                    fragment = ContestPostsFragment.newInstance(it, showKeyboard)
                }
                title = getString(R.string.comments)
            }
            SectionType.PUBG_TOURNAMENT_ROUNDS -> {
                contestId?.let {
                    fragment = PubgSlotsFragment.customInstance(it)
                }
                title = getString(R.string.pubg_round_slots)
            }
            SectionType.RULES -> {
                title = getString(R.string.rules)
            }
            SectionType.TEXT_LINK -> {
            }
            SectionType.PRIZES -> {
                contestId?.let {
                    fragment = ContestPrizesFragment.customInstance(it)
                }
                title = getString(R.string.prizes)
            }
            SectionType.IMAGE_LINK -> {
            }
            // Both section types share one fragment class, which receives the section type, and
            // both use the members title.
            SectionType.MEMBERS, SectionType.SQUAD_TEAMS -> {
                contestId?.let {
                    fragment = ContestMembersTabsFragment.newInstance(it, sectionType)
                }
                title = getString(R.string.members)
            }
            SectionType.CURRENT_USER_PUBG_MEMBERS -> {
            }
            SectionType.CURRENT_USER_USER_TEAMS -> {
            }
            SectionType.CURRENT_USER_CLASSIC_TEAMS -> {
            }
            SectionType.VIDEOS -> {
            }
            SectionType.CURRENT_USER_AUCTION_TEAM -> {
            }
            SectionType.RATING -> {
            }
            SectionType.UPLOAD_RESULT -> {
            }
            SectionType.CONTEST_RESULT -> {
            }
            SectionType.CURRENT_USER_SQUAD_TEAM -> {
            }
            SectionType.CURRENT_USER_FREE_FIRE_MEMBERS -> {
            }
            SectionType.CONTEST_INVITE_CODE -> {
            }
            SectionType.USER_WINNER -> {
            }
            else -> {
            }
        }
        return title
    }

    override fun getScreenName(): String? = null

    override fun getLayoutId(): Int = R.layout.activity_view_all_common

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The id travels as a string; a missing or non-numeric value becomes null below.
        val id = intent.extras?.getString("id", null)
        // The cast throws when the extra is absent or holds another type, and the catch turns that
        // into null.
        val sectionType = try {
            intent.extras?.get("section_type") as SectionType
        } catch (e: Exception) {
            Timber.d(e)
            null
        }
        contestId = try {
            id?.toInt()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Missing either value closes the screen before any fragment is created.
        if (contestId == null || sectionType == null) {
            finish()
        } else {
            // Runs after contestId is assigned above, since getSectionTitle reads it to build the
            // fragment.
            val title = getSectionTitle(sectionType)
            title?.let {
                setToolbar(toolbar, it, true)
            }
            fragment?.let {
                addFragmentToContainer(it)
            }
        }
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Fires on every resume, not only the first; sections without a fragment do nothing here.
        fragment?.onFragmentVisible()
    }

    companion object Launcher {
        /** The launcher under the names Java callers read it by. */
        @JvmField
        val companion: Launcher = this

        @JvmField
        val LAUNCHER: Launcher = this

        /**
         * With an Activity context the screen is started for a result with request code 843; other
         * contexts use plain startActivity. contestId must parse as an Int or onCreate finishes
         * immediately.
         */
        fun start(context: Context, sectionType: SectionType, contestId: String, showKeyboard: Boolean = false) {
            val intent = Intent(context, ViewAllCommonActivity::class.java)
            intent.putExtra("id", contestId)
            intent.putExtra("section_type", sectionType)
            intent.putExtra("show_keyboard", showKeyboard)
            if (context is Activity) {
                context.startActivityForResult(intent, 843)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
