/*
 * Searches by typed text, opens the message screen for a tapped result, and offers an entry to
 * create a group. Text of three or more characters goes to GroupViewModel.search on every edit,
 * with no debounce, and the items LiveData replaces the list. Shorter text restores a placeholder
 * empty-screen item. Tapping a GroupUserItem shows a progress dialog and calls loadGroupBySlug;
 * the group observer then hides the dialog and opens GroupMessagesActivity, while the error
 * observer hides it and shows the message. A successful result for request code 210 is passed back
 * to this screen's caller, and this screen then finishes.
 */
package com.quaberen.ui.groups.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.groups.viewmodel.GroupViewModel
import com.quaberen.ui.groups.create.CreateGroupActivity
import com.quaberen.ui.groups.messages.GroupMessagesActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.EmptyScreenItem
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener

class SearchGroupActivity : FPMvvmActivity(), TextWatcher, OnItemClickListener {
    private val adapter = FPAdapter()
    private lateinit var mGroupsViewModel: GroupViewModel
    /**
     * Kept as a single instance so afterTextChanged can re-add the same placeholder after
     * clearing.
     */
    private lateinit var emptyScreenItem: EmptyScreenItem
    override fun getScreenName(): String {
        return "Search Group"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_group
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mGroupsViewModel = ViewModelProvider(this, mViewModelFactory).get(
            GroupViewModel::class.java
        )
        setToolbar(
            view<Toolbar>(ViewIds.toolbar),
            getString(R.string.search),
            true
        )
        emptyScreenItem = EmptyScreenItem(
            null,
            getString(R.string.search_to_chat_with)
        )
        view<FPRecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SearchGroupActivity)
            itemAnimator = FadeItemAnimator()
            addItemDecoration(VerticalDividerItemDecoration(this@SearchGroupActivity))
            adapter = this@SearchGroupActivity.adapter
        }
        adapter.addListener(this)
        // The list shows only the placeholder until a search returns items.
        adapter.addItem(emptyScreenItem)
        mGroupsViewModel.observeSearch(false)
        mGroupsViewModel.items.observe(this, Observer {
            // Each emitted set replaces the whole list, including the placeholder.
            adapter.updateDataSet(it, true)
        })
        mGroupsViewModel.group.observe(this, Observer {
            ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(this, false)
            it?.let { group ->
                GroupMessagesActivity.start(this, group)
            }
        })
        mGroupsViewModel.error.observe(this, Observer {
            ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(this, false)
            showSnackBar(it)
        })
        view<AppCompatEditText>(ViewIds.editTextSearch).addTextChangedListener(this)
        view<FPImageView>(ViewIds.imageViewCreateGroup).setOnClickListener {
            CreateGroupActivity.LAUNCHER.launch(this)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        view<AppCompatEditText>(ViewIds.editTextSearch).removeTextChangedListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 210 is forwarded. The returned Intent becomes
        // this screen's result, which reaches whoever started it through launch with request code
        // 211.
        if (requestCode == 210 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Below three characters show the empty screen instead of searching
        if (s == null || s.length < 3) {
            // Clears only when the list holds real results. If the list is empty, or already
            // starts with the placeholder, nothing changes, so repeated short edits don't re-add
            // it. For example, deleting from "abc" to "ab" swaps the results for the placeholder
            // once.
            if (adapter.currentItems.size > 0 && adapter.getItem(0) !is EmptyScreenItem) {
                adapter.clear()
                adapter.addItem(emptyScreenItem)
            }
            return
        }
        // Every edit of three or more characters issues a search, so typing "abcd" sends "abc" and
        // then "abcd".
        mGroupsViewModel.search(s.toString())
    }

    override fun onItemClick(v: View?, position: Int): Boolean {
        val obj = adapter.getItem(position)
        // Taps on other item types, such as the placeholder, are ignored.
        if (obj is GroupUserItem) {
            ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(this, true)
            mGroupsViewModel.loadGroupBySlug(obj.user.slug)
        }
        return false
    }

    companion object Launcher {
        /** The launcher under the name Java callers read it by. */
        @JvmField
        val Companion: Launcher = this

        /**
         * Alias for launch.
         */
        fun start(context: Activity) = launch(context)

        /**
         * Started for a result with request code 211, so the caller's onActivityResult receives
         * whatever this screen sets before finishing.
         */
        fun launch(context: Activity) {
            context.startActivityForResult(
                Intent(context, SearchGroupActivity::class.java),
                211
            )
        }
    }
}
