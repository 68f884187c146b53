/*
 * Fixed set of feed categories a contest can be created for, each pairing a numeric id with a name
 * string resource, an icon drawable and the ContestType it maps to.
 */
package com.quaberen.ui.contests.create.feeds

import androidx.annotation.Keep
import com.quaberen.R
import com.quaberen.utils.helpers.contest.ContestType

/**
 * Keeps code shrinking from removing or renaming the enum and its constants.
 */
@Keep
enum class FeedCategory(val id: Int, val categoryName: Int, val icon: Int, val contestType: ContestType) {
    GENERAL(1001, R.string.feed_cat_general, R.drawable.ic_feed_general, ContestType.GENERAL_FEED_CONTEST),
    MATCH_UPDATE(1002, R.string.feed_cat_match_update, R.drawable.ic_feed_match_update, ContestType.MATCH_UPDATE_FEED_CONTEST),
    PLAYER_UPDATE(1003, R.string.feed_cat_player_update, R.drawable.ic_feed_player_update, ContestType.PLAYER_UPDATE_FEED_CONTEST),
    TEAM_CREATION_ADVISE(1004, R.string.feed_cat_team_creation_advise, R.drawable.ic_feed_team_create_advice, ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST),
    ASK_ME_ANYTHING(1006, R.string.feed_cat_ask_me_anything, R.drawable.ic_feed_ask_question, ContestType.ASK_FEED_CONTEST)
}
