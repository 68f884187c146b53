/*
 * Drives a single-choice list from three WalletViewModel streams. userResult rebuilds the list
 * with the header and any missing verification. withdrawalMethods appends the method rows and
 * selects the first. redeemResult shows progress and the outcome of a withdrawal. The header
 * reports the typed amount through onAmountChanged, and the withdraw button checks it against the
 * selected method's minimum before calling redeem. A details screen returning, a login change or a
 * successful withdrawal reloads the user, which rebuilds the list.
 */
package com.quaberen.ui.payments.withdraw

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.LoginState
import com.quaberen.models.RedemptionType
import com.quaberen.models.User
import com.quaberen.payment.WalletViewModel
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.ui.runIfLoggedIn
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.SelectableAdapter
import eu.davidea.flexibleadapter.items.IFlexible

/**
 * Withdraws winnings: the header shows the winning balance and takes the amount, a row asks for
 * the mobile or PAN verification still missing, and once both are done the withdrawal methods are
 * listed; the amount goes to the selected method through WalletViewModel.redeem.
 */
class WithdrawActivity : FPMvvmActivity(), FlexibleAdapter.OnItemClickListener, WithdrawalListener {

    private lateinit var mPaymentViewModel: WalletViewModel
    /**
     * This activity hears every row tap.
     */
    private val adapter = FPAdapter(null, this, true)
    /**
     * The amount typed in the header. It goes back to 0 whenever the header is rebuilt.
     */
    private var amount = 0

    override fun getLayoutId(): Int = R.layout.activity_withdraw

    override fun getScreenName(): String = "Withdraw"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPaymentViewModel = ViewModelProvider(this, mViewModelFactory).get(WalletViewModel::class.java)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.withdrawal), true)
        // SINGLE mode lets toggleSelection keep one method selected.
        adapter.mode = SelectableAdapter.Mode.SINGLE
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@WithdrawActivity)
            adapter = this@WithdrawActivity.adapter
        }
        mPaymentViewModel.userResult.observe(this, Observer { resource ->
            resource ?: return@Observer
            when {
                // While loading, a spinner replaces the whole list, header included.
                resource.isLoading() -> adapter.updateDataSet(listOf(ProgressItem()))
                // A success with no data leaves the list as it was.
                resource.isSuccess() -> resource.data?.let { showUser(it) }
                else -> adapter.updateDataSet(listOf(EmptyStateItem(resource.message)))
            }
        })
        mPaymentViewModel.withdrawalMethods.observe(this, Observer { resource ->
            resource ?: return@Observer
            val methods = resource.data
            if (resource.isSuccess() && methods != null) {
                // Method rows go after the header and any verification row.
                adapter.addItems(adapter.itemCount, methods)
                // The first method starts selected, so the header shows its minimum at once.
                adapter.currentItems.indexOfFirst { it is RedemptionItem }.takeIf { it >= 0 }?.let { select(it) }
            } else {
                // This empty-state row is added below the header, so the balance stays in view.
                adapter.addItem(EmptyStateItem(resource.message))
            }
        })
        mPaymentViewModel.redeemResult.observe(this, Observer { resource ->
            resource ?: return@Observer
            when {
                // The progress indicator covers the redeem call while the list stays as it is.
                resource.isLoading() -> showProgress(true)
                resource.isSuccess() -> {
                    showProgress(false)
                    showAlerter(resource.data?.message ?: getString(R.string.redemption_applied_successfully))
                    // The winning balance went down: the header is rebuilt from the server.
                    mPaymentViewModel.loadUser()
                }
                else -> {
                    showProgress(false)
                    // A failure with no message only hides the progress.
                    resource.message?.let { showAlerter(it) }
                }
            }
        })
        findViewById<MaterialButton>(R.id.buttonWithdraw).setOnClickListener { withdraw() }
        // loadUser runs through runIfLoggedIn, and onLoginStateChanged loads the user again when
        // the login changes.
        runIfLoggedIn(this, REQUEST_LOGIN, null) { mPaymentViewModel.loadUser() }
    }

    private fun showUser(user: User) {
        // The new header starts empty, so the old amount is dropped.
        amount = 0
        // A null balance shows as "0".
        val items = arrayListOf<IFlexible<*>>(WithdrawHeaderItem(user.winningBalance ?: "0", this))
        // Only one verification row shows at a time. Mobile comes first, and PAN appears once
        // mobile is approved, with a null PAN status shown as not_submitted.
        if (!user.mobileApproved) {
            items.add(MobileVerificationItem())
        } else if (!user.pancardApproved) {
            items.add(PanVerificationItem(user.pancardStatus ?: "not_submitted"))
        }
        adapter.updateDataSet(items)
        // Withdrawal methods are offered only to users whose mobile number and PAN are verified.
        if (user.mobileApproved && user.pancardApproved) {
            mPaymentViewModel.loadWithdrawalMethods(user)
        }
    }

    private fun select(position: Int) {
        // Clearing first keeps at most one row selected.
        adapter.clearSelection()
        adapter.toggleSelection(position)
        // Rebinds the radio buttons and the header's minimum for the new selection.
        adapter.notifyDataSetChanged()
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        when (val item = adapter.getItem(position)) {
            is RedemptionItem -> {
                // The row's action button opens the method's details; a tap elsewhere on the row
                // selects it.
                if (view?.id == R.id.buttonAction) {
                    openMethodDetails(item.redemptionType)
                } else {
                    select(position)
                }
            }
            is PanVerificationItem -> startActivityForResult(Intent(this, AddPanDetailsActivity::class.java), REQUEST_DETAILS)
            is MobileVerificationItem -> showAlerter(getString(R.string.verify_mobile_to_withdraw))
        }
        // Returning false keeps the view holder from toggling the selection on top of select.
        return false
    }

    /**
     * The action of a method row adds or edits what that method pays to: a bank account or a UPI id.
     */
    private fun openMethodDetails(redemptionType: RedemptionType) {
        // Any other slug has no details screen, so its action does nothing.
        when (redemptionType.slug) {
            "bank-transfer" -> startActivityForResult(Intent(this, AddBankDetailsActivity::class.java), REQUEST_DETAILS)
            "bhim_upi" -> startActivityForResult(Intent(this, AddUpiActivity::class.java), REQUEST_DETAILS)
        }
    }

    private fun withdraw() {
        // Takes the first selected position and reads it back as an item. A selected row that is
        // not a method counts as none.
        val method = adapter.selectedPositions.firstOrNull()?.let { adapter.getItem(it) } as? RedemptionItem
        if (method == null) {
            showAlerter(getString(R.string.select_withdrawal_method))
            return
        }
        // A null minimum counts as 0, so only a positive amount is required.
        val minimum = method.redemptionType.minRedeemAmount ?: 0
        // With a minimum of 100, an amount of 99 is refused and 100 is sent. With no minimum, 0 is
        // still refused.
        if (amount <= 0 || amount < minimum) {
            showAlerter(getString(R.string.withdraw_min_amount, minimum))
            return
        }
        // The amount is sent as a string with the method's slug. A method with no slug sends
        // nothing.
        method.redemptionType.slug?.let { mPaymentViewModel.redeem(amount.toString(), it) }
    }

    override fun onAmountChanged(amount: Int) {
        // The amount is only stored here and checked when the withdraw button is tapped.
        this.amount = amount
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // KYC and payout details may have changed on the other screen.
        if (requestCode == REQUEST_DETAILS) {
            mPaymentViewModel.loadUser()
        }
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        super.onLoginStateChanged(loginState)
        // The user is reloaded on any login change.
        mPaymentViewModel.loadUser()
    }

    companion object {
        /**
         * Request codes for this screen. Only REQUEST_DETAILS is handled in onActivityResult here.
         */
        private const val REQUEST_LOGIN = 61
        private const val REQUEST_DETAILS = 215

        fun start(context: Context) {
            context.startActivity(Intent(context, WithdrawActivity::class.java))
        }
    }
}
