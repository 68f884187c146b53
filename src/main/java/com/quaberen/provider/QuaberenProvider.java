/*
 * Maps content URIs under the com.quaberen authority onto tables of the app's SQLite database and
 * runs the requested read or write on them. A single static UriMatcher turns each incoming URI
 * into an integer code. query, getType, insert, delete, update and bulkInsert each switch on that
 * code to choose a table name, and in query an _id filter for item URIs. Reads use the helper's
 * readable database and register the request URI on the returned cursor. Writes use its writable
 * database and then call notifyChange on the request URI, under conditions each method sets, so
 * cursors watching that URI can reload. The helper is created in onCreate, which the platform runs
 * before the other calls, and it is the only instance state these methods share.
 */
package com.quaberen.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Serves the app's local SQLite tables under the "com.quaberen" authority. Each table has a
 * directory URI for the whole table, and most also have an item URI ending in a numeric row id.
 * Only the directory URIs accept insert, bulkInsert, update and delete. Item URIs can only be
 * read.
 */
public class QuaberenProvider extends ContentProvider {

    /**
     * Built once, when the class is initialized, even though the int codes it registers are
     * declared further down. This works because those codes are compile-time constants: Java
     * inlines them and sets them before other static initializers run, so buildUriMatcher does not
     * see them as zero. The methods below only call match on it and never add paths after
     * construction.
     */
    private static final UriMatcher sUriMatcher = buildUriMatcher();

    /**
     * Match codes that sUriMatcher returns and that the six URI-handling methods switch on. Each
     * value must be distinct, because two equal constants in one switch are a duplicate case label
     * and fail to compile. A directory code and its item code differ by one, for example 100 for
     * the whole series table and 101 for one series row.
     */
    private static final int SERIES = 100;
    private static final int SERIES_WITH_ID = 101;

    private static final int MATCHES = 200;
    private static final int MATCHES_WITH_ID = 201;
    /**
     * Two extra path codes on the matches table. In insert, delete, update and bulkInsert they
     * fall into the same case as MATCHES, so they write to the same table with no added condition.
     * Only the URI used for change notification differs between them.
     */
    private static final int FINISHED_MATCHES = 202;
    private static final int UPCOMING_MATCHES = 203;
    /**
     * Codes for match_center_info, which shares the 200 band with the match codes but is its own
     * table name in every switch below.
     */
    private static final int MATCH_CENTER_INFO = 204;
    private static final int MATCH_CENTER_INFO_WITH_ID = 205;

    /**
     * League codes. LEAGUES resolves to the table named league and MY_LEAGUES to my_league, while
     * their URI paths and getType subtypes use the plural leagues and my_leagues.
     */
    private static final int LEAGUES = 300;
    private static final int LEAGUES_WITH_ID = 301;
    private static final int MY_LEAGUES = 302;
    private static final int MY_LEAGUES_WITH_ID = 303;
    /**
     * LEAGUE_DETAILS has no item code. It is registered only as the directory path league_details,
     * so a URI such as league_details/3 matches nothing and reaches the default branch of every
     * switch.
     */
    private static final int LEAGUE_DETAILS = 304;
    /**
     * LEAGUE_MEMBERS (305) is numbered after LEAGUE_DETAILS (304). The numbers are only labels, so
     * their order means nothing beyond being unique.
     */
    private static final int LEAGUE_MEMBERS = 305;
    private static final int LEAGUE_MEMBER_WITH_ID = 306;

    /**
     * Teams use 350 and 351, in the gap between the league codes and the player codes. Any unused
     * value would do, as long as it collides with no other code.
     */
    private static final int TEAMS = 350;
    private static final int TEAMS_WITH_ID = 351;

    private static final int PLAYERS = 400;
    private static final int PLAYER_WITH_ID = 401;

    /**
     * Two table families in the 500 band, manage_team_players and manage_team_selected_players.
     * Each has its own directory and item codes and its own table name in every switch below.
     */
    private static final int MANAGE_TEAM_PLAYERS = 500;
    private static final int MANAGE_TEAM_PLAYER_WITH_ID = 501;
    private static final int MANAGE_TEAM_SELECTED_PLAYERS = 502;
    private static final int MANAGE_TEAM_SELECTED_PLAYER_WITH_ID = 503;

    /**
     * USER_TEAM_DATA and SELECTED_TEAM_MATCH continue the 500 band at 504 to 507 rather than
     * starting a new hundred. They are matched from the paths user_team_data and
     * selected_team_match, which are also their table names.
     */
    private static final int USER_TEAM_DATA = 504;
    private static final int USER_TEAM_DATA_WITH_ID = 505;

    private static final int SELECTED_TEAM_MATCH = 506;
    private static final int SELECTED_TEAM_MATCH_WITH_ID = 507;

    /**
     * The leaderboard and its two filter tables, phases and matches, each with directory and item
     * codes in the 600 band.
     */
    private static final int LEADERBOARD = 600;
    private static final int LEADERBOARD_WITH_ID = 601;
    private static final int LEADERBOARD_FILTER_PHASES = 602;
    private static final int LEADERBOARD_FILTER_PHASES_WITH_ID = 603;
    private static final int LEADERBOARD_FILTER_MATCHES = 604;
    private static final int LEADERBOARD_FILTER_MATCHES_WITH_ID = 605;

    /**
     * USERS is matched from the single path segment user but reads and writes the table named
     * users.
     */
    private static final int USERS = 700;
    private static final int USERS_WITH_ID = 701;
    /**
     * ME (750) sits outside the 700 to 709 sequence and has no item code, so me can be reached
     * only as a directory URI.
     */
    private static final int ME = 750;
    /**
     * winnings, recent_matches and redemption_history each get a directory code and an item code
     * one higher. Their path segments and table names are identical strings.
     */
    private static final int WINNINGS = 702;
    private static final int WINNINGS_WITH_ID = 703;
    private static final int RECENT_MATCHES = 704;
    private static final int RECENT_MATCHES_WITH_ID = 705;
    private static final int REDEMPTION_HISTORY = 706;
    private static final int REDEMPTION_HISTORY_WITH_ID = 707;

    private static final int LIKED_USERS = 708;
    private static final int LIKED_USER_WITH_ID = 709;

    /**
     * Forum codes, one hundred apart per table: forums, topics, posts and comments. RECENT_POSTS
     * shares the posts band but resolves to its own recent_posts table.
     */
    private static final int FORUMS = 800;
    private static final int FORUMS_WITH_ID = 801;

    private static final int TOPICS = 900;
    private static final int TOPICS_WITH_ID = 901;

    private static final int POSTS = 1000;
    private static final int POSTS_WITH_ID = 1001;
    private static final int RECENT_POSTS = 1002;
    private static final int RECENT_POSTS_WITH_ID = 1003;

    private static final int COMMENTS = 1100;
    private static final int COMMENTS_WITH_ID = 1101;

    /**
     * Card table codes. The values 1206 to 1209 and 1214 to 1215 are not assigned.
     * FORUM_COMMENT_CARDS is matched from the path comment_cards and uses the table
     * forum_comment_cards. WIN_CARDS is matched from win_cards and uses the table wins_cards.
     */
    private static final int CARDS = 1200;
    private static final int CARDS_WITH_ID = 1201;
    private static final int MATCH_CARDS = 1202;
    private static final int MATCH_CARDS_WITH_ID = 1203;
    private static final int POST_CARDS = 1204;
    private static final int POST_CARDS_WITH_ID = 1205;
    private static final int FORUM_COMMENT_CARDS = 1210;
    private static final int FORUM_COMMENT_CARDS_WITH_ID = 1211;
    private static final int WIN_CARDS = 1212;
    private static final int WIN_CARDS_WITH_ID = 1213;

    /**
     * CUSTOM_AD_CARDS and GENERIC_CARDS close the card band. Their path segments and table names
     * are the same strings, custom_ad_cards and generic_cards.
     */
    private static final int CUSTOM_AD_CARDS = 1216;
    private static final int CUSTOM_AD_CARDS_WITH_ID = 1217;
    private static final int GENERIC_CARDS = 1218;
    private static final int GENERIC_CARDS_WITH_ID = 1219;

    /**
     * Rules and notifications. NOTIFICATIONS is matched from the path notifications but uses the
     * table named notification.
     */
    private static final int RULES = 1300;
    private static final int RULES_WITH_ID = 1301;

    private static final int NOTIFICATIONS = 1350;
    private static final int NOTIFICATIONS_WITH_ID = 1351;

    /**
     * Codes for live_players, live_match_data and live_user_players, each a separate table with
     * directory and item forms registered below.
     */
    private static final int LIVE_PLAYERS = 1400;
    private static final int LIVE_PLAYERS_WITH_ID = 1401;

    private static final int LIVE_MATCH_DATA = 1402;
    private static final int LIVE_MATCH_DATA_WITH_ID = 1403;

    private static final int LIVE_USER_PLAYERS = 1404;
    private static final int LIVE_USER_PLAYERS_WITH_ID = 1405;

    /**
     * COMPARE_USERS and SEARCH_USER_SUGGESTIONS close the list. A new code added here must also be
     * registered in buildUriMatcher and given a case in each method that should accept it.
     * Otherwise the default branches reject the URI.
     */
    private static final int COMPARE_USERS = 1406;
    private static final int COMPARE_USERS_WITH_ID = 1407;

    private static final int SEARCH_USER_SUGGESTIONS = 1408;
    private static final int SEARCH_USER_SUGGESTIONS_WITH_ID = 1409;

    /**
     * Helper shared by every query and write. It is assigned in onCreate. Each call asks it for a
     * readable or writable database when needed, so no database reference is kept in a field here.
     */
    private QuaberenDbHelper mOpenHelper;

    /**
     * Registers every supported path under the com.quaberen authority. A URI with another
     * authority, an extra path segment or an unregistered path makes match return NO_MATCH, which
     * no case label uses, so it falls to each switch's default branch.
     */
    private static UriMatcher buildUriMatcher() {
        UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The # wildcard matches one path segment made only of digits. series/7 yields
        // SERIES_WITH_ID, while series/abc and series/7/x match nothing.
        matcher.addURI("com.quaberen", "series", SERIES);
        matcher.addURI("com.quaberen", "series/#", SERIES_WITH_ID);
        matcher.addURI("com.quaberen", "matches", MATCHES);
        matcher.addURI("com.quaberen", "matches/#", MATCHES_WITH_ID);
        // Because # accepts digits only, matches/finished and matches/upcoming cannot be taken for
        // matches/#. matches/12 gives MATCHES_WITH_ID (201) and matches/finished gives
        // FINISHED_MATCHES (202).
        matcher.addURI("com.quaberen", "matches/finished", FINISHED_MATCHES);
        matcher.addURI("com.quaberen", "matches/upcoming", UPCOMING_MATCHES);
        matcher.addURI("com.quaberen", "leagues", LEAGUES);
        matcher.addURI("com.quaberen", "leagues/#", LEAGUES_WITH_ID);
        matcher.addURI("com.quaberen", "my_leagues", MY_LEAGUES);
        matcher.addURI("com.quaberen", "my_leagues/#", MY_LEAGUES_WITH_ID);
        matcher.addURI("com.quaberen", "league_members", LEAGUE_MEMBERS);
        matcher.addURI("com.quaberen", "league_members/#", LEAGUE_MEMBER_WITH_ID);
        // league_details is registered only in directory form, with no # pattern after it.
        matcher.addURI("com.quaberen", "league_details", LEAGUE_DETAILS);
        matcher.addURI("com.quaberen", "teams", TEAMS);
        matcher.addURI("com.quaberen", "teams/#", TEAMS_WITH_ID);
        matcher.addURI("com.quaberen", "players", PLAYERS);
        matcher.addURI("com.quaberen", "players/#", PLAYER_WITH_ID);
        matcher.addURI("com.quaberen", "manage_team_players", MANAGE_TEAM_PLAYERS);
        matcher.addURI("com.quaberen", "manage_team_players/#", MANAGE_TEAM_PLAYER_WITH_ID);
        matcher.addURI("com.quaberen", "manage_team_selected_players", MANAGE_TEAM_SELECTED_PLAYERS);
        matcher.addURI("com.quaberen", "manage_team_selected_players/#", MANAGE_TEAM_SELECTED_PLAYER_WITH_ID);
        matcher.addURI("com.quaberen", "user_team_data", USER_TEAM_DATA);
        matcher.addURI("com.quaberen", "user_team_data/#", USER_TEAM_DATA_WITH_ID);
        matcher.addURI("com.quaberen", "selected_team_match", SELECTED_TEAM_MATCH);
        matcher.addURI("com.quaberen", "selected_team_match/#", SELECTED_TEAM_MATCH_WITH_ID);
        matcher.addURI("com.quaberen", "leaderboard", LEADERBOARD);
        matcher.addURI("com.quaberen", "leaderboard/#", LEADERBOARD_WITH_ID);
        matcher.addURI("com.quaberen", "leaderboard_filter_phases", LEADERBOARD_FILTER_PHASES);
        matcher.addURI("com.quaberen", "leaderboard_filter_phases/#", LEADERBOARD_FILTER_PHASES_WITH_ID);
        matcher.addURI("com.quaberen", "leaderboard_filter_matches", LEADERBOARD_FILTER_MATCHES);
        matcher.addURI("com.quaberen", "leaderboard_filter_matches/#", LEADERBOARD_FILTER_MATCHES_WITH_ID);
        // The path segment is user, not users. A URI built with users/5 matches nothing and is
        // rejected by every method.
        matcher.addURI("com.quaberen", "user", USERS);
        matcher.addURI("com.quaberen", "user/#", USERS_WITH_ID);
        // me has no # form, so an id appended to it, as in me/1, matches nothing.
        matcher.addURI("com.quaberen", "me", ME);
        matcher.addURI("com.quaberen", "winnings", WINNINGS);
        matcher.addURI("com.quaberen", "winnings/#", WINNINGS_WITH_ID);
        matcher.addURI("com.quaberen", "recent_matches", RECENT_MATCHES);
        matcher.addURI("com.quaberen", "recent_matches/#", RECENT_MATCHES_WITH_ID);
        matcher.addURI("com.quaberen", "redemption_history", REDEMPTION_HISTORY);
        matcher.addURI("com.quaberen", "redemption_history/#", REDEMPTION_HISTORY_WITH_ID);
        matcher.addURI("com.quaberen", "liked_users", LIKED_USERS);
        matcher.addURI("com.quaberen", "liked_users/#", LIKED_USER_WITH_ID);
        // The order of registration does not change any result here, because no two registered
        // patterns can match the same path.
        matcher.addURI("com.quaberen", "match_center_info", MATCH_CENTER_INFO);
        matcher.addURI("com.quaberen", "match_center_info/#", MATCH_CENTER_INFO_WITH_ID);

        matcher.addURI("com.quaberen", "forums", FORUMS);
        matcher.addURI("com.quaberen", "forums/#", FORUMS_WITH_ID);
        matcher.addURI("com.quaberen", "topics", TOPICS);
        matcher.addURI("com.quaberen", "topics/#", TOPICS_WITH_ID);
        matcher.addURI("com.quaberen", "posts", POSTS);
        matcher.addURI("com.quaberen", "posts/#", POSTS_WITH_ID);
        matcher.addURI("com.quaberen", "recent_posts", RECENT_POSTS);
        matcher.addURI("com.quaberen", "recent_posts/#", RECENT_POSTS_WITH_ID);
        matcher.addURI("com.quaberen", "comments", COMMENTS);
        matcher.addURI("com.quaberen", "comments/#", COMMENTS_WITH_ID);
        matcher.addURI("com.quaberen", "cards", CARDS);
        matcher.addURI("com.quaberen", "cards/#", CARDS_WITH_ID);
        matcher.addURI("com.quaberen", "match_cards", MATCH_CARDS);
        matcher.addURI("com.quaberen", "match_cards/#", MATCH_CARDS_WITH_ID);
        matcher.addURI("com.quaberen", "post_cards", POST_CARDS);
        matcher.addURI("com.quaberen", "post_cards/#", POST_CARDS_WITH_ID);
        // The path comment_cards feeds FORUM_COMMENT_CARDS. The constant name, the path and the
        // table name forum_comment_cards are three different strings that must be kept in step by
        // hand.
        matcher.addURI("com.quaberen", "comment_cards", FORUM_COMMENT_CARDS);
        matcher.addURI("com.quaberen", "comment_cards/#", FORUM_COMMENT_CARDS_WITH_ID);
        // win_cards is the path; the table these codes read and write is wins_cards.
        matcher.addURI("com.quaberen", "win_cards", WIN_CARDS);
        matcher.addURI("com.quaberen", "win_cards/#", WIN_CARDS_WITH_ID);
        matcher.addURI("com.quaberen", "custom_ad_cards", CUSTOM_AD_CARDS);
        matcher.addURI("com.quaberen", "custom_ad_cards/#", CUSTOM_AD_CARDS_WITH_ID);
        matcher.addURI("com.quaberen", "generic_cards", GENERIC_CARDS);
        matcher.addURI("com.quaberen", "generic_cards/#", GENERIC_CARDS_WITH_ID);
        matcher.addURI("com.quaberen", "rules", RULES);
        matcher.addURI("com.quaberen", "rules/#", RULES_WITH_ID);
        // notifications is the path; the table behind it is notification.
        matcher.addURI("com.quaberen", "notifications", NOTIFICATIONS);
        matcher.addURI("com.quaberen", "notifications/#", NOTIFICATIONS_WITH_ID);

        matcher.addURI("com.quaberen", "live_players", LIVE_PLAYERS);
        matcher.addURI("com.quaberen", "live_players/#", LIVE_PLAYERS_WITH_ID);
        matcher.addURI("com.quaberen", "live_match_data", LIVE_MATCH_DATA);
        matcher.addURI("com.quaberen", "live_match_data/#", LIVE_MATCH_DATA_WITH_ID);
        matcher.addURI("com.quaberen", "live_user_players", LIVE_USER_PLAYERS);
        matcher.addURI("com.quaberen", "live_user_players/#", LIVE_USER_PLAYERS_WITH_ID);

        matcher.addURI("com.quaberen", "compare_users", COMPARE_USERS);
        matcher.addURI("com.quaberen", "compare_users/#", COMPARE_USERS_WITH_ID);

        matcher.addURI("com.quaberen", "search_user_suggestions", SEARCH_USER_SUGGESTIONS);
        matcher.addURI("com.quaberen", "search_user_suggestions/#", SEARCH_USER_SUGGESTIONS_WITH_ID);
        // The populated matcher is stored in sUriMatcher. Nothing registers further paths later.
        return matcher;
    }

    /**
     * Constructs the helper from the provider's context and returns true to report a successful
     * load. onCreate itself makes no getReadableDatabase or getWritableDatabase call; database
     * access begins in the first query or write.
     */
    @Override
    public boolean onCreate() {
        mOpenHelper = new QuaberenDbHelper(getContext());
        return true;
    }

    /**
     * Resolves the URI to one table and runs SQLiteDatabase.query with null groupBy and having.
     * Directory codes pass the caller's projection, selection, selectionArgs and sortOrder through
     * unchanged, so a null selection returns every row and a null projection every column. Item
     * codes keep projection and sortOrder but replace the selection with _id = ?, bound to the id
     * parsed from the last path segment. Unknown URIs throw UnsupportedOperationException before
     * any database access.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Definitely assigned on every path that reaches setNotificationUri, because each case
        // assigns it and the default throws. A new case that forgets to assign it fails to
        // compile.
        Cursor retCursor;

        switch (sUriMatcher.match(uri)) {
            // Directory read of series. With a null sortOrder the rows come back in no guaranteed
            // order. SQLiteDatabase.query returns an empty cursor rather than null when no row
            // qualifies.
            case SERIES: {
                retCursor = mOpenHelper.getReadableDatabase().query(
                        "series",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // This _id exists only inside these braces. That is why the unbraced MATCHES_WITH_ID
            // case further down can declare another _id without a clash.
            case SERIES_WITH_ID: {
                // parseId reads the last path segment as a long, so series/7 gives 7. The matcher
                // has already required digits, but a digit string too long for a long would make
                // parseId throw NumberFormatException.
                long _id = ContentUris.parseId(uri);
                // The caller's selectionArgs are overwritten and the caller's selection is not
                // used below, so extra criteria cannot narrow or widen an item read. For series/7
                // the statement becomes WHERE _id = ? with the single argument "7".
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("series",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // The same pass-through read as SERIES, on the matches table, written without braces
            // around the case body.
            case MATCHES:
                retCursor = mOpenHelper.getReadableDatabase().query("matches",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
                break;
            // This case declares _id without braces, so the variable belongs to the whole switch
            // block from here on. The later item cases assign it instead of redeclaring it,
            // because a second long _id in that scope would not compile. Jumping straight to a
            // later case skips this initializer, so Java requires those cases to assign _id before
            // reading it, which each does on its first line.
            case MATCHES_WITH_ID:
                long _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("matches",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            // Runs the same statement as MATCHES on the matches table. No condition on match state
            // is added here, so the rows returned depend entirely on the caller's selection and
            // selectionArgs.
            case FINISHED_MATCHES:
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("matches", projection, selection, selectionArgs,
                                null, null, sortOrder);
                break;
            // Identical query to FINISHED_MATCHES. The separate code matters for notification: the
            // cursor is registered on matches/upcoming, the request URI, rather than on matches.
            case UPCOMING_MATCHES:
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("matches", projection, selection, selectionArgs,
                                null, null, sortOrder);
                break;
            // match_center_info is both the path segment and the table name, so this case needs no
            // name translation.
            case MATCH_CENTER_INFO: {
                retCursor = mOpenHelper.getReadableDatabase().query("match_center_info",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // The first plain assignment to the switch-scoped _id. match_center_info/5 sets it to
            // 5, which then becomes the bound argument "5".
            case MATCH_CENTER_INFO_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("match_center_info",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // The path leagues reads the table league. That table name is spelled out separately
            // in query, insert, delete, update and bulkInsert, so renaming it means editing each
            // of them.
            case LEAGUES: {
                retCursor = mOpenHelper.getReadableDatabase().query("league",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // leagues/3 returns the rows of league whose _id is 3, with the caller's projection
            // and sortOrder still applied.
            case LEAGUES_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("league",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of my_league. When the table is empty the caller gets a cursor with a
            // count of 0, not null.
            case MY_LEAGUES: {
                retCursor = mOpenHelper.getReadableDatabase().query("my_league",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // my_leagues/8 binds "8" as the only argument. Any selectionArgs the caller passed are
            // lost because the array is replaced.
            case MY_LEAGUES_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("my_league",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // league_details has only this directory case, so reading particular rows needs a
            // caller selection. Appending an id to the path does not match.
            case LEAGUE_DETAILS: {
                retCursor = mOpenHelper.getReadableDatabase().query("league_details",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // With a null selection this returns every row of league_members.
            case LEAGUE_MEMBERS: {
                retCursor = mOpenHelper.getReadableDatabase().query("league_members",
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );
                break;
            }
            // league_members/9 returns the rows whose _id is 9. An id with no row yields an empty
            // cursor, not an exception.
            case LEAGUE_MEMBER_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("league_members",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // teams is both the path segment and the table name.
            case TEAMS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("teams",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Item read on teams. A request for teams/42 with projection {"_id"} returns only the
            // _id column of that row, because the projection is kept even though the selection is
            // replaced.
            case TEAMS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("teams",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of players. A caller passing sortOrder "_id DESC" receives rows with
            // the highest _id first, since sortOrder goes straight into the ORDER BY.
            case PLAYERS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("players",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // players/15 binds "15". A caller's sortOrder is still forwarded, although it matters
            // only if several rows share that _id.
            case PLAYER_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("players",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of manage_team_players, with all four caller arguments forwarded as
            // given.
            case MANAGE_TEAM_PLAYERS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("manage_team_players",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Item read of manage_team_players; the id from the path is the only filter applied.
            case MANAGE_TEAM_PLAYER_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("manage_team_players",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }

            // manage_team_selected_players is queried by its own table name, independently of
            // manage_team_players above.
            case MANAGE_TEAM_SELECTED_PLAYERS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("manage_team_selected_players",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }

            // manage_team_selected_players/4 returns the rows of that table whose _id is 4.
            case MANAGE_TEAM_SELECTED_PLAYER_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("manage_team_selected_players",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }

            // Directory read of user_team_data; placeholders in the caller's selection are filled
            // from the caller's selectionArgs in order.
            case USER_TEAM_DATA: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("user_team_data",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Item read of user_team_data; the _id condition replaces whatever selection the
            // caller supplied.
            case USER_TEAM_DATA_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("user_team_data",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of selected_team_match with the caller's filter.
            case SELECTED_TEAM_MATCH: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("selected_team_match",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // selected_team_match/2 binds "2" against _id in that table.
            case SELECTED_TEAM_MATCH_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("selected_team_match",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of leaderboard; a null projection returns every column of the table.
            case LEADERBOARD: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("leaderboard",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of leaderboard by _id.
            case LEADERBOARD_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("leaderboard",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Reads the table named laederboard_filter_phases. insert, delete, update and
            // bulkInsert use the same spelling, while the URI path and the getType subtype are
            // spelled leaderboard_filter_phases.
            case LEADERBOARD_FILTER_PHASES: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("laederboard_filter_phases",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // The item path leaderboard_filter_phases/6 reads laederboard_filter_phases WHERE _id
            // = "6".
            case LEADERBOARD_FILTER_PHASES_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("laederboard_filter_phases",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // The table is spelled laederboard_filter_matches here and in every write method.
            case LEADERBOARD_FILTER_MATCHES: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("laederboard_filter_matches",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of laederboard_filter_matches by the id taken from the path.
            case LEADERBOARD_FILTER_MATCHES_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("laederboard_filter_matches",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of users, reached through the path segment user.
            case USERS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("users",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // user/3 (not users/3) selects the row of users whose _id is 3.
            case USERS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("users",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // ME has no item case, so me rows are read only through this directory branch,
            // filtered by whatever selection the caller passes.
            case ME: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("me",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Directory read of winnings.
            case WINNINGS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("winnings",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // winnings/11 binds "11". The caller's selection string is dropped even when it is
            // non-null.
            case WINNINGS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("winnings",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Directory read of recent_matches, a separate table from matches. Rows written to
            // matches do not appear here unless they are also inserted into recent_matches.
            case RECENT_MATCHES: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("recent_matches",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of recent_matches by _id.
            case RECENT_MATCHES_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("recent_matches",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Directory read of redemption_history.
            case REDEMPTION_HISTORY: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("redemption_history",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // redemption_history/20 returns the rows with _id 20 in their stored order unless the
            // caller gives a sortOrder.
            case REDEMPTION_HISTORY_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("redemption_history",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of liked_users.
            case LIKED_USERS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("liked_users",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of liked_users. The constant is LIKED_USER_WITH_ID, singular, while the
            // directory constant is plural.
            case LIKED_USER_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("liked_users",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of forums.
            case FORUMS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("forums",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // forums/1 binds "1" against _id in forums.
            case FORUMS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("forums",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of topics.
            case TOPICS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("topics",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of topics by the path id.
            case TOPICS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("topics",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of posts.
            case POSTS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("posts",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // posts/30 returns the posts rows with _id 30.
            case POSTS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("posts",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // recent_posts is queried as its own table, not as a subset of posts. Its rows are
            // whatever callers have inserted through the recent_posts path.
            case RECENT_POSTS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("recent_posts",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of recent_posts by _id.
            case RECENT_POSTS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("recent_posts",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of comments.
            case COMMENTS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("comments",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of comments; the caller's selectionArgs array is replaced, so placeholders
            // in a caller selection would have nothing to bind to, and that selection is not used
            // in any case.
            case COMMENTS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("comments",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of cards, the first of the card tables that follow.
            case CARDS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("cards",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // cards/2 returns the cards rows with _id 2.
            case CARDS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("cards",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of match_cards.
            case MATCH_CARDS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("match_cards",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of match_cards by _id.
            case MATCH_CARDS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("match_cards",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of post_cards.
            case POST_CARDS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("post_cards",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of post_cards by _id.
            case POST_CARDS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("post_cards",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // The path comment_cards reads the table forum_comment_cards.
            case FORUM_COMMENT_CARDS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("forum_comment_cards",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // comment_cards/5 selects forum_comment_cards WHERE _id = "5".
            case FORUM_COMMENT_CARDS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("forum_comment_cards",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // The path win_cards reads the table wins_cards.
            case WIN_CARDS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("wins_cards",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // win_cards/9 selects wins_cards WHERE _id = "9".
            case WIN_CARDS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("wins_cards",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of custom_ad_cards.
            case CUSTOM_AD_CARDS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("custom_ad_cards",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of custom_ad_cards by _id.
            case CUSTOM_AD_CARDS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("custom_ad_cards",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of generic_cards.
            case GENERIC_CARDS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("generic_cards",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of generic_cards by _id.
            case GENERIC_CARDS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("generic_cards",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of rules.
            case RULES: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("rules",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // rules/1 binds "1" against _id in rules.
            case RULES_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("rules",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // The path notifications reads the table notification.
            case NOTIFICATIONS: {
                retCursor = mOpenHelper.getReadableDatabase().
                        query("notification", projection, selection, selectionArgs
                                , null, null, sortOrder);
                break;
            }
            // notifications/14 selects notification WHERE _id = "14".
            case NOTIFICATIONS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("notification",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of live_players.
            case LIVE_PLAYERS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("live_players",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of live_players by _id.
            case LIVE_PLAYERS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("live_players",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of live_match_data.
            case LIVE_MATCH_DATA: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("live_match_data",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of live_match_data by _id.
            case LIVE_MATCH_DATA_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("live_match_data",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of live_user_players.
            case LIVE_USER_PLAYERS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("live_user_players",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of live_user_players by _id.
            case LIVE_USER_PLAYERS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("live_user_players",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of compare_users.
            case COMPARE_USERS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("compare_users",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of compare_users by _id.
            case COMPARE_USERS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("compare_users",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Directory read of search_user_suggestions; a selection with a LIKE placeholder and a
            // matching argument from the caller passes through unchanged.
            case SEARCH_USER_SUGGESTIONS: {
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("search_user_suggestions",
                                projection,
                                selection,
                                selectionArgs,
                                null,
                                null,
                                sortOrder
                        );
                break;
            }
            // Item read of search_user_suggestions by _id, the last case before the default.
            case SEARCH_USER_SUGGESTIONS_WITH_ID: {
                _id = ContentUris.parseId(uri);
                selectionArgs = new String[]{String.valueOf(_id)};
                retCursor = mOpenHelper.getReadableDatabase()
                        .query("search_user_suggestions",
                                projection,
                                "_id = ?",
                                selectionArgs,
                                null,
                                null,
                                sortOrder);
                break;
            }
            // Every code registered in buildUriMatcher has a case in this switch, so only URIs the
            // matcher rejects reach this branch. No cursor is created for them.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // The cursor watches the exact request URI, so a later notifyChange on that same URI from
        // insert, update, delete or bulkInsert marks it for reload. An item cursor is registered
        // on its item URI, such as teams/42, not on teams.
        retCursor.setNotificationUri(getContext().getContentResolver(), uri);
        return retCursor;
    }

    @Override
    public String getType(Uri uri) {
        // Assigned in every case. The default throws rather than leaving it null.
        String result;
        switch (sUriMatcher.match(uri)) {
            // series gives vnd.android.cursor.dir/com.quaberen/series.
            case SERIES: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("series")
                        .toString();
                break;
            }
            case SERIES_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("series")
                        .toString();
                break;
            }
            // All three match-list codes report the same directory type, so the MIME type does not
            // distinguish finished from upcoming.
            case MATCHES:
            case FINISHED_MATCHES:
            case UPCOMING_MATCHES: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("matches")
                        .toString();
                break;
            }
            case MATCHES_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("matches")
                        .toString();
                break;
            }
            case MATCH_CENTER_INFO: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("match_center_info")
                        .toString();
                break;
            }
            case MATCH_CENTER_INFO_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("match_center_info")
                        .toString();
                break;
            }
            // The subtype is leagues, from the path, although the rows come from the table league.
            case LEAGUES: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("leagues")
                        .toString();
                break;
            }
            case LEAGUES_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("leagues")
                        .toString();
                break;
            }
            case MY_LEAGUES: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("my_leagues")
                        .toString();
                break;
            }
            case MY_LEAGUES_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("my_leagues")
                        .toString();
                break;
            }
            // LEAGUE_DETAILS, although registered only as a directory path, reports
            // vnd.android.cursor.item/com.quaberen/league_details.
            case LEAGUE_DETAILS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("league_details")
                        .toString();
                break;
            }
            case LEAGUE_MEMBERS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("league_members")
                        .toString();
                break;
            }
            case LEAGUE_MEMBER_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("league_members")
                        .toString();
                break;
            }
            case TEAMS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("teams")
                        .toString();
                break;
            }
            case TEAMS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("teams")
                        .toString();
                break;
            }
            case PLAYERS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("players")
                        .toString();
                break;
            }
            case PLAYER_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("players")
                        .toString();
                break;
            }
            case MANAGE_TEAM_PLAYERS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("manage_team_players")
                        .toString();
                break;
            }
            case MANAGE_TEAM_PLAYER_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("manage_team_players")
                        .toString();
                break;
            }
            case MANAGE_TEAM_SELECTED_PLAYERS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("manage_team_selected_players")
                        .toString();
                break;
            }
            case MANAGE_TEAM_SELECTED_PLAYER_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("manage_team_selected_players")
                        .toString();
                break;
            }
            case USER_TEAM_DATA: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("user_team_data")
                        .toString();
                break;
            }


            case USER_TEAM_DATA_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("user_team_data")
                        .toString();
                break;
            }
            case SELECTED_TEAM_MATCH: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("selected_team_match")
                        .toString();
                break;
            }
            case SELECTED_TEAM_MATCH_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("selected_team_match")
                        .toString();
                break;
            }
            case LEADERBOARD: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("leaderboard")
                        .toString();
                break;
            }
            case LEADERBOARD_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("leaderboard")
                        .toString();
                break;
            }
            // The subtype here is spelled leaderboard_filter_phases, matching the URI path, while
            // query reads laederboard_filter_phases.
            case LEADERBOARD_FILTER_PHASES: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("leaderboard_filter_phases")
                        .toString();
                break;
            }
            case LEADERBOARD_FILTER_PHASES_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("leaderboard_filter_phases")
                        .toString();
                break;
            }
            case LEADERBOARD_FILTER_MATCHES: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("leaderboard_filter_matches")
                        .toString();
                break;
            }
            case LEADERBOARD_FILTER_MATCHES_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("leaderboard_filter_matches")
                        .toString();
                break;
            }
            // The subtype is user, the same as the path; the table read for this URI is users.
            case USERS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("user")
                        .toString();
                break;
            }
            case USERS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("user")
                        .toString();
                break;
            }
            // me has only this directory type; no item type is built for it.
            case ME: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("me")
                        .toString();
                break;
            }
            case WINNINGS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("winnings")
                        .toString();
                break;
            }
            case WINNINGS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("winnings")
                        .toString();
                break;
            }
            case RECENT_MATCHES: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("recent_matches")
                        .toString();
                break;
            }
            case RECENT_MATCHES_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("recent_matches")
                        .toString();
                break;
            }
            case REDEMPTION_HISTORY: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("redemption_history")
                        .toString();
                break;
            }
            case REDEMPTION_HISTORY_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("redemption_history")
                        .toString();
                break;
            }
            case LIKED_USERS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("liked_users")
                        .toString();
                break;
            }
            case LIKED_USER_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("liked_users")
                        .toString();
                break;
            }
            case FORUMS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("forums")
                        .toString();
                break;
            }
            case FORUMS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("forums")
                        .toString();
                break;
            }
            case TOPICS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("topics")
                        .toString();
                break;
            }
            case TOPICS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("topics")
                        .toString();
                break;
            }
            case POSTS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("posts")
                        .toString();
                break;
            }
            case POSTS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("posts")
                        .toString();
                break;
            }
            case RECENT_POSTS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("recent_posts")
                        .toString();
                break;
            }
            case RECENT_POSTS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("recent_posts")
                        .toString();
                break;
            }
            case COMMENTS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("comments")
                        .toString();
                break;
            }
            case COMMENTS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("comments")
                        .toString();
                break;
            }
            case CARDS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("cards")
                        .toString();
                break;
            }
            case CARDS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("cards")
                        .toString();
                break;
            }
            case MATCH_CARDS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("match_cards")
                        .toString();
                break;
            }
            case MATCH_CARDS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("match_cards")
                        .toString();
                break;
            }
            case POST_CARDS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("post_cards")
                        .toString();
                break;
            }
            case POST_CARDS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("post_cards")
                        .toString();
                break;
            }
            // The subtype comment_cards follows the path; the table is forum_comment_cards.
            case FORUM_COMMENT_CARDS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("comment_cards")
                        .toString();
                break;
            }
            case FORUM_COMMENT_CARDS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("comment_cards")
                        .toString();
                break;
            }
            // The subtype win_cards follows the path; the table is wins_cards.
            case WIN_CARDS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("win_cards")
                        .toString();
                break;
            }
            case WIN_CARDS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("win_cards")
                        .toString();
                break;
            }
            case CUSTOM_AD_CARDS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("custom_ad_cards")
                        .toString();
                break;
            }
            case CUSTOM_AD_CARDS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("custom_ad_cards")
                        .toString();
                break;
            }
            case GENERIC_CARDS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("generic_cards")
                        .toString();
                break;
            }
            case GENERIC_CARDS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("generic_cards")
                        .toString();
                break;
            }
            case RULES: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("rules")
                        .toString();
                break;
            }
            case RULES_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("rules")
                        .toString();
                break;
            }
            // The subtype notifications follows the path; the table is notification.
            case NOTIFICATIONS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("notifications")
                        .toString();
                break;
            }
            case NOTIFICATIONS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("notifications")
                        .toString();
                break;
            }
            case LIVE_PLAYERS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("live_players")
                        .toString();
                break;
            }
            case LIVE_PLAYERS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("live_players")
                        .toString();
                break;
            }
            case LIVE_MATCH_DATA: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("live_match_data")
                        .toString();
                break;
            }
            case LIVE_MATCH_DATA_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("live_match_data")
                        .toString();
                break;
            }
            case LIVE_USER_PLAYERS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("live_user_players")
                        .toString();
                break;
            }
            case LIVE_USER_PLAYERS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("live_user_players")
                        .toString();
                break;
            }
            case COMPARE_USERS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("compare_users")
                        .toString();
                break;
            }
            case COMPARE_USERS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("compare_users")
                        .toString();
                break;
            }
            case SEARCH_USER_SUGGESTIONS: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_DIR_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("search_user_suggestions")
                        .toString();
                break;
            }
            case SEARCH_USER_SUGGESTIONS_WITH_ID: {
                result = new StringBuilder()
                        .append(ContentResolver.CURSOR_ITEM_BASE_TYPE)
                        .append("/")
                        .append("com.quaberen")
                        .append("/")
                        .append("search_user_suggestions")
                        .toString();
                break;
            }
            // Unregistered URIs get UnsupportedOperationException from getType instead of a null
            // type.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        return result;
    }

    /**
     * Inserts one row into the table for a directory code and returns the row URI built by that
     * table's QuaberenContract helper from the new id. Item codes and unknown paths throw
     * UnsupportedOperationException. A failed insert throws SQLException before notifyChange, so
     * observers hear only about rows that were written.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Assigned only on the success branch of each case. The else branches throw, which keeps
        // it definitely assigned for the return.
        Uri returnUri;
        switch (sUriMatcher.match(uri)) {
            case SERIES: {
                // SQLiteDatabase.insert reports failure by returning -1 rather than throwing. With
                // a null nullColumnHack, an empty or null ContentValues produces an invalid
                // statement, so that insert also returns -1 and ends in the SQLException below.
                long id = mOpenHelper.getWritableDatabase().insert("series", null, values);
                // Any id of 0 or less, including the -1 failure value, takes the throwing branch.
                if (id > 0) {
                    returnUri = QuaberenContract.Series.buildSeriesUri(id);
                } else {
                    // The throw skips notifyChange and the break, so no URI is returned and no
                    // observer is told.
                    throw new SQLException("Failed to insert row into " + uri);
                }
                // Notifies on the request URI, here the series directory, not on the returned row
                // URI. A cursor that query registered on series is the one marked for reload.
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            // All three match-list codes write the same matches table, so inserting through
            // matches/finished stores an ordinary matches row. Only the URI passed to notifyChange
            // differs.
            case MATCHES:
            case FINISHED_MATCHES:
            case UPCOMING_MATCHES: {
                long id = mOpenHelper.getWritableDatabase().insert("matches", null, values);
                // The returned URI is whatever QuaberenContract.Matches.buildSelectedTeamMatchUri
                // produces for the new matches id.
                if (id > 0)
                    returnUri = QuaberenContract.Matches.buildSelectedTeamMatchUri(id);
                else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case MATCH_CENTER_INFO: {
                long id = mOpenHelper.getWritableDatabase().insert("match_center_info", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.MatchCenterInfo.buildMatchCenterInfoUri(id);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            // The path leagues writes into the table league.
            case LEAGUES: {
                long id = mOpenHelper.getWritableDatabase().insert("league", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.League.buildLeaguesUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case MY_LEAGUES: {
                long id = mOpenHelper.getWritableDatabase().insert("my_league", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.MyLeague.buildMyLeaguesUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            // LEAGUE_DETAILS accepts inserts like the other directory codes. The URI returned is
            // whatever buildLeagueDetailsUri yields for the new id.
            case LEAGUE_DETAILS: {
                long id = mOpenHelper.getWritableDatabase().insert("league_details", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.LeagueDetail.buildLeagueDetailsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case LEAGUE_MEMBERS: {
                long id = mOpenHelper.getWritableDatabase().insert("league_members", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.LeagueMembers.buildLeagueMember(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case TEAMS: {
                long id = mOpenHelper.getWritableDatabase().insert("teams", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Teams.buildTeamsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case PLAYERS: {
                long id = mOpenHelper.getWritableDatabase().insert("players", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Players.buildPlayerUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case MANAGE_TEAM_PLAYERS: {
                long id = mOpenHelper.getWritableDatabase().insert("manage_team_players", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.ManageTeamPlayers.buildManageTeamPlayerUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case MANAGE_TEAM_SELECTED_PLAYERS: {

                // Writes into manage_team_selected_players. The returned URI comes from
                // ManageTeamSelectedPlayers.buildPlayerUri, not from the ManageTeamPlayers builder
                // used just above.
                long id = mOpenHelper.getWritableDatabase().insert("manage_team_selected_players", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.ManageTeamSelectedPlayers.buildPlayerUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case USER_TEAM_DATA: {

                long id = mOpenHelper.getWritableDatabase().insert("user_team_data", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.UserTeamData.buildUserTeamUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case SELECTED_TEAM_MATCH: {

                long id = mOpenHelper.getWritableDatabase().insert("selected_team_match", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.SelectedTeamMatch.buildSelectedTeamMatchUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case LEADERBOARD: {

                long id = mOpenHelper.getWritableDatabase().insert("leaderboard", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Leaderboard.buildLeaderboardUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case LEADERBOARD_FILTER_MATCHES: {
                // Written to laederboard_filter_matches, the table spelling used in query and in
                // the other write methods.
                long id = mOpenHelper.getWritableDatabase().insert("laederboard_filter_matches", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.LeaderboardFilterMatches.buildLeaderboardFilterMatchUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case LEADERBOARD_FILTER_PHASES: {
                // Written to laederboard_filter_phases; the filter matches and filter phases cases
                // appear here in the reverse of their order elsewhere, which has no effect in a
                // switch.
                long id = mOpenHelper.getWritableDatabase().insert("laederboard_filter_phases", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.LeaderboardFilterPhases.buildLeaderboardFilterPhaseUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case USERS: {
                long id = mOpenHelper.getWritableDatabase().insert("users", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Users.buildUserUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case ME: {
                // me accepts inserts through its directory code; the returned URI is whatever
                // QuaberenContract.Me.buildMeUri gives for the id.
                long id = mOpenHelper.getWritableDatabase().insert("me", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Me.buildMeUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case WINNINGS: {
                long id = mOpenHelper.getWritableDatabase().insert("winnings", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Winnings.buildWinningsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case RECENT_MATCHES: {
                long id = mOpenHelper.getWritableDatabase().insert("recent_matches", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.RecentMatches.buildRecentMatchesUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case REDEMPTION_HISTORY: {
                long id = mOpenHelper.getWritableDatabase().insert("redemption_history", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.RedemptionHistory.buildRedemptionHistory(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case LIKED_USERS: {
                long id = mOpenHelper.getWritableDatabase().insert("liked_users", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.LikedUsers.buildLikedUsersUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case FORUMS: {
                long id = mOpenHelper.getWritableDatabase().insert("forums", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Forums.buildForumsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case TOPICS: {
                long id = mOpenHelper.getWritableDatabase().insert("topics", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Topics.buildTopicsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case POSTS: {
                long id = mOpenHelper.getWritableDatabase().insert("posts", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Posts.buildPostsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case RECENT_POSTS: {
                long id = mOpenHelper.getWritableDatabase().insert("recent_posts", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.RecentPosts.buildRecentPostsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case COMMENTS: {
                long id = mOpenHelper.getWritableDatabase().insert("comments", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Comments.buildCommentsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case CARDS: {

                long id = mOpenHelper.getWritableDatabase().insert("cards", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Cards.buildCardsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case MATCH_CARDS: {

                long id = mOpenHelper.getWritableDatabase().insert("match_cards", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.MatchCards.buildMatchCardsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case POST_CARDS: {

                long id = mOpenHelper.getWritableDatabase().insert("post_cards", null, values);
                if (id > 0) {
                    // post_cards rows get their returned URI from
                    // PostCards.buildPopularForumPostCardsUri.
                    returnUri = QuaberenContract.PostCards.buildPopularForumPostCardsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case FORUM_COMMENT_CARDS: {

                long id = mOpenHelper.getWritableDatabase().insert("forum_comment_cards", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.CommentCards.buildForumCommentCardsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case WIN_CARDS: {

                // The path win_cards writes into the table wins_cards.
                long id = mOpenHelper.getWritableDatabase().insert("wins_cards", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.WinCards.buildWinCardsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case CUSTOM_AD_CARDS: {

                long id = mOpenHelper.getWritableDatabase().insert("custom_ad_cards", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.CustomAdCards.buildCustomAdCardsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case GENERIC_CARDS: {

                long id = mOpenHelper.getWritableDatabase().insert("generic_cards", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.GenericCards.buildGenericCardsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case RULES: {

                long id = mOpenHelper.getWritableDatabase().insert("rules", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Rules.buildRulesUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case NOTIFICATIONS: {

                // The path notifications writes into the table notification.
                long id = mOpenHelper.getWritableDatabase().insert("notification", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.Notification.buildNotificationUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case LIVE_PLAYERS: {

                long id = mOpenHelper.getWritableDatabase().insert("live_players", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.LivePlayers.buildLivePlayersUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case LIVE_USER_PLAYERS: {

                long id = mOpenHelper.getWritableDatabase().insert("live_user_players", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.LiveUserPlayers.buildLiveUserPlayersUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case LIVE_MATCH_DATA: {

                long id = mOpenHelper.getWritableDatabase().insert("live_match_data", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.LiveMatchData.buildLiveMatchDataUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case COMPARE_USERS: {

                long id = mOpenHelper.getWritableDatabase().insert("compare_users", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.CompareUsers.buildCompareUsersUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            case SEARCH_USER_SUGGESTIONS: {

                long id = mOpenHelper.getWritableDatabase().insert("search_user_suggestions", null, values);
                if (id > 0) {
                    returnUri = QuaberenContract.SearchUserSuggestion.buildSearchUserSuggestionsUri(id);
                } else
                    throw new SQLException("Failed to insert row into " + uri);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            }
            // Item URIs such as series/7 also land here, because insert has cases only for
            // directory codes.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        // Non-null whenever the method returns normally, since every non-throwing branch assigns
        // it.
        return returnUri;
    }

    /**
     * Maps a directory code to its table and deletes the rows that match the caller's selection
     * and selectionArgs. Item URIs have no case, so deleting a single row means a selection on the
     * directory URI, for example _id = ? with args {"7"} on series. The return value is the count
     * SQLiteDatabase.delete reports.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName;
        int rowsDeleted;
        switch (sUriMatcher.match(uri)) {
            // The table names in this switch match those in update and bulkInsert case for case.
            case SERIES:
                tableName = "series";
                break;
            // The three match codes delete from matches using only the caller's selection. A
            // delete on matches/finished with a null selection therefore empties the whole matches
            // table.
            case MATCHES:
            case FINISHED_MATCHES:
            case UPCOMING_MATCHES:
                tableName = "matches";
                break;
            case MATCH_CENTER_INFO:
                tableName = "match_center_info";
                break;
            case LEAGUES:
                tableName = "league";
                break;
            case MY_LEAGUES:
                tableName = "my_league";
                break;
            case LEAGUE_DETAILS:
                tableName = "league_details";
                break;
            case LEAGUE_MEMBERS:
                tableName = "league_members";
                break;
            case TEAMS:
                tableName = "teams";
                break;
            case PLAYERS:
                tableName = "players";
                break;
            case MANAGE_TEAM_PLAYERS:
                tableName = "manage_team_players";
                break;
            case MANAGE_TEAM_SELECTED_PLAYERS:
                tableName = "manage_team_selected_players";
                break;
            case USER_TEAM_DATA:
                tableName = "user_team_data";
                break;
            case SELECTED_TEAM_MATCH:
                tableName = "selected_team_match";
                break;
            case LEADERBOARD:
                tableName = "leaderboard";
                break;
            case LEADERBOARD_FILTER_PHASES:
                tableName = "laederboard_filter_phases";
                break;
            case LEADERBOARD_FILTER_MATCHES:
                tableName = "laederboard_filter_matches";
                break;
            case USERS:
                tableName = "users";
                break;
            case ME:
                tableName = "me";
                break;
            case WINNINGS:
                tableName = "winnings";
                break;
            case RECENT_MATCHES:
                tableName = "recent_matches";
                break;
            case REDEMPTION_HISTORY:
                tableName = "redemption_history";
                break;
            case LIKED_USERS:
                tableName = "liked_users";
                break;
            case FORUMS:
                tableName = "forums";
                break;
            case TOPICS:
                tableName = "topics";
                break;
            case POSTS:
                tableName = "posts";
                break;
            case RECENT_POSTS:
                tableName = "recent_posts";
                break;
            case COMMENTS:
                tableName = "comments";
                break;
            case CARDS:
                tableName = "cards";
                break;
            case MATCH_CARDS:
                tableName = "match_cards";
                break;
            case POST_CARDS:
                tableName = "post_cards";
                break;
            case FORUM_COMMENT_CARDS:
                tableName = "forum_comment_cards";
                break;
            case WIN_CARDS:
                tableName = "wins_cards";
                break;
            case CUSTOM_AD_CARDS:
                tableName = "custom_ad_cards";
                break;
            case GENERIC_CARDS:
                tableName = "generic_cards";
                break;
            case RULES:
                tableName = "rules";
                break;
            case NOTIFICATIONS:
                tableName = "notification";
                break;
            case LIVE_PLAYERS:
                tableName = "live_players";
                break;
            case LIVE_USER_PLAYERS:
                tableName = "live_user_players";
                break;
            case LIVE_MATCH_DATA:
                tableName = "live_match_data";
                break;
            case COMPARE_USERS:
                tableName = "compare_users";
                break;
            case SEARCH_USER_SUGGESTIONS:
                tableName = "search_user_suggestions";
                break;
            // Item URIs and unknown paths throw here, before getWritableDatabase is called.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
        // With a non-null selection the count is the number of rows removed. SQLiteDatabase.delete
        // documents a return of 0, not a count, when the whereClause is null, even though every
        // row is removed.
        rowsDeleted = writableDatabase.delete(tableName, selection, selectionArgs);
        // A null selection triggers notifyChange even when the count is 0, because that call
        // clears the table and may report 0 regardless. With a selection, observers are notified
        // only if at least one row went away. For example, _id = ? with args {"99"} that matches
        // nothing returns 0 and notifies no one.
        if (selection == null || rowsDeleted != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsDeleted;
    }

    /**
     * Uses the same table mapping as delete, then calls SQLiteDatabase.update with the caller's
     * values, selection and selectionArgs. Only directory codes are accepted, so changing one row
     * needs a selection such as _id = ? on the directory URI. A null selection updates every row
     * of the table.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName;
        int rowsUpdated;
        switch (sUriMatcher.match(uri)) {
            case SERIES:
                tableName = "series";
                break;
            // Updating through matches/upcoming changes the rows of matches chosen only by the
            // caller's selection, not by any notion of upcoming.
            case MATCHES:
            case FINISHED_MATCHES:
            case UPCOMING_MATCHES:
                tableName = "matches";
                break;
            case MATCH_CENTER_INFO:
                tableName = "match_center_info";
                break;
            case LEAGUES:
                tableName = "league";
                break;
            case MY_LEAGUES:
                tableName = "my_league";
                break;
            case LEAGUE_DETAILS:
                tableName = "league_details";
                break;
            case LEAGUE_MEMBERS:
                tableName = "league_members";
                break;
            case TEAMS:
                tableName = "teams";
                break;
            case PLAYERS:
                tableName = "players";
                break;
            case MANAGE_TEAM_PLAYERS:
                tableName = "manage_team_players";
                break;
            case MANAGE_TEAM_SELECTED_PLAYERS:
                tableName = "manage_team_selected_players";
                break;
            case USER_TEAM_DATA:
                tableName = "user_team_data";
                break;
            case SELECTED_TEAM_MATCH:
                tableName = "selected_team_match";
                break;
            case LEADERBOARD:
                tableName = "leaderboard";
                break;
            case LEADERBOARD_FILTER_PHASES:
                tableName = "laederboard_filter_phases";
                break;
            case LEADERBOARD_FILTER_MATCHES:
                tableName = "laederboard_filter_matches";
                break;
            case USERS:
                tableName = "users";
                break;
            case ME:
                tableName = "me";
                break;
            case WINNINGS:
                tableName = "winnings";
                break;
            case RECENT_MATCHES:
                tableName = "recent_matches";
                break;
            case REDEMPTION_HISTORY:
                tableName = "redemption_history";
                break;
            case LIKED_USERS:
                tableName = "liked_users";
                break;
            case FORUMS:
                tableName = "forums";
                break;
            case TOPICS:
                tableName = "topics";
                break;
            case POSTS:
                tableName = "posts";
                break;
            case RECENT_POSTS:
                tableName = "recent_posts";
                break;
            case COMMENTS:
                tableName = "comments";
                break;
            case CARDS:
                tableName = "cards";
                break;
            case MATCH_CARDS:
                tableName = "match_cards";
                break;
            case POST_CARDS:
                tableName = "post_cards";
                break;
            case FORUM_COMMENT_CARDS:
                tableName = "forum_comment_cards";
                break;
            case WIN_CARDS:
                tableName = "wins_cards";
                break;
            case CUSTOM_AD_CARDS:
                tableName = "custom_ad_cards";
                break;
            case GENERIC_CARDS:
                tableName = "generic_cards";
                break;
            case RULES:
                tableName = "rules";
                break;
            case NOTIFICATIONS:
                tableName = "notification";
                break;
            case LIVE_PLAYERS:
                tableName = "live_players";
                break;
            case LIVE_MATCH_DATA:
                tableName = "live_match_data";
                break;
            case LIVE_USER_PLAYERS:
                tableName = "live_user_players";
                break;
            case COMPARE_USERS:
                tableName = "compare_users";
                break;
            case SEARCH_USER_SUGGESTIONS:
                tableName = "search_user_suggestions";
                break;
            // Item URIs and unknown paths throw before any database call.
            default:
                throw new UnsupportedOperationException("Unknown uri: " + uri);
        }
        SQLiteDatabase writableDatabase = mOpenHelper.getWritableDatabase();
        // SQLiteDatabase.update throws IllegalArgumentException when values is null or empty, and
        // that exception propagates from here. Otherwise the result is the number of rows the
        // UPDATE changed.
        rowsUpdated = writableDatabase.update(tableName, values, selection, selectionArgs);
        // The same notification rule as delete. A whole-table update notifies even when it changed
        // 0 rows, for example on an empty table, while a filtered update that matched nothing
        // stays silent.
        if (selection == null || rowsUpdated != 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return rowsUpdated;
    }

    /**
     * Inserts an array of rows into one table inside a single transaction and returns how many
     * inserts succeeded. Directory codes resolve to the same tables as insert. Anything else goes
     * to ContentProvider's default bulkInsert, which calls this class's insert once per value, and
     * that insert throws for item and unknown URIs.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final SQLiteDatabase db;
        int returnCount;
        String tableName;
        switch (sUriMatcher.match(uri)) {
            case SERIES:
                tableName = "series";
                break;
            case MATCHES:
            case FINISHED_MATCHES:
            case UPCOMING_MATCHES:
                tableName = "matches";
                break;
            case MATCH_CENTER_INFO:
                tableName = "match_center_info";
                break;
            case LEAGUES:
                tableName = "league";
                break;
            case MY_LEAGUES:
                tableName = "my_league";
                break;
            case LEAGUE_DETAILS:
                tableName = "league_details";
                break;
            case LEAGUE_MEMBERS:
                tableName = "league_members";
                break;
            case TEAMS:
                tableName = "teams";
                break;
            case PLAYERS:
                tableName = "players";
                break;
            case MANAGE_TEAM_PLAYERS:
                tableName = "manage_team_players";
                break;
            case MANAGE_TEAM_SELECTED_PLAYERS:
                tableName = "manage_team_selected_players";
                break;
            case USER_TEAM_DATA:
                tableName = "user_team_data";
                break;
            case SELECTED_TEAM_MATCH:
                tableName = "selected_team_match";
                break;
            case LEADERBOARD:
                tableName = "leaderboard";
                break;
            case LEADERBOARD_FILTER_PHASES:
                tableName = "laederboard_filter_phases";
                break;
            case LEADERBOARD_FILTER_MATCHES:
                tableName = "laederboard_filter_matches";
                break;
            case USERS:
                tableName = "users";
                break;
            case ME:
                tableName = "me";
                break;
            case WINNINGS:
                tableName = "winnings";
                break;
            case RECENT_MATCHES:
                tableName = "recent_matches";
                break;
            case REDEMPTION_HISTORY:
                tableName = "redemption_history";
                break;
            case LIKED_USERS:
                tableName = "liked_users";
                break;
            case FORUMS:
                tableName = "forums";
                break;
            case TOPICS:
                tableName = "topics";
                break;
            case POSTS:
                tableName = "posts";
                break;
            case RECENT_POSTS:
                tableName = "recent_posts";
                break;
            case COMMENTS:
                tableName = "comments";
                break;
            case CARDS:
                tableName = "cards";
                break;
            case MATCH_CARDS:
                tableName = "match_cards";
                break;
            case POST_CARDS:
                tableName = "post_cards";
                break;
            case FORUM_COMMENT_CARDS:
                tableName = "forum_comment_cards";
                break;
            case WIN_CARDS:
                tableName = "wins_cards";
                break;
            case CUSTOM_AD_CARDS:
                tableName = "custom_ad_cards";
                break;
            case GENERIC_CARDS:
                tableName = "generic_cards";
                break;
            case RULES:
                tableName = "rules";
                break;
            case NOTIFICATIONS:
                tableName = "notification";
                break;
            case LIVE_PLAYERS:
                tableName = "live_players";
                break;
            case LIVE_MATCH_DATA:
                tableName = "live_match_data";
                break;
            case LIVE_USER_PLAYERS:
                tableName = "live_user_players";
                break;
            case COMPARE_USERS:
                tableName = "compare_users";
                break;
            case SEARCH_USER_SUGGESTIONS:
                tableName = "search_user_suggestions";
                break;
            default:
                // Through this delegation, an item URI such as players/5 fails in insert with
                // UnsupportedOperationException on the first value. An empty array returns 0
                // without calling insert at all.
                return super.bulkInsert(uri, values);
        }

        // getWritableDatabase is called once and the same database object serves the whole batch.
        db = mOpenHelper.getWritableDatabase();
        returnCount = 0;
        // One transaction for the batch means a single commit instead of one per row.
        db.beginTransaction();
        try {
            // A null values array throws NullPointerException here, inside the try, so the finally
            // still ends the transaction without a commit. An empty array skips the loop, commits
            // an empty transaction and returns 0.
            for (ContentValues value : values) {
                // A row that fails makes insert return -1 and is skipped without aborting the
                // batch, because SQLiteDatabase.insert handles the SQL error itself. For example,
                // five values where two break a table constraint commit three rows and return 3.
                if (db.insert(tableName, null, value) != -1) {
                    returnCount++;
                }
            }
            // Marks the batch for commit. It is reached only when the loop finishes without
            // throwing.
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits if setTransactionSuccessful ran. Otherwise it rolls back
            // every insert made in this batch.
            db.endTransaction();
        }
        // Notifies once for the whole batch, after the transaction ends, so observers reload once
        // rather than per row. The call happens even when returnCount is 0, but not when the loop
        // threw.
        getContext().getContentResolver().notifyChange(uri, null);
        // The count of values whose insert did not return -1, which can be less than
        // values.length.
        return returnCount;
    }

}
