/*
 * Shows the billing breakdown for a contest being created and sends the creation request.
 * onViewCreated shows a progress row, asks the view model to load billing for the contest type
 * from the navigation arguments, and rebuilds the list each time billingModel emits. The create
 * button and an OK activity result both call requestBilling, and its outcome arrives through
 * joinResult. That observer navigates on success, shows a snackbar on errors, or opens the
 * add-funds dialog, whose entered amount starts a payment. Both view model values are cleared when
 * the view is destroyed.
 */
package com.quaberen.ui.contests.create.billing

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.models.FPModel
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.join.dialogs.AddFundsDialog
import com.quaberen.ui.payments.payment.PaymentsActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.HtmlUtils
import com.quaberen.utils.commons.DividerItem
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPDialog
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ContestBillingFragment : BaseCreateContestFragment(), OnItemClickListener, AddFundsDialog.AddFundsListener {

    /**
     * Registered as a listener in onViewCreated; clicks come back through onItemClick(), which always
     * returns false.
     */
    private val adapter = FPAdapter(null, this)
    /**
     * Holds the last billing model that had no message, so the header click with id 102 can read
     * its buy-pass URL after the list is built; it is null until the first such load.
     */
    private var latestModel: FPModel? = null

    private val args: ContestBillingFragmentArgs by navArgs()

    /**
     * Passes the balance, charges and add amount from the join response to the dialog. It
     * registers this fragment so that onAmountEntered receives the chosen amount.
     */
    private fun showJoinContestDialog(model: FPModel) {
        val addFundsDialog = AddFundsDialog.newInstance()
        addFundsDialog.setListener(this)
        addFundsDialog.setAmounts(model.currentBalance, model.charges, model.addAmount)
        addFundsDialog.show(childFragmentManager, "JoinContestActivity")
    }

    /**
     * Shows the progress dialog before the request, so it stays up until joinResult reports a
     * state other than loading, which hides it.
     */
    private fun requestBilling() {
        progressDialog(true)
        viewModel.joinContest(args.contestType)
    }

    /**
     * Dispatches on the clicked item's type. Only the info view of a charge row whose info is
     * non-null opens a dialog, and header rows act on the ids assigned when the list is built.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        when (val item = adapter.getItem(position)) {
            is BillingChargeItem -> {
                when (view.id) {
                    R.id.textViewInfo -> item.info?.run {
                        FPDialog.Builder()
                            .setMessage(HtmlUtils.fromHtml(infoHtml))
                            .setTitle(title).show(requireContext())
                    }
                }
            }
            is BillingHeaderItem -> {
                when (item.headerId) {
                    101 -> { // 101 - Show Dialog Commission details.
                        findNavController().navigate(ContestBillingDirections.actionDialogCommission())
                    }
                    102 -> { // 102 - Open the Buy Creator Plus Pass link.
                        latestModel?.buyCreatorPassUrl?.run {
                            DeepLinkDispatchActivity.launcher.launch(requireContext(), this)
                        }
                    }
                }
            }
        }
        return false
    }

    override fun onAmountEntered(amount: Int) {
        // The amount is passed as its decimal string, so 250 becomes "250".
        PaymentsActivity.startPayment(this, amount.toString())
    }

    override fun getLayoutId(): Int = R.layout.fragment_contest_create_billing

    override fun getScreenName(): String = "Create Contest Billing"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result with request code 204 sends the billing request again; any other code,
        // or a non-OK result, is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                204 -> {
                    requestBilling()
                }
            }
        }
    }

    override fun onDestroyView() {
        // LiveData replays its last value to a new observer. Clearing both here stops a recreated
        // view from rebuilding from a stale model or acting again on an old join result, such as
        // navigating away at once. The observers skip these nulls.
        viewModel.joinResult.value = null
        viewModel.billingModel.value = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated() {
        // Placeholder progress row, shown until the first billing model replaces the data set.
        val mEmptyStateItem = ProgressItem()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = FadeItemAnimator()
            adapter = this@ContestBillingFragment.adapter
        }
        adapter.addItem(mEmptyStateItem)
        adapter.addListener(this)
        viewModel.loadBilling(args.contestType)
        viewModel.billingModel.observe(viewLifecycleOwner, {
            // Null is the cleared state set in onDestroyView.
            if (it == null) {
                return@observe
            }
            // A message from the model replaces the whole list with a single empty-state row and
            // leaves latestModel unchanged.
            it.message?.run {
                adapter.updateDataSet(listOf(EmptyStateItem(this)))
                return@observe
            }
            latestModel = it
            val list = mutableListOf<AbstractFlexibleItem<*>>()
            // The prize header appears only when amountStructure already holds a value. Profit is
            // red when negative and green otherwise, so a profit of -50 shows red while 0 shows
            // green.
            viewModel.amountStructure.value?.run {
                val spanStyle: SpanStyle = if (profitAmount < 0) {
                    SpanStyle().apply { color = ResourceUtils.getColor(this@ContestBillingFragment, R.color.text_red) }
                } else {
                    SpanStyle().apply { color = ResourceUtils.getColor(this@ContestBillingFragment, R.color.text_green) }
                }
                val titleText = SpannableBuilder()
                titleText.append(ResourceUtils.formatCurrency(requireContext(), ResourceUtils.formatAmount(prizeAmount)))
                    .append(" | ")
                    .appendStyled(ResourceUtils.formatCurrency(requireContext(), ResourceUtils.formatAmount(profitAmount)), spanStyle)
                // Header id 101 here and 102 below are the ids that onItemClick switches on.
                list.add(BillingHeaderItem(101, getString(R.string.prize_and_earnings), titleText.build(), R.drawable.ic_gift))
            }
            if (it.showBuyCreatorPass) {
                list.add(BillingHeaderItem(102, getString(R.string.do_not_pay_creation_charges), getString(R.string.buy_creators_plus_pass), R.drawable.ic_rupees))
            }
            list.add(BillingChargeItem())
            list.add(
                BillingChargeItem(
                    SpannableBuilder().appendStyled(getString(R.string.billing_details), SpanStyle().apply {
                        color = ResourceUtils.getColor(this@ContestBillingFragment, R.color.primary_text)
                    }).build()
                )
            )
            list.add(DividerItem())
            // Each charge's label and HTML value are tinted with Color.parseColor of the charge
            // colour, which throws IllegalArgumentException for a string it cannot parse. Every
            // charge row is followed by a divider.
            it.allCharges?.forEach { charge ->
                list.add(
                    BillingChargeItem(
                        SpannableBuilder().appendStyled(charge.text.toString(), SpanStyle().apply {
                            color = Color.parseColor(charge.color)
                        }).build(),
                        SpannableBuilder().appendStyled("${HtmlUtils.fromHtml(charge.valueHtml)}", SpanStyle().apply {
                            color = Color.parseColor(charge.color)
                        }).build()
                        , charge.info
                    )
                )
                list.add(DividerItem())
            }
            // The total row is bold at 1.2 times the normal size. Its value is also copied into
            // the total text view, which sits outside the list.
            it.totalCharges?.let { charge ->
                list.add(
                    BillingChargeItem(
                        SpannableBuilder().appendStyled(charge.text.toString(), SpanStyle().apply {
                            color = ResourceUtils.getColor(this@ContestBillingFragment, R.color.primary_text)
                            fontStyle = SpanStyle.FontStyle.BOLD
                            textScale = 1.2f
                        }).build(),
                        SpannableBuilder().appendStyled("${HtmlUtils.fromHtml(charge.valueHtml)}", SpanStyle().apply {
                            color = ResourceUtils.getColor(this@ContestBillingFragment, R.color.primary_text)
                            fontStyle = SpanStyle.FontStyle.BOLD
                            textScale = 1.2f
                        }).build()
                    )
                )
                requireView().findViewById<AppCompatTextView>(R.id.textViewTotalAmount).text = HtmlUtils.fromHtml(charge.valueHtml)
            }
            // The saving row and the row before it are added only when saving text is present.
            it.savingTextHtml?.let { savingText ->
                list.add(BillingChargeItem())
                list.add(SaveBillingItem(savingText))
            }
            list.add(BillingChargeItem())
            list.add(
                BillingChargeItem(
                    SpannableBuilder().appendStyled(getString(R.string.contest_creation_fee_not_refundable), SpanStyle().apply {
                        color = ResourceUtils.getColor(this@ContestBillingFragment, R.color.secondary_text)
                    }).build()
                )
            )
            // Each emission replaces the whole data set, so a repeated load rebuilds the list
            // instead of appending to it.
            adapter.updateDataSet(list.toList())
        })
        viewModel.joinResult.observe(viewLifecycleOwner, {
            if (it == null) {
                return@observe
            }
            when {
                it.isLoading -> progressDialog(true)
                it.isSuccess -> {
                    progressDialog(false)
                    it.data?.run {
                        when {
                            // A created contest takes priority over any popup. A popup status not
                            // matched below also navigates to the created screen, while data with
                            // neither a contest nor a popup leaves the user on this screen.
                            contest != null -> {
                                findNavController().navigate(ContestBillingDirections.actionContestCreated(args.contestType))
                            }
                            popup != null -> {
                                when (popup) {
                                    ContestsViewModel.JoinStatus.ALREADY_JOINED.status -> {
                                        message?.run { showSnackBar(this) }
                                    }
                                    ContestsViewModel.JoinStatus.ADD_FUNDS.status -> {
                                        // Opens the add-funds dialog with the amounts from this
                                        // join response.
                                        showJoinContestDialog(this)
                                    }
                                    ContestsViewModel.JoinStatus.ERROR.status -> {
                                        message?.run { showSnackBar(this) }
                                    }
                                    else -> findNavController().navigate(ContestBillingDirections.actionContestCreated(args.contestType))
                                }
                            }
                        }
                    }
                }
                else -> {
                    progressDialog(false)
                    it.message?.run { showSnackBar(this) }
                }
            }
        })
        // The create button sends the same request as an OK activity result with code 204.
        requireView().findViewById<MaterialButton>(R.id.btnCreate).setOnClickListener {
            requestBilling()
        }
    }
}
