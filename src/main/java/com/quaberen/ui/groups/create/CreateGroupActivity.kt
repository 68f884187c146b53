/*
 * Runs the screen for creating a group from a name, an optional square image and a set of members
 * picked from search results. Typing three or more characters in the search field asks
 * GroupViewModel to search, and its items LiveData refills the results list. Tapping a result
 * copies it into a horizontal strip of selected members, and tapping an entry in the strip removes
 * it. The create button checks the name, collects the selected usernames and calls createGroup.
 * The uploadResult observer then hides the progress dialog, sets RESULT_OK with the new group's id
 * if one came back, and finishes. The view model must be fetched in onCreate before any watcher or
 * click listener uses it.
 */
package com.quaberen.ui.groups.create

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.groups.viewmodel.GroupViewModel
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper.LoadingDialogs.ProgressDialogHelper
import com.quaberen.utils.imagepicker.ImagePickerActivity
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.gone
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.ui.show
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener

class CreateGroupActivity : FPMvvmActivity(), View.OnClickListener {

    override fun getLayoutId(): Int =
        R.layout.activity_create_group

    override fun getScreenName(): String =
        "Create Group"

    private lateinit var mGroupsViewModel: GroupViewModel
    /**
     * Members chosen so far, shown in the horizontal strip; its items are read when the group is
     * created.
     */
    private val mSelectedUsersAdapter: FPAdapter = FPAdapter()
    /**
     * Search results from the view model, replaced whenever items emits and cleared when the query
     * is shorter than three characters.
     */
    private val usersAdapter: FPAdapter = FPAdapter()

    /**
     * Only SelectedUserItem entries are removed, so any other item type in the strip ignores taps.
     */
    private val removeUserListener = OnItemClickListener { _, position ->
        val item = mSelectedUsersAdapter.getItem(position)
        if (item is SelectedUserItem) {
            mSelectedUsersAdapter.removeItem(position)
        }
        false
    }

    /**
     * A new SelectedUserItem wrapping the tapped user is looked up with getGlobalPositionOf. -1
     * means no equal item is already selected, so the user is appended and the strip scrolls
     * toward its end; otherwise the tap does nothing.
     */
    private val addUserListener = OnItemClickListener { _, position ->
        val item = usersAdapter.getItem(position)
        if (item is CreateGroupSearchUserItem) {
            val selectedUserItem = SelectedUserItem(item.user)
            val currentPosition = mSelectedUsersAdapter.getGlobalPositionOf(selectedUserItem)
            if (currentPosition == -1) {
                mSelectedUsersAdapter.addItem(selectedUserItem)
                findViewById<FPRecyclerView>(R.id.recyclerViewSelectedUsers).scrollToPosition(mSelectedUsersAdapter.itemCount)
            }
        }
        false
    }

    /**
     * Image chosen for the group, or null for none. It is set by a successful picker result,
     * cleared by the remove icon or a non-OK picker result, and passed as-is to createGroup.
     */
    private var imageUri: Uri? = null

    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // For example, "ab" empties the results list, while "abc" starts a search whose results
        // arrive later through items.
        override fun afterTextChanged(s: Editable) {
            // Search only once at least three characters are typed
            if (s.length >= 3) {
                mGroupsViewModel.search(s.toString())
            } else {
                usersAdapter.clear()
            }
        }
    }

    private val groupNameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

        // Clears the empty-name error set by the create button as soon as the user edits the name.
        override fun afterTextChanged(s: Editable) {
            findViewById<TextInputLayout>(R.id.textInputLayoutGroupName).error = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mViewModelFactory comes from the base activity, and every later observer and watcher
        // relies on this field being set here.
        mGroupsViewModel = ViewModelProvider(this, mViewModelFactory).get(GroupViewModel::class.java)
        setToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.create_group), true)
        findViewById<FPRecyclerView>(R.id.recyclerViewSelectedUsers).apply {
            layoutManager = LinearLayoutManager(this@CreateGroupActivity, RecyclerView.HORIZONTAL, false)
            itemAnimator = FadeItemAnimator()
            adapter = mSelectedUsersAdapter
        }
        findViewById<FPRecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@CreateGroupActivity)
            itemAnimator = FadeItemAnimator()
            adapter = usersAdapter
        }
        mSelectedUsersAdapter.addListener(removeUserListener)
        usersAdapter.addListener(addUserListener)
        mGroupsViewModel.items.observe(this, Observer {
            usersAdapter.updateDataSet(it, true)
        })
        mGroupsViewModel.observeSearch(true)
        findViewById<AppCompatEditText>(R.id.editTextSearch).addTextChangedListener(searchTextWatcher)
        findViewById<TextInputEditText>(R.id.editTextGroupName).addTextChangedListener(groupNameTextWatcher)
        findViewById<AppCompatButton>(R.id.buttonCreate).setOnClickListener(this)
        // Hides the dialog shown by the create button before reporting the failure, so the user
        // can correct the input and try again.
        mGroupsViewModel.error.observe(this, Observer {
            ProgressDialogHelper.show(this, false)
            showSnackBar(it)
        })
        mGroupsViewModel.uploadResult.observe(this, Observer {
            ProgressDialogHelper.show(this, false)
            // The caller gets the new group's uuid under the "id" extra only when the result
            // carries a group; otherwise it gets RESULT_OK with no data.
            if (it?.group != null) {
                val data = Intent()
                data.putExtra("id", it.group?.groupUuidId)
                this.setResult(RESULT_OK, data)
            } else {
                this.setResult(RESULT_OK)
            }
            finish()
        })
        findViewById<MaterialButton>(R.id.buttonChooseFile).setOnClickListener(this)
        findViewById<FPImageView>(R.id.imageViewRemove).setOnClickListener(this)
    }

    private fun launchImagePicker() {
        // Request code 100 is matched in onActivityResult, and the 1:1 ratio asks the picker for a
        // square image.
        ImagePickerActivity.launchFromActivity(this, aspectRatioX = 1, aspectRatioY = 1, requestCode = 100)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The picker returns the chosen image's Uri under the "path" extra. If the extra
                // is missing, the current image stays as it was.
                val path: Uri? = data?.getParcelableExtra("path")
                if (path != null) {
                    imageUri = path
                    findViewById<FPImageView>(R.id.imageViewGroup).loadImage(imageUri)
                    findViewById<FPTextView>(R.id.textViewFileName).text =
                            imageUri?.let { it1 -> ResourceUtils.getFileName(it1, this) }
                    findViewById<FPImageView>(R.id.imageViewRemove).show()
                }

            } else {
                imageUri = null
                findViewById<FPImageView>(R.id.imageViewGroup).clear()
                findViewById<FPTextView>(R.id.textViewFileName).gone()
                findViewById<FPImageView>(R.id.imageViewRemove).hide()
            }
        }
    }

    override fun onBackPressed() {
        // Listeners and watchers are detached only on this path, after the superclass has handled
        // the back press.
        super.onBackPressed()
        usersAdapter.removeListener(addUserListener)
        mSelectedUsersAdapter.removeListener(removeUserListener)
        findViewById<TextInputEditText>(R.id.editTextGroupName).removeTextChangedListener(groupNameTextWatcher)
        findViewById<AppCompatEditText>(R.id.editTextSearch).removeTextChangedListener(searchTextWatcher)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.buttonCreate -> {
                // Trimming makes a name of only spaces, such as "   ", count as empty and show the
                // error instead of creating a group.
                val groupName = findViewById<TextInputEditText>(R.id.editTextGroupName).text.toString().trim()
                if (groupName.isEmpty()) {
                    findViewById<TextInputLayout>(R.id.textInputLayoutGroupName).error = getString(R.string.enter_valid_group_name)
                    return
                }
                val usernames = arrayListOf<String>()
                mSelectedUsersAdapter.currentItems.forEach {
                    // Selected users whose username is null are skipped, so an empty list can be
                    // sent if no one with a username is selected.
                    if (it is SelectedUserItem && it.user.username != null) {
                        usernames.add(it.user.username!!)
                    }
                }
                // The dialog stays visible until either the error observer or the uploadResult
                // observer hides it.
                ProgressDialogHelper.show(this, true)
                mGroupsViewModel.createGroup(groupName, usernames, imageUri)
            }
            R.id.buttonChooseFile -> {
                launchImagePicker()
            }
            R.id.imageViewRemove -> {
                imageUri = null
                findViewById<FPImageView>(R.id.imageViewGroup).clear()
                findViewById<FPTextView>(R.id.textViewFileName).gone()
                findViewById<FPImageView>(R.id.imageViewRemove).hide()
            }
        }
    }

    /**
     * The companion is named Launcher, and LAUNCHER returns the companion itself, so launch and
     * start can be reached through either name.
     */
    companion object Launcher {
        /** The launcher under the name the group search reads it by. */
        val LAUNCHER: Launcher get() = this

        /**
         * Does the same as start.
         */
        fun launch(context: Activity) = start(context)

        fun start(context: Activity) {
            val intent = Intent(context, CreateGroupActivity::class.java)
            // Request code 210 lets the calling activity recognise this screen's result and read
            // the "id" extra.
            context.startActivityForResult(intent, 210)
        }
    }
}
