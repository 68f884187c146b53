/*
 * Displays one leaderboard, identified by an id extra, with the top three users in a header and
 * the full list in a RecyclerView. onCreate gets a LeaderBoardsViewModel and shows a ProgressItem
 * placeholder. It then registers observers for the list, the top users and the title before
 * calling loadLeaderboard, so whatever the view model posts updates the screen. Tapping a
 * VerticalLeaderboardItem opens that user's profile, and buildScoreText is a shared helper that
 * formats a score and its suffix as styled text.
 */
package com.quaberen.ui.leaderboards

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.models.LeaderboardUser
import com.quaberen.ui.leaderboards.header.VerticalLeaderboardItem
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter.UserAdapter
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import kotlinx.android.synthetic.main.activity_leader_board_details.*
import java.text.DecimalFormat
import java.util.Locale
import androidx.core.content.ContextCompat
import eu.davidea.flexibleadapter.FlexibleAdapter

class LeaderBoardDetailsActivity : FPMvvmActivity(), FlexibleAdapter.OnItemClickListener {

    private lateinit var mLeaderBoardsViewModel: LeaderBoardsViewModel
    private val adapter: UserAdapter = UserAdapter(this, null, this, true)
    override fun getLayoutId(): Int
        = R.layout.activity_leader_board_details
    override fun getScreenName(): String
        = "Leaderboard Details"

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        when (item) {
            is VerticalLeaderboardItem -> {
                // Rows whose leaderboardUser has no user are ignored.
                item.leaderboardUser.user?.let {
                    UserProfileActivity.start(this, it.slug)
                }
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mLeaderBoardsViewModel = ViewModelProvider(this, mViewModelFactory).get(LeaderBoardsViewModel::class.java)
        val id = intent.extras?.getString(KEY_ID, "")
        // A missing or empty id closes the screen at once, and the return stops any views from
        // being set up or any load from running without an id.
        if (id.isNullOrEmpty()) {
            finish()
            return
        }

        setToolbar(toolbar, "", true)
        // The icon is wrapped so that the tint can be applied through the compat API.
        toolbar.navigationIcon?.let { drawable ->
            DrawableCompat.setTint(DrawableCompat.wrap(drawable), ContextCompat.getColor(this, R.color.white))
        }

        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
        recyclerView.addItemDecoration(VerticalDividerItemDecoration(this))
        recyclerView.adapter = adapter
        // The placeholder shows until leaderboards emits; updateDataSet replaces the whole data
        // set, so the ProgressItem goes away when the list arrives.
        adapter.addItem(ProgressItem())

        mLeaderBoardsViewModel.leaderboards.observe(this, Observer { list ->
            adapter.updateDataSet(list)
        })
        mLeaderBoardsViewModel.topUsers.observe(this, Observer { list ->
            list.forEachIndexed { index, user ->
                val name = user.user?.username
                val score = buildScoreText(this, user, true)
                // Only the first three entries fill the header slots; extra entries are skipped,
                // and if fewer arrive the remaining slots keep their current text.
                when (index) {
                    0 -> {
                        textViewUserNameRank1.text = name
                        textViewScoreRank1.text = score
                    }
                    1 -> {
                        textViewUserNameRank2.text = name
                        textViewScoreRank2.text = score
                    }
                    2 -> {
                        textViewUserNameRank3.text = name
                        textViewScoreRank3.text = score
                    }
                }
            }
        })
        mLeaderBoardsViewModel.title.observe(this, Observer { title ->
            textViewLeaderBoardTitle.text = title
            // The title fills both the header text and the toolbar, which was given an empty title
            // earlier.
            toolbar.title = title
        })
        mLeaderBoardsViewModel.loadLeaderboard(id)
    }

    override fun onBackPressed() {
        try {
            // Detaching the listener is wrapped so that any exception is only printed and Back
            // still proceeds.
            adapter.removeListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    companion object {
        private const val KEY_ID = "id"

        fun buildScoreText(context: Context, leaderboardUser: LeaderboardUser, isHeader: Boolean = false): CharSequence {
            // "0.#" keeps at most one decimal place and groups thousands, so 12345.67 becomes
            // "12,345.7" in a locale that uses commas and dots.
            val decimalFormat = DecimalFormat("0.#")
            decimalFormat.isGroupingUsed = true
            decimalFormat.groupingSize = 3
            val builder = SpannableBuilder()
            val score = decimalFormat.format(leaderboardUser.score)
            builder.append(score, SpanStyle().apply {
                setFontStyle(SpanStyle.FontStyle.BOLD)
                setColor(ContextCompat.getColor(context, R.color.leaderboard_score))
                setRelativeSize(1.2f)
            })
            // The suffix is upper-cased with the English locale so that it does not follow
            // device-specific casing rules, and isHeader picks a header colour or the secondary
            // text colour.
            builder.appendSuffix(leaderboardUser.scoreText.toString().uppercase(Locale.ENGLISH), SpanStyle().apply {
                setColor(ContextCompat.getColor(context, if (isHeader) R.color.leaderboard_scrore_header_text_color else R.color.secondary_text))
                setRelativeSize(0.8f)
            })
            return builder.build()
        }


        /**
         * The roomId argument is stored under the "id" key, which onCreate reads as the
         * leaderboard id.
         */
        fun start(context: Context, roomId: String) {
            val intent = Intent(context, LeaderBoardDetailsActivity::class.java)
            intent.putExtra(KEY_ID, roomId)
            context.startActivity(intent)
        }
    }
}
