/*
 * Shows a full-screen dialog that walks the user through adding or editing a game account on three
 * pages of a locked view pager: an intro page, a form for in-game name, character ID and level,
 * and a confirmation page. The create method fills in a game name and, for a missing account, a
 * slug, then stores the account and pop-up details as JSON arguments. setupView restores them,
 * binds all three pages at once, and jumps to the form when name and ID are already known.
 * Submitting sends the form through UserApi3 as a create or update call. It then either hands the
 * returned account to the listener and dismisses, or shows the confirmation page with its success
 * animation.
 */
package com.quaberen.ui.profile.gameaccount.verify

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quaberen.R
import com.quaberen.contestdetails.items.FindUserDetailsDialog
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.api.UserApi3
import com.quaberen.models.FPModel
import com.quaberen.models.User
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.animation.UiEventLogger
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.ContestType
import com.quaberen.utils.helpers.contest.GameType
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.edittext.DrawableAutoCompleteEditText
import com.quaberen.utils.widgets.edittext.DrawableClickListener
import com.quaberen.utils.widgets.edittext.DrawablePosition
import com.quaberen.utils.widgets.lottie.SuccessView
import com.quaberen.utils.widgets.viewpager.LockedViewPager
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.Locale
import io.reactivex.schedulers.Schedulers

/**
 * The dialog listens to its own success animation's updates so it can stop it part way. It keeps
 * every pager page in its own layout instead of inflating pages.
 */
class GameAccountVerificationDialog : FPMvvmDialogFragment(), ValueAnimator.AnimatorUpdateListener {

    /**
     * Both lateinit fields must be assigned before onResume logs the screen and before a submit
     * calls the API, or Kotlin throws on first access.
     */
    lateinit var mAnalyticsHelper: UiEventLogger
    lateinit var mUserApi: UserApi3
    private val screenName = "Game Account Verification"
    /**
     * The default is 30; setupView replaces it from the game type. It is only used as text in the
     * form's subtitle, not to limit input.
     */
    private var characterLimit = 30
    /**
     * Null until create or setupView fills it. After a successful submit it holds the account the
     * server returned, which is what the listener receives.
     */
    private var gameAccount: User.GameAccount? = null
    /**
     * If this is null, submits and the close buttons still dismiss the dialog, but nobody is told
     * about the account.
     */
    private var listener: OnAccountSubmittedListener? = null
    private var popUpDetails: FPModel.PopUpDetails? = null
    /**
     * Collects each API subscription so onDestroyView can dispose of them together.
     */
    private val disposables = CompositeDisposable()

    companion object {
        // contestType only matters when gameAccount is null, where it picks the slug for a blank
        // account. For example, create(null, l, FREE_FIRE_CONTEST) builds an account whose fields
        // are all null except the false flag and the slug GameType.FREE_FIRE.gameSlug. It then
        // calls itself once with that account, which takes the non-null path.
        fun create(gameAccount: User.GameAccount?, listener: OnAccountSubmittedListener?, contestType: ContestType = ContestType.PUBG_CONTEST, popUpDetails: FPModel.PopUpDetails? = null): GameAccountVerificationDialog {
            val fragment = GameAccountVerificationDialog()
            fragment.gameAccount = gameAccount
            fragment.listener = listener
            fragment.popUpDetails = popUpDetails
            // gameName is filled only when missing, from ContestHelper's game type for the
            // account; a type it cannot resolve yields "Game". This changes the caller's own
            // account object.
            if (gameAccount?.gameName == null) {
                gameAccount?.gameName = when (ContestHelper.getGameTypeFromAccount(gameAccount)) {
                    GameType.PUBG_MOBILE -> "PubG Mobile"
                    GameType.PUBG_LITE -> "PubG Lite"
                    GameType.FREE_FIRE -> "Free Fire"
                    GameType.CALL_OF_DUTY -> "Call of Duty"
                    null -> "Game"
                }
            }
            // The account and the pop-up details are kept in the arguments as JSON too, so a
            // dialog that the system recreates still has them; the listener cannot be kept there.
            fragment.arguments = Bundle().apply {
                putString("game_account", Gson().toJson(gameAccount))
                putString("pop_up_details", Gson().toJson(popUpDetails))
            }
            // A null account never leaves this method as null. The recursive call below returns a
            // new fragment, and the one built above is discarded.
            if (gameAccount == null) {
                val slug = when (contestType) {
                    ContestType.FREE_FIRE_CONTEST -> GameType.FREE_FIRE.gameSlug
                    ContestType.CALL_OF_DUTY_CONTEST -> GameType.CALL_OF_DUTY.gameSlug
                    ContestType.PUBG_LITE_CONTEST -> GameType.PUBG_LITE.gameSlug
                    ContestType.PUBG_CONTEST, ContestType.PUBG_TOURNAMENT, ContestType.PUBG_ROUND -> GameType.PUBG_MOBILE.gameSlug
                    // Feed, daily, auction and championship contests map to no slug, as does any
                    // other type, so the blank account then carries a null slug.
                    ContestType.DAILY_FOOTBALL_CONTEST, ContestType.DAILY_PUBG_CONTEST, ContestType.DAILY_F1_CONTEST, ContestType.AUCTION_CONTEST, ContestType.CHAMPIONSHIP_CONTEST, ContestType.DAILY_CONTEST,
                    ContestType.GENERAL_FEED_CONTEST, ContestType.MATCH_UPDATE_FEED_CONTEST, ContestType.PLAYER_UPDATE_FEED_CONTEST, ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST, ContestType.RATE_MY_TEAM_FEED_CONTEST, ContestType.ASK_FEED_CONTEST -> null
                    else -> null
                }
                // The account passed here is non-null, so the recursion stops after one step.
                return create(User.GameAccount(null, null, null, null, null, null, null, false, slug), listener, contestType, popUpDetails)
            }
            return fragment
        }

        /** The dialog for an existing account, as the profile's edit button opens it. */
        fun newInstance(gameAccount: User.GameAccount?, listener: OnAccountSubmittedListener?): GameAccountVerificationDialog =
            create(gameAccount, listener)
    }

    @SuppressLint("CheckResult")
    private fun submitGameAccount() {
        // Each field is trimmed, so whitespace-only input counts as empty. The checks run in the
        // order name, ID, level; the first blank field shows its snackbar and nothing is sent.
        val inGameName = requireView().findViewById<DrawableAutoCompleteEditText>(R.id.editTextInGameName).text.toString().trim()
        val characterId = requireView().findViewById<DrawableAutoCompleteEditText>(R.id.editTextCharId).text.toString().trim()
        val level = requireView().findViewById<DrawableAutoCompleteEditText>(R.id.editTextGameLevel).text.toString().trim()
        if (inGameName.isEmpty()) {
            SnackbarHelper.showSnackbar(view?.findViewById<FrameLayout>(R.id.coordinatorLayout), getString(R.string.invalid_in_game_name))
            return
        }
        if (characterId.isEmpty()) {
            SnackbarHelper.showSnackbar(view?.findViewById<FrameLayout>(R.id.coordinatorLayout), getString(R.string.invalid_character_id))
            return
        }
        if (level.isEmpty()) {
            SnackbarHelper.showSnackbar(view?.findViewById<FrameLayout>(R.id.coordinatorLayout), getString(R.string.invalid_game_level))
            return
        }
        val params = HashMap<String, String>()
        params["character_id"] = characterId
        params["in_game_name"] = inGameName
        params["game_level"] = level
        // The slug comes from the current account; Kotlin's toString on a null value gives the
        // text "null".
        params["slug"] = gameAccount?.slug.toString()

        // Asks the server to return these account fields, plus a nested user object, in the
        // response.
        params["fields"] = "id,icon,slug,game_name,in_game_name,character_id,game_level,status," +
                "is_allowed_edit,bg_color,user{slug,image,username,cricket_level}"

        val apiCall: Observable<FPModel>

        // An account without an id has never been saved, so it is created; one with an id is
        // updated under that id.
        if (gameAccount?.id == null) {
            apiCall = mUserApi.createGameAccount(params)
        } else {
            apiCall = mUserApi.updateGameAccount(gameAccount?.id.toString(), params)
        }

        // Progress is shown only when the host is an FPActivity; both callbacks below hide it
        // under the same check.
        if (activity is FPActivity) {
            val activity = activity as FPActivity
            activity.showProgress(true)
        }

        // The subscription goes into disposables so destroying the view drops a pending request.
        // Results arrive on a new thread, so both callbacks switch to the UI thread before
        // touching views; if the activity is already gone, neither block runs.
        apiCall.doOnSubscribe {
            disposables.add(it)
        }
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(
                        { model: FPModel? ->
                            activity?.runOnUiThread {
                                if (activity is FPActivity) {
                                    val activity = activity as FPActivity
                                    activity.showProgress(false)
                                }
                                // A null body is treated as a failure, and the dialog stays open
                                // on the form.
                                if (model == null) {
                                    SnackbarHelper.showSnackbar(view?.findViewById<FrameLayout>(R.id.coordinatorLayout), getString(R.string.something_went_wrong))
                                    return@runOnUiThread
                                }
                                // The returned account replaces the local one before either
                                // branch, so the listener gets the server's copy. If the response
                                // has no account, the listener is skipped.
                                gameAccount = model.gameAccount
                                val details = model.step3popUpDetails
                                // Without step-3 details the flow ends: notify, dismiss, then show
                                // the server's message on the host activity, because the dialog's
                                // own layout is going away. Exceptions from that message are only
                                // printed.
                                if (details == null) {
                                    if (null != gameAccount) {
                                        listener?.onAccountSubmitted(gameAccount!!)
                                    }
                                    dismiss()
                                    try {
                                        if (activity is FPActivity) {
                                            val message = model.message
                                            if (message != null) {
                                                (activity as FPActivity).showSnackBar(message)
                                            }
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else {
                                    // With details, the confirmation page shows the server's
                                    // title, description and terms, and the pager jumps to page 2
                                    // without animating.
                                    requireView().findViewById<FPTextView>(R.id.textViewSubmittedGameAccountTitle).text = details.title
                                    requireView().findViewById<FPTextView>(R.id.textViewSubmittedGameAccountSubtitle).text = details.description
                                    requireView().findViewById<FPTextView>(R.id.textViewSubmittedGameAccountTerms).text = details.terms
                                    requireView().findViewById<LockedViewPager>(R.id.viewPager).setCurrentItem(2, false)
                                    // Posting defers playback until after the page switch has been
                                    // handled. Starting at 0.15 progress and 1.2x speed skips the
                                    // opening frames, and onAnimationUpdate pauses the animation
                                    // at 75 percent.
                                    Handler().post {
                                        val successView = requireView().findViewById<SuccessView>(R.id.imageViewLottie)
                                        successView.speed = 1.2f
                                        successView.progress = 0.15f
                                        successView.playAnimation()
                                    }
                                }
                            }
                        },
                        {
                            // Hides progress and shows NetworkBoundResource's message for the
                            // error in the dialog's own snackbar; the form keeps its input for a
                            // retry.
                            activity?.runOnUiThread {
                                if (activity is FPActivity) {
                                    val activity = activity as FPActivity
                                    activity.showProgress(false)
                                }
                                val layout = view?.findViewById<FrameLayout>(R.id.coordinatorLayout)
                                val message = NetworkBoundResource.getErrorMessage(it)
                                SnackbarHelper.showSnackbar(layout, message)
                            }
                        })
    }

    /**
     * Opens FindUserDetailsDialog, if one is created, for the in-game name (true) or the character
     * ID (false) of the account's game. It then logs which game's help was tapped.
     */
    private fun showHelpDialog(isForInGameName: Boolean) {
        val dialog = FindUserDetailsDialog.create(isForInGameName, ContestHelper.getGameTypeFromSlug(gameAccount?.slug))
        dialog?.show(childFragmentManager, "TAG")

        // Logging is skipped when the context is not an FPActivity, or when the account or its
        // slug is null. The help dialog has already been shown by then, so it opens in every case.
        // Both PUBG types share one event name.
        try {
            if (context is FPActivity) {
                val gameType = when {
                    gameAccount != null -> {
                        val slug = gameAccount?.slug
                        if (slug != null) {
                            ContestHelper.getGameTypeFromSlug(slug)
                        } else {
                            return
                        }
                    }
                    else -> return
                }
                when (gameType) {
                    GameType.PUBG_MOBILE, GameType.PUBG_LITE -> (context as FPActivity).mAnalyticsHelper.logUiEvent("pubg_char_details_help_click")
                    GameType.FREE_FIRE -> (context as FPActivity).mAnalyticsHelper.logUiEvent("free_fire_char_details_help_click")
                    GameType.CALL_OF_DUTY -> (context as FPActivity).mAnalyticsHelper.logUiEvent("cod_char_details_help_click")
                    null -> {}
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindAddAccountPage() {
        // Without pop-up details, the title and subtitle are formatted from string resources with
        // the game name, and the built-in icon is shown. Otherwise the server's title, description
        // and image are used, with the description filling both the subtitle and the description
        // view.
        if (popUpDetails == null) {
            requireView().findViewById<FPTextView>(R.id.textViewAddGameAccountTitle).text = context?.getString(R.string.verify_game_account, gameAccount?.gameName)
            requireView().findViewById<FPTextView>(R.id.textViewAddGameAccountSubTitle).text = context?.getString(R.string.add_game_account_subtitle, gameAccount?.gameName
                    ?: " ")
            requireView().findViewById<FPImageView>(R.id.imageView).loadResource(R.drawable.ic_quaberen_verify_icon)
        } else {
            requireView().findViewById<FPTextView>(R.id.textViewAddGameAccountTitle).text = popUpDetails?.title
            requireView().findViewById<FPTextView>(R.id.textViewAddGameAccountSubTitle).text = popUpDetails?.description
            requireView().findViewById<FPTextView>(R.id.textViewDescription).text = popUpDetails?.description
            requireView().findViewById<FPImageView>(R.id.imageView).loadImage(popUpDetails?.image)
        }
        // This button only moves to the form page; nothing is sent.
        requireView().findViewById<MaterialButton>(R.id.buttonAddGameAccount).setOnClickListener {
            requireView().findViewById<LockedViewPager>(R.id.viewPager).setCurrentItem(1, false)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindSubmittedPage() {
        // This uses the local game name. A submit that returns step-3 details overwrites it with
        // server text.
        requireView().findViewById<FPTextView>(R.id.textViewSubmittedGameAccountSubtitle).text = context?.getString(R.string.submitted_game_account_subtitle, gameAccount?.gameName
                ?: "")
        // Ends the flow the same way as a submit without step-3 details: the listener gets the
        // current account, then the dialog closes.
        requireView().findViewById<MaterialButton>(R.id.buttonDontShareInGameDetails).setOnClickListener {
            if (null != gameAccount) {
                listener?.onAccountSubmitted(gameAccount!!)
            }
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindVerifyPage() {
        // The subtitle takes the game name, the character limit and the name again. A PUBG_MOBILE
        // account named "PubG Mobile" gets 35 as its limit.
        requireView().findViewById<FPTextView>(R.id.textViewVerifyGameAccountTitle).text = context?.getString(R.string.verify_game_account, gameAccount?.gameName
                ?: " ")
        requireView().findViewById<FPTextView>(R.id.textViewVerifyGameAccountSubTitle).text = context?.getString(R.string.verify_game_account_subtitle, gameAccount?.gameName
                ?: " ", characterLimit.toString(), gameAccount?.gameName
                ?: " ")
        // The hint lowercases the game name with the device's default locale.
        requireView().findViewById<DrawableAutoCompleteEditText>(R.id.editTextInGameName).setHint(context?.getString(R.string.your_in_game_name_hint, gameAccount?.gameName?.lowercase(Locale.getDefault())))
        requireView().findViewById<DrawableAutoCompleteEditText>(R.id.editTextCharId).setHint("${gameAccount?.gameName} ${context?.getString(R.string.character_id)}")
        requireView().findViewById<FPTextView>(R.id.textViewCharIdTitle).text = "${gameAccount?.gameName} ${context?.getString(R.string.character_id)}"
        // Prefills the form from the account, so an edit starts from saved values; a blank account
        // leaves all three fields empty.
        requireView().findViewById<DrawableAutoCompleteEditText>(R.id.editTextInGameName).setText(gameAccount?.inGameName)
        requireView().findViewById<DrawableAutoCompleteEditText>(R.id.editTextCharId).setText(gameAccount?.characterId)
        requireView().findViewById<DrawableAutoCompleteEditText>(R.id.editTextGameLevel).setText(gameAccount?.gameLevel)
        // The rejection text is shown only when the account has a reason; otherwise the view keeps
        // the visibility the layout gives it.
        if (gameAccount?.rejectionReason != null) {
            requireView().findViewById<FPTextView>(R.id.textViewRejection).text = gameAccount?.rejectionReason
            ViewUtils.makeVisible(requireView().findViewById<FPTextView>(R.id.textViewRejection))
        }
        requireView().findViewById<MaterialButton>(R.id.buttonVerifyGameAccount).setOnClickListener {
            submitGameAccount()
        }
    }

    /**
     * The animated value is read as a fraction, scaled to 0–100 and truncated. For example, 0.753
     * becomes 75 and pauses the animation. Because playback starts at 0.15, it runs from 15 to 75
     * percent.
     */
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        if (animation == null) return
        val progress = (100 * (animation.animatedValue as Float)).toInt()
        if (progress >= 75)
            requireView().findViewById<SuccessView>(R.id.imageViewLottie).pauseAnimation()
    }

    /**
     * Requests are disposed first so one still running delivers no result. Each animation cleanup
     * step has its own try block, so one failure neither skips the others nor skips
     * super.onDestroyView.
     */
    override fun onDestroyView() {
        disposables.dispose()
        try {
            val successView = requireView().findViewById<SuccessView>(R.id.imageViewLottie)
            if (successView.isAnimating)
                successView.clearAnimation()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            requireView().findViewById<SuccessView>(R.id.imageViewLottie).removeAllAnimatorListeners()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            requireView().findViewById<SuccessView>(R.id.imageViewLottie).removeUpdateListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * The screen is logged on every resume while the dialog is attached to an activity.
     */
    override fun onResume() {
        super.onResume()
        if (activity != null) {
            mAnalyticsHelper.logScreen(screenName, activity!!)
        }
    }

    /**
     * The window is stretched to full screen in onStart, once the dialog and its window exist.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * The order matters here. State is restored before anything reads gameAccount, and the adapter
     * is set before the binders and setCurrentItem use the pager.
     */
    override fun setupView(view: View) {
        // After the system recreates the dialog, the account and the pop-up details come back from
        // its arguments.
        gameAccount = gameAccount ?: arguments?.getString("game_account")?.let { Gson().fromJson(it, User.GameAccount::class.java) }
        popUpDetails = popUpDetails ?: arguments?.getString("pop_up_details")?.let { Gson().fromJson(it, FPModel.PopUpDetails::class.java) }
        view.findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
        // With no account even after restoring, the dialog dismisses. The code below still runs,
        // giving a character limit of 1 and no help icon.
        if (gameAccount == null) {
            dismiss()
        }
        characterLimit = when (ContestHelper.getGameTypeFromAccount(gameAccount)) {
            GameType.PUBG_MOBILE -> 35
            GameType.PUBG_LITE, GameType.FREE_FIRE, GameType.CALL_OF_DUTY -> 30
            null -> 1
        }
        view.findViewById<FPImageView>(R.id.imageViewClose).setOnClickListener { dismiss() }
        view.findViewById<SuccessView>(R.id.imageViewLottie).addAnimatorUpdateListener(this)
        bindAddAccountPage()
        bindVerifyPage()
        bindSubmittedPage()
        // An account that already has a name and an ID opens straight on the form, skipping the
        // intro page.
        if (gameAccount?.inGameName != null && gameAccount?.characterId != null) {
            view.findViewById<LockedViewPager>(R.id.viewPager).setCurrentItem(1, false)
        }
        // The help icon appears only when the game type is known. A null drawable leaves both
        // fields with no end icon.
        val drawable: Drawable? = if (ContestHelper.getGameTypeFromAccount(gameAccount) != null) {
            context?.let { ResourceUtils.getDrawableCompat(it, R.drawable.ic_help_outline) }
        } else {
            null
        }
        view.findViewById<DrawableAutoCompleteEditText>(R.id.editTextInGameName).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        view.findViewById<DrawableAutoCompleteEditText>(R.id.editTextCharId).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)
        // A tap on the end drawable opens help for the character ID here, and for the in-game name
        // below.
        view.findViewById<DrawableAutoCompleteEditText>(R.id.editTextCharId).setDrawableClickListener(object : DrawableClickListener {
            override fun onClick(target: DrawablePosition?) {
                showHelpDialog(false)
            }
        })
        view.findViewById<DrawableAutoCompleteEditText>(R.id.editTextInGameName).setDrawableClickListener(object : DrawableClickListener {
            override fun onClick(target: DrawablePosition?) {
                showHelpDialog(true)
            }
        })
    }

    override fun getLayoutId(): Int
        = R.layout.activity_game_account_verification

    /**
     * Created with the dialog and assigned to the pager in setupView.
     */
    private val pagerAdapter = GameAccountPagerAdapter()

    /**
     * Declared as a fun interface so callers can pass a lambda; it always receives a non-null
     * account.
     */
    fun interface OnAccountSubmittedListener {
        fun onAccountSubmitted(account: User.GameAccount)
    }

    /**
     * Has three fixed pages. instantiateItem returns views already in the dialog's layout and adds
     * nothing to the container, so the layout must hold all three pages.
     */
    inner class GameAccountPagerAdapter : PagerAdapter() {
        override fun getCount(): Int = 3

        /**
         * The page object is the page view itself, so comparing them directly identifies the page.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view == obj
        }

        // Pages belong to the dialog's layout, so nothing is removed from the container here.
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Position 0 is the intro, 1 is the form and 2 is the confirmation page, matching the
            // setCurrentItem calls elsewhere in the dialog.
            val heightViewId = when (position) {
                0 -> R.id.linearLayoutAddGameAccount
                1 -> R.id.linearLayoutVerifyGameAccount
                2 -> R.id.linearLayoutSubmittedGameAccounts
                else -> 0
            }
            return this@GameAccountVerificationDialog.view?.findViewById<View>(heightViewId)!!
        }
    }

}
