/*
 * Loads the contest's posts through a view model scoped to this fragment and mirrors its live data
 * into the adapter. The home items replace the whole list, a finished post result adds or updates
 * one row, and a comment result appends to the post that is being replied to. Tapping reply stores
 * that post in the view model, and the post observer then prefills the field with an @mention. The
 * post button sends the trimmed text together with the contest id.
 */
package com.quaberen.ui.contests.create.feeds

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.contest.detail.ContestsViewModel
import com.quaberen.models.Contest
import com.quaberen.ui.contestdetailsoverview.posts.PostsItem
import com.quaberen.utils.preferences.FantasyPreferences
import com.quaberen.utils.widgets.base.InjectingFragment
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.quaberen.utils.commons.FPAdapter
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * The comments of a feed contest in a bottom sheet, with a field to add one; the listener hears
 * of the contest once a comment is posted, so its card can be refreshed.
 */
class ContestCommentBottomSheet : InjectingFragment(), FlexibleAdapter.OnItemClickListener {

    lateinit var preferences: FantasyPreferences
    // Kept in the arguments as JSON by newInstance, so a sheet that the system recreates still has it.
    private val contest: Contest
        get() = Gson().fromJson(requireArguments().getString("contest"), Contest::class.java)
    /**
     * Set only by newInstance. A sheet that the system recreates has no listener, so a successful
     * post then notifies no one.
     */
    private var listener: OnContestSelectListener? = null
    private lateinit var viewModel: ContestsViewModel
    /**
     * Starts empty, with this fragment as the click listener. Its rows arrive through homeItems.
     */
    private val adapter = FPAdapter(null, this)

    override fun getLayoutId() = R.layout.dialog_contest_comments

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an id nothing is wired or loaded, and the sheet stays empty.
        val contestId = contest.id ?: return
        viewModel = ViewModelProvider(this, mViewModelFactory).get(ContestsViewModel::class.java)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@ContestCommentBottomSheet.adapter
        }
        viewModel.homeItems.observe(viewLifecycleOwner, Observer { adapter.updateDataSet(it) })
        viewModel.postResource.observe(viewLifecycleOwner, Observer { resource ->
            if (resource.isLoading) return@Observer
            val post = resource.data
            if (resource.isSuccess && post != null) {
                // The field is cleared and the listener notified only here, after the result
                // reports success with a post.
                adapter.addOrUpdateItem(PostsItem(post, requireContext()))
                view.findViewById<AppCompatEditText>(R.id.editTextComment).text = null
                listener?.onContestSelect(contest)
            }
        })
        viewModel.commentResource.observe(viewLifecycleOwner, Observer { resource ->
            val post = viewModel.post.value ?: return@Observer
            val comment = resource.data ?: return@Observer
            post.comments = post.comments.orEmpty() + comment
            adapter.updateItem(PostsItem(post, requireContext()))
            viewModel.post.value = null
        })
        viewModel.post.observe(viewLifecycleOwner, Observer { post ->
            view.findViewById<AppCompatEditText>(R.id.editTextComment).setText(post?.user?.username?.let { "@$it " })
        })
        view.findViewById<MaterialButton>(R.id.buttonPost).setOnClickListener {
            val content = view.findViewById<AppCompatEditText>(R.id.editTextComment).text.toString().trim()
            // Blank or whitespace-only text sends nothing.
            if (content.isNotEmpty()) viewModel.commentOnPost(content, contestId)
        }
        viewModel.loadPostComments(contestId)
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        // Rows that are not posts are ignored. Every path through this method returns false.
        val item = adapter.getItem(position) as? PostsItem ?: return false
        when (view?.id) {
            // A like needs the contest id, and without it the tap is ignored.
            R.id.imageViewLike -> viewModel.likePost(contest.id ?: return false, item.post)
            R.id.textViewReply -> viewModel.post.value = item.post
        }
        return false
    }

    companion object {
        fun newInstance(contest: Contest, listener: OnContestSelectListener?) = ContestCommentBottomSheet().apply {
            arguments = Bundle().apply { putString("contest", Gson().toJson(contest)) }
            this.listener = listener
        }
    }
}
