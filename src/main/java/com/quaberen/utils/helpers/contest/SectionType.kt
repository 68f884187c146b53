package com.quaberen.utils.helpers.contest

import androidx.annotation.Keep

@Keep
enum class SectionType {
    /**
     * Names are matched by valueOf after upper-casing the raw string, so a rename makes that
     * section parse to null.
     */
    ROOM_DETAILS, RULES, PRIZES, TEXT_LINK, IMAGE_LINK, COMMENTS, PUBG_TOURNAMENT_ROUNDS, RATING, VIDEOS, UPLOAD_RESULT, CONTEST_RESULT, SQUAD_TEAMS, MEMBERS
    , USER_WINNER, CONTEST_INVITE_CODE
    , CURRENT_USER_PUBG_MEMBERS, CURRENT_USER_USER_TEAMS, CURRENT_USER_CLASSIC_TEAMS, CURRENT_USER_AUCTION_TEAM, CURRENT_USER_SQUAD_TEAM, CURRENT_USER_FREE_FIRE_MEMBERS,
    // Teams a user picked in each format, the rounds of a tournament and the header of a list of
    // links.
    PICKED_SQUAD_TEAM, CLASSIC_TEAM, PICKED_FORMATION_TEAM, AUCTION_PICKED_TEAM, ROUNDS, LINK_HEADER,
}
