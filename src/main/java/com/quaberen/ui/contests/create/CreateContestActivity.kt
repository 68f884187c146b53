/*
 * Hosts the contest-creation navigation graph and shows which of four steps is current. onCreate
 * creates the activity-scoped CreateContestViewModel, links the toolbar to the nav controller and
 * registers for destination changes. Each change updates the step menu item, or swaps it for a
 * Done item on the created screen. Activity results and login-state changes go to the fragments
 * inside the nav host.
 */
package com.quaberen.ui.contests.create

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import com.quaberen.R
import com.quaberen.models.LoginState
import com.quaberen.utils.commons.FPFragment
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.onboarding.OnBoardingDialog
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.spannable
import kotlinx.android.synthetic.main.activity_create_contests.*

class CreateContestActivity : FPMvvmActivity(), NavController.OnDestinationChangedListener {

    // Set in onCreateOptionsMenu. Until then onDestinationChanged changes nothing, because
    // stepItem is null.
    private var stepItem: MenuItem? = null
    private var doneItem: MenuItem? = null

    // Builds getString(R.string.step), a space, the step number and " / 4". The number is bold in
    // the accent colour and the rest is in the secondary text colour.
    private fun buildStepTitle(step: String): CharSequence {
        return spannable {
            string(getString(R.string.step) + " ") {
                color = ResourceUtils.getColor(this@CreateContestActivity, R.color.secondary_text)
            }
            string(step) {
                fontStyle = SpanStyle.FontStyle.BOLD
                color = ResourceUtils.getColor(this@CreateContestActivity, R.color.colorAccentDark)
            }
            string(" / 4") {
                color = ResourceUtils.getColor(this@CreateContestActivity, R.color.secondary_text)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_create_contests

    override fun getScreenName(): String = "Create Contest"

    // The three start functions differ only in the ContestType they give OnBoardingDialog, along
    // with this activity and mPreferences.
    fun startDailyContest() = OnBoardingDialog.Companion.showOnBoardingIfNeeded(this, mPreferences, ContestType.DAILY_CONTEST)

    fun startDailyFootballContest() = OnBoardingDialog.Companion.showOnBoardingIfNeeded(this, mPreferences, ContestType.DAILY_FOOTBALL_CONTEST)

    fun startDailyPubgContest() = OnBoardingDialog.Companion.showOnBoardingIfNeeded(this, mPreferences, ContestType.DAILY_PUBG_CONTEST)


    override fun finish() {
        super.finish()
        // Applies the pop animations of the nav graph's activity destination after finishing.
        ActivityNavigator.applyPopAnimationsToPendingTransition(this)
    }

    // Results go to each fragment directly inside the nav host; if there is no host fragment,
    // nothing is forwarded.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host)
        fragment?.childFragmentManager?.fragments?.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Instantiates the activity-scoped view model
        ViewModelProvider(this, mViewModelFactory).get(CreateContestViewModel::class.java)
        setSupportActionBar(toolbarCreateContests)
        val navController = findNavController(R.id.nav_host)
        navController.addOnDestinationChangedListener(this)
        // The top-level set is empty, so the toolbar shows an Up arrow on every destination.
        val appBarConfiguration = AppBarConfiguration(setOf(), null)
        toolbarCreateContests.setupWithNavController(navController, appBarConfiguration)

        // Enabled back callbacks handle the toolbar tap first; navigateUp runs only when there are
        // none.
        toolbarCreateContests.setNavigationOnClickListener {
            if (onBackPressedDispatcher.hasEnabledCallbacks()) {
                onBackPressedDispatcher.onBackPressed()
            } else {
                navController.navigateUp()
            }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_create_contest, menu)
        // doneItem is assigned only when the inflated menu contains item_step.
        menu?.let {
            if (it.findItem(R.id.item_step) != null) {
                stepItem = it.findItem(R.id.item_step)
                doneItem = it.findItem(R.id.item_done)
            }
        }
        return true
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        stepItem?.let {
            when (destination.id) {
                // The step-number cases leave doneItem as it is and only show the step title.
                R.id.selectSeriesFragment, R.id.selectMatchFragment, R.id.selectMapFragment -> {
                    it.isVisible = true
                    it.title = buildStepTitle("1")
                }
                R.id.auctionContestStructureFragment, R.id.championshipContestStructureFragment, R.id.singleMatchContestStructureFragment, R.id.pubgContestStructureFragment -> {
                    it.isVisible = true
                    it.title = buildStepTitle("2")
                }
                R.id.prizeStructureFragment -> {
                    it.isVisible = true
                    it.title = buildStepTitle("3")
                }
                R.id.contestDetailsFragment -> {
                    it.isVisible = true
                    it.title = buildStepTitle("4")
                }
                // On the created screen, the step counter is hidden and Done is shown.
                R.id.contestCreated -> {
                    doneItem?.isVisible = true
                    it.isVisible = false
                }
                else -> {
                    doneItem?.isVisible = false
                    it.isVisible = false
                }

            }
        }
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host)
        fragment?.childFragmentManager?.fragments?.forEach {
            // Only fragments that are FPFragment instances receive the new login state.
            if (it is FPFragment) it.onLoginStateChanged(loginState)
        }
    }

    // Done closes the whole activity. The method returns false even then, so the selection is not
    // reported as consumed.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_done) {
            finish()
        }
        return false
    }


    // The host's NavController handles Up through navigateUp.
    override fun onSupportNavigateUp(): Boolean = findNavController(R.id.nav_host).navigateUp()

    companion object {
        // A null context makes start a no-op through the early return.
        fun start(context: Context?) {
            val intent = Intent(context ?: return, CreateContestActivity::class.java)
            context?.startActivity(intent)
        }
    }
}
