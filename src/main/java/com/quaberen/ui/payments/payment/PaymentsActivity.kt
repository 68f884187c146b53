/*
 * Shows a grid of payment choices for the amount passed in the launch intent, sends the chosen one
 * to WalletViewModel.startPayment, and turns the view model's gatewayCreditResult into a gateway
 * launch. The adapter's click listener is removed on each click and set again when the result
 * arrives as null, as a failure, or after a gateway flow starts, so taps are ignored while a
 * request is pending. For the CASHFREE gateway the observer builds an SDK parameter map from the
 * returned paymentData and picks UPI, wallet, net banking or default checkout by paymentModes.
 * Gateway results come back through onActivityResult, and finish and onBackPressed both detach the
 * observer and listener first.
 */
package com.quaberen.ui.payments.payment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.payment.WalletViewModel
import com.quaberen.models.UserCredit
import com.quaberen.ui.payments.payment.items.OtherPaymentItem
import com.quaberen.ui.payments.payment.items.PaymentHeaderItem
import com.quaberen.ui.payments.payment.items.PaymentModeItem
import com.quaberen.ui.payments.payu.PayuPaymentsActivity
import com.quaberen.utils.PaymentGateway
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.PaymentsAdapter
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs.ProgressDialogHelper
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.preferences.FantasyPreferences
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.recyclerview.listener.RecyclerViewScrollListener
import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager
import kotlinx.android.synthetic.main.activity_payments.*
import java.util.Locale
import com.gocashfree.cashfreesdk.CFPaymentService
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class PaymentsActivity : FPMvvmActivity(), PaymentsAdapter.PaymentsClickListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_payments
    }

    /**
     * Raw amount string from the "amount" extra; onCreate finishes the screen when it is null or
     * empty, so later uses only guard it with let.
     */
    private var amount: String? = null
    private lateinit var mPaymentViewModel: WalletViewModel
    /**
     * Holds the latest dialog from showStatusDialog; each call replaces the reference with a new
     * instance.
     */
    private var statusDialog: PaymentResponseDialog? = null
    private var adapter: PaymentsAdapter? = null
    override fun getScreenName(): String = "Payments"

    /**
     * Called from finish and onBackPressed. It must remove the same paymentsObserver instance that
     * onCreate registered. mPaymentViewModel is lateinit, but onCreate assigns it before its early
     * finish, so this never runs before assignment.
     */
    private fun detachObservers() {
        adapter?.removeListener(this)
        mPaymentViewModel.gatewayCreditResult.removeObserver(paymentsObserver)
    }

    /**
     * errorResponse defaults to null, so callers that pass only state and gateway give the dialog
     * a null message.
     */
    private fun showStatusDialog(state: PaymentResponseState, gateway: PaymentGateway, errorResponse: String? = null) {
        statusDialog = PaymentResponseDialog.newInstance(state, gateway)
        statusDialog?.setMessage(errorResponse)
        statusDialog?.show(supportFragmentManager, "Payments")
    }

    override fun finish() {
        detachObservers()
        super.finish()
    }

    /**
     * Sets RESULT_OK for the caller that started this screen with request code 204, then goes
     * through finish so observers are detached.
     */
    fun finishWithSuccess() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result of the CFPaymentService flow; a null data intent is ignored entirely.
        if (requestCode == CFPaymentService.REQ_CODE) {
            if (data != null) {
                val extras = data.extras
                val txStatus = extras?.getString("txStatus")
                // Both sides are lowercased with the English locale, so "CANCELLED" and
                // "Cancelled" both become "cancelled"; the cancel path shows an alert and submits
                // nothing.
                val status = txStatus?.lowercase(Locale.ENGLISH)
                val transactionStatus = "Cancelled".lowercase(Locale.ENGLISH)
                if (status == transactionStatus) {
                    showAlerter(getString(R.string.transaction_cancelled))
                    return
                }
                // Copies every extra that reads back as a String into a flat map; a key whose
                // value is not a String gives null from getString and is left out.
                val parameters = HashMap<String, String>()
                extras?.keySet()?.forEach { key ->
                    extras.getString(key)?.let { value -> parameters[key] = value }
                }
                // This check is exact, so only "SUCCESS" opens the success loading dialog and any
                // other status, "success" included, opens the failure loading one; in both cases
                // the map is still submitted for verification.
                if (txStatus == "SUCCESS") {
                    showStatusDialog(PaymentResponseState.SUCCESS_LOADING, PaymentGateway.CASHFREE)
                } else {
                    showStatusDialog(PaymentResponseState.FAILURE_LOADING, PaymentGateway.CASHFREE)
                }
                mPaymentViewModel.submitCashFreePayment(parameters)
            }
        } else if (requestCode == 214) {
            when (resultCode) {
                -2 -> showAlerter(getString(R.string.transaction_cancelled))
                Activity.RESULT_CANCELED -> showStatusDialog(PaymentResponseState.FAILURE, PaymentGateway.PAYU, getString(R.string.something_went_wrong))
                else -> {
                    showStatusDialog(PaymentResponseState.SUCCESS, PaymentGateway.PAYU, getString(R.string.payment_successful))
                }
            }
        }
    }

    override fun onBackPressed() {
        detachObservers()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = mViewModelFactory
        mPaymentViewModel = ViewModelProvider(this, factory).get(WalletViewModel::class.java)
        // The null default keeps amount null when the extra is missing, which the next check then
        // catches.
        amount = intent.extras?.getString("amount", null)
        if (amount.isNullOrEmpty()) {
            finish()
            return
        }
        toolbar.apply {
            setToolbar(this, "")
            supportActionBar?.setDisplayShowTitleEnabled(false)
            title = getString(R.string.payment)
            // The subtitle is the add label, a space and the amount formatted by
            // ResourceUtils.formatAmount.
            subtitle = getString(R.string.add) + " " + ResourceUtils.formatAmount(this@PaymentsActivity, amount)
        }
        recyclerView.apply {
            setHasFixedSize(true)
            // Five columns; each item sets its own width through getSpanSize(5, position), and a
            // null adapter or item falls back to one column.
            val smoothScrollGridLayoutManager = SmoothScrollGridLayoutManager(this@PaymentsActivity, 5).apply {
                setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(i: Int): Int {
                        val item = this@PaymentsActivity.adapter?.getItem(i)
                        return item?.getSpanSize(5, i) ?: 1
                    }

                })
            }
            layoutManager = smoothScrollGridLayoutManager
            itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
            addItemDecoration(RecyclerViewScrollListener(this@PaymentsActivity))
            // Inside this apply block, plain adapter is the RecyclerView's, so the activity field
            // is set explicitly. The span lookup, the observer and detachObservers all read that
            // field.
            adapter = PaymentsAdapter(this@PaymentsActivity, createPaymentItems(mPreferences, this@PaymentsActivity), this@PaymentsActivity, true).also {
                this@PaymentsActivity.adapter = it
                it.setMPaymentsClickListener(this@PaymentsActivity)
            }
        }
        // Registered with the activity as lifecycle owner; detachObservers removes this same
        // object.
        mPaymentViewModel.gatewayCreditResult.observe(this, paymentsObserver)
    }

    override fun onPaymentMethodClicked(item: AbstractFlexibleItem<*>) {
        // Taps do nothing from here until paymentsObserver sets the listener again.
        adapter?.setMPaymentsClickListener(null)
        if (item is PaymentModeItem) {
            // PAYU and PAYTM map to their own gateways; every other PaymentModeItem mode, banks
            // and remaining wallets included, goes through CASHFREE, whose observer branch then
            // switches on the mode.
            when (item.paymentMode) {
                PaymentMode.PAYU -> startPayment(PaymentGateway.PAYU, item.paymentMode)
                PaymentMode.PAYTM -> startPayment(PaymentGateway.PAYTM, item.paymentMode)
                else -> startPayment(PaymentGateway.CASHFREE, item.paymentMode)
            }
            // Every title except "More" is saved as recent; createPaymentItems later reads it back
            // through findPaymentMode.
            if (item.paymentMode.title != "More") {
                mPreferences.addRecentPaymentMode(item.paymentMode.title)
            }
        } else if (item is UpiAppItem) {
            // the chosen UPI app's package travels as the title of the UPI mode
            PaymentMode.UPI_OPTION.apply { title = item.packageName }.also {
                // UPI_OPTION is a single shared constant, so the title set here stays on it for
                // every later use. The view model is called directly with the CASHFREE gateway.
                amount?.let {amount ->
                    mPaymentViewModel.startPayment(PaymentGateway.CASHFREE, amount, it)
                }
            }
            // The package name shows up under Recents only while the SDK still lists it as a UPI
            // client.
            mPreferences.addRecentPaymentMode(item.packageName)
        } else if (item is OtherPaymentItem) {
            startPayment(PaymentGateway.CASHFREE, item.paymentMode)
        }
    }

    /**
     * Does nothing when amount is null; onCreate has already finished the screen in that case.
     */
    private fun startPayment(paymentGateway: PaymentGateway, paymentMode: PaymentMode?) {
        amount?.let { amount ->
            mPaymentViewModel.startPayment(paymentGateway, amount, paymentMode)
        }
    }

    /**
     * Drives the loading dialog and the launch of each gateway. A null value or a non-success
     * resource hides the loader and restores clicks.
     */
    private val paymentsObserver = object : Observer<Resource<UserCredit>> {
        override fun onChanged(it: Resource<UserCredit>?) {
            if (it == null) {
                ProgressDialogHelper.showLoading(this@PaymentsActivity, false)
                adapter?.setMPaymentsClickListener(this@PaymentsActivity)
            } else if (it.isLoading()) {
                ProgressDialogHelper.showLoading(this@PaymentsActivity, true)
            } else {
                ProgressDialogHelper.showLoading(this@PaymentsActivity, false)
                if (!it.isSuccess()) {
                    // A failure without a message shows no alert but still restores clicks.
                    it.message?.let { showAlerter(it) }
                    adapter?.setMPaymentsClickListener(this@PaymentsActivity)
                } else {
                    val credit = it.data
                    if (credit != null) {
                        val paymentData = credit.paymentData
                        if (paymentData != null) {
                            when (credit.gateway) {
                                PaymentGateway.PAYU -> {
                                    // The PayU flow runs in its own activity, whose result comes
                                    // back through onActivityResult.
                                    PayuPaymentsActivity.launch(this@PaymentsActivity, paymentData)
                                }
                                PaymentGateway.PAYTM -> {
                                    // PAYTM shows the status dialog before the SDK call so the
                                    // dialog is already in place when the payment flow returns;
                                    // it loads until the verified result decides its end.
                                    showStatusDialog(PaymentResponseState.SUCCESS_LOADING, PaymentGateway.PAYTM)
                                    mPaymentViewModel.startPaytmPayment(paymentData, this@PaymentsActivity)
                                }
                                PaymentGateway.CASHFREE -> {
                                    // Only non-null paymentData fields are copied, under the SDK
                                    // parameter names used here, plus a fixed order note; for
                                    // example, a null email leaves customerEmail out.
                                    val parameters = HashMap<String, String>().apply {
                                        paymentData.appId?.let { put("appId", it) }
                                        paymentData.orderId?.let { put("orderId", it) }
                                        paymentData.enterAmount?.let { put("orderAmount", it) }
                                        paymentData.firstname?.let { put("customerName", it) }
                                        paymentData.email?.let { put("customerEmail", it) }
                                        paymentData.notifyUrl?.let { put("notifyUrl", it) }
                                        paymentData.phone?.let { put("customerPhone", it) }
                                        paymentData.orderCurrency?.let { put("orderCurrency", it) }
                                        put("orderNote", "Transaction for Lumora app")
                                    }
                                    // A null mode stops this branch with a generic error alert
                                    // instead of reaching doPayment.
                                    if (credit.paymentModes == null) {
                                        showAlerter(getString(R.string.something_went_wrong))
                                        adapter?.setMPaymentsClickListener(this@PaymentsActivity)
                                        return
                                    }
                                    when (credit.paymentModes) {
                                        PaymentMode.UPI_OPTION -> {
                                            val sdkConfig = CFPaymentService.getCFPaymentServiceInstance()
                                            // Here the title carries a UPI app package name. It is
                                            // passed as the preferred client when present; the one
                                            // package string compared next selects gPayPayment,
                                            // and any other title, null included, uses upiPayment.
                                            if (credit.paymentModes?.title != null) {
                                                sdkConfig.selectUpiClient(credit.paymentModes?.title)
                                            }
                                            if (credit.paymentModes?.title == "com.google.android.apps.nbu.paisa.user")
                                                sdkConfig.gPayPayment(this@PaymentsActivity, parameters, paymentData.hash, "PROD")
                                            else
                                                sdkConfig.upiPayment(this@PaymentsActivity, parameters, paymentData.hash, "PROD")
                                            adapter?.setMPaymentsClickListener(this@PaymentsActivity)
                                            return
                                        }
                                        // This mode and PAYU below each return early, like UPI
                                        // above, so the default doPayment call is skipped.
                                        PaymentMode.PAYTM -> {
                                            mPaymentViewModel.startPaytmPayment(paymentData, this@PaymentsActivity)
                                            adapter?.setMPaymentsClickListener(this@PaymentsActivity)
                                            return
                                        }
                                        PaymentMode.PAYU -> {
                                            PayuPaymentsActivity.launch(this@PaymentsActivity, paymentData)
                                            adapter?.setMPaymentsClickListener(this@PaymentsActivity)
                                            return
                                        }
                                        // Wallet modes set paymentOption to "wallet" and
                                        // paymentCode to the mode's id as text, then fall through
                                        // to doPayment; for example, PHONE_PE sends PHONE_PE.id as
                                        // a string.
                                        PaymentMode.PHONE_PE, PaymentMode.FREECHARGE, PaymentMode.MOBIKWIK -> {
                                            parameters["paymentOption"] = "wallet"
                                            parameters["paymentCode"] = credit.paymentModes?.id.toString()
                                        }
                                        // Bank modes do the same with "nb". MORE_BANKS,
                                        // MORE_WALLETS, CARDS and any other mode hit the empty
                                        // else and reach doPayment with no paymentOption.
                                        PaymentMode.HDFC_BANK, PaymentMode.STATE_BANK_OF_INDIA, PaymentMode.ICICI, PaymentMode.AXIS, PaymentMode.KOTAK -> {
                                            parameters["paymentOption"] = "nb"
                                            parameters["paymentCode"] = credit.paymentModes?.id.toString()
                                        }
                                        else -> {}
                                    }
                                    // Default checkout for every CASHFREE mode not returned above,
                                    // carrying whatever options the mode switch added to
                                    // parameters.
                                    val sdkConfig = CFPaymentService.getCFPaymentServiceInstance()
                                    sdkConfig.setOrientation(0)
                                    sdkConfig.doPayment(this@PaymentsActivity, parameters, paymentData.hash, "PROD", "#ffffff", "#000000", true)
                                }
                                else -> {}
                            }
                            // Reached after PAYU, PAYTM and the default CASHFREE checkout, so taps
                            // work again once the external flow has started.
                            adapter?.setMPaymentsClickListener(this@PaymentsActivity)
                        }
                    }
                }
            }
        }

    }

    /**
     * Every launcher starts this screen for a result with request code 204 and passes the amount
     * as the "amount" extra read in onCreate; start, startForAmount and startPayment only
     * delegate.
     */
    companion object {
        fun launch(context: Activity, amount: String) {
            val intent = Intent(context, PaymentsActivity::class.java)
            intent.putExtra("amount", amount)
            context.startActivityForResult(intent, 204)
        }

        fun launchFromFragment(context: Fragment, amount: String) {
            val intent = Intent(context.requireContext(), PaymentsActivity::class.java)
            intent.putExtra("amount", amount)
            context.startActivityForResult(intent, 204)
        }

        fun start(context: Activity, amount: String) = launch(context, amount)

        fun startForAmount(context: Activity, amount: String) = launch(context, amount)

        fun startPayment(context: Fragment, amount: String) = launchFromFragment(context, amount)


        /**
         * Builds the grid's section list. A logged-out user gets only a login prompt. Otherwise
         * sections follow a fixed order: Recents when any history entry resolves, Wallets, Upi
         * when any installed client loads, Card Payment and NetBanking.
         */
        private fun createPaymentItems(mPreferences: FantasyPreferences, context: FPActivity): ArrayList<AbstractFlexibleItem<*>> {

            val list = arrayListOf<AbstractFlexibleItem<*>>()

            if (mPreferences.isLoggedOut()) {
                list.add(LoginPromptItem(57))
                return list
            }

            val upiItems = arrayListOf<AbstractFlexibleItem<*>>()
            // Each package the SDK lists is looked up in the PackageManager; one that throws, for
            // example because it is not installed, is logged and skipped so the rest of the list
            // still builds.
            val upiClients = CFPaymentService.getCFPaymentServiceInstance().getUpiClients(context)
            upiClients.forEach {
                try {
                    val upiItem = loadUpiApp(context, it)
                    if (upiItem != null) upiItems.add(upiItem)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            val history = mPreferences.recentPaymentModes
            if (!history.isNullOrEmpty()) {
                val recentlyUsed = arrayListOf<AbstractFlexibleItem<*>>()
                // History entries are resolved in stored order. A string that is a listed UPI
                // client becomes an app item; any other goes through findPaymentMode, and a "More"
                // mode is dropped.
                history.forEach { id ->
                    if (upiClients.contains(id)) {
                        // As in the loop above, an entry that fails to load here is skipped.
                        try {
                            val upiItem = loadUpiApp(context, id)
                            if (upiItem != null) recentlyUsed.add(upiItem)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        PaymentMode.findPaymentMode(id)?.let { paymentMode ->
                            if (paymentMode.title != "More") recentlyUsed.add(PaymentModeItem(paymentMode))
                        }
                    }
                }
                if (recentlyUsed.isNotEmpty()) list.add(PaymentHeaderItem("Recents", R.drawable.ic_access_time, recentlyUsed))
            }

            list.add(PaymentHeaderItem("Wallets", R.drawable.ic_digital_wallet, createWalletItems()))

            if (upiItems.isNotEmpty())
                list.add(PaymentHeaderItem("Upi", R.drawable.ic_withdrawal, upiItems))

            val cardItems = arrayListOf<AbstractFlexibleItem<*>>()
            cardItems.add(OtherPaymentItem(PaymentMode.CARDS))
            list.add(PaymentHeaderItem("Card Payment", R.drawable.ic_credit_card, cardItems))
            list.add(PaymentHeaderItem("NetBanking", R.drawable.ic_bank, createNetBankingItems()))

            return list
        }

        private fun loadUpiApp(context: Context, id: String?): UpiAppItem? {
            // Returns null for a null id; a package the PackageManager cannot find throws, and
            // both callers catch that.
            id ?: return null
            val packageInfo = context.packageManager.getApplicationInfo(id, PackageManager.GET_META_DATA)
            val icon = packageInfo.loadIcon(context.packageManager)
            val name = packageInfo.loadLabel(context.packageManager).toString()
            return UpiAppItem(icon, name, id)
        }

        /**
         * Net banking section in fixed order; the first five have a bank-code branch in the
         * observer, while MORE_BANKS reaches doPayment without one.
         */
        private fun createNetBankingItems(): ArrayList<AbstractFlexibleItem<*>> {
            val items = arrayListOf<AbstractFlexibleItem<*>>()
            items.add(PaymentModeItem(PaymentMode.HDFC_BANK))
            items.add(PaymentModeItem(PaymentMode.STATE_BANK_OF_INDIA))
            items.add(PaymentModeItem(PaymentMode.ICICI))
            items.add(PaymentModeItem(PaymentMode.AXIS))
            items.add(PaymentModeItem(PaymentMode.KOTAK))
            items.add(PaymentModeItem(PaymentMode.MORE_BANKS))
            return items
        }

        /**
         * PAYTM and PAYU in this list start their own gateways when tapped; the other four go
         * through CASHFREE.
         */
        private fun createWalletItems(): ArrayList<AbstractFlexibleItem<*>> {
            val items = arrayListOf<AbstractFlexibleItem<*>>()
            items.add(PaymentModeItem(PaymentMode.PAYTM))
            items.add(PaymentModeItem(PaymentMode.PHONE_PE))
            items.add(PaymentModeItem(PaymentMode.PAYU))
            items.add(PaymentModeItem(PaymentMode.FREECHARGE))
            items.add(PaymentModeItem(PaymentMode.MOBIKWIK))
            items.add(PaymentModeItem(PaymentMode.MORE_WALLETS))
            return items
        }
    }
}
