/*
 * Collects a squad name, an optional logo and up to a team-mode limit of game accounts, then
 * either saves the squad through the activity-scoped ContestDetailsViewModel or hands it straight
 * to the listener. Callers build the dialog with create, which stores the inputs as JSON in the
 * arguments and sets the listener on the instance. setupView fills the grid from any existing
 * squad and adds a PlayerAddItem footer while there are fewer players than maxPlayers. onItemClick
 * and onAccountSelected, fed by AddPlayerDialog, add, edit and remove player rows. When a new
 * entry is saved, contestObserver watches squadLiveData and finishes through onSquadSaved.
 */
package com.quaberen.ui.contests.join.dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.contestdetails.items.PlayerAddItem
import com.quaberen.data.Resource
import com.quaberen.models.FPModel
import com.quaberen.models.SquadDetails
import com.quaberen.models.SquadPlayer
import com.quaberen.models.User
import com.quaberen.ui.contestdetailsoverview.ContestDetailsViewModel
import com.quaberen.ui.contests.join.GameAccountItem
import com.quaberen.ui.contests.join.player.AddPlayerDialog
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.imagepicker.ImagePickerActivity
import com.quaberen.utils.ui.loadCircular
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import timber.log.Timber

/**
 * Dialog for entering a squad's name, logo and players.
 **/

class SquadEntryDialog : FPMvvmDialogFragment(),
    FlexibleAdapter.OnItemClickListener, AddPlayerDialog.OnAccountSelectedListener {
    // Kept in the arguments by create (the models as JSON), so a dialog the system recreates
    // still has them; the listener is not.
    private val gameAccounts: List<User.GameAccount>?
        get() = arguments?.getString("game_accounts")?.let { Gson().fromJson(it, Array<User.GameAccount>::class.java).toList() }
    /**
     * The setter writes back into the arguments. setupView sets it from each existing player, so
     * the add-player dialog gets a slug even when create was given none, and the last player's
     * slug wins.
     */
    private var contestSlug: String?
        get() = arguments?.getString("game_slug")
        set(value) { arguments?.putString("game_slug", value) }
    private val isNewEntry: Boolean get() = arguments?.getBoolean("is_new_entry") ?: false
    private val contestId: String? get() = arguments?.getString("contest_id")
    /**
     * Decoded from JSON on every read, so each access returns a new object.
     */
    private val squadDetails: SquadDetails?
        get() = arguments?.getString("squad_details")?.let { Gson().fromJson(it, SquadDetails::class.java) }
    private var listener: SquadEntryListener? = null
    /**
     * Set only from the image picker result and used as the logo of the SquadDetails built on
     * save.
     */
    private var logoUri: Uri? = null
    private val teamMode: String? get() = arguments?.getString("team_mode")
    /**
     * Player rows are main items and PlayerAddItem is a scrollable footer, so mainItemCount counts
     * players only.
     */
    private val adapter = FPAdapter(null, this)
    /**
     * Assigned in setupView only when the dialog has an activity, so other methods can find it
     * uninitialized.
     */
    private lateinit var mContestDetailsOverviewViewModel: ContestDetailsViewModel
    /**
     * Stays 4 until setupView maps teamMode.
     */
    private var maxPlayers = 4

    companion object Factory {
        fun create(
            teamMode: String?,
            squadDetails: SquadDetails?,
            pubgSquadEntryDialogListener: SquadEntryListener,
            isNewEntry: Boolean = false,
            contestId: String,
            gameSlug: String? = null,
            suggestedGameAccounts: List<User.GameAccount>? = null
        ): SquadEntryDialog {
            val dialogFragment = SquadEntryDialog()
            dialogFragment.listener = pubgSquadEntryDialogListener
            dialogFragment.arguments = Bundle().apply {
                putString("team_mode", teamMode)
                // A picked logo's Uri goes as its text, which the logo view loads the same.
                putString("squad_details", squadDetails?.let { Gson().toJson(it.copy(teamLogo = it.teamLogo?.toString())) })
                putBoolean("is_new_entry", isNewEntry)
                putString("contest_id", contestId)
                putString("game_slug", gameSlug)
                putString("game_accounts", suggestedGameAccounts?.let { Gson().toJson(it) })
            }
            return dialogFragment
        }
    }

    /**
     * Drives the activity's progress indicator from each state of squadLiveData. A null value, as
     * posted in onDestroyView, only hides progress. On success with a message, the snackbar is
     * shown first and onSquadSaved runs once it is dismissed, so the dialog stays open while the
     * message is visible. A failure shows the resource message or a generic one and keeps the
     * dialog open.
     */
    private val contestObserver = object : Observer<Resource<FPModel>> {
        override fun onChanged(resource: Resource<FPModel>?) {
            if (resource == null) {
                (activity as? FPActivity)?.showProgress(false)
            } else if (resource.isLoading()) {
                (activity as? FPActivity)?.showProgress(true)
            } else if (resource.isSuccess()) {
                (activity as? FPActivity)?.showProgress(false)
                // A success without data only hides progress and leaves the dialog open.
                val contestEntryModel = resource.data ?: return
                val message = contestEntryModel.message
                if (message != null) {
                    SnackbarHelper.showSnackbarWithCallback(
                        requireView().findViewById<ConstraintLayout>(ViewIds.layoutSquadEntry),
                        message,
                        object : SnackbarHelper.SnackbarCallback {
                            override fun onDismissed(dismissLevel: Int) {
                                onSquadSaved(contestEntryModel)
                            }
                        },
                        1
                    )
                } else {
                    onSquadSaved(contestEntryModel)
                }
            } else {
                (activity as? FPActivity)?.showProgress(false)
                val layout = requireView().findViewById<ConstraintLayout>(ViewIds.layoutSquadEntry)
                val message = resource.message ?: getString(R.string.something_went_wrong)
                SnackbarHelper.showSnackbar(layout, message)
            }
        }
    }

    /**
     * Request code 100 is the one onActivityResult checks; the 1:1 ratio asks for a square logo.
     */
    private fun openImagePicker() {
        ImagePickerActivity.launchFromFragment(
            this,
            aspectRatioX = 1,
            aspectRatioY = 1,
            requestCode = 100
        )
    }

    /**
     * Passes the server's squadTeam to the listener only when present, but dismisses in every
     * case.
     */
    private fun onSquadSaved(fpModel: FPModel) {
        val squadTeam = fpModel.squadTeam
        if (squadTeam != null) {
            listener?.onSquadEntryConfirmed(squadTeam)
        }
        dismiss()
    }

    /**
     * The add footer opens AddPlayerDialog for a new account, but only once a slug is known. On a
     * player row, the close icon removes the row and the edit icon reopens AddPlayerDialog with
     * that row's account; any other click does nothing. Every click returns false.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        when (val item = adapter.getItem(position)) {
            is PlayerAddItem -> {
                contestSlug?.let {
                    AddPlayerDialog.create(null, it, this, true, gameAccounts = gameAccounts)
                        .show(childFragmentManager, "SquadEntryDialog")
                }
            }
            is GameAccountItem -> {
                // Removing a player frees a slot, so the add footer is put back.
                if (view != null && view.id == R.id.imageViewClose) {
                    adapter.removeItem(position)
                    adapter.addScrollableFooter(PlayerAddItem())
                } else if (view != null && view.id == R.id.imageViewEdit) {
                    AddPlayerDialog.create(
                        item.gameAccount,
                        item.gameAccount.slug,
                        this,
                        true,
                        gameAccounts = gameAccounts
                    )
                        .show(childFragmentManager, "SquadEntryDialog")
                }
            }
        }
        return false
    }

    /**
     * Called back by AddPlayerDialog. A null old account means an addition, appended after the
     * existing players. Otherwise every row whose account id matches the old one takes the new
     * account and is redrawn. Once the players reach maxPlayers the footer is removed; in duo
     * mode, for example, adding the second player removes it.
     */
    override fun onAccountSelected(
        oldGameAccount: User.GameAccount?,
        newGameAccount: User.GameAccount,
        message: String?
    ) {
        if (oldGameAccount == null) {
            val item = GameAccountItem(newGameAccount, true, null)
            adapter.addOrUpdateItem(item, adapter.mainItemCount)
        } else {
            val items = adapter.currentItems
            for (i in items.indices) {
                val item = items[i]
                if (item is GameAccountItem) {
                    if (item.gameAccount.id == oldGameAccount.id) {
                        item.gameAccount = newGameAccount
                        adapter.notifyItemChanged(i)
                    }
                }
            }
        }
        if (adapter.mainItemCount >= maxPlayers) {
            adapter.removeAllScrollableFooters()
        }
    }

    /**
     * Handles only the picker's request code 100. An OK result with a "path" Uri sets and shows
     * the logo. Any other result clears logoUri and reloads the logo view with null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return
                val path: Uri? = data.getParcelableExtra("path")

                path?.let {
                    logoUri = it
                    requireView().findViewById<FPImageView>(ViewIds.imageViewSquadLogo).loadCircular(logoUri)
                }
            } else {
                logoUri = null
                requireView().findViewById<FPImageView>(ViewIds.imageViewSquadLogo).loadCircular(logoUri)
            }
        }
    }

    /**
     * The try covers the case where setupView returned before the view model was assigned, when
     * touching the lateinit field throws. Posting null clears the stored save result, because
     * LiveData replays its latest value to a later observer. The observer, registered on save with
     * this fragment as owner, is detached here.
     */
    override fun onDestroyView() {
        try {
            mContestDetailsOverviewViewModel.squadLiveData.postValue(null)
            mContestDetailsOverviewViewModel.squadLiveData.removeObserver(contestObserver)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * Stretches the dialog window to fill the screen in both directions once the dialog is
     * starting.
     */
    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            dialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * Without a contest id the dialog closes at once, before the view model, buttons or list are
     * set up.
     */
    override fun setupView(view: View) {
        if (contestId == null) {
            dismiss()
            return
        }
        activity?.let {
            mContestDetailsOverviewViewModel =
                ViewModelProvider(it, mViewModelFactory).get(ContestDetailsViewModel::class.java)
        }
        // Null or unknown modes fall back to 4 players.
        maxPlayers = when (teamMode) {
            "solo" -> 1
            "duo" -> 2
            "squad" -> 4
            else -> 4
        }
        requireView().findViewById<FPImageView>(ViewIds.imageViewDismiss).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<MaterialButton>(ViewIds.buttonSaveSquad).setOnClickListener {
            val teamNameET: AppCompatEditText = requireView().findViewById(ViewIds.editTextSquadName)
            val teamName = teamNameET.text.toString().trim()
            if (teamName.isEmpty()) {
                SnackbarHelper.showSnackbar(
                    requireView().findViewById<ConstraintLayout>(ViewIds.layoutSquadEntry),
                    getString(R.string.invalid_team_name)
                )
                return@setOnClickListener
            }
            // Footer items are skipped, so only player rows become SquadPlayers, each using its
            // row's selectedIndex as the player id.
            val squadPlayers = ArrayList<SquadPlayer>()
            val items = adapter.currentItems
            for (item in items) {
                if (item is GameAccountItem) {
                    Timber.e(item.gameAccount.role.toString())
                    // A new entry keeps only the account id and role for the save request; an edit
                    // passes the full account to the listener.
                    if (isNewEntry)
                        squadPlayers.add(
                            SquadPlayer(
                                id = item.selectedIndex,
                                gameAccount = User.GameAccount(
                                    id = item.gameAccount.id,
                                    role = item.gameAccount.role
                                )
                            )
                        )
                    else {
                        squadPlayers.add(
                            SquadPlayer(
                                id = item.selectedIndex,
                                gameAccount = item.gameAccount
                            )
                        )
                    }
                }
            }
            if (squadPlayers.isEmpty()) {
                SnackbarHelper.showSnackbar(
                    requireView().findViewById<ConstraintLayout>(ViewIds.layoutSquadEntry),
                    getString(R.string.no_players_added)
                )
            } else {
                // An edited squad keeps its id and slot, while the name, logo and players always
                // come from the form.
                val squadDetails = if (this.squadDetails == null) {
                    SquadDetails(
                        null,
                        null,
                        teamName,
                        logoUri,
                        squadPlayers
                    )
                } else
                    SquadDetails(
                        this.squadDetails?.id,
                        this.squadDetails?.slot,
                        teamName,
                        logoUri,
                        squadPlayers
                    )
                // A new entry is sent to the view model and closes only through contestObserver;
                // an edit goes back to the listener and the dialog closes at once.
                if (isNewEntry) {
                    mContestDetailsOverviewViewModel.squadLiveData.observe(this, contestObserver)
                    mContestDetailsOverviewViewModel.saveSquad(squadDetails)
                } else {
                    Timber.e("-> $squadPlayers")
                    listener?.onSquadEntryConfirmed(squadDetails)
                    this.dismiss()
                }
            }
        }
        // A two-column grid of player rows that fade in and out, with spacing added when a context
        // is present.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setHasFixedSize(true)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).itemAnimator =
            FadeItemAnimator(AccelerateDecelerateInterpolator())
        context?.let {
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).addItemDecoration(SpacingItemDecoration(it))
        }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        requireView().findViewById<FPImageView>(ViewIds.imageViewSquadLogo)
            .setOnClickListener { openImagePicker() }

        // Prefills the form from an existing squad. Each row is inserted at index 0, so the list
        // shows the players in reverse: stored A, B, C appear as C, B, A. Every loaded account is
        // marked as editable.
        squadDetails?.let {
            it.teamLogo?.let { logo ->
                requireView().findViewById<FPImageView>(ViewIds.imageViewSquadLogo).loadCircular(logo)
            }
            it.teamName?.let { teamName ->
                requireView().findViewById<AppCompatEditText>(ViewIds.editTextSquadName).setText(teamName)
            }
            it.squadPlayers?.let { squadPlayers ->
                for (squadPlayer in squadPlayers) {
                    // Players without a game account are skipped.
                    val gameAccount = squadPlayer.gameAccount ?: continue
                    gameAccount.isAllowedEdit = true
                    contestSlug = gameAccount.slug
                    val item = GameAccountItem(gameAccount, !isNewEntry, null)
                    item.selectedIndex = squadPlayer.id
                    adapter.addItem(0, item)
                }
            }
        }
        // The add footer is shown only while there is room; a loaded squad of 4 in squad mode gets
        // none.
        if (adapter.mainItemCount < maxPlayers) {
            adapter.addScrollableFooter(PlayerAddItem())
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_pubg_squad_entry
    }

    interface SquadEntryListener {
        fun onSquadEntryConfirmed(squadDetails: SquadDetails)
    }
}
