/*
 * A bottom sheet that lists the contest filters stored in ContestFilterDao and lets the user
 * toggle them. onViewCreated copies the DAO's filters into `filters` and shows each one as a
 * ContestFilterItem. Once the dialog is shown, onCreateDialog adds an Apply/Reset bar pinned to
 * the bottom and expands the sheet. Apply writes `filters` back through the DAO, notifies the
 * listener and closes the sheet. filtersDao must be assigned before the view is created, and the
 * listener is only set through the Factory methods.
 */
package com.quaberen.ui.contests.home

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.data.local.dao.ContestFilterDao
import com.quaberen.models.ContestFilter
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.VerticalDividerItemDecoration
import com.quaberen.utils.widgets.base.InjectingFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class ContestFilterSheet : InjectingFragment() {

    /**
     * Set only by newInstance. When it is null, Apply still saves and closes but tells no one.
     */
    private var listener: Dismissable? = null

    /**
     * Read in onViewCreated and on Apply. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filtersDao: ContestFilterDao

    private val filterAdapter = FPAdapter()
    /**
     * The list that Apply saves. It is refilled from the DAO every time the view is created.
     */
    private val filters = arrayListOf<ContestFilter>()

    override fun getLayoutId(): Int {
        return R.layout.dialog_contest_filter_bottom_sheet
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val sheetDialog = dialog as BottomSheetDialog
        // The work waits for the show callback because the sheet's container views can only be
        // found once the dialog is displayed.
        sheetDialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val shownDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = shownDialog.findViewById<CoordinatorLayout>(R.id.coordinator)
            val parentLayout = shownDialog.findViewById<FrameLayout>(R.id.container)

            // Inflated without a parent, so its layout params are built by hand below.
            val contentView = sheetDialog.layoutInflater.inflate(R.layout.layout_bottom_apply_button, null)

            val buttonApply = contentView.findViewById<MaterialButton>(R.id.buttonApply)
            val buttonReset = contentView.findViewById<MaterialButton>(R.id.buttonReset)
            buttonApply.setOnClickListener {
                filtersDao.insertContestFilters(filters)
                listener?.dismiss()
                dismiss()
            }
            // Clears isSelected on every inner filter, both in the adapter's items and in
            // `filters`, then redraws the list. Nothing is saved until Apply is pressed.
            buttonReset.setOnClickListener {
                filterAdapter.currentItems.forEach {
                    if (it is ContestFilterItem) {
                        it.contestFilter.filters?.forEach { filter ->
                            filter.isSelected = false
                        }
                    }
                }
                filterAdapter.notifyDataSetChanged()
                filters.forEach { filter ->
                    filter.filters?.forEach { innerFilter ->
                        innerFilter.isSelected = false
                    }
                }
            }
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.gravity = Gravity.BOTTOM
            contentView.layoutParams = params
            // If the container is not found, the bar is never added.
            parentLayout?.addView(contentView)
            // Posted so it runs after the bar is attached. It then sets the coordinator's bottom
            // margin to the bar's height, so the list does not sit under the bar.
            contentView.post(LayoutMeasureTask(bottomSheet, contentView, parentLayout))
            // If the sheet view is missing or not a FrameLayout, the error is printed and the
            // sheet keeps its default state.
            try {
                (sheetDialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout).run {
                    BottomSheetBehavior.from(this).state = BottomSheetBehavior.STATE_EXPANDED
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return sheetDialog
    }

    override fun onDestroyView() {
        try {
            filterAdapter.clear()
            // requireView throws when there is no view; that error is caught with the rest.
            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = null
            filterAdapter.removeListener(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        with(view.findViewById<RecyclerView>(R.id.recyclerView)) {
            itemAnimator = FadeItemAnimator().apply { setSupportsChangeAnimations(false) }
            this@ContestFilterSheet.context?.let {
                val itemDecoration = VerticalDividerItemDecoration(it)
                addItemDecoration(itemDecoration)
            }
        }
        filters.clear()
        filters.addAll(filtersDao.filters)
        // With no stored filters the sheet closes at once, and the adapter is never attached.
        if (filters.isNullOrEmpty()) {
            dismiss()
            return
        }
        val filterResources = mutableListOf<AbstractFlexibleItem<*>>()
        filters.forEach { filter ->
            filterResources.add(ContestFilterItem(filter))
        }
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = filterAdapter
        filterAdapter.updateDataSet(filterResources)
    }

    companion object Factory {
        fun newInstance(onFilterAppliedListener: Dismissable): ContestFilterSheet {
            // Despite its name, this holds the fragment itself.
            val bundle = ContestFilterSheet()
            bundle.listener = onFilterAppliedListener
            return bundle
        }

        /**
         * Same as newInstance.
         */
        fun getDialog(onFilterAppliedListener: Dismissable): ContestFilterSheet = newInstance(onFilterAppliedListener)
    }
}
