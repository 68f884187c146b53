/*
 * Shows a bottom sheet for sharing one contest, either through external apps (WhatsApp, Facebook,
 * copy link, the system share option) or by sending it to groups the user checks. The contest is
 * kept as JSON in the fragment arguments and parsed again on every read. The list gets a row of
 * share apps at position 0, then group items that GroupViewModel delivers after
 * loadGroupsForSharing. App taps go through onShareAppSelected to helpers that may download the
 * share image on a background executor before sharing on the main thread. Group taps toggle items
 * and update the share button, which the dialog's show listener adds; pressing it sends the
 * checked group ids through loadContestInfo, and the observed result shows a snackbar and closes
 * the sheet.
 */
package com.quaberen.ui.contests.share

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.data.Resource
import com.quaberen.groups.viewmodel.GroupViewModel
import com.quaberen.models.Contest
import com.quaberen.models.FPModel
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.ShareApp
import com.quaberen.utils.animation.ShareHelper
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.commons.ProgressHelper
import com.quaberen.utils.helpers.contest.ContestHelper
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.ui.ViewUtils
import com.quaberen.utils.widgets.CircleImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.base.InjectingFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import java.io.File
import dagger.android.HasAndroidInjector
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ShareContestDialog : InjectingFragment(), HasAndroidInjector, ShareAdapter.ShareAdapterListener, FlexibleAdapter.OnItemClickListener {

    /**
     * Must be assigned before onViewCreated or any share action runs; both its background() and
     * mainThread() executors are used to move work off and back onto the UI thread.
     */
    lateinit var mAppExecutors: AppExecutors
    private lateinit var mGroupsViewModel: GroupViewModel
    /**
     * Parses the "contest" argument on each access, so every read builds a new object, and it is
     * null when the argument is absent; the repeated contest!! reads below each parse again.
     */
    private val contest: Contest?
        get() = arguments?.getString("contest")?.let { Gson().fromJson(it, Contest::class.java) }
    private var shareButton: AppCompatButton? = null
    /**
     * Image shared when the contest's sharing info has no image URL; it may be null, in which case
     * only the text is shared.
     */
    private var shareImageFile: File? = null
    private var adapter: ShareAdapter? = null

    override fun onDestroyView() {
        // Detaches this fragment from the adapter so adapter callbacks stop reaching it once its
        // view is gone.
        adapter?.removeListener(this)
        super.onDestroyView()
    }

    fun setShareImageFile(file: File?) {
        this.shareImageFile = file
    }

    /**
     * Does nothing without a contest or its sharingInfo. Each handled branch tracks the method and
     * closes the sheet, except COPY_LINK without a URL and TWITTER without an activity, text or
     * URL, which return without tracking or closing. A null or unlisted app does nothing.
     */
    override fun onShareAppSelected(shareApp: ShareApp?) {
        val c = contest ?: return
        if (c.sharingInfo == null) return
        when (shareApp) {
            ShareApp.ANDROID_SHARE -> {
                shareViaAndroid()
                trackShare(context, contest, "Android Share")
                dismiss()
            }
            ShareApp.COPY_LINK -> {
                val url = c.sharingInfo?.url
                if (url != null) {
                    context?.let { ResourceUtils.copyToClipboard(it, url) }
                    trackShare(context, contest, "Copy Link")
                    dismiss()
                }
            }
            ShareApp.WHATSAPP -> {
                shareOnWhatsapp()
                trackShare(context, contest, "Whatsapp")
                dismiss()
            }
            ShareApp.FACEBOOK -> {
                shareOnFacebook()
                trackShare(context, contest, "Facebook")
                dismiss()
            }
            ShareApp.TWITTER -> {
                val hostActivity = activity ?: return
                val text = c.sharingInfo?.twitter?.text ?: return
                val url = c.sharingInfo?.twitter?.url ?: return
                ShareHelper.shareTwitter(hostActivity, text, url, "", "")
                trackShare(context, contest, "Twitter")
                dismiss()
            }
            else -> {
            }
        }
    }

    /**
     * Without an image URL it shares at once with shareImageFile. Otherwise it shows progress on
     * FPActivity hosts, downloads the image in the background and shares from the main thread. The
     * outer catch only covers failures while starting this work and falls back to a text-only
     * share.
     */
    private fun shareViaAndroid() {
        val contest = contest ?: return
        if (contest.sharingInfo == null) return
        val shareMessage = contest.sharingInfo?.whatsapp ?: return
        val hostActivity = activity ?: return
        try {
            if (contest.sharingInfo?.image == null) {
                ShareHelper.shareWhatsapp(hostActivity, shareMessage, shareImageFile)
            } else {
                if (hostActivity is FPActivity) {
                    (hostActivity as ProgressHelper).showProgress(true)
                }
                mAppExecutors.background().execute(object : Runnable {
                    override fun run() {
                        // Downloads the share image in its original size before handing it over
                        val fileToShare = try {
                            // get() blocks until the download ends, which is why this runs on the
                            // background executor; any failure yields null, so the share still
                            // goes out without an image.
                            Glide.with(this@ShareContestDialog).downloadOnly().load(contest.sharingInfo?.image)
                                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        // Progress UI and the share call run back on the main executor once the
                        // download has finished or failed.
                        mAppExecutors.mainThread().execute(object : Runnable {
                            override fun run() {
                                if (hostActivity is FPActivity) {
                                    (hostActivity as ProgressHelper).showProgress(false)
                                }
                                ShareHelper.shareWhatsapp(hostActivity, shareMessage, fileToShare)
                            }
                        })
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Reached only if scheduling itself threw, so the message is shared with no image.
            ShareHelper.shareWhatsapp(hostActivity, shareMessage, null)
        }

    }

    /**
     * Same flow as shareViaAndroid but through shareWhatsappMessage with an empty second argument,
     * and without an outer catch, so a failure while scheduling propagates to the caller.
     */
    private fun shareOnWhatsapp() {
        if (contest == null) return
        if (contest!!.sharingInfo == null) return
        val shareMessage = contest!!.sharingInfo?.whatsapp ?: return
        val hostActivity = activity ?: return
        if (contest!!.sharingInfo?.image == null) {
            ShareHelper.shareWhatsappMessage(hostActivity, shareMessage, "", shareImageFile)
        } else {
            if (hostActivity is FPActivity) {
                (hostActivity as ProgressHelper).showProgress(true)
            }
            mAppExecutors.background().execute(object : Runnable {
                override fun run() {
                    // Downloads the share image in its original size before handing it over
                    val fileToShare = try {
                        // Reads contest again inside the background task, which parses the
                        // arguments once more off the main thread.
                        Glide.with(this@ShareContestDialog).downloadOnly().load(contest?.sharingInfo?.image)
                                .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    mAppExecutors.mainThread().execute(object : Runnable {
                        override fun run() {
                            if (hostActivity is FPActivity) {
                                (hostActivity as ProgressHelper).showProgress(false)
                            }
                            ShareHelper.shareWhatsappMessage(hostActivity, shareMessage, "", fileToShare)
                        }
                    })
                }
            })
        }
    }

    /**
     * Needs a Facebook URL; the text may be null. When the URL or activity is missing nothing is
     * shared, yet the caller still tracks and closes the sheet.
     */
    private fun shareOnFacebook() {
        if (contest == null) return
        val hostActivity = activity ?: return
        val shareUrl = contest!!.sharingInfo?.facebook?.url ?: return
        val shareMessage = contest!!.sharingInfo?.facebook?.text
        ShareHelper.shareFacebook(hostActivity, shareMessage, shareUrl)

    }

    // Enables the share button only while at least one group is selected
    override fun onShareCancelled() {
        var count = 0
        // Only GroupShareItem rows are counted, so the share-apps row is ignored; for example, two
        // checked groups out of five give count 2 and enable the button.
        adapter?.currentItems?.forEach {
            if (it is GroupShareItem) {
                if (it.isChecked) {
                    count++
                }
            }
        }
        shareButton?.isEnabled = count > 0
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        // Guards against a click that arrives after the item has left the adapter.
        if (position == RecyclerView.NO_POSITION) return false
        val groupShareItem = adapter?.getItem(position)
        if (groupShareItem is GroupShareItem) {
            // Flips the item's checked state and redraws only that row; returning false in every
            // case leaves the adapter's own selection untouched.
            groupShareItem.isChecked = !groupShareItem.isChecked
            adapter?.notifyItemChanged(position)
            // The adapter field is declared as ShareAdapter?, so this check passes whenever the
            // adapter is non-null.
            if (adapter is ShareAdapter) {
                onShareCancelled()
            }
        }
        return false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The share button is built only when the sheet is shown, so shareButton stays null until
        // then and every use of it elsewhere is null-safe.
        val bottomSheet = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        bottomSheet.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(di: DialogInterface) {
                val dialog = di as BottomSheetDialog
                val coordinatorLayout: CoordinatorLayout? = dialog.findViewById(R.id.coordinator)
                val container: FrameLayout? = dialog.findViewById(R.id.container)
                val layoutInflater = bottomSheet.layoutInflater
                // Inflated without a parent, so its layout params are set by hand below before it
                // is added to the container.
                val countView = layoutInflater.inflate(R.layout.layout_bottom_share_button, null)
                shareButton = countView.findViewById(R.id.buttonShare)
                shareButton?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        val builder = StringBuilder()
                        adapter?.currentItems?.forEach {
                            if (it is GroupShareItem) {
                                if (it.isChecked) {
                                    // Builds a comma-separated id list with a trailing comma, for
                                    // example "a,b," for two checked groups.
                                    builder.append(it.group.groupUuidId).append(",")
                                }
                            }
                        }
                        if (builder.isNotEmpty()) {
                            // The group request is sent only when the contest id converts to an
                            // Int. Tracking still happens, and the dialog closes, when it does not.
                            contest?.id?.toInt()?.let {
                                val groupId = it
                                mGroupsViewModel.loadContestInfo(builder.toString(), groupId)
                            }
                            trackShare(context, contest, "Groups")
                            // When an id is present the sheet stays open and the contestInfoResult
                            // observer closes it after the request ends.
                            if (contest?.id == null) {
                                dismiss()
                            }
                        } else {
                            // Nothing is checked, so a hint is shown on the root layout and no
                            // request is sent.
                            SnackbarHelper.showSnackbar(view?.findViewById<RelativeLayout>(ViewIds.relativeLayoutRoot), getString(R.string.select_atleast_1_group))
                        }
                    }
                })
                val params: FrameLayout.LayoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                // Pins the button view to the bottom of the container, above the sheet content.
                params.gravity = Gravity.BOTTOM
                countView.layoutParams = params
                container?.addView(countView)
                // Keeps the sheet content clear of the share button pinned at the bottom
                countView.post(object : Runnable {
                    override fun run() {
                        val layoutParams = coordinatorLayout?.layoutParams as ViewGroup.MarginLayoutParams
                        // Measuring with no constraints gives the button's natural height even
                        // before layout; that height becomes the coordinator's bottom margin, so a
                        // 64px button view yields a 64px margin.
                        countView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        layoutParams.bottomMargin = countView.measuredHeight
                        container?.requestLayout()
                    }
                })
            }
        })
        return bottomSheet
    }

    override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
        super.onViewCreated(contentView, savedInstanceState)
        // The view model is scoped to this fragment, so its LiveData and requests live as long as
        // the fragment.
        mGroupsViewModel = ViewModelProvider(this, mViewModelFactory).get(GroupViewModel::class.java)
        val imageViewClose: ImageView = contentView.findViewById(R.id.imageViewClose)
        imageViewClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                dismiss()
            }
        })
        val recyclerView: androidx.recyclerview.widget.RecyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.isNestedScrollingEnabled = true
        recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        recyclerView.itemAnimator = FadeItemAnimator()
        // An 8dp offset between rows, added only while a context is attached.
        val size = context?.let { ResourceUtils.dpToPx(it, 8) }
        if (size != null) {
            val context = context
            if (context != null) {
                val dividerItemDecoration = FlexibleItemDecoration(context)
                dividerItemDecoration.withOffset(size)
                recyclerView.addItemDecoration(dividerItemDecoration)
            }
        }
        // Starts with no items; the share-apps row and group items are added later in this method.
        adapter = ShareAdapter(null, this, true)
        adapter?.setListener(this)
        recyclerView.adapter = adapter
        // The header is filled only when a contest can be parsed from the arguments.
        if (contest != null) {
            val textViewUserName: FPTextView = contentView.findViewById(R.id.textViewUserName)
            textViewUserName.text = contest?.user?.username
            val image = contest?.user?.image
            if (image != null) {
                val imageViewUser: CircleImageView = contentView.findViewById(R.id.imageViewUser)
                imageViewUser.loadImage(image)
            }
            val userTag: FPTextView = contentView.findViewById(R.id.textViewUserTag)
            val userTagString = contest?.user?.profileStatus
            if (userTagString != null) {
                userTag.text = userTagString
                ViewUtils.show(userTag)
            } else {
                // Hidden and collapsed when there is no profile status, so the empty tag takes no
                // space.
                ViewUtils.hide(userTag)
                ViewUtils.collapse(userTag)
            }
            // The title is read on the background executor, which re-parses the contest, and then
            // posted back to the main executor to set the text view.
            mAppExecutors.background().execute(object : Runnable {
                override fun run() {
                    val contest = contest
                    contest ?: return
                    val title = contest.title
                    mAppExecutors.mainThread().execute(object : Runnable {
                        override fun run() {
                            val contestTitle: FPTextView = contentView.findViewById(R.id.textViewContestTitle)
                            contestTitle.text = title
                        }
                    })
                }
            })
        }

        val shareApps = getShareApps(requireContext())
        // Inserted at position 0 before any group arrives, so group items always follow the app
        // row.
        adapter?.addItem(0, ShareAppsListItem(shareApps))

        mGroupsViewModel.items.observe(viewLifecycleOwner, object : Observer<List<AbstractFlexibleItem<*>>> {
            override fun onChanged(quaberenListItems: List<AbstractFlexibleItem<*>>) {
                quaberenListItems.forEach {
                    // addItemIfNotPresent keeps repeated emissions of the same list from adding
                    // duplicate group rows.
                    adapter?.addItemIfNotPresent(it)
                }
                // Turns off the fade animator after the first delivery, so later row updates such
                // as checkbox toggles redraw without animation.
                recyclerView.itemAnimator = null
                // An empty list disables the button. A non-empty list enables it even when nothing
                // is checked; pressing it then only shows the select-a-group hint.
                if (quaberenListItems.isEmpty()) {
                    shareButton?.let { ViewUtils.disable(it) }
                } else {
                    shareButton?.let { ViewUtils.setEnabled(it, true) }
                }
            }
        })
        // Requested after the items observer is registered, so the result is caught by it.
        mGroupsViewModel.loadGroupsForSharing()

        mGroupsViewModel.contestInfoResult.observe(viewLifecycleOwner, object : Observer<Resource<FPModel>> {
            override fun onChanged(resource: Resource<FPModel>) {
                // On success, the dialog closes once the success snackbar is dismissed. Any other
                // result only shows its message.
                if (resource.isSuccess()) {
                    // Any dismiss event, whether timeout or swipe, closes the sheet after a
                    // successful group share.
                    SnackbarHelper.showSnackbarWithCallback(view?.findViewById<RelativeLayout>(ViewIds.relativeLayoutRoot), resource.data?.message, object : SnackbarHelper.SnackbarCallback {
                        override fun onDismissed(event: Int) {
                            dismiss()
                        }
                    }, Snackbar.LENGTH_SHORT)
                } else {
                    SnackbarHelper.showSnackbar(view?.findViewById<RelativeLayout>(ViewIds.relativeLayoutRoot), resource.message)
                }
            }
        })
    }


    override fun getLayoutId(): Int {
        // Supplies the sheet layout whose close button, recycler view and header views
        // onViewCreated looks up.
        return R.layout.dialog_bottom_sheet_share_all
    }

    companion object {

        /**
         * Does nothing unless the context is an FPActivity. The UI event is logged only when the
         * contest yields an analytics bundle. number_of_people is added only when non-zero, and
         * every call in this dialog passes the default 0. A null screen name is sent as an empty
         * string, and any exception is printed and swallowed.
         */
        fun trackShare(context: Context?, contest: Contest?, method: String, numberOfPeople: Int = 0) {
            if (context !is FPActivity) return
            try {
                val analyticsHelper = context.mAnalyticsHelper
                val params = if (contest != null) ContestHelper.getContestAnalyticsBundle(contest) else null
                if (params != null) {
                    params.putString("method", method)
                    if (numberOfPeople != 0) {
                        params.putString("number_of_people", numberOfPeople.toString())
                    }
                    analyticsHelper.logUiEvent("contest_share", params, context.screenName, context.mPreferences.userId)
                }
                if (contest != null) {
                    context.mWebEngageHelper.trackContestShare(context.screenName
                            ?: "", numberOfPeople, method, contest)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun getShareApps(context: Context): ArrayList<ShareAppItem> {
            // Fixed order: WhatsApp, Facebook, copy link, then the system share option, each with
            // a label string and icon.
            return arrayListOf<ShareAppItem>().apply {
                add(ShareAppItem(ShareAppsModel(ShareApp.WHATSAPP, context.getString(R.string.whatsapp), R.drawable.ic_whatsapp)))
                add(ShareAppItem(ShareAppsModel(ShareApp.FACEBOOK, context.getString(R.string.facebook), R.drawable.ic_facebook)))
                add(ShareAppItem(ShareAppsModel(ShareApp.COPY_LINK, context.getString(R.string.copy_link), R.drawable.ic_ico_copy_link)))
                add(ShareAppItem(ShareAppsModel(ShareApp.ANDROID_SHARE, context.getString(R.string.share), R.drawable.ic_share_overall)))
            }
        }

        /**
         * The contest is kept in the arguments as JSON, so a dialog that the system recreates
         * still has it.
         */
        fun newInstance(contest: Contest): ShareContestDialog {
            val dialog = ShareContestDialog()
            // Serialized with Gson, and the contest getter above reads it back from the same
            // "contest" key.
            dialog.arguments = Bundle().apply { putString("contest", Gson().toJson(contest)) }
            return dialog
        }
    }

}
