/*
 * Shows every game in a three-column grid and opens that game's contests when a game tile is
 * tapped. onCreate gets AllGamesViewModel, sets up the grid and pull-to-refresh, observes
 * gamesLiveData and starts the first load. A pull-to-refresh runs the same load again. Each list
 * the view model posts replaces the adapter's whole data set and stops the refresh spinner, so the
 * screen always mirrors the latest posted list.
 */
package com.quaberen.ui.contests.games

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.contest.item.GameItem
import com.quaberen.ui.contests.home.GameContestsActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.widgets.recyclerview.listener.SpacingDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import kotlinx.android.synthetic.main.activity_list.*

class AllGamesActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    private lateinit var gameViewModel: AllGamesViewModel
    private val adapter: FPAdapter = FPAdapter(null, this)

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    private fun loadGames() {
        gameViewModel.loadGames()
    }

    override fun onRefresh() {
        loadGames()
    }

    override fun onBackPressed() {
        try {
            // Detaching the observers can throw, for example when gameViewModel was never
            // initialised. The error is only printed, so back navigation always goes ahead.
            gameViewModel.gamesLiveData.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // gameViewModel is lateinit and must be assigned here, before loadGames or the observer
        // below touch it.
        gameViewModel = ViewModelProvider(this, mViewModelFactory).get(AllGamesViewModel::class.java)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, getString(R.string.all_games))
        with(recyclerView) {
            itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
            val itemDecoration = SpacingDecoration(this@AllGamesActivity, this@AllGamesActivity.resources.getDimensionPixelSize(R.dimen.margin_small))
            addItemDecoration(itemDecoration)
        }
        val gridLayoutManager = GridLayoutManager(this, 3)
        // Item view types are compared with layout ids. A game tile takes 1 of the 3 spans, and
        // any other item, such as the progress or empty-state row, fills the row. With 7 games the
        // rows hold 3, 3 and 1 tiles.
        gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val integer = adapter.getItemViewType(position)
                return if (integer == R.layout.item_game) 1 else 3
            }
        })
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        swipeRefreshLayout.setOnRefreshListener(this)

        // Null values are skipped. The progress placeholder also counts as a value, so the spinner
        // stops as soon as loading starts.
        gameViewModel.gamesLiveData.observe(this, Observer { it ?: return@Observer; swipeRefreshLayout.isRefreshing = false; adapter.updateDataSet(it) })
        loadGames()
    }

    override fun getScreenName(): String {
        return "All Games"
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AllGamesActivity::class.java))
        }
    }

    // Only GameItem rows open GameContestsActivity. Taps on progress or empty-state rows do
    // nothing, and false is returned in every case.
    override fun onItemClick(holder: View?, adapterPosition: Int): Boolean {
        when (val item = adapter.getItem(adapterPosition)) {
            is GameItem -> {
                val game = item.game
                GameContestsActivity.start(this, game.id, game.mainTextHtml)
            }
        }
        return false
    }
}
