/*
 * Shows the refund claims for the String "id" extra in a swipe-to-refresh list backed by
 * SupportViewModel. onCreate shows a ProgressItem and starts the first load through onRefresh. On
 * every emission, itemsLiveData stops the refresh indicator, and a non-null emission replaces the
 * whole list.
 */
package com.quaberen.ui.support

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.quaberen.R
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration

import kotlinx.android.synthetic.main.activity_list.*

class RefundStatusActivity : FPMvvmActivity(), SwipeRefreshLayout.OnRefreshListener {
    private lateinit var mSupportViewModel: SupportViewModel
    private var refundId: String? = null

    private val adapter = FPAdapter()

    override fun getLayoutId(): Int =
        R.layout.activity_list

    override fun getScreenName(): String =
        "Refund Status"

    // Both the swipe gesture and the first load in onCreate go through here; it does nothing while
    // refundId is null.
    override fun onRefresh() {
        refundId?.let {
            mSupportViewModel.loadClaimRefunds(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSupportViewModel = ViewModelProvider(this, mViewModelFactory).get(SupportViewModel::class.java)
        setToolbar(toolbar, getString(R.string.refund_status), true)
        refundId = intent.extras?.getString("id", null)
        if (refundId == null) {
            finish()
            return
        }
        swipeRefreshLayout.setOnRefreshListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = FadeItemAnimator()
        recyclerView.addItemDecoration(SpacingItemDecoration(this))
        recyclerView.adapter = this@RefundStatusActivity.adapter
        // This placeholder row stays until the first non-null list emission replaces the data set.
        adapter.addItem(ProgressItem())
        onRefresh()
        mSupportViewModel.itemsLiveData.observe(this, Observer {
            // The indicator stops before the null check, so a null emission also ends the refresh
            // and leaves the current rows in place.
            swipeRefreshLayout.isRefreshing = false
            it ?: return@Observer
            adapter.updateDataSet(it)
        })
    }

    companion object {
        /**
         * Takes the id already as a String, which ClaimRefundActivity passes through unchanged.
         */
        fun start(context: Activity, id: String) {
            val intent = Intent(context, RefundStatusActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }
}
