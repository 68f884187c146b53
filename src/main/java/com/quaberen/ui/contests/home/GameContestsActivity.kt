/*
 * Hosts the contest detail fragment for the single game whose id arrives in the intent extras. It
 * forwards login-state changes and fragment resumes to that fragment. Without extras no fragment
 * is added. Extras without "game_id" close the activity at once. Three known game ids also trigger
 * their onboarding dialog.
 */
package com.quaberen.ui.contests.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.quaberen.R
import com.quaberen.models.LoginState
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPFragment
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.onboarding.OnBoardingDialog

class GameContestsActivity : FPActivity() {
    /**
     * Null until onCreate builds it. While it is null, both forwarding methods do nothing.
     */
    private var fragment: FPFragment? = null

    override fun onLoginStateChanged(loginState: LoginState) {
        fragment?.onLoginStateChanged(loginState)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        fragment?.onFragmentVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        if (extras != null) {
            val gameId = extras.getString("game_id", null)
            if (gameId == null) {
                finish()
                return
            }
            // Bundle.getString falls back to the default when the key is absent or holds null, so
            // start(context, id, null) shows the generic contests title.
            val mToolbarTitle = extras.getString("title", getString(R.string.contests))
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            setToolbar(toolbar, mToolbarTitle, true)
            fragment = ContestsHomeDetailFragment.newInstance(gameId)
            // Only these three ids show onboarding, each with its own contest type; any other id
            // shows none.
            when (gameId) {
                "football" -> OnBoardingDialog.showOnBoardingIfNeeded(this, mPreferences, ContestType.DAILY_FOOTBALL_CONTEST)
                "single-match-cricket" -> OnBoardingDialog.showOnBoardingIfNeeded(this, mPreferences, ContestType.DAILY_CONTEST)
                "pubg-fantasy" -> OnBoardingDialog.showOnBoardingIfNeeded(this, mPreferences, ContestType.DAILY_PUBG_CONTEST)
            }
        }
        // Skipped when there were no extras, which leaves the container empty.
        fragment?.let { addFragmentToContainer(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_view_all_common
    }

    override fun getScreenName(): String {
        return "Game Contests"
    }

    companion object {
        /**
         * gameId becomes the required "game_id" extra. A null title is allowed and falls back to
         * the default title.
         */
        fun start(context: Context, gameId: String, title: String?) {
            val intent = Intent(context, GameContestsActivity::class.java)
            intent.putExtra("game_id", gameId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }
}
