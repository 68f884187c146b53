/*
 * Gives the provider one short name per table, each copied from the TABLE_NAME of a
 * QuaberenContract nested class. A table's name is therefore spelled only in the contract, and
 * renaming it there renames it wherever these constants are used.
 */
package com.quaberen.provider;

/**
 * Table names QuaberenDbHelper creates, each the TABLE_NAME of its QuaberenContract class, which
 * QuaberenProvider reads and writes.
 */
interface QuaberenTables {
    /**
     * Fields of an interface are implicitly public, static and final. The interface itself is
     * package-private, so only code in com.quaberen.provider can reach these names.
     */
    String SERIES = QuaberenContract.Series.TABLE_NAME;
    String MATCHES = QuaberenContract.Matches.TABLE_NAME;
    String MANAGE_TEAM_PLAYERS = QuaberenContract.ManageTeamPlayers.TABLE_NAME;
    String MANAGE_TEAM_SELECTED_PLAYERS = QuaberenContract.ManageTeamSelectedPlayers.TABLE_NAME;
    String USER_TEAM_DATA = QuaberenContract.UserTeamData.TABLE_NAME;
    String SELECTED_TEAM_MATCH = QuaberenContract.SelectedTeamMatch.TABLE_NAME;
    String MY_LEAGUE = QuaberenContract.MyLeague.TABLE_NAME;
    String LEAGUE = QuaberenContract.League.TABLE_NAME;
    /**
     * The constant and its contract class are named differently here (LEAGUE_DETAILS and
     * LeagueDetail), as are FORUM_COMMENT_CARDS and CommentCards below, so search by the class
     * name when tracing a table.
     */
    String LEAGUE_DETAILS = QuaberenContract.LeagueDetail.TABLE_NAME;
    String LEAGUE_MEMBERS = QuaberenContract.LeagueMembers.TABLE_NAME;
    String LEADERBOARD = QuaberenContract.Leaderboard.TABLE_NAME;
    /**
     * Both LADEERBOARD_ constants are spelled as they stand, and code refers to them by exactly
     * these names, so a rename must change every use.
     */
    String LADEERBOARD_FILTER_PHASES = QuaberenContract.LeaderboardFilterPhases.TABLE_NAME;
    String LADEERBOARD_FILTER_MATCHES = QuaberenContract.LeaderboardFilterMatches.TABLE_NAME;
    String ME = QuaberenContract.Me.TABLE_NAME;
    String USERS = QuaberenContract.Users.TABLE_NAME;
    String MATCH_CENTER_INFO = QuaberenContract.MatchCenterInfo.TABLE_NAME;
    String FORUMS = QuaberenContract.Forums.TABLE_NAME;
    String TOPICS = QuaberenContract.Topics.TABLE_NAME;
    String POSTS = QuaberenContract.Posts.TABLE_NAME;
    String RECENT_POSTS = QuaberenContract.RecentPosts.TABLE_NAME;
    String COMMENTS = QuaberenContract.Comments.TABLE_NAME;
    String LIKED_USERS = QuaberenContract.LikedUsers.TABLE_NAME;
    String WINNINGS = QuaberenContract.Winnings.TABLE_NAME;
    String RECENT_MATCHES = QuaberenContract.RecentMatches.TABLE_NAME;
    String REDEMPTION_HISTORY = QuaberenContract.RedemptionHistory.TABLE_NAME;
    String CARDS = QuaberenContract.Cards.TABLE_NAME;
    String MATCH_CARDS = QuaberenContract.MatchCards.TABLE_NAME;
    String POST_CARDS = QuaberenContract.PostCards.TABLE_NAME;
    String FORUM_COMMENT_CARDS = QuaberenContract.CommentCards.TABLE_NAME;
    String WINS_CARDS = QuaberenContract.WinCards.TABLE_NAME;
    String CUSTOM_AD_CARDS = QuaberenContract.CustomAdCards.TABLE_NAME;
    String GENERIC_CARDS = QuaberenContract.GenericCards.TABLE_NAME;
    String NOTIFICATION = QuaberenContract.Notification.TABLE_NAME;
    String RULES = QuaberenContract.Rules.TABLE_NAME;
    String LIVE_PLAYERS = QuaberenContract.LivePlayers.TABLE_NAME;
    String LIVE_MATCH_DATA = QuaberenContract.LiveMatchData.TABLE_NAME;
    String LIVE_USER_PLAYERS = QuaberenContract.LiveUserPlayers.TABLE_NAME;
    String COMPARE_USERS = QuaberenContract.CompareUsers.TABLE_NAME;
    String SEARCH_USER_SUGGESTION = QuaberenContract.SearchUserSuggestion.TABLE_NAME;
}
