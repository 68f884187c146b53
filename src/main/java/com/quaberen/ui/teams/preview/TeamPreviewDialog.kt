/*
 * Full-screen dialog that previews the team chosen in the activity-scoped TeamSelectionViewModel
 * over a ground image for the sport. setupView counts the selected players of each style and sorts
 * them by style. It flags the captain and vice-captain, then gives PlayerInfoItems to an adapter
 * laid out on a 60-column grid. In that grid each style forms one row, split evenly. The per-style
 * counters are shared by the click handler and the span lookup. Removing a player through its
 * close icon lowers the matching counter and also removes the player from the view model's
 * selection. The sport has to come from newInstance.
 */
package com.quaberen.ui.teams.preview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.teamselection.TeamSelectionViewModel
import com.quaberen.playerpager.items.SelectPlayerItem
import com.quaberen.models.Player
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.helpers.contest.Sport
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class TeamPreviewDialog : FPMvvmDialogFragment(), OnItemClickListener {

    private lateinit var mTeamsViewModel: TeamSelectionViewModel
    private var sport: Sport? = null

    /**
     * Number of style-102 players currently shown. The span lookup divides the 60 columns by this
     * number.
     */
    var count102 = 0
        private set

    var count103 = 0
        private set

    var count104 = 0
        private set

    /**
     * The dialog passes itself as the adapter's click listener, so close-icon taps arrive in
     * onItemClick.
     */
    private val adapter: FPAdapter = FPAdapter(null, this, true)

    override fun onItemClick(view: View?, position: Int): Boolean {
        when (view?.id) {
            R.id.imageViewClose -> {
                adapter.getItem(position)?.let { item ->
                    if (item is PlayerInfoItem) {
                        // The counter is lowered before the item is removed so that the remaining
                        // players of that style share the row. For example, going from 4 players
                        // to 3 changes each span from 15 to 20.
                        when (item.player.style) {
                            102 -> count102--
                            103 -> count103--
                            104 -> count104--
                        }
                        adapter.removeItem(position)
                        val player = item.player
                        context?.let { c ->
                            val selectPlayerItem = SelectPlayerItem(c, player, sport ?: Sport.CRICKET, true)
                            mTeamsViewModel.selectedPlayers.remove(selectPlayerItem)
                            mTeamsViewModel.updateBudget()
                            mTeamsViewModel.updateTabItems(-1, selectPlayerItem)
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After the system recreates the dialog, the sport comes back from its arguments.
        sport = sport ?: arguments?.getSerializable("sport") as? Sport
        setStyle(STYLE_NO_FRAME, R.style.FPFullScreenDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // The window is resized here because the dialog's window exists by onStart, and the
            // full-screen style alone does not stretch it.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            window?.setWindowAnimations(R.style.SlideFromBottomDialogAnimation)
        }
    }

    override fun setupView(view: View) {
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).run {
            isEnabled = false
        }

        activity?.let {
            // Getting the view model from the activity returns the same instance the
            // team-selection screen uses, so removals here change that screen's selection.
            mTeamsViewModel = ViewModelProvider(it, mViewModelFactory).get(TeamSelectionViewModel::class.java)
        }

        val bgImage = when (sport) {
            Sport.CRICKET -> R.drawable.cricket_ground
            Sport.FOOTBALL -> R.drawable.football_ground
            Sport.PUBG_FANTASY -> R.drawable.quaberen_pubg_map
            // F1 has no ground of its own and reuses the cricket image, like any other sport.
            Sport.F1_FANTASY -> R.drawable.cricket_ground
            else -> R.drawable.cricket_ground
        }

        loadImage(requireView().findViewById<FPImageView>(ViewIds.imageViewBg), bgImage)

        requireView().findViewById<FPImageView>(ViewIds.imageViewDismiss).run {
            setOnClickListener {
                dismiss()
            }
        }

        requireView().findViewById<FrameLayout>(ViewIds.frameLayoutTop).run {
            ViewUtils.hide(this)
        }

        requireView().findViewById<FPTextView>(ViewIds.textViewScore).run {
            ViewUtils.hide(this)
        }

        requireView().findViewById<MaterialButton>(ViewIds.buttonViewHistory).run {
            ViewUtils.show(this)
            text = getString(R.string.close_preview)
        }

        requireView().findViewById<MaterialButton>(ViewIds.buttonViewHistory).run {
            setOnClickListener {
                dismiss()
            }
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).run {
            itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
        }

        context?.let { c ->
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).run {
                addItemDecoration(SpacingItemDecoration(c))
            }
        }

        val players = mutableListOf<Player>()

        // Collect the selected players and count how many there are of each style
        mTeamsViewModel.selectedPlayers.forEach {
            players.add(it.player)
            when (it.player.style) {
                102 -> count102++
                103 -> count103++
                104 -> count104++
            }
        }

        if (players.size > 1) {
            // Sorting by style keeps players of one style next to each other, so each style lands
            // on its own grid row.
            players.sortWith(StyleComparator())
        }

        val itemList = mutableListOf<PlayerInfoItem>()
        // With no captain or vice-captain chosen, -1 is compared against the player ids instead.
        val captainId = mTeamsViewModel.captainId ?: -1
        val viceCaptainId = mTeamsViewModel.viceCaptainId ?: -1
        context?.let { c ->
            players.forEach { player: Player ->
                when (captainId) {
                    player.id -> player.isCaptain = true
                    else -> if (viceCaptainId == player.id) player.isViceCaptain = true
                }
                itemList.add(PlayerInfoItem(c, player, sport, true))
            }
        }

        // 60 divides evenly by 1 to 6, so rows of up to six players of one style fill the width
        // exactly. Horizontal scrolling is turned off.
        val layoutManager = object : GridLayoutManager(context, 60) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        // 60-column grid: players of one style share a row evenly
        layoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                var spanSize = 0
                adapter.getItem(i)?.let {
                    if (it is PlayerInfoItem) {
                        when (it.player.style) {
                            // A style-101 player always takes a full row on its own. The division
                            // truncates, so for example 7 players get 8 columns each and 4 columns
                            // stay empty.
                            101 -> spanSize = 60
                            102 -> spanSize = if (count102 > 0) 60 / count102 else 60
                            103 -> spanSize = if (count103 > 0) 60 / count103 else 60
                            104 -> spanSize = if (count104 > 0) 60 / count104 else 60
                        }
                    }
                }

                // For PUBG and F1 the style is ignored. Positions 0 to 2 form one row of three at
                // 20 columns each, and every later position takes half a row.
                if (Sport.PUBG_FANTASY == sport || Sport.F1_FANTASY == sport) {
                    return if (i > 2) 30 else 20
                }

                // This applies when the item is not a PlayerInfoItem or its style is not one of
                // the four handled. Positions 4 to 6 then get a third of a row and the others a
                // quarter.
                if (spanSize == 0) {
                    spanSize = when (i) {
                        in 4..6 -> 20
                        else -> 15
                    }
                }

                return spanSize
            }
        })
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).run {
            this.layoutManager = layoutManager
            adapter = this@TeamPreviewDialog.adapter
        }

        // The data is set after the layout manager because the span lookup reads items back from
        // this same adapter.
        adapter.updateDataSet(itemList)
        requireView().findViewById<FPImageView>(ViewIds.imageViewEdit).run {
            ViewUtils.hide(this)
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_team_preview

    override fun onDestroyView() {
        super.onDestroyView()
    }

    internal class StyleComparator : Comparator<Player> {
        override fun compare(o1: Player, o2: Player): Int {
            // Orders players by ascending style, so style 101 sorts first.
            return compareValues(o1.style, o2.style)
        }
    }

    companion object {
        /**
         * The sport is stored both in the field and in the arguments, and onCreate reads the
         * arguments after the dialog is recreated.
         */
        fun newInstance(sport: Sport) = TeamPreviewDialog().apply {
            this.sport = sport
            arguments = Bundle().apply { putSerializable("sport", sport) }
        }
    }
}
