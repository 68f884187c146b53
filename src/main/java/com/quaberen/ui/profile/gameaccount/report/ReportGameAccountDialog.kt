/*
 * Lets the user report a game account. newInstance stores the account in the arguments, and
 * setupView closes the dialog if it can't be read back. Otherwise setupView fills the name and ID
 * lines, links labels to checkboxes and observes updateLiveData. Submit passes the form as a
 * string map to updateProfile, and the observer then shows progress, a success message that closes
 * the dialog, or the error text.
 */
package com.quaberen.ui.profile.gameaccount.report

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.models.User
import com.quaberen.ui.profile.ProfileViewModel
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.commons.toggleProgressDialog
import com.google.gson.Gson
import kotlinx.android.synthetic.main.dialog_report_game_account.*

class ReportGameAccountDialog : FPMvvmDialogFragment() {

    // Kept in the arguments as JSON by newInstance, so a dialog recreated by the system still has
    // it; without it setupView dismisses the dialog.
    private val gameAccount: User.GameAccount?
        get() = arguments?.getString("game_account")?.let { Gson().fromJson(it, User.GameAccount::class.java) }
    // This is assigned in setupView only after the account check. The observer and submit listener
    // are wired after that, so they never see it unassigned.
    private lateinit var mUserViewModel: ProfileViewModel

    companion object {
        fun newInstance(gameAccount: User.GameAccount): ReportGameAccountDialog {
            val reportGameAccountDialog = ReportGameAccountDialog()
            // The getter parses this JSON again on every read, so each access yields a new object.
            reportGameAccountDialog.arguments = Bundle().apply { putString("game_account", Gson().toJson(gameAccount)) }
            return reportGameAccountDialog
        }
    }

    // Tapping a label flips its checkbox. Bugs, cheating and abuse each have two labels, while the
    // other reason has one.
    private fun setupReasonToggles() {
        fpTextViewOtherReason.setOnClickListener {
            checkboxOther.isChecked = !checkboxOther.isChecked
        }

        fpTextViewBugs.setOnClickListener {
            checkboxBugs.isChecked = !checkboxBugs.isChecked
        }

        fpTextViewBugsHeader.setOnClickListener {
            checkboxBugs.isChecked = !checkboxBugs.isChecked
        }

        fpTextViewPlugin.setOnClickListener {
            checkboxCheating.isChecked = !checkboxCheating.isChecked
        }

        fpTextViewPluginHeader.setOnClickListener {
            checkboxCheating.isChecked = !checkboxCheating.isChecked
        }

        fpTextViewAbuse.setOnClickListener {
            checkboxVerbalAbuse.isChecked = !checkboxVerbalAbuse.isChecked
        }

        fpTextViewAbuseHeader.setOnClickListener {
            checkboxVerbalAbuse.isChecked = !checkboxVerbalAbuse.isChecked
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_report_game_account
    }

    @SuppressLint("SetTextI18n")
    override fun setupView(view: View) {
        if (gameAccount == null) {
            dismiss()
            return
        }

        // Scoped to this dialog, so the view model and its LiveData last only as long as the
        // dialog does.
        mUserViewModel = ViewModelProvider(this, mViewModelFactory)[ProfileViewModel::class.java]

        textViewInGameName.text = getString(R.string.in_game_name) + " : " + gameAccount?.inGameName
        textViewCharId.text = getString(R.string.pubg_char_id) + " : " + gameAccount?.characterId

        setupReasonToggles()

        // The dialog is the lifecycle owner, so updates stop once it is destroyed. Progress is
        // toggled only when the host activity is an FPActivity.
        mUserViewModel.updateLiveData.observe(this, Observer {
            if (it != null) {
                if (it.isLoading()) {
                    if (activity is FPActivity) toggleProgressDialog(activity as FPActivity, true)
                } else {
                    if (activity is FPActivity) toggleProgressDialog(activity as FPActivity, false)

                    if (it.isSuccess()) {
                        // dismiss runs from the snackbar's dismissal callback, so the confirmation
                        // is seen before the dialog closes.
                        SnackbarHelper.showMessage(frameLayoutContainer, getString(R.string.game_account_reported), object : SnackbarHelper.SnackbarCallback {
                            override fun onDismissed(code: Int) {
                                dismiss()
                            }
                        }, -1)
                    } else {
                        SnackbarHelper.showError(frameLayoutContainer, it.message)
                    }
                }
            }
        })

        buttonSubmit.setOnClickListener {
            val map = HashMap<String, String>()

            map["reportable_type"] = "GameAccount"

            // Optional fields are trimmed and added only when text remains, so blank input sends
            // no key at all.
            editTextOtherReason.text.toString().trim().let {
                if (it.isNotEmpty()) {
                    map["other_reason"] = it
                }
            }

            editTextLinkOfProof.text.toString().trim().let {
                if (it.isNotEmpty()) {
                    map["proof_link"] = it
                }
            }

            // Labels are joined in a fixed order with commas and no spaces, whatever order they
            // were ticked in. For example, abuse plus other gives "<abuse text>,<other text>".
            // With nothing ticked, reason is still sent as an empty string. The labels are string
            // resources, so they follow the device language.
            val sb = StringBuilder()
            if (checkboxVerbalAbuse.isChecked) {
                if (sb.isNotEmpty()) sb.append(",")
                sb.append(getString(R.string.verbal_abuse))
            }
            if (checkboxBugs.isChecked) {
                if (sb.isNotEmpty()) sb.append(",")
                sb.append(getString(R.string.exploiting_bugs))
            }
            if (checkboxCheating.isChecked) {
                if (sb.isNotEmpty()) sb.append(",")
                sb.append(getString(R.string.cheating_using_plugins))
            }
            if (checkboxOther.isChecked) {
                if (sb.isNotEmpty()) sb.append(",")
                sb.append(getString(R.string.other_reason))
            }
            val reasons = sb.toString()
            map["reason"] = reasons

            map["reportable_id"] = gameAccount?.id.toString()

            activity?.let { KeyboardUtils.hideKeyboard(it) }
            mUserViewModel.updateProfile(map)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
