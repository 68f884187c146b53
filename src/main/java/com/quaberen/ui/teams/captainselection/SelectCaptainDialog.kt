/*
 * Shows the players already picked in the shared team-selection ViewModel as a full-screen list,
 * where the user marks one captain and one vice-captain and then saves or updates the team.
 * setupView reads the picks from the ViewModel, sorts them by style and builds the list items,
 * with an optional points hint row first. It also records the adapter positions of any captain and
 * vice-captain already set. Button taps on rows come in through onItemClick, and handleButtonClick
 * moves those two positions. submitTeam reads the players at those positions and either creates
 * the team, updates it or hands off to the championship dialog, while LiveData observers on
 * submitSuccess and teamError close the screen or show the error.
 */
package com.quaberen.ui.teams.captainselection

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.models.Player
import com.quaberen.teamselection.TeamSelectionViewModel
import com.quaberen.captainselection.PointsHintItem
import com.quaberen.captainselection.SelectCaptainItem
import com.quaberen.createteam.CreateTeamBaseActivity
import com.quaberen.ui.teams.create.cricketchampionship.SelectCaptainDialog as ChampionshipSelectCaptainDialog
import com.quaberen.ui.teams.preview.TeamPreviewDialog
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.ProgressDialogHelper
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.animation.ValidationUtils
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.helpers.contest.Sport
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator
import eu.davidea.flexibleadapter.items.IFlexible
import java.util.Comparator

class SelectCaptainDialog : FPMvvmDialogFragment(), FlexibleAdapter.OnItemClickListener {
    private val adapter = FPAdapter()
    lateinit var mTeamsViewModel: TeamSelectionViewModel
    private var loadingDialog: Dialog? = null
    /**
     * When no team id was passed, this falls back to -1. submitTeam and the success message treat
     * -1 as creating a new team and any other value as updating that team.
     */
    private val teamId: Int? get() = arguments?.getInt("team_id", -1) ?: -1
    private val contestId: Int? get() = arguments?.getInt("contest_id", -1) ?: -1
    private val sport: Sport? get() = ContestHelper.parseSport(arguments?.getString("sport_slug"))
    /**
     * getBoolean falls back to false when the key is missing, so a dialog built without this flag
     * runs in non-championship mode.
     */
    private val championshipEnabled: Boolean get() = arguments?.getBoolean("championship_enabled") ?: false

    /**
     * Orders players by style using compareValues, which puts null styles before non-null ones.
     * The casts mean this comparator only works on lists of Player.
     */
    class PlayerStyleComparatorHolder<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return compareValues(
                (o1 as Player).style, (o2 as Player).style
            )
        }
    }

    private var players = ArrayList<Player>()
    /**
     * These are adapter positions of the captain and vice-captain rows, with -1 meaning none. When
     * the hint row is present it sits at position 0, so the first player is at position 1.
     */
    private var captainPosition = -1
    private var viceCaptainPosition = -1

    /**
     * Only SelectCaptainItem rows are handled, and a null view is ignored. handleButtonClick tells
     * the two buttons apart by the view's id.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        when (item) {
            is SelectCaptainItem -> {
                if (view != null) {
                    handleButtonClick(view, position, item)
                }
            }
        }
        return false
    }

    /**
     * A Captain tap on a row that is already captain does nothing. Otherwise the row becomes
     * captain, the previous captain row is cleared and refreshed, and the stored positions are
     * adjusted. Example: captain at 2 and vice-captain at 4, then Captain is tapped on row 4. Row
     * 4 becomes captain, row 2 is cleared, viceCaptainPosition becomes -1 and captainPosition
     * becomes 4.
     */
    private fun handleButtonClick(view: View, position: Int, item: SelectCaptainItem) {
        if (view.id == R.id.buttonCaptain) {
            if (position == captainPosition)
                return
            item.setCaptain(true)
            item.setViceCaptain(false)
            if (captainPosition != -1) {
                val oldItem = adapter.getItem(captainPosition)
                if (oldItem is SelectCaptainItem) {
                    oldItem.setCaptain(false)
                    oldItem.setViceCaptain(false)
                    adapter.notifyItemChanged(captainPosition)
                }
            }
            // The row's vice-captain flag was just cleared above, so the stored vice-captain
            // position has to drop as well, or it would point at the captain row.
            if (position == viceCaptainPosition) viceCaptainPosition = -1
            captainPosition = position
            adapter.notifyItemChanged(position)
        } else if (view.id == R.id.buttonViceCaptain) {
            if (position != viceCaptainPosition) {
                item.setViceCaptain(true)
                item.setCaptain(false)
                if (viceCaptainPosition != -1) {
                    val oldItem = adapter.getItem(viceCaptainPosition)
                    if (oldItem is SelectCaptainItem) {
                        oldItem.setCaptain(false)
                        oldItem.setViceCaptain(false)
                        adapter.notifyItemChanged(viceCaptainPosition)
                    }
                }
                viceCaptainPosition = position
                adapter.notifyItemChanged(position)
            }
            // This runs even when the row was already vice-captain. If the tapped row was the
            // captain, its captain flag was cleared above and it is refreshed as the new
            // vice-captain row, so only the position needs resetting.
            if (position == captainPosition) captainPosition = -1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FPFullScreenDialogStyle)
    }

    /**
     * The observers are registered with the fragment itself as owner, so they are removed here.
     * The catch also covers the case where mTeamsViewModel was never assigned because activity was
     * null, since reading an unset lateinit throws.
     */
    override fun onDestroyView() {
        try {
            mTeamsViewModel.submitSuccess.removeObservers(this)
            mTeamsViewModel.teamError.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * The window size and animation are set here because the dialog's window exists by onStart.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT
            )
            window?.setWindowAnimations(R.style.SlideFromBottomDialogAnimation)
        }
    }

    /**
     * The shown dialog is kept so that a later call with false can dismiss it. A second show
     * replaces the stored reference.
     */
    fun progressDialog(showDialog: Boolean, message: String? = null) {
        try {
            if (showDialog) {
                loadingDialog = ProgressDialogHelper.showProgressDialog(context, message)
            } else {
                ProgressDialogHelper.dismissDialog(context, loadingDialog)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun setupView(view: View) {
        // The ViewModel is scoped to the activity, so this dialog sees the same selected players
        // and captain ids as the screens that picked them.
        activity?.let {
            mTeamsViewModel = ViewModelProvider(
                it,
                mViewModelFactory
            ).get(TeamSelectionViewModel::class.java)
        }
        view.findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.select_captain)
            val drawable = this@SelectCaptainDialog.context?.let { ResourceUtils.getDrawable(it, R.drawable.ic_close_icon) }
            this@SelectCaptainDialog.context?.let {
                drawable?.setTint(
                    ResourceUtils.getColor(
                        it,
                        R.color.text_white
                    )
                )
            }
            navigationIcon = drawable
            setNavigationOnClickListener { _ -> dismiss() }
        }

        if (contestId == null) {
            dismiss()
            return
        }

        // This animator is configured but never attached to the list
        FlexibleItemAnimator().supportsChangeAnimations = false

        view.findViewById<FPRecyclerView>(R.id.recyclerView).apply {
            itemAnimator = FadeItemAnimator()
            addItemDecoration(
                VerticalDividerItemDecoration(
                    this@SelectCaptainDialog.context
                )
            )
            layoutManager = LinearLayoutManager(this@SelectCaptainDialog.context)
            adapter = this@SelectCaptainDialog.adapter
        }

        adapter.addListener(this)

        // Captain and vice-captain flags come from the ViewModel's stored ids. Because of the
        // else-if, a player matching both ids is only marked captain.
        mTeamsViewModel.selectedPlayers.forEach { selectPlayer ->
            val player = selectPlayer.player
            if (mTeamsViewModel.captainId == player.id) player.isCaptain = true
            else if (mTeamsViewModel.viceCaptainId == player.id) player.isViceCaptain = true
            players.add(player)
        }

        // The sorted order also sets the order of the ids sent in submitTeam.
        if (players.size > 1) players.sortWith(PlayerStyleComparatorHolder())

        val items = ArrayList<IFlexible<*>>()

        // The hint row is added only when both sport and context are non-null. Without it, players
        // start at position 0.
        sport?.let { local ->
            context?.let { mContext -> items.add(PointsHintItem(mContext, local)) }
        }

        players.forEach { player ->
            sport?.let { items.add(SelectCaptainItem(player, it)) }
        }

        // The index here equals the adapter position because these items go to updateDataSet in
        // the same order. If several players carry a flag, the last one wins.
        items.forEachIndexed { index, item ->
            when (item) {
                is SelectCaptainItem -> {
                    if (item.player.isCaptain) {
                        captainPosition = index
                    } else if (item.player.isViceCaptain) {
                        viceCaptainPosition = index
                    }
                }
            }
        }

        adapter.updateDataSet(items)

        view.findViewById<MaterialButton>(R.id.button).setOnClickListener {
            submitTeam()
        }
        // Only a true value acts. The progress dialog is hidden and the message is chosen by team
        // id: anything other than -1 reads as updated.
        mTeamsViewModel.submitSuccess.observe(this, Observer { success ->
            if (success) {
                progressDialog(false)
                val message =
                    if (teamId == null || teamId != -1)
                        getString(R.string.team_updated_successfully) else
                        getString(R.string.team_created_successfully)
                // The host activity is finished with the message only when it is a
                // CreateTeamBaseActivity. The dialog is dismissed in every success case.
                if (activity is CreateTeamBaseActivity) (activity as CreateTeamBaseActivity).finishWithMessage(
                    message
                )
                dismiss()
            }
        })
        // Setting the value back to null triggers this observer again. That run only hides the
        // progress dialog and then returns at the null check, so the snackbar is shown once per
        // error.
        mTeamsViewModel.teamError.observe(this, Observer { error ->
            progressDialog(false)
            error ?: return@Observer
            SnackbarHelper.showSnackbar(view.findViewById<CoordinatorLayout>(R.id.coordinator), error)
            mTeamsViewModel.teamError.value = null
        })

        view.findViewById<MaterialButton>(R.id.buttonPreview).setOnClickListener {
            sport?.let {
                TeamPreviewDialog.newInstance(it).apply {
                    show(this@SelectCaptainDialog.childFragmentManager, tag)
                }
            }
        }
    }

    /**
     * Does nothing when there are no players. For players with ids 11, 42 and 7 in sorted order,
     * the id string becomes "11,42,7".
     */
    private fun submitTeam() {
        if (players.isEmpty()) return

        val playerIds = StringBuilder()
        players.forEachIndexed { index, player ->
            if (index != 0) {
                playerIds.append(",")
            }
            playerIds.append(player.id)
        }

        // as? gives null when the item at the captain position is not a player row. The id is then
        // converted to a string before the blank check.
        val captainId = (adapter.getItem(captainPosition) as? SelectCaptainItem)?.player?.id
        if (ValidationUtils.isBlank(captainId.toString())) {
            // PUBG fantasy uses its own wording for both role messages here and below.
            if (Sport.PUBG_FANTASY == sport) {
                SnackbarHelper.showSnackbar(
                    view?.findViewById<CoordinatorLayout>(R.id.coordinator),
                    getString(R.string.select_igl_first)
                )
            } else {
                SnackbarHelper.showSnackbar(
                    view?.findViewById<CoordinatorLayout>(R.id.coordinator),
                    getString(R.string.select_captain_first)
                )
            }
            return
        }
        val viceCaptainId = (adapter.getItem(viceCaptainPosition) as? SelectCaptainItem)?.player?.id
        if (ValidationUtils.isBlank(viceCaptainId.toString())) {
            if (Sport.PUBG_FANTASY == sport) {
                SnackbarHelper.showSnackbar(
                    view?.findViewById<CoordinatorLayout>(R.id.coordinator),
                    getString(R.string.select_substitute_first)
                )
            } else {
                SnackbarHelper.showSnackbar(
                    view?.findViewById<CoordinatorLayout>(R.id.coordinator),
                    getString(R.string.select_vice_captain_first)
                )
            }
            return
        }
        val cId = contestId ?: return
        val tId = teamId ?: return
        // Any team id other than -1 means an existing team is being edited.
        if (tId != -1) {
            val freeTransfers = mTeamsViewModel.freeTransfers.value
            // In championship mode, with removed players and a free-transfer value that is neither
            // null nor -100, the ids go to the championship captain dialog instead of being
            // updated here.
            if (championshipEnabled && (mTeamsViewModel.removedPlayers.isNotEmpty() && freeTransfers != null && freeTransfers != -100)) {
                ChampionshipSelectCaptainDialog.newInstance(
                    cId,
                    tId,
                    playerIds.toString(),
                    captainId.toString(),
                    viceCaptainId.toString()
                ).apply {
                    show(this@SelectCaptainDialog.childFragmentManager, tag)
                }.also { return }
            }
            // The progress dialog stays up until the submitSuccess or teamError observer hides it.
            progressDialog(true, getString(R.string.updating_team_message))
            mTeamsViewModel.updateTeam(
                cId,
                tId,
                playerIds.toString(),
                captainId.toString(),
                viceCaptainId.toString(),
                championshipEnabled
            )
        } else {
            progressDialog(true, getString(R.string.create_team_message))
            mTeamsViewModel.saveTeam(
                cId,
                playerIds.toString(),
                captainId.toString(),
                viceCaptainId.toString(),
                championshipEnabled
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_captain
    }

    companion object Factory {
        /**
         * Pass -1 as teamId to create a new team. Any other id makes submitTeam update that team.
         */
        fun newInstance(
            teamId: Int,
            contestId: Int,
            sportSlug: String,
            championshipEnabled: Boolean = false
        ): SelectCaptainDialog {
            val fragment = SelectCaptainDialog()
            // Kept in the fragment arguments, so a recreated dialog reads these values back.
            fragment.arguments = Bundle().apply {
                putInt("team_id", teamId)
                putInt("contest_id", contestId)
                // The sport is parsed from this slug when read. When it is null, no hint or player
                // rows are built, and preview does nothing.
                putString("sport_slug", sportSlug)
                putBoolean("championship_enabled", championshipEnabled)
            }
            return fragment
        }
    }
}
