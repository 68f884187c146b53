/*
 * A bottom sheet fragment that lets the user share a team, either to an app or to chosen groups.
 * onViewCreated restores the team, fills the header and builds a list whose first row holds the
 * share apps. For non-championship teams it asks the group view model for groups, and the observed
 * results are appended to that list. Once the dialog shows, a share button is pinned to its
 * bottom. Tapping the button sends the ids of the checked groups to the view model, whose result
 * shows a snackbar and then closes the sheet.
 */
package com.quaberen.ui.contests.share

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.groups.viewmodel.GroupViewModel
import com.quaberen.models.UserTeam
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.ShareApp
import com.quaberen.utils.animation.ShareHelper
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPActivity
import com.quaberen.utils.ui.copyToClipboard
import com.quaberen.utils.ui.dpToPx
import com.quaberen.utils.ui.hide
import com.quaberen.utils.ui.loadImage
import com.quaberen.utils.ui.show
import com.quaberen.utils.widgets.CircleImageView
import com.quaberen.utils.widgets.FPImageView
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.base.InjectingFragment
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import kotlinx.android.synthetic.main.dialog_bottom_sheet_share_all.*
import java.io.File
import dagger.android.HasAndroidInjector
import eu.davidea.flexibleadapter.FlexibleAdapter

class ShareTeamBottomSheet : InjectingFragment(), HasAndroidInjector, ShareAdapter.ShareAdapterListener, FlexibleAdapter.OnItemClickListener {

    /**
     * Set directly by newInstance and restored from the arguments in onViewCreated; if it is still
     * null there, the sheet closes.
     */
    var userTeam: UserTeam? = null
    /**
     * Selects the championship URL and text, and skips loading groups.
     */
    var isChampionship: Boolean = false
    /**
     * Built by populateHeader; buildShareText uses a generic string while this is null.
     */
    private var title: CharSequence? = null
    private lateinit var mGroupsViewModel: GroupViewModel
    private var adapter: ShareAdapter? = null
    /**
     * Assigned in the dialog's show listener, so it stays null until the sheet first shows.
     */
    private var shareButton: AppCompatButton? = null
    /**
     * Attached to the WhatsApp and system shares when it is not null.
     */
    var imageFile: File? = null

    override fun getLayoutId(): Int = R.layout.dialog_bottom_sheet_share_all

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast throws unless the inherited onCreateDialog returns a BottomSheetDialog.
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The button is added only after the dialog shows, because the coordinator and container
        // are looked up from the shown dialog.
        bottomSheetDialog.setOnShowListener { dialog ->
            val bottomSheetDialogRef = dialog as BottomSheetDialog
            val coordinatorLayout = bottomSheetDialogRef.findViewById<CoordinatorLayout>(R.id.coordinator)
            val container = bottomSheetDialogRef.findViewById<FrameLayout>(R.id.container)
            // Inflated with no parent, so its layout params are set by hand below.
            val inflatedView = bottomSheetDialog.layoutInflater
                    .inflate(R.layout.layout_bottom_share_button, null)
            shareButton = inflatedView.findViewById(R.id.buttonShare)
            shareButton?.setOnClickListener {
                // Each checked group id is followed by a comma, so two checked groups with ids x
                // and y give "x,y," including the trailing comma.
                val stringBuilder = StringBuilder()
                adapter?.currentItems?.forEach {
                    if (it is GroupShareItem) {
                        if (it.isChecked) {
                            stringBuilder.append(it.group.groupUuidId)
                            stringBuilder.append(",")
                        }
                    }
                }
                // A team with an id sends the request and the sheet stays open until the result's
                // snackbar closes it; a team without an id only logs the event and closes at once.
                if (stringBuilder.isNotEmpty()) {
                    userTeam?.id?.let {
                        mGroupsViewModel.loadUserTeam(stringBuilder.toString(), it.toInt())
                    }
                    // Zero people means trackShareEvent leaves out the count field.
                    trackShareEvent(requireContext(), userTeam, "Groups", 0)
                    if (userTeam?.id == null) {
                        dismiss()
                    }
                } else {
                    SnackbarHelper.showSnackbar(snackbarLayout, getString(R.string.select_atleast_1_group))
                }
            }
            // Full width, wrapped height and bottom gravity keep the button at the bottom edge of
            // the container.
            val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.gravity = Gravity.BOTTOM
            inflatedView.layoutParams = layoutParams
            container?.addView(inflatedView)
            // Set the coordinator layout's bottom margin to the share button's height once it can be measured
            inflatedView.post(BottomMarginAdjuster(coordinatorLayout, inflatedView, container))
        }
        return bottomSheetDialog
    }

    override fun onDestroyView() {
        // Guarded because mGroupsViewModel is lateinit and stays unset when onViewCreated returned
        // early for a missing team, so reading it would throw.
        try {
            adapter?.removeListener(this)
            mGroupsViewModel.items.removeObservers(this)
            mGroupsViewModel.contestInfoResult.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After the system recreates the sheet, the team and the championship flag come back from
        // its arguments.
        userTeam = userTeam ?: arguments?.getString("user_team")?.let { Gson().fromJson(it, UserTeam::class.java) }
        // getBoolean gives false for a missing key, so the field keeps its own value only when
        // there are no arguments at all.
        isChampionship = arguments?.getBoolean("is_championship") ?: isChampionship
        // Without a team there is nothing to share. This happens when the sheet is not created
        // through newInstance.
        if (userTeam == null) {
            dismiss()
            return
        }
        // Scoped to this fragment, so the view model lives as long as the sheet.
        mGroupsViewModel = ViewModelProvider(this, mViewModelFactory).get(GroupViewModel::class.java)
        view.findViewById<FPImageView>(R.id.closeButton).setOnClickListener { dismiss() }
        view.findViewById<RecyclerView>(R.id.recyclerView).run {
            setNestedScrollingEnabled(true)
            layoutManager = LinearLayoutManager(this@ShareTeamBottomSheet.context)
            itemAnimator = FadeItemAnimator()
            // Adds an 8 dp gap, converted to pixels, between rows; it is skipped when there is no
            // context.
            this@ShareTeamBottomSheet.context?.dpToPx(8)?.let { offset ->
                this@ShareTeamBottomSheet.context?.let { context ->
                    val itemDecoration = FlexibleItemDecoration(context)
                    itemDecoration.withOffset(offset)
                    addItemDecoration(itemDecoration)
                }
            }
        }
        adapter = ShareAdapter(null, this, true)
        adapter?.listener = this@ShareTeamBottomSheet
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        // Must run before any share, because buildShareText reads the title it sets.
        populateHeader()
        val shareApps = ShareContestDialog.getShareApps(requireContext())
        // Inserted at position 0, so group rows added later follow the share-app row.
        adapter?.addItem(0, ShareAppsListItem(shareApps))
        observeViewModels()
        // Championship teams are shared only through apps, so no groups are requested.
        if (!isChampionship) {
            mGroupsViewModel.loadGroupsForSharing()
        }
    }

    private fun observeViewModels() {
        // Each emission adds only rows that are not already present, so repeated emissions do not
        // duplicate groups.
        mGroupsViewModel.items.observe(viewLifecycleOwner, { resource ->
            resource.forEach {
                adapter?.addItemIfNotPresent(it)
            }
            // The fade animator is dropped after the first batch, so later changes such as check
            // toggles are not animated.
            recyclerView.itemAnimator = null
            if (resource.isEmpty()) {
                shareButton?.hide()
            } else {
                shareButton?.show(true)
            }
        })
        mGroupsViewModel.contestInfoResult.observe(viewLifecycleOwner, { resource ->
            if (resource.isSuccess()) {
                SnackbarHelper.showSnackbarWithCallback(snackbarLayout, resource.data?.message, object : SnackbarHelper.SnackbarCallback {
                    override fun onDismissed(event: Int) {
                        dismiss()
                    }
                }, -1)
            } else {
                SnackbarHelper.showSnackbar(snackbarLayout, resource.message)
            }
        })
    }

    private fun shareOnFacebook() {
        activity?.let { activity ->
            ShareHelper.shareToFacebook(activity, buildShareText(), buildShareUrl())
            trackShareEvent(activity, userTeam, "Facebook")
        }
    }

    /**
     * Returns null without a team or a team id. For example, championship team 42 gives the
     * championship path ending in /teams/42, and other teams use the match id followed by the team
     * id.
     */
    private fun buildShareUrl(): String? {
        return userTeam?.let {
            val userTeamId = it.id ?: return null
            if (isChampionship) {
                "https://www.teamsite.example/championship/teams/$userTeamId"
            } else {
                "https://www.teamsite.example/matches/${userTeam?.match?.id}/viewteam/${userTeam?.id}"
            }
        }
    }

    /**
     * Championship teams get a fixed text; other teams get the title in the text, or a generic
     * text when there is no title yet.
     */
    private fun buildShareText(): String {
        return if (isChampionship) {
            getString(R.string.check_out_championship_contest)
        } else {
            val currentTitle = title
            if (currentTitle != null) {
                getString(R.string.checkout_my_team_title, currentTitle.toString())
            } else {
                getString(R.string.checkout_my_team)
            }
        }
    }


    private fun shareViaAndroid() {
        val url = buildShareUrl()
        activity?.let { activity ->
            ShareHelper.shareToAndroid(activity, "${buildShareText()}\n $url", imageFile)
            trackShareEvent(activity, userTeam, "Android Share")
        }
    }

    private fun populateHeader() {
        // Example: team names A and B with team number 2 give "A <vs> B (<team> 2) ", where the
        // bracketed parts are string resources; a championship team gets its label in front.
        val builder = SpannableBuilder()
        if (isChampionship) {
            builder.append(getString(R.string.championship_team))
        }
        userTeam?.match?.team1?.nameAttr?.let {
            builder.append(it)
            builder.append(" ${getString(R.string.vs)} ")
        }
        userTeam?.match?.team2?.nameAttr?.let {
            builder.append(it)
        }
        userTeam?.teamNo?.let {
            builder.append(" (${getString(R.string.team)} $it) ")
        }
        title = builder.build()
        // view is set here because populateHeader runs from onViewCreated.
        view?.findViewById<CircleImageView>(R.id.imageViewUser)?.loadImage(userTeam?.user?.image)
        view?.findViewById<FPTextView>(R.id.textViewUserName)?.text = userTeam?.user?.username
        view?.findViewById<FPTextView>(R.id.textViewUserTag)?.text = userTeam?.user?.profileStatus
        view?.findViewById<FPTextView>(R.id.textViewContestTitle)?.text = title

    }

    private fun shareOnWhatsapp() {
        // Without a URL nothing is shared and no event is logged, yet onShareAppSelected still
        // closes the sheet.
        val url = buildShareUrl() ?: return
        activity?.let { activity ->
            imageFile?.let { file ->
                ShareHelper.shareToWhatsapp(activity, buildShareText(), url, file)
                trackShareEvent(activity, userTeam, "Whatsapp")
            } ?: run {
                ShareHelper.shareToWhatsapp(activity, buildShareText(), url, null)
                trackShareEvent(activity, userTeam, "Whatsapp")
            }
        }
    }

    override fun onShareAppSelected(shareApps: ShareApp?) {
        // Each handled choice shares, logs an event and closes the sheet; null or any other value
        // does nothing.
        when (shareApps) {
            ShareApp.WHATSAPP -> {
                shareOnWhatsapp()
                dismiss()
            }
            ShareApp.FACEBOOK -> {
                shareOnFacebook()
                dismiss()
            }
            ShareApp.COPY_LINK -> {
                // When no URL can be built nothing is copied, but the event is still logged.
                buildShareUrl()?.let { context?.copyToClipboard(it) }
                trackShareEvent(requireContext(), userTeam, "Copy Link")
                dismiss()
            }
            ShareApp.ANDROID_SHARE -> {
                shareViaAndroid()
                dismiss()
            }
            else -> {
            }
        }
    }

    override fun onShareCancelled() {
        // Recounts the checked groups and enables the share button only while at least one is
        // checked; onItemClick calls this after each toggle.
        val checkedNumbers = adapter?.currentItems?.count {
            (it as? GroupShareItem)?.isChecked == true
        } ?: 0
        shareButton?.isEnabled = checkedNumbers > 0
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        // A click with no adapter position is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return false
        }
        val item = adapter?.getItem(position)
        if (item is GroupShareItem) {
            // Flips the check and redraws only that row; rows that are not group rows are not
            // affected.
            item.isChecked = !item.isChecked
            adapter?.notifyItemChanged(position)
            if (adapter is ShareAdapter) {
                onShareCancelled()
            }
        }
        return false
    }

    companion object {
        /** The companion under the name Java callers read it by. */
        @JvmField
        val companion: Companion = this

        /**
         * Logs only when the context is an FPActivity. The team id is stored as an int, the people
         * count is stored only when it is not zero, and any exception is printed rather than
         * thrown.
         */
        fun trackShareEvent(context: Context?, league: UserTeam?, method: String, numberOfUsers: Int = 0) {
            if (context is FPActivity) {
                try {
                    val analyticsHelper = context.mAnalyticsHelper
                    val bundle = Bundle()
                    league?.id?.let {
                        bundle.putInt("team_id", it.toInt())
                    }
                    bundle.putString("method", method)
                    if (numberOfUsers != 0) {
                        bundle.putString("number_of_people", numberOfUsers.toString())
                    }
                    analyticsHelper.logUiEvent(
                        "team_share",
                        bundle,
                        context.screenName,
                        context.mPreferences.userId
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * The team and the flag are also kept in the arguments, the team as JSON, so a sheet that
         * the system recreates still has them.
         */
        fun newInstance(userTeam: UserTeam, isChampionship: Boolean): ShareTeamBottomSheet {
            val shareTeamBottomSheet = ShareTeamBottomSheet()
            // The fields are also set directly, so on a first show onViewCreated keeps these
            // values instead of parsing the JSON.
            shareTeamBottomSheet.userTeam = userTeam
            shareTeamBottomSheet.isChampionship = isChampionship
            shareTeamBottomSheet.arguments = Bundle().apply {
                putString("user_team", Gson().toJson(userTeam))
                putBoolean("is_championship", isChampionship)
            }
            return shareTeamBottomSheet
        }
    }
}
