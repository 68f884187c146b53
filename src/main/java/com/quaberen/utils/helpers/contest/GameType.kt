/*
 * Esports games a contest or a user's game account can belong to, each matched by its lowercase
 * gameSlug.
 */
package com.quaberen.utils.helpers.contest

import androidx.annotation.Keep

@Keep
enum class GameType(val gameSlug: String) {
    PUBG_MOBILE("pubg"), PUBG_LITE("pubg-lite"), FREE_FIRE("free-fire"), CALL_OF_DUTY("call-of-duty"),
    ;

    companion object {
        /**
         * The short name some screens give CALL_OF_DUTY.
         */
        @JvmField val COD = CALL_OF_DUTY
    }
}
