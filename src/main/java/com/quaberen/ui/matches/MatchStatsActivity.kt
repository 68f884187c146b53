/*
 * Shows per-team statistics for one match whose id arrives as the match_id extra; without it, the
 * activity finishes before any setup. onRefresh runs once at the end of onCreate and on every
 * swipe, and asks MatchDetailsViewModel to load the match. Tapping a statistics row with a
 * non-negative team id shows a progress dialog and requests that team's player scores. The model
 * observer hides the dialog and opens a PlayerStatsDialog when a player score arrives.
 */
package com.quaberen.ui.matches

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ui.contestdetails.stats.PlayerStatsDialog
import com.quaberen.ui.matches.contestitem.MatchStatItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.commons.showProgressDialog
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import kotlinx.android.synthetic.main.activity_list.*

class MatchStatsActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {
    override fun getScreenName(): String = "Match Statistics"
    override fun onRefresh() {
        matchId?.let {
            // match_id must hold a decimal integer, since toInt throws on anything else.
            mMatchesViewModel.loadMatch(it.toInt())
        }
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        when (val item = adapter.getItem(position)) {
            is MatchStatItem -> {
                val teamStatId = item.teamStat.id
                // Rows with a negative id open no player dialog.
                if (teamStatId >= 0) {
                    matchId?.let {
                        showProgressDialog(this, true)
                        mMatchesViewModel.loadPlayerScore(it.toInt(), teamStatId)
                    }
                }
            }
        }
        return false
    }

    companion object {
        fun start(context: Context, matchId: String) {
            val intent = Intent(context, MatchStatsActivity::class.java)
            intent.putExtra("match_id", matchId)
            context.startActivity(intent)
        }
    }

    private val adapter = FPAdapter(null, this, true)
    private lateinit var mMatchesViewModel: MatchDetailsViewModel
    private var matchId: String? = null
    override fun getLayoutId(): Int = R.layout.activity_list

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mMatchesViewModel = ViewModelProvider(this, mViewModelFactory).get(MatchDetailsViewModel::class.java)
        setToolbar(toolbar, getString(R.string.scores), true)
        matchId = intent?.extras?.getString("match_id", null)
        // The empty let yields Unit, which is non-null, so run executes only when the extra is
        // absent; its return skips all setup below.
        matchId?.let {

        } ?: run {
            finish()
            return
        }
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView.itemAnimator = FadeItemAnimator()
        // The divider is drawn only for items whose view type is the item_match_stat layout.
        recyclerView.addItemDecoration(
            FlexibleItemDecoration(this).withDivider(
                R.drawable.divider_item_bg,
                R.layout.item_match_stat
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        adapter.addItem(ProgressItem())
        mMatchesViewModel.itemsLiveData.observe(this, Observer {
            it?.let {
                adapter.updateDataSet(it)
                // The refresh indicator stops only when a non-null list arrives.
                swipeRefreshLayout.isRefreshing = false
            }
        })
        mMatchesViewModel.titleLiveData.observe(this, Observer {
            it?.let {
                // An empty title keeps the scores label set by setToolbar.
                if (it.isNotEmpty()) toolbar.title = it
            }
        })
        mMatchesViewModel.modelLiveData.observe(this, Observer {
            // Hidden on every emission, null included, so the dialog opened by a tap does not stay
            // up.
            showProgressDialog(this, false)
            if (it == null) return@Observer
            it.playerScore?.let {
                val f = PlayerStatsDialog.newInstance(it)
                f.show(supportFragmentManager, f.tag)
            }
        })
        // Initial load, run after the observers are attached so its results are shown.
        onRefresh()
    }
}
