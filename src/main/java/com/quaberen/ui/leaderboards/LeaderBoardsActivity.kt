/*
 * Shows a list of leaderboards: it gets the view model, fills a recycler view from the view
 * model's leaderboards LiveData, then asks the view model to load. Until the first emission, the
 * list holds only a progress item. Tapping a header's view-all control opens the details screen
 * for that leaderboard's id. Tapping a user opens that user's profile by slug.
 */
package com.quaberen.ui.leaderboards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.models.User
import com.quaberen.ui.leaderboards.header.LeaderboardHeaderItem
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter.UserAdapter
import com.quaberen.utils.commons.adapter2.ProgressItem
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import kotlinx.android.synthetic.main.activity_leader_board.*

class LeaderBoardsActivity : FPMvvmActivity(), OnItemClickListener, UserAdapter.UserClickListener {
    override fun getScreenName(): String = "Leaderboard"

    private lateinit var mLeaderBoardsViewModel: LeaderBoardsViewModel
    // Built when the activity is constructed, so it exists before onCreate attaches it to the
    // recycler view and registers this activity as its item click listener.
    private val adapter = UserAdapter(this, null, this, true)

    override fun getLayoutId(): Int = R.layout.activity_leader_board

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLeaderBoardsViewModel = ViewModelProvider(this, mViewModelFactory).get(LeaderBoardsViewModel::class.java)
        setToolbar(toolbar, getString(R.string.leaderboard), true)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this@LeaderBoardsActivity)
            itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
            addItemDecoration(VerticalDividerItemDecoration(this@LeaderBoardsActivity))
            adapter = this@LeaderBoardsActivity.adapter
        }
        adapter.setListener(this)
        // Placeholder row, replaced by the first observed list because updateDataSet swaps the
        // whole data set.
        adapter.addItem(ProgressItem())
        mLeaderBoardsViewModel.leaderboards.observe(this, Observer {
            adapter.updateDataSet(it)
        })
        // Called after the observer is attached, so posted results reach it once the activity is
        // started.
        mLeaderBoardsViewModel.loadLeaderboards()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LeaderBoardsActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onBackPressed() {
        try {
            // Any exception here is only printed, so back navigation still proceeds.
            adapter.removeListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    override fun onUserClicked(user: User) {
        UserProfileActivity.start(this, user.slug)
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is LeaderboardHeaderItem && view != null) {
            when (view.id) {
                // Only the view-all control inside a header item reacts; other taps do nothing
                // here.
                R.id.textViewViewAll -> LeaderBoardDetailsActivity.start(
                    this,
                    item.leaderboard.id.toString()
                )
            }
        }
        // Returning false tells the adapter the click should not activate the item.
        return false
    }
}
