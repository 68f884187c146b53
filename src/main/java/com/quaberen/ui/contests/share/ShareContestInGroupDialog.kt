/*
 * Shows the user's groups in a dialog and shares a contest to the ones that are checked, through
 * GroupViewModel. Dagger fills the injected fields in onAttach, before setupView uses the view
 * model factory. setupView wires the list, the Share button and two observers, then asks for the
 * groups. The items observer fills the list, or shows a placeholder when there are no groups. The
 * contestInfoResult observer shows the outcome and closes the dialog after a successful share.
 */
package com.quaberen.ui.contests.share

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.Contest
import com.quaberen.utils.animation.AnalyticsTracker
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPDialogFragment
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.widgets.recyclerview.FixedHeightRecyclerView
import com.quaberen.groups.viewmodel.GroupViewModel
import com.google.android.material.card.MaterialCardView
import com.google.gson.Gson
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import javax.inject.Inject

open class ShareContestInGroupDialog : FPDialogFragment(), HasAndroidInjector {

    @Inject
    lateinit var mViewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var mWebEngageHelper: AnalyticsTracker

    /**
     * Serves as the injector for fragments nested in this dialog, through HasAndroidInjector.
     */
    override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    private lateinit var mGroupsViewModel: GroupViewModel

    /**
     * Each read parses the JSON again and returns a new object, or null when there are no
     * arguments or no contest key.
     */
    private val contest: Contest?
        get() = arguments?.getString("contest")?.let { Gson().fromJson(it, Contest::class.java) }

    companion object {

        fun newInstance(contest: Contest): ShareContestInGroupDialog {
            val fragment = ShareContestInGroupDialog()
            // The contest is kept in the arguments as JSON, so a dialog that the system recreates
            // still has it.
            fragment.arguments = Bundle().apply { putString("contest", Gson().toJson(contest)) }
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before setupView, since mViewModelFactory and mWebEngageHelper are
        // lateinit and would throw if read unset.
        AndroidSupportInjection.inject(this)
    }

    private fun updateItems(newItems: List<AbstractFlexibleItem<*>>) {
        // The whole data set is replaced, so the placeholder row and real group rows never appear
        // together.
        adapter.updateDataSet(newItems)
    }

    /**
     * The adapter is created with the fragment and is attached to the RecyclerView in setupView.
     */
    private val adapter = FPAdapter()

    override fun getLayoutId(): Int {
        return R.layout.dialog_share_contest_in_group
    }

    override fun setupView(view: View) {
        // The view model is scoped to this dialog through the injected factory.
        mGroupsViewModel = ViewModelProvider(this, mViewModelFactory).get(GroupViewModel::class.java)

        requireView().findViewById<FixedHeightRecyclerView>(ViewIds.recyclerView).itemAnimator = FadeItemAnimator()
        requireView().findViewById<FixedHeightRecyclerView>(ViewIds.recyclerView).addItemDecoration(VerticalDividerItemDecoration(context))
        requireView().findViewById<FixedHeightRecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<FixedHeightRecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<AppCompatButton>(ViewIds.buttonShare).setOnClickListener {
            // Builds a comma-separated list of the checked group ids with a trailing comma; for
            // example, checked groups "a" and "b" give "a,b,". Only checked GroupShareItem rows
            // count, so the placeholder SimpleTextItem is skipped.
            val result = StringBuilder()
            adapter.currentItems.forEach {
                if (it is GroupShareItem && it.isChecked) {
                    result.append(it.group.groupUuidId)
                    result.append(",")
                }
            }
            // An empty result means no group was checked, which leads to the snackbar asking for
            // at least one.
            if (result.isNotEmpty()) {
                // The contest id is passed on as an Int; if contest or its id is null, nothing is
                // sent.
                contest?.id?.toInt()?.let { contest -> mGroupsViewModel.loadContestInfo(result.toString(), contest) }
                // The share is tracked with 0 and the label "Groups" at click time, before the
                // server result is known.
                contest?.let { it1 -> mWebEngageHelper.trackContestCreateShare(0, "Groups", it1) }
            } else {
                SnackbarHelper.showSnackbar(
                        getView()?.findViewById<MaterialCardView>(ViewIds.cardView),
                        getString(R.string.select_atleast_1_group)
                )
            }
        }
        mGroupsViewModel.items.observe(this, Observer {
            // A null or empty list shows a single no_groups text row, so the dialog never shows a
            // blank list.
            if (it != null && it.isNotEmpty()) {
                updateItems(it)
            } else {
                updateItems(listOf(SimpleTextItem(getString(R.string.no_groups))))
            }

        })
        mGroupsViewModel.contestInfoResult.observe(this, Observer {
            // On success the server's message is shown and the dialog closes once the snackbar is
            // dismissed; on failure the error message is shown and the dialog stays open so the
            // user can retry.
            if (it.isSuccess) {
                SnackbarHelper.showSnackbarWithCallback(
                        getView()?.findViewById<MaterialCardView>(ViewIds.cardView),
                        it.data?.message,
                        object : SnackbarHelper.SnackbarCallback {
                            override fun onDismissed(event: Int) {
                                dismiss()
                            }
                        },
                        -1
                )
            } else {
                SnackbarHelper.showSnackbar(
                        getView()?.findViewById<MaterialCardView>(ViewIds.cardView),
                        it.message
                )
            }
        })
        // The groups are requested only after both observers are registered.
        mGroupsViewModel.loadGroupsForSharing()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
