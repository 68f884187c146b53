/*
 * Shows the score breakdown for one history entry in two lists, one of player transfers in and out
 * and one of player scores. Each list has its own adapter, fed by its own LiveData on
 * TeamSelectionViewModel. loadTeamScores starts the fetch once all observers are registered. A
 * teamError message appears in a dialog whose OK button closes the screen; the toolbar close icon
 * and the close button also end it.
 */
package com.quaberen.ui.teams.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.teamselection.TeamSelectionViewModel
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.widgets.AlertDialogHelper
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView

class ChampionshipHistoryTeamDetailsActivity : FPMvvmActivity() {

    private var teamId: Int? = null
    lateinit var mTeamsViewModel: TeamSelectionViewModel
    private val playerInOutAdapter = FPAdapter(null)
    private val playersScoreAdapter = FPAdapter(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the intent has no extras, teamId stays null and the screen closes. If a bundle lacks
        // the key, getInt yields -1, and that value is passed on to loadTeamScores.
        teamId = intent.extras?.getInt("team_id", -1)
        teamId ?: run {
            finish()
            return
        }
        mTeamsViewModel =
            ViewModelProvider(this, mViewModelFactory).get(TeamSelectionViewModel::class.java)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.score))

        // Set after setToolbar so the close icon replaces whatever navigation icon that call
        // installed; if the drawable cannot be loaded, the previous icon stays.
        ContextCompat.getDrawable(this, R.drawable.ic_close_icon)?.let {
            findViewById<Toolbar>(R.id.toolbar).navigationIcon = it
        }

        findViewById<FPRecyclerView>(R.id.recyclerViewPlayerInOut).addItemDecoration(VerticalDividerItemDecoration(this))
        findViewById<FPRecyclerView>(R.id.recyclerViewPlayersScore).addItemDecoration(VerticalDividerItemDecoration(this))
        findViewById<FPRecyclerView>(R.id.recyclerViewPlayerInOut).setHasFixedSize(true)
        findViewById<FPRecyclerView>(R.id.recyclerViewPlayersScore).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerViewPlayerInOut).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewPlayersScore).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerViewPlayerInOut).adapter = playerInOutAdapter
        findViewById<RecyclerView>(R.id.recyclerViewPlayersScore).adapter = playersScoreAdapter

        // Each emitted error opens a new dialog with only an OK button (null negative text, tag
        // -1). OK finishes the activity, and the empty negative handler means nothing else reacts.
        mTeamsViewModel.teamError.observe(this, Observer {
            AlertDialogHelper(this, object : AlertDialogHelper.DialogCallback {
                override fun onPositiveClick(tag: Int) {
                    finish()
                }

                override fun onNegativeClick(tag: Int) {
                }
            }).showDialog(
                getString(R.string.message),
                it,
                getString(R.string.okay),
                null,
                -1
            )

        })

        // Transfers and scores use separate adapters, so each list updates on its own without
        // touching the other.
        mTeamsViewModel.transferItems.observe(this, Observer {
            playerInOutAdapter.updateDataSet(it)
        })
        mTeamsViewModel.playersScoreItems.observe(this, Observer {
            playersScoreAdapter.updateDataSet(it)
        })

        // Called after the observers are attached, so errors and both lists emitted by the load
        // reach the screen.
        teamId?.let { mTeamsViewModel.loadTeamScores(it) }

        findViewById<AppCompatButton>(R.id.buttonClose).setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_championship_history_team_details
    }

    companion object {
        fun start(context: Context, teamId: Int) {
            val intent = Intent(context, ChampionshipHistoryTeamDetailsActivity::class.java)
            // Stored as an Int to match the getInt read in onCreate.
            intent.putExtra("team_id", teamId)
            context.startActivity(intent)
        }
    }

    override fun getScreenName(): String {
        return  "Championship Team History Details"
    }

}
