/*
 * Starts with a single progress row. During setup it asks the repository once for the tournament's
 * slots. The list is then replaced by one row per slot, by an empty-state row when there are none,
 * or by an error row when the call fails. Results are delivered on the main thread. A tap on a
 * slot row passes the slot to the listener and then closes the dialog.
 */
package com.quaberen.ui.contests.join.dialogs

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.repository.PubgRepository
import com.quaberen.ui.contests.join.slottime.SlotTimeItem
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.commons.adapter2.EmptyStateItem
import com.quaberen.utils.commons.adapter2.ProgressItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * Lists the time slots of a PUBG tournament; picking one hands it to the listener and closes the
 * dialog.
 */
class SelectTimeSlotDialog : FPMvvmDialogFragment(), FlexibleAdapter.OnItemClickListener {

    @Inject
    lateinit var pubgRepository: PubgRepository

    // Kept in the arguments by create, so a dialog the system recreates lists the same
    // tournament's slots.
    private val tournamentId: Int
        get() = arguments?.getInt("tournament_id", -1) ?: -1
    /**
     * Set only by create, so a dialog that the system recreates still lists the slots but reports
     * the pick to no one.
     */
    private var listener: SlotSelectionListener? = null
    /**
     * The progress row stays until the first result replaces the whole data set.
     */
    private val adapter = FPAdapter(listOf<IFlexible<*>>(ProgressItem()), this)

    override fun getLayoutId(): Int = R.layout.dialog_select_time_slot

    @SuppressLint("CheckResult")
    override fun setupView(view: View) {
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        view.findViewById<View>(R.id.imageViewDismiss).setOnClickListener { dismiss() }
        // When the arguments hold no tournament id, the request is made with -1.
        pubgRepository.getPubgTimeSlots(tournamentId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model ->
                val slots = model.pubgTournament?.contests.orEmpty().map { SlotTimeItem(it) }
                // A missing tournament or contest list counts as empty. In that case the list gets
                // a single row with the no-slots text.
                adapter.updateDataSet(if (slots.isEmpty()) listOf(EmptyStateItem(getString(R.string.no_slots_available))) else slots)
            }, {
                // The failure's message is shown inside the list, in the same row type that the
                // empty case uses.
                adapter.updateDataSet(listOf(EmptyStateItem(NetworkBoundResource.getErrorMessage(it))))
            })
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        // Only slot rows respond. Progress and empty-state rows return false.
        val item = adapter.getItem(position) as? SlotTimeItem ?: return false
        listener?.onSlotSelected(item.slot)
        dismiss()
        // Returning true marks the tap as handled.
        return true
    }

    companion object {
        fun create(tournamentId: Int, listener: SlotSelectionListener): SelectTimeSlotDialog {
            val dialog = SelectTimeSlotDialog()
            dialog.arguments = Bundle().apply { putInt("tournament_id", tournamentId) }
            dialog.listener = listener
            return dialog
        }
    }
}
