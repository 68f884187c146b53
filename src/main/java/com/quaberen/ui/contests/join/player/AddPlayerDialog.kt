package com.quaberen.ui.contests.join.player

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaberen.R
import com.quaberen.data.NetworkBoundResource
import com.quaberen.data.repository.PubgRepository
import com.quaberen.models.FPModel
import com.quaberen.models.User
import com.quaberen.utils.animation.SnackbarHelper
import com.quaberen.utils.commons.FPAdapter
import com.quaberen.utils.commons.FPMvvmDialogFragment
import com.quaberen.utils.helpers.contest.GameType
import com.quaberen.utils.widgets.FPTextView
import com.google.gson.Gson
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import javax.inject.Inject

/**
 * Picks the game account a player joins with: the accounts offered for the game (the user's own and
 * the suggested ones) are listed, and tapping one hands it to the listener in place of the account
 * the dialog was opened with. Where the account belongs to a contest member already (position is
 * the member's id), the member's account is changed on the server first. With editable set the
 * player's squad role can be typed in as well.
 */
class AddPlayerDialog : FPMvvmDialogFragment(), FlexibleAdapter.OnItemClickListener {

    @Inject
    lateinit var pubgRepository: PubgRepository

    // Kept in the arguments by create (the accounts as JSON), so a dialog the system recreates
    // still has them; the listener is not.
    private val gameAccount: User.GameAccount?
        get() = arguments?.getString("game_account")?.let { Gson().fromJson(it, User.GameAccount::class.java) }
    private val gameSlug: String? get() = arguments?.getString("game_slug")
    private var listener: OnAccountSelectedListener? = null
    private val editable: Boolean get() = arguments?.getBoolean("editable", true) ?: true
    private val showPrimaryButtonOnly: Boolean get() = arguments?.getBoolean("show_primary_button_only") ?: false
    private val position: Int? get() = arguments?.getSerializable("position") as? Int
    private val gameAccounts: List<User.GameAccount>?
        get() = arguments?.getString("game_accounts")?.let { Gson().fromJson(it, Array<User.GameAccount>::class.java).toList() }
    private val adapter = FPAdapter(null, this)

    interface OnAccountSelectedListener {
        fun onAccountSelected(oldGameAccount: User.GameAccount?, newGameAccount: User.GameAccount, message: String?)
    }

    /**
     * The join screen's name for the listener: it adds the accounts it gets to the joining players.
     */
    interface OnAddPlayerListener : OnAccountSelectedListener

    override fun getLayoutId(): Int = R.layout.dialog_add_player

    override fun setupView(view: View) {
        view.findViewById<FPTextView>(R.id.textViewTitle).setText(if (gameAccount == null) R.string.add_player else R.string.select_player)
        view.findViewById<View>(R.id.editTextRole).visibility = if (editable) View.VISIBLE else View.GONE
        gameAccount?.role?.let { view.findViewById<AppCompatEditText>(R.id.editTextRole).setText(it) }
        view.findViewById<View>(R.id.buttonCancel).visibility = if (showPrimaryButtonOnly) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.buttonCancel).setOnClickListener { dismiss() }
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // The account being changed comes first, then the other accounts of the same game.
        val accounts = ArrayList<User.GameAccount>()
        gameAccount?.let { accounts.add(it) }
        gameAccounts?.forEach { account ->
            if (!accounts.contains(account) && (gameSlug == null || account.slug == null || account.slug == gameSlug)) {
                accounts.add(account)
            }
        }
        adapter.updateDataSet(accounts.map { GameAccountItem(it) })
        view.findViewById<View>(R.id.textViewEmpty).visibility = if (accounts.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position) as? GameAccountItem ?: return false
        val role = requireView().findViewById<AppCompatEditText>(R.id.editTextRole).text?.toString()?.trim()
        val chosen = if (editable && !role.isNullOrEmpty()) item.gameAccount.copy(role = role.lowercase(Locale.ENGLISH)) else item.gameAccount
        val memberId = this.position
        val accountId = chosen.id
        if (memberId == null || accountId == null) {
            listener?.onAccountSelected(gameAccount, chosen, null)
            dismiss()
        } else {
            updateMember(memberId, accountId, chosen)
        }
        return true
    }

    /**
     * The contest member's account is changed on the server; the listener hears of it with the
     * server's message, and a refusal keeps the dialog open with that message.
     */
    @SuppressLint("CheckResult")
    private fun updateMember(memberId: Int, accountId: Int, chosen: User.GameAccount) {
        val call: Observable<FPModel> = if (gameSlug == GameType.FREE_FIRE.gameSlug)
            pubgRepository.updateFreeFireGameDetails(memberId, accountId)
        else
            pubgRepository.updatePubgGameDetails(memberId, accountId)
        call.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                listener?.onAccountSelected(gameAccount, chosen, it.message)
                dismiss()
            }, {
                SnackbarHelper.showSnackbar(requireView(), NetworkBoundResource.getErrorMessage(it))
            })
    }

    companion object {
        fun create(
            gameAccount: User.GameAccount?,
            gameSlug: String?,
            listener: OnAccountSelectedListener,
            editable: Boolean = true,
            showPrimaryButtonOnly: Boolean = false,
            position: Int? = null,
            gameAccounts: List<User.GameAccount>? = null,
            suggestedGameAccounts: List<User.GameAccount>? = null
        ): AddPlayerDialog {
            val dialog = AddPlayerDialog()
            dialog.listener = listener
            dialog.arguments = Bundle().apply {
                putString("game_account", gameAccount?.let { Gson().toJson(it) })
                putString("game_slug", gameSlug)
                putBoolean("editable", editable)
                putBoolean("show_primary_button_only", showPrimaryButtonOnly)
                putSerializable("position", position)
                // The join screen names the accounts on offer suggestedGameAccounts, the squad
                // dialog gameAccounts: both are the accounts to choose from.
                putString("game_accounts", (gameAccounts ?: suggestedGameAccounts)?.let { Gson().toJson(it) })
            }
            return dialog
        }
    }
}
