/*
 * Works out from the stored contest and the signed-in user's slug which of the three actions the
 * sheet shows, then wires each one. Edit and report open other screens by contest id and close the
 * sheet. Delete closes the sheet, then shows a confirmation dialog on the activity, and the
 * dialog's positive button calls the listener. The listener is held only in a field that the
 * factory sets, unlike the contest, which is rebuilt from the arguments on every read.
 */
package com.quaberen.ui.contests.create.feeds

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.quaberen.R
import com.quaberen.models.Contest
import com.quaberen.ui.contestdetailsoverview.edit.EditContestActivity
import com.quaberen.ui.contests.report.ReportContestActivity
import com.quaberen.utils.preferences.FantasyPreferences
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson

/**
 * The overflow actions of a contest card: its creator may edit or delete it, anyone else may
 * report it. Deleting is confirmed first and handed to the listener, which asks the server.
 */
class ContestActionsBottomSheet : BottomSheetDialogFragment() {

    // Kept in the arguments as JSON by newInstance, so a sheet that the system recreates still has it.
    private val contest: Contest
        get() = Gson().fromJson(requireArguments().getString("contest"), Contest::class.java)
    /**
     * Set only through newInstance, and it may be null. When it is null, confirming a delete has
     * no effect.
     */
    private var listener: OnContestClickListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_contest_actions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null slug on the contest's user never counts as the creator, even when the stored user
        // slug is also null.
        val creator = contest.user?.slug != null && contest.user?.slug == FantasyPreferences(requireContext()).userSlug
        val edit = view.findViewById<View>(R.id.textViewEdit)
        val delete = view.findViewById<View>(R.id.textViewDelete)
        val report = view.findViewById<View>(R.id.textViewReport)
        edit.visibility = if (creator) View.VISIBLE else View.GONE
        delete.visibility = if (creator) View.VISIBLE else View.GONE
        report.visibility = if (creator) View.GONE else View.VISIBLE
        // The actions are made visible or hidden before this return. A contest without an id
        // therefore still shows the right actions, but none of them responds to a tap.
        val id = contest.id ?: return
        edit.setOnClickListener {
            EditContestActivity.start(requireActivity(), id)
            dismiss()
        }
        delete.setOnClickListener {
            // The activity and the listener are captured before dismiss. The confirmation dialog
            // is built on the activity, so it can still be shown after the sheet has closed.
            val activity = requireActivity()
            val listener = listener
            dismiss()
            AlertDialog.Builder(activity)
                    .setMessage(R.string.delete_contest_confirm)
                    .setPositiveButton(R.string.delete_post) { _, _ -> listener?.onContestClick(contest) }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
        }
        report.setOnClickListener {
            ReportContestActivity.start(requireContext(), id)
            dismiss()
        }
    }

    companion object {
        fun newInstance(contest: Contest, listener: OnContestClickListener?) = ContestActionsBottomSheet().apply {
            arguments = Bundle().apply { putString("contest", Gson().toJson(contest)) }
            this.listener = listener
        }

        /**
         * Another name for newInstance that takes the same arguments.
         */
        fun create(contest: Contest, listener: OnContestClickListener?) = newInstance(contest, listener)
    }
}
