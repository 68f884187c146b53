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
    // Contest types of the server's catalogue by format: practice, multiple winners, winner
    // takes all, winner market and other contests per sport, the quizzes, and pass-and-go.
    CRICKET_PRACTICE_CONTEST_TYPE, CRICKET_MULTI_WINNERS_CONTEST, CRICKET_WINNER_TAKE_ALL_CONTEST, CRICKET_WINNER_MARKET_CONTEST, CRICKET_OTHER_CONTEST,
    FOOTBALL_PRACTICE_CONTEST, FOOTBALL_MULTI_WINNERS_CONTEST, FOOTBALL_WINNER_TAKE_ALL_CONTEST, FOOTBALL_WINNER_MARKET_CONTEST, FOOTBALL_OTHER_CONTEST,
    PUBG_PRACTICE_CONTEST, PASS_GO_CONTEST, FANTASY_FOOTBALL_CONTEST, FANTASY_CRICKET_CONTEST,
    YOGI_QUIZ_CONTEST, WORLD_CUP_QUIZ_CONTEST, IPL_QUIZ_CONTEST, OTHER_SPORTS_QUIZ_CONTEST, OTHER_TOPICS_QUIZ_CONTEST, FOOTBALL_QUIZ_CONTEST,
    // Tournaments, the joining forms of esports contests (single player, teams, squads) and the
    // leisure posts of each game.
    TOURNAMENT, SINGLE_CG, DOUBLE_CG, TEAMS_CG, TEAMS4_CG, SINGLE_PLAYER, TEAMS5, SQUAD4, SQUAD5,
    LEISURE_CALL_OF_DUTY_CONTEST, LEISURE_PUBG_CONTEST, LEISURE_FREE_FIRE_CONTEST, LEISURE_F1_CONTEST, LEISURE_DOTA2_CONTEST, LEISURE_CSGO_CONTEST,
    ;

    /**
     * Other names screens use for the types above: the contest creation flow names each type by
     * its game (FANTASY_PUBG is PUBG_CONTEST), and the member and team screens by their format.
     * Each is the same constant, so a type picked under one name matches under the other.
     */
    companion object {
        @JvmField val COD = CALL_OF_DUTY_CONTEST
        @JvmField val DAILY_F1 = DAILY_F1_CONTEST
        @JvmField val DAILY_FOOTBALL = DAILY_FOOTBALL_CONTEST
        @JvmField val DAILY_PUBG = DAILY_PUBG_CONTEST
        @JvmField val FANTASY_CRICKET_DAILY = DAILY_CONTEST
        @JvmField val FANTASY_CRICKET = CHAMPIONSHIP_CONTEST
        @JvmField val FANTASY_CRICKET_AUCTION = AUCTION_CONTEST
        @JvmField val FANTASY_PUBG = PUBG_CONTEST
        @JvmField val FANTASY_BATTLE_ROYALE = PUBG_LITE_CONTEST
        @JvmField val FANTASY_FREE_FIRE = FREE_FIRE_CONTEST
        @JvmField val PUBG = PUBG_CONTEST
        @JvmField val BGMI = PUBG_CONTEST
        @JvmField val PUBG_LITE = PUBG_LITE_CONTEST
        @JvmField val FREE_FIRE = FREE_FIRE_CONTEST
        @JvmField val FF_CONTEST = FREE_FIRE_CONTEST
        @JvmField val FOOTBALL_CONTEST = DAILY_FOOTBALL_CONTEST
        @JvmField val F1_CONTEST = DAILY_F1_CONTEST
        @JvmField val CRICKET_HEAD_TO_HEAD = CHAMPIONSHIP_CONTEST
        @JvmField val CRICKET_MULTI_UPS = AUCTION_CONTEST
        @JvmField val FOOTBALL_HEAD_TO_HEAD = DAILY_CONTEST
        @JvmField val FOOTBALL_FANTASY_CONTEST = DAILY_FOOTBALL_CONTEST
        @JvmField val LTM_FANTASY_CONTEST = DAILY_PUBG_CONTEST
        @JvmField val LTM_HEAD_TO_HEAD = DAILY_F1_CONTEST
    }
}
