/*
 * A dialog where the user enters or edits a contest room's id, password and an extra details
 * field, then saves them through a repository call chosen by game type. newInstance stores the
 * inputs in the arguments, with the contest details as Gson JSON, and keeps the listener in a
 * field. setupView pre-fills the form when both id and password were passed. On save a progress
 * dialog shows while the request runs. Success closes it, calls the listener with the new values
 * and closes this dialog; failure shows the mapped error in a snackbar.
 */
package com.quaberen.contestdetails.items

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.repository.PubgRepository
import com.quaberen.models.ContestDetails
import com.quaberen.utils.animation.KeyboardUtils
import com.quaberen.utils.animation.ProgressDialogHelper
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.helpers.contest.GameType
import com.google.gson.Gson
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.dialog_pubg_room_details.*

class PubgRoomDetailsDialog : FPMvvmDialogFragment() {
    // Because this is lateinit, pressing save before it is assigned throws
    // UninitializedPropertyAccessException.
    lateinit var mPubgRepository: PubgRepository
    // Kept in the arguments by newInstance, so a dialog recreated by the system still has them.
    private val gameType: GameType?
        get() = arguments?.getSerializable("game_type") as? GameType
    // Each read parses the JSON again and returns a new object. It is null when no JSON is stored.
    private val contestDetails: ContestDetails?
        get() = arguments?.getString("contest_details")?.let { Gson().fromJson(it, ContestDetails::class.java) }
    private val roomId: String?
        get() = arguments?.getString("room_id")
    private val roomPassword: String?
        get() = arguments?.getString("room_password")
    // A listener cannot go in the arguments, so a recreated dialog has none.
    private var callback: PairListener? = null
    // Holds the progress dialog for the pending save, so either result callback can close that
    // same dialog.
    private var dialog: Dialog? = null
    // Holds the save subscription so it is disposed along with the view or fragment, which stops
    // its callbacks.
    private val disposables = CompositeDisposable()

    override fun getLayoutId(): Int = R.layout.dialog_pubg_room_details

    companion object FACTORY {
        fun newInstance(roomId: String?, roomPassword: String?, contestDetails: ContestDetails, callback: PairListener?, gameType: GameType?): PubgRoomDetailsDialog {
            val fragment = PubgRoomDetailsDialog()
            fragment.arguments = Bundle().apply {
                putString("room_id", roomId)
                putString("room_password", roomPassword)
                // Stored as JSON text and parsed back by the contestDetails getter.
                putString("contest_details", Gson().toJson(contestDetails))
                putSerializable("game_type", gameType)
            }
            // Held in a field rather than the arguments, so only this instance has it.
            fragment.callback = callback
            return fragment
        }
    }

    override fun onDestroy() {
        try {
            // This runs after the same call in onDestroyView, and disposing a second time has no
            // further effect.
            disposables.dispose()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        try {
            disposables.dispose()
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
        super.onDestroyView()
    }

    override fun setupView(view: View) {
        // Closes the dialog when the contest details cannot be read from the arguments.
        if (contestDetails == null) dismiss()
        // Edit mode needs both values. Otherwise the title and button keep the texts from the
        // layout.
        if (roomId != null && roomPassword != null) {
            textViewTitle.text = getString(R.string.update_room_details)
            buttonSave.text = getString(R.string.update)
            editTextRoomId.setText(roomId)
            editTextRoomPassword.setText(roomPassword)
        }
        buttonNeutral.setOnClickListener { this.dismiss() }
        buttonSave.setOnClickListener(SaveClickListener())
    }

    private inner class SaveClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            activity?.let { KeyboardUtils.hideKeyboard(it) }
            // All three inputs are trimmed, but only the room id is required; the password and
            // extra details may be empty.
            val roomId = editTextRoomId.text.toString().trim()
            val roomPassword = editTextRoomPassword.text.toString().trim()
            val extraDetails = editTextRoomYoutubeUrl.text.toString().trim()
            if (roomId.isEmpty()) {
                SnackbarHelper.showSnackbar(nestedScrollView, getString(R.string.invalid_pubg_room_id))
                return
            }
            // Nothing is sent when the contest details or their id are missing.
            contestDetails?.id?.let {
                dialog = ProgressDialogHelper.showProgressDialog(context)
                // The when picks the repository call for the game type, or null when there is
                // none. In the null case the ?. chain subscribes to nothing.
                when (gameType) {
                    GameType.PUBG_MOBILE, GameType.PUBG_LITE -> mPubgRepository.addUpdateRoomDetails(roomId, roomPassword, extraDetails, it)
                    GameType.FREE_FIRE -> mPubgRepository.addUpdateFreeFireRoom(roomId, roomPassword, extraDetails, it)
                    GameType.CALL_OF_DUTY -> mPubgRepository.addUpdateCodRoom(roomId, roomPassword, extraDetails, it)
                    null -> null
                }?.doOnSubscribe { disposables.add(it) }
                        ?.subscribe({ _ ->
                            activity?.runOnUiThread {
                                ProgressDialogHelper.dismissDialog(context, dialog)
                                // Passes the trimmed values just saved, not the ones from the
                                // arguments.
                                callback?.onPair(roomId, roomPassword)
                                this@PubgRoomDetailsDialog.dismiss()
                            }
                        }, { throwable ->
                            activity?.runOnUiThread {
                                ProgressDialogHelper.dismissDialog(context, dialog)
                                val errorMessage = NetworkBoundResource.ErrorMapperInstance.getErrorMessage(throwable)
                                // The dialog stays open after the error, so the user can edit the
                                // fields and save again.
                                SnackbarHelper.showSnackbar(nestedScrollView, errorMessage)
                            }
                        })
            }
        }
    }
}
