/*
 * Shows a user's profile as a RecyclerView list above a tabbed pager. It picks the user from the
 * arguments or from the stored signed-in slug, and asks ProfileViewModel to load that user.
 * UserObserver then rebuilds the list from each successful Resource. Clicks on list items, menu
 * entries and game-account actions lead to other screens, to login-gated follow or message actions
 * and to analytics events. Login changes, pull-to-refresh and a RESULT_OK for request 443 all run
 * loadUser again. The options menu is inflated only when the shown slug equals the signed-in slug.
 */
package com.quaberen.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.models.FPModel
import com.quaberen.models.Group
import com.quaberen.models.LoginState
import com.quaberen.models.User
import com.quaberen.ui.groups.messages.GroupMessagesActivity
import com.quaberen.ui.home.HomeActivity
import com.quaberen.ui.language.SelectLanguageActivity
import com.quaberen.ui.payments.balance.MyBalanceActivity
import com.quaberen.ui.profile.gameaccount.GameAccountsSectionItem
import com.quaberen.ui.profile.gameaccount.GameAccountItem
import com.quaberen.ui.profile.gameaccount.report.ReportGameAccountDialog
import com.quaberen.ui.profile.gameaccount.verify.GameAccountVerificationDialog
import com.quaberen.ui.profile.items.AboutMeItem
import com.quaberen.ui.profile.items.CashAndPointsItem
import com.quaberen.ui.profile.items.PromotionsItem
import com.quaberen.ui.profile.items.UserHeaderItem
import com.quaberen.ui.profile.notifications.NotificationsActivity
import com.quaberen.ui.profile.partner.PartnerProgramActivity
import com.quaberen.ui.profile.referandearn.ReferAndEarnActivity
import com.quaberen.ui.scratchcards.ScratchCardsActivity
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPFragment
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.deeplink.DeepLinkHandler
import com.quaberen.utils.ui.ResourceUtils
import kotlinx.android.synthetic.main.fragment_user_profile.*
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import timber.log.Timber

/**
 * Acts as the adapter's item click listener, its game-account listener and the verification
 * dialog's submit listener, so all list interaction comes back to this fragment.
 */
class ProfileFragment : FPMvvmFragment(), FlexibleAdapter.OnItemClickListener, FPAdapter.GameAccountListener,
    GameAccountVerificationDialog.OnAccountSubmittedListener {

    companion object {
        /**
         * Sets the fields directly and also copies them into arguments, because a fragment rebuilt
         * by the system keeps its arguments but not its fields; onCreateView reads the arguments
         * whenever a field is null.
         */
        fun newInstance(
            userSlug: String?,
            highlightGameSlug: String?
        ): ProfileFragment = ProfileFragment().apply {
            this.userSlug = userSlug
            this.highlightGameSlug = highlightGameSlug
            arguments = Bundle().apply {
                putString("userSlug", userSlug)
                putString("highlightGameSlug", highlightGameSlug)
            }
        }
    }

    private lateinit var userViewModel: ProfileViewModel
    /**
     * Held as a field, so it outlives view recreation; each load replaces its whole data set.
     */
    private val adapter: FPAdapter = FPAdapter(null, this, false)
    /**
     * Last user from a successful load, and null until the first one; follow, message,
     * follower-list and login-state handling all read it.
     */
    private var user: User? = null
    private var pagerAdapter: ProfilePagerAdapter? = null
    /**
     * Set only when another user's toolbar has been configured, so later loads skip that setup.
     */
    private var toolbarInitialized = false
    /**
     * Null means "show the signed-in user"; loadUser fills it in from preferences in that case.
     */
    private var userSlug: String? = null
    /**
     * Game account whose edit dialog should open automatically; it is consumed once in
     * UserObserver.
     */
    private var highlightGameSlug: String? = null

    /**
     * Starts the mail intent only if some activity resolves it, so on a device with no mail app,
     * or when detached, the call does nothing instead of throwing.
     */
    private fun contactSupport() {
        val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf("admin@fieldstar.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Need Help with Fieldstar's App")
        }
        val packageManager = activity?.packageManager
        if (packageManager != null) {
            val name = emailIntent.resolveActivity(packageManager)
            name?.let {
                startActivity(emailIntent)
            }
        }
    }

    /**
     * Three outcomes: an explicit slug loads that user; a guest gets only a login prompt and no
     * network call; otherwise the stored slug is copied into userSlug and loaded.
     */
    private fun loadUser() {
        userSlug?.let {
            userViewModel.loadUser(it)
        } ?: run {
            if (mPreferences.isGuest) {
                // 31: request code handed to the login prompt
                adapter.updateDataSet(listOf(LoginPromptItem(31)))
            } else {
                // If preferences hold no slug either, nothing loads and the list keeps its current
                // content.
                mPreferences.userSlug?.let { mSlug ->
                    userSlug = mSlug
                    userViewModel.loadUser(mSlug)
                }
            }
        }
    }

    /**
     * Returns silently when detached or when no slug is resolved yet; the username may still be
     * null if no user has loaded.
     */
    private fun openFollowers() {
        val mContext = context ?: return
        val mUserSlug = userSlug ?: return
        UserFollowersActivity.start(mContext, mUserSlug, user?.username, FollowType.FOLLOWERS)
    }

    private fun openFollowing() {
        val mContext = context ?: return
        val mUserSlug = userSlug ?: return
        UserFollowersActivity.start(mContext, mUserSlug, user?.username, FollowType.FOLLOWING)
    }

    // Shows a back arrow and the user name when viewing somebody else's profile
    private fun setupToolbar(isThisCurrentUser: Boolean, user: User) {
        // Runs after every successful load, including refreshes; this flag keeps another user's
        // toolbar from being set up twice, while the own profile leaves the toolbar untouched.
        if (toolbarInitialized) {
            return
        }
        val mContext = context
        if (mContext != null && !isThisCurrentUser) {
            toolbarInitialized = true
            collapsingToolbar.title = user.username
            toolbar.title = user.username
            val mDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_24px)
            mDrawable?.setTint(ContextCompat.getColor(mContext, R.color.colorPrimary))
            toolbar.navigationIcon = ContextCompat.getDrawable(mContext, R.drawable.ic_arrow_back_24px)
            toolbar.setNavigationOnClickListener {
                val mActivity = activity
                // The back arrow closes the host only when it is UserProfileActivity; in any other
                // host the click does nothing.
                if (mActivity != null && mActivity is UserProfileActivity) {
                    mActivity.finish()
                }
            }
        }
    }

    private fun setupViewPager() {
        // An adapter already in place means the pager was set up for this view, so later loads
        // leave the pages alone.
        if (viewPager?.adapter != null) {
            return
        }
        tabLayout.setupWithViewPager(viewPager)
        // Null when userSlug is still unresolved; the pager then gets no adapter, and the next
        // load tries again.
        pagerAdapter = userSlug?.let { ProfilePagerAdapter(this, it) }
        // Keeps up to three pages on each side alive, so switching tabs does not rebuild them.
        viewPager?.offscreenPageLimit = 3
        viewPager?.adapter = pagerAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile
    }

    override fun onFragmentVisible() {
        super.onFragmentVisible()
        viewPager.notifyPagerVisible()
    }

    /**
     * Any exception from building or showing the dialog is printed and dropped. The delayed
     * highlight path also lands here, and it may fire after the state is saved.
     */
    override fun onGameAccountEditClicked(gameAccount: User.GameAccount) {
        try {
            GameAccountVerificationDialog.newInstance(gameAccount, this)
                .show(childFragmentManager, "ProfileFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Anchors the popup to the tapped view at its end edge; only the report entry is handled, and
     * the listener returns false so the click is not reported as consumed.
     */
    override fun onGameAccountMoreOptionClicked(gameAccount: User.GameAccount, view: View) {
        activity?.let { mActivity ->
            Timber.e("1")
            val mPopupMenu = PopupMenu(mActivity, view, Gravity.END).apply {
                menuInflater.inflate(R.menu.menu_game_account_more_options, menu)
                setOnMenuItemClickListener {
                    if (it?.itemId == R.id.menu_report) {
                        ReportGameAccountDialog.newInstance(gameAccount).show(childFragmentManager, "ProfileFragment")
                    }
                    false
                }
            }
            mPopupMenu.show()
        }
    }

    /**
     * Reloads the profile and rebuilds the menu, since both depend on who is signed in.
     */
    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        loadUser()
        requireActivity().invalidateOptionsMenu()
        // 39: login was requested to open the group chat
        if (loginState.requestMode == 39) {
            user?.let { mUser ->
                userViewModel.loadGroup(mUser.slug)
            }
        }
    }

    override fun onViewCreated() {
        if (activity is HomeActivity) {
            (activity as HomeActivity).invalidateOptionsMenu()
        } else if (activity is UserProfileActivity) {
            (activity as UserProfileActivity).invalidateOptionsMenu()
        }
        // With no item animator, updateDataSet and notifyItemChanged redraw rows at once.
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = null
        recyclerView.adapter = adapter
        adapter.mGameAccountListener = this
        // Every observer uses viewLifecycleOwner, so observers from a destroyed view stop, and a
        // recreated view does not receive duplicate callbacks.
        userViewModel.getUserLiveData().observe(viewLifecycleOwner, UserObserver())
        // A non-null group opens its chat; this path serves both the message button and the
        // login-resume case.
        userViewModel.groupLiveData.observe(viewLifecycleOwner, Observer<Group?> { mGroup ->
            if (mGroup != null) {
                context?.let {
                    GroupMessagesActivity.start(it, mGroup)
                }
            }
        })
        userViewModel.errorMessageLiveData.observe(viewLifecycleOwner, Observer<String> {
            showSnackBar(it)
        })
        // Result of a follow toggle; it hides the progress dialog opened by the follow click,
        // copies the new following flag onto the cached user and swaps in a fresh header row.
        userViewModel.userDataLiveData.observe(viewLifecycleOwner, Observer<User?> {
            progressDialog(false)
            if (it == null) {
                return@Observer
            }
            user?.let { mUser ->
                mUser.isCurrentUserFollowing = it.isCurrentUserFollowing
            }
            user?.let { mUser ->
                adapter.addOrUpdateItem(
                    UserHeaderItem(mUser, mPreferences.userSlug == userSlug)
                )
            }
        })
        // While a purchase is loading a progress dialog shows; any other state hides it and
        // refreshes the app user's details.
        userViewModel.purchaseLiveData.observe(viewLifecycleOwner, Observer<Resource<FPModel>> { mResource ->
            if (mResource.isLoading()) {
                progressDialog(true)
            } else {
                progressDialog(false)
                userViewModel.fetchUpdatedAppUserDetails(activity)
            }
        })
        // The first load starts after all observers are attached, so its emissions are not missed.
        loadUser()
        // Refresh reloads the user and also asks the visible pager page to refresh; UserObserver
        // stops the spinner.
        swipeRefreshLayout.setOnRefreshListener {
            loadUser()
            val mPosition = viewPager.currentItem
            // The -1 check keeps getFragment from being called with that value.
            if (mPosition != -1) {
                val mFragment = pagerAdapter?.getFragment(mPosition)
                if (mFragment is FPFragment) {
                    mFragment.completeRefresh()
                }
            }
        }
        classicHeader.text = getString(R.string.getting_profile_details)
    }

    /**
     * Resolves the slugs before the base class inflates the view; a value set through newInstance
     * wins over the arguments.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        userSlug = userSlug ?: arguments?.getString("userSlug")
        highlightGameSlug = highlightGameSlug ?: arguments?.getString("highlightGameSlug")
        // With no slug passed and none stored, both sides are null and compare equal, so the
        // screen still counts as the own profile.
        setHasOptionsMenu(mPreferences.userSlug == userSlug)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Inside this branch the ownership flag is always true, so only logout and refer depend on
     * anything, namely isLoggedIn; nav_points_system keeps its menu-resource visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val mIsThisCurrentUser = mPreferences.userSlug == userSlug
        if (mIsThisCurrentUser) {
            inflater.inflate(R.menu.menu_profile, menu)
            menu.findItem(R.id.nav_logout).isVisible = mPreferences.isLoggedIn && mIsThisCurrentUser
            menu.findItem(R.id.nav_refer_and_earn).isVisible = mPreferences.isLoggedIn && mIsThisCurrentUser
            menu.findItem(R.id.nav_notifications).isVisible = mIsThisCurrentUser
            menu.findItem(R.id.nav_change_language).isVisible = mIsThisCurrentUser
            menu.findItem(R.id.nav_help).isVisible = mIsThisCurrentUser
            menu.findItem(R.id.nav_update_app).isVisible = mIsThisCurrentUser
            menu.findItem(R.id.nav_contact_us).isVisible = mIsThisCurrentUser
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Pushes the submitted account into each game-account section and redraws that row; other item
     * types are skipped.
     */
    override fun onAccountSubmitted(gameAccount: User.GameAccount) {
        adapter.currentItems.forEachIndexed { itemPosition, fpModel ->
            if (fpModel is GameAccountsSectionItem) {
                fpModel.updateGameAccount(gameAccount)
                adapter.notifyItemChanged(itemPosition)
            }
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request code 443 reloads the profile; other results only go to the
        // base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 443) {
            loadUser()
        }
    }

    /**
     * Dispatches first on the item type at the position and then on the tapped view id; it always
     * returns false.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        when (val item = adapter.getItem(position)) {
            is UserHeaderItem -> when (view?.id) {
                R.id.buttonFollow -> {
                    // With no user loaded this returns false at once; otherwise the toggle runs
                    // after login under request code 38.
                    user?.let { mUser ->
                        ResourceUtils.runAfterLoginForResult(this, 38) {
                            // The userDataLiveData observer hides this dialog when the toggle
                            // result arrives.
                            progressDialog(true)
                            userViewModel.toggleFollow(mUser)
                        }
                    } ?: return false
                }
                R.id.buttonMessage -> {
                    user?.let { mUser ->
                        val mBundle = Bundle().apply {
                            putString("slug", mUser.slug)
                        }
                        // Code 39 lets onLoginStateChanged resume the chat when login is needed
                        // first; the bundle carries the slug.
                        ResourceUtils.runAfterLogin(this, 39, mBundle) {
                            userViewModel.loadGroup(mUser.slug)
                        }
                    } ?: return false
                }
                R.id.textViewFollowing, R.id.textViewFollowingTitle -> {
                    openFollowing()
                    // The profile_user key is added only for someone else's profile, and user is
                    // always sent; analytics failures never block the navigation above.
                    try {
                        val mBundle = Bundle().apply {
                            if (userSlug != mPreferences.userSlug) {
                                putString("profile_user", userSlug)
                            }
                            putString("user", userSlug)
                        }
                        mAnalyticsHelper.logUiEvent("profile_following", mBundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.textViewFollowers, R.id.textViewFollowersTitle -> {
                    openFollowers()
                    try {
                        val mBundle = Bundle().apply {
                            if (userSlug != mPreferences.userSlug) {
                                putString("profile_user", userSlug)
                            }
                            putString("user", userSlug)
                        }
                        mAnalyticsHelper.logUiEvent("profile_followers", mBundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.buttonEditProfile -> {
                    EditProfileActivity.start(this)
                }
            }
            is CashAndPointsItem -> {
                // The wallet opens only from the own profile; taps on another user's balance row
                // do nothing.
                if (item.ownProfile) {
                    val mContext = context
                    if (mContext != null) {
                        MyBalanceActivity.start(mContext)
                    }
                    try {
                        val mBundle = Bundle().apply {
                            putString("user", userSlug)
                        }
                        mAnalyticsHelper.logUiEvent("profile_wallet_click", mBundle)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            is PromotionsItem -> if (mPreferences.userSlug == userSlug) {
                when (view?.id) {
                    R.id.imageViewPartnerProgram, R.id.textViewPartnerProgram -> {
                        val mContext = context
                        if (mContext != null) {
                            PartnerProgramActivity.start(mContext)
                        }
                    }
                    R.id.imageViewReferEarn, R.id.textViewReferEarn -> {
                        val mContext = context
                        if (mContext != null) {
                            ReferAndEarnActivity.start(mContext)
                        }
                    }
                    R.id.imageViewPromotionsRewards, R.id.textViewPromotionsRewards -> {
                        val mContext = context
                        if (mContext != null) {
                            ScratchCardsActivity.start(mContext)
                        }
                        try {
                            val mBundle = Bundle().apply {
                                putString("user", userSlug)
                            }
                            mAnalyticsHelper.logUiEvent("profile_rewards_click", mBundle)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
        return false
    }

    override fun initViewModel() {
        // Scoped to this fragment, so the observers in onViewCreated and the actions all share one
        // ViewModel instance.
        userViewModel = ViewModelProvider(this, mViewModelFactory).get(ProfileViewModel::class.java)
    }

    /**
     * Always returns false. Each analytics call is wrapped, so a logging failure cannot stop the
     * chosen action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_change_language -> {
                val mContext = context
                if (mContext != null) {
                    SelectLanguageActivity.start(mContext, false)
                }
                try {
                    mAnalyticsHelper.logUiEvent("profile_menu_language")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.nav_contact_us -> {
                contactSupport()
                try {
                    mAnalyticsHelper.logUiEvent("profile_menu_contact")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The launch and the log share one try, so a failed launch also skips the analytics
            // event.
            R.id.nav_help -> try {
                DeepLinkDispatchActivity.launch(requireContext(), "https://www.fieldstar.example/help")
                mAnalyticsHelper.logUiEvent("profile_menu_help")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            R.id.nav_logout -> {
                val mContext = context
                if (mContext != null) {
                    // Logs out the user that DrawableUtils reads from the context; when detached,
                    // no logout happens but the event is still logged.
                    userViewModel.logout(DrawableUtils.getUser(mContext))
                }
                try {
                    mAnalyticsHelper.logUiEvent("profile_menu_logout")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.nav_notifications -> {
                val mContext = context
                if (mContext != null) {
                    NotificationsActivity.start(mContext)
                }
            }
            R.id.nav_points_system -> {
                // Both the deep link and its analytics event need an attached activity.
                val mActivity = activity
                if (mActivity != null) {
                    val uri = Uri.parse("https://www.fieldstar.example/point-system?app=1")
                    DeepLinkHandler.handle(mActivity, uri)
                    try {
                        mAnalyticsHelper.logUiEvent("profile_menu_point_system")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            R.id.nav_refer_and_earn -> {
                val mContext = context
                if (mContext != null) {
                    ReferAndEarnActivity.start(mContext)
                }
                try {
                    mAnalyticsHelper.logUiEvent("profile_menu_refer")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Hands a fixed URL to DeepLinkDispatchActivity; when detached nothing happens.
            R.id.nav_update_app -> {
                context?.let {
                    DeepLinkDispatchActivity.launch(it, "https://www.fieldstar.example/fieldstar_app.apk")
                }
            }
        }
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Repeats the onCreateView decision because the base class may not have applied it before
        // the view existed.
        setHasOptionsMenu(mPreferences.userSlug == userSlug)
        // The toolbar becomes the action bar only in the two known hosts; any other host keeps its
        // own bar.
        if (activity is HomeActivity) {
            (activity as HomeActivity).setSupportActionBar(toolbar)
        } else if (activity is UserProfileActivity) {
            (activity as UserProfileActivity).setSupportActionBar(toolbar)
        }
    }

    override fun scrollToTop() {
    }

    /**
     * Compared with stored preferences, so a guest with no slug either side gets "My Profile".
     */
    override fun getScreenName(): String? {
        return if (mPreferences.userSlug == userSlug) "My Profile" else "User Profile"
    }

    /**
     * Turns each Resource into list content: loading shows only a progress row; success rebuilds
     * everything; any other state removes the progress row.
     */
    private inner class UserObserver : Observer<Resource<User>> {
        override fun onChanged(resource: Resource<User>) {
            // Clears the refresh spinner for every state, including loading, so pull-to-refresh
            // shows the list's progress row instead.
            swipeRefreshLayout.isRefreshing = false
            if (resource.isLoading()) {
                adapter.updateDataSet(listOf(ProgressItem()))
            } else if (resource.isSuccess()) {
                // Rows go in fixed order: header, optional about-me, balance, promotions for the
                // own profile, then one game-account section.
                val models = ArrayList<AbstractFlexibleItem<*>>()
                resource.data?.let { mUser ->
                    user = mUser
                    val mIsThisCurrentUser = mPreferences.userSlug == mUser.slug
                    models.add(UserHeaderItem(mUser, mIsThisCurrentUser))
                    // Only non-empty text adds the about-me row; a blank string with spaces would
                    // still be added.
                    mUser.aboutMe.let { mAboutMe ->
                        if (!mAboutMe.isNullOrEmpty()) {
                            models.add(AboutMeItem(mAboutMe))
                        }
                    }
                    models.add(CashAndPointsItem(mUser, mIsThisCurrentUser))
                    if (mIsThisCurrentUser) {
                        models.add(PromotionsItem())
                    }
                    // A null or empty account list adds no section row.
                    mUser.gameAccounts?.let { mGameAccounts ->
                        val items = ArrayList<AbstractFlexibleItem<*>>()
                        mGameAccounts.forEach { mGameAccount ->
                            items.add(GameAccountItem(mGameAccount, mIsThisCurrentUser))
                            // Opens the edit dialog for the requested game account once the list is shown
                            if (highlightGameSlug != null && highlightGameSlug == mGameAccount.slug) {
                                // Delays the edit dialog by 1500 ms so the list is already shown
                                // when it opens. It fires only once, because highlightGameSlug is
                                // cleared after it is posted.
                                Handler().postDelayed(GameAccountEditRunnable(mGameAccount), 1500L)
                                highlightGameSlug = null
                                // Also removed from arguments, so a recreated fragment does not
                                // read the slug back in onCreateView and open the dialog again.
                                arguments?.remove("highlightGameSlug")
                            }
                        }
                        if (items.isNotEmpty()) {
                            models.add(GameAccountsSectionItem(items))
                        }
                    }
                    // Replaces the whole data set, which also drops the progress row from the
                    // loading state.
                    adapter.updateDataSet(models)
                    // Pager and toolbar come after the first success, because by then userSlug is
                    // resolved and the user's name and ownership are known.
                    setupViewPager()
                    setupToolbar(mIsThisCurrentUser, mUser)
                }
            } else {
                try {
                    // Looks up a new ProgressItem, so a match depends on ProgressItem equality; -1
                    // means no progress row is shown.
                    val mPosition = adapter.getGlobalPositionOf(ProgressItem())
                    if (mPosition != -1) {
                        adapter.removeItem(mPosition)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Inner to UserObserver and so to the fragment; run calls the same edit path as a user
         * tap, after the delay set in onChanged.
         */
        inner class GameAccountEditRunnable(private val account: User.GameAccount) : Runnable {
            override fun run() {
                onGameAccountEditClicked(account)
            }
        }
    }
}
