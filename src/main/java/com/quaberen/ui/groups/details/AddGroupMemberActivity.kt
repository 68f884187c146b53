/*
 * Lets the user pick users from a search and add them to an existing group, identified by the "id"
 * extra. Typing three or more characters asks GroupViewModel to search, and its items LiveData
 * fills the vertical results list. Tapping a result copies it as a SelectedUserItem into the
 * horizontal strip, and tapping a strip entry removes it. The add button collects the usernames in
 * the strip and sends them through addMembers, and a success emission returns RESULT_OK so the
 * caller can reload. Listeners are attached in onCreate and detached on back press.
 */
package com.quaberen.ui.groups.details

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.groups.viewmodel.GroupViewModel
import com.quaberen.ui.groups.create.CreateGroupSearchUserItem
import com.quaberen.ui.groups.create.SelectedUserItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.toggleProgress
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import kotlinx.android.synthetic.main.activity_add_group_member.*

class AddGroupMemberActivity : FPMvvmActivity(), View.OnClickListener {

    // Assigned in onCreate before any observer, listener or click can reach it.
    private lateinit var groupsViewModel: GroupViewModel
    private var groupId: String? = null
    private val selectedUsersAdapter: FPAdapter = FPAdapter()
    private val membersAdapter: FPAdapter = FPAdapter()

    override fun getLayoutId(): Int = R.layout.activity_add_group_member

    override fun getScreenName(): String = "Add Group Members"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        groupsViewModel = viewModel(mViewModelFactory)

        setToolbar(toolbar, getString(R.string.add_members))

        // Without a group id nothing can be added, so the screen closes before any view, listener
        // or observer is set up.
        groupId = intent.extras?.getString("id", null)
        if (groupId == null) {
            finish()
            return
        }

        recyclerViewSelectedUsers.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        recyclerViewSelectedUsers.itemAnimator = FadeItemAnimator()
        recyclerViewSelectedUsers.adapter = selectedUsersAdapter

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.itemAnimator = FadeItemAnimator()
        recyclerView.adapter = membersAdapter
        selectedUsersAdapter.addListener(removeUserListener)
        membersAdapter.addListener(addUserListener)

        // Each search emission replaces the whole results list rather than appending to it.
        groupsViewModel.items.observe(this, Observer {
            membersAdapter.updateDataSet(it, true)
        })
        groupsViewModel.error.observe(this, Observer {
            toggleProgress(false)
            showSnackBar(it)
        })
        // Any emission counts as success whatever its value, and it ends the screen with
        // RESULT_OK.
        groupsViewModel.addMembersResult.observe(this, Observer {
            toggleProgress(false)
            setResult(Activity.RESULT_OK)
            finish()
        })

        groupsViewModel.observeSearch(true)
        editTextSearch.addTextChangedListener(searchWatcher)
        buttonAddMembers.setOnClickListener(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        membersAdapter.removeListener(addUserListener)
        selectedUsersAdapter.removeListener(removeUserListener)
        editTextSearch.removeTextChangedListener(searchWatcher)
    }

    override fun onClick(view: View?) {
        if (view == null) return
        when (view.id) {
            R.id.buttonAddMembers -> {
                // Only SelectedUserItem entries with a non-null username are sent; a strip holding
                // two users, one with a null username, sends a one-element list.
                val members = arrayListOf<String>()
                selectedUsersAdapter.getCurrentItems().forEach {
                    if (it is SelectedUserItem) {
                        val username = it.user.username
                        username?.let {
                            members.add(username)
                        }
                    }
                }
                // With nothing selected the tap does nothing: no progress indicator and no
                // request.
                if (members.isEmpty()) return
                toggleProgress(true)
                groupsViewModel.addMembers(groupId, members)
            }
        }
    }

    // Returning false tells FlexibleAdapter not to activate the tapped strip entry.
    private val removeUserListener = OnItemClickListener { _, i ->
        val item = selectedUsersAdapter.getItem(i)
        if (item is SelectedUserItem) {
            selectedUsersAdapter.removeItem(i)
        }
        false
    }

    // A fresh SelectedUserItem is looked up with getGlobalPositionOf, which matches by item
    // equality, and -1 means no equal entry is in the strip yet. Repeated taps on one user
    // therefore add it once only when SelectedUserItem equality compares the user.
    private val addUserListener = OnItemClickListener { _, i ->
        val item = membersAdapter.getItem(i)
        if (item is CreateGroupSearchUserItem) {
            val searchUserItem = SelectedUserItem(item.user)
            if (selectedUsersAdapter.getGlobalPositionOf(searchUserItem) == -1) {
                selectedUsersAdapter.addItem(searchUserItem)
                recyclerViewSelectedUsers.scrollToPosition(selectedUsersAdapter.itemCount)
            }
        }
        false
    }

    private val searchWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            // Below three characters the results are cleared instead of searched, so "ab" empties
            // the list while "abc" sends a search.
            if (s.length >= 3) {
                groupsViewModel.search(s.toString())
            } else {
                membersAdapter.clear()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    // Starts the screen for a result, so the calling activity's onActivityResult receives request
    // code 216 and RESULT_OK after members are added.
    companion object Launcher {
        fun start(context: Activity, groupId: String?) {
            val intent = Intent(context, AddGroupMemberActivity::class.java)
            intent.putExtra("id", groupId)
            // 216 is the request code GroupDetailsActivity waits for to reload the members
            context.startActivityForResult(intent, 216)
        }
    }
}
