/*
 * Shows a contest's discussion thread in a swipe-to-refresh list and lets the user write comments
 * or reply to a post. initViewModel takes an activity-scoped ContestsViewModel. onViewCreated then
 * wires the list, the observers on homeItems, postResource and commentResource, and the compose
 * bar, and starts the first load. The view model's post LiveData holds the post being replied to:
 * tapping a row's reply control sets it, which switches the compose bar into reply mode, and
 * clearing it brings back plain commenting. Rows are new PostsItem wrappers built from each post,
 * so finding and updating existing rows depends on the adapter comparing items by equality.
 */
package com.quaberen.ui.contestdetailsoverview.posts

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.models.Post
import com.quaberen.ui.profile.UserProfileActivity
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmFragment
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.helpers.contest.getContestAnalyticsBundle
import com.quaberen.utils.ui.copyToClipboard
import com.quaberen.utils.ui.focus
import com.quaberen.utils.ui.gone
import com.quaberen.utils.ui.runWithRequestCode
import com.quaberen.utils.ui.showKeyboard
import com.quaberen.utils.ui.visible
import com.quaberen.utils.ui.visibleIf
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import androidx.lifecycle.ViewModelProvider
import kotlinx.android.synthetic.main.fragment_post_list.*

class ContestPostsFragment : FPMvvmFragment(), SwipeRefreshLayout.OnRefreshListener,
    FlexibleAdapter.OnItemClickListener, FlexibleAdapter.OnItemLongClickListener {
    // Kept in the arguments by newInstance, so a fragment rebuilt by the system reads the same id.
    private val contestId: Int
        get() = arguments?.getInt("contest_id") ?: 0
    // Assigned only in initViewModel, and only when an activity is attached; any use before that
    // throws UninitializedPropertyAccessException.
    private lateinit var mPostsViewModel: ContestsViewModel
    // Starts with a single ProgressItem placeholder that the first homeItems emission replaces.
    // The adapter lives as long as the fragment, not its view, which is why onDestroyView detaches
    // the listener.
    private val adapter = FPAdapter(mutableListOf<IFlexible<*>>(ProgressItem()), this, true)
    // Reads false when the key is missing, which newInstance allows by skipping a null flag.
    private val shouldFocusInput: Boolean
        get() = arguments?.getBoolean("should_focus_input") ?: false

    override fun getLayoutId(): Int {
        return R.layout.fragment_post_list
    }

    override fun onViewCreated() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = FadeItemAnimator()
        recyclerView.adapter = adapter
        // Each emission replaces the whole data set, stops the refresh spinner and reveals the
        // compose bar.
        mPostsViewModel.homeItems.observe(viewLifecycleOwner) {
            adapter.updateDataSet(it)
            swipeRefreshLayout.isRefreshing = false
            constraintLayoutPost.visibleIf(true)
        }
        mPostsViewModel.loadPostComments(contestId)
        swipeRefreshLayout.setOnRefreshListener(this)
        // On success the returned post is appended when getGlobalPositionOf gives -1, meaning no
        // equal row exists, and updated in place otherwise. The empty-state row is dropped because
        // the list now has content.
        mPostsViewModel.postResource.observe(viewLifecycleOwner) { resource ->
            swipeRefreshLayout.isRefreshing = false
            progressDialog(false)
            if (resource.isSuccess) {
                val post = resource.data
                if (post != null) {
                    // Without a context, for example after detaching, nothing is added.
                    val postsItem = context?.let { PostsItem(post, it) }
                    postsItem?.let {
                        if (adapter.getGlobalPositionOf(it) == -1) {
                            adapter.addItem(it)
                        } else {
                            adapter.updateItem(it)
                        }
                        adapter.removeItemsOfType(R.layout.item_empty_state)
                    }
                }
            } else {
                resource.message?.let { showSnackBar(it) }
            }
        }
        // A successful reply is shown by rebuilding its parent row. The parent is the current
        // reply target, and without one the result is ignored. For example, a parent with 2
        // comments plus the returned comment gives a list of 3, and that list replaces
        // post.comments.
        mPostsViewModel.commentResource.observe(viewLifecycleOwner) { resource ->
            swipeRefreshLayout.isRefreshing = false
            progressDialog(false)
            if (resource.isSuccess) {
                val post = mPostsViewModel.post.value ?: return@observe
                val comments = mutableListOf<Post>()
                val oldComments = post.comments
                if (oldComments != null) {
                    comments.addAll(oldComments)
                }
                val comment = resource.data
                if (comment != null) {
                    comments.add(comment)
                }
                context?.let {
                    // Changes the post object held by the view model, so the new comment list is
                    // also seen by anything else that holds this post.
                    post.comments = comments
                    val postsItem = PostsItem(post, it)
                    adapter.updateItem(postsItem)
                }
                // Clearing the target fires the post observer below, which resets the compose bar
                // to plain commenting.
                mPostsViewModel.post.value = null
            } else {
                resource.message?.let { showSnackBar(it) }
            }
        }
        // Shows the compose bar right away instead of waiting for homeItems.
        if (shouldFocusInput) {
            constraintLayoutPost.visible()
            editTextPost.focus()
        }
        setupObservers()
    }

    @SuppressLint("SetTextI18n")
    private fun setupObservers() {
        // A second observer on the same LiveData. It clears the input on every result, success or
        // failure.
        mPostsViewModel.postResource.observe(viewLifecycleOwner) {
            editTextPost.setText(null)
        }
        cvUserImage.loadImage(mPreferences.getUserImage())
        // A non-null value means reply mode and null means comment mode. Both branches set the
        // label, the close button, the text and the hint, so the two modes never mix.
        mPostsViewModel.post.observe(viewLifecycleOwner) { post ->
            if (post != null) {
                textViewReplyingTo.visible()
                imageViewCloseReply.visible()
                // If the post has no username, the reply label and the prefilled mention stay
                // unchanged, but the hint and the focus still switch.
                post.user?.username?.let { username ->
                    textViewReplyingTo.text = getString(R.string.replying_to) + " @" + username
                    editTextPost.setText("@$username ")
                }
                editTextPost.hint = getString(R.string.post_a_reply)
                editTextPost.focus()
                editTextPost.showKeyboard()
            } else {
                textViewReplyingTo.gone()
                imageViewCloseReply.gone()
                textViewReplyingTo.text = null
                editTextPost.setText(null)
                editTextPost.hint = getString(R.string.write_a_comment)
            }
        }
        imageViewCloseReply.setOnClickListener {
            mPostsViewModel.post.value = null
        }
        buttonPost.setOnClickListener {
            // Which analytics event is logged depends on whether a reply target is still set when
            // this block runs. Failures are caught so that a broken analytics call cannot
            // interrupt posting.
            runWithRequestCode(47) {
                val content = editTextPost.text.toString().trim()
                submitPost(content)
                try {
                    val contest = mPostsViewModel.getContestById(contestId)
                    // If the contest is not found, the bundle is null, so the event is logged
                    // without contest data and without comment_user.
                    val bundle = if (contest != null) getContestAnalyticsBundle(contest) else null
                    if (mPostsViewModel.post.value != null) {
                        mPostsViewModel.post.value?.userObj?.slug?.let { bundle?.putString("comment_user", it) }
                        mAnalyticsHelper.logUiEvent("comment_post_reply", bundle)
                    } else {
                        mAnalyticsHelper.logUiEvent("comment_post", bundle)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun submitPost(content: String) {
        progressDialog(true)
        mPostsViewModel.commentOnPost(content, contestId)
    }

    // Also called by completeRefresh. The observers stop the spinner when a result arrives.
    override fun onRefresh() {
        mPostsViewModel.loadPostComments(contestId)
    }

    override fun completeRefresh() {
        // Turns the spinner on by hand, because calling onRefresh directly does not come from a
        // swipe gesture.
        swipeRefreshLayout.isRefreshing = true
        onRefresh()
    }

    override fun getScreenName(): String {
        return "Contest Posts"
    }

    // Handles taps on controls inside a row, told apart by view id. Returning false tells the
    // adapter not to toggle the item's activated state.
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is PostsItem) {
            when (view?.id) {
                R.id.imageViewLike -> {
                    runWithRequestCode(48) {
                        mPostsViewModel.likePost(contestId, item.post)
                        try {
                            mAnalyticsHelper.logUiEvent("comment_like")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                R.id.imageViewUser -> {
                    // The profile opens only when the author has a slug. The click event is logged
                    // either way.
                    context?.let { context ->
                        item.post.user?.slug?.let { UserProfileActivity.start(context, it) }
                    }
                    try {
                        mAnalyticsHelper.logUiEvent("comment_user_click")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                R.id.textViewReply -> {
                    runWithRequestCode(49) {
                        // Only sets the reply target; the post observer then updates the compose
                        // bar, fills in the mention and shows the keyboard.
                        mPostsViewModel.post.value = item.post
                    }
                }
            }
        }
        return false
    }

    override fun initViewModel() {
        // Using the activity scope shares one view model instance with anything else in the same
        // activity.
        activity?.let { mPostsViewModel = ViewModelProvider(it, mViewModelFactory).get(ContestsViewModel::class.java) }
    }

    // A long press copies the post's text to the clipboard; posts without content are ignored.
    override fun onItemLongClick(position: Int) {
        val item = adapter.getItem(position)
        if (item is PostsItem) {
            item.post.content?.let { content ->
                context?.let { context ->
                    context.copyToClipboard(content)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so the fragment is removed as its listener here.
        adapter.removeListener(this)
    }

    companion object {

        /**
         * A null shouldFocusInput leaves the key out, which later reads as false.
         */
        fun newInstance(contestId: Int, shouldFocusInput: Boolean?): ContestPostsFragment {
            return ContestPostsFragment().apply {
                arguments = Bundle().apply {
                    putInt("contest_id", contestId)
                    if (shouldFocusInput != null) {
                        putBoolean("should_focus_input", shouldFocusInput)
                    }
                }
            }
        }
    }
}
