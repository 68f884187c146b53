/*
 * Defines the contract for the com.quaberen content authority: each nested class describes one
 * SQLite table through its content URI, its directory and item MIME types, an id-appending URI
 * builder, its table name, its column names, JSON key strings and a schema string. Most schemas
 * are built in two steps: TABLE_SCHEMA_BASE lists the columns, each followed by a comma, and
 * TABLE_SCHEMA appends a UNIQUE clause with its conflict policy. Subclasses such as
 * ManageTeamPlayers, SelectedTeamMatch or PostCards reuse a parent's base, may add columns, and
 * choose their own table name and policy. Every member is a static constant or a static method, so
 * there is no shared mutable state and no required call order.
 */
package com.quaberen.provider;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Declares no instance fields and no methods of its own. Everything is reached through static
 * references such as QuaberenContract.Teams.TABLE_NAME, which evaluates to teams, so nothing here
 * needs an instance.
 */
public class QuaberenContract
{

    /**
     * Content resolvers route a URI by its authority, so this value has to equal the authority
     * under which the provider for these tables is registered. It is also embedded in every
     * CONTENT_TYPE and CONTENT_ITEM_TYPE, so changing it changes every URI and MIME type in this
     * contract together.
     */
    public static final String CONTENT_AUTHORITY = "com.quaberen";
    public static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);

    //Path segment constants
    public static final String PATH_SERIES = "series";
    public static final String PATH_TEAMS = "teams";
    public static final String PATH_MATCHES = "matches";
    public static final String PATH_PLAYERS = "players";
    public static final String PATH_UPCOMING_MATCHES = "upcoming";
    public static final String PATH_FINISHED_MATCHES = "finished";
    /**
     * Here the segment and the table name are identical: ManageTeamPlayers.TABLE_NAME is also
     * manage_team_players, and the next constant matches ManageTeamSelectedPlayers.TABLE_NAME in
     * the same way. That equality does not hold in general, so SQL should name tables through
     * TABLE_NAME rather than through a PATH_ value.
     */
    public static final String PATH_MANAGE_TEAM_PLAYERS = "manage_team_players";
    public static final String PATH_MANAGE_TEAM_SELECTED_PLAYERS = "manage_team_selected_players";
    public static final String PATH_USER_TEAM_DATA = "user_team_data";
    /**
     * League pairs the segment leagues with the table name league, and MyLeague pairs my_leagues
     * with my_league. A table name therefore cannot be obtained by trimming or reusing a segment
     * string.
     */
    public static final String PATH_LEAGUES = "leagues";
    public static final String PATH_LEAGUE_DETAILS = "league_details";
    public static final String PATH_LEAGUE_MEMBERS = "league_members";
    public static final String PATH_SELECTED_TEAM_MATCH = "selected_team_match";
    public static final String PATH_LEADERBOARD = "leaderboard";
    public static final String PATH_ME = "me";
    public static final String PATH_USERS = "user";
    public static final String PATH_GROUND = "ground";
    public static final String PATH_MY_LEAGUES = "my_leagues";
    /**
     * The two leaderboard filter classes store their rows in tables named
     * laederboard_filter_matches and laederboard_filter_phases, which are not equal to these
     * segments. Queries must take the table name from each class's TABLE_NAME.
     */
    public static final String PATH_LEADERBOARD_FILTER_MATCHES = "leaderboard_filter_matches";
    public static final String PATH_LEADERBOARD_FILTER_PHASES = "leaderboard_filter_phases";
    public static final String PATH_RECENT_MATCHES = "recent_matches";
    public static final String PATH_MATCH_CENTER_INFO = "match_center_info";
    public static final String PATH_LIVE_USER_PLAYERS = "live_user_players";
    public static final String PATH_LIVE_MATCH_DATA = "live_match_data";
    public static final String PATH_LIVE_PLAYERS = "live_players";
    public static final String PATH_TOPICS = "topics";
    public static final String PATH_FORUMS = "forums";
    public static final String PATH_COMMENTS = "comments";
    public static final String PATH_POSTS = "posts";
    /**
     * Card segments and card table names do not always agree. PATH_COMMENT_CARDS goes with table
     * forum_comment_cards and PATH_WIN_CARDS with wins_cards, while post_cards, match_cards,
     * generic_cards and custom_ad_cards each equal their table name exactly.
     */
    public static final String PATH_COMMENT_CARDS = "comment_cards";
    public static final String PATH_POST_CARDS = "post_cards";
    public static final String PATH_RECENT_POSTS = "recent_posts";
    public static final String PATH_WIN_CARDS = "win_cards";
    public static final String PATH_MATCH_CARDS = "match_cards";
    public static final String PATH_GENERIC_CARDS = "generic_cards";
    public static final String PATH_CUSTOM_AD_CARDS = "custom_ad_cards";
    public static final String PATH_WINNINGS = "winnings";
    public static final String PATH_REDEMPTION_HISTORY = "redemption_history";
    public static final String PATH_CARDS = "cards";
    public static final String PATH_LIKED_USERS = "liked_users";
    public static final String PATH_RULES = "rules";
    /**
     * Notification, the class that uses this segment, names its table notification, without the
     * final s.
     */
    public static final String PATH_NOTIFICATIONS = "notifications";
    public static final String PATH_SEARCH_USER_SUGGESSTIONS = "search_user_suggestions";
    public static final String PATH_COMPARE_USERS = "compare_users";


    /**
     * Describes the series table. Unlike most classes here, it builds TABLE_SCHEMA in one
     * expression with no TABLE_SCHEMA_BASE, so there is no column list for another class to reuse.
     */
    public static final class Series implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SERIES).build();

        /**
         * Follows the Android convention of vnd.android.cursor.dir/ for a cursor of many rows,
         * giving vnd.android.cursor.dir/com.quaberen/series. CONTENT_ITEM_TYPE below is the
         * single-row counterpart with the item/ prefix. Every table class in this contract repeats
         * this pair with its own segment.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_SERIES;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_SERIES;

        public static Uri buildSeriesUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "series";

        //Table Fields
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String SLUG = "slug";
        public static final String PHOTO = "photo";
        /**
         * The constant name and the column text differ: the column is called teams_id. It is a
         * single TEXT column, and since its spelling cannot be worked out from the constant name,
         * queries should refer to it only through this constant.
         */
        public static final String TEAM_IDS = "teams_id";
        public static final String PRIZE_HTML = "prize_html";
        public static final String SERIES_STATUS = "series_status";
        public static final String FANS_LEAGUE_CHANGE_ALLOWED = "fans_league_change_allowed";
        /**
         * This is the only INTEGER column besides _id. An insert that omits it gets 1, not 0.
         */
        public static final String SERIES_PREFERENCE = "series_preference";

        /**
         * _id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid and fills in when an
         * insert omits it, while uniqueness is enforced on the separate TEXT id. Under ON CONFLICT
         * REPLACE, a second insert with the same id deletes the old row and stores the new one, so
         * it succeeds instead of failing. The new row's _id is assigned afresh unless the insert
         * supplies one. Every column except id has a default, so an insert naming only id is
         * accepted.
         */
        public static final String TABLE_SCHEMA = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + NAME + " TEXT NOT NULL DEFAULT '', "
                + SLUG + " TEXT NOT NULL DEFAULT '', "
                + PRIZE_HTML + " TEXT NOT NULL DEFAULT '', "
                + SERIES_STATUS + " TEXT NOT NULL DEFAULT '', "
                + FANS_LEAGUE_CHANGE_ALLOWED + " TEXT NOT NULL DEFAULT '', "
                + TEAM_IDS + " TEXT NOT NULL DEFAULT '', "
                + SERIES_PREFERENCE + " INTEGER NOT NULL DEFAULT 1, "
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Describes the teams table. Matches repeats these eight fields twice, with team1_ and team2_
     * prefixes, so each match row carries data for both teams in its own columns.
     */
    public static final class Teams implements BaseColumns
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TEAMS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_TEAMS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_TEAMS;

        public static Uri buildTeamsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "teams";

        //Table Fields
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String NAME_ATTR = "name_attr";
        public static final String SLUG = "slug";
        public static final String TEAM_COLOR = "team_color";
        public static final String TEAM_COVER_IMAGE = "team_cover_image";
        public static final String CAPTAIN_ID = "captain_id";
        public static final String FLAG_PHOTO = "flag_photo";

        //JSON key constants
        public final static String JSON_KEY_STANDARD_PHOTO = "standard";
        /**
         * These three literals (standard, thumb and url) are repeated verbatim in Players, League,
         * MyLeague, Ground, LeaderboardFilterMatches, LeaderboardFilterPhases and LivePlayers.
         * Each class owns its own copy, so editing one leaves the others unchanged.
         */
        public final static String JSON_KEY_THUMB_PHOTO = "thumb";
        public final static String JSON_KEY_PHOTO_URL = "url";

        /**
         * Every named column is NOT NULL with no default, so an insert into teams must supply all
         * eight of id, name, name_attr, slug, team_color, team_cover_image, captain_id and
         * flag_photo, or SQLite rejects the row with a constraint error. As in Series, a repeated
         * id replaces the stored team.
         */
        public static final String TABLE_SCHEMA = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + NAME + " TEXT NOT NULL, "
                + NAME_ATTR + " TEXT NOT NULL, "
                + SLUG + " TEXT NOT NULL, "
                + TEAM_COLOR + " TEXT NOT NULL, "
                + TEAM_COVER_IMAGE + " TEXT NOT NULL, "
                + CAPTAIN_ID + " TEXT NOT NULL, "
                + FLAG_PHOTO + " TEXT NOT NULL, "
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Left non-final so that SelectedTeamMatch, MatchCenterInfo, LiveMatchData and MatchCards can
     * extend it. Each of those shares this class's column constants and TABLE_SCHEMA_BASE but
     * declares its own URI, MIME types and table name.
     */
    public static class Matches implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MATCHES).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_MATCHES;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_MATCHES;

        public static Uri buildSelectedTeamMatchUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        public static Uri getUpcomingMatchUri()
        {
            return CONTENT_URI.buildUpon().appendPath(PATH_UPCOMING_MATCHES).build();
        }

        public static Uri getFinishedMatchUri()
        {
            return CONTENT_URI.buildUpon().appendPath(PATH_FINISHED_MATCHES).build();
        }

        //Table constants
        public static final String TABLE_NAME = "matches";

        //Table Fields
        public static final String ID = "id";
        public static final String SERIES_ID = "series_id";
        public static final String SERIES_NAME = "series_name";
        public static final String TOPIC_ID = "topic_id";
        /**
         * The team columns are flattened. Each of the two teams contributes id, name, name_attr,
         * slug, captain_id, team_color, flag_photo and team_cover_image, mirroring the eight Teams
         * columns with a team1_ or team2_ prefix.
         */
        public static final String TEAM1_ID = "team1_id";
        public static final String TEAM1_NAME = "team1_name";
        public static final String TEAM1_NAME_ATTR = "team1_name_attr";
        public static final String TEAM1_SLUG = "team1_slug";
        public static final String TEAM1_CAPTAIN_ID = "team1_captain_id";
        public static final String TEAM1_TEAM_COLOR = "team1_team_color";
        public static final String TEAM1_FLAG_PHOTO = "team1_flag_photo";
        public static final String TEAM1_TEAM_COVER_IMAGE = "team1_team_cover_image";
        public static final String TEAM2_ID = "team2_id";
        public static final String TEAM2_NAME = "team2_name";
        public static final String TEAM2_NAME_ATTR = "team2_name_attr";
        public static final String TEAM2_SLUG = "team2_slug";
        public static final String TEAM2_CAPTAIN_ID = "team2_captain_id";
        public static final String TEAM2_TEAM_COLOR = "team2_team_color";
        public static final String TEAM2_FLAG_PHOTO = "team2_flag_photo";
        public static final String TEAM2_TEAM_COVER_IMAGE = "team2_team_cover_image";
        /**
         * The ground columns mirror the five Ground columns (id, name, location, country and
         * photo) with a ground_ prefix.
         */
        public static final String GROUND_ID = "ground_id";
        public static final String GROUND_NAME = "ground_name";
        public static final String GROUND_LOCATION = "ground_location";
        public static final String GROUND_COUNTRY = "ground_country";
        public static final String GROUND_PHOTO = "ground_photo";
        /**
         * Stored as INTEGER with no default, so every insert into matches, or into any table built
         * from TABLE_SCHEMA_BASE, must supply both match_time and match_lock_time or the NOT NULL
         * constraint rejects the row.
         */
        public static final String MATCH_TIME = "match_time";
        public static final String MATCH_LOCK_TIME = "match_lock_time";
        public static final String MATCH_TYPE = "match_type";
        /**
         * The column is named team_created, without the match_ prefix that the constant name
         * carries.
         */
        public static final String MATCH_TEAM_CREATED = "team_created";
        public static final String MATCH_URL = "match_url";
        public static final String SERIES_PHASE_ID = "series_phase_id";
        /**
         * Stored as TEXT in this table, whereas LeaderboardFilterMatches declares its match_no as
         * INTEGER. Ordering by this column is therefore textual, so '10' sorts before '9'.
         */
        public static final String MATCH_NO = "match_no";
        public static final String MATCH_STAGE = "match_stage";
        /**
         * TEXT with default 'false', like team_created. Readers have to compare strings here
         * instead of testing for 0 or 1.
         */
        public static final String LIVE_FLAG = "live_flag";
        /**
         * INTEGER with default 0, unlike the TEXT columns around it, so it compares and sorts
         * numerically.
         */
        public static final String USER_RANK = "user_rank";

        //JSON Key constants
        public final static String JSON_KEY_SERIES = "series";
        /**
         * The JSON keys team1 and team2 reappear with the same text in LeaderboardFilterMatches,
         * RecentMatches and WinCards, each declared separately.
         */
        public final static String JSON_KEY_TEAM1 = "team1";
        public final static String JSON_KEY_TEAM2 = "team2";
        public final static String JSON_KEY_GROUND = "ground";
        public final static String JSON_KEY_LIVE_DATA = "live_data";

        /**
         * Ends with a trailing comma and no constraint, so a caller can append either more columns
         * or the UNIQUE clause. TABLE_SCHEMA below and four subclasses append only the clause:
         * MatchCards chooses IGNORE, the others REPLACE. Dropping the trailing comma would make
         * each of those concatenations invalid SQL.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + SERIES_ID + " TEXT NOT NULL DEFAULT '', "
                + SERIES_NAME + " TEXT NOT NULL DEFAULT '', "
                + TOPIC_ID + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_ID + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_SLUG + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_TEAM_COLOR + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_ID + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_SLUG + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_TEAM_COLOR + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '', "
                + GROUND_ID + " TEXT NOT NULL DEFAULT '', "
                + GROUND_NAME + " TEXT NOT NULL DEFAULT '', "
                + GROUND_LOCATION + " TEXT NOT NULL DEFAULT '', "
                + GROUND_COUNTRY + " TEXT NOT NULL DEFAULT '', "
                + GROUND_PHOTO + " TEXT NOT NULL DEFAULT '', "
                + MATCH_TIME + " INTEGER NOT NULL, "
                + MATCH_LOCK_TIME + " INTEGER NOT NULL, "
                + MATCH_TYPE + " TEXT NOT NULL DEFAULT '', "
                + MATCH_TEAM_CREATED + " TEXT NOT NULL DEFAULT 'false', "
                + MATCH_URL + " TEXT NOT NULL DEFAULT '', "
                + SERIES_PHASE_ID + " TEXT NOT NULL DEFAULT '', "
                + MATCH_NO + " TEXT NOT NULL DEFAULT '', "
                + MATCH_STAGE + " TEXT NOT NULL DEFAULT '', "
                + LIVE_FLAG + " TEXT NOT NULL DEFAULT 'false', "
                + USER_RANK + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * Under REPLACE, inserting a match whose id is already stored deletes the old row before
         * writing the new one. Columns the new insert leaves out fall back to their defaults
         * rather than keeping their old values; for example, re-inserting id 5 without user_rank
         * resets that column to 0.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Left non-final so that ManageTeamPlayers and ManageTeamSelectedPlayers can extend it. They
     * inherit PLAYER_ID and the other column constants, and each reuses TABLE_SCHEMA_BASE with one
     * extra INTEGER column.
     */
    public static class Players implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_PLAYERS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_PLAYERS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_PLAYERS;

        public static Uri buildPlayerUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "players";

        //Table Fields
        public static final String PLAYER_ID = "id";
        public static final String NAME = "name";
        public static final String FORM = "form";
        /**
         * The columns standard_photo and thumb_photo differ from the JSON keys standard and thumb
         * declared below. The column names add a _photo suffix that the keys lack, so one cannot
         * be used in place of the other.
         */
        public static final String STANDARD_PHOTO = "standard_photo";
        public static final String THUMB_PHOTO = "thumb_photo";
        /**
         * The score columns from total_score to bonus_score are declared TEXT, while value is REAL
         * and style INTEGER. Ordering by a score column therefore compares text unless the query
         * casts it.
         */
        public static final String TOTAL_SCORE = "total_score";
        public static final String BATTING_SCORE = "batting_score";
        public static final String BOWLING_SCORE = "bowling_score";
        public static final String FIELDING_SCORE = "fielding_score";
        public static final String BONUS_SCORE = "bonus_score";
        public static final String TEAM_ID = "team_id";
        /**
         * REAL with default 0, so a stored value of 8 reads back as 8.0 through Cursor.getString.
         */
        public static final String VALUE = "value";
        /**
         * INTEGER with default 0 here; LivePlayers declares a column with the same name as REAL.
         */
        public static final String STYLE = "style";

        //JSON key constants
        public final static String JSON_KEY_PHOTO = "photo";
        public final static String JSON_KEY_STANDARD_PHOTO = "standard";
        public final static String JSON_KEY_THUMB_PHOTO = "thumb";
        public final static String JSON_KEY_PHOTO_URL = "url";

        /**
         * The unique key is the player's TEXT id, not _id, and every other named column has a
         * default. The trailing comma lets subclasses add columns before the UNIQUE clause, as
         * ManageTeamPlayers does with selected.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + PLAYER_ID + " TEXT NOT NULL, "
                + STANDARD_PHOTO + " TEXT NOT NULL DEFAULT '', "
                + THUMB_PHOTO + " TEXT NOT NULL DEFAULT '',  "
                + FORM + " TEXT NOT NULL DEFAULT '', "
                + TOTAL_SCORE + " TEXT NOT NULL DEFAULT '', "
                + BATTING_SCORE + " TEXT NOT NULL DEFAULT '', "
                + BOWLING_SCORE + " TEXT NOT NULL DEFAULT '', "
                + FIELDING_SCORE + " TEXT NOT NULL DEFAULT '', "
                + BONUS_SCORE + " TEXT NOT NULL DEFAULT '', "
                + NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM_ID + " TEXT NOT NULL DEFAULT '', "
                + VALUE + " REAL NOT NULL DEFAULT 0, "
                + STYLE + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * With REPLACE on id, a player appears at most once in players; inserting the same id
         * again swaps in the new row.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + PLAYER_ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Extends Players but hides CONTENT_URI, CONTENT_TYPE, CONTENT_ITEM_TYPE, TABLE_NAME and
     * TABLE_SCHEMA with its own static fields. Static fields resolve by the class written in the
     * expression, so ManageTeamPlayers.TABLE_NAME is manage_team_players while
     * ManageTeamPlayers.NAME is Players.NAME.
     */
    public static final class ManageTeamPlayers extends Players
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MANAGE_TEAM_PLAYERS).build();

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_MANAGE_TEAM_PLAYERS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_MANAGE_TEAM_PLAYERS;

        public static Uri buildManageTeamPlayerUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "manage_team_players";

        //Table Fields
        public static final String SELECTED = "selected";

        /**
         * Adds the Players columns plus selected, an INTEGER defaulting to 0, then the same UNIQUE
         * id REPLACE rule. A player therefore occupies at most one row in manage_team_players,
         * however often it is inserted.
         */
        public static final String TABLE_SCHEMA = Players.TABLE_SCHEMA_BASE
                + SELECTED + " INTEGER NOT NULL DEFAULT 0, "
                + "UNIQUE (" + PLAYER_ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Follows the same pattern as ManageTeamPlayers, with is_captain in place of selected. Because
     * the players, manage_team_players and manage_team_selected_players tables all start from
     * Players.TABLE_SCHEMA_BASE, a column added there appears in all three schemas at once.
     */
    public static final class ManageTeamSelectedPlayers extends Players
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_MANAGE_TEAM_SELECTED_PLAYERS)
                .build();

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_MANAGE_TEAM_SELECTED_PLAYERS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_MANAGE_TEAM_SELECTED_PLAYERS;


        public static Uri buildManageTeamSelectedPlayerUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }


        //Table constants
        public static final String TABLE_NAME = "manage_team_selected_players";

        //Table Fields
        public static final String IS_CAPTAIN = "is_captain";

        //JSON Key constants
        public static final String JSON_PARAM_TEAM_PLAYERS = "team_players";

        /**
         * is_captain is an INTEGER defaulting to 0. The schema places no limit on how many rows
         * carry a nonzero value in it.
         */
        public static final String TABLE_SCHEMA = Players.TABLE_SCHEMA_BASE
                + IS_CAPTAIN + " INTEGER NOT NULL DEFAULT 0, "
                + "UNIQUE (" + PLAYER_ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Describes user_team_data. It extends no other class, yet RecentMatches reuses many of its
     * column names with the same text: user_id, match_id, series_id, score, captain, budget, views
     * and the three timestamps.
     */
    public static final class UserTeamData implements BaseColumns
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_USER_TEAM_DATA).build();

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_USER_TEAM_DATA;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_USER_TEAM_DATA;


        public static Uri buildUserTeamUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }


        //Table constants
        public static final String TABLE_NAME = "user_team_data";

        //Table Fields
        public static final String ID = "id";
        public static final String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        public static final String USER_SLUG = "user_slug";
        public static final String USER_PHOTO = "user_photo";
        public static final String MATCH_ID = "match_id";
        public static final String SERIES_ID = "series_id";
        /**
         * INTEGER with default 0, while captain and budget beside it are TEXT.
         */
        public static final String SCORE = "score";
        public static final String CAPTAIN = "captain";
        public static final String BUDGET = "budget";
        public static final String VIEWS = "views";
        /**
         * created_at, updated_at and last_updated_at are INTEGER with default 0, so they compare
         * and sort as numbers.
         */
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";
        public static final String LAST_UPDATED_AT = "last_updated_at";
        public static final String USER_RANK = "user_rank";

        //JSON Key constants
        public static final String JSON_PARAM_USER = "user";
        public static final String JSON_PARAM_USER_TEAM = "user_team";

        /**
         * Only id lacks a default, so an insert naming just id is accepted and every other column
         * takes its default.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + USER_ID + " TEXT NOT NULL DEFAULT '', "
                + USER_NAME + " TEXT NOT NULL DEFAULT '', "
                + USER_SLUG + " TEXT NOT NULL DEFAULT '', "
                + USER_PHOTO + " TEXT NOT NULL DEFAULT '', "
                + MATCH_ID + " TEXT NOT NULL DEFAULT '', "
                + SERIES_ID + " TEXT NOT NULL DEFAULT '', "
                + SCORE + " INTEGER NOT NULL DEFAULT 0, "
                + CAPTAIN + " TEXT NOT NULL DEFAULT '', "
                + BUDGET + " TEXT NOT NULL DEFAULT '', "
                + VIEWS + " INTEGER NOT NULL DEFAULT 0, "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + LAST_UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + USER_RANK + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * Rows are unique by id under REPLACE. Inserting id 11 again replaces the stored row, and
         * any column the new insert leaves out is reset to its default.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Stores rows with exactly the Matches columns in the table selected_team_match. Because it
     * uses the Matches base, match_time and match_lock_time are required here too.
     */
    public static final class SelectedTeamMatch extends Matches
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon()
                .appendPath(PATH_SELECTED_TEAM_MATCH)
                .build();

        public static final String CONTENT_TYPE =
                "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_SELECTED_TEAM_MATCH;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_SELECTED_TEAM_MATCH;


        public static Uri buildManageTeamSelectedPlayerUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }


        //Table constants
        public static final String TABLE_NAME = "selected_team_match";

        //JSON Key constants
        public final static String JSON_PARAM_MATCH = "match";


        /**
         * The resulting string is character for character equal to Matches.TABLE_SCHEMA; only
         * TABLE_NAME tells the two tables apart.
         */
        public static final String TABLE_SCHEMA = Matches.TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Left non-final so that LeagueDetail can extend it and reuse TABLE_SCHEMA_BASE for the table
     * league_details. MyLeague repeats most of these columns on its own instead of extending this
     * class.
     */
    public static class League implements BaseColumns
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LEAGUES).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LEAGUES;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LEAGUES;


        public static Uri buildLeaguesUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }


        //Table constants
        public static final String TABLE_NAME = "league";
        /**
         * A value for the league_type column, not a column name. The schema puts no check on
         * league_type, so other text can be stored there as well.
         */
        public static final String LEAGUE_TYPE_PRIVATE = "private";

        //Table Fields
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String LEAGUE_MOTO = "league_motto";
        public static final String LEAGUE_TYPE = "league_type";
        public static final String SERIES_ID = "series_id";
        public static final String LEAGUE_MEMBER_COUNT = "league_members_count";
        /**
         * The column is named score, not league_score.
         */
        public static final String LEAGUE_SCORE = "score";
        public static final String JOINED_BY_USER = "joined_by_user";
        public static final String LEAGUE_PHOTO = "league_photo";
        public static final String LEAGUE_CODE = "league_code";
        public static final String LEAGUE_USER_ID = "league_user_id";
        public static final String LEAGUE_USER_SLUG = "league_user_slug";
        public static final String LEAGUE_USER_NAME = "league_user_name";
        public static final String LEAGUE_USER_IMAGE = "league_user_image";
        public static final String SHARE_LEAGUE_URL = "share_league_url";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";

        //JSON Key Constants
        public static final String JSON_KEY_LEAGUE_USER = "league_user";
        public static final String JSON_KEY_PHOTO = "photo";
        public static final String JSON_KEY_SERIES = "series";
        public static final String JSON_KEY_LEAGUES = "leagues";
        public static final String JSON_KEY_STANDARD_PHOTO = "standard";
        public static final String JSON_KEY_THUMB_PHOTO = "thumb";
        public static final String JSON_KEY_PHOTO_URL = "url";


        /**
         * league_members_count, score and the two timestamps are INTEGER defaulting to 0, and the
         * remaining named columns are TEXT. Only id has to be supplied on insert.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + NAME + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_MOTO + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_TYPE + " TEXT NOT NULL DEFAULT '', "
                + SERIES_ID + " TEXT NOT NULL DEFAULT '', "
                + SHARE_LEAGUE_URL + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_USER_ID + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_USER_SLUG + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_USER_NAME + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_USER_IMAGE + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_CODE + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_MEMBER_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + LEAGUE_SCORE + " INTEGER NOT NULL DEFAULT 0, "
                + LEAGUE_PHOTO + " TEXT NOT NULL DEFAULT '',  "
                + JOINED_BY_USER + " TEXT NOT NULL DEFAULT '',  "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * Unique by id under REPLACE, so re-inserting a league swaps in the new row and resets any
         * omitted column to its default.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Hides League's URI, MIME types, TABLE_NAME and TABLE_SCHEMA but keeps its column constants,
     * so LeagueDetail.ID is League.ID and the two tables have identical columns.
     */
    public static class LeagueDetail extends League
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LEAGUE_DETAILS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LEAGUE_DETAILS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LEAGUE_DETAILS;

        public static Uri buildLeagueDetailsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }


        //Table constants
        public static final String TABLE_NAME = "league_details";

        /**
         * Has the same columns and REPLACE rule as league but lives in a separate table. A league
         * with a given id can therefore exist in both league and league_details at once, and an
         * update to one table leaves the other unchanged.
         */
        public static final String TABLE_SCHEMA = League.TABLE_SCHEMA_BASE +
                "UNIQUE (" + ID + ") ON CONFLICT REPLACE";


        //JSON key constants
        public final static String JSON_KEY_LEAGUE = "league";
        /**
         * These two keys hold the same text as LeagueMembers.MEMBER_TYPE_APPROVED and
         * MEMBER_TYPE_PENDING, but they are separate constants, so editing one side does not
         * change the other.
         */
        public final static String JSON_KEY_MEMBERS_APPROVED = "members_approved";
        public final static String JSON_KEY_MEMBERS_PENDING = "members_pending";
    }


    /**
     * Not a subclass of League. Its column constants are declared again with the same text, so
     * League.NAME and MyLeague.NAME are distinct constants with equal values. Compared with League
     * it drops joined_by_user and adds user_point and user_rank.
     */
    public static class MyLeague implements BaseColumns
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MY_LEAGUES).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_MY_LEAGUES;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_MY_LEAGUES;

        public static Uri buildMyLeaguesUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }


        //Table constants
        public static final String TABLE_NAME = "my_league";

        //Table Fields
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String LEAGUE_MOTO = "league_motto";
        public static final String LEAGUE_TYPE = "league_type";
        public static final String SERIES_ID = "series_id";
        public static final String LEAGUE_MEMBER_COUNT = "league_members_count";
        public static final String LEAGUE_SCORE = "score";
        public static final String LEAGUE_PHOTO = "league_photo";
        public static final String LEAGUE_CODE = "league_code";
        public static final String LEAGUE_USER_ID = "league_user_id";
        public static final String LEAGUE_USER_SLUG = "league_user_slug";
        public static final String LEAGUE_USER_NAME = "league_user_name";
        public static final String LEAGUE_USER_IMAGE = "league_user_image";
        public static final String SHARE_LEAGUE_URL = "share_league_url";
        /**
         * Among the league classes, user_point and user_rank exist only in this table, both as
         * INTEGER columns defaulting to 0.
         */
        public static final String USER_POINT = "user_point";
        public static final String USER_RANK = "user_rank";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";

        //JSON Key Constants
        public static final String JSON_KEY_LEAGUE_USER = "league_user";
        public static final String JSON_KEY_PHOTO = "photo";
        public static final String JSON_KEY_SERIES = "series";
        public static final String JSON_KEY_LEAGUES = "leagues";
        public static final String JSON_KEY_STANDARD_PHOTO = "standard";
        public static final String JSON_KEY_THUMB_PHOTO = "thumb";
        public static final String JSON_KEY_PHOTO_URL = "url";

        /**
         * Only id is required; counts, points, ranks and timestamps are INTEGER with default 0,
         * and the rest are TEXT.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + NAME + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_MOTO + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_TYPE + " TEXT NOT NULL DEFAULT '', "
                + SERIES_ID + " TEXT NOT NULL DEFAULT '', "
                + SHARE_LEAGUE_URL + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_USER_ID + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_USER_SLUG + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_USER_NAME + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_USER_IMAGE + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_CODE + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_MEMBER_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + LEAGUE_SCORE + " INTEGER NOT NULL DEFAULT 0, "
                + LEAGUE_PHOTO + " TEXT NOT NULL DEFAULT '',  "
                + USER_POINT + " INTEGER NOT NULL DEFAULT 0,  "
                + USER_RANK + " INTEGER NOT NULL DEFAULT 0,  "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * Unique by id under REPLACE, independent of the league table, so the same league id can
         * appear in both.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Describes league_members, which stores a display name, team name, member type and points for
     * each member id.
     */
    public static class LeagueMembers implements BaseColumns
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LEAGUE_MEMBERS).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LEAGUE_MEMBERS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LEAGUE_MEMBERS;

        public static Uri buildLeagueMember(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "league_members";

        //Table Fields
        public final static String ID = "id";
        public static final String DISPLAY_NAME = "display_name";
        public static final String TEAM_NAME = "team_name";
        public static final String MEMBER_TYPE = "member_type";
        public static final String POINTS = "points";

        //types
        public final static String MEMBER_TYPE_APPROVED = "members_approved";
        /**
         * These are values for the member_type column, not column names. The column has no CHECK
         * constraint, so other text is stored as given.
         */
        public final static String MEMBER_TYPE_PENDING = "members_pending";

        //JSON param constants
        public final static String JSON_PARAM_USER_DATA = "users_data";
        public final static String JSON_PARAM_USER_RANK = "user_rank";

        /**
         * points is the only INTEGER column besides _id and defaults to 0; the other named columns
         * are TEXT.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM_NAME + " TEXT NOT NULL DEFAULT '',  "
                + MEMBER_TYPE + " TEXT NOT NULL DEFAULT '',  "
                + POINTS + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * Uniqueness is on id alone, across all leagues and both member types. Inserting a stored
         * id again with a different member_type replaces the earlier row, so one id never has two
         * rows here.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Describes leaderboard, whose rows are keyed by user_id rather than by an id column.
     */
    public static class Leaderboard implements BaseColumns
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LEADERBOARD).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LEADERBOARD;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LEADERBOARD;

        public static Uri buildLeaderboardUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "leaderboard";

        //Table Fields
        public final static String USER_ID = "user_id";
        public static final String USER_NAME = "user_name";
        /**
         * The column is named rank, while the JSON key JSON_PARAM_USER_RANK is user_rank, so the
         * two names are not interchangeable.
         */
        public static final String USER_RANK = "rank";
        public static final String USER_TEAM_NAME = "user_team_name";
        public static final String TOTAL_SCORE = "total_score";

        //JSON param constants
        public final static String JSON_PARAM_USER_DATA = "users_data";
        public final static String JSON_PARAM_MATCH_ID = "match_id";
        public final static String JSON_PARAM_LIVE_FLAG = "live_flag";
        public final static String JSON_PARAM_USER_POINTS = "user_points";
        public final static String JSON_PARAM_USER_RANK = "user_rank";
        public final static String JSON_PARAM_MEMBER_COUNT = "members_count";


        /**
         * rank and total_score are INTEGER with default 0 and sort numerically; user_id must be
         * supplied.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + USER_ID + " TEXT NOT NULL, "
                + USER_NAME + " TEXT NOT NULL DEFAULT '', "
                + USER_RANK + " INTEGER NOT NULL DEFAULT 0, "
                + USER_TEAM_NAME + " TEXT NOT NULL DEFAULT '',  "
                + TOTAL_SCORE + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * With REPLACE on user_id, there is one row per user, and that row reflects the most
         * recent insert for that user.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + USER_ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Describes me. Users repeats all nine of these columns with the same text and adds six more.
     */
    public static class Me implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ME).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_ME;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_ME;

        public static Uri buildMeUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "me";

        //Table fields
        public static final String ID = "id";
        public static final String SLUG = "slug";
        public static final String DISPLAY_NAME = "display_name";
        public static final String TEAM_NAME = "team_name";
        /**
         * The column is named user_time_zone, not time_zone.
         */
        public static final String TIME_ZONE = "user_time_zone";
        public static final String COUNTRY = "country";
        public static final String IMAGE = "image";
        /**
         * Both balance columns are TEXT with defaults, so ordering or comparing them works on text
         * unless the query casts them.
         */
        public static final String TOTAL_BALANCE = "total_balance";
        public static final String CURRENT_BALANCE = "current_balance";

        //JSON Keys
        public final static String JSON_KEY_VERSION_CODE = "version_code";
        public final static String JSON_KEY_MIN_VERSION_CODE = "min_version_code";
        public final static String JSON_KEY_MILD_VERSION_CODE = "mild_version_code";

        /**
         * Only id has no default, so an insert naming just id is accepted.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + SLUG + " TEXT NOT NULL DEFAULT '', "
                + DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM_NAME + " TEXT NOT NULL DEFAULT '',  "
                + TIME_ZONE + " TEXT NOT NULL DEFAULT '',  "
                + COUNTRY + " TEXT NOT NULL DEFAULT '',  "
                + IMAGE + " TEXT NOT NULL DEFAULT '',  "
                + TOTAL_BALANCE + " TEXT NOT NULL DEFAULT '',  "
                + CURRENT_BALANCE + " TEXT NOT NULL DEFAULT '', ";

        /**
         * Unique by id under REPLACE, so re-inserting the same id replaces the stored row.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Not a subclass of Me. It redeclares Me's nine column constants with the same text and adds
     * total_teams, most_selected_captain, total_posts, views, total_winnings and league_created.
     */
    public static class Users implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_USERS).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_USERS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_USERS;

        public static Uri buildUserUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "users";

        //Table fields
        public static final String ID = "id";
        public static final String SLUG = "slug";
        public static final String DISPLAY_NAME = "display_name";
        public static final String TEAM_NAME = "team_name";
        public static final String TIME_ZONE = "user_time_zone";
        public static final String COUNTRY = "country";
        public static final String IMAGE = "image";
        public static final String TOTAL_BALANCE = "total_balance";
        public static final String CURRENT_BALANCE = "current_balance";
        public static final String TOTAL_TEAMS = "total_teams";
        public static final String MOST_SELECTED_CAPTAIN = "most_selected_captain";
        public static final String TOTAL_POSTS = "total_posts";
        /**
         * TEXT in this table, whereas UserTeamData and RecentMatches declare views as INTEGER.
         */
        public static final String VIEWS = "views";
        public static final String TOTAL_WINNINGS = "total_winnings";
        public static final String LEAGUE_CREATED = "league_created";

        //JSON Keys
        public final static String JSON_KEY_STATISTICS = "statistic";

        /**
         * Every named column except id is TEXT with a default, including counts such as
         * total_teams and views, so ordering by them compares text.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + SLUG + " TEXT NOT NULL DEFAULT '', "
                + DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM_NAME + " TEXT NOT NULL DEFAULT '',  "
                + TIME_ZONE + " TEXT NOT NULL DEFAULT '',  "
                + COUNTRY + " TEXT NOT NULL DEFAULT '',  "
                + IMAGE + " TEXT NOT NULL DEFAULT '',  "
                + TOTAL_BALANCE + " TEXT NOT NULL DEFAULT '',  "
                + CURRENT_BALANCE + " TEXT NOT NULL DEFAULT '', "
                + TOTAL_TEAMS + " TEXT NOT NULL DEFAULT '', "
                + MOST_SELECTED_CAPTAIN + " TEXT NOT NULL DEFAULT '', "
                + TOTAL_POSTS + " TEXT NOT NULL DEFAULT '', "
                + VIEWS + " TEXT NOT NULL DEFAULT '', "
                + TOTAL_WINNINGS + " TEXT NOT NULL DEFAULT '', "
                + LEAGUE_CREATED + " TEXT NOT NULL DEFAULT '', ";

        /**
         * Unique by id under REPLACE; a repeated id swaps in the new row.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Its five columns are the same fields that Matches copies as ground_id, ground_name,
     * ground_location, ground_country and ground_photo.
     */
    public static class Ground implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_GROUND).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_GROUND;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_GROUND;

        public static Uri buildGroundUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "ground";

        //Table fields
        public static final String ID = "id";
        public static final String NAME = "name";
        public static final String LOCATION = "location";
        public static final String COUNTRY = "country";
        public static final String PHOTO = "photo";

        //JSON Keys
        public final static String JSON_KEY_STANDARD_PHOTO = "standard";
        public final static String JSON_KEY_THUMB_PHOTO = "thumb";
        public final static String JSON_KEY_PHOTO_URL = "url";

        /**
         * Only id is required; the other four columns are TEXT with defaults.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + NAME + " TEXT NOT NULL DEFAULT '', "
                + LOCATION + " TEXT NOT NULL DEFAULT '',  "
                + COUNTRY + " TEXT NOT NULL DEFAULT '', "
                + PHOTO + " TEXT NOT NULL DEFAULT '', ";

        /**
         * Unique by id under REPLACE.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Describes the leaderboard match filter table. It keeps only the match type, number and stage
     * plus each team's id, name, name_attr and flag_photo, a subset of the Matches columns.
     */
    public static class LeaderboardFilterMatches implements BaseColumns
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LEADERBOARD_FILTER_MATCHES).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LEADERBOARD_FILTER_MATCHES;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LEADERBOARD_FILTER_MATCHES;

        public static Uri buildLeaderboardFilterMatchUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }


        //Table constants
        public static final String TABLE_NAME = "laederboard_filter_matches";

        //Table fields
        public static final String ID = "id";
        public static final String MATCH_TYPE = "match_type";
        public static final String MATCH_NO = "match_no";
        public static final String MATCH_STAGE = "match_stage";
        public static final String TEAM1_ID = "team1_id";
        public static final String TEAM1_NAME = "team1_name";
        public static final String TEAM1_NAME_ATTR = "team1_name_attr";
        public static final String TEAM1_FLAG_PHOTO = "team1_flag_photo";
        public static final String TEAM2_ID = "team2_id";
        public static final String TEAM2_NAME = "team2_name";
        public static final String TEAM2_NAME_ATTR = "team2_name_attr";
        public static final String TEAM2_FLAG_PHOTO = "team2_flag_photo";

        //JSON key constants
        public final static String JSON_KEY_MATCHES = "matches";
        public final static String JSON_KEY_TEAM1 = "team1";
        public final static String JSON_KEY_TEAM2 = "team2";

        //JSON Keys
        public final static String JSON_KEY_STANDARD_PHOTO = "standard";
        public final static String JSON_KEY_THUMB_PHOTO = "thumb";
        public final static String JSON_KEY_PHOTO_URL = "url";

        /**
         * match_no is INTEGER here with default 0, so it sorts numerically, unlike the TEXT
         * match_no in Matches; for example, 9 sorts before 10 here.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + MATCH_TYPE + " TEXT NOT NULL DEFAULT '', "
                + MATCH_NO + " INTEGER NOT NULL DEFAULT 0,  "
                + MATCH_STAGE + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_ID + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_ID + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '', ";

        /**
         * Unique by id under REPLACE.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Describes the leaderboard phase filter table, with one row per phase id.
     */
    public static class LeaderboardFilterPhases implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LEADERBOARD_FILTER_PHASES).build();
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LEADERBOARD_FILTER_PHASES;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LEADERBOARD_FILTER_PHASES;

        public static Uri buildLeaderboardFilterPhaseUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "laederboard_filter_phases";

        //Table fields
        public static final String ID = "id";
        public static final String SERIES_ID = "series_id";
        public static final String NAME = "name";
        public static final String DESCRIPTION = "description";
        /**
         * phase_no is INTEGER with default 0, so phases sort numerically by it.
         */
        public static final String PHASE_NO = "phase_no";

        //JSON param constants
        public final static String JSON_PARAM_PHASES = "phases";

        //JSON Keys
        public final static String JSON_KEY_STANDARD_PHOTO = "standard";
        public final static String JSON_KEY_THUMB_PHOTO = "thumb";
        public final static String JSON_KEY_PHOTO_URL = "url";

        /**
         * Only id is required; the other columns have defaults.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + NAME + " TEXT NOT NULL DEFAULT '', "
                + SERIES_ID + " TEXT NOT NULL DEFAULT '',  "
                + PHASE_NO + " INTEGER NOT NULL DEFAULT 0, "
                + DESCRIPTION + " TEXT NOT NULL DEFAULT '', ";

        /**
         * Unique by id under REPLACE.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Another table with exactly the Matches columns, stored under match_center_info with its own
     * URI.
     */
    public static class MatchCenterInfo extends Matches
    {

        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MATCH_CENTER_INFO).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_MATCH_CENTER_INFO;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_MATCH_CENTER_INFO;


        public static Uri buildMatchCenterInfoUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }


        //Table constants
        public static final String TABLE_NAME = "match_center_info";

        //JSON Key constants
        public final static String JSON_KEY_MATCH_CENTER_DATA = "match_center_data";


        /**
         * The resulting string equals Matches.TABLE_SCHEMA, so match_time and match_lock_time are
         * required here as well.
         */
        public static final String TABLE_SCHEMA = Matches.TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }

    /**
     * Combines per-user team fields whose names match UserTeamData (score, captain, budget, views
     * and the timestamps) with a subset of match fields: times, type, number, stage, series, and
     * each team's id, name, name_attr and flag photo.
     */
    public static class RecentMatches implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_RECENT_MATCHES).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_RECENT_MATCHES;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_RECENT_MATCHES;

        public static Uri buildRecentMatchesUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "recent_matches";

        //Table fields
        public static final String ID = "id";
        public static final String USER_ID = "user_id";
        public static final String USER_RANK = "user_rank";
        public static final String MATCH_ID = "match_id";
        public static final String MATCH_TIME = "match_time";
        public static final String MATCH_LOCK_TIME = "match_lock_time";
        public static final String MATCH_TYPE = "match_type";
        public static final String MATCH_NO = "match_no";
        public static final String MATCH_STAGE = "match_stage";
        /**
         * The column is match_live_flag, not live_flag as in Matches. It is TEXT with default
         * 'false'.
         */
        public static final String MATCH_LIVE_FLAG = "match_live_flag";
        public static final String TEAM1_ID = "team1_id";
        public static final String TEAM1_NAME = "team1_name";
        public static final String TEAM1_NAME_ATTR = "team1_name_attr";
        public static final String TEAM1_FLAG_PHOTO = "team1_flag_photo";
        public static final String TEAM2_ID = "team2_id";
        public static final String TEAM2_NAME = "team2_name";
        public static final String TEAM2_NAME_ATTR = "team2_name_attr";
        public static final String TEAM2_FLAG_PHOTO = "team2_flag_photo";
        public static final String SERIES_ID = "series_id";
        public static final String SERIES_NAME = "series_name";
        public static final String SCORE = "score";
        public static final String CAPTAIN = "captain";
        public static final String BUDGET = "budget";
        public static final String VIEWS = "views";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";
        public static final String LAST_UPDATED_AT = "last_updated_at";

        //JSON Key constants
        public final static String JSON_KEY_MATCH = "match";
        public final static String JSON_KEY_TEAM1 = "team1";
        public final static String JSON_KEY_TEAM2 = "team2";
        public final static String JSON_KEY_SERIES = "series";

        //Table schemas
        private static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + USER_ID + " TEXT NOT NULL DEFAULT '', "
                + USER_RANK + " INTEGER NOT NULL DEFAULT 0, "
                + MATCH_ID + " TEXT NOT NULL DEFAULT '', "
                + MATCH_TIME + " INTEGER NOT NULL, "
                + MATCH_LOCK_TIME + " INTEGER NOT NULL, "
                + MATCH_TYPE + " TEXT NOT NULL DEFAULT '', "
                + MATCH_NO + " TEXT NOT NULL DEFAULT '', "
                + MATCH_STAGE + " TEXT NOT NULL DEFAULT '', "
                + MATCH_LIVE_FLAG + " TEXT NOT NULL DEFAULT 'false', "
                + TEAM1_ID + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '', "
                + TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_ID + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '', "
                + TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '', "
                + SERIES_ID + " TEXT NOT NULL DEFAULT '', "
                + SERIES_NAME + " TEXT NOT NULL DEFAULT '', "
                + SCORE + "  INTEGER NOT NULL DEFAULT 0, "
                + CAPTAIN + " TEXT NOT NULL DEFAULT '', "
                + BUDGET + " TEXT NOT NULL DEFAULT '', "
                + VIEWS + " INTEGER NOT NULL DEFAULT 0, "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + LAST_UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * TABLE_SCHEMA_BASE is private in this class, so unlike in Matches no other class can
         * extend the column list; TABLE_SCHEMA is the only schema it exposes. match_time and
         * match_lock_time again have no default and must be supplied.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }

    /**
     * Keyed by match_id rather than by an id column, holding players, captain and total points for
     * each match.
     */
    public static class LiveUserPlayers implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LIVE_USER_PLAYERS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LIVE_USER_PLAYERS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LIVE_USER_PLAYERS;

        public static Uri buildLiveUserPlayersUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "live_user_players";

        //Table fields
        public static final String MATCH_ID = "match_id";
        /**
         * A single TEXT column, so everything stored under players for a match sits in one value.
         */
        public static final String PLAYERS = "players";
        public static final String CAPTAIN = "captain";
        /**
         * TEXT with the text default '0', so it compares as text unless the query casts it.
         */
        public static final String TOTAL_POINTS = "total_points";

        //JSON Key constants
        public final static String JSON_KEY_CURRENT_USER_TEAM = "current_user_team";

        //Table schemas
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + PLAYERS + " TEXT NOT NULL DEFAULT '', "
                + CAPTAIN + " TEXT NOT NULL DEFAULT '', "
                + TOTAL_POINTS + " TEXT NOT NULL DEFAULT '0', "
                + MATCH_ID + " TEXT NOT NULL DEFAULT '', ";

        /**
         * UNIQUE on match_id with REPLACE keeps at most one row per match. An insert for match 12
         * when a row for 12 exists removes the old row first.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE + "UNIQUE (" + MATCH_ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Yet another table with the Matches columns, stored under live_match_data.
     */
    public static class LiveMatchData extends Matches
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LIVE_MATCH_DATA).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LIVE_MATCH_DATA;
        public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LIVE_MATCH_DATA;

        public static Uri buildLiveMatchDataUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "live_match_data";

        //Json Key constants
        public final static String JSON_KEY_MATCH_DATA = "match_data";

        /**
         * The resulting string equals Matches.TABLE_SCHEMA, with REPLACE on id.
         */
        public static final String TABLE_SCHEMA = Matches.TABLE_SCHEMA_BASE + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Does not extend Players. It redeclares id, standard_photo, thumb_photo, name, team_id, value
     * and style with the same text, and adds live batting, bowling and point columns.
     */
    public static class LivePlayers implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LIVE_PLAYERS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LIVE_PLAYERS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LIVE_PLAYERS;

        public static Uri buildLivePlayersUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "live_players";

        //Table fields
        public final static String PLAYER_ID = "id";
        public final static String STANDARD_PHOTO = "standard_photo";
        public final static String THUMB_PHOTO = "thumb_photo";
        public final static String NAME = "name";
        public final static String TEAM_ID = "team_id";
        public final static String VALUE = "value";
        /**
         * REAL in this table, whereas Players declares style as INTEGER.
         */
        public final static String STYLE = "style";
        /**
         * Every column from runs through bonus is REAL with default 0, so a value written as 3
         * reads back as 3.0 through Cursor.getString.
         */
        public final static String RUNS = "runs";
        public final static String BALLS = "balls";
        public final static String FOURS = "fours";
        public final static String SIXES = "sixes";
        public final static String OVERS = "overs";
        public final static String MAIDENS = "maidens";
        public final static String RUNS_GIVEN = "runs_given";
        public final static String WICKETS = "wickets";
        public final static String DOTS = "dots";
        public final static String TOTAL_SCORE = "total_score";
        public final static String BATTING = "batting";
        public final static String BOWLING = "bowling";
        public final static String FIELDING = "fielding";
        public final static String BONUS = "bonus";
        /**
         * INTEGER defaulting to 1, so a row inserted without it is stored with 1.
         */
        public static final String TO_SHOW = "to_show";

        //JSON key constants
        public final static String JSON_KEY_PHOTO = "photo";
        public final static String JSON_KEY_PLAYER_DATA = "player_data";
        public final static String JSON_KEY_LIVE_SCORE = "live_score";
        public final static String JSON_KEY_LIVE_POINTS = "live_points";
        public final static String JSON_KEY_STANDARD_PHOTO = "standard";
        public final static String JSON_KEY_THUMB_PHOTO = "thumb";
        public final static String JSON_KEY_PHOTO_URL = "url";

        //Table schemas
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + PLAYER_ID + " TEXT NOT NULL, "
                + STANDARD_PHOTO + " TEXT NOT NULL DEFAULT '', "
                + THUMB_PHOTO + " TEXT NOT NULL DEFAULT '',  "
                + NAME + " TEXT NOT NULL DEFAULT '', "
                + TEAM_ID + " TEXT NOT NULL DEFAULT '', "
                + VALUE + " REAL NOT NULL DEFAULT 0, "
                + STYLE + " REAL NOT NULL DEFAULT 0, "
                + RUNS + " REAL NOT NULL DEFAULT 0, "
                + BALLS + " REAL NOT NULL DEFAULT 0, "
                + FOURS + " REAL NOT NULL DEFAULT 0, "
                + SIXES + " REAL NOT NULL DEFAULT 0, "
                + OVERS + " REAL NOT NULL DEFAULT 0, "
                + MAIDENS + " REAL NOT NULL DEFAULT 0, "
                + RUNS_GIVEN + " REAL NOT NULL DEFAULT 0, "
                + WICKETS + " REAL NOT NULL DEFAULT 0, "
                + DOTS + " REAL NOT NULL DEFAULT 0, "
                + TOTAL_SCORE + " REAL NOT NULL DEFAULT 0, "
                + BATTING + " REAL NOT NULL DEFAULT 0, "
                + BOWLING + " REAL NOT NULL DEFAULT 0, "
                + FIELDING + " REAL NOT NULL DEFAULT 0, "
                + BONUS + " REAL NOT NULL DEFAULT 0, "
                + TO_SHOW + " INTEGER NOT NULL DEFAULT 1, ";

        /**
         * Unique by the player id under REPLACE; a repeated player id replaces that player's row.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + PLAYER_ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Describes topics, which holds each topic's text, author fields, forum id and counters.
     */
    public static class Topics implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_TOPICS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_TOPICS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_TOPICS;

        public static Uri buildTopicsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table Constants
        public static final String TABLE_NAME = "topics";

        //Table fields
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String SLUG = "slug";
        public static final String DESCRIPTION = "description";
        public static final String USER_ID = "user_id";
        public static final String USER_SLUG = "user_slug";
        public static final String USER_DISPLAY_NAME = "user_display_name";
        public static final String USER_IMAGE = "user_image";
        public static final String FORUM_ID = "forum_id";
        /**
         * TEXT with default 'false', so readers compare strings rather than test for 0 or 1.
         */
        public static final String LIKED_BY_CURRENT_USER = "liked_by_current_user";
        public static final String LIKES_COUNT = "likes_count";
        public static final String DISLIKES_COUNT = "dislikes_count";
        public static final String POSTS_COUNT = "posts_count";
        public static final String VIEWS_COUNT = "views_count";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";

        //JSON Key Constants
        public static final String JSON_KEY_USER = "user";
        public static final String JSON_KEY_TOPIC = "topic";

        //Table Schemas
        private static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + TITLE + " TEXT NOT NULL DEFAULT '', "
                + SLUG + " TEXT NOT NULL DEFAULT 0,  "
                + DESCRIPTION + " TEXT NOT NULL DEFAULT '', "
                + USER_ID + " TEXT NOT NULL DEFAULT '', "
                + USER_SLUG + " TEXT NOT NULL DEFAULT '', "
                + USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', "
                + USER_IMAGE + " TEXT NOT NULL DEFAULT '', "
                + FORUM_ID + " TEXT NOT NULL DEFAULT '', "
                + LIKED_BY_CURRENT_USER + " TEXT NOT NULL DEFAULT 'false', "
                + LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + POSTS_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + VIEWS_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * The base is private, so nothing else can extend this column list. Rows are unique by id
         * under REPLACE, and the counters are INTEGER with default 0.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Describes forums, which holds each forum's text fields, counters and timestamps.
     */
    public static class Forums implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_FORUMS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_FORUMS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_FORUMS;

        public static Uri buildForumsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table Constants
        public static final String TABLE_NAME = "forums";

        //Table fields
        public static final String ID = "id";
        public static final String TITLE = "title";
        public static final String SLUG = "slug";
        public static final String DESCRIPTION = "description";
        public static final String LIKES_COUNT = "likes_count";
        public static final String DISLIKES_COUNT = "dislikes_count";
        /**
         * The column is topics_count, with an s, unlike the constant name.
         */
        public static final String TOPIC_COUNT = "topics_count";
        public static final String VIEWS_COUNT = "views_count";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";

        //JSON Key Constants
        public final static String JSON_KEY_FORUM = "forum";

        //Table Schemas
        private static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + TITLE + " TEXT NOT NULL DEFAULT '', "
                + SLUG + " TEXT NOT NULL DEFAULT 0,  "
                + DESCRIPTION + " TEXT NOT NULL DEFAULT '', "
                + LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + TOPIC_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + VIEWS_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * The base is private; rows are unique by id under REPLACE.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Left non-final so that CommentCards can extend it. TABLE_SCHEMA_BASE is public so that the
     * subclass can reuse it with a different conflict policy.
     */
    public static class Comments implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_COMMENTS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_COMMENTS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_COMMENTS;

        public static Uri buildCommentsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table Constants
        public static final String TABLE_NAME = "comments";

        //Table fields
        public static final String ID = "id";
        public static final String CONTENT = "content";
        public static final String USER_ID = "user_id";
        public static final String USER_SLUG = "user_slug";
        public static final String USER_DISPLAY_NAME = "user_display_name";
        public static final String USER_IMAGE = "user_image";
        /**
         * Links a comment to its post by the post's TEXT id. The schema declares no foreign key,
         * so the link is not checked.
         */
        public static final String POST_ID = "post_id";
        public static final String LIKED_BY_CURRENT_USER = "liked_by_current_user";
        public static final String LIKES_COUNT = "likes_count";
        public static final String DISLIKES_COUNT = "dislikes_count";
        public static final String REPORTS_COUNT = "reports_count";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";

        //JSON Key Constants
        public final static String JSON_KEY_COMMENTS = "comments";
        public static final String JSON_KEY_USER = "user";

        //Table Schemas
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + CONTENT + " TEXT NOT NULL DEFAULT '', "
                + USER_ID + " TEXT NOT NULL DEFAULT '', "
                + USER_SLUG + " TEXT NOT NULL DEFAULT '', "
                + USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', "
                + USER_IMAGE + " TEXT NOT NULL DEFAULT '', "
                + POST_ID + " TEXT NOT NULL DEFAULT '', "
                + LIKED_BY_CURRENT_USER + " TEXT NOT NULL DEFAULT 'false', "
                + LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + REPORTS_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * Unique by id under REPLACE, so an edited comment re-inserted with the same id replaces
         * the stored one.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Shares the comments columns but stores them in forum_comment_cards, and its schema appends
     * UNIQUE (id) ON CONFLICT IGNORE. A comment id already in this table keeps its first row; a
     * later insert of that id is skipped without error.
     */
    public static class CommentCards extends Comments
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_COMMENT_CARDS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_COMMENT_CARDS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_COMMENT_CARDS;

        public static Uri buildForumCommentCardsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table Constants
        public static final String TABLE_NAME = "forum_comment_cards";

        //Table Schemas
        public static final String TABLE_SCHEMA = Comments.TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT IGNORE";
    }


    /**
     * Left non-final so that PostCards and RecentPosts can extend it. Both append topic_title and
     * topic_description to the public TABLE_SCHEMA_BASE, and PostCards also adds card_type and
     * card_page_number.
     */
    public static class Posts implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_POSTS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_POSTS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_POSTS;

        public static Uri buildPostsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table Constants
        public static final String TABLE_NAME = "posts";

        //Table fields
        public static final String ID = "id";
        public static final String CONTENT = "content";
        public static final String USER_ID = "user_id";
        public static final String USER_SLUG = "user_slug";
        public static final String USER_DISPLAY_NAME = "user_display_name";
        public static final String USER_IMAGE = "user_image";
        public static final String TOPIC_ID = "topic_id";
        public static final String LIKED_BY_CURRENT_USER = "liked_by_current_user";
        public static final String LIKES_COUNT = "likes_count";
        public static final String DISLIKES_COUNT = "dislikes_count";
        /**
         * comments_count and the other counters are INTEGER with default 0.
         */
        public static final String COMMENTS_COUNT = "comments_count";
        public static final String REPORTS_COUNT = "reports_count";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";

        //JSON Key constants
        public static final String JSON_KEY_USER = "user";
        public static final String JSON_KEY_POSTS = "posts";
        public static final String JSON_KEY_POST = "post";

        //Table Schemas
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + CONTENT + " TEXT NOT NULL DEFAULT '', "
                + USER_ID + " TEXT NOT NULL DEFAULT '', "
                + USER_SLUG + " TEXT NOT NULL DEFAULT '', "
                + USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', "
                + USER_IMAGE + " TEXT NOT NULL DEFAULT '', "
                + TOPIC_ID + " TEXT NOT NULL DEFAULT '', "
                + LIKED_BY_CURRENT_USER + " TEXT NOT NULL DEFAULT 'false', "
                + LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + COMMENTS_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + REPORTS_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * Unique by id under REPLACE.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Under ON CONFLICT IGNORE, a post id already stored keeps its existing card_type and
     * card_page_number when it arrives again. For example, a post first inserted with page 1 stays
     * on page 1 if it is later inserted with page 2.
     */
    public static class PostCards extends Posts
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_POST_CARDS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_POST_CARDS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_POST_CARDS;

        public static Uri buildPopularForumPostCardsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table Constants
        public static final String TABLE_NAME = "post_cards";

        //Table fields
        public static final String CARD_TYPE = "card_type";
        public static final String CARD_PAGE_NUMBER = "card_page_number";
        /**
         * PostCards and RecentPosts each declare topic_title and topic_description separately. The
         * constants have equal text but are not shared through Posts.
         */
        public static final String TOPIC_TITLE = "topic_title";
        public static final String TOPIC_DESCRIPTION = "topic_description";

        //JSON Key Constants
        public static final String JSON_KEY_NEW_POSTS = "new_posts";
        public static final String JSON_KEY_POPULAR_POSTS = "popular_posts";
        public static final String JSON_KEY_RECENT_USER_POSTS = "recent_user_posts";
        public static final String JSON_KEY_TOPIC = "topic";

        /**
         * card_type and card_page_number are INTEGER NOT NULL with no default, so every insert
         * must supply both or the row is rejected. The topic columns have defaults.
         */
        public static final String TABLE_SCHEMA = Posts.TABLE_SCHEMA_BASE +
                CARD_TYPE + " INTEGER NOT NULL, " +
                CARD_PAGE_NUMBER + " INTEGER NOT NULL, " +
                TOPIC_TITLE + " TEXT NOT NULL DEFAULT '', " +
                TOPIC_DESCRIPTION + " TEXT NOT NULL DEFAULT '', " +
                "UNIQUE (" + ID + ") ON CONFLICT IGNORE";

    }


    /**
     * Adds the two topic columns to the Posts base in the table recent_posts. It keeps REPLACE, so
     * unlike PostCards a repeated id overwrites the stored row.
     */
    public static class RecentPosts extends Posts
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_RECENT_POSTS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_RECENT_POSTS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_RECENT_POSTS;

        public static Uri buildRecentPostsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table Constants
        public static final String TABLE_NAME = "recent_posts";

        //Table fields
        public static final String TOPIC_TITLE = "topic_title";
        public static final String TOPIC_DESCRIPTION = "topic_description";

        //JSON Key Constants
        public static final String JSON_KEY_TOPIC = "topic";

        /**
         * The Posts columns plus topic_title and topic_description, unique by id under REPLACE.
         */
        public static final String TABLE_SCHEMA = Posts.TABLE_SCHEMA_BASE +
                TOPIC_TITLE + " TEXT NOT NULL DEFAULT '', " +
                TOPIC_DESCRIPTION + " TEXT NOT NULL DEFAULT '', " +
                "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Extends Winnings, which is declared further down; Java permits forward references between
     * nested classes. Its schema starts from Winnings.TABLE_SCHEMA_BASE and adds user, match, team
     * and card columns, all in the table wins_cards.
     */
    public static class WinCards extends Winnings
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_WIN_CARDS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_WIN_CARDS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_WIN_CARDS;

        public static Uri buildWinCardsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "wins_cards";

        //Table fields
        public static final String USER_ID = "user_id";
        public static final String USER_SLUG = "user_slug";
        public static final String USER_DISPLAY_NAME = "user_display_name";
        public static final String USER_IMAGE = "user_image";
        public static final String MATCH_ID = "match_id";
        /**
         * match_time and match_lock_time default to 0 here, unlike in Matches, so a win card can
         * be stored without them.
         */
        public static final String MATCH_TIME = "match_time";
        public static final String MATCH_LOCK_TIME = "match_lock_time";
        public static final String MATCH_TYPE = "match_type";
        public static final String MATCH_NO = "match_no";
        public static final String MATCH_STAGE = "match_stage";
        public static final String TEAM1_ID = "team1_id";
        public static final String TEAM1_NAME = "team1_name";
        public static final String TEAM1_NAME_ATTR = "team1_name_attr";
        public static final String TEAM1_FLAG_PHOTO = "team1_flag_photo";
        public static final String TEAM2_ID = "team2_id";
        public static final String TEAM2_NAME = "team2_name";
        public static final String TEAM2_NAME_ATTR = "team2_name_attr";
        public static final String TEAM2_FLAG_PHOTO = "team2_flag_photo";
        /**
         * card_type and card_page_number have no default in the schema and must be supplied on
         * every insert.
         */
        public static final String CARD_TYPE = "card_type";
        public static final String CARD_PAGE_NUMBER = "card_page_number";

        //JSON key constants
        public final static String JSON_KEY_OTHER_WINS = "other_winners";
        public final static String JSON_KEY_USER_WINS = "user_winning";
        public final static String JSON_KEY_USER = "user";
        public final static String JSON_KEY_MATCH = "match";
        public final static String JSON_KEY_TEAM1 = "team1";
        public final static String JSON_KEY_TEAM2 = "team2";


        /**
         * Uniqueness uses Winnings.ID under IGNORE, so the first insert of a given id is kept and
         * later ones are skipped. The two card columns are NOT NULL with no default, so omitting
         * either rejects the row.
         */
        public static final String TABLE_SCHEMA = Winnings.TABLE_SCHEMA_BASE +
                USER_ID + " TEXT NOT NULL DEFAULT '', " +
                USER_SLUG + " TEXT NOT NULL DEFAULT '', " +
                USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', " +
                USER_IMAGE + " TEXT NOT NULL DEFAULT '', " +
                MATCH_ID + " TEXT NOT NULL DEFAULT '', " +
                MATCH_TIME + " INTEGER NOT NULL DEFAULT 0, " +
                MATCH_LOCK_TIME + " INTEGER NOT NULL DEFAULT 0, " +
                MATCH_TYPE + " TEXT NOT NULL DEFAULT '', " +
                MATCH_NO + " TEXT NOT NULL DEFAULT '', " +
                MATCH_STAGE + " TEXT NOT NULL DEFAULT '', " +
                TEAM1_ID + " TEXT NOT NULL DEFAULT '', " +
                TEAM1_NAME + " TEXT NOT NULL DEFAULT '', " +
                TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '', " +
                TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '', " +
                TEAM2_ID + " TEXT NOT NULL DEFAULT '', " +
                TEAM2_NAME + " TEXT NOT NULL DEFAULT '', " +
                TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '', " +
                TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '', " +
                CARD_TYPE + " INTEGER NOT NULL, " +
                CARD_PAGE_NUMBER + " INTEGER NOT NULL, " +
                "UNIQUE (" + ID + ") ON CONFLICT IGNORE";
    }


    /**
     * Stores the full Matches columns in match_cards, under IGNORE instead of REPLACE.
     */
    public static class MatchCards extends Matches
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_MATCH_CARDS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_MATCH_CARDS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_MATCH_CARDS;

        public static Uri buildMatchCardsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table Constants
        public static final String TABLE_NAME = "match_cards";

        //JSON Key Constants
        public final static String JSON_KEY_LIVE_MATCHES = "live_matches";
        public final static String JSON_KEY_UPCOMING_MATCHES = "upcoming_matches";
        public final static String JSON_KEY_FINISHED_MATCHES = "finished_matches";

        /**
         * Unlike Matches.TABLE_SCHEMA, a repeated id here keeps the first row's values. For
         * example, a match first stored with live_flag 'false' keeps that value when it is
         * inserted again with 'true'.
         */
        public static final String TABLE_SCHEMA = Matches.TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT IGNORE";
    }


    /**
     * Holds only the TEXT id beside _id, unique under IGNORE, so inserting the same id twice
     * leaves a single row.
     */
    public static class GenericCards implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_GENERIC_CARDS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_GENERIC_CARDS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_GENERIC_CARDS;

        public static Uri buildGenericCardsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "generic_cards";

        //Table fields
        public static final String ID = "id";

        //Table Schemas
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, ";

        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + ID + ") ON CONFLICT IGNORE";

    }


    /**
     * Describes custom_ad_cards, with text, image and rating columns for each id, all TEXT with
     * defaults.
     */
    public static class CustomAdCards implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CUSTOM_AD_CARDS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_CUSTOM_AD_CARDS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_CUSTOM_AD_CARDS;

        public static Uri buildCustomAdCardsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "custom_ad_cards";

        //Table fields
        public static final String ID = "id";
        public static final String TITLE = "title";
        /**
         * The columns are named cover and icon, shorter than the constant names, so queries should
         * use the constants.
         */
        public static final String COVER_IMAGE = "cover";
        public static final String ICON_IMAGE = "icon";
        public static final String SOCIAL_CONTENT = "social_content";
        /**
         * The column text is title_for_ad_body, which differs from the constant name. Code should
         * always refer to it through this constant.
         */
        public static final String TITLE_FOR_AD_BUTTON = "title_for_ad_body";
        public static final String TEXT_FOR_AD_BODY = "text_for_ad_body";
        /**
         * Both rating columns are TEXT, so numeric comparisons on them need a cast.
         */
        public static final String RATING_SCALE = "rating_scale";
        public static final String RATING_VALUE = "rating_value";

        //Table Schemas
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + TITLE + " TEXT NOT NULL DEFAULT '', "
                + COVER_IMAGE + " TEXT NOT NULL DEFAULT '', "
                + ICON_IMAGE + " TEXT NOT NULL DEFAULT '', "
                + SOCIAL_CONTENT + " TEXT NOT NULL DEFAULT '', "
                + TITLE_FOR_AD_BUTTON + " TEXT NOT NULL DEFAULT '', "
                + TEXT_FOR_AD_BODY + " TEXT NOT NULL DEFAULT '', "
                + RATING_SCALE + " TEXT NOT NULL DEFAULT '', "
                + RATING_VALUE + " TEXT NOT NULL DEFAULT '', ";

        /**
         * Unique by id under REPLACE.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";


    }


    /**
     * Base class for WinCards. Its TABLE_SCHEMA_BASE is public so that WinCards can start its own
     * longer schema from it.
     */
    public static class Winnings implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_WINNINGS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_WINNINGS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_WINNINGS;

        public static Uri buildWinningsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "winnings";

        //Table fields
        public static final String ID = "id";
        /**
         * winner_user_id and the winnable_ columns are TEXT. The schema does not check them
         * against any other table.
         */
        public static final String WINNER_USER_ID = "winner_user_id";
        public static final String NAME = "name";
        public static final String WINNABLE_ID = "winnable_id";
        public static final String WINNABLE_TYPE = "winnable_type";
        public static final String SERIES_ID = "series_id";
        public static final String SERIES_NAME = "series_name";
        public static final String REWARD_MONEY = "reward_money";
        /**
         * The column is rank, stored as TEXT, so ordering by it compares text; for example, '10'
         * sorts before '2'.
         */
        public static final String RANK = "rank";
        public static final String DESCRIPTION = "description";

        //JSON key constants
        public final static String JSON_KEY_SERIES = "series";

        //Table schemas
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + WINNER_USER_ID + " TEXT NOT NULL DEFAULT '', "
                + NAME + " TEXT NOT NULL DEFAULT '', "
                + WINNABLE_ID + " TEXT NOT NULL DEFAULT '', "
                + WINNABLE_TYPE + " TEXT NOT NULL DEFAULT '', "
                + SERIES_ID + " TEXT NOT NULL DEFAULT '', "
                + SERIES_NAME + " TEXT NOT NULL DEFAULT '', "
                + REWARD_MONEY + " TEXT NOT NULL DEFAULT '', "
                + RANK + " TEXT NOT NULL DEFAULT '', "
                + DESCRIPTION + " TEXT NOT NULL DEFAULT '', ";

        /**
         * REPLACE here, whereas WinCards, built on the same base, uses IGNORE.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE +
                "UNIQUE (" + ID + ") ON CONFLICT REPLACE";

    }


    /**
     * Describes redemption_history, which stores each redemption's type, user, amount, contact
     * number, status, reason and timestamps by id.
     */
    public static class RedemptionHistory implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_REDEMPTION_HISTORY).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_REDEMPTION_HISTORY;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_REDEMPTION_HISTORY;

        public static Uri buildRedemptionHistory(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "redemption_history";

        //Table fields
        public static final String ID = "id";
        public static final String REDEMPTION_TYPE = "redemption_type";
        public static final String USER_ID = "user_id";
        /**
         * Stored as TEXT, so sums or comparisons of amount in SQL need a cast to behave
         * numerically.
         */
        public static final String AMOUNT = "amount";
        public static final String MOBILE_NO = "mobile_no";
        public static final String STATUS = "status";
        /**
         * approved_at and the two other timestamps are INTEGER with default 0.
         */
        public static final String APPROVED_AT = "approved_at";
        public static final String REJECTION_REASON = "rejection_reason";
        public static final String CREATED_AT = "created_at";
        public static final String UPDATED_AT = "updated_at";

        //Table schemas
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + REDEMPTION_TYPE + " TEXT NOT NULL DEFAULT '', "
                + USER_ID + " TEXT NOT NULL DEFAULT '', "
                + AMOUNT + " TEXT NOT NULL DEFAULT '', "
                + MOBILE_NO + " TEXT NOT NULL DEFAULT '', "
                + STATUS + " TEXT NOT NULL DEFAULT '', "
                + APPROVED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + REJECTION_REASON + " TEXT NOT NULL DEFAULT '', "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, "
                + UPDATED_AT + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * Unique by id under REPLACE.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Describes cards, keyed by a TEXT hash rather than an id. Each row carries a type, a
     * card_type_id, counters, a show flag, a time and a priority.
     */
    public static class Cards implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_CARDS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_CARDS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_CARDS;

        public static Uri buildCardsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "cards";

        //Table fields
        public static final String HASH = "hash";
        /**
         * INTEGER NOT NULL with no default, like hash and card_type_id, so all three must be
         * supplied on insert.
         */
        public static final String TYPE = "type";
        public static final String CARD_TYPE_ID = "card_type_id";
        public static final String VIEW_COUNT = "view_count";
        public static final String ACTION_COUNT = "action_count";
        /**
         * Defaults to 1, so a card inserted without it is stored with 1.
         */
        public static final String TO_SHOW_CARD = "to_show_card";
        public static final String CARD_TIME = "card_time";
        public static final String CARD_PRIORITY = "card_priority";


        //Table schemas
        private static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + HASH + " TEXT NOT NULL, "
                + TYPE + " INTEGER NOT NULL, "
                + CARD_TYPE_ID + " TEXT NOT NULL, "
                + VIEW_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + ACTION_COUNT + " INTEGER NOT NULL DEFAULT 0, "
                + TO_SHOW_CARD + " INTEGER NOT NULL DEFAULT 1, "
                + CARD_TIME + " INTEGER NOT NULL DEFAULT 0, "
                + CARD_PRIORITY + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * UNIQUE (hash) has no ON CONFLICT clause, so SQLite's default ABORT applies. Inserting a
         * hash that is already present fails with a constraint error, and the stored row,
         * including view_count and action_count, stays unchanged; through SQLiteDatabase.insert
         * this shows up as a return value of -1.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE + "UNIQUE (" + HASH + ")";
    }


    /**
     * Describes liked_users, which stores one row per user with a time and the user's slug,
     * display name and image.
     */
    public static class LikedUsers implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_LIKED_USERS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_LIKED_USERS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_LIKED_USERS;

        public static Uri buildLikedUsersUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "liked_users";

        //Table fields
        public static final String TIME = "time";
        /**
         * user_id is NOT NULL with no default and is the unique key, so every insert must supply
         * it.
         */
        public static final String USER_ID = "user_id";
        public static final String USER_SLUG = "user_slug";
        public static final String USER_DISPLAY_NAME = "user_display_name";
        public static final String USER_IMAGE = "user_image";

        //JSON key constants
        public final static String JSON_KEY_USER = "user";

        //Table schemas
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + TIME + " INTEGER NOT NULL DEFAULT 0, "
                + USER_ID + " TEXT NOT NULL, "
                + USER_SLUG + " TEXT NOT NULL DEFAULT '', "
                + USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', "
                + USER_IMAGE + " TEXT NOT NULL DEFAULT '', ";

        /**
         * Under REPLACE on user_id, re-inserting a user who is already stored replaces that row,
         * including its time.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE + "UNIQUE (" + USER_ID + ") ON CONFLICT REPLACE";
    }


    /**
     * Describes rules, which pairs a name column with a description.
     */
    public static class Rules implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_RULES).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_RULES;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_RULES;

        public static Uri buildRulesUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "rules";

        //Table fields
        public static final String RULE_NAME = "name";
        public static final String RULE_DESCRIPTION = "description";

        //JSON key constants
        public final static String JSON_KEY_RULES = "rules";

        //table schema
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + RULE_NAME + " INTEGER NOT NULL DEFAULT 0, "
                + RULE_DESCRIPTION + " TEXT NOT NULL, ";

        /**
         * The unique key is the name column, declared INTEGER with default 0. Under INTEGER
         * affinity, text that looks like a whole number is stored as that number and other text is
         * kept as text. Two inserts that omit name both get 0, so the second replaces the first.
         * description is NOT NULL with no default.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + RULE_NAME + ") ON CONFLICT REPLACE";
    }


    /**
     * Describes the notification table, keyed by hash, with one TEXT column for each notification
     * field plus consumed and created_at.
     */
    public static class Notification implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_NOTIFICATIONS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_NOTIFICATIONS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_NOTIFICATIONS;

        public static Uri buildNotificationUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "notification";

        //Table fields
        public static final String HASH = "hash";
        public static final String TAG = "tag";
        public static final String TITLE = "title";
        public static final String BODY = "body";
        public static final String ICON = "icon";
        public static final String NOTIFICATION_TYPE = "notification_type";
        public static final String NOTIFICATION_SUB_TYPE = "notification_sub_type";
        public static final String CURRENT_USER_ID = "current_user_id";
        /**
         * TEXT with default 'true', so it is read by comparing strings.
         */
        public static final String STORE_POST_DISPLAY = "store_post_display";
        public static final String PRIORITY = "priority";
        public static final String CLICK_ACTION = "click_action";
        public static final String CONTENT_ID = "content_id";
        public static final String CONTENT_JSON = "content_json";
        /**
         * INTEGER defaulting to -1 when an insert omits it, so an unset row differs from one
         * written with 0 or 1.
         */
        public static final String CONSUMED = "consumed";
        public static final String CREATED_AT = "created_at";

        //Json Key constants
        public static final String JSON_KEY_DATA = "data";

        //table schema
        private static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + HASH + " TEXT NOT NULL DEFAULT '', "
                + TAG + " TEXT NOT NULL DEFAULT '', "
                + TITLE + " TEXT NOT NULL DEFAULT '', "
                + BODY + " TEXT NOT NULL DEFAULT '', "
                + ICON + " TEXT NOT NULL DEFAULT '', "
                + NOTIFICATION_TYPE + " TEXT NOT NULL DEFAULT '', "
                + NOTIFICATION_SUB_TYPE + " TEXT NOT NULL DEFAULT '', "
                + CURRENT_USER_ID + " TEXT NOT NULL DEFAULT '', "
                + STORE_POST_DISPLAY + " TEXT NOT NULL DEFAULT 'true', "
                + PRIORITY + " TEXT NOT NULL DEFAULT '', "
                + CLICK_ACTION + " TEXT NOT NULL DEFAULT '', "
                + CONTENT_ID + " TEXT NOT NULL DEFAULT '', "
                + CONTENT_JSON + " TEXT NOT NULL DEFAULT '', "
                + CONSUMED + " INTEGER NOT NULL DEFAULT -1, "
                + CREATED_AT + " INTEGER NOT NULL DEFAULT 0, ";

        /**
         * The base is private. Rows are unique by hash under REPLACE, so a notification with a
         * hash already stored overwrites the earlier row.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + HASH + ") ON CONFLICT REPLACE";
    }


    /**
     * Describes search_user_suggestions, storing each user's id, slug, display name, image,
     * suggestion type and request time.
     */
    public static class SearchUserSuggestion implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_SEARCH_USER_SUGGESSTIONS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_SEARCH_USER_SUGGESSTIONS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_SEARCH_USER_SUGGESSTIONS;

        public static Uri buildSearchUserSuggestionsUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //Table constants
        public static final String TABLE_NAME = "search_user_suggestions";

        //Table fields
        public static final String ID = "id";
        public static final String SLUG = "slug";
        public static final String DISPLAY_NAME = "display_name";
        public static final String IMAGE = "image";
        public static final String SUGGESTION_TYPE = "suggestion_type";
        public static final String TIME_REQUESTED = "time_requested";

        //types for search user suggestions
        public final static int SUGGESTION_TYPE_RECENT_USER = 0;
        /**
         * These are values for the suggestion_type column, stored as INTEGER. The column's default
         * of 0 equals SUGGESTION_TYPE_RECENT_USER.
         */
        public final static int SUGGESTION_TYPE_SUGGESTED_USER = 1;
        public final static int SUGGESTION_TYPE_SEARCHED_USER = 2;

        //JSON key constants
        public final static String JSON_PARAM_USER_DATA = "users_data";
        public final static String JSON_KEY_USERS = "users";

        /**
         * suggestion_type and time_requested are INTEGER with default 0; only id has to be
         * supplied.
         */
        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + SLUG + " TEXT NOT NULL DEFAULT '', "
                + DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', "
                + SUGGESTION_TYPE + " INTEGER NOT NULL DEFAULT 0, "
                + TIME_REQUESTED + " INTEGER NOT NULL DEFAULT 0, "
                + IMAGE + " TEXT NOT NULL DEFAULT '',  ";

        /**
         * Under IGNORE on id, a user already stored keeps its first suggestion_type and
         * time_requested. For example, a user stored with 1 (SUGGESTION_TYPE_SUGGESTED_USER) stays
         * 1 when inserted again with 2.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + ") ON CONFLICT IGNORE";
    }

    /**
     * Describes compare_users, which stores one row per user and match with the user's players,
     * captain, total points and request time.
     */
    public static class CompareUsers implements BaseColumns
    {
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_COMPARE_USERS).build();

        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/" + CONTENT_AUTHORITY + "/" + PATH_COMPARE_USERS;
        public static final String CONTENT_ITEM_TYPE =
                "vnd.android.cursor.item/" + CONTENT_AUTHORITY + "/" + PATH_COMPARE_USERS;

        public static Uri buildCompareUsersUri(long id)
        {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        //table constants
        public static final String TABLE_NAME = "compare_users";

        //table fields
        public static final String ID = "id";
        public static final String SLUG = "slug";
        public static final String DISPLAY_NAME = "display_name";
        public static final String IMAGE = "image";
        public static final String PLAYERS = "players";
        public static final String CAPTAIN = "captain";
        /**
         * TEXT with the text default '0', so comparisons on it are textual unless cast.
         */
        public static final String TOTAL_POINTS = "total_points";
        public static final String TIME_REQUESTED = "time_requested";
        public static final String MATCH_ID = "match_id";

        public final static String JSON_KEY_OTHER_TEAMS = "other_teams";

        public static final String TABLE_SCHEMA_BASE = _ID + " INTEGER PRIMARY KEY,"
                + ID + " TEXT NOT NULL, "
                + SLUG + " TEXT NOT NULL DEFAULT '', "
                + DISPLAY_NAME + " TEXT NOT NULL DEFAULT '', "
                + PLAYERS + " TEXT NOT NULL DEFAULT '', "
                + CAPTAIN + " TEXT NOT NULL DEFAULT '', "
                + TOTAL_POINTS + " TEXT NOT NULL DEFAULT '0', "
                + MATCH_ID + " TEXT NOT NULL DEFAULT '', "
                + TIME_REQUESTED + " INTEGER NOT NULL DEFAULT 0, "
                + IMAGE + " TEXT NOT NULL DEFAULT '',  ";

        /**
         * Uniqueness covers the pair of id and match_id, so one user can have a row for each
         * match. A second insert with the same pair is skipped under IGNORE; for example, user 4
         * in match 10 keeps its first row, while user 4 in match 11 is added as a new one.
         */
        public static final String TABLE_SCHEMA = TABLE_SCHEMA_BASE
                + "UNIQUE (" + ID + "," + MATCH_ID + ") ON CONFLICT IGNORE";
    }
}
