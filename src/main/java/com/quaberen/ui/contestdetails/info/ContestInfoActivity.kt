/*
 * Shows a contest's description for the contest id passed in the "id" intent extra. onCreate sets
 * up the toolbar and asks ContestsViewModel for the description. Each value it emits is copied
 * into the info text view, which is set up so that links inside the text respond to taps.
 */
package com.quaberen.ui.contestdetails.info

import android.os.Bundle
import android.text.method.LinkMovementMethod
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.contest.detail.ContestsViewModel

class ContestInfoActivity : FPMvvmActivity() {

    lateinit var mContestsViewModel: ContestsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContestsViewModel = ViewModelProvider(this, mViewModelFactory).get(ContestsViewModel::class.java)
        val toolbar: Toolbar = findViewById(ViewIds.toolbar)
        setToolbar(toolbar, getString(R.string.contest_info), true)

        // Without an id there is nothing to load, so the screen closes before any observer is
        // registered or any request is made.
        val contestID: String? = intent.extras?.getString("id", null)
        if (contestID == null) {
            finish()
            return
        }
        val tvInfo: FPTextView = findViewById(ViewIds.textViewInfo)
        tvInfo.movementMethod = LinkMovementMethod.getInstance()

        mContestsViewModel.descriptionText.observe(this, Observer {
            tvInfo.text = it
        })

        mContestsViewModel.loadContestInfo(contestID)

    }

    override fun getScreenName(): String {
        return "Contest Info"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_contest_info
    }
}
