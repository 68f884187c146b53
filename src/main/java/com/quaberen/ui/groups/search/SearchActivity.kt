/*
 * Lets the user search for other users and follow them from the results. Typed text reaches
 * GroupSearchViewModel.searchUsers through the debouncing listener after a pause, or at once and
 * trimmed when the keyboard's search action fires. The userResults list then replaces the adapter
 * contents. A follow tap shows a blocking progress dialog and calls followUser, and the
 * followResult observer hides the dialog and either refreshes that user's row or shows the error
 * message. The view model is assigned in onCreate, before any listener or observer can reach it.
 */
package com.quaberen.ui.groups.search

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.ViewIds
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.models.User
import com.quaberen.ui.discover.banners.UserVerticalItem
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmActivity
import com.quaberen.utils.commons.ProgressHelper
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class SearchActivity : FPMvvmActivity(), OnItemClickListener {
    private lateinit var mUsersSearchViewModel: GroupSearchViewModel
    private val adapter = FPAdapter(null, this, true)

    override fun onItemClick(v: View?, position: Int): Boolean {
        val obj = adapter.getItem(position)
        if (obj is UserVerticalItem) {
            // Taps on the follow or unfollow button inside a user row start the follow request,
            // wrapped in runIfLoggedIn. Any other tap in the row opens that user's profile by
            // slug.
            if (v?.id == R.id.buttonFollow || v?.id == R.id.buttonUnFollow) {
                ResourceUtils.runIfLoggedIn(this, 46) {
                    ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(
                        this,
                        true
                    )
                    // Both buttons call followUser, and the dialog shown just above stays up until
                    // resourceObserver hides it.
                    mUsersSearchViewModel.followUser(obj.user)
                }
            } else {
                UserProfileActivity.start(this, obj.user.slug)
            }
        }
        return false
    }

    override fun getScreenName(): String {
        return "Search"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Hides the progress dialog on every result, success or not. On success the returned user
     * replaces its row through updateItem.
     */
    private val resourceObserver = Observer<Resource<User>> { resource ->
        ProgressHelper.LoadingDialogs.ProgressDialogHelper.show(this, false)
        if (resource.isSuccess) {
            resource.data?.let { user ->
                adapter.updateItem(UserVerticalItem(user))
            }
        } else {
            resource.message?.let { showSnackBar(it) }
        }
    }

    private val listObserver = Observer<List<AbstractFlexibleItem<*>>?> {
        // A null list is ignored instead of clearing the current results.
        it ?: return@Observer
        adapter.updateDataSet(it, true)
    }

    /**
     * Built during construction with this activity's lifecycle. The lambda only runs after a pause
     * in typing, by which time onCreate has assigned the view model.
     */
    private val debouncingListener = DebouncingQueryTextListener(lifecycle) { query ->
        mUsersSearchViewModel.searchUsers(query)
    }

    override fun onBackPressed() {
        // Detaches the text listener and both observers before leaving. Any exception is printed,
        // and back handling still proceeds.
        try {
            editText.removeTextChangedListener(debouncingListener)
            mUsersSearchViewModel.userResults.removeObserver(listObserver)
            mUsersSearchViewModel.followResult.removeObserver(resourceObserver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUsersSearchViewModel = ViewModelProvider(this, mViewModelFactory).get(
            GroupSearchViewModel::class.java
        )
        setToolbar(view<Toolbar>(ViewIds.toolbar), getString(R.string.search), true)
        // Pull-to-refresh is disabled on this screen.
        view<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isEnabled = false
        view<FPRecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            itemAnimator = FadeItemAnimator()
            addItemDecoration(VerticalDividerItemDecoration(this@SearchActivity))
            adapter = this@SearchActivity.adapter
        }

        // Registered with this activity as owner, so LiveData stops delivering to these observers
        // once the activity is destroyed.
        mUsersSearchViewModel.userResults.observe(this, listObserver)
        mUsersSearchViewModel.followResult.observe(this, resourceObserver)
        editText.addTextChangedListener(debouncingListener)
        // The search key bypasses the debounce and hides the keyboard. Unlike the debounced path,
        // its query is trimmed. Other actions return false so default handling continues.
        editText.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mUsersSearchViewModel.searchUsers(editText.text.toString().trim())
                    KeyboardUtils.hide(this@SearchActivity)
                    return true
                }
                return false
            }
        })
    }

    /**
     * Looked up with findViewById on every access rather than cached.
     */
    private val editText: AppCompatEditText
        get() = findViewById(ViewIds.editTextQuery)
}
