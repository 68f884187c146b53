/*
 * Drives the screen for building, editing or copying a fantasy team for one match, leaving the
 * player pages, tab titles and continue action to subclasses. onCreate inflates and binds the
 * header, reads the ids from the intent extras, obtains the TeamSelectionViewModel, registers
 * observers, builds the tabbed pager and then requests the data through loadTeam. Match or
 * series-phase results set the sport, the toolbar title and the countdown, and reset the selected
 * count to 0 and the budget to 100. Those two LiveData values then feed the header texts and
 * progress bars. Observers and the countdown timer are released before leaving through the back
 * button and again in onDestroy.
 */
package com.quaberen.createteam

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.teamselection.TeamSelectionViewModel
import com.quaberen.models.LoginState
import com.quaberen.models.Match
import com.quaberen.models.Player
import com.quaberen.models.SeriesPhase
import com.quaberen.models.UserTeam
import com.quaberen.ui.teams.preview.TeamPreviewDialog
import com.quaberen.utils.animation.DateFormatter
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPDialog
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.Sport
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.ui.deepEquals
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.widgets.AlertDialogHelper
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_create_team.*
import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the pages, tab titles, selection and credit hooks and the continue action,
 * while the selection state itself lives in teamsViewModel.
 */
abstract class CreateTeamBaseActivity : FPMvvmActivity(), TabLayout.OnTabSelectedListener {
    override fun getLayoutId(): Int = R.layout.activity_create_team
    /**
     * These header widgets stay null until bindViews runs from inflateTopView, so every use goes
     * through a safe call.
     */
    protected var playersProgress: ProgressBar? = null
    protected var creditText: FPTextView? = null
    protected var creditProgress: ProgressBar? = null

    /**
     * The subclass hook runs before the header text and per-team counts are refreshed for the new
     * total.
     */
    private val selectedPlayersObserver = Observer<Int> { integer ->
        if (integer == null) return@Observer
        onSelectionChanged()
        updateSelectedCount(integer)
    }

    /**
     * The budget is the credit remaining out of 100, and the bar shows what has been spent. For
     * example, 72.5 left gives (100 - 72.5).toInt() = 27 on a 100 scale.
     */
    private val creditObserver = Observer<Double?> { d ->
        if (d == null) return@Observer
        creditText?.let { creditTextView ->
            val builder = SpannableBuilder().apply {
                append(getString(R.string.credit_limit))
                append(" : ")
                append(" $d")
            }
            creditTextView.text = builder.build()
        }
        creditProgress?.let {
            ViewUtils.animateProgress(it, (100 - d).toInt(), 100)
        }
        onCreditChanged()
    }

    /**
     * The freeSlots value itself is ignored: any change only shows the subclass's getErrorMessage
     * text, and only when that is non-null.
     */
    private val errorMessageObserver = Observer<Int> { integer ->
        if (integer == null) return@Observer
        getErrorMessage()?.let { showSnackBar(it) }
    }

    /**
     * The list order is the tab order, so getTabTitle(position) must use the same positions.
     */
    abstract fun createPages(): ArrayList<SelectPlayersBaseFragment>

    abstract fun onSelectionChanged()
    open fun onCreditChanged() {}

    /**
     * Only one timer runs at a time: startCountdown cancels the previous one, and releaseObservers
     * cancels the current one.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * A loading state shows the progress dialog and stops there. A failure shows a snackbar and
     * finishes the activity once it is dismissed, and a success with null data finishes at once.
     * Otherwise the sport is fixed to cricket and the title becomes the series name.
     */
    private val seriesPhaseObserver = Observer<Resource<SeriesPhase>> { resource ->
        if (resource == null) return@Observer
        if (resource.isLoading()) {
            ProgressHelper.LoadingDialogs.ProgressDialogHelper.showLoading(this, true)
            return@Observer
        }
        ProgressHelper.LoadingDialogs.ProgressDialogHelper.showLoading(this, false)
        if (!resource.isSuccess()) {
            val message = resource.message ?: getString(R.string.something_went_wrong)
            SnackbarHelper.showSnackbarWithCallback(findViewById(android.R.id.content), message, object : SnackbarHelper.SnackbarCallback {
                override fun onDismissed(i: Int) {
                    finish()
                }
            }, -1)
            return@Observer
        }
        seriesPhase = resource.data
        sport = Sport.CRICKET
        if (seriesPhase == null) {
            finish()
            return@Observer
        }
        val builder = SpannableBuilder()
        seriesPhase?.series?.name?.let {
            builder.append(it)
        }
        toolbarTitle = builder.build()
        toolbar.title = toolbarTitle

        // Resetting these values fires selectedPlayersObserver and creditObserver, so the header
        // starts at 0 players and 100 credits.
        teamsViewModel.selectedCount.value = 0
        teamsViewModel.budget.value = 100.0
    }


    /**
     * This handles loading and failure the same way as the series-phase observer. On success it
     * takes the sport from the match, titles the toolbar "series name - stage", starts the
     * countdown and fills the team header.
     */
    private val matchObserver = Observer<Resource<Match>> { resource ->
        if (resource == null) return@Observer
        if (resource.isLoading()) {
            ProgressHelper.LoadingDialogs.ProgressDialogHelper.showLoading(this, true)
            return@Observer
        }
        ProgressHelper.LoadingDialogs.ProgressDialogHelper.showLoading(this, false)
        if (!resource.isSuccess()) {
            val message = resource.message ?: getString(R.string.something_went_wrong)
            SnackbarHelper.showSnackbarWithCallback(findViewById(android.R.id.content), message, object : SnackbarHelper.SnackbarCallback {
                override fun onDismissed(i: Int) {
                    finish()
                }
            }, -1)
            return@Observer
        }
        match = resource.data
        // A local copy is needed because the property is a mutable var and cannot be smart-cast to
        // non-null.
        val match = this@CreateTeamBaseActivity.match
        if (match == null) {
            finish()
            return@Observer
        }
        sport = ContestHelper.getSportFromMatch(match)
        run {
            val builder = SpannableBuilder()
            match.series?.let {
                // The separator is only added when a series name exists, so a stage with no series
                // shows the stage alone.
                it.name?.let { name ->
                    builder.append(name)
                    builder.append(" - ")
                }
            }
            match.matchStage?.let { builder.append(it) }
            toolbarTitle = builder.build()
        }
        toolbar.title = toolbarTitle

        startCountdown()
        // bindTeamHeader also resets the count to 0 and the budget to 100 before filling the team
        // names and flags.
        bindTeamHeader()
    }

    /**
     * This is only registered when a team id or copy id was passed. The players are handed to the
     * view model only if sport is already set by the match or series observer; otherwise they are
     * skipped.
     */
    private val teamObserver = Observer<UserTeam> { team ->
        if (team == null) return@Observer
        team.teamPlayers?.let { players ->
            if (players.isNotEmpty()) {
                sport?.let { teamsViewModel.setTeamPlayers(players, it) }
            }
        }
    }

    /**
     * This stops loadTeam from requesting twice, and onLoginStateChanged clears it to force a
     * reload.
     */
    protected var teamRequested = false

    /**
     * When getMatchTimeText gives a static text (the match has started, or is at least a day away)
     * that text is shown and no timer starts. Otherwise a timer ticks every second.
     */
    private fun startCountdown() {
        val match = match ?: return
        val timeText = getMatchTimeText()
        if (timeText != null) {
            timeLeftText?.text = timeText
            return
        }
        countDownTimer?.cancel()

        match.eventStartTimeInMillis?.let { millis ->
            val start = millis.toLong()
            // At this point the start time was not in the past and was under one day away when
            // getMatchTimeText checked, so timeLeft is a short positive span.
            val timeLeft = start - System.currentTimeMillis()
            countDownTimer = object : CountDownTimer(timeLeft, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    timeLeftText?.text = DateFormatter.formatCountdown(millisUntilFinished)
                }

                // When the countdown ends it shows the match status, or "Locked" when the status
                // is null or empty.
                override fun onFinish() {
                    val matchStatus = this@CreateTeamBaseActivity.match?.matchStatus
                    timeLeftText?.text = if (matchStatus.isNullOrEmpty()) "Locked" else matchStatus
                }
            }.start()
        }
    }

    /**
     * This is assigned in setupViewPager, and the search watcher uses it to reach every page.
     */
    private var pagerAdapter: PlayerPagerAdapter? = null

    private var team1Title: FPTextView? = null
    private var team1Flag: FPImageView? = null
    private var team1SelectedCount: FPTextView? = null
    private var team2SelectedCount: FPTextView? = null
    private var team2Title: FPTextView? = null
    private var team2Flag: FPImageView? = null
    /**
     * Subclasses can read these header views but only bindViews assigns them.
     */
    protected var team1Layout: ConstraintLayout? = null
        private set
    protected var team2Layout: ConstraintLayout? = null
        private set
    protected var vsText: FPTextView? = null
        private set
    protected var timeLeftText: FPTextView? = null
        private set
    protected var playersCountText: FPTextView? = null

    /**
     * Both start as a literal and are replaced by the localized string in onCreate. Later, the
     * match or series observer overwrites toolbarTitle.
     */
    protected var toolbarTitle: CharSequence = "Create Team"
    protected var initialTitle: CharSequence = "Create Team"
    private var sport: Sport? = null
    protected var match: Match? = null
    protected var seriesPhase: SeriesPhase? = null
    /**
     * The value -1 means the extra was absent. A missing match id finishes the activity, and
     * teamId or copyTeamId decide edit, copy and discard behaviour.
     */
    protected var matchId: Int = -1
        private set
    protected var teamId: Int = -1
        private set
    protected var copyTeamId: Int = -1
        private set
    /**
     * This is assigned in onCreate only after the extras checks pass. When onCreate finishes
     * early, onDestroy still calls releaseObservers, where every access is inside its own
     * try/catch.
     */
    protected lateinit var teamsViewModel: TeamSelectionViewModel

    /**
     * This shows any non-null error string from the view model as a snackbar.
     */
    private val messageObserver = Observer<String> { message ->
        if (message == null) return@Observer
        showSnackBar(message)
    }

    /**
     * It runs before the extras are checked. An override that skips bindViews leaves every header
     * field null, so the header updates silently do nothing.
     */
    open fun inflateTopView() {
        findViewById<ViewStub>(R.id.viewStubTop).setLayoutResource(R.layout.layout_create_team_top)
        val view = findViewById<ViewStub>(R.id.viewStubTop).inflate()
        bindViews(view)
    }

    abstract fun getTabTitle(position: Int): String?

    private fun bindViews(rootView: View) {
        vsText = rootView.findViewById<View>(R.id.textViewVs) as FPTextView
        team1Layout = rootView.findViewById<View>(R.id.constraintLayoutTeam1) as ConstraintLayout
        team2Layout = rootView.findViewById<View>(R.id.constraintLayoutTeam2) as ConstraintLayout
        team1Title = rootView.findViewById<View>(R.id.textViewTeam1Title) as FPTextView
        team1Flag = rootView.findViewById<View>(R.id.imageViewTeam1Flag) as FPImageView
        team1SelectedCount = rootView.findViewById<View>(R.id.textViewTeam1SelectedPlayersCount) as FPTextView
        team2SelectedCount = rootView.findViewById<View>(R.id.textViewTeam2SelectedPlayersCount) as FPTextView
        team2Title = rootView.findViewById<View>(R.id.textViewTeam2Title) as FPTextView
        team2Flag = rootView.findViewById<View>(R.id.imageViewTeam2Flag) as FPImageView
        timeLeftText = rootView.findViewById<View>(R.id.textViewTimeLeft) as FPTextView

        playersCountText = rootView.findViewById<View>(R.id.textViewPlayersCount) as FPTextView
        playersProgress = rootView.findViewById<View>(R.id.progressBarPlayers) as ProgressBar
        creditText = rootView.findViewById<View>(R.id.textViewCreditLimitText) as FPTextView
        creditProgress = rootView.findViewById<View>(R.id.progressBarCreditLimit) as ProgressBar
    }

    // Status text once the match has started; otherwise a date text unless the match starts within a day.
    private fun getMatchTimeText(): CharSequence? {
        val match = match ?: return null
        // With no start time this returns null, and startCountdown then finds no millis and leaves
        // the time text unchanged.
        match.eventStartTimeInMillis?.let {
            val start = it.toLong()
            if (start < System.currentTimeMillis()) {
                return match.matchStatus ?: "Locked"
            }
            val timeLeft = start - System.currentTimeMillis()
            // toDays truncates, and the conditions below amount to "days != 0" and then "days !=
            // 1". For example, 5 hours gives 0, so null and a live countdown; 30 hours gives 1, so
            // days and hours; 50 hours gives 2, so days only.
            val timeLeftDays = TimeUnit.MILLISECONDS.toDays(timeLeft)
            return when {
                0 > timeLeftDays || 0 < timeLeftDays -> {
                    if (1 > timeLeftDays || 1 < timeLeftDays) {
                        DateFormatter.getDaysUntil(start)
                    } else {
                        DateFormatter.getDaysAndHoursUntil(start)
                    }
                }

                else -> null

            }
        }
        return null

    }

    /**
     * updateTabStyle called on the tab itself.
     */
    protected fun TabLayout.Tab?.updateStyle(isOnline: Boolean) = updateTabStyle(this, isOnline)

    /**
     * This tints the ic_online icon green when online or gray otherwise, and sets the tab title.
     * It only does so when the tab's custom view has both the text and the image view. mutate()
     * keeps the tint off other users of the same drawable, and any exception is only printed.
     */
    protected fun updateTabStyle(tab: TabLayout.Tab?, isOnline: Boolean) {
        if (tab == null) return
        try {
            val packetIcon = ContextCompat.getDrawable(this, R.drawable.ic_online)
            val tabTextView = tab.customView?.findViewById<FPTextView>(R.id.textViewTab)
            val tabImage = tab.customView?.findViewById<FPImageView>(R.id.imageViewTab)
            packetIcon?.takeIf { tabTextView != null && tabImage != null }?.let { icon ->
                DrawableCompat
                        .setTint(DrawableCompat.wrap(icon).mutate(), if (isOnline) ContextCompat.getColor(this, R.color.online_green) else ContextCompat.getColor(this, R.color.gray))
                tabTextView?.text = getTabTitle(tab.position)
                tabImage?.setImageDrawable(icon)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * The offscreen limit equals the page count so every page stays alive to receive search text.
     * The custom tab views can only be set after setupWithViewPager has created the tabs.
     */
    private fun setupViewPager() {
        val fragments = createPages()
        viewPager.offscreenPageLimit = fragments.size
        pagerAdapter = PlayerPagerAdapter(this, fragments)
        viewPager.adapter = pagerAdapter
        tabLayout.addOnTabSelectedListener(this)
        tabLayout.setupWithViewPager(viewPager)
        for (i in 0 until tabLayout.tabCount) {
            tabLayout.getTabAt(i)?.let {
                it.setCustomView(R.layout.layout_create_team_tab)
                updateTabStyle(it, false)
            }
        }
        try {
            // The first tab gets the selected text colour here directly, since the listener is not
            // relied on to fire for it during setup.
            onTabSelected(tabLayout.getTabAt(0))
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * Confirming releases the observers and then performs the normal back navigation. Cancelling
     * leaves the screen as it is.
     */
    private fun showDiscardDialog() {
        val callback = object : AlertDialogHelper.DialogCallback {
            override fun onPositiveClick(i: Int) {
                releaseObservers()
                superOnBackPressed()
            }

            override fun onNegativeClick(i: Int) {

            }
        }
        FPDialog.Builder().setTitle(getString(R.string.message)).setMessage(getString(R.string.changes_will_be_discarded_alert)).setPositive(getString(R.string.okay)).setNegative(getString(R.string.cancel)).callback(callback).show(this)
    }

    /**
     * This gives the anonymous dialog callback a way to reach the superclass back handling.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * When both teamId and copyTeamId are set, the screen only asks for confirmation if the
     * selection differs from the original. In every other case, any selected player triggers the
     * discard dialog.
     */
    override fun onBackPressed() {
        if (teamId != -1 && copyTeamId != -1) {
            val selectedPlayers = teamsViewModel.selectedPlayers
            val originalSelectedPlayers = teamsViewModel.originalSelectedPlayers
            if (deepEquals(selectedPlayers, originalSelectedPlayers)) {
                releaseObservers()
                super.onBackPressed()
            } else {
                showDiscardDialog()
            }

        } else {
            if (teamsViewModel.selectedPlayers.isNotEmpty()) {
                showDiscardDialog()
            } else {
                releaseObservers()
                super.onBackPressed()
            }
        }

    }

    /**
     * Subclasses return the text shown when freeSlots changes; null shows nothing.
     */
    open fun getErrorMessage(): String? = null

    abstract fun onContinueButtonClicked(view: View?)

    /**
     * The count and budget are reset before the team checks, so they reset even when a team is
     * missing. Color.parseColor throws on a colour string it cannot parse, and nothing here
     * catches that.
     */
    private fun bindTeamHeader() {
        val match = this@CreateTeamBaseActivity.match ?: return
        teamsViewModel.selectedCount.value = 0
        teamsViewModel.budget.value = 100.0
        val team1 = match.team1 ?: return
        val team2 = match.team2 ?: return
        team1Title?.text = team1.nameAttr
        team2Title?.text = team2.nameAttr
        team1.teamColor?.let {
            val drawable = DrawableUtils.createRoundedBackground(this, Color.parseColor(it), ResourceUtils.getColor(this, R.color.team_players_selected_count_border), ResourceUtils.dpToPx(this, 24), ResourceUtils.dpToPx(this, 1))
            team1SelectedCount?.background = drawable
        }
        team2.teamColor?.let {
            val drawable = DrawableUtils.createRoundedBackground(this, Color.parseColor(it), ResourceUtils.getColor(this, R.color.team_players_selected_count_border), ResourceUtils.dpToPx(this, 24), ResourceUtils.dpToPx(this, 1))
            team2SelectedCount?.background = drawable
        }
        team1Flag?.loadImage(team1.flagPhoto)
        team2Flag?.loadImage(team2.flagPhoto)
    }

    /**
     * A result of OK for request code 201 is passed on to this activity's caller, and the activity
     * closes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * This uses the error alert layout and sizes the window after show() to full width and content
     * height.
     */
    protected fun showMessageDialog(message: CharSequence) {
        val rulesDialog = AppCompatDialog(this)
        rulesDialog.setContentView(R.layout.alert_create_team_error)
        rulesDialog.findViewById<FPTextView>(R.id.textViewErrorMessage)?.text = message
        rulesDialog.findViewById<MaterialButton>(R.id.buttonClose)?.setOnClickListener(MessageDialogDismissListener(rulesDialog))
        rulesDialog.show()
        rulesDialog.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }


    /**
     * This is the same dialog as showMessageDialog, with its own dismiss listener class.
     */
    protected fun showRulesDialog(rules: CharSequence) {
        val rulesDialog = AppCompatDialog(this)
        rulesDialog.setContentView(R.layout.alert_create_team_error)
        rulesDialog.findViewById<FPTextView>(R.id.textViewErrorMessage)?.text = rules
        rulesDialog.findViewById<MaterialButton>(R.id.buttonClose)?.setOnClickListener(RulesDialogDismissListener(rulesDialog))
        rulesDialog.show()
        rulesDialog.window?.run { setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * This restores the normal text colour on the tab being left.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tab != null) {
            val tabTextView = tab.customView?.findViewById<TextView>(R.id.textViewTab)
            tabTextView?.setTextColor(ResourceUtils.getColor(this, R.color.primary_text))
        }

    }

    /**
     * This highlights the chosen tab's text in the accent colour; a null tab is ignored.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        if (tab != null) {
            val tabTextView = tab.customView?.findViewById<TextView>(R.id.textViewTab)
            tabTextView?.setTextColor(ResourceUtils.getColor(this, R.color.colorAccent))
        }

    }

    /**
     * For example, 7 players shows "Players : 7 / 11" with the number coloured and moves the bar
     * to 70 of 100. Each selected player is then counted for team 1 or team 2 by team id, and
     * players matching neither id are not counted.
     */
    open fun updateSelectedCount(totalSelectedPlayers: Int?) {
        if (totalSelectedPlayers != null) {
            playersCountText?.let { countTextView ->
                val builder = SpannableBuilder().apply {
                    append(getString(R.string.players))
                    append(" : ")
                    append(totalSelectedPlayers.toString(), SpanStyle().apply { setColor(ResourceUtils.getColor(this@CreateTeamBaseActivity, R.color.selected_players_count_text)) })
                    append(" / 11")
                }
                countTextView.text = builder.build()
            }
            playersProgress?.let {
                ViewUtils.animateProgress(it, 10 * totalSelectedPlayers, 100)
            }

            val team1Id = match?.team1?.id
            val team2Id = match?.team2?.id
            var team1PlayersCount = 0
            var team2PlayersCount = 0
            teamsViewModel.selectedPlayers
                .forEach {
                    if (team1Id != null && team1Id == it.player.team?.id) {
                        team1PlayersCount++
                    } else if (team2Id != null && team2Id == it.player.team?.id) {
                        team2PlayersCount++
                    }
                }
            team1SelectedCount?.text = team1PlayersCount.toString()
            team2SelectedCount?.text = team2PlayersCount.toString()
        }

    }


    /**
     * Everything is observed with this activity as lifecycle owner, and the saved team is observed
     * only when editing or copying.
     */
    private fun observeViewModel() {
        teamsViewModel.selectedCount.observe(this, selectedPlayersObserver)
        teamsViewModel.budget.observe(this, creditObserver)
        teamsViewModel.freeSlots.observe(this, errorMessageObserver)
        teamsViewModel.matchResource.observe(this, matchObserver)
        teamsViewModel.seriesPhaseResource.observe(this, seriesPhaseObserver)
        teamsViewModel.errorMessage.observe(this, messageObserver)
        if (teamId != -1 || copyTeamId != -1) {
            teamsViewModel.userTeamLive.observe(this, teamObserver)
        }

    }

    /**
     * Each removal has its own try/catch, so one failure, such as an unassigned view model, does
     * not stop the later removals.
     */
    open fun releaseObservers() {
        try {
            countDownTimer?.cancel()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            teamsViewModel.seriesPhaseResource.removeObservers(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            teamsViewModel.errorMessage.removeObservers(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            teamsViewModel.selectedCount.removeObserver(selectedPlayersObserver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            teamsViewModel.budget.removeObserver(creditObserver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            teamsViewModel.freeSlots.removeObserver(errorMessageObserver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            teamsViewModel.matchResource.removeObserver(matchObserver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            teamsViewModel.seriesPhaseResource.removeObserver(seriesPhaseObserver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            teamsViewModel.userTeamLive.removeObservers(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * The order matters: header views are bound before any observer can fire, and the view model
     * exists before observers, pager and loading use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateTopView()
        val extras = intent.extras
        if (extras == null) {
            finish()
            return
        }
        // If these keys are absent, the value stays at -1.
        matchId = extras.getInt("match_id", -1)
        teamId = extras.getInt("team_id", -1)
        copyTeamId = extras.getInt("copy_team_id", -1)
        toolbarTitle = getString(R.string.create_team)
        initialTitle = getString(R.string.create_team)
        if (matchId == -1) {
            finish()
            return
        }
        // A team id means editing, so the toolbar starts with the edit title instead of the create
        // title.
        val stringId = if (teamId != -1) R.string.edit_team else R.string.create_team
        setToolbar(toolbar, getString(stringId), true)
        // This tints the toolbar's back icon white.
        toolbar.navigationIcon?.colorFilter = PorterDuffColorFilter(ResourceUtils.getColor(this, R.color.white), PorterDuff.Mode.SRC_ATOP)
        val factory = mViewModelFactory
        teamsViewModel = ViewModelProvider(this, factory).get(TeamSelectionViewModel::class.java)
        observeViewModel()
        setupViewPager()
        buttonContinue.setOnClickListener { onContinueButtonClicked(it) }
        // The preview opens only when at least one player is selected and the sport is known. With
        // no players a banner is shown instead, while a null sport silently does nothing.
        buttonPreviewTeam.setOnClickListener {
            val playersList = ArrayList<Player>()
            teamsViewModel.selectedPlayers.mapTo(playersList) { it.player }
            if (playersList.size > 0) {
                val fragment = sport?.let { TeamPreviewDialog.newInstance(it) }
                fragment?.show(supportFragmentManager, "CreateTeamBaseActivity")
            } else {
                SnackbarHelper.showMessageBanner(this, getString(R.string.select_players_to_preview))
            }

        }
        ViewUtils.setupSearchField(editTextSearch)
        // Each edit of the search text is passed to every page of the adapter, from 0 to count -
        // 1.
        editTextSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                pagerAdapter?.let { adapter ->
                    val fragments = adapter.count - 1
                    for (i in 0..fragments) {
                        pagerAdapter?.getItem(i)?.onSearchTextChanged(editable)
                    }

                }

            }

            override fun beforeTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        // The first team load happens inside the callback given to runWithPermission.
        ResourceUtils.runWithPermission(this, 63, null) {
            loadTeam()
        }
    }

    /**
     * The request goes out once until teamRequested is cleared. The results arrive through the
     * match, series-phase and user-team observers.
     */
    open fun loadTeam() {
        if (!teamRequested) {
            teamsViewModel.loadMatchTeam(matchId, teamId, copyTeamId)
            teamRequested = true
        }
    }

    override fun onDestroy() {
        releaseObservers()
        super.onDestroy()
    }

    /**
     * After login state changes, the flag is cleared so the team is requested again.
     */
    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        teamRequested = false
        loadTeam()
    }

    /**
     * This builds "subs left" as small, muted normal text followed by the value in larger, bold
     * white.
     */
    fun getSubsLeftText(subsLeft: String): CharSequence {
        val builder = SpannableBuilder().apply {
            append(getString(R.string.subs_left), SpanStyle().apply {
                setFontStyle(SpanStyle.FontStyle.NORMAL)
                setSize(0.9f)
                setColor(ResourceUtils.getColor(this@CreateTeamBaseActivity, R.color.text_white_opacity_40))
            })
            append(" ")
            append(subsLeft, SpanStyle().apply {
                setFontStyle(SpanStyle.FontStyle.BOLD)
                setColor(ResourceUtils.getColor(this@CreateTeamBaseActivity, R.color.text_white))
                setSize(1.2f)
            })
        }
        return builder.build()

    }

    /**
     * The caller receives OK with the text under the "message" extra.
     */
    fun finishWithMessage(message: String) {
        val intent = Intent()
        intent.putExtra("message", message)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }
}
