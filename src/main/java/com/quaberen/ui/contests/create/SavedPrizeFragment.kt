/*
 * Shows the saved prize structures from the view model shared across the create-contest graph,
 * with pull-to-refresh reloading them. The add button opens the add-prize action with the contest
 * type this screen was given. Tapping a suggestion's edit icon turns its prizes into editable
 * rows, stores them in the shared view model, and opens the same action. Tapping elsewhere on a
 * suggestion marks it as the selected suggestion and pops back to the prize-structure screen.
 */
package com.quaberen.ui.contests.create

import android.view.View
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ViewIds
import com.quaberen.models.EditPrizeStructureParams
import com.quaberen.models.NewPrizeStructure
import com.quaberen.ui.contests.create.items.PrizeStructureItem
import com.quaberen.ui.contests.create.items.PrizeSuggestionItem
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.adapter2.ProgressItem
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import timber.log.Timber

class SavedPrizeFragment : BaseCreateContestFragment(), SwipeRefreshLayout.OnRefreshListener, OnItemClickListener {

    /**
     * These are the arguments passed to this destination; contestType is forwarded unchanged to
     * the add-prize action.
     */
    private val args by navArgs<SavedPrizeFragmentArgs>()
    /**
     * The adapter lives as long as the fragment instance, so it is re-attached to a new
     * RecyclerView each time the view is recreated.
     */
    private val adapter: FPAdapter = FPAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_saved_prize
    }

    override fun getScreenName(): String {
        return "Saved Prizes"
    }

    override fun onViewCreated() {
        requireView().findViewById<MaterialButton>(ViewIds.buttonAddPrize).setOnClickListener {
            navigateToPrizeStructure()
        }
        requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).addItemDecoration(SpacingItemDecoration(requireContext()))
        requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).itemAnimator = FadeItemAnimator()
        requireView().findViewById<FPRecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).setOnRefreshListener(this)
        adapter.addListener(this)
        adapter.setMode(1)
        // The progress footer shows until the first list arrives; the observer removes it.
        adapter.addScrollableFooter(ProgressItem())
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. A value
        // the shared LiveData already holds is delivered at once.
        viewModel.savedPrizeItems().observe(viewLifecycleOwner, Observer {
            adapter.removeAllScrollableFooters()
            adapter.updateDataSet(it)
            // The spinner is cleared on every delivery, whether it came from a pull or from the
            // initial load.
            requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = false
        })
        // The first load is started here, so the list is requested each time the view is created.
        onRefresh()
    }

    private fun navigateToPrizeStructure() {
        val directions = AddPrizeDirections.factory(args.contestType)
        findNavController().navigate(directions)
    }

    override fun onRefresh() {
        // The spinner is set by hand because a direct call like the one in onViewCreated does not
        // show it by itself.
        requireView().findViewById<SwipeRefreshLayout>(ViewIds.swipeRefreshLayout).isRefreshing = true
        viewModel.loadSavedPrizes()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Every path returns false, and any item that is not a PrizeSuggestionItem is ignored.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is PrizeSuggestionItem) {
            // A null view fails this check, so the tap is treated as a selection rather than an
            // edit.
            if (view?.id == R.id.imageViewEdit) {
                // turn the saved prizes into editable rows, numbered from 1
                val list = arrayListOf<AbstractFlexibleItem<*>>()
                item.prizeStructure.prizes?.forEachIndexed { index, structure ->
                    val from = structure.fromRank ?: 0
                    val to = structure.toRank ?: 0
                    // Null winnings or any exception while converting gives 0, so one bad value
                    // produces a zero row instead of aborting the whole list.
                    val winnings = try {
                        structure.winnings?.toInt() ?: 0
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0
                    }
                    val newPrizeStructure = NewPrizeStructure(from, to, winnings, index + 1)
                    Timber.e("-> $newPrizeStructure")
                    list.add(PrizeStructureItem(newPrizeStructure))
                }
                // Edit parameters are published only when the structure has an id. Without one,
                // navigation still happens but the shared edit value is left as it was.
                item.prizeStructure.id?.let {
                    viewModel.editPrizeStructureParams().value = EditPrizeStructureParams(list, it, item.prizeStructure.name)
                }
                navigateToPrizeStructure()
                return false
            }
            // The suggestion is labelled as the custom selection. The custom structure is cleared
            // so only the suggestion is selected, and then the stack pops back to
            // prizeStructureFragment, keeping that screen.
            item.setHeader(SimpleTextItem(getString(R.string.custom_selected_prize)))
            viewModel.customPrizeStructure().value = null
            viewModel.selectedPrizeSuggestion().value = item
            findNavController().popBackStack(R.id.prizeStructureFragment, false)
        }
        return false;
    }
}
