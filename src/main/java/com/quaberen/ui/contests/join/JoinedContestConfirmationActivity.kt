/*
 * Reads the contest id and the from-index flag from the launch intent and shows the title of the
 * contest cached in ContestsViewModel. It returns the flag on every exit. Done and Back both run
 * finishJoined, so the caller always gets RESULT_OK, never a cancel. launch writes the two extras
 * that this screen reads.
 */
package com.quaberen.ui.contests.join

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.widgets.FPTextView

/**
 * Tells the user the contest is joined. Done closes it with RESULT_OK and "is_from_index", which
 * the join screen passes back to the screen the join began on.
 */
class JoinedContestConfirmationActivity : FPMvvmActivity() {

    /**
     * Kept from the intent so that finishJoined can send it back.
     */
    private var fromIndex = false

    override fun getLayoutId(): Int = R.layout.activity_joined_contest_confirmation

    override fun getScreenName(): String = "Contest Joined"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.contest_joined), false)
        fromIndex = intent.getBooleanExtra("is_from_index", false)
        // -1 marks a missing id; launch writes the same value when contestId is null.
        val contestId = intent.getIntExtra("contest_id", -1)
        val viewModel = ViewModelProvider(this, mViewModelFactory)[ContestsViewModel::class.java]
        // The joined contest is the one the join screen loaded, so it is read from the cache.
        val contest = if (contestId == -1) null else viewModel.getContest(contestId)
        // With no id, or nothing cached for it, the title is set to null and stays empty.
        findViewById<FPTextView>(R.id.textViewContestTitle).text = contest?.title
        findViewById<FPTextView>(R.id.buttonDone).setOnClickListener { finishJoined() }
    }

    /**
     * Back cannot cancel: it finishes through the same path as Done.
     */
    override fun onBackPressed() {
        finishJoined()
    }

    private fun finishJoined() {
        val data = Intent()
        data.putExtra("is_from_index", fromIndex)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        fun launch(activity: Activity, contestId: Int?, isFromIndex: Boolean) {
            val intent = Intent(activity, JoinedContestConfirmationActivity::class.java)
            intent.putExtra("contest_id", contestId ?: -1)
            intent.putExtra("is_from_index", isFromIndex)
            // Request 209: the join screen closes itself once this screen reports RESULT_OK.
            activity.startActivityForResult(intent, 209)
        }
    }
}
