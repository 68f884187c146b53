/*
 * Lets the user pick one of the creation packs loaded by CreateContestViewModel and buy access
 * with it. The requirement LiveData fills the pack list, preselects the first pack and builds the
 * setup cost and help texts. Row clicks change the selection, and selectedPosition links that
 * selection to the continue button. The button sends the chosen pack id to createContest.
 * joinResult then drives a progress dialog, a success snackbar that closes the screen with
 * RESULT_OK, or the add-funds dialog. After a top-up, a successful return with request code 204
 * makes a second purchase attempt for the same pack.
 */
package com.quaberen.ui.contests.create.pubgaccess

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.models.FPModel
import com.quaberen.models.User
import com.quaberen.ui.contests.create.CreateContestViewModel
import com.quaberen.ui.contests.join.dialogs.AddFundsDialog
import com.quaberen.ui.payments.payment.PaymentsActivity
import com.quaberen.utils.DrawableUtils
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPDialog
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs.ProgressDialogHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener

/**
 * Screen where a user picks a creation pack and pays its setup cost; implements
 * OnItemClickListener so the adapter routes item clicks to onItemClick().
 */
class PubgContestCreatorAccessActivity : FPMvvmActivity(), OnItemClickListener, AddFundsDialog.AddFundsListener {

    companion object Launcher {
        /**
         * A null context is tolerated: nothing is started.
         */
        fun start(context: Context?) {
            // The elvis return exits before an Intent is built when context is null, so the caller
            // gets no error and no screen.
            val intent = Intent(context ?: return, PubgContestCreatorAccessActivity::class.java)
            context?.startActivity(intent)
        }
    }

    private lateinit var mCreateContestViewModel: CreateContestViewModel
    /**
     * Passing the activity as the listener is what lets row clicks, including taps on the
     * learn-more view, arrive in onItemClick.
     */
    private val adapter = FPAdapter(null, this)
    /**
     * Index of the pack row that is currently selected. It starts at 0 to match the first pack,
     * which the requirement observer selects automatically, and proceedWithSelectedPack reads it
     * to pick the pack id.
     */
    private var selectedPosition: Int = 0
    /**
     * Cached from the latest requirement emission so that onItemClick can build the learn-more
     * dialog from its readMore list later on.
     */
    private var creationRequirement: User.PubgCreationRequirement? = null

    override fun getLayoutId(): Int = R.layout.activity_pubg_contest_creator_access

    override fun getScreenName(): String = "Pubg Contest Creator Access"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setToolbar(toolbar, getString(R.string.pubg_contest_access), true)
        mCreateContestViewModel = ViewModelProvider(this, mViewModelFactory).get(CreateContestViewModel::class.java)
        // A LinkMovementMethod is needed so the clickable email and WhatsApp spans built in
        // showHelpText respond to taps.
        findViewById<FPTextView>(R.id.textViewHelp).movementMethod = LinkMovementMethod()
        findViewById<FPRecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<FPRecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        findViewById<FPRecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.mode = 1
        // Each emission pushes every pack through addOrUpdateItem. Only index 0 is selected and
        // has its cost shown. If packs is null, the list stays unchanged but the help text is
        // still rebuilt.
        mCreateContestViewModel.requirement.observe(this, Observer {
            if (it == null) return@Observer
            creationRequirement = it
            it.packs?.forEachIndexed { index, packs ->
                adapter.addOrUpdateItem(PubgPackItem(packs))
                if (index == 0) {
                    showSetupCost(packs)
                    adapter.toggleSelection(index)
                    adapter.notifyItemChanged(index)
                    selectedPosition = index
                }
            }
            showHelpText(it)
        })
        // The observer above is attached first, so the result of this load is delivered to it.
        mCreateContestViewModel.loadRequirement()
        findViewById<MaterialButton>(R.id.buttonContinue).setOnClickListener {
            proceedWithSelectedPack()
        }
        mCreateContestViewModel.joinResult.observe(this, Observer {
            if (it == null) return@Observer
            // While loading, only the progress dialog is shown. Every later state hides it again
            // before it is handled.
            if (it.isLoading) {
                ProgressDialogHelper.toggleLoading(this, true)
                return@Observer
            }
            ProgressDialogHelper.toggleLoading(this, false)
            if (it.isSuccess) {
                val result = it.data ?: return@Observer
                if (result.success) {
                    // The screen closes only after the snackbar is dismissed, so the user sees the
                    // message before RESULT_OK is returned.
                    SnackbarHelper.showSnackbarWithCallback(findViewById(android.R.id.content), result.message, object : SnackbarHelper.SnackbarCallback {
                        override fun onDismissed(event: Int) {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }, -1)
                } else {
                    // A popup value of null, or one that matches neither status, leaves the screen
                    // unchanged.
                    when (result.popup) {
                        null -> return@Observer
                        ContestsViewModel.JoinStatus.ALREADY_JOINED.status -> showSnackBar(result.message!!)
                        ContestsViewModel.JoinStatus.ADD_FUNDS.status -> showAddFunds(result)
                    }
                }
            } else {
                val errorMessage = it.message
                if (errorMessage != null) {
                    showSnackBar(errorMessage)
                }
            }
        })
    }

    private fun proceedWithSelectedPack() {
        // The click does nothing unless the row at selectedPosition is a pack item, for example
        // while no packs have loaded yet.
        if (adapter.getItem(selectedPosition) is PubgPackItem) {
            val item: PubgPackItem = adapter.getItem(selectedPosition) as PubgPackItem
            mCreateContestViewModel.createContest(item.pack.id)
        }
    }

    private fun showSetupCost(pack: User.Packs) {
        // For example, a setupCost of 500 with a setupCostOffer of 350 gives a saving of 150. The
        // offer is shown bold at 1.2x size, followed by the underlined original price at 0.8x and
        // a green "you save 150" line. If the offer is higher than the cost, the saving comes out
        // negative.
        val saveAmount = pack.setupCost - pack.setupCostOffer
        val text = SpannableBuilder()
        text.append(ResourceUtils.formatAmount(this, pack.setupCostOffer), SpanStyle().apply {
            fontStyle = SpanStyle.FontStyle.BOLD
            relativeSize = 1.2f
        })
        text.append(" ")
        text.append(ResourceUtils.formatAmount(this, pack.setupCost), SpanStyle().apply {
            color = ResourceUtils.getColor(this@PubgContestCreatorAccessActivity, R.color.secondary_text)
            relativeSize = 0.8f
            underline()
        })
        text.appendLine()
        text.append("you save ${ResourceUtils.formatAmount(this, saveAmount)}", SpanStyle().apply {
            color = ResourceUtils.getColor(this@PubgContestCreatorAccessActivity, R.color.text_green)
            relativeSize = 0.8f
        })
        findViewById<FPTextView>(R.id.textViewSetupCost).text = text.build()
    }

    /**
     * Builds a clickable email address that opens an email with the requirement's subject line,
     * then an "Or" line, then the contact number in bold. A trailing icon span opens WhatsApp with
     * whatsappContactNumber and whatsappText, which can differ from the number displayed.
     */
    private fun showHelpText(creationRequirement: User.PubgCreationRequirement) {
        val textView = findViewById<FPTextView>(R.id.textViewHelp)
        val spanBuilder = SpannableBuilder()
        spanBuilder.append(getString(R.string.for_any_help_contact))
        spanBuilder.append(creationRequirement.contactEmail, SpanStyle().apply {
            fontStyle = SpanStyle.FontStyle.BOLD
            color = ResourceUtils.getColor(this@PubgContestCreatorAccessActivity, R.color.text_white)
            setClickListener(object : SpanStyle.ClickListener {
                override fun onClick() {
                    DrawableUtils.sendEmail(this@PubgContestCreatorAccessActivity, creationRequirement.contactEmail, creationRequirement.subjectLine)
                }
            })
        })
        spanBuilder.appendLine()
        spanBuilder.append("Or")
        spanBuilder.appendLine()
        spanBuilder.append("Whatsapp On ")
        spanBuilder.append(creationRequirement.contactNumber, SpanStyle().apply {
            fontStyle = SpanStyle.FontStyle.BOLD
        })
        spanBuilder.append(" ")
        spanBuilder.appendStyle(SpanStyle().apply {
            setDrawable(getDrawable(R.drawable.ic_whatsapp)!!)
            setClickListener(object : SpanStyle.ClickListener {
                override fun onClick() {
                    DrawableUtils.openWhatsApp(this@PubgContestCreatorAccessActivity, creationRequirement.whatsappContactNumber, creationRequirement.whatsappText)
                }
            })
        })
        textView.text = spanBuilder.build()
    }

    private fun showAddFunds(result: FPModel) {
        val dialog = AddFundsDialog.newInstance()
        dialog.setListener(this)
        // The dialog receives the current balance and the amount from the failed join, and its
        // result comes back through onAmountEntered.
        dialog.setAmounts(result.currentBalance, result.amount)
        dialog.show(supportFragmentManager, "JoinContestActivity")
    }

    // Item click on a pack: "learn more" opens a dialog, anything else selects the pack
    override fun onItemClick(view: View, position: Int): Boolean {
        // Clicks on rows that are not PubgPackItem are ignored. The method always returns false.
        val item = adapter.getItem(position)
        if (item is PubgPackItem) {
            if (view.id == R.id.textViewLearnMore) {
                val builder = SpannableBuilder()
                val padding = resources.getDimensionPixelOffset(R.dimen.space_medium)
                val margin = resources.getDimensionPixelOffset(R.dimen.space_medium)
                // When no requirement has been loaded yet, or readMore is null, the dialog opens
                // with an empty message.
                creationRequirement?.readMore?.forEach {
                    builder.appendItem(it, SpanStyle().apply {
                        setPadding(padding, margin)
                    })
                }
                val dialog = FPDialog.Builder()
                    .isCancellable(true)
                    .requestMode(1)
                    .setMessage(builder.build())
                    .setTitle(getString(R.string.learn_more))
                    .show()
                showFPDialog(dialog)
            } else {
                // Both the new row and the old row are refreshed so the old highlight is cleared.
                // selectedPosition is updated only after the old index has been used.
                adapter.toggleSelection(position)
                adapter.notifyItemChanged(position)
                adapter.notifyItemChanged(selectedPosition)
                selectedPosition = position
                showSetupCost(item.pack)
            }
        }
        return false
    }

    override fun onAmountEntered(amount: Int) {
        // The entered amount is passed to the payments screen as a string.
        PaymentsActivity.start(this, amount.toString())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 204 retries the purchase, using whichever
        // pack is still selected.
        if (resultCode == Activity.RESULT_OK && requestCode == 204) {
            proceedWithSelectedPack()
        }
    }
}
