/*
 * Hands out the game account verification dialog for the gamer-tag step: create passes its four
 * arguments straight to GameAccountVerificationDialog.create. The listener type extends that
 * dialog's own listener, so any OnAddGamerTagListener can be given to it. The private constructor
 * keeps the class from being built from outside; only its companion is used.
 */
package com.quaberen.ui.profile.accounts.gamertag

import com.quaberen.models.FPModel
import com.quaberen.models.User
import com.quaberen.ui.profile.gameaccount.verify.GameAccountVerificationDialog
import com.quaberen.utils.helpers.contest.ContestType

/**
 * The gamer-tag step of joining an esports contest without a game account: it is the game account
 * verification dialog, under the name the join screen asks for it by.
 */
class OnAddGamerTagFragment private constructor() {

    /**
     * Hears of the account the user submitted, as the verification dialog's listener does.
     */
    interface OnAddGamerTagListener : GameAccountVerificationDialog.OnAccountSubmittedListener

    companion object {
        /**
         * The verification dialog for the account of the contest's game; popUpDetails, when the
         * server sends them, replace its built-in title, text and picture.
         */
        fun create(gameAccount: User.GameAccount?, listener: OnAddGamerTagListener?, contestType: ContestType, popUpDetails: FPModel.PopUpDetails?): GameAccountVerificationDialog {
            // A null gameAccount, listener or popUpDetails is passed on unchanged, and how it is
            // handled is up to the dialog.
            return GameAccountVerificationDialog.create(gameAccount, listener, contestType, popUpDetails)
        }
    }
}
