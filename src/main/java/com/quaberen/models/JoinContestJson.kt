/*
 * Contest join request; team_ids travels as one string and every field may be left null.
 */
package com.quaberen.models

data class JoinContestJson(
        var team_ids: String? = null,
        var invite_code: String? = null,
        var use_coin_discount: Boolean? = null,
        var game_accounts: ArrayList<GameAccountJoiningDetails>? = null,
        var fields: String? = null
)
