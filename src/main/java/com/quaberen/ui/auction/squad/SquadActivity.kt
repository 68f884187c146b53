/*
 * Hosts the squad screen for one tournament: a toolbar, a tabbed view pager filled by
 * SquadPagerAdapter and a floating button that opens the bid-creation screen. onCreate finishes at
 * once when no tournament id was passed, before the view model or the pager is set up. The manager
 * profile is loaded through AuctionViewModel on the first onResumeFragments and again whenever a
 * request with code 207 returns RESULT_OK.
 */
package com.quaberen.ui.auction.squad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.auction.AuctionViewModel
import com.quaberen.ui.auction.createbid.CreateAuctionBidActivity
import com.quaberen.utils.animation.ScreenNames
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.widgets.viewpager.FragmentViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout

class SquadActivity : FPMvvmActivity() {

    private lateinit var mSquadPagerAdapter: SquadPagerAdapter

    private lateinit var mAuctionViewModel: AuctionViewModel

    /**
     * -1 means no tournament id was passed in the intent.
     */
    private var tournamentId = -1

    /**
     * Prevents reloading every time the activity resumes; it is a plain field, so a recreated
     * activity loads once more.
     */
    private var dataLoaded = false

    override fun getLayoutId(): Int = R.layout.activity_auction_squad

    override fun getScreenName(): String = ScreenNames.AUCTION_SQUAD.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras and a missing key both end up as -1.
        tournamentId = intent.extras?.getInt("tournament_id", -1) ?: -1
        if (tournamentId == -1) {
            finish()
            return
        }

        // Scoped to this activity through ViewModelProvider(this, ...).
        mAuctionViewModel = ViewModelProvider(this, mViewModelFactory)[AuctionViewModel::class.java]
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.squad), true)
        setupViewPager()

        findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            CreateAuctionBidActivity.start(this, tournamentId)
        }
    }

    private fun setupViewPager() {
        mSquadPagerAdapter = SquadPagerAdapter(this, tournamentId)
        val pager = findViewById<FragmentViewPager>(R.id.viewPager)
        pager.adapter = mSquadPagerAdapter
        // The limit equals the page count, so every tab's fragment stays attached rather than
        // being destroyed and rebuilt when the user switches tabs.
        pager.offscreenPageLimit = mSquadPagerAdapter.count
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(pager)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        findViewById<FragmentViewPager>(R.id.viewPager).notifyPagerVisible()
        if (!dataLoaded) {
            // The flag is set after the request is made, so later resumes skip it.
            mAuctionViewModel.loadManagerProfile(tournamentId)
            dataLoaded = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // a bid was created
            207 -> {
                // Only a successful result reloads the profile; a cancelled bid leaves the current
                // data in place.
                if (resultCode == Activity.RESULT_OK) {
                    mAuctionViewModel.loadManagerProfile(tournamentId)
                }
            }
        }
    }

    companion object Launcher {
        /**
         * The tournament id is passed as the "tournament_id" extra that onCreate reads back.
         */
        fun launch(context: Context, tournamentId: Int) {
            val intent = Intent(context, SquadActivity::class.java)
            intent.putExtra("tournament_id", tournamentId)
            context.startActivity(intent)
        }

        /** launch, under the name the contest screen calls it by. */
        fun start(context: Context, tournamentId: Int) = launch(context, tournamentId)
    }

}
