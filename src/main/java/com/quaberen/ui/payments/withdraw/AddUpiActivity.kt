/*
 * Shows the user's BHIM UPI IDs in a list, lets them submit a new UPI ID for verification, and
 * lets them activate an inactive ID by tapping its row. The activity sends three requests to
 * WalletViewModel: loadBhimUpis, verifyUpi and activateUpi. It observes three LiveData streams for
 * the results, which either redraw the list or toggle a loading dialog and show a message. The
 * tapped row is kept in pendingUpiItem between the activation request and its result. The list
 * loads on creation behind a login check, and again on each login state change.
 */
package com.quaberen.ui.payments.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.payment.WalletViewModel
import com.quaberen.models.LoginState
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs.ProgressDialogHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.recyclerview.decoration.HorizontalDivider
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import kotlinx.android.synthetic.main.activity_add_upi.*

class AddUpiActivity : FPMvvmActivity(), FlexibleAdapter.OnItemClickListener {

    private val adapter = FPAdapter(null, this, true)
    // Assigned in onCreate before any observer or click handler runs, so touching it earlier
    // throws UninitializedPropertyAccessException.
    private lateinit var mPaymentViewModel: WalletViewModel
    // Holds the most recently tapped row. It is cleared on both success and failure but not on
    // loading, so a later result cannot mark a stale row.
    private var pendingUpiItem: BhimUpiItem? = null

    override fun getLayoutId(): Int
        = R.layout.activity_add_upi

    override fun getScreenName(): String? = "Add Upi"

    // Tapping an inactive UPI asks the server to activate it; it is marked active once that succeeds.
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is BhimUpiItem) {
            if ("active" == item.getBhimUpi().status) {
                showAlerter(getString(R.string.upi_already_activated))
            } else {
                // A null id skips the request without any message to the user.
                val id = item.getBhimUpi().id?.toInt()
                id?.let {
                    // The status is changed locally and the row redrawn only when the
                    // activation result arrives as a success.
                    pendingUpiItem = item
                    mPaymentViewModel.activateUpi(it)
                }
            }
        }
        // Returning false tells FlexibleAdapter the tap did not activate the row, so selection
        // state stays unchanged.
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPaymentViewModel = ViewModelProvider(this, mViewModelFactory).get(WalletViewModel::class.java)

        setToolbar(toolbar, getString(R.string.link_bhim_upi), true)
        imageViewUpi.loadImage("https://i.imgur.com/fddpITU.png")
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
        recyclerView.addItemDecoration(HorizontalDivider(this))
        recyclerView.adapter = adapter

        // Every branch clears the adapter first, so progress, data and empty-state rows never
        // appear together. Loading shows one ProgressItem, and success with null data or any
        // failure shows an EmptyStateItem with the resource message.
        mPaymentViewModel.bhimUpiList.observe(this, Observer { resource ->
            when {
                resource.isLoading() -> {
                    adapter.clear()
                    adapter.addItem(ProgressItem())
                }
                resource.isSuccess() -> {
                    adapter.clear()
                    if (resource.data != null) {
                        // Data rows go in first, followed by a scrollable header prompt and a
                        // footer whose title is in red and whose note is at 0.9 relative size.
                        adapter.addItems(0, resource.data)
                        adapter.addScrollableHeader(SimpleTextItem(getString(R.string.select_upi_to_activate)))
                        val builder = SpannableBuilder().apply {
                            appendTitle(getString(R.string.please_note), SpanStyle().apply {
                                textColor(ContextCompat.getColor(this@AddUpiActivity, R.color.text_red))
                            })
                            newLine()
                            append(getString(R.string.add_upi_note), SpanStyle().apply {
                                relativeSize(0.9f)
                            })
                        }
                        adapter.addScrollableFooter(SimpleTextItem(builder.build()))
                    } else {
                        adapter.addItem(EmptyStateItem(resource.message))
                    }
                }
                else -> {
                    adapter.clear()
                    adapter.addItem(EmptyStateItem(resource.message))
                }
            }
        })

        // Carries the result of verifyUpi. The loading dialog stays up while the request is
        // pending and is dismissed in both outcomes.
        mPaymentViewModel.upiMessage.observe(this, Observer { resource ->
            when {
                resource.isLoading() -> {
                    ProgressDialogHelper.setLoading(this, true)
                }
                resource.isSuccess() -> {
                    ProgressDialogHelper.setLoading(this, false)
                    // The field is emptied only on success, so a failed ID stays in place for the
                    // user to correct.
                    editTextUpi.setText("")
                    resource.data?.let { showAlerter(it) }
                }
                else -> {
                    ProgressDialogHelper.setLoading(this, false)
                    resource.message?.let { showAlerter(it) }
                }
            }
        })

        mPaymentViewModel.upiActivationMessage.observe(this, Observer { resource ->
            when {
                resource.isLoading() -> {
                    ProgressDialogHelper.setLoading(this, true)
                }
                resource.isSuccess() -> {
                    ProgressDialogHelper.setLoading(this, false)
                    // This marks the tapped row "active" and redraws it.
                    pendingUpiItem?.let { it.getBhimUpi().status = "active" }
                    pendingUpiItem = null
                    // Only the item's model was mutated and its position is not tracked, so the
                    // whole list is redrawn.
                    adapter.notifyDataSetChanged()
                    resource.data?.let { showAlerter(it) }
                }
                else -> {
                    ProgressDialogHelper.setLoading(this, false)
                    pendingUpiItem = null
                    resource.message?.let { showAlerter(it) }
                }
            }
        })

        buttonAddUpi.setOnClickListener {
            // The entry is trimmed, so input made only of spaces counts as empty and is rejected
            // before any request. The keyboard is hidden only when a request is sent.
            ResourceUtils.runIfLoggedIn(this, 60, null) {
                val upi = editTextUpi.text.toString().trim()
                if (upi.isEmpty()) {
                    showAlerter(getString(R.string.please_enter_valid_upi_id))
                } else {
                    KeyboardUtils.hideKeyboard(this)
                    mPaymentViewModel.verifyUpi(upi)
                }
            }
        }

        // Initial load; it runs only if the login check lets the block through.
        ResourceUtils.runIfLoggedIn(this, 60, null) { fetchUpiList() }
    }

    private fun fetchUpiList() {
        mPaymentViewModel.loadBhimUpis()
    }

    // Reloads the list on every login state change without looking at the new state.
    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        fetchUpiList()
    }

    // Builds a plain intent with no extras; the screen needs no input to start.
    companion object Launcher {

        fun start(context: Context) {
            val starter = Intent(context, AddUpiActivity::class.java)
            context.startActivity(starter)
        }

    }
}
