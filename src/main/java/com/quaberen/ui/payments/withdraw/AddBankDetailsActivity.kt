/*
 * Collects bank account details and a passbook photo, checks them on screen and sends them as one
 * multipart request through WalletViewModel. Each field's TextWatcher hides that field's error as
 * soon as the user edits it, and validateAndSubmit sets the errors again on the next submit. The
 * photo comes from ImagePickerActivity under request code 100, and onActivityResult keeps its Uri
 * in passbookPhotoUri, which the remove button clears. Observing bankDetailsMessage drives the
 * loading dialog, and on success a snackbar closes the screen with RESULT_OK once it is dismissed.
 */
package com.quaberen.ui.payments.withdraw

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.payment.WalletViewModel
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs.ProgressDialogHelper
import com.quaberen.utils.imagepicker.ImagePickerActivity
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.show
import kotlinx.android.synthetic.main.acitivity_add_bank_details.*
import java.io.IOException

class AddBankDetailsActivity : FPMvvmActivity() {

    /**
     * Uri of the chosen passbook photo. Null means no photo is chosen, and validateAndSubmit then
     * refuses to submit.
     */
    private var passbookPhotoUri: Uri? = null
    /**
     * Assigned in onCreate. onDestroy wraps its access in a try because of this lateinit.
     */
    private lateinit var mPaymentViewModel: WalletViewModel

    override fun getLayoutId(): Int {
        return R.layout.acitivity_add_bank_details
    }

    override fun getScreenName(): String {
        return "Add Bank Details"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbar(toolbar, getString(R.string.link_bank_account))

        // Must be assigned before the observer is registered at the end of onCreate and before any
        // click can reach validateAndSubmit.
        mPaymentViewModel = ViewModelProvider(this, mViewModelFactory).get(WalletViewModel::class.java)

        // Setup text watchers to clear errors
        editTextAccountNumber.addTextChangedListener(object : TextWatcher {
            // Clearing on every edit keeps the error hidden until the next submit decides again.
            override fun afterTextChanged(s: Editable?) {
                textViewAccountNumberError.text = null
                textViewAccountNumberError.hide()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        editTextReAccountNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textViewReAccountNumberError.text = null
                textViewReAccountNumberError.hide()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        editTextIfscCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textViewIfscError.text = null
                textViewIfscError.hide()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        editTextAccountHolderName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textViewAccountNameError.text = null
                textViewAccountNameError.hide()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        editTextBankName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                textViewBankNameError.text = null
                textViewBankNameError.hide()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        // Select passbook photo
        btnChoosePhoto.setOnClickListener {
            // Request code 100 must match the check in onActivityResult, or the picked photo is
            // ignored.
            ImagePickerActivity.launchFromActivity(this, false, requestCode = 100)
        }

        // Remove passbook photo
        imageViewRemove.setOnClickListener {
            imageViewRemove.hide()
            // Clearing the Uri makes the next submit fail the photo check until a new photo is
            // picked.
            passbookPhotoUri = null
            textViewFileName.text = getString(R.string.no_file_chosen)
        }

        // Submit
        btnSubmit.setOnClickListener {
            validateAndSubmit()
        }

        // Observe result
        mPaymentViewModel.bankDetailsMessage.observe(this, resultObserver)
    }

    private fun validateAndSubmit() {
        // A failure to hide the keyboard is only logged, so validation still runs.
        try {
            KeyboardUtils.hideKeyboard(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Values are trimmed, so surrounding spaces count toward no length check or comparison.
        val accountNumber = editTextAccountNumber.text.toString().trim()
        val reAccountNumber = editTextReAccountNumber.text.toString().trim()
        val ifscCode = editTextIfscCode.text.toString().trim()
        val accountHolderName = editTextAccountHolderName.text.toString().trim()
        val bankName = editTextBankName.text.toString().trim()
        val bankAddress = editTextBankAddress.text.toString().trim()
        val photoUri = passbookPhotoUri

        // Errors are gathered rather than returned at once, so every field shows its message in
        // one pass.
        var error = false

        // Validate account number
        if (accountNumber.isEmpty()) {
            textViewAccountNumberError.text = getString(R.string.account_number_required)
            textViewAccountNumberError.show()
            error = true
        }
        // An empty string also fails this check, so for empty input the length message replaces
        // the required message. For example, "12345" shows only the length message.
        if (accountNumber.length < 10) {
            textViewAccountNumberError.text = getString(R.string.account_number_length_validation)
            textViewAccountNumberError.show()
            error = true
        }

        // Validate re-account number
        if (reAccountNumber.isEmpty()) {
            textViewReAccountNumberError.text = getString(R.string.re_account_number_required)
            textViewReAccountNumberError.show()
            error = true
        }
        if (reAccountNumber.length < 10) {
            textViewReAccountNumberError.text = getString(R.string.re_account_number_length_validation)
            textViewReAccountNumberError.show()
            error = true
        }
        // Runs after the length checks and overwrites their text. For example, "1234567890" and
        // "1234567891" pass both length checks but end with the matching message.
        if (accountNumber != reAccountNumber) {
            textViewReAccountNumberError.text = getString(R.string.account_number_matching_validation)
            textViewReAccountNumberError.show()
            error = true
        }

        // Validate IFSC Code
        if (ifscCode.isEmpty()) {
            textViewIfscError.text = getString(R.string.ifsc_code_required)
            textViewIfscError.show()
            error = true
        }
        // Fewer than 6 characters after trimming fails. Empty input again ends with this message.
        if (ifscCode.length < 6) {
            textViewIfscError.text = getString(R.string.ifsc_code_length_validation)
            textViewIfscError.show()
            error = true
        }

        // Validate Account Holder Name
        if (accountHolderName.isEmpty()) {
            textViewAccountNameError.text = getString(R.string.account_name_required)
            textViewAccountNameError.show()
            error = true
        }
        // Needs at least 8 characters after trimming. Inner spaces count toward the length.
        if (accountHolderName.length < 8) {
            textViewAccountNameError.text = getString(R.string.account_name_length_validation)
            textViewAccountNameError.show()
            error = true
        }

        // Validate Bank Name
        if (bankName.isEmpty()) {
            textViewBankNameError.text = getString(R.string.bank_name_required)
            textViewBankNameError.show()
            error = true
        }
        // Needs at least 3 characters. For example, "AB" fails and "ABC" passes.
        if (bankName.length < 3) {
            textViewBankNameError.text = getString(R.string.bank_name_length_validation)
            textViewBankNameError.show()
            error = true
        }

        // Validate Passbook Photo
        if (photoUri == null) {
            textViewImageError.text = getString(R.string.passbook_photo_required)
            textViewImageError.show()
            return
        }

        // Reached only with a photo chosen. Any single failed field check stops the request here.
        if (error) return

        // Submit
        val multipartBodyMap = MultipartBodyMap()
        multipartBodyMap.addText("account_no", accountNumber)
        multipartBodyMap.addText("account_no_confirmation", reAccountNumber)
        multipartBodyMap.addText("account_holder_name", accountHolderName)
        multipartBodyMap.addText("ifsc_code", ifscCode)
        multipartBodyMap.addText("bank_name", bankName)
        multipartBodyMap.addText("bank_address", bankAddress)
        // Passes this activity as the context for reading the photo Uri.
        multipartBodyMap.addFile("passbook_photo", photoUri, this)
        // The outcome arrives asynchronously through bankDetailsMessage and resultObserver.
        mPaymentViewModel.addBankDetails(multipartBodyMap)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes fall through. A cancelled pick or missing data leaves any earlier
        // photo in place.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The "path" extra must be the key under which ImagePickerActivity returns the
                // Uri.
                val uri = data.getParcelableExtra<Uri>("path")
                if (uri != null) {
                    try {
                        passbookPhotoUri = uri
                        if (passbookPhotoUri != null) {
                            imageViewRemove.show()
                            // Shows the picked file's name, not its full Uri, next to the remove
                            // button.
                            textViewFileName.text = passbookPhotoUri?.let { ResourceUtils.getFileName(it, this) }
                        } else {
                            imageViewRemove.hide()
                            textViewFileName.text = getString(R.string.no_file_chosen)
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                        passbookPhotoUri = null
                        imageViewRemove.hide()
                        textViewFileName.text = getString(R.string.no_file_chosen)
                    }
                }
            }
        }
    }

    // Result observer
    private val resultObserver = object : Observer<Resource<String>> {
        // A null resource is ignored and leaves the dialog as it was.
        override fun onChanged(resource: Resource<String>?) {
            resource?.run {
                // Loading shows the dialog and returns, so it stays up until a later state
                // arrives.
                if (isLoading()) {
                    ProgressDialogHelper.show(this@AddBankDetailsActivity, true)
                    return
                }
                // Every non-loading state hides the dialog before success or error is handled.
                ProgressDialogHelper.show(this@AddBankDetailsActivity, false)
                if (isSuccess()) {
                    val data = getData()
                    if (data != null) {
                        // Closing the screen is tied to the snackbar's dismissal, so the caller
                        // gets RESULT_OK only after the message goes away. With null success data
                        // nothing is shown and the screen stays open.
                        SnackbarHelper.showSnackbarWithCallback(findViewById(android.R.id.content), data, object : SnackbarHelper.SnackbarCallback {
                            override fun onDismissed(event: Int) {
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }, -1)
                    }
                } else {
                    val error = getMessage()
                    // A null error message shows nothing, though the dialog is already hidden.
                    if (error != null) showSnackBar(error)
                }
            }
        }
    }

    override fun onDestroy() {
        try {
            // The try catches the lateinit access failing when onCreate never assigned the
            // ViewModel.
            mPaymentViewModel.bankDetailsMessage.removeObserver(resultObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
