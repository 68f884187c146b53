/*
 * Shows the prize structures on offer for a contest being created, lets the user pick exactly one,
 * and works out how the money splits. The shared view model holds the contest structure and
 * commission; onRefresh asks it to rebuild the prize items, and the prizeItems observer fills the
 * adapter. The observer also restores any earlier choices: the distribution option, a custom prize
 * from another screen, and the selected structure. Each selection change reruns
 * updateAmountSummary, which writes the summary text and an AmountStructure back to the view
 * model. Confirming stores the chosen structure and moves on; back clears all that state first.
 */
package com.quaberen.ui.contests.create.selectprizes

import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quaberen.R
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.create.items.CustomPrizeButtonItem
import com.quaberen.ui.contests.create.items.PrizeDistributionItem
import com.quaberen.ui.contests.create.items.PrizeSuggestionItem
import com.quaberen.ui.contests.create.models.AmountStructure
import com.quaberen.ui.contests.create.models.AuctionContestStructure
import com.quaberen.ui.contests.create.models.ChampionshipContestStructure
import com.quaberen.ui.contests.create.models.ContestStructure
import com.quaberen.ui.contests.create.models.PubgContestStructure
import com.quaberen.ui.contests.create.models.SingleMatchContestStructure
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.commons.CommonItems
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.adapter2.SimpleTextItem
import com.quaberen.utils.ui.ResourceUtils
import com.quaberen.utils.widgets.FPTextView
import com.quaberen.utils.widgets.text.span.SpanStyle
import com.quaberen.utils.widgets.text.span.SpannableBuilder
import com.quaberen.utils.widgets.recyclerview.FPRecyclerView
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * Serves as the refresh listener and the item click listener for its own adapter, so both
 * callbacks land in this class.
 */
class PrizeStructureFragment : BaseCreateContestFragment(), SwipeRefreshLayout.OnRefreshListener, FlexibleAdapter.OnItemClickListener {

    /**
     * Supplies contestType, which every outgoing action except the commission dialog passes on.
     */
    private val args: PrizeStructureFragmentArgs by navArgs()

    private val adapter = FPAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_prize_structure

    override fun getScreenName(): String = "Select Prize Structure"

    override fun onViewCreated() {

        // Replaces default back handling: it clears every prize-related value the screen reads or
        // writes, so opening it again does not restore an abandoned choice, and only then
        // navigates up.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            viewModel.let {
                it.amountStructure.value = null
                it.prizeItems.value = null
                it.prizeSelection.value = null
                it.customPrizeItem.value = null
                it.selectedPrizeStructure.value = null
                it.selectedOption.value = null
            }
            findNavController().navigateUp()
        }

        context?.let {
            requireView().findViewById<FPRecyclerView>(R.id.recyclerView).apply {
                layoutManager = LinearLayoutManager(it)
                addItemDecoration(SpacingItemDecoration(it))
            }
        }

        // The FPRecyclerView set up above and this RecyclerView are looked up by the same id.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = FadeItemAnimator()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setHeadersShown(true)
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        adapter.addListener(this)
        // single selection mode
        adapter.mode = 1
        // A progress row shows until the first item list arrives; the observer removes it.
        adapter.addScrollableFooter(CommonItems.ProgressItem())

        viewModel.prizeItems.observe(viewLifecycleOwner, Observer { items ->
            items ?: return@Observer
            adapter.removeAllScrollableFooters()
            adapter.updateDataSet(items)
            updateAmountSummary()
            // Pushes the stored distribution option into every distribution row, because
            // updateDataSet builds the rows without it.
            viewModel.selectedOption.value?.let { selectedOption ->
                adapter.currentItems.forEachIndexed { index, iFlexible ->
                    if (iFlexible is PrizeDistributionItem) {
                        iFlexible.setSelectedOption(selectedOption)
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            // Runs after the new data set is in place so the custom prize goes into the fresh
            // list.
            addCustomPrize()
            viewModel.selectedPrizeStructure.value?.let { prizeStructure ->
                val item = PrizeSuggestionItem(false, prizeStructure = prizeStructure, customPrizeTextItem = null)
                val position = adapter.getGlobalPositionOf(item)
                if (position != -1) {
                    toggleItemSelection(position)
                    updateAmountSummary()
                }
            }
        })

        // Is called once per view creation, so only one click listener is attached.
        setupConfirmButton()

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).also {
            // Pull-to-refresh is turned off, so the direct onRefresh call below is the only
            // trigger on this screen.
            it.isEnabled = false
        }

        onRefresh()

        requireView().findViewById<FPTextView>(R.id.tvCommissionInfo).setOnClickListener {
            findNavController().navigate(PrizeStructureFragmentDirections.actionDialogCommission())
        }
    }

    // Index of the first text item, or the end of the list when there is none
    private fun findCustomPrizeIndex(): Int {
        adapter.currentItems.forEachIndexed { index, iFlexible ->
            if (iFlexible is SimpleTextItem) {
                return index
            }
        }
        return adapter.itemCount
    }

    /**
     * Inserts the structure picked on the saved-prize screen as a labelled suggestion row and
     * selects it. With no text item in the list it goes at the end.
     */
    private fun addCustomPrize() {
        viewModel.customPrizeItem.value?.let { item ->
            val index = findCustomPrizeIndex()
            if (item is PrizeSuggestionItem) {
                val textItem = CommonItems.SimpleTextItem(getString(R.string.custom_selected_prize))
                val newItem = PrizeSuggestionItem(false, prizeStructure = item.prizeStructure, textItem)
                adapter.addItems(index, listOf(newItem))
                val position = adapter.getGlobalPositionOf(newItem)
                if (position != -1) {
                    toggleItemSelection(position)
                    updateAmountSummary()
                }
            }
        }
    }

    private fun setupConfirmButton() {
        requireView().findViewById<MaterialButton>(R.id.buttonConfirm).setOnClickListener {
            // In single selection mode there is at most one position; if there were several, the
            // last suggestion would win.
            adapter.selectedPositions.forEach { position ->
                val item = adapter.getItem(position)
                if (item is PrizeSuggestionItem) {
                    viewModel.selectedPrizeStructure.value = item.prizeStructure
                }
            }
            val direction = PrizeStructureFragmentDirections.actionContestDetails(args.contestType)
            findNavController().navigate(direction)
        }
    }

    /**
     * In single selection mode toggleSelection also drops the earlier selection. Each position in
     * the list read before the toggle is notified so rows whose state changed redraw as well.
     */
    private fun toggleItemSelection(position: Int) {
        val selectedPositions = adapter.selectedPositions
        adapter.toggleSelection(position)
        adapter.notifyItemChanged(position)
        selectedPositions.forEach {
            adapter.notifyItemChanged(it)
        }
    }

    /**
     * Works out the prize total and what is left over, then shows it as "prize | remainder", with
     * the remainder red when below zero and green otherwise.
     */
    private fun updateAmountSummary() {
        context?.let { context ->
            val contestStructure = viewModel.contestStructure.value
            var prizeAmount = 0.0
            adapter.selectedPositions.forEach { position ->
                val item = adapter.getItem(position)
                if (item is PrizeSuggestionItem) {
                    // Only the prize of the selected suggestion counts; with nothing selected the
                    // prize stays 0.
                    item.prizeStructure.prizeAmount?.let { prizeAmount = it.toDouble() }
                }
            }
            var amountAfterPrizeDistribution = 0.0
            when (contestStructure) {
                is SingleMatchContestStructure -> {
                    val collections = contestStructure.entryFees.times(contestStructure.contestSize)
                    // Example: entry fee 50 and size 10 collect 500; a 400 prize leaves 100.
                    amountAfterPrizeDistribution = collections.minus(prizeAmount)
                }
                is ChampionshipContestStructure -> {
                    val collections = contestStructure.entryFees.times(contestStructure.contestSize)
                    amountAfterPrizeDistribution = collections.minus(prizeAmount)
                }
                is AuctionContestStructure -> {
                    val collections = contestStructure.entryFees.times(contestStructure.contestSize)
                    amountAfterPrizeDistribution = collections.minus(prizeAmount)
                }
                is PubgContestStructure -> {
                    // Per-kill payouts come out of the collection too, multiplied by 4 for squad
                    // entries. Example: fee 50, size 10, per kill 5, solo, prize 300: 500 - 300 -
                    // 50 = 150 left, and the prize shown becomes 350.
                    val collections = contestStructure.entryFees.times(contestStructure.contestSize).toDouble()
                    amountAfterPrizeDistribution = if (contestStructure.squadEntry) {
                        collections - prizeAmount - (contestStructure.contestSize * 4 * contestStructure.perKill)
                    } else {
                        collections - prizeAmount - (contestStructure.contestSize * contestStructure.perKill)
                    }
                    prizeAmount += if (contestStructure.squadEntry) {
                        (contestStructure.contestSize * 4) * contestStructure.perKill
                    } else {
                        contestStructure.contestSize * contestStructure.perKill
                    }
                }
            }
            val commissionPercent = viewModel.commissionPercent.value
            var quaberenAmount = 0.0
            var frequency = amountAfterPrizeDistribution
            // Commission is taken only from a positive remainder, so a loss shows in full.
            // Example: 100 left at 10 percent gives 10 commission and 90 shown.
            if (amountAfterPrizeDistribution > 0 && commissionPercent != null) {
                quaberenAmount = amountAfterPrizeDistribution * commissionPercent / 100
                frequency = amountAfterPrizeDistribution - quaberenAmount
            }
            val rewardsAmount = ResourceUtils.rupeeText(context, ResourceUtils.formatAmount(frequency))
            val prizeSpanStyle = SpanStyle().also {
                if (frequency < 0) {
                    val prizeColor = ResourceUtils.getColor(context, R.color.text_red)
                    it.setTextColor(prizeColor)
                } else {
                    val prizeColor = ResourceUtils.getColor(context, R.color.text_green)
                    it.setTextColor(prizeColor)
                }
            }
            val price = ResourceUtils.rupeeText(context, ResourceUtils.formatAmount(prizeAmount))
            val prizeSummary = SpannableBuilder().apply {
                append(price)
                append(" | ")
                append(rewardsAmount, prizeSpanStyle)
            }.build()

            val tvPrizeSummary = requireView().findViewById<FPTextView>(R.id.textViewAmount)
            tvPrizeSummary.text = prizeSummary
            // Saves prize, remainder after commission, commission and remainder before commission
            // for the following screens.
            viewModel.amountStructure.value = AmountStructure(prizeAmount, frequency, quaberenAmount, amountAfterPrizeDistribution)
        }
    }

    override fun onRefresh() {
        // Sends the current structure to the view model, which should then publish new prizeItems.
        // A null structure sends nothing, and the list keeps its progress row.
        when (val contestStructure = viewModel.contestStructure.value) {
            is SingleMatchContestStructure -> {
                viewModel.updateStructure(contestStructure.entryFees, contestStructure.contestSize, args.contestType)
            }
            is ChampionshipContestStructure -> {
                viewModel.updateStructure(contestStructure.entryFees, contestStructure.contestSize, args.contestType)
            }
            is AuctionContestStructure -> {
                viewModel.updateStructure(contestStructure.entryFees, contestStructure.contestSize, args.contestType)
            }
            is PubgContestStructure -> {
                viewModel.updatePubgStructure(contestStructure.entryFees, contestStructure.contestSize, contestStructure.perKill, contestStructure.squadEntry, args.contestType)
            }
        }
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        when (val item = adapter.getItem(position)) {
            is PrizeSuggestionItem -> {
                // A click on the selected row does nothing, so a selection can be replaced but
                // never cleared.
                if (!adapter.isSelected(position)) {
                    toggleItemSelection(position)
                }
                updateAmountSummary()
                // Returning true lets the adapter handle the click as consumed; the other item
                // types fall through to false.
                return true
            }
            is CustomPrizeButtonItem -> {
                when (view.id) {
                    R.id.buttonSelectPrize -> {
                        // Clears the stored structure before leaving, so the custom prize chosen
                        // there replaces it instead of being matched against an old one.
                        viewModel.selectedPrizeStructure.value = null
                        findNavController().navigate(PrizeStructureFragmentDirections.actionSavedPrize(args.contestType))
                    }
                }
            }
            is PrizeDistributionItem -> {
                when (view.id) {
                    // Stores the value of the radio button that was clicked; the observer passes
                    // it to the distribution rows when items arrive again.
                    R.id.radioButtonProportional -> viewModel.selectedOption.value = 1
                    R.id.radioButtonConfirmed -> viewModel.selectedOption.value = 2
                    R.id.radioButtonNone -> viewModel.selectedOption.value = 3
                }
            }
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
