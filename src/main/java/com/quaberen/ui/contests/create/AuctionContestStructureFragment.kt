/*
 * Collects the auction settings for a new contest: contest size, entry fee and auction window. It
 * also shows the selected series with its team flags. onViewCreated sets up the flag list and the
 * three rows of suggestion buttons, then observes the shared series. When continue is tapped, it
 * checks all three fields, posts an AuctionContestStructure to the shared view model and moves to
 * the prize structure step with the same contestType.
 */
package com.quaberen.ui.contests.create

import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.models.Series
import com.quaberen.ui.contests.create.items.TeamFlagItem
import com.quaberen.ui.contests.create.models.AuctionContestStructure
import com.quaberen.utils.commons.FPAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.google.android.material.button.MaterialButton
import java.text.MessageFormat
import kotlinx.android.synthetic.main.fragment_auction_contest_structure.*

class AuctionContestStructureFragment : BaseCreateContestFragment() {
    // Supplies contestType, which is passed on unchanged to the prize structure step.
    private val navArgs: AuctionContestStructureFragmentArgs by navArgs()
    // The flag list is attached to recyclerViewSeries in onViewCreated and refilled by
    // updateSeriesViews.
    private var adapter = FPAdapter()


    // A null series keeps the current name and flags. Teams without a flagPhotoUrl are skipped, so
    // 3 teams with one missing flag give 2 items. A null teams list clears the flags.
    private fun updateSeriesViews(series: Series?) {
        series ?: return
        textViewSeries.text = series.name
        val list = arrayListOf<IFlexible<*>>()
        series.teams?.forEach { team ->
            team.flagPhotoUrl?.let {
                list.add(TeamFlagItem(it))
            }
        }
        adapter.updateDataSet(list)
    }


    // removeAllViews runs first so that building the row again does not add duplicate buttons. The
    // label adds " Hr", but a tap puts only the raw array value into the field.
    private fun addAuctionWindowButtons(layoutInflater: LayoutInflater) {
        val items = resources.getStringArray(R.array.array_auction_window)

        auctionWindowLayout.removeAllViews()
        items.forEach { item ->
            val button = layoutInflater.inflate(
                R.layout.layout_input_suggestion,
                auctionTimeLayout,
                false
            ) as MaterialButton
            with(button) {
                text = MessageFormat.format("{0} Hr", item)
                setOnClickListener {
                    editTextAuctionWindow.setText(item)
                }
            }
            auctionWindowLayout.addView(button)
        }
    }

    // Contest size buttons go into auctionTimeLayout, and the label is exactly the value that a
    // tap puts into the field.
    private fun addContestSizeButtons(layoutInflater: LayoutInflater) {
        val items = resources.getStringArray(R.array.array_auction_contest_size)

        auctionTimeLayout.removeAllViews()
        items.forEach { item ->
            val button = layoutInflater.inflate(
                R.layout.layout_input_suggestion,
                auctionTimeLayout,
                false
            ) as MaterialButton
            with(button) {
                text = item
                setOnClickListener {
                    editTextContestSize.setText(item)
                }
            }
            auctionTimeLayout.addView(button)
        }
    }

    // The label adds the "₹ " prefix for display, but a tap writes only the number, so the fee
    // check below still parses it.
    private fun addEntryFeeButtons(layoutInflater: LayoutInflater) {
        val items = resources.getStringArray(R.array.array_auction_entry_fees)

        entryFeeLayout.removeAllViews()
        items.forEach { item ->
            val button = layoutInflater.inflate(
                R.layout.layout_input_suggestion,
                auctionTimeLayout,
                false
            ) as MaterialButton
            with(button) {
                text = MessageFormat.format("₹ {0}", item)
                setOnClickListener {
                    editTextEntryFees.setText(item)
                }
            }
            entryFeeLayout.addView(button)
        }
    }


    override fun getLayoutId(): Int = R.layout.fragment_auction_contest_structure

    override fun getScreenName(): String = "Add Auction Contest Structure"

    override fun onViewCreated() {

        // With reverseLayout set to true, the first flag sits at the end of the horizontal row.
        recyclerViewSeries.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)
        recyclerViewSeries.adapter = adapter

        changeButton.setOnClickListener {
            // Goes back to selectSeriesFragment and keeps it (inclusive false), so the user can
            // pick another series.
            findNavController().popBackStack(R.id.selectSeriesFragment, false)
        }
        val layoutInflater = LayoutInflater.from(context)
        addContestSizeButtons(layoutInflater)
        addEntryFeeButtons(layoutInflater)
        addAuctionWindowButtons(layoutInflater)

        // Observing with viewLifecycleOwner stops updates when the view is destroyed.
        viewModel.selectedSeries.observe(viewLifecycleOwner, Observer {
            updateSeriesViews(it)
        })

        continueButton.setOnClickListener {
            val auctionSize = editTextContestSize.text.toString().trim()
            val auctionFee = editTextEntryFees.text.toString().trim()
            val auctionWindow = editTextAuctionWindow.text.toString().trim()

            // Accepted contest size is 2 to 500 inclusive. An empty or non-numeric value is
            // rejected.
            if (auctionSize.isEmpty() || ((auctionSize.toIntOrNull() ?: 0) < 2) || ((auctionSize.toIntOrNull() ?: 0) > 500)) {
                showSnackBar(getString(R.string.invalid_contest_size))
                return@setOnClickListener
            }
            // Entry fee must be 0 to 5000 inclusive. The -1 fallback makes non-numeric text fail,
            // while "0" passes.
            if (auctionFee.isEmpty() || (((auctionFee.toIntOrNull() ?: -1) < 0)) || (auctionFee.toIntOrNull() ?: -1) > 5000) {
                showSnackBar(getString(R.string.invalid_entry_fee))
                return@setOnClickListener
            }
            // Auction window must be 6 to 24 inclusive. Non-numeric text falls back to 0 and
            // fails.
            if (auctionWindow.isEmpty() || ((auctionWindow.toIntOrNull() ?: 0) < 6) || ((auctionWindow.toIntOrNull() ?: 0) > 24)) {
                showSnackBar(getString(R.string.invalid_auction_window))
                return@setOnClickListener
            }
            // toInt cannot throw here, because every field has already passed a toIntOrNull check.
            val auctionContestStructure = AuctionContestStructure(auctionSize.toInt(), auctionFee.toInt(), auctionWindow.toInt())
            // postValue schedules the update on the main thread instead of setting the value at
            // once.
            viewModel.auctionContestStructure.postValue(auctionContestStructure)
            val action = AuctionContestStructureFragmentDirections.actionAuctionContestStructureToPrizeStructure(navArgs.contestType)
            findNavController().navigate(action)
        }
    }

}
