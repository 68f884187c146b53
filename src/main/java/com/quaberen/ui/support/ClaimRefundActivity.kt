/*
 * Lets a user claim a refund for the contest named by the String "id" extra. It loads claim info
 * through SupportViewModel and fills a list of refund reasons and a spinner of refundable users,
 * then submits the chosen pair as a form. Every reason tap, spinner change or text edit runs
 * updateClaimButton, which keeps the claim button and the free-text field in step with the current
 * choices. modelLiveData reports the submission: it shows a progress dialog while loading and
 * opens RefundStatusActivity on success.
 */
package com.quaberen.ui.support

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaberen.R
import com.quaberen.models.Contest
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils

import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener

import kotlinx.android.synthetic.main.activity_claim_refund.*

import java.util.HashMap
import timber.log.Timber

class ClaimRefundActivity : FPMvvmActivity(), OnItemClickListener, AdapterView.OnItemSelectedListener, TextWatcher {
    private lateinit var mSupportViewModel: SupportViewModel
    private var refundId: String? = null
    /**
     * Adapter position of the last tapped refund reason, or NO_POSITION until one is tapped; both
     * updateClaimButton and the claim click need it set.
     */
    private var selectedPosition = RecyclerView.NO_POSITION

    private val adapter = FPAdapter(null, this)

    override fun getLayoutId(): Int =
        R.layout.activity_claim_refund

    override fun getScreenName(): String =
        "Contest Claim Refund"

    /**
     * Only RefundReasonItem rows react. The tapped row's selection is toggled, and both it and the
     * previously stored row are redrawn so the old highlight can change. The new position is then
     * stored and the button state rechecked. Always returns false.
     */
    override fun onItemClick(view: View, position: Int): Boolean {
        if (adapter.getItem(position) is RefundReasonItem) {
            adapter.toggleSelection(position)
            adapter.notifyItemChanged(position)
            adapter.notifyItemChanged(selectedPosition)
            selectedPosition = position
            updateClaimButton()
        }
        return false
    }

    private fun loadClaimInfo() {
        refundId?.let {
            mSupportViewModel.loadContest(it)
        }
    }

    /**
     * The button is enabled only when the spinner is past its placeholder at index 0 and a reason
     * row is selected. For example, user at index 2 with reason 999 and an empty field stays
     * disabled, and typing one character enables it.
     */
    private fun updateClaimButton() {
        val selectedItemPosition = spinnerUsers.selectedItemPosition
        val item = adapter.getItem(selectedPosition)
        when {
            selectedItemPosition == 0 || selectedPosition == RecyclerView.NO_POSITION -> ViewUtils.enable(buttonClaimRefund, false)
            // Reason 999 needs a typed explanation before a claim can be sent
            item is RefundReasonItem && item.reason.id == 999 -> {
                if (editTextRefundReason.text.isNullOrEmpty()) {
                    ViewUtils.enable(buttonClaimRefund, false)
                } else {
                    ViewUtils.enable(buttonClaimRefund, true)
                }
            }
            else -> ViewUtils.enable(buttonClaimRefund, true)
        }
        if (item is RefundReasonItem && item.reason.id == 999) {
            ViewUtils.show(editTextRefundReason)
        } else {
            ViewUtils.hide(editTextRefundReason)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSupportViewModel = ViewModelProvider(this, mViewModelFactory).get(SupportViewModel::class.java)
        setToolbar(toolbar, getString(R.string.claim_refund), true)
        // start() stores the Int id as a String, so it is read back as one; without it there is
        // nothing to load and the screen closes.
        refundId = intent.extras?.getString("id", null)
        if (refundId == null) {
            finish()
            return
        }
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.mode = 1
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        // Loading emissions are skipped; a message becomes an EmptyStateItem row, and reasons go
        // through addOrUpdateItem.
        mSupportViewModel.contestLiveData.observe(this, Observer { response ->
            response ?: return@Observer
            if (response.isLoading) return@Observer
            if (!response.isLoading) {
                response.message?.let {
                    adapter.addItem(EmptyStateItem(it))
                }
            }
            response.data?.helpAndSupport?.claimRefunds?.let { claimRefunds ->
                claimRefunds.refundReasons?.let {
                    for (reason in it) {
                        adapter.addOrUpdateItem(RefundReasonItem(reason))
                    }
                }
                claimRefunds.refundableItems?.let {
                    val list = it.toMutableList()
                    // The placeholder with id 0 makes spinner index 0 mean that no user is chosen,
                    // which is why the button logic and the click guard reject index 0.
                    list.add(0, Contest.RefundableItems(0, getString(R.string.select_user_for_refund)))
                    // This local ArrayAdapter feeds the spinner and shadows the reason adapter
                    // field only inside this block.
                    val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, list)
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinnerUsers.onItemSelectedListener = this
                    spinnerUsers.adapter = adapter
                    spinnerUsers.setSelection(0, true)
                }
            }
        })
        editTextRefundReason.addTextChangedListener(this)
        // Runs before any data arrives; with no reason selected, the button starts disabled and
        // the text field hidden.
        updateClaimButton()
        loadClaimInfo()
        buttonClaimRefund.setOnClickListener {
            if (spinnerUsers.selectedItemPosition == 0) return@setOnClickListener
            if (selectedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Example for user id 42 and reason 999 with typed text: refundable_id=42,
            // refundable_type=ContestMember, selected_reason_id=999, other_reason=the text.
            // other_reason is added whenever the field holds text, whichever reason is selected.
            val form = HashMap<String, String>()
            if (!editTextRefundReason.text.isNullOrEmpty()) {
                form["other_reason"] = editTextRefundReason.text.toString()
            }
            (spinnerUsers.adapter.getItem(spinnerUsers.selectedItemPosition) as? Contest.RefundableItems)?.let {
                Timber.e(it.id.toString())
                form["refundable_id"] = it.id.toString()
            }
            form["refundable_type"] = "ContestMember"
            (adapter.getItem(selectedPosition) as? RefundReasonItem)?.let {
                Timber.e(it.reason.id.toString())
                form["selected_reason_id"] = it.reason.id.toString()
            }
            mSupportViewModel.submitForm(form)
        }
        viewStatusButton.setOnClickListener {
            refundId?.let { id ->
                RefundStatusActivity.start(this, id)
            }
        }
        // On success, the status screen opens for the same id; on failure, the message is shown if
        // there is one.
        mSupportViewModel.modelLiveData.observe(this, Observer { response ->
            response ?: return@Observer
            if (response.isLoading) {
                ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(this, true)
            } else {
                ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(this, false)
                if (response.isSuccess) {
                    refundId?.let { id ->
                        RefundStatusActivity.start(this, id)
                    }
                } else {
                    response.message?.let {
                        showSnackBar(it)
                    }
                }
            }
        })
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Position 0 is the placeholder and is drawn in the secondary text color. The view may be null
     * or not a TextView, hence the optional cast.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (position == 0) {
            (view as? TextView)?.setTextColor(ResourceUtils.getColor(this, R.color.secondary_text))
        } else {
            (view as? TextView)?.setTextColor(ResourceUtils.getColor(this, R.color.primary_text))
        }
        updateClaimButton()
    }

    /**
     * Each keystroke rechecks the typed-text requirement for reason 999.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        updateClaimButton()
    }

    companion object {
        /**
         * Passes the id as a String extra under "id" to match what onCreate reads; launch only
         * forwards here.
         */
        fun start(context: Activity, id: Int) {
            val intent = Intent(context, ClaimRefundActivity::class.java)
            intent.putExtra("id", id.toString())
            context.startActivity(intent)
        }

        fun launch(context: Activity, id: Int) = start(context, id)
    }
}
