/*
 * Shows a manager's profile for an auction as a tabbed pager with the user's name above it.
 * onCreate closes the screen when the auction id extra is null or empty. Otherwise it builds the
 * pager over ManagerProfilePagerAdapter and observes the user to fill in the name.
 * onResumeFragments tells the pager it is visible on every resume. Manager details are requested
 * only on the first resume, guarded by dataLoaded.
 */
package com.quaberen.ui.auction.managerprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.auction.AuctionViewModel
import com.quaberen.utils.animation.ScreenNames
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.viewpager.FragmentViewPager
import com.google.android.material.tabs.TabLayout

class ManagerProfileActivity : FPMvvmActivity() {
    private lateinit var mAuctionViewModel: AuctionViewModel
    private var auctionId: String? = null

    override fun getScreenName(): String {
        return ScreenNames.MANAGER_PROFILE.value
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_manager_profile
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mAuctionViewModel = ViewModelProvider(this, mViewModelFactory)[AuctionViewModel::class.java]

        setToolbar(findViewById(R.id.toolbar), getString(R.string.manager_profile), true)

        auctionId = intent.extras?.getString("id", null)
        // Closing here means the pager adapter and loadManager never see a null or empty id.
        if (auctionId.isNullOrEmpty()) {
            finish()
            return
        }

        val adapter = ManagerProfilePagerAdapter(this, auctionId)
        findViewById<FragmentViewPager>(R.id.viewPager).adapter = adapter
        // A limit equal to the page count keeps every tab's page alive instead of rebuilding pages
        // as the user swipes.
        findViewById<FragmentViewPager>(R.id.viewPager).offscreenPageLimit = adapter.count
        findViewById<TabLayout>(R.id.tabLayout).setupWithViewPager(findViewById(R.id.viewPager))

        mAuctionViewModel.getUser().observe(this, Observer {
            // A null user leaves the name view as it was.
            if (it != null) findViewById<FPTextView>(R.id.textViewUserName).text = it.username
        })
    }

    /**
     * Held per activity instance, so a recreated activity starts at false and loads again.
     */
    private var dataLoaded: Boolean = false
    override fun onResumeFragments() {
        super.onResumeFragments()

        // Called on every resume, unlike the load below.
        findViewById<FragmentViewPager>(R.id.viewPager).notifyPagerVisible()

        if (!dataLoaded) {
            loadManager()
            dataLoaded = true
        }
    }

    private fun loadManager() {
        mAuctionViewModel.loadManagerDetails(auctionId)
    }

    companion object {

        /**
         * The int id is stored as a string because onCreate reads it with getString;
         * FLAG_ACTIVITY_NEW_TASK lets the call start the activity from a non-activity context.
         */
        fun start(context: Context, id: Int) {
            val intent = Intent(context, ManagerProfileActivity::class.java)
            intent.putExtra("id", id.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }

}
