/*
 * Builds one fragment per entry of TABS and shows them in a ViewPager tied to a
 * BottomNavigationView. HomeViewModel.tabPosition decides which tab is shown. Pager swipes,
 * navigation taps and new intents only call selectTab, and only the observer's showTab moves the
 * pager and the menu. The activity also passes activity results, login changes and the support
 * action bar to the tabs, and refreshes the user's slug and image in the preferences.
 */
package com.quaberen.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quaberen.R
import com.quaberen.data.repository.UserRepository
import com.quaberen.groups.list.GroupsListFragment
import com.quaberen.models.LoginState
import com.quaberen.ui.contests.create.feeds.ContestFeedFragment
import com.quaberen.ui.contests.home.ContestsFragment
import com.quaberen.ui.profile.ProfileFragment
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.commons.FPFragment
import com.quaberen.utils.commons.FPMvvmActivity
import timber.log.Timber
import javax.inject.Inject

/**
 * The home screen: the contests, feed, groups and profile tabs over a pager, switched from the
 * bottom navigation. The extra "position" (see AppDeepLinks) picks the tab to open.
 */
class HomeActivity : FPMvvmActivity() {

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var userRepository: UserRepository

    private lateinit var homeViewModel: HomeViewModel
    private lateinit var viewPager: ViewPager
    private lateinit var bottomNavigation: BottomNavigationView
    /**
     * Kept in TABS order, so fragments[page] is the tab on that pager page.
     */
    private val fragments = ArrayList<Fragment>()
    // The toolbar each tab made the action bar, by page.
    private val toolbars = HashMap<Int, Toolbar>()

    override fun getLayoutId(): Int = R.layout.activity_home

    override fun getScreenName(): String = "Home"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this activity through the injected factory.
        homeViewModel = ViewModelProvider(this, mViewModelFactory).get(HomeViewModel::class.java)
        viewPager = findViewById(R.id.homePager)
        bottomNavigation = findViewById(R.id.bottomNavigation)
        // Every tab is created up front. The profile tab gets the slug stored in the preferences
        // at this moment.
        TABS.forEach { fragments.add(it.fragment(mPreferences.userSlug)) }
        // A group invite link opens this screen with the group's code: the groups tab joins it.
        intent.getStringExtra(EXTRA_INVITE_CODE)?.let { code ->
            fragments.first { it is GroupsListFragment }.arguments = Bundle().apply { putString(EXTRA_INVITE_CODE, code) }
        }
        // Every tab is kept alive: a tab sets itself up once (FPMvvmFragment), so a view the pager
        // dropped and rebuilt would stay empty.
        viewPager.offscreenPageLimit = fragments.size - 1
        viewPager.adapter = HomePagerAdapter(this, fragments)
        // The pager adds its pages after the first tab is chosen: the page in view is told it is
        // visible once its view exists.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                // The fragment is compared by identity with the page in view, so only that tab is
                // told, and only once its view exists.
                if (f === fragments[viewPager.currentItem]) (f as? FPFragment)?.onFragmentVisible()
            }
        }, false)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(page: Int) {
                // Pages map to tab positions through TABS: page 2 is GROUPS, whose position is 3.
                homeViewModel.selectTab(TABS[page].position)
            }
        })
        // An unknown menu item returns false and is not selected. A known one is selected, and the
        // pager follows through the view model.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val page = TABS.indexOfFirst { it.menuId == item.itemId }
            if (page != -1) homeViewModel.selectTab(TABS[page].position)
            page != -1
        }
        // A second tap on the tab in view takes its list back to the top.
        bottomNavigation.setOnNavigationItemReselectedListener { (fragments[viewPager.currentItem] as? FPFragment)?.scrollToTop() }
        // selectTab ignores a position that is already current. That stops the pager and the menu
        // from triggering each other in a loop when showTab moves them.
        homeViewModel.tabPosition.observe(this, Observer { position -> position?.let { showTab(it) } })
        // Loaded after the observer is attached, so the first position reaches showTab.
        homeViewModel.loadTabPosition(requestedPosition(intent))
        refreshUser()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later reads of intent see the new extras.
        setIntent(intent)
        // Without a position extra the tab in view stays.
        requestedPosition(intent)?.let { homeViewModel.selectTab(it) }
    }

    // Screens that a tab starts through this activity answer here: the tab in view gets the result.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the tab in view gets the result, and only while it is attached.
        fragments[viewPager.currentItem].takeIf { it.isAdded }?.onActivityResult(requestCode, resultCode, data)
    }

    private fun requestedPosition(intent: Intent?): Int? =
            if (intent?.hasExtra(EXTRA_POSITION) == true) intent.getIntExtra(EXTRA_POSITION, CONTESTS) else null

    // A position with no tab of its own (2) opens the contests tab.
    private fun showTab(position: Int) {
        // indexOfFirst gives -1 for position 2, which becomes page 0; position 3 gives page 2.
        val page = TABS.indexOfFirst { it.position == position }.coerceAtLeast(0)
        // The pager and the menu are set only when they differ, so neither is moved to where it
        // already is.
        if (viewPager.currentItem != page) viewPager.currentItem = page
        if (bottomNavigation.selectedItemId != TABS[page].menuId) bottomNavigation.selectedItemId = TABS[page].menuId
        // Goes to the base version directly, so the override below does not check the page again.
        toolbars[page]?.let { super.setSupportActionBar(it) }
        (fragments[page] as? FPFragment)?.takeIf { it.isAdded }?.onFragmentVisible()
    }

    // Contests and Profile make their own toolbar the action bar as they are set up, which, with
    // every tab alive, may be while another tab is in view: the action bar is the toolbar of the
    // tab in view, and a tab's toolbar comes back when the tab is shown again.
    override fun setSupportActionBar(toolbar: Toolbar?) {
        // A toolbar is matched to a tab by finding R.id.toolbar in each tab's view. A toolbar
        // outside every tab, or null, gives -1.
        val page = fragments.indexOfFirst { toolbar != null && it.view?.findViewById<Toolbar>(R.id.toolbar) === toolbar }
        // Remembered per page, so showTab can restore it later.
        if (page != -1) toolbars[page] = toolbar!!
        // A tab's toolbar becomes the action bar only while that tab is in view. Toolbars from
        // outside the tabs, and null, always pass through.
        if (page == -1 || page == viewPager.currentItem) super.setSupportActionBar(toolbar)
    }

    // Keeps the signed-in user's slug and picture in the preferences up to date for the tabs
    // that show them.
    @SuppressLint("CheckResult")
    private fun refreshUser() {
        // Guests are skipped.
        if (!mPreferences.isLoggedIn()) return
        userRepository.getMyProfile("slug,image").subscribe({ model ->
            model.user?.let { user ->
                appExecutors.diskIO().execute {
                    mPreferences.setUserSlug(user.slug)
                    // A null image leaves the stored image as it was.
                    user.image?.let { mPreferences.setUserImage(it) }
                }
            }
        }, { Timber.d(it) })
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        // A tab not set up yet (never shown) may fail here; it reads the login when it is set up,
        // and the other tabs are still told.
        fragments.forEach { (it as? FPFragment)?.takeIf { f -> f.isAdded }?.let { f -> try { f.onLoginStateChanged(loginState) } catch (e: Exception) { Timber.d(e) } } }
        // Fetched again so the stored slug and image follow the new login.
        refreshUser()
    }

    /**
     * position is the value stored in the view model and the preferences, menuId is the navigation
     * item, and fragment builds the tab from the user's slug.
     */
    private class Tab(val position: Int, val menuId: Int, val fragment: (userSlug: String?) -> Fragment)

    companion object {
        const val EXTRA_POSITION = "position"
        const val EXTRA_INVITE_CODE = "invite_code"
        /**
         * These are tab positions, not pager pages. There is no 2, so GROUPS is page 2 and PROFILE
         * is page 3.
         */
        const val CONTESTS = 0
        const val FEEDS = 1
        const val GROUPS = 3
        const val PROFILE = 4

        /**
         * The order here is the page order of both the pager and fragments.
         */
        private val TABS = listOf(
                Tab(CONTESTS, R.id.nav_contests) { ContestsFragment.newInstance() },
                Tab(FEEDS, R.id.nav_feeds) { ContestFeedFragment.create() },
                Tab(GROUPS, R.id.nav_groups) { GroupsListFragment.create() },
                // The signed-in user's own slug (none for a guest): the profile gives its own menu,
                // log out among it, only when its slug is the signed-in user's.
                Tab(PROFILE, R.id.nav_profile) { ProfileFragment.newInstance(it, null) })

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(newIntent(context))
        }

        /**
         * Brings back the home screen already in the task, if any, rather than stacking another.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent =
                Intent(context, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
