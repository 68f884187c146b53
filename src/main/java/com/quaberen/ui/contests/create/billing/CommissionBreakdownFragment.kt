/*
 * Shows a breakdown of entry fees, contest size, total collected, prize, earnings and platform
 * fees for the contest being created. All values are read once, when the base class's setupView
 * hook runs, from the current values of the CreateContestViewModel LiveData. The view model is
 * scoped to the navigation_create_contest back stack entry, so it is shared with the other screens
 * of that graph. The screen that opened this dialog decides whether the platform fee row is shown,
 * which note is displayed and which profit figure counts as earnings.
 */
package com.quaberen.ui.contests.create.billing

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController
import com.quaberen.R
import com.quaberen.ui.contests.create.CreateContestViewModel
import com.quaberen.ui.contests.create.models.AuctionContestStructure
import com.quaberen.ui.contests.create.models.ChampionshipContestStructure
import com.quaberen.ui.contests.create.models.PubgContestStructure
import com.quaberen.ui.contests.create.models.SingleMatchContestStructure
import com.quaberen.utils.commons.FPDialogFragment
import com.quaberen.utils.ui.formatAmount
import com.quaberen.utils.ui.formatAmountString
import com.quaberen.utils.ui.show
import com.quaberen.utils.ui.toDecimalString
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_commission_breakdown.*

class CommissionBreakdownFragment : FPDialogFragment() {

    // Set by injection in onAttach, and it must be set before viewModelLazy is first read.
    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory
    // Lazy, because the nav controller can only be found once the fragment is attached. It fails
    // if the navigation_create_contest graph is not on the back stack.
    private val backStackEntry: NavBackStackEntry by lazy {
        findNavController()
                .getBackStackEntry(R.id.navigation_create_contest)
    }
    // Nothing is created here. Both the store and the factory are resolved on the first access to
    // value.
    private val viewModelLazy: Lazy<CreateContestViewModel> = createViewModelLazy(
            CreateContestViewModel::class,
            { backStackEntry.viewModelStore }, { mViewModelFactory })

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here, so the factory is ready before setupView asks for the view model.
        AndroidSupportInjection.inject(this)
    }

    @SuppressLint("SetTextI18n")
    override fun setupView(view: View) {
        // With no context nothing is filled in, and the layout's default texts remain.
        context?.let {
            // This takes a snapshot instead of observing, so later changes to the structure do not
            // update the dialog. A null structure, or a type not matched below, leaves the fee
            // fields untouched.
            getCreateContestViewModel().getContestStructureLiveData().value?.let { contestStructure ->
                when (contestStructure) {
                    is SingleMatchContestStructure -> {
                        textViewEntryFees.text = it.formatAmount(contestStructure.entryFees)
                        textViewPlayers.text = contestStructure.contestSize.toString()
                        // The total is the fee times the number of players, so a fee of 50 with 10
                        // players shows 500.
                        textViewTotalAmount.text = it.formatAmount(contestStructure.entryFees * contestStructure.contestSize)
                    }
                    is ChampionshipContestStructure -> {
                        textViewEntryFees.text = it.formatAmount(contestStructure.entryFees)
                        textViewPlayers.text = contestStructure.contestSize.toString()
                        textViewTotalAmount.text = it.formatAmount(contestStructure.entryFees * contestStructure.contestSize)
                    }
                    is AuctionContestStructure -> {
                        textViewEntryFees.text = it.formatAmount(contestStructure.entryFees)
                        textViewPlayers.text = contestStructure.contestSize.toString()
                        textViewTotalAmount.text = it.formatAmount(contestStructure.entryFees * contestStructure.contestSize)
                    }
                    is PubgContestStructure -> {
                        textViewEntryFees.text = it.formatAmount(contestStructure.entryFees)
                        textViewPlayers.text = contestStructure.contestSize.toString()
                        textViewTotalAmount.text = it.formatAmount(contestStructure.entryFees * contestStructure.contestSize)
                    }
                }
                // The platform fee row is hidden when opened from the prize structure screen
                val showCustomFee: Boolean = findNavController().previousBackStackEntry?.destination?.id != R.id.prizeStructureFragment
                wrapperPlatformFees.show(showCustomFee)
                // A null commission leaves the note at its layout text.
                getCreateContestViewModel().getCommissionLiveData().value?.let { fees ->
                    textViewNote.text =
                            if (showCustomFee)
                                // The other branch formats the commission into the hint. This only
                                // happens when the dialog was opened from the prize structure
                                // screen.
                                getString(R.string.commission_hint)
                            else
                                getString(R.string.commission_breakdown_hint, fees.toDecimalString())
                }
                // A null amount structure leaves prize, earnings and fees unset.
                getCreateContestViewModel().getAmountStructureLiveData().value?.let { amountStructure ->
                    textViewPrize.text = it.formatAmountString(amountStructure.prizeAmount.toDecimalString())
                    // profitAmount is used when the fee row is visible, and originalProfit when it
                    // is hidden. Both get a trailing asterisk.
                    textViewEarnings.text =
                            if (showCustomFee)
                                "${it.formatAmountString(amountStructure.profitAmount.toDecimalString())}*"
                            else
                                "${it.formatAmountString(amountStructure.originalProfit.toDecimalString())}*"
                    // Platform fees are filled in even when their row is hidden.
                    textViewPlatformFees.text = "${it.formatAmountString(amountStructure.platformFees.toDecimalString())}*"
                }
            }
        }
    }

    // The first call creates or fetches the view model from the back stack entry's store.
    private fun getCreateContestViewModel(): CreateContestViewModel {
        return viewModelLazy.value
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_commission_breakdown
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
