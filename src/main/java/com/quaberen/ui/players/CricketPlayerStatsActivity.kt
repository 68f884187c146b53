/*
 * Shows a player's per-match stats in a pull-to-refresh list. onCreate sets up the list and adds a
 * progress row. It then subscribes to the view model's items and calls onRefresh, which asks
 * PlayerStatsViewModel to load stats for the id read from the launching intent. Each non-null list
 * the view model publishes replaces the adapter's data and stops the refresh spinner. Tapping a
 * PlayerStatsItem opens a PlayerStatsDialog for that item's score.
 */
package com.quaberen.ui.players

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ui.contestdetails.stats.PlayerStatsDialog
import com.quaberen.ui.contestdetails.stats.PlayerStatsViewModel
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.widgets.recyclerview.decoration.ListItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener

class CricketPlayerStatsActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    private lateinit var mPlayersViewModel: PlayerStatsViewModel
    /**
     * Read from the "player_id" extra. onRefresh calls toInt on it, so it must parse as an Int or
     * a NumberFormatException is thrown; when it is null, no load is requested at all.
     */
    private var playerId: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    override fun getScreenName(): String {
        return "Player Stats"
    }

    override fun onRefresh() {
        this.playerId?.let { mPlayersViewModel.loadPlayerStats(it.toInt()) }
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is PlayerStatsItem) {
            val dialog = PlayerStatsDialog.newInstance(item.playerScore)
            dialog.show(supportFragmentManager, dialog.tag)
        }
        // Returning false tells FlexibleAdapter not to activate the clicked item.
        return false
    }

    companion object Launcher {
        /**
         * Puts the id under the same "player_id" key that onCreate reads back.
         */
        fun launch(context: Context, playerId: String) {
            val intent = Intent(context, CricketPlayerStatsActivity::class.java)
            intent.putExtra("player_id", playerId)
            context.startActivity(intent)
        }

        /** launch, under the name the team preview calls it by. */
        fun start(context: Context, playerId: String) = launch(context, playerId)
    }

    private val adapter: FPAdapter = FPAdapter(null, this, true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Has to run before the onRefresh call at the end of onCreate, which uses this view model.
        mPlayersViewModel = ViewModelProvider(this, mViewModelFactory).get(PlayerStatsViewModel::class.java)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.player), true)
        playerId = intent?.extras?.getString("player_id", null)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            itemAnimator = FadeItemAnimator()
            addItemDecoration(ListItemDecoration(this@CricketPlayerStatsActivity))
            layoutManager = LinearLayoutManager(this@CricketPlayerStatsActivity)
            adapter = this@CricketPlayerStatsActivity.adapter
        }
        // Placeholder row that stays visible until the first item list arrives and updateDataSet
        // replaces the data.
        adapter.addItem(ProgressItem())
        mPlayersViewModel.getItems().observe(this, Observer {
            // Null emissions are skipped, leaving the current rows and the spinner state
            // unchanged.
            it ?: return@Observer
            adapter.updateDataSet(it)
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        })
        // Initial load, the same request a swipe-to-refresh makes.
        onRefresh()
    }
}
