/*
 * Shows the signed-in user's groups in a pull-to-refresh list, topped by two header rows for
 * creating a group and searching users. The shared adapter starts with a progress row. Refreshes
 * either ask the view model to load groups or put up a login prompt. Loaded items arrive through
 * an observer that replaces the list. Clicks, activity results and an invite code passed in the
 * arguments lead to the chat, create, search or login screens, and some of these paths refresh the
 * list first.
 */
package com.quaberen.groups.list

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.groups.viewmodel.GroupViewModel
import com.quaberen.models.LoginState
import com.quaberen.ui.groups.create.CreateGroupActivity
import com.quaberen.ui.groups.messages.GroupMessagesActivity
import com.quaberen.ui.groups.search.SearchGroupActivity
import com.quaberen.ui.registration.LoginActivity
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.LoginPromptItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.floatingactionbutton.FloatingActionButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class GroupsListFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener,
    View.OnClickListener {

    /**
     * Starts with a single progress row so the list isn't blank before the first load. Headers and
     * loaded items are all added to this one instance.
     */
    private val adapter = FPAdapter(listOf(ProgressItem()))
    /**
     * Set in initViewModel and must be assigned before onViewCreated observes its LiveData or
     * calls joinGroup.
     */
    private lateinit var groupsViewModel: GroupViewModel

    /**
     * Only the floating action button is handled here, and it opens group search.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.fab -> activity?.let { SearchGroupActivity.start(it) }
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_groups_list
    override fun getScreenName(): String =
        "Groups"

    override fun initViewModel() {
        groupsViewModel =
            ViewModelProvider(this, mViewModelFactory)[GroupViewModel::class.java]
    }

    override fun onViewCreated() {
        // Tapping the toolbar scrolls the list back to the top.
        requireView().findViewById<Toolbar>(ViewIds.toolbar)
            .setOnClickListener { scrollToTop() }
        requireView().findViewById<FloatingActionButton>(ViewIds.fab)
            .setOnClickListener(this)
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).let {
            it.setOnRefreshListener(this)
        }
        val animator = DefaultItemAnimator()
        val rv = requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView)
        rv.layoutManager = LinearLayoutManager(context)
        rv.itemAnimator = animator
        rv.addItemDecoration(VerticalDividerItemDecoration(context))
        rv.adapter = adapter
        // The title is built as an optional leading icon, three spaces and the label. If there is
        // no context or the drawable can't be found, it holds just the spaces and the text.
        val createGroupTitle = SpannableBuilder().apply {
            context?.let {
                val drawable =
                    ResourceUtils.getDrawable(
                        it,
                        R.drawable.ic_create_group_filled
                    )
                drawable?.let {
                    val imageSpan = SpanStyle().apply {
                        image(it)
                        align(SpanStyle.ImageAlignment.LEFT)
                    }
                    appendSpan(imageSpan)
                }
            }
            append("   ")
            append(getString(R.string.create_new_group))
        }.build()
        // Built the same way as createGroupTitle, with the person-search icon.
        val searchUserTitle = SpannableBuilder().apply {
            context?.let {
                val drawable =
                    ResourceUtils.getDrawable(
                        it,
                        R.drawable.ic_person_search_filled
                    )
                drawable?.let {
                    val imageSpan = SpanStyle()
                    imageSpan.image(it)
                    imageSpan.align(SpanStyle.ImageAlignment.LEFT)
                    appendSpan(imageSpan)
                }
            }
            append("   ")
            append(getString(R.string.find_user_for_chat))
        }.build()
        // Header 481 opens group creation, header 482 opens user search
        adapter.addScrollableHeader(GroupsHeaderItem(481, createGroupTitle))

        // Both headers are scrollable headers, so they scroll away with the list above the groups
        // that itemsObserver swaps in.
        adapter.addScrollableHeader(GroupsHeaderItem(482, searchUserTitle))
        adapter.addListener(this)
        // This is registered before the first onRefresh, so the observer is in place when the
        // loaded items are delivered.
        groupsViewModel.items.observe(viewLifecycleOwner, itemsObserver)
        onRefresh()
        // A group joined by an invite link's code (HomeActivity hands it on) shows in the list and
        // opens its chat, as a created one does; a code that joins none shows the server's message.
        groupsViewModel.joinGroupResult.observe(viewLifecycleOwner, Observer { model ->
            if (arguments?.getBoolean("invite_pending") != true) return@Observer
            // The flag is cleared at once, so only one join result is turned into navigation. A
            // later or replayed value while the flag is off is ignored.
            arguments?.remove("invite_pending")
            model.group?.let { group ->
                onRefresh()
                activity?.let { GroupMessagesActivity.start(it, group) }
            }
        })
        // Errors from any view-model call, including a failed join, show up as a snackbar.
        groupsViewModel.error.observe(viewLifecycleOwner, Observer { showSnackBar(it) })
        arguments?.getString("invite_code")?.let {
            // The code is taken out of the arguments before joining, so recreating the view
            // doesn't join again. The pending flag lets the joinGroupResult observer above act on
            // the answer.
            arguments?.remove("invite_code")
            arguments?.putBoolean("invite_pending", true)
            groupsViewModel.joinGroup(it)
        }
    }

    /**
     * When logged in, this only starts a load, and the list is updated later by itemsObserver.
     * When logged out, the whole data set becomes one login prompt.
     */
    override fun onRefresh() {
        if (mPreferences.isLoggedIn()) {
            groupsViewModel.loadGroups()
        } else {
            adapter.updateDataSet(
                listOf(
                    LoginPromptItem(35)
                )
            )
        }
    }

    /**
     * Any exception from the scroll is printed and swallowed.
     */
    override fun scrollToTop() {
        try {
            adapter.smoothScrollToPosition(0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logging in or out reloads the list, so the groups and the login prompt swap places.
     */
    override fun onLoginStateChanged(loginState: LoginState) {
        onRefresh()
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        when (val item = adapter.getItem(position)) {
            is GroupItem -> {
                // The unread count is zeroed on the local item and redrawn before the chat opens,
                // so the badge clears right away.
                item.group.unreadMessageCount = 0
                adapter.notifyItemChanged(position)
                context?.let {
                    GroupMessagesActivity.start(it, item.group)
                }
            }
            is GroupsHeaderItem -> {
                // Both headers are gated on login. A logged-out user is sent to login with request
                // code 36 whichever header was tapped.
                if (mPreferences.isLoggedIn()) {
                    when (item.headerId) {
                        481 -> {
                            activity?.let {
                                CreateGroupActivity.start(it)
                            }
                        }
                        482 -> {
                            activity?.let {
                                SearchGroupActivity.start(it)
                            }
                        }
                    }
                } else {
                    context?.let {
                        LoginActivity.startForResult(
                            it,
                            36
                        )
                    }
                }
            }
        }

        // Returns false for every item type.
        return false
    }

    /**
     * Every emission stops the swipe spinner, including null. A null list leaves the current items
     * as they are, while any other list replaces them with animation.
     */
    private val itemsObserver = object : Observer<List<AbstractFlexibleItem<*>>> {
        override fun onChanged(it: List<AbstractFlexibleItem<*>>?) {
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
            when (it) {
                null -> return
                else -> {
                    adapter.updateDataSet(it, true)
                }
            }

        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every case below needs an "id" string in the result extras. Without one, nothing
        // happens.
        data?.extras?.let { bundle ->
            bundle.getString("id", null)?.let { id ->
                if ((requestCode == 211) || ((requestCode == 210) && (resultCode == Activity.RESULT_OK))) {
                    onRefresh()
                    activity?.let {
                        GroupMessagesActivity.startWithGroupUuid(it, id)
                    }
                }
                if (requestCode == 421) {
                    // Replace the matching group item with the updated group
                    val group = groupsViewModel.getGroupById(id)
                    if (group != null) {
                        adapter.currentItems.forEachIndexed { index, item ->
                            when (item) {
                                is GroupItem -> {
                                    if (item.group.groupUuidId == id) {
                                        item.group = group
                                        adapter.notifyItemChanged(index)
                                        // This is a non-local return, so it leaves
                                        // onActivityResult itself after the first matching row.
                                        // Any later rows with the same id are left alone.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Returns a fragment with no arguments. The invite handling in onViewCreated only runs if
         * a caller adds "invite_code" to its arguments.
         */
        fun create(): GroupsListFragment {
            return GroupsListFragment()
        }
    }
}
