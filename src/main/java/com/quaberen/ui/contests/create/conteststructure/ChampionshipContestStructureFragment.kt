/*
 * Collects a championship contest's size, entry fee and substitute count, and stores them as a
 * ChampionshipContestStructure in the shared viewModel before navigating to the prize structure
 * screen. Preset chips fill the two text fields, and the Next handler validates those fields
 * before anything is stored. The selected series comes from viewModel.selectedSeries and is
 * rendered as a name plus a horizontal list of team flags. The contest type from the navigation
 * arguments is passed on unchanged.
 */
package com.quaberen.ui.contests.create.conteststructure

import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.models.Series
import com.quaberen.models.Team
import com.quaberen.ui.contests.create.BaseCreateContestFragment
import com.quaberen.ui.contests.create.items.TeamFlagItem
import com.quaberen.ui.contests.create.models.ChampionshipContestStructure
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.commons.FPAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import com.google.android.material.button.MaterialButton
import kotlinx.android.synthetic.main.fragment_championship_contest_structure.*
import java.text.MessageFormat

class ChampionshipContestStructureFragment: BaseCreateContestFragment(), View.OnClickListener {

    private val navArgs: ChampionshipContestStructureFragmentArgs by navArgs()
    private var adapter: FPAdapter = FPAdapter()

    override fun getLayoutId(): Int {
        return R.layout.fragment_championship_contest_structure
    }

    override fun getScreenName(): String {
        return "Add Championship Contest Structure"
    }

    override fun onViewCreated() {
        // The third argument reverses the layout, so the first flag is placed at the end of the
        // horizontal list.
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, true)
        recyclerViewSeries.layoutManager = layoutManager
        recyclerViewSeries.adapter = adapter
        // Passing false keeps selectSeriesFragment on the back stack, so the user returns to it to
        // pick a different series.
        ivAdd.setOnClickListener { findNavController().popBackStack(R.id.selectSeriesFragment, false) }
        val layoutInflater = LayoutInflater.from(context)
        addContestSizeChips(layoutInflater)
        addEntryFeeChips(layoutInflater)
        // The spinner offers only the values 2 and 3, and its first entry, 2, is shown until the
        // user picks another.
        val substitutesArray = listOf(2, 3)
        val substitutesAdapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, substitutesArray)
        substitutesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSubstitute.adapter = substitutesAdapter
        // Using viewLifecycleOwner ties the observer to the view, so it stops when the view is
        // destroyed and rebinds the flags whenever the series changes.
        viewModel.selectedSeries.observe(viewLifecycleOwner, Observer { bindSeries(it) })
        btnNext.setOnClickListener {
            if (activity != null) KeyboardUtils.hideKeyboard(activity!!)
            val contestSize = editTextContestSize.text.toString().trim()
            val entryFee = editTextEntryFees.text.toString().trim()

            // toIntOrNull() gives null on non-numeric or overflowing text, which is mapped outside
            // the range.
            if (!contestSize.isNullOrEmpty() && (contestSize.toIntOrNull() ?: -1) in 2..5000) {
                // An entry fee of 0 is accepted. The fee is checked only after the size passes, so
                // only one error message is shown at a time.
                if (entryFee.isNotEmpty() && (entryFee.toIntOrNull() ?: -1) in 0..5000) {
                    val substitutes = substitutesAdapter.getItem(spinnerSubstitute.selectedItemPosition) as Int?

                    val contestStructure = substitutes?.let { ChampionshipContestStructure(contestSize.toInt(), entryFee.toInt(), it) }

                    viewModel.selectedStructure.value = contestStructure

                    val action = PrizeStructureDirections.actionPrizeStructure(navArgs.contestType)
                    findNavController().navigate(action)
                } else {
                    showSnackBar(getString(R.string.invalid_entry_fee))
                }
            } else {
                showSnackBar(getString(R.string.invalid_contest_size))
            }
        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * The container is cleared first, so building the chips again on a recreated view does not
     * duplicate them.
     */
    private fun addContestSizeChips(layoutInflater: LayoutInflater) {
        val sizeNumbers = resources.getStringArray(R.array.array_championship_contest_size)
        linearLayoutSizeChips.removeAllViews()

        for (size in sizeNumbers) {
            val chip = layoutInflater.inflate(R.layout.layout_input_suggestion, linearLayoutSizeChips, false) as MaterialButton
            chip.text = size
            chip.setOnClickListener {
                // The chip writes its raw value into the field, so Next validates it exactly like
                // typed text.
                editTextContestSize.setText(size)
            }
            linearLayoutSizeChips.addView(chip)
        }
    }

    private fun addEntryFeeChips(layoutInflater: LayoutInflater) {
        val fees = resources.getStringArray(R.array.array_championship_entry_fees)
        linearLayoutFeeChips.removeAllViews()

        for (fee in fees) {
            val chip = layoutInflater.inflate(R.layout.layout_input_suggestion, linearLayoutSizeChips, false) as MaterialButton
            // Only the label gets the rupee prefix. The field receives the bare number, so
            // toIntOrNull can still parse it.
            chip.text = MessageFormat.format("₹ {0}", fee)
            chip.setOnClickListener {
                editTextEntryFees.setText(fee)
            }
            linearLayoutFeeChips.addView(chip)
        }
    }

    private fun bindSeries(series: Series?) {
        // A null series is ignored, which leaves the previous name and flags on screen.
        if (series == null) return
        textViewSeries.text = series.name
        val teamFlags = arrayListOf<IFlexible<*>>()
        // Teams without a flagPhotoUrl are skipped. A null teams list produces an empty list,
        // which clears the adapter.
        series.teams?.forEach { item: Team -> item.flagPhotoUrl?.let { teamFlags.add(TeamFlagItem(it)) } }
        adapter.updateDataSet(teamFlags)
    }
}
