/*
 * Fills a form with the signed-in user's details, lets the user pick a new picture, and sends
 * every field back as one multipart update through ProfileViewModel. Two LiveData streams drive
 * it. The user stream fills the form. The update stream closes the screen with RESULT_OK on
 * success, or shows the error and keeps what was entered. imageUri links the picker result,
 * showUser and save: once a picture is picked, it stays in the preview and goes out as a file
 * part. The user load starts only after both observers and the click handlers are in place.
 */
package com.quaberen.ui.profile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.models.User
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.imagepicker.ImagePickerActivity
import com.quaberen.utils.ui.loadImage

/**
 * Screen where the signed-in user changes the picture, name, username, email, date of birth and
 * "about me"; a save sends them as one multipart update and hands RESULT_OK back to the profile.
 */
class EditProfileActivity : FPMvvmActivity() {
    private lateinit var profileViewModel: ProfileViewModel
    /**
     * Null until the picker returns a picture; while null, save sends text parts only and showUser
     * shows the server's picture.
     */
    private var imageUri: Uri? = null

    override fun getLayoutId(): Int = R.layout.activity_edit_profile

    override fun getScreenName(): String = "Edit Profile"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        profileViewModel = ViewModelProvider(this, mViewModelFactory).get(ProfileViewModel::class.java)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.edit_profile), true)
        profileViewModel.getUserLiveData().observe(this, Observer { resource ->
            when (resource?.status) {
                Resource.Status.SUCCESS -> {
                    progressDialog(false, null)
                    resource.data?.let { showUser(it) }
                }
                Resource.Status.ERROR -> {
                    progressDialog(false, null)
                    showSnackBar(resource.message ?: getString(R.string.something_went_wrong))
                }
                else -> progressDialog(true, null)
            }
        })
        profileViewModel.getVerifiedLiveDataProperty().observe(this, Observer { resource ->
            when (resource?.status) {
                Resource.Status.SUCCESS -> {
                    progressDialog(false, null)
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                Resource.Status.ERROR -> {
                    progressDialog(false, null)
                    showSnackBar(resource.message ?: getString(R.string.something_went_wrong))
                }
                else -> progressDialog(true, null)
            }
        })
        findViewById<android.view.View>(R.id.imageViewUser).setOnClickListener {
            // The picked picture comes back in onActivityResult under REQUEST_IMAGE.
            ImagePickerActivity.launchFromActivity(this, false, false, 1, 1, REQUEST_IMAGE)
        }
        findViewById<android.view.View>(R.id.buttonSave).setOnClickListener { save() }
        profileViewModel.loadCurrentUser()
    }

    private fun showUser(user: User) {
        findViewById<EditText>(R.id.editTextFullName).setText(user.fullName)
        findViewById<EditText>(R.id.editTextUsername).setText(user.username)
        findViewById<EditText>(R.id.editTextEmail).setText(user.email)
        findViewById<EditText>(R.id.editTextDob).setText(user.dob)
        findViewById<EditText>(R.id.editTextAboutMe).setText(user.aboutMe)
        // A reload after a pick must not replace the preview of the new, unsaved picture with the
        // server's one.
        if (imageUri == null) {
            loadImage(findViewById(R.id.imageViewUser), user.image)
        }
    }

    private fun save() {
        // The part names are the user's fields as the server names them.
        val map = MultipartBodyMap()
        // Every text field is sent, trimmed, whether changed or not, and an empty field goes out
        // as an empty part; e.g. "  Sam " is sent as "Sam".
        map.addText("full_name", findViewById<EditText>(R.id.editTextFullName).text.toString().trim())
        map.addText("username", findViewById<EditText>(R.id.editTextUsername).text.toString().trim())
        map.addText("email", findViewById<EditText>(R.id.editTextEmail).text.toString().trim())
        map.addText("dob", findViewById<EditText>(R.id.editTextDob).text.toString().trim())
        map.addText("about_me", findViewById<EditText>(R.id.editTextAboutMe).text.toString().trim())
        imageUri?.let { map.addFile("image", it, this) }
        profileViewModel.updateSettings(map)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, another request code, or a result without a "path" Uri leaves
        // imageUri and the preview as they were.
        if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            data?.getParcelableExtra<Uri>("path")?.let {
                imageUri = it
                loadImage(findViewById(R.id.imageViewUser), it)
            }
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to tell the picker's result apart from other results.
         */
        private const val REQUEST_IMAGE = 442

        /** Opens the screen for a result; the profile reloads on request code 443. */
        @JvmStatic
        fun start(fragment: Fragment) {
            fragment.startActivityForResult(Intent(fragment.requireContext(), EditProfileActivity::class.java), 443)
        }
    }
}
