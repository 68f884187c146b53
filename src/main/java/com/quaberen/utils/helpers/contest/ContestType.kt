package com.quaberen.utils.helpers.contest

import androidx.annotation.Keep

@Keep
enum class ContestType {
    /**
     * Constant names must match the upper-cased server string exactly, since parseContestType
     * resolves them with valueOf; renaming one breaks parsing.
     */
    DAILY_CONTEST, CHAMPIONSHIP_CONTEST, AUCTION_CONTEST, PUBG_CONTEST, PUBG_TOURNAMENT, PUBG_ROUND, PUBG_LITE_CONTEST, DAILY_PUBG_CONTEST, FREE_FIRE_CONTEST,
    DAILY_FOOTBALL_CONTEST, DAILY_F1_CONTEST, CALL_OF_DUTY_CONTEST,
    GENERAL_FEED_CONTEST, MATCH_UPDATE_FEED_CONTEST, PLAYER_UPDATE_FEED_CONTEST, TEAM_CREATION_ADVICE_FEED_CONTEST, RATE_MY_TEAM_FEED_CONTEST, ASK_FEED_CONTEST,
    ;
}
