/*
 * Shows the screen that follows creating a contest and wires its share buttons. The created
 * contest's id comes from the shared view model, the contest itself is loaded from the DAO, and it
 * appears as one header item in the RecyclerView. The generic and WhatsApp buttons work on a
 * background thread: they either download the contest's sharing image with Glide or capture a
 * screenshot of the list, show and hide a progress dialog on the UI thread, then pass the text and
 * file to ShareHelper and report through trackShare. The contest field is set once in
 * onViewCreated and read by every click handler afterwards.
 */
package com.quaberen.ui.contests.create.created

import android.os.AsyncTask
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.addCallback
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.quaberen.R
import com.quaberen.contest.item.ContestItem
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.models.Contest
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.share.ShareContestInGroupDialog
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.ShareHelper
import com.quaberen.utils.animation.ScrollDirections.ImageQuality
import com.quaberen.utils.commons.ContestAdapter
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.helpers.contest.ContestDetailsBuilder
import com.quaberen.utils.screenshot.ScreenshotHelper
import eu.davidea.flexibleadapter.FlexibleAdapter
import kotlinx.android.synthetic.main.fragment_contest_created.*

class ContestCreatedFragment : BaseCreateContestFragment(), FlexibleAdapter.OnItemClickListener {

    lateinit var imageHelper: AppExecutors

    // Read directly in onViewCreated, so it must be assigned before the view is created; reading
    // it earlier throws UninitializedPropertyAccessException.
    lateinit var mContestsDao: ContestDao

    // Stays null unless onViewCreated finds the created contest in the DAO; while it is null,
    // trackShare reports nothing and the group-share button does nothing.
    private var contest: Contest? = null

    // Built once with a null item list and this fragment; onDestroyView calls removeListener(this)
    // so the adapter stops calling back into a fragment whose view is gone.
    private val adapter: ContestAdapter = ContestAdapter(null, this)

    // Reports only when a contest is loaded and the host is an FPActivity; every caller here
    // passes 0 people explicitly.
    private fun trackShare(method: String, numberOfPeople: Int = 0) {
        contest?.also {
            if (activity is FPActivity) {
                (activity as FPActivity).mWebEngageHelper.trackContestShared(numberOfPeople, method, it)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contest_created
    }

    override fun getScreenName(): String {
        return "Contest Created"
    }

    // Only ContestItem rows react, opening the details screen for that contest; a null id or a
    // detached fragment launches nothing, and the click is never reported as handled.
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = adapter.getItem(position)
        when (item) {
            is ContestItem -> {
                activity?.run {
                    item.contest.id?.toInt()?.apply {
                        ContestDetailsOverviewActivity.LAUNCHER.start(this@run, this)
                    }
                }
            }
        }
        return false
    }

    override fun onDestroyView() {
        // The listener is removed before super so no click reaches the fragment during view
        // teardown.
        adapter.removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated() {
        context?.apply {
            // The callback is tied to viewLifecycleOwner, so it is dropped with the view; while it
            // is active, back finishes the whole host activity.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
                this@ContestCreatedFragment.activity?.finish()
            }
            recyclerView.layoutManager = LinearLayoutManager(this)
            recyclerView.itemAnimator = FadeItemAnimator(AccelerateDecelerateInterpolator())
            recyclerView.adapter = adapter
            // If there is no created id, or the DAO has no contest for it, the list stays empty
            // but the buttons below are still wired.
            viewModel.getCreatedContestId()?.let {
                mContestsDao.getContest(it.toInt())?.also {
                    this@ContestCreatedFragment.contest = it
                    val retainIds = arrayListOf<Int>()
                    retainIds.add(R.id.imageViewSend)
                    retainIds.add(R.id.textViewJoinedUsers)
                    retainIds.add(R.id.textViewLike)
                    retainIds.add(R.id.imageViewLike)
                    retainIds.add(R.id.textViewViews)
                    retainIds.add(R.id.imageViewChat)
                    retainIds.add(R.id.imageViewShare)
                    retainIds.add(R.id.textViewCreatedAt)
                    retainIds.add(R.id.textViewViewAllPosts)
                    retainIds.add(R.id.viewDotOne)
                    retainIds.add(R.id.viewDotTwo)
                    this@ContestCreatedFragment.contest?.run {
                        val contestHeaderItem = ContestDetailsBuilder.createContestHeaderItem(this@apply, this, retainIds)
                        // The builder may return null, in which case the adapter keeps its empty
                        // data set.
                        if (contestHeaderItem != null) {
                            adapter.updateDataSet(mutableListOf(contestHeaderItem))
                        }
                    }
                }
            }
            // Shown whether or not the contest was found.
            successView.showSuccess()
            buttonDone.setOnClickListener {
                activity?.finish()
            }
            imageViewAndroidShare.setOnClickListener {
                // Runs off the main thread because Glide's get() blocks until the download
                // finishes.
                AsyncTask.execute {
                    activity?.apply {
                        val contest = this@ContestCreatedFragment.contest?.sharingInfo
                        // Use the contest's sharing image if there is one, else a screenshot of the list
                        val file = if (contest?.image != null) {
                            // The dialog is touched only on the UI thread; a failure to show it is
                            // printed and ignored.
                            runOnUiThread {
                                try {
                                    progressDialog(true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            try {
                                // Downloads the full-size image to a file; any failure yields
                                // null, so the share continues with no file.
                                Glide.with(this@ContestCreatedFragment).asFile().load(contest.image).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else {
                            val screenshotHelper = ScreenshotHelper.with(this)
                            screenshotHelper.setView(this@ContestCreatedFragment.recyclerView)
                            screenshotHelper.setQuality(ImageQuality.HIGH)
                            screenshotHelper.capture()
                        }
                        // Hidden in both branches, including the screenshot branch where it was
                        // never shown.
                        runOnUiThread {
                            try {
                                progressDialog(false)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                        // Without WhatsApp text nothing is shared, yet the share is still reported
                        // below.
                        contest?.whatsapp?.let { text ->
                            runOnUiThread {
                                ShareHelper.share(this, text, file)
                            }
                        }
                        this@ContestCreatedFragment.trackShare("Android Share", 0)
                    }
                }
            }
            imageViewFacebook.setOnClickListener {
                // Runs on the click thread with no download; it needs both sharing info and a
                // Facebook URL, otherwise the click does nothing.
                val contest = this@ContestCreatedFragment.contest?.sharingInfo
                activity?.apply {
                    if (contest != null) {
                        contest.facebook?.url?.let { url ->
                            try {
                                runOnUiThread {
                                    ShareHelper.shareOnFacebook(this, contest.facebook?.text, url)
                                }
                                this@ContestCreatedFragment.trackShare("Facebook", 0)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                ShareHelper.shareOnFacebook(this, contest.facebook?.text, url)
                                this@ContestCreatedFragment.trackShare("Facebook", 0)
                            }
                        }
                    }
                }
            }
            // Unlike the generic share, which guards only the download, the whole image path sits
            // in a try so that a failed download or capture falls through to a text-only share.
            imageViewWhatsapp.setOnClickListener {
                AsyncTask.execute {
                    activity?.apply {
                        try {
                            val contest = this@ContestCreatedFragment.contest?.sharingInfo
                            val file = if (contest?.image != null) {
                                runOnUiThread {
                                    try {
                                        progressDialog(true)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                // Unlike the generic share, a download failure here throws into
                                // the catch below instead of becoming a null file.
                                Glide.with(this@ContestCreatedFragment).asFile().load(contest.image).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                            } else {
                                val screenshotHelper = ScreenshotHelper.with(this)
                                screenshotHelper.setView(this@ContestCreatedFragment.recyclerView)
                                screenshotHelper.setQuality(ImageQuality.HIGH)
                                screenshotHelper.capture()
                            }
                            runOnUiThread {
                                try {
                                    progressDialog(false)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            contest?.whatsapp?.let { text ->
                                runOnUiThread {
                                    ShareHelper.shareOnWhatsapp(this, text, "", file)
                                }
                            }
                            this@ContestCreatedFragment.trackShare("Whatsapp", 0)
                            // Leaves the task after a successful image share so the text-only
                            // fallback below does not run as well.
                            return@execute
                        } catch (e: Exception) {
                            // Any failure in download, capture or posting lands here; the dialog
                            // is hidden before the fallback runs.
                            e.printStackTrace()
                            runOnUiThread {
                                try {
                                    progressDialog(false)
                                } catch (ex: Exception) {
                                    ex.printStackTrace()
                                }
                            }
                        }
                        // Fall back to sharing the text without an image
                        val contest = this@ContestCreatedFragment.contest?.sharingInfo
                        // The fallback passes null for the file, so only the text is shared; with
                        // no WhatsApp text nothing is sent.
                        contest?.whatsapp?.let { text ->
                            ShareHelper.shareOnWhatsapp(this, text, "", null)
                        }
                        // Reached only on the failure path, because the success path returned
                        // above.
                        this@ContestCreatedFragment.trackShare("Whatsapp", 0)
                    }
                }
            }
            imageViewOthers.setOnClickListener {
                contest?.apply {
                    // The dialog receives the whole contest and is shown through
                    // childFragmentManager, so it belongs to this fragment.
                    val dialog = ShareContestInGroupDialog.newInstance(this)
                    dialog.show(childFragmentManager, dialog.tag)
                }
            }
        }
    }
}
