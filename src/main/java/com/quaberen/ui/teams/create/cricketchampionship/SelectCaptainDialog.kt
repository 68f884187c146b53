/*
 * Full-screen dialog that lists the players swapped into and out of a cricket team and, when
 * confirmed, submits the team update. The team selection view model comes from the host activity,
 * so the dialog shares its in and out lists and its update results with the screens that opened
 * it. setupView builds the rows once, observes the error and success live data, and wires the
 * buttons. Continue shows a progress dialog that either observer later hides.
 */
package com.quaberen.ui.teams.create.cricketchampionship

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.teamselection.TeamSelectionViewModel
import com.quaberen.models.Player
import com.quaberen.ui.teams.history.PlayerScoreSummaryItem
import com.quaberen.ui.teams.preview.TeamPreviewDialog
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.ProgressDialogHelper
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.helpers.contest.Sport
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.common.FlexibleItemAnimator
import eu.davidea.flexibleadapter.common.FlexibleItemDecoration
import eu.davidea.flexibleadapter.items.IFlexible

class SelectCaptainDialog : FPMvvmDialogFragment() {
    /**
     * After setupView has run, this holds the summary line, then the column header, then one row
     * per swap, in that order.
     */
    private val adapter = FPAdapter()
    /**
     * Index and id fields are read from the arguments that newInstance sets, so they outlive a
     * recreation; without arguments they are -1 and "". They are sent unchanged to updateTeam.
     */
    private val captainIndex: Int get() = arguments?.getInt("captain_index", -1) ?: -1
    private val viceCaptainIndex: Int get() = arguments?.getInt("vice_captain_index", -1) ?: -1
    private val players: String get() = arguments?.getString("players") ?: ""
    private val captainId: String get() = arguments?.getString("captain_id") ?: ""
    private val viceCaptainId: String get() = arguments?.getString("vice_captain_id") ?: ""
    /**
     * Holds the dialog shown by progressDialog(true) so that progressDialog(false) can dismiss
     * that same dialog.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Set in setupView only when the fragment has an activity; until then any access throws, and
     * onDestroyView guards against that.
     */
    lateinit var mTeamsViewModel: TeamSelectionViewModel

    /**
     * Each time the dialog starts, its window is stretched to the full screen in both directions
     * and given the slide-from-bottom animation.
     */
    override fun onStart() {
        super.onStart()
        dialog?.let {
            it.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT)
            it.window?.setWindowAnimations(R.style.SlideFromBottomDialogAnimation)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_select_captain
    }

    override fun setupView(view: View) {
        activity?.let {
            // Scoping the view model to the activity rather than to this dialog makes the provider
            // return the instance the calling screens already filled.
            mTeamsViewModel = ViewModelProvider(it, mViewModelFactory)[TeamSelectionViewModel::class.java]
        }

        requireView().findViewById<RelativeLayout>(R.id.swipeRefreshLayout).isEnabled = false
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.confirm_changes)
        val cancelDrawable = context?.let { ResourceUtils.getDrawableCompat(it,
                R.drawable.ic_close_icon) }
        context?.let {
            val tint = ResourceUtils.getColorCompat(it, R.color.text_white)
            cancelDrawable?.setTint(tint)
        }
        toolbar.navigationIcon = cancelDrawable
        toolbar.setNavigationOnClickListener {
            dismiss()
        }

        FlexibleItemAnimator().supportsChangeAnimations = false
        val rv = requireView().findViewById<FPRecyclerView>(R.id.recyclerView)
        rv.itemAnimator = FadeItemAnimator()
        context?.let {
            val itemDecoration = FlexibleItemDecoration(it)
            itemDecoration.addItemViewType(R.layout.item_players_score_details)
            itemDecoration.withDivider(R.drawable.divider_item_bg,
                R.layout.item_players_score_details)
            rv.addItemDecoration(itemDecoration)
        }

        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter

        //Creating Players in/out list
        val size = minOf(
            mTeamsViewModel.currentPlayersIn.size, mTeamsViewModel.currentPlayersOut.size)
        val list = arrayListOf<IFlexible<*>>()
        // Pairs are matched by index only up to the shorter list. With 3 players in and 2 out,
        // only 2 rows appear and the third incoming player gets no row.
        for (i in 0 until size) {
            var before: String? = null
            var after: String? = null
            // If building either label fails, that side stays null and the rest of the list is
            // still built.
            try {
                before = buildPlayerLabel(mTeamsViewModel.currentPlayersIn[i])
            } catch (e: Exception) {
            }
            try {
                after = buildPlayerLabel(mTeamsViewModel.currentPlayersOut[i])
            } catch (e: Exception) {
            }
            // The outgoing label goes first and the incoming one second, which matches the header
            // row built below.
            list.add(
                PlayerScoreSummaryItem(after, before)
            )
        }
        // The header row is added only when a context is attached. It is inserted at index 0 and
        // then pushed to index 1 by the summary line.
        context?.let {
            list.add(
                0, PlayerScoreSummaryItem(
                    SpannableBuilder().apply {
                        format(getString(R.string.players_out), SpanStyle().apply {
                            color = ResourceUtils.getColorCompat(it,
                                R.color.secondary_text)
                        })
                    }.build().toString()
                    , SpannableBuilder().apply {
                        format(getString(R.string.players_in), SpanStyle().apply {
                            color = ResourceUtils.getColorCompat(it,
                                R.color.secondary_text)
                        })
                    }.build().toString()
                ))
        }

        val subTextBuilder = SpannableBuilder()
        subTextBuilder.format(getString(R.string.substitutes_since_last_match) + " : ",
            SpanStyle().apply { font = SpanStyle.FontStyle.BOLD })
        // The count is the size of the incoming list alone, so it can be larger than the number of
        // rows drawn above.
        subTextBuilder.format(mTeamsViewModel.currentPlayersIn.size.toString(),
            SpanStyle().apply {
                font = SpanStyle.FontStyle.BOLD
                relativeSize = 1.2f
            })
        val subText = subTextBuilder.build()
        list.add(0, SimpleTextItem(subText))
        adapter.updateDataSet(list)

        // Every emission, even null, hides the progress dialog. A message is shown once and then
        // cleared to null, so it does not appear again when the observer is registered again.
        mTeamsViewModel.teamError.observe(this, Observer {
            progressDialog(false)
            if (it == null) return@Observer
            SnackbarHelper.showSnackbar(
                requireView().findViewById<CoordinatorLayout>(R.id.cdlRoot), it)
            mTeamsViewModel.teamError.value = null
        })

        // Only a true value closes the dialogs; false or null leaves the progress dialog showing.
        mTeamsViewModel.submitSuccess.observe(this, Observer {
            if (it == null) return@Observer
            if (it) {
                progressDialog(false)
                dismiss()
            }
        })

        requireView()
            .findViewById<MaterialButton>(R.id.changePoints)
            .setOnClickListener {
                // The preview is shown on the child fragment manager, so it belongs to this dialog
                // rather than to the activity.
                val fragment = TeamPreviewDialog.newInstance(Sport.CRICKET)
                fragment.show(childFragmentManager, fragment.tag)
            }

        requireView()
            .findViewById<MaterialButton>(R.id.btnContinue)
            .setOnClickListener {
                // The progress dialog stays until teamError or submitSuccess emits, and the
                // argument values plus a final true are passed to updateTeam as they are.
                progressDialog(true, getString(R.string.updating_team_message))
                mTeamsViewModel.updateTeam(
                    captainIndex, viceCaptainIndex,
                    players, captainId, viceCaptainId, true)
            }
    }

    /**
     * Writes the display name in bold, followed directly by the team name in parentheses in
     * smaller grey text, with no space between them. The team part is skipped when the team or its
     * name is null or when no context is attached.
     */
    private fun buildPlayerLabel(player: Player): String {
        val builder = SpannableBuilder()
        builder.format(
            player.displayName.toString(),
            SpanStyle().apply { font = SpanStyle.FontStyle.BOLD }
        )
        val teamName = player.team?.nameAttr
        if (teamName != null) {
            context?.let {
                builder.format(
                    "($teamName)",
                    SpanStyle().apply {
                        color = ResourceUtils.getColorCompat(it, R.color.secondary_text)
                        relativeSize = 0.9f
                    }
                )
            }
        }
        return builder.build().toString()
    }


    override fun onDestroyView() {
        try {
            // The observers were registered with the fragment as owner, not its view, so they are
            // removed here to keep a later setupView from adding duplicates. The catch also covers
            // the case where mTeamsViewModel was never set.
            mTeamsViewModel.submitSuccess.removeObservers(this)
            mTeamsViewModel.teamError.removeObservers(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * Showing replaces the stored handle with the new dialog, and hiding dismisses whatever the
     * handle holds. Any exception from the helper is printed and otherwise ignored.
     */
    fun progressDialog(showDialog: Boolean, message: String? = null) {
        try {
            if (showDialog) {
                loadingDialog = ProgressDialogHelper.showProgressDialog(
                    context, message)
            } else {
                ProgressDialogHelper
                    .dismissDialog(context, loadingDialog)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object Factory {
        fun newInstance(captainIndex: Int, viceCaptainIndex: Int,
                        players: String, captainId: String, viceCaptainId: String): SelectCaptainDialog {
            val fragment = SelectCaptainDialog()
            // These keys are the only source for the five getters, so a key that does not match
            // makes a getter quietly return its default.
            fragment.arguments = Bundle().apply {
                putInt("vice_captain_index", viceCaptainIndex)
                putInt("captain_index", captainIndex)
                putString("players", players)
                putString("captain_id", captainId)
                putString("vice_captain_id", viceCaptainId)
            }
            return fragment
        }
    }

}
