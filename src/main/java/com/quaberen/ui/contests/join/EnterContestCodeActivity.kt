/*
 * Lets the user type an invite code for one contest and has the contests view model redeem it.
 * Submit checks the field and asks the view model to redeem the code. The observer on
 * redeemCodeResource then controls the progress indicator. On success the trimmed code goes back
 * to the caller with RESULT_OK and the screen closes. On failure the resource's message is shown.
 * A missing contest id closes the screen before anything is observed.
 */
package com.quaberen.ui.contests.join

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.data.Resource
import com.quaberen.models.FPModel
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.showProgress
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.FPTextView
import timber.log.Timber

class EnterContestCodeActivity : FPMvvmActivity() {

    companion object {
        /**
         * Builds the start intent. The three keys written here are the ones onCreate reads back,
         * and a null inviteCode leaves the code field empty.
         */
        fun newIntent(context: Activity, contestId: Int, inviteCode: String?, isFromIndex: Boolean): Intent {
            val intent = Intent(context, EnterContestCodeActivity::class.java)
            intent.putExtra("contest_id", contestId)
            intent.putExtra("invite_code", inviteCode)
            intent.putExtra("is_from_index", isFromIndex)
            return intent
        }
    }

    lateinit var mContestsViewModel: ContestsViewModel
    private var contestId: Int? = null
    private var inviteCode: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_enter_contest_code
    }

    override fun getScreenName(): String {
        return "Enter Contest Code"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(ViewIds.enterContestCodeToolbar)
        setToolbar(toolbar, "", true)

        mContestsViewModel = ViewModelProvider(this, mViewModelFactory).get(ContestsViewModel::class.java)

        // getInt returns -1 when the key is absent, and the whole chain is null when the intent
        // has no extras. Both cases finish the screen below.
        contestId = intent?.extras?.getInt("contest_id", -1)
        inviteCode = intent?.extras?.getString("invite_code", null)

        val isFromIndex = intent?.extras?.getBoolean("is_from_index", false) ?: false

        if (contestId == null || contestId == -1) {
            finish()
            return
        }
        if (inviteCode != null) {
            findViewById<AppCompatEditText>(ViewIds.editTextContestCode).setText(inviteCode)
        }

        // Registered before the submit button is wired, so the result of a redeem started from
        // that button reaches this observer. Null resources are skipped.
        mContestsViewModel.redeemCodeResource.observe(this, Observer<Resource<FPModel>> {
            if (it != null) {
                if (it.isLoading()) {
                    showProgress(true)
                } else {
                    showProgress(false)
                    if (it.isSuccess()) {
                        // On success the code is read again from the field and returned under the
                        // invite_code key, which is the same key newIntent uses for input.
                        val s = findViewById<AppCompatEditText>(ViewIds.editTextContestCode).text.toString().trim()
                        val intent = Intent()
                        intent.putExtra("invite_code", s)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else {
                        // A failure with no message shows nothing. The progress indicator has
                        // already been hidden above.
                        it.message?.let { message -> showSnackBar(message) }
                    }
                }
            }
        })

        findViewById<FPTextView>(ViewIds.textViewSubmit).setOnClickListener {
            KeyboardUtils.hideKeyboard(this@EnterContestCodeActivity)
            val text = findViewById<AppCompatEditText>(ViewIds.editTextContestCode).text.toString().trim()

            // The text was trimmed first, so a blank or spaces-only entry counts as empty and
            // never reaches the view model.
            if (text.isEmpty()) {
                showSnackBar(getString(R.string.enter_valid_code))
                return@setOnClickListener
            }
            // The redeem runs inside ResourceUtils.runAction with 62 and no extra data, so the
            // view model call happens only when that block runs. contestId is copied to a local
            // first so the null check holds for the call.
            ResourceUtils.runAction(this@EnterContestCodeActivity, 62, null) {
                val id = contestId
                Timber.e("-> $id")
                if (id != null) {
                    mContestsViewModel.redeemCode(id, text)
                }
            }
        }

    }
}
