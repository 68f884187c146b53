/*
 * Shows one player's score breakdown as a list inside a dialog. newInstance turns the PlayerScore
 * into JSON in the fragment arguments, and the playerScore getter parses it back on every read.
 * setupView sets up the RecyclerView (layout manager, animator, divider, adapter) and then fills
 * the shared adapter through populateItems. When the argument is missing, the dialog shows only
 * its close button and an empty list.
 */
package com.quaberen.ui.contestdetails.stats

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.PlayerScore
import com.quaberen.ui.contestdetails.stats.items.HeaderItem
import com.quaberen.ui.contestdetails.stats.items.PlayerDetailsItem
import com.quaberen.ui.contestdetails.stats.items.PlayerScoreItem
import com.quaberen.ui.contestdetails.stats.items.PointBreakupItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPDialogFragment
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration

class PlayerStatsDialog : FPDialogFragment() {

    /**
     * The adapter is created with the fragment rather than with the view, so it outlives a
     * recreated view; populateItems clears it first so rows are not added twice.
     */
    private val adapter = FPAdapter()

    /**
     * Kept in the arguments as JSON by newInstance, so a dialog recreated by the system still
     * lists the same score.
     */
    private val playerScore: PlayerScore?
        get() = arguments?.getString("player_score")?.let { Gson().fromJson(it, PlayerScore::class.java) }

    override fun getLayoutId(): Int = R.layout.dialog_player_stats_details

    override fun setupView(view: View) {
        view.findViewById<MaterialButton>(ViewIds.buttonClose).setOnClickListener { dismiss() }
        view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@PlayerStatsDialog.context)
        }
        view.findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            itemAnimator = FadeItemAnimator()
        }
        // The divider is limited to rows whose view type is the item_player_stats_details layout,
        // so the score, details and header rows get none.
        val dividerItemDecoration = FlexibleItemDecoration(requireContext()).apply {
            withDivider(R.drawable.divider_item_bg, R.layout.item_player_stats_details)
        }
        view.findViewById<FPRecyclerView>(ViewIds.recyclerView).addItemDecoration(dividerItemDecoration)
        view.findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        // Each read of playerScore parses the JSON again; this block runs it once per setupView.
        playerScore?.let {
            populateItems(it)
        }

    }

    /**
     * The rows go in this order: a score row (only when a player is set), a details row, a header,
     * then one row per point breakup. Example: a score with a player and 3 breakups gives 6 rows;
     * a null pointBreakups list leaves the header with nothing under it.
     */
    private fun populateItems(playerScore: PlayerScore) {
        adapter.clear()
        if (playerScore.player != null) {
            adapter.addItem(PlayerScoreItem(playerScore))
        }
        adapter.addItem(PlayerDetailsItem(playerScore))
        adapter.addItem(HeaderItem())
        playerScore.pointBreakups?.forEach {
            adapter.addItem(PointBreakupItem(it))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(playerScore: PlayerScore): PlayerStatsDialog {
            val fragment = PlayerStatsDialog()
            // The score is stored as a JSON string rather than a Parcelable, so PlayerScore only
            // needs to be Gson-serialisable.
            fragment.arguments = Bundle().apply { putString("player_score", Gson().toJson(playerScore)) }
            return fragment
        }

    }

}
