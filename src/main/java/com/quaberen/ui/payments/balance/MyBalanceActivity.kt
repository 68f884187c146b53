/*
 * Shows the wallet balances of the logged-in user, or a login prompt when no one is logged in.
 * onCreate sets up the WalletViewModel, observes its user LiveData and then calls
 * updateLoginState. That method switches between the login and content wrappers and asks the view
 * model to load balances. Loaded data comes back through the observer into showBalances. The load
 * is requested again when AddCashActivity returns RESULT_OK and whenever the base class reports a
 * change in login state.
 */
package com.quaberen.ui.payments.balance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.data.Resource
import com.quaberen.models.LoginState
import com.quaberen.models.User
import com.quaberen.payment.WalletViewModel
import com.quaberen.ui.payments.add.AddCashActivity
import com.quaberen.ui.payments.passbook.PassbookActivity
import com.quaberen.ui.payments.passbook.filter.PassbookType
import com.quaberen.ui.payments.withdraw.WithdrawActivity
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.ui.scratchcards.ScratchCardsActivity
import com.quaberen.utils.commons.FPDialog
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.deeplink.DeepLinkHandler
import com.quaberen.utils.ui.formatAmount
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.show
import com.quaberen.utils.widgets.FPTextView
import com.google.android.material.button.MaterialButton

class MyBalanceActivity : FPMvvmActivity() {

    override fun getLayoutId() = R.layout.activity_my_balance

    override fun getScreenName() = "My Balance"

    /**
     * Assigned at the start of onCreate. The observer and updateLoginState both read it, so they
     * must run after that assignment.
     */
    private lateinit var mPaymentViewModel: WalletViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mPaymentViewModel = ViewModelProvider(this, mViewModelFactory).get(WalletViewModel::class.java)
        setToolbar(findViewById<Toolbar>(ViewIds.toolbar), getString(R.string.my_balance), true)
        mPaymentViewModel.userLiveData.observe(this, Observer<Resource<User>> { userResource ->
            userResource ?: return@Observer
            if (userResource.isLoading()) {
                showProgress(true)
            } else {
                showProgress(false)
                if (userResource.isSuccess()) {
                    showBalances(userResource.data)
                } else if (userResource.message != null) {
                    showSnackBar(userResource.message)
                }
            }
        })
        setupClickListeners()
        updateLoginState()
        // Login starts with request code 43, which onActivityResult does not check. The content
        // appears after login through onLoginStateChanged.
        findViewById<MaterialButton>(ViewIds.buttonLogin).setOnClickListener { LoginActivity.startForResult(this@MyBalanceActivity, 43) }
    }

    private fun updateLoginState() {
        // Only the logged-in branch requests a load. Logging out just hides the content wrapper
        // and leaves its texts as they were.
        if (mPreferences.isLoggedIn()) {
            mPaymentViewModel.loadBalances()
            hide(findViewById<ConstraintLayout>(ViewIds.wrapperLogin))
            show(findViewById<NestedScrollView>(ViewIds.wrapperContent))
        } else {
            show(findViewById<ConstraintLayout>(ViewIds.wrapperLogin))
            hide(findViewById<NestedScrollView>(ViewIds.wrapperContent))
        }
    }

    private fun setupClickListeners() {
        // Each transaction link opens the passbook filtered to the matching PassbookType.
        findViewById<FPTextView>(ViewIds.textViewUnusedTransactions).setOnClickListener { PassbookActivity.start(this, PassbookType.UNUSED) }
        findViewById<FPTextView>(ViewIds.textViewWinningTransactions).setOnClickListener { PassbookActivity.start(this, PassbookType.WINNING) }
        findViewById<FPTextView>(ViewIds.textViewCoinTransactions).setOnClickListener { PassbookActivity.start(this, PassbookType.COINS) }
        findViewById<MaterialButton>(ViewIds.buttonAddCash).setOnClickListener { AddCashActivity.start(this) }
        findViewById<MaterialButton>(ViewIds.buttonScratchCards).setOnClickListener { ScratchCardsActivity.start(this) }
        findViewById<FPTextView>(ViewIds.textViewUnusedInfo).setOnClickListener {
            // Both info links open a cancellable dialog with a title, a message and only a close
            // button.
            val dialog = FPDialog.Builder()
                .setTitle(getString(R.string.unused_balance))
                .setMessage(getString(R.string.funds_used_to_enter_leagues))
                .setNegative(getString(R.string.close))
                .isCancellable(true)
                .show()
            showFPDialog(dialog)
        }
        findViewById<FPTextView>(ViewIds.textViewWinningInfo).setOnClickListener {
            val dialog = FPDialog.Builder()
                .setTitle(getString(R.string.winning_balance))
                .setMessage(getString(R.string.funds_used_to_enter_leagues_or_redemption))
                .setNegative(getString(R.string.close))
                .isCancellable(true)
                .show()
            showFPDialog(dialog)
        }
        // The help button sends a fixed URI through DeepLinkHandler instead of opening it
        // directly.
        findViewById<MaterialButton>(ViewIds.buttonScratchCardsHelp).setOnClickListener { DeepLinkHandler.handle(this, Uri.parse("https://www.sportsapp.example/scratch-cards/help?app=1")) }
        findViewById<MaterialButton>(ViewIds.buttonWithdraw).setOnClickListener { WithdrawActivity.start(this) }
    }

    private fun showBalances(user: User?) {
        // Money balances are set only when non-null, so a null value keeps the previous text. Coin
        // and reward fields are always overwritten.
        user ?: return
        user.currentBalance?.let {
            findViewById<FPTextView>(ViewIds.textViewBalance).text = formatAmount(this, it)
        }
        user.unusedBalance?.let {
            findViewById<FPTextView>(ViewIds.textViewUnusedAmount).text = formatAmount(this, it)
        }
        user.winningBalance?.let {
            findViewById<FPTextView>(ViewIds.textViewWinningAmount).text = formatAmount(this, it)
        }
        // Coin counts go through the coins_ format string, while the reward balance is shown as
        // its raw toString.
        findViewById<FPTextView>(ViewIds.textViewCoinBalance).text = getString(R.string.coins_, user.coinBalance)
        findViewById<FPTextView>(ViewIds.textViewRewardBalanceRewards).text = user.totalRewardBalance.toString()
        findViewById<FPTextView>(ViewIds.textViewCoinsRewards).text = getString(R.string.coins_, user.totalRewardCoins)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 205 is the code AddCashActivity.start uses, so a successful add-cash flow reloads the
        // balances here.
        if (requestCode == 205) {
            if (resultCode == Activity.RESULT_OK) {
                updateLoginState()
            }
        }
    }

    override fun onLoginStateChanged(loginState: LoginState) {
        // Re-runs the check so that logging in loads balances and logging out shows the prompt.
        super.onLoginStateChanged(loginState)
        updateLoginState()
    }

    companion object {
        fun start(context: Context) {
            // Started without asking for a result, so this screen returns nothing to its caller.
            val intent = Intent(context, MyBalanceActivity::class.java)
            context.startActivity(intent)
        }
    }
}
