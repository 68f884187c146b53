/*
 * Collects a name, PAN number, date of birth and a photo, checks them, and submits them as one
 * multipart form through WalletViewModel.addPanDetails. onCreate sets up text watchers that clear
 * each field's error, click handlers for the image picker, date picker and submit button, and an
 * observer on panDetailsMessage. The picked image Uri comes back through onActivityResult and is
 * kept in panImageUri until submission. A successful result shows the returned text in a snackbar
 * and finishes with RESULT_OK once it is dismissed; a failure shows the message and leaves the
 * form open for editing.
 */
package com.quaberen.ui.payments.withdraw

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.payment.WalletViewModel
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.animation.DateFormatter
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.animation.ValidationUtils
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs.ProgressDialogHelper
import com.quaberen.utils.imagepicker.ImagePickerActivity
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.google.android.material.datepicker.MaterialDatePicker
import kotlinx.android.synthetic.main.activity_add_pan_details.*
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class AddPanDetailsActivity : FPMvvmActivity() {

    private lateinit var paymentViewModel: WalletViewModel
    /**
     * Set only by an image picker result and cleared by the remove button or an IOException; while
     * it is null, validateAndSubmit refuses to send the form.
     */
    private var panImageUri: Uri? = null

    override fun getScreenName(): String {
        return "Add PAN Details"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_pan_details
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar(toolbar, getString(R.string.verify_pan_card))

        // The ViewModel has to exist before the observer is attached at the end of onCreate and
        // before any click can reach validateAndSubmit.
        paymentViewModel = ViewModelProvider(this, mViewModelFactory).get(WalletViewModel::class.java)

        // Each watcher clears only its own field's error, so the user sees that message disappear
        // as soon as they edit that field; errors come back only when validateAndSubmit runs
        // again.
        editTextName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                textViewNameError.text = null
                ViewUtils.hide(textViewNameError)
            }
        })

        editTextPanCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                textViewPanError.text = null
                ViewUtils.hide(textViewPanError)
            }
        })

        editTextDob.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                textViewDobError.text = null
                ViewUtils.hide(textViewDobError)
            }
        })

        btnSelectFile.setOnClickListener {
            ImagePickerActivity.launchFromActivity(this, false, requestCode = REQUEST_IMAGE)
        }

        imageViewRemove.setOnClickListener {
            ViewUtils.hide(imageViewRemove)
            panImageUri = null
            textViewFileName.text = getString(R.string.no_file_chosen)
        }

        // The chosen date is written with setText, which also fires the DOB watcher above and
        // clears its error.
        editTextDob.setOnClickListener {
            showDatePicker()
        }

        btnVerify.setOnClickListener {
            validateAndSubmit()
        }

        // The activity is the lifecycle owner here, and onDestroy also removes this observer
        // explicitly.
        paymentViewModel.panDetailsMessage.observe(this, panResultObserver)
    }

    /**
     * As a property initializer it is built when the activity is constructed, so it already exists
     * when onCreate observes it. A loading state shows the progress dialog and any other state
     * hides it. Success with non-null data then shows a snackbar, while success with null data
     * only hides the dialog.
     */
    private val panResultObserver = Observer { resource: Resource<String>? ->
        resource?.run {
            if (isLoading()) {
                ProgressDialogHelper.setLoading(this@AddPanDetailsActivity, true)
            } else {
                ProgressDialogHelper.setLoading(this@AddPanDetailsActivity, false)
                if (isSuccess()) {
                    data?.let {
                        SnackbarHelper.showSnackbarWithCallback(
                            findViewById<View>(android.R.id.content),
                            it,
                            object : SnackbarHelper.SnackbarCallback {
                                override fun onDismissed(event: Int) {
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            },
                            -1
                        )
                    }
                } else {
                    message?.let { showSnackBar(it) }
                }
            }
        }
    }

    private fun showDatePicker() {
        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTheme(R.style.PickerDialogTheme)
        builder.setTitleText(getString(R.string.select_dob))
        val materialDatePicker = builder.build()
        // selection is the millisecond value MaterialDatePicker returns for the picked day, which
        // is turned into text like 1990-05-07 in yyyy-MM-dd form.
        materialDatePicker.addOnPositiveButtonClickListener { selection ->
            val dateString = DateFormatter.formatDate(selection, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
            editTextDob.setText(dateString)
        }
        materialDatePicker.show(supportFragmentManager, materialDatePicker.tag)
    }

    private fun validateAndSubmit() {
        // If hiding the keyboard throws, the exception is caught so validation still runs.
        try {
            KeyboardUtils.hideKeyboard(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The checks do not return early, so every failing field shows its error in the same pass;
        // for example, an empty name and a malformed PAN both show their messages at once.
        var valid = true
        val name = editTextName.text.toString().trim()
        val pan = editTextPanCard.text.toString().trim()
        val dob = editTextDob.text.toString().trim()

        if (name.isEmpty()) {
            textViewNameError.text = getString(R.string.name_required)
            ViewUtils.show(textViewNameError)
            valid = false
        }
        if (pan.isEmpty()) {
            textViewPanError.text = getString(R.string.pan_card_required)
            ViewUtils.show(textViewPanError)
            valid = false
        } else if (!ValidationUtils.isValidPan(pan)) {
            textViewPanError.text = getString(R.string.pan_number_not_valid)
            ViewUtils.show(textViewPanError)
            valid = false
        }
        if (dob.isEmpty()) {
            textViewDobError.text = getString(R.string.date_of_birth_required)
            ViewUtils.show(textViewDobError)
            valid = false
        }
        // A missing photo returns at once, but only after the name, PAN and DOB checks have
        // already run, so their errors appear together with the photo error.
        if (panImageUri == null) {
            textViewImageError.text = getString(R.string.pan_photo_required)
            ViewUtils.show(textViewImageError)
            return
        }
        if (!valid) {
            return
        }

        // The form part names full_name, pancard_no, dob and pancard_photo are the keys sent with
        // the request; addFile gets this activity along with the Uri.
        val mapBuilder = MultipartBodyMap()
        mapBuilder.addText("full_name", name)
        mapBuilder.addText("pancard_no", pan)
        mapBuilder.addText("dob", dob)
        mapBuilder.addFile("pancard_photo", panImageUri, this)
        paymentViewModel.addPanDetails(mapBuilder)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes leave the current photo unchanged, and so does a
        // result with no Uri under the "path" extra.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<Uri>("path")?.let { uri ->
                try {
                    panImageUri = uri
                    if (panImageUri != null) {
                        ViewUtils.show(imageViewRemove)
                        textViewFileName.text = panImageUri?.let { ResourceUtils.getFileName(it, this@AddPanDetailsActivity) }
                    } else {
                        ViewUtils.hide(imageViewRemove)
                        textViewFileName.text = getString(R.string.no_file_chosen)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    panImageUri = null
                    ViewUtils.hide(imageViewRemove)
                    textViewFileName.text = getString(R.string.no_file_chosen)
                }
            }
        }
    }

    override fun onDestroy() {
        // Removing the observer can throw; the exception is caught so that super.onDestroy still
        // runs.
        try {
            paymentViewModel.panDetailsMessage.removeObserver(panResultObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * onActivityResult checks this code to recognise the image picker result.
         */
        private const val REQUEST_IMAGE = 100
    }
}
