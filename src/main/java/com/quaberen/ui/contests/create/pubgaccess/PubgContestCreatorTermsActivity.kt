/*
 * Shows the creation rules from CreateContestViewModel's requirement as a list and requires the
 * terms checkbox before moving on. The continue button opens the pack-access screen and finishes
 * this one only when the box is checked. Otherwise it scrolls the content.
 */
package com.quaberen.ui.contests.create.pubgaccess

import android.os.Bundle
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.ui.contests.create.CreateContestViewModel
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.google.android.material.button.MaterialButton

class PubgContestCreatorTermsActivity : FPMvvmActivity() {

    override fun getLayoutId(): Int = R.layout.activity_pubg_contest_creator_terms

    override fun getScreenName(): String = "Pubg Contest Creator Terms"

    private lateinit var mCreateContestViewModel: CreateContestViewModel
    private val adapter = FPAdapter(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mCreateContestViewModel = ViewModelProvider(this, mViewModelFactory).get(CreateContestViewModel::class.java)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, getString(R.string.pubg_contest_hosting), true)
        findViewById<FPRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<FPRecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        findViewById<FPRecyclerView>(R.id.recyclerView).adapter = adapter
        // Each emission adds every rule through addOrUpdateItem. A null rules list leaves the list
        // unchanged.
        mCreateContestViewModel.requirement.observe(this, Observer {
            if (it == null) return@Observer
            it.rules?.forEach {
                adapter.addOrUpdateItem(PubgRuleItem(it))
            }
        })
        mCreateContestViewModel.loadRequirement()
        findViewById<MaterialButton>(R.id.buttonContinue).setOnClickListener {
            val checkBox = findViewById<AppCompatCheckBox>(R.id.checkboxTerms)
            if (checkBox.isChecked) {
                PubgContestCreatorAccessActivity.start(this)
                // Finishing here removes the terms screen, so navigating back from the access
                // screen skips it.
                finish()
            } else {
                // Runs after the current layout pass so the scroll view has its size before fullScroll(130)
                // is applied.
                findViewById<NestedScrollView>(R.id.nestedScrollView).post {
                    findViewById<NestedScrollView>(R.id.nestedScrollView).fullScroll(130)
                }
            }
        }
    }

}
