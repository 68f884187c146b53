/*
 * Shows one group, identified by the "id" extra, as two scrollable headers, two action rows and
 * one row per member, and lets the user remove a member, rename the group or change its image.
 * Loading is two-stage: fetchGroup makes GroupViewModel emit groupSelected, whose observer stores
 * the group, adds the headers and only then calls fetchMembers, whose groupDetailResult builds the
 * rows. Every click arrives through the adapter's single onItemClick, dispatched by item type and
 * then by view id. Results from the image picker (request 100) and from AddGroupMemberActivity
 * (216) return through onActivityResult.
 */
package com.quaberen.ui.groups.details

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.groups.viewmodel.GroupViewModel
import com.quaberen.groups.list.GroupsHeaderItem
import com.quaberen.models.Group
import com.quaberen.utils.MultipartBodyMap
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.toggleProgress
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.imagepicker.ImagePickerActivity
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import kotlinx.android.synthetic.main.activity_group_details.*

class GroupDetailsActivity : FPMvvmActivity(), OnItemClickListener {

    private lateinit var groupsViewModel: GroupViewModel
    private var groupId: String? = null
    // The activity is passed as the click listener, so row and child-view clicks land in
    // onItemClick.
    private val adapter = FPAdapter(null, this)
    // Set by the groupSelected observer; member rows are built only once it is non-null.
    private var group: Group? = null
    // Holds the picked image until updateGroup attaches it; while it is null only the name is
    // sent.
    private var groupImageUri: Uri? = null

    override fun getLayoutId(): Int = R.layout.activity_group_details

    override fun getScreenName(): String = "Group Details"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        groupsViewModel = viewModel(mViewModelFactory)

        setToolbar(toolbar, getString(R.string.group_details))

        groupId = intent.extras?.getString("id", null)
        if (groupId == null) {
            finish()
            return
        }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = FadeItemAnimator()
        recyclerView.addItemDecoration(SpacingItemDecoration(this))
        recyclerView.adapter = adapter

        // The progress row stays visible until groupDetailResult replaces the data set.
        adapter.addItem(ProgressItem())

        groupsViewModel.groupDetailResult.observe(this, Observer { fpModel ->
            fpModel ?: return@Observer
            val items = arrayListOf<AbstractFlexibleItem<*>>()
            // 1001 opens the add members screen, 1002 the invite link
            items.add(GroupMemberActionItem(1001))
            items.add(GroupMemberActionItem(1002))
            // Member rows need the group's isCurrentUserAdmin flag, so details arriving before
            // groupSelected produce only the two action rows.
            group?.let { group ->
                fpModel.groupMembers?.forEach { it ->
                    items.add(GroupMemberItem(it, group.isCurrentUserAdmin))
                }
            }
            adapter.updateDataSet(items)
        })
        groupsViewModel.groupSelected.observe(this, Observer {
            it ?: return@Observer
            group = it
            // Each emission adds both headers: a count line, where 5 members gives "5 " followed
            // by the participants string, and the group header item.
            adapter.addScrollableHeader(GroupsHeaderItem(483, "${it.membersCount} ${getString(
                R.string.participants)}"))
            adapter.addScrollableHeader(GroupHeaderItem(it))
            // Members are requested only after the group is known, so their rows can read
            // isCurrentUserAdmin.
            fetchMembers()
        })
        groupsViewModel.error.observe(this, Observer {
            toggleProgress(false)
            showSnackBar(it)
        })
        groupsViewModel.removeMemberResult.observe(this, Observer {
            toggleProgress(false)
            fetchMembers()
        })

        // A successful update reloads the group and sets RESULT_OK for when the screen closes.
        groupsViewModel.updateResult.observe(this, Observer {
            it ?: return@Observer
            toggleProgress(false)
            fetchGroup()
            setResult(Activity.RESULT_OK)
        })

        fetchGroup()
    }

    private fun fetchGroup() {
        groupsViewModel.loadGroup(groupId)
    }

    private fun fetchMembers() {
        groupsViewModel.loadGroupDetail(groupId)
    }

    // Returning false tells FlexibleAdapter not to activate the clicked row. In member rows only a
    // tap on textViewRemove acts, and other taps are ignored.
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is GroupMemberActionItem) {
            when (item.action) {
                1001 -> {
                    AddGroupMemberActivity.start(this, groupId)
                }
                1002 -> {
                    group?.let {
                        // Before the group has loaded, the invite tap does nothing.
                        GroupInviteDialog.start(this, it.uniqJoiningLink)
                    }
                }
            }
        } else if (item is GroupMemberItem) {
            val groupMember = item.groupMember
            when (view.id) {
                R.id.textViewRemove -> {
                    toggleProgress(true)
                    // The member id is sent as a string; on success removeMemberResult reloads the
                    // member rows.
                    groupsViewModel.removeMember(groupId, groupMember.id.toString())
                }
            }
        } else if (item is GroupHeaderItem) {
            when (view.id) {
                R.id.button_choose_file -> pickImage()
                R.id.button_update -> {
                    // Uses the Group held by the header item rather than the stored group field.
                    updateGroup(item.group)
                }
            }
        }
        return false
    }

    private fun pickImage() {
        ImagePickerActivity.launchFromActivity(this, aspectRatioX = 1, aspectRatioY = 1, requestCode = 100)
    }

    // A null or empty name stops with a message before any request; otherwise the multipart body
    // carries the name and, if one was picked, the image.
    private fun updateGroup(group: Group) {
        if (group.name.isNullOrEmpty()) {
            showSnackBar(getString(R.string.enter_valid_group_name))
            return
        }
        val multipart = MultipartBodyMap()
        multipart.addText("name", group.name)
        groupImageUri?.let {
            multipart.addFile("image", it, this)
        }
        toggleProgress(true)
        groupsViewModel.updateGroup(groupId, multipart)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 100 matches pickImage. A missing intent or missing "path" extra returns before
        // assignment, so any previously picked Uri is kept.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            data ?: return
            groupImageUri = data.getParcelableExtra("path") ?: return
            // Only the item at position 0 is refreshed, and only when it is a GroupHeaderItem;
            // otherwise the Uri is still kept for updateGroup but the preview is not redrawn.
            val itemPosition = 0
            val item = adapter.getItem(itemPosition)
            if (item is GroupHeaderItem) {
                item.setImageUri(groupImageUri)
                adapter.notifyItemChanged(itemPosition)
            }
        }
        // 216 is the request code of AddGroupMemberActivity
        if (requestCode == 216 && resultCode == Activity.RESULT_OK) {
            // Reloads the member rows only, not the group or its headers.
            fetchMembers()
        }
    }

    companion object Launcher {
        /**
         * From an AppCompatActivity the screen starts for a result with request code 432; any
         * other Context just starts it, so no result is returned.
         */
        fun start(context: Context, group: Group) {
            val intent = Intent(context, GroupDetailsActivity::class.java)
            intent.putExtra("id", group.groupUuidId)
            if (context is AppCompatActivity) {
                context.startActivityForResult(intent, 432)
            } else {
                context.startActivity(intent)
            }
        }
    }
}
