/*
 * Collects a free-text reason for reporting one contest and sends it through ContestsViewModel,
 * then shows how it went. start() passes the contest id as a string extra, and onCreate reads it
 * back, closing the screen at once if it is missing. onCreate also hooks reportObserver to the
 * view model's report resource, and the submit button checks the reason before calling
 * reportContest. The observer shows or hides progress and shows a message, and it closes the
 * screen only after a successful report's snackbar is dismissed.
 */
package com.quaberen.ui.contests.report

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.data.Resource
import com.quaberen.models.FPModel
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.contest.detail.ContestsViewModel
import com.google.android.material.button.MaterialButton

class ReportContestActivity : FPMvvmActivity() {
    private lateinit var mContestsViewModel: ContestsViewModel
    override fun getScreenName(): String {
        return "Report Contest"
    }

    override fun getLayoutId(): Int = R.layout.activity_report_contest

    private var contestId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContestsViewModel = ViewModelProvider(this, mViewModelFactory).get(ContestsViewModel::class.java)
        setToolbar(findViewById<Toolbar>(ViewIds.toolbar), getString(R.string.report), true)
        // start() stores the id as a String made from an Int, so it is read back as a String, and
        // the value is null when the extra is absent.
        contestId = intent.extras?.getString("contest_id", null)
        // With no id there is nothing to report, so the screen finishes before the observer or the
        // click listener is registered.
        if (contestId == null) {
            finish()
            return
        }
        mContestsViewModel.reportResource.observe(this, reportObserver)

        findViewById<MaterialButton>(ViewIds.buttonSubmit).setOnClickListener {
            // Trimming means a reason made only of whitespace counts as empty and is rejected
            // below.
            val reason = findViewById<AppCompatEditText>(ViewIds.editTextReport).text.toString().trim()
            if (reason.isEmpty()) {
                ViewUtils.highlight(findViewById<AppCompatEditText>(ViewIds.editTextReport))
                showSnackBar(getString(R.string.report_cannot_be_empty))
                return@setOnClickListener
            }
            // contestId cannot be null here because onCreate returned early otherwise; let is
            // needed only because it is a mutable property.
            contestId?.let { mContestsViewModel.reportContest(reason, it) }
        }
    }

    private val reportObserver = Observer<Resource<FPModel>> {
        if (it == null) {
            return@Observer
        }
        if (it.isLoading) {
            ProgressHelper.showProgress(this@ReportContestActivity, true)
        } else {
            ProgressHelper.showProgress(this@ReportContestActivity, false)
            // The message is chosen in order: the payload's message, then the resource's own
            // message, then a fallback picked by isSuccess. For example, a success with neither
            // message shows contest_reported, and a failure with neither shows
            // something_went_wrong.
            val message = it.data?.message ?: (it.message ?: getString(if (it.isSuccess) R.string.contest_reported else R.string.something_went_wrong))
            SnackbarHelper.showSnackbarWithCallback(findViewById(android.R.id.content), message, object : SnackbarHelper.SnackbarCallback {
                override fun onDismissed(event: Int) {
                    // Only a successful report closes the screen, and only once the snackbar goes
                    // away; after a failure the user stays on the screen and can submit again.
                    if (it.isSuccess) {
                        finish()
                    }
                }
            }, -1)
        }
    }

    companion object {
        /**
         * The Int id is turned into a String because onCreate reads the extra with getString.
         */
        fun start(context: Context, contestId: Int) {
            Intent(context, ReportContestActivity::class.java)
                .putExtra("contest_id", contestId.toString())
                .also { context.startActivity(it) }
        }
    }
}
