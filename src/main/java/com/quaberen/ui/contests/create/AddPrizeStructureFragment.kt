/*
 * Lets the user build a contest's prize tiers, each a single rank or a rank range with a
 * per-winner prize, and save them under a name through the shared view model. The tiers live in a
 * CreateAdapter that starts with one blank tier and a footer button for appending more. Any add,
 * remove or change calls updatePrizeSummary, which totals winners and prize against the pool taken
 * from a single-match contest structure. Submit turns the tiers into CustomPrizeStructure objects
 * and asks for a name in a bottom sheet. structureObserver loads an existing structure into the
 * list, and resultObserver pops back once the save succeeds.
 */
package com.quaberen.ui.contests.create

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaberen.R
import com.quaberen.data.Resource
import com.quaberen.models.CustomPrizeStructure
import com.quaberen.models.EditPrizeStructureParams
import com.quaberen.models.FPModel
import com.quaberen.models.NewPrizeStructure
import com.quaberen.ui.contests.create.items.CustomPrizeButtonItem
import com.quaberen.ui.contests.create.items.PrizeStructureItem
import com.quaberen.ui.contests.create.models.SingleMatchContestStructure
import com.quaberen.utils.animation.AppExecutors
import com.quaberen.utils.animation.FadeItemAnimator
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.ui.setSelectionToEnd
import com.quaberen.utils.ui.showKeyboard
import com.quaberen.utils.widgets.recyclerview.listener.SpacingItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import eu.davidea.flexibleadapter.FlexibleAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_add_prize_structure.*

class AddPrizeStructureFragment : BaseCreateContestFragment(), FlexibleAdapter.OnItemClickListener,
    CreateAdapter.ItemActionListener {

    private val adapter = CreateAdapter(this)
    // Stays 0 unless the contest is a SingleMatchContestStructure; then it is entryFees times
    // contestSize, e.g. a fee of 50 with 20 players gives 1000.
    private var prizePool: Int = 0
    private var contestSize: Int = 0
    private var entryFees: Int = 0
    private var structureName: String? = null
    // Set once an existing structure is loaded; it only relabels the save dialog's button.
    private var editMode = false

    // A null value, which onDestroyView posts as a reset, just hides progress. Loading shows
    // progress, success pops the back stack, and failure shows the message when there is one.
    private val resultObserver = object : Observer<Resource<FPModel>> {
        override fun onChanged(it: Resource<FPModel>?) {
            if (it == null) {
                progressDialog(false)
                return
            }
            if (it.isLoading()) {
                progressDialog(true)
            } else {
                progressDialog(false)
                if (it.isSuccess()) {
                    findNavController().popBackStack()
                } else {
                    it.message?.let {
                        showSnackBar(it)
                    }
                }
            }
        }
    }

    // Null params, or a null or empty tier list, only refresh the summary from the current items.
    // Otherwise the loaded tiers replace the adapter data, the submit button reads update, and the
    // name is kept to prefill the save dialog.
    private val structureObserver = object : Observer<EditPrizeStructureParams> {
        override fun onChanged(it: EditPrizeStructureParams?) {
            if (it == null) {
                updatePrizeSummary()
                return
            }
            it.prizeStructure?.let {
                if (it.isEmpty()) {
                    updatePrizeSummary()
                    return
                }
            } ?: run {
                updatePrizeSummary()
                return
            }
            buttonSubmit.text = getString(R.string.update)
            adapter.updateDataSet(it.prizeStructure)
            editMode = true
            structureName = it.name
            updatePrizeSummary()
        }
    }

    @Inject
    lateinit var appExecutors: AppExecutors

    override fun onViewCreated() {

        recyclerView.layoutManager = LinearLayoutManager(context)
        context?.let {
            recyclerView.addItemDecoration(SpacingItemDecoration(it))
        }
        recyclerView.itemAnimator = FadeItemAnimator()
        recyclerView.adapter = adapter
        swipeRefreshLayout.isEnabled = false
        adapter.addListener(this)

        // The list starts with one blank tier. The button is a scrollable footer after the tiers,
        // so onItemClick can find the last tier at mainItemCount - 1.
        val firstItem = NewPrizeStructure()
        adapter.addItem(PrizeStructureItem(firstItem))
        val addNewPrizeText: String = getString(R.string.add_new_prize)
        val button = CustomPrizeButtonItem(addNewPrizeText)
        adapter.addScrollableFooter(button)

        // For any other structure type, fees, size and pool all stay 0, and the summary compares
        // against 0.
        val contestStructure = viewModel.contestStructure.value
        if (contestStructure is SingleMatchContestStructure) {
            with(contestStructure) {
                this@AddPrizeStructureFragment.entryFees = entryFees
                this@AddPrizeStructureFragment.contestSize = contestSize
                prizePool = entryFees * contestSize
            }
        }

        // Tiers are numbered from 1 in list order. A single tier with prize 0 aborts the whole
        // submit. toRank 0 marks a single-rank tier, so the flag is false. For example, ranks 2 to
        // 5 at 100 become (n, 2, true, "100", "5").
        buttonSubmit.setOnClickListener {
            val list = arrayListOf<CustomPrizeStructure>()
            adapter.currentItems.forEachIndexed { index, item ->
                if (item is PrizeStructureItem) {
                    with(item.prizeStructure) {
                        if (prize == 0) {
                            val prizeStructureEmptyMessage: String = getString(R.string.prize_structure_empty)
                            showSnackBar(prizeStructureEmptyMessage)
                            return@setOnClickListener
                        }
                        val structure = CustomPrizeStructure(
                                index + 1,
                                fromRank,
                                toRank != 0,
                                prize.toString(),
                                toRank.toString()
                        )
                        list.add(structure)
                    }
                }
            }
            // The list is empty only when every tier has been removed.
            if (list.isNotEmpty()) {
                showSaveDialog(list)
            } else {
                val prizeStructureEmptyMessage: String = getString(R.string.prize_structure_empty)
                showSnackBar(prizeStructureEmptyMessage)
            }
        }
        viewModel.saveResult.observe(viewLifecycleOwner, resultObserver)
        viewModel.prizeStructureParams.observe(viewLifecycleOwner, structureObserver)
    }

    // Counts winners and the distributed prize off the main thread, then shows the summary.
    @SuppressLint("SetTextI18n")
    private fun updatePrizeSummary() {
        // Copies adapter.currentItems on the main thread, then reads the copy on the disk executor.
        val items = adapter.currentItems.toList()
        appExecutors.diskIO().execute {
            var winners = 0
            var totalPrize = 0

            for (item in items) {
                if (item is PrizeStructureItem) {
                    val currentWinners: Int
                    val currentTotalPrize: Int
                    // toRank 0 means one winner. Otherwise the loop counts toRank - fromRank and
                    // adds one for the inclusive end, e.g. ranks 4 to 10 give 7. A toRank below
                    // fromRank runs the loop zero times and yields 1.
                    currentWinners = if (item.prizeStructure.toRank == 0) {
                        1
                    } else {
                        var sum = 0
                        for (i in item.prizeStructure.fromRank until item.prizeStructure.toRank) {
                            sum += 1
                        }
                        sum + 1
                    }
                    // Per-winner prize times winners: ranks 4 to 10 at 100 add 700, and a zero
                    // prize adds nothing.
                    currentTotalPrize = if (item.prizeStructure.prize != 0) {
                        (item.prizeStructure.prize).times(currentWinners)
                    } else {
                        0
                    }

                    winners += currentWinners
                    totalPrize += currentTotalPrize
                }
            }

            appExecutors.mainThread().execute {
                // The fragment may lose its view while the background count runs; the result is
                // then dropped instead of written to views.
                if (!isAdded || view == null) return@execute
                textViewPrizePool.text = "${getString(R.string.prize_pool)} \n $totalPrize/$prizePool"
                // The remainder is the pool minus the distributed prize, e.g. 1000 - 700 shows
                // 300, and it goes negative when the tiers exceed the pool.
                textViewYouGet.text = "${getString(R.string.you_get)} \n\u20b9${prizePool - totalPrize}"
                textViewWinners.text = "${getString(R.string.winners)} \n $winners / $contestSize"
            }
        }
    }

    // Does nothing without a context. The sheet is prefilled with structureName. A blank trimmed
    // name shows an error inside the sheet. A non-blank name dismisses the sheet and saves; the
    // save sits in finally, so it still runs if dismiss throws.
    private fun showSaveDialog(prizeStructure: java.util.ArrayList<CustomPrizeStructure>) {
        context?.let {
            val dialog = BottomSheetDialog(it, R.style.BottomSheetDialogStyle)
            val view = View.inflate(it, R.layout.dialog_save_prize_structure, null)
            dialog.setContentView(view)
            val linearLayout = view.findViewById<LinearLayout>(R.id.linearLayout)
            val editTextName = view.findViewById<AppCompatEditText>(R.id.editTextName)
            val buttonSave = view.findViewById<MaterialButton>(R.id.buttonSave)
            dialog.show()
            if (editMode) {
                buttonSave.text = getString(R.string.update)
            }
            editTextName.setText(structureName)
            editTextName.showKeyboard()
            editTextName.setSelectionToEnd()
            buttonSave.setOnClickListener {
                val s = editTextName.text.toString().trim()
                if (s.isNotEmpty()) {
                    try {
                        dialog.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        viewModel.savePrizeStructure(prizeStructure, s)
                    }
                } else {
                    SnackbarHelper.show(linearLayout, getString(R.string.invalid_prize_structure_name))
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_add_prize_structure
    }

    override fun getScreenName(): String? {
        return "Add Prize Structure"
    }

    // The footer's add view inserts a new tier at the footer's position, which pushes the footer
    // down. The new tier starts one rank after the last tier: 4 to 10 gives 11, a single rank 3
    // gives 4, and no tiers gives 0. Adding does not refresh the summary. The tier's remove icon
    // deletes the tier and then recomputes the summary.
    override fun onItemClick(view: View, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is CustomPrizeButtonItem) {
            if (view.id == R.id.buttonSelectPrize) {
                val lastItem = adapter.getItem(adapter.mainItemCount - 1)
                val fromRank = if (lastItem is PrizeStructureItem) {
                    if (lastItem.prizeStructure.toRank != 0) {
                        lastItem.prizeStructure.toRank + 1
                    } else {
                        lastItem.prizeStructure.fromRank + 1
                    }
                } else {
                    0
                }
                val prizeStructureItem = PrizeStructureItem(NewPrizeStructure())
                prizeStructureItem.prizeStructure.fromRank = fromRank
                adapter.addItem(position, prizeStructureItem)
            }
        } else if (item is PrizeStructureItem) {
            if (view.id == R.id.imageViewAction) {
                adapter.removeItem(position)
                updatePrizeSummary()
            }
        }
        return false
    }

    // Called from CreateAdapter when a tier's value changes, so the totals follow each edit.
    override fun onItemSelected(selectedAmount: Int) {
        updatePrizeSummary()
    }

    // Called from CreateAdapter when it removes a tier itself, keeping the totals current.
    override fun onItemRemoved(position: Int) {
        updatePrizeSummary()
    }

    // The observers are removed first, so the null values posted below reach only a later view's
    // observers. Those observers treat null as a no-op, so a new view neither pops back on an old
    // success nor reloads old tiers. Each holder's watchers are unbound in their own try, so one
    // failure does not skip the rest, and then the adapter is emptied and unhooked.
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.saveResult.removeObserver(resultObserver)
        viewModel.prizeStructureParams.removeObserver(structureObserver)
        viewModel.saveResult.postValue(null)
        viewModel.prizeStructureParams.postValue(null)
        try {
            for (holder in adapter.allBoundViewHolders) {
                if (holder is PrizeStructureItem.PrizeStructureViewHolder) {
                    try {
                        holder.unbindWatchers()
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        adapter.clear()
        adapter.removeListener(this)
    }

}
