/*
 * Lists a team's past championship entries and refreshes them on pull-to-refresh. The team id
 * arrives as a string extra, and mTeamsViewModel.loadTeamHistory fetches the entries. They come
 * back through historyItems, which replaces the adapter contents and stops the refresh spinner.
 * Tapping a classic team score row opens ChampionshipHistoryTeamDetailsActivity for that entry's
 * id.
 */
package com.quaberen.ui.teams.history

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
import com.quaberen.teamselection.TeamSelectionViewModel
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.ProgressItem
import eu.davidea.flexibleadapter.FlexibleAdapter

class ChampionshipHistoryActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener,
    FlexibleAdapter.OnItemClickListener {


    /**
     * Held as a String because start stores the id with toString().
     */
    private var teamId: String? = null
    lateinit var mTeamsViewModel: TeamSelectionViewModel
    /**
     * Passing this as the listener routes row taps to onItemClick.
     */
    val adapter = FPAdapter(null, this)

    override fun onRefresh() {
        teamId?.let { tid -> mTeamsViewModel.loadTeamHistory(tid) }
    }

    override fun onItemClick(view: View?, position: Int): Boolean {

        // Taps on positions with no item are ignored.
        val item = adapter.getItem(position) ?: return false

        when (item) {
            is ClassicTeamScoreItem -> {
                // Rows whose score id is null open nothing; other row types are ignored as well.
                item.classicTeamScore.id?.toInt()?.let { id ->
                    ChampionshipHistoryTeamDetailsActivity.start(this, id)
                }
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        teamId = intent.extras?.getString("team_id", null)
        // Without a team id the screen closes. The return stops onCreate before the view model and
        // views are set up.
        teamId ?: run {
            finish()
            return
        }
        mTeamsViewModel =
            ViewModelProvider(this, mViewModelFactory).get(TeamSelectionViewModel::class.java)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.history), true)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = FadeItemAnimator()
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(VerticalDividerItemDecoration(this))
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // A progress row stands in for the list until the first historyItems value replaces the
        // whole dataset.
        adapter.addItem(ProgressItem())

        // Every new list replaces the rows, so both the initial load and pull-to-refresh clear the
        // spinner here.
        mTeamsViewModel.historyItems.observe(this, Observer {
            adapter.updateDataSet(it)
            findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        })
        // The first load uses the same path as pull-to-refresh, after the observer is registered
        // so its result is not missed.
        onRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_list
    }

    companion object {
        fun start(context: Context, teamId: Int) {
            val intent = Intent(context, ChampionshipHistoryActivity::class.java)
            // The id is stored as a String because onCreate reads it with getString; an Int extra
            // would be read back as null and close the screen.
            intent.putExtra("team_id", teamId.toString())
            context.startActivity(intent)
        }
    }

    override fun getScreenName(): String {
        return  "Championship Team History"
    }

}
