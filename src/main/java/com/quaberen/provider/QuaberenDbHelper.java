/*
 * Defines and maintains the app's on-device SQLite database: one file name, one schema version,
 * and one large onCreate that builds every table from the QuaberenTables and QuaberenColumns
 * constants. When the framework finds no file it calls onCreate; when it finds an older stored
 * version it calls onUpgrade, which drops every table and calls onCreate again, so there is a
 * single schema definition and no migration path. Every table has a UNIQUE key, and all but the
 * card-hash table also name REPLACE or IGNORE as the conflict action. That choice decides whether
 * a repeated insert of the same record overwrites the stored row or is silently skipped. Reading
 * and writing rows is left to whoever obtains a database from this helper.
 */
package com.quaberen.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Because this extends SQLiteOpenHelper, the database is opened lazily on the first
 * getReadableDatabase or getWritableDatabase call. At that point the framework compares the file's
 * stored version with DATABASE_VERSION to decide whether onCreate, onUpgrade or neither runs. Each
 * of those callbacks runs inside a transaction the framework opens. A statement that throws
 * therefore rolls the whole step back, and the new version number is not recorded, so the next
 * open tries again.
 */
public class QuaberenDbHelper extends SQLiteOpenHelper {


    /**
     * File name of the database inside the app's private databases directory; it is public so
     * other code can refer to the same file. Changing it makes the helper open a brand-new empty
     * file and run onCreate there, while the file under the old name stays on disk untouched.
     */
    public static final String DATABASE_NAME = "com.quaberen.db";
    /**
     * Schema version written into the database file. Raising it, say from 11 to 12, makes the next
     * open call onUpgrade, which here wipes every table. Editing onCreate without raising it
     * leaves existing installs on their old schema, because onCreate only runs for a file that
     * does not exist yet. Lowering it reaches the framework's default onDowngrade, which throws,
     * since this class does not override it.
     */
    private static final int DATABASE_VERSION = 11;

    /**
     * Only stores the context, name and version; no file is opened or created here. Constructing
     * the helper is therefore cheap, and a mistake in any CREATE TABLE string surfaces later, on
     * the first database request, not at construction.
     */
    public QuaberenDbHelper(Context context) {
        // The null argument selects the default cursor factory, so queries return the framework's
        // standard cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once for a database file that does not exist yet, and again at the end of every
     * onUpgrade. The statements are plain CREATE TABLE without IF NOT EXISTS, so they assume an
     * empty database. If any of these tables is still present, the statement fails with a
     * table-already-exists error, and the framework's transaction undoes every table created
     * before it. No table references another, so the order of the statements carries no
     * dependency.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Series table. As in every table here, _id INTEGER PRIMARY KEY aliases SQLite's rowid and
        // supplies the _id column that Android's CursorAdapter expects, while ID is the record's
        // own text key. With REPLACE on that key, inserting an ID that already exists deletes the
        // old row and inserts the new one. Unless the insert supplies _id, the row gets a new _id,
        // and any column the insert leaves out takes its default rather than keeping its old
        // value. SERIES_PREFERENCE defaults to 1, not 0.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.SERIES
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.PRIZE_HTML + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_STATUS + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.FANS_LEAGUE_CHANGE_ALLOWED + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAMS_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_PREFERENCE + " INTEGER NOT NULL DEFAULT 1,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Match table. Its column list is repeated verbatim in SELECTED_TEAM_MATCH,
        // MATCH_CENTER_INFO, MATCH_CARDS and LIVE_MATCH_DATA, each as its own string literal, so
        // adding or retyping a column here changes only this table. ID, MATCH_TIME and
        // MATCH_LOCK_TIME are NOT NULL with no default, so an insert that omits any of them fails
        // with a constraint error. TEAM_CREATED and LIVE_FLAG default to the text 'false', not 0,
        // so a filter on them has to compare strings such as 'true' and 'false'.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.MATCHES
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.TEAM2_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.GROUND_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_LOCATION + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_COUNTRY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_PHOTO + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.MATCH_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_LOCK_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_CREATED + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.MATCH_URL + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_PHASE_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_NO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_STAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIVE_FLAG + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.USER_RANK + " INTEGER NOT NULL DEFAULT 0,"

                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Player pool table. The six score columns from TOTAL_SCORE to BONUS_SCORE are TEXT, so
        // numbers are stored as strings and ORDER BY compares them as text: '9' sorts after '10'
        // because '1' is smaller than '9'. VALUE is REAL, while STYLE and SELECTED are INTEGER
        // defaulting to 0. The lone " " fragment only adds a space, which SQL ignores. Every
        // column fragment ends with a comma because the UNIQUE clause follows the last column.
        // Losing one of those commas makes the statement a syntax error and aborts the whole
        // onCreate.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.MANAGE_TEAM_PLAYERS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"

                        + QuaberenColumns.STANDARD_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.THUMB_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + " "
                        + QuaberenColumns.FORM + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOTAL_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.BATTING_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.BOWLING_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.FIELDING_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.BONUS_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.VALUE + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.STYLE  + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.SELECTED+ " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Same columns as the player pool table, except that IS_CAPTAIN takes the place of
        // SELECTED; both are INTEGER defaulting to 0. Keying by ID with REPLACE means a player
        // appears at most once here. Re-inserting the same player with IS_CAPTAIN set to 1
        // replaces the earlier row rather than adding a second one.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.MANAGE_TEAM_SELECTED_PLAYERS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.STANDARD_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.THUMB_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + " "
                        + QuaberenColumns.FORM + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOTAL_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.BATTING_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.BOWLING_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.FIELDING_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.BONUS_SCORE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.VALUE + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.STYLE  + " INTEGER NOT NULL DEFAULT 0,"
                        + " "+QuaberenColumns.IS_CAPTAIN + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // User team table. SCORE, VIEWS, USER_RANK and the three _AT columns are INTEGER with
        // default 0, so a row inserted without them reads back 0, which cannot be told apart from
        // a real zero. CAPTAIN and BUDGET are TEXT defaulting to the empty string. Passing an
        // explicit null for any NOT NULL column fails the constraint rather than taking the
        // default, because SQLite applies defaults only to columns the insert omits.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.USER_TEAM_DATA
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SCORE + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CAPTAIN + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.BUDGET + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.VIEWS  + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CREATED_AT+ " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT+ " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.LAST_UPDATED_AT+ " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.USER_RANK + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Holds rows with exactly the MATCHES column list but in a separate table. A row written
        // here does not appear in MATCHES or the other match-shaped tables, and clearing one of
        // them leaves the others intact.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.SELECTED_TEAM_MATCH
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.TEAM2_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.GROUND_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_LOCATION + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_COUNTRY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_PHOTO + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.MATCH_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_LOCK_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_CREATED + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.MATCH_URL + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_PHASE_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_NO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_STAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIVE_FLAG + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.USER_RANK + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // League table that carries USER_POINT and USER_RANK, which LEAGUE and LEAGUE_DETAILS
        // lack; those two have JOINED_BY_USER instead. LEAGUE_MEMBERS_COUNT and SCORE are INTEGER
        // and sort numerically. LEAGUE_CODE, SHARE_LEAGUE_URL and the other descriptive fields are
        // TEXT defaulting to the empty string.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.MY_LEAGUE
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_MOTTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SHARE_LEAGUE_URL + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_CODE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_MEMBERS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.SCORE + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.LEAGUE_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + " "+ QuaberenColumns.USER_POINT  + " INTEGER NOT NULL DEFAULT 0,"
                        + " "+ QuaberenColumns.USER_RANK  + " INTEGER NOT NULL DEFAULT 0,"
                        + " "+QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT+ " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Same base columns as MY_LEAGUE plus JOINED_BY_USER, a TEXT column defaulting to the
        // empty string. An unset value therefore reads back as '', which is neither 'true' nor
        // 'false' nor 0, so a membership test has to handle the empty case on its own.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.LEAGUE
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_MOTTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SHARE_LEAGUE_URL + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_CODE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_MEMBERS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.SCORE + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.LEAGUE_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + " "+ QuaberenColumns.JOINED_BY_USER  + " TEXT NOT NULL DEFAULT '',"
                        + " "+QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT+ " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Column for column the same as LEAGUE, kept as a separate table. Both key on ID with
        // REPLACE, so the same league can sit in each table with different contents, and writing
        // one does not touch the other.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.LEAGUE_DETAILS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_MOTTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SHARE_LEAGUE_URL + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_CODE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_MEMBERS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.SCORE + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.LEAGUE_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + " "+ QuaberenColumns.JOINED_BY_USER  + " TEXT NOT NULL DEFAULT '',"
                        + " "+QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT+ " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Members are keyed on ID alone, with no league column, so one member ID can occupy only
        // one row. With REPLACE, storing member 7 for league A and then member 7 for league B
        // leaves only the row written for B. POINTS is INTEGER defaulting to 0.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.LEAGUE_MEMBERS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_NAME + " TEXT NOT NULL DEFAULT '',"
                        + " "+QuaberenColumns.MEMBER_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + " "+QuaberenColumns.POINTS + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Leaderboard rows have no ID column; USER_ID_ATTR is both the required value and the
        // unique key, giving one row per user. A later insert for the same user replaces rank,
        // team name and score together. Unlike the player tables, TOTAL_SCORE here is INTEGER, so
        // ordering by it is numeric: 9 comes before 10.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.LEADERBOARD
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.USER_ID_ATTR + " TEXT NOT NULL,"
                        + QuaberenColumns.USER_NAME + " TEXT NOT NULL DEFAULT '',"
                        + " "+QuaberenColumns.RANK + " INTEGER NOT NULL DEFAULT 0,"
                        + " "+QuaberenColumns.USER_TEAM_NAME + " TEXT NOT NULL DEFAULT '',"
                        + " "+ QuaberenColumns.TOTAL_SCORE + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.USER_ID_ATTR + ") ON CONFLICT REPLACE)"
        );

        // Phase list keyed by ID with REPLACE. PHASE_NO is INTEGER, so ordering by it gives 1, 2,
        // …, 10 rather than the text order 1, 10, 2. The table constant used here has to be the
        // same one onUpgrade drops, or that table would survive an upgrade and break the rebuild.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.LADEERBOARD_FILTER_PHASES
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + " "+QuaberenColumns.PHASE_NO + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DESCRIPTION + " TEXT NOT NULL DEFAULT '',"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

         // Reduced match rows: type, number, stage, and each team's id, name, name attribute and
         // flag photo. MATCH_NO is INTEGER here but TEXT in MATCHES and the other full match
         // tables. The same value therefore sorts numerically in this table (2 before 10) and as
         // text in those tables ('10' before '2').
         db.execSQL(
                "Create Table "
                        + QuaberenTables.LADEERBOARD_FILTER_MATCHES
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.MATCH_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_NO + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.MATCH_STAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Profile table whose columns are the first nine of USERS. It is keyed by ID with REPLACE,
        // so writing a profile under a different ID adds a second row instead of overwriting the
        // first; only a matching ID replaces. TOTAL_BALANCE and CURRENT_BALANCE are TEXT, so
        // SQLite keeps them as strings, and any arithmetic needs a conversion by the reader.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.ME
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_TIME_ZONE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.COUNTRY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOTAL_BALANCE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CURRENT_BALANCE + " TEXT NOT NULL DEFAULT '',"

                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Extends the ME column list with TOTAL_TEAMS, MOST_SELECTED_CAPTAIN, TOTAL_POSTS, VIEWS,
        // TOTAL_WINNINGS and LEAGUE_CREATED, all TEXT defaulting to ''. VIEWS is TEXT here but
        // INTEGER in USER_TEAM_DATA and RECENT_MATCHES, so a count stored as 5 reads back as the
        // string '5' in this table.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.USERS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_TIME_ZONE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.COUNTRY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOTAL_BALANCE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CURRENT_BALANCE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOTAL_TEAMS + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MOST_SELECTED_CAPTAIN + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOTAL_POSTS + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.VIEWS + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOTAL_WINNINGS + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LEAGUE_CREATED + " TEXT NOT NULL DEFAULT '',"

                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Another copy of the full match column list under its own table, keyed by ID with
        // REPLACE. Rows here are independent of MATCHES, so the same match ID can hold different
        // data in each table.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.MATCH_CENTER_INFO
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.TEAM2_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.GROUND_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_LOCATION + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_COUNTRY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_PHOTO + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.MATCH_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_LOCK_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_CREATED + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.MATCH_URL + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_PHASE_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_NO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_STAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIVE_FLAG + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.USER_RANK + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Forum table. The four counters and the two _AT columns are INTEGER with default 0. As in
        // every REPLACE-keyed table, re-inserting a forum with fewer columns resets the omitted
        // counters to 0 rather than keeping the stored values. Changing only some columns of an
        // existing row therefore needs an update, not an insert.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.FORUMS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.TITLE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SLUG + " TEXT NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DESCRIPTION + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.TOPICS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.VIEWS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Topic rows point to their forum through FORUM_ID. Each row stores its author's id, slug,
        // display name and image, so reading a topic's author needs no join. LIKED_BY_CURRENT_USER
        // defaults to the text 'false', and the four counters default to 0.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.TOPICS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.TITLE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SLUG + " TEXT NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DESCRIPTION + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.FORUM_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIKED_BY_CURRENT_USER + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.POSTS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.VIEWS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Post rows point to their topic through TOPIC_ID and, as in TOPICS, keep the author
        // fields on each row. COMMENTS_COUNT and REPORTS_COUNT sit beside the like and dislike
        // counters, all INTEGER defaulting to 0.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.POSTS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.CONTENT + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIKED_BY_CURRENT_USER + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.COMMENTS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.REPORTS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // POSTS columns plus TOPIC_TITLE and TOPIC_DESCRIPTION, so each row carries its topic's
        // text next to the post. It is a separate table keyed by the post ID, so a post can be
        // present both here and in POSTS, and each copy changes only when that table is written.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.RECENT_POSTS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.CONTENT + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIKED_BY_CURRENT_USER + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.COMMENTS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.REPORTS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.TOPIC_TITLE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_DESCRIPTION + " TEXT NOT NULL DEFAULT '',"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Comment rows point to their post through POST_ID and have no comment counter of their
        // own. They are keyed by ID with REPLACE, the same as posts.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.COMMENTS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.CONTENT + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.POST_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIKED_BY_CURRENT_USER + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.REPORTS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Rows here have no ID column; USER_ID is required and is the unique key with REPLACE, so
        // a given user appears once in the whole table. No column ties a row to a post or comment.
        // Two rows for the same USER_ID therefore collapse into one, and the later insert's TIME
        // and user fields win.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.LIKED_USERS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.TIME + " INTEGER NOT NULL DEFAULT 0,"

                        + QuaberenColumns.USER_ID + " TEXT NOT NULL,"
                        + QuaberenColumns.USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + " UNIQUE (" + QuaberenColumns.USER_ID + ") ON CONFLICT REPLACE)"
        );

        // Winnings rows keyed by ID with REPLACE. RANK and REWARD_MONEY are TEXT here, so ordering
        // by RANK compares strings and '10' sorts before '2'. LEADERBOARD stores RANK as INTEGER,
        // so the same ranks order differently in the two tables.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.WINNINGS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.WINNER_USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.WINNABLE_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.WINNABLE_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.REWARD_MONEY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.RANK + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.DESCRIPTION + " TEXT NOT NULL DEFAULT '',"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Combines the score, captain, budget, views and _AT columns of USER_TEAM_DATA with a
        // reduced match description. MATCH_TIME and MATCH_LOCK_TIME are NOT NULL with no default,
        // so every row must supply both. The live flag column here is MATCH_LIVE_FLAG, not the
        // LIVE_FLAG used by the full match tables, so a query written for those tables needs the
        // other column name here.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.RECENT_MATCHES
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_RANK + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.MATCH_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_LOCK_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_NO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_STAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_LIVE_FLAG + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.TEAM1_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.TEAM2_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_NAME + " TEXT NOT NULL DEFAULT '',"
                        + " "+QuaberenColumns.SCORE + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CAPTAIN + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.BUDGET + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.VIEWS  + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CREATED_AT+ " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT+ " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.LAST_UPDATED_AT+ " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Redemption rows keyed by ID with REPLACE. APPROVED_AT defaults to 0, so a row without an
        // approval time reads back 0 rather than null. AMOUNT, MOBILE_NO, STATUS and
        // REJECTION_REASON are TEXT defaulting to the empty string.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.REDEMPTION_HISTORY
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.REDEMPTION_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.AMOUNT + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MOBILE_NO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.STATUS + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.APPROVED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.REJECTION_REASON + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Card table keyed on HASH. Its UNIQUE clause is the only one here that names no conflict
        // action, so SQLite's default ABORT applies: a plain insert of an existing HASH fails, and
        // SQLiteDatabase.insert returns -1 instead of replacing. A caller that wants replace or
        // ignore must ask for it per statement, for example with insertWithOnConflict, whose
        // choice overrides the table's. HASH, TYPE and CARD_TYPE_ID have no default. TO_SHOW_CARD
        // starts at 1 and the counters at 0.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.CARDS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.HASH + " TEXT NOT NULL,"
                        + QuaberenColumns.TYPE + " INTEGER NOT NULL,"
                        + QuaberenColumns.CARD_TYPE_ID + " TEXT NOT NULL,"
                        + QuaberenColumns.VIEW_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.ACTION_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.TO_SHOW_CARD + " INTEGER NOT NULL DEFAULT 1,"
                        + QuaberenColumns.CARD_TIME + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CARD_PRIORITY + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.HASH + "))"
        );

        // Same column list as MATCHES, but duplicates are ignored instead of replaced. Once a
        // match ID is stored, a later insert with that ID is skipped without error, and the first
        // row keeps all its values. Newer data for an existing match therefore reaches this table
        // only through an update, or a delete followed by an insert.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.MATCH_CARDS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.TEAM2_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.GROUND_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_LOCATION + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_COUNTRY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_PHOTO + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.MATCH_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_LOCK_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_CREATED + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.MATCH_URL + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_PHASE_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_NO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_STAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIVE_FLAG + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.USER_RANK + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT IGNORE)"
        );

        // RECENT_POSTS columns plus CARD_TYPE and CARD_PAGE_NUMBER, both required with no default.
        // With IGNORE on ID, a post that is already stored keeps its original page number when it
        // arrives again. Inserting a post on page 1 and then the same post on page 2 leaves a
        // single row still marked page 1.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.POST_CARDS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.CONTENT + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIKED_BY_CURRENT_USER + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.COMMENTS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.REPORTS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CARD_TYPE + " INTEGER NOT NULL,"
                        + QuaberenColumns.CARD_PAGE_NUMBER + " INTEGER NOT NULL,"
                        + QuaberenColumns.TOPIC_TITLE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_DESCRIPTION + " TEXT NOT NULL DEFAULT '',"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT IGNORE)"
        );

        // Same columns as COMMENTS, but keyed with IGNORE, so the first stored copy of a comment
        // stays even if a later insert carries different like or dislike counts. Unlike the post
        // and wins card tables, it has no card type or page columns.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.FORUM_COMMENT_CARDS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.CONTENT + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_IMAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.POST_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIKED_BY_CURRENT_USER + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.LIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DISLIKES_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.REPORTS_COUNT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.UPDATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT IGNORE)"
        );

        // Combines the WINNINGS columns, the user fields and a reduced match description with the
        // required CARD_TYPE and CARD_PAGE_NUMBER. Unlike every other table with match times,
        // MATCH_TIME and MATCH_LOCK_TIME here default to 0. A row without them can still be
        // inserted and reads back 0. IGNORE on ID keeps the first stored copy of each row.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.WINS_CARDS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.WINNER_USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.WINNABLE_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.WINNABLE_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.REWARD_MONEY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.RANK + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.DESCRIPTION + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.USER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.MATCH_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_TIME + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.MATCH_LOCK_TIME + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.MATCH_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_NO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_STAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.TEAM2_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.CARD_TYPE + " INTEGER NOT NULL,"
                        + QuaberenColumns.CARD_PAGE_NUMBER + " INTEGER NOT NULL,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT IGNORE)"
        );

        // Ad card rows keyed by ID with REPLACE. Unlike the match, post, comment, wins and generic
        // card tables, which ignore duplicates, a newer copy here overwrites the stored one.
        // RATING_SCALE and RATING_VALUE are TEXT, so any numeric use needs a parse by the reader.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.CUSTOM_AD_CARDS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.TITLE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.COVER + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.ICON + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SOCIAL_CONTENT + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TITLE_FOR_AD_BODY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEXT_FOR_AD_BODY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.RATING_SCALE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.RATING_VALUE + " TEXT NOT NULL DEFAULT '',"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // Holds nothing but the ID, so it only records which ids are present. IGNORE turns a
        // repeated insert of the same ID into a no-op, leaving one row per ID with the _id it was
        // first given.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.GENERIC_CARDS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT IGNORE)"
        );

        // Notification table keyed on HASH with REPLACE. HASH defaults to '', so every
        // notification inserted without a hash shares that same key, and each such insert replaces
        // the previous one, leaving a single hashless row. CONSUMED defaults to -1, a value
        // distinct from both 0 and 1. STORE_POST_DISPLAY is the only column in the schema whose
        // default is the text 'true'.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.NOTIFICATION
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.HASH + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TAG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TITLE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.BODY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.ICON + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.NOTIFICATION_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.NOTIFICATION_SUB_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CURRENT_USER_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.STORE_POST_DISPLAY + " TEXT NOT NULL DEFAULT 'true',"
                        + QuaberenColumns.PRIORITY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CLICK_ACTION + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CONTENT_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CONTENT_JSON + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CONSUMED + " INTEGER NOT NULL DEFAULT -1,"
                        + QuaberenColumns.CREATED_AT + " INTEGER NOT NULL DEFAULT 0,"
                        + " UNIQUE (" + QuaberenColumns.HASH + ") ON CONFLICT REPLACE)"
        );

        // Rules keyed on NAME, an INTEGER column defaulting to 0, with REPLACE; DESCRIPTION is
        // required. Two rules inserted without a NAME both take 0, so the second replaces the
        // first. With INTEGER affinity SQLite converts only text that looks numeric, so a text
        // name stays text and still takes part in the uniqueness check.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.RULES
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.NAME + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DESCRIPTION + " TEXT NOT NULL,"
                        + " UNIQUE (" + QuaberenColumns.NAME + ") ON CONFLICT REPLACE)"
        );

        // Per-player statistics table in which every stat column, OVERS and STYLE included, is
        // REAL defaulting to 0, so fractional values such as 3.4 are stored as floating point.
        // STYLE is REAL here but INTEGER in the two manage-team tables. TO_SHOW is INTEGER
        // defaulting to 1, so a new row reads 1 until it is set otherwise.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.LIVE_PLAYERS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.STANDARD_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.THUMB_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + " "
                        + QuaberenColumns.NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.VALUE + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.STYLE + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.RUNS + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.BALLS + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.FOURS + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.SIXES + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.OVERS + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.MAIDENS + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.RUNS_GIVEN + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.WICKETS + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.DOTS + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.TOTAL_SCORE + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.BATTING + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.BOWLING + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.FIELDING + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.BONUS + " REAL NOT NULL DEFAULT 0,"
                        + QuaberenColumns.TO_SHOW + " INTEGER NOT NULL DEFAULT 1,"
                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // The fifth table with the full match column list, keyed by ID with REPLACE. Each insert
        // for a match ID rewrites that match's row whole, and omitted columns fall back to their
        // defaults.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.LIVE_MATCH_DATA
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.SERIES_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOPIC_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM1_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.TEAM2_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_NAME_ATTR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_CAPTAIN_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COLOR + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_FLAG_PHOTO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM2_TEAM_COVER_IMAGE + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.GROUND_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_NAME + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_LOCATION + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_COUNTRY + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.GROUND_PHOTO + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.MATCH_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_LOCK_TIME + " INTEGER NOT NULL,"
                        + QuaberenColumns.MATCH_TYPE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TEAM_CREATED + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.MATCH_URL + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.SERIES_PHASE_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_NO + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.MATCH_STAGE + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.LIVE_FLAG + " TEXT NOT NULL DEFAULT 'false',"
                        + QuaberenColumns.USER_RANK + " INTEGER NOT NULL DEFAULT 0,"

                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT REPLACE)"
        );

        // The unique key is MATCH_ID rather than a user or player id, so there is one row per
        // match, and writing players for a match replaces whatever was stored for it. MATCH_ID
        // defaults to '', so rows inserted without it all share that one key. PLAYERS is a single
        // TEXT column, so the whole player set lives in one string whose format writer and reader
        // must agree on. TOTAL_POINTS is TEXT defaulting to '0'.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.LIVE_USER_PLAYERS
                        + " ( _id INTEGER PRIMARY KEY,"

                        + QuaberenColumns.PLAYERS + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CAPTAIN + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOTAL_POINTS + " TEXT NOT NULL DEFAULT '0',"
                        + QuaberenColumns.MATCH_ID + " TEXT NOT NULL DEFAULT '',"

                        + " UNIQUE (" + QuaberenColumns.MATCH_ID + ") ON CONFLICT REPLACE)"
        );

        // Rows keyed on the pair of ID and MATCH_ID with IGNORE, so one user can have one row per
        // match. Storing user A for matches 1 and 2 gives two rows, while storing A for match 1
        // twice gives one. The second insert is dropped, so the row keeps its first PLAYERS,
        // TOTAL_POINTS and TIME_REQUESTED.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.COMPARE_USERS
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.PLAYERS + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.CAPTAIN + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TOTAL_POINTS + " TEXT NOT NULL DEFAULT '0',"
                        + QuaberenColumns.MATCH_ID + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.TIME_REQUESTED + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.IMAGE + " TEXT NOT NULL DEFAULT '',"


                        + " UNIQUE (" + QuaberenColumns.ID + ","+ QuaberenColumns.MATCH_ID + ") ON CONFLICT IGNORE)"
        );

        // Suggestion rows keyed on ID alone with IGNORE. A user already stored keeps the first
        // SUGGESTION_TYPE and TIME_REQUESTED even when inserted again with another type.
        // TIME_REQUESTED is INTEGER, so ordering by it is numeric.
        db.execSQL(
                "Create Table "
                        + QuaberenTables.SEARCH_USER_SUGGESTION
                        + " ( _id INTEGER PRIMARY KEY,"
                        + QuaberenColumns.ID + " TEXT NOT NULL,"
                        + QuaberenColumns.SLUG + " TEXT NOT NULL DEFAULT '',"
                        + QuaberenColumns.DISPLAY_NAME + " TEXT NOT NULL DEFAULT '',"

                        + QuaberenColumns.SUGGESTION_TYPE + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.TIME_REQUESTED + " INTEGER NOT NULL DEFAULT 0,"
                        + QuaberenColumns.IMAGE + " TEXT NOT NULL DEFAULT '',"


                        + " UNIQUE (" + QuaberenColumns.ID + ") ON CONFLICT IGNORE)"
        );
    }

    /**
     * Called by the framework, inside its transaction, when the file's stored version is below
     * DATABASE_VERSION. It does not migrate anything: whatever oldVersion and newVersion are, it
     * drops each table onCreate builds and recreates them empty, so every locally stored row is
     * lost. If any statement throws, the transaction rolls back, and the old tables and old
     * version number remain.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // DROP TABLE IF EXISTS succeeds even when the table is absent, so a file that lacks any of
        // these tables still upgrades without error.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.SERIES);
        // No table declares a REFERENCES clause, so the order of these drops has no effect.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.MATCHES);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.MANAGE_TEAM_PLAYERS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.MANAGE_TEAM_SELECTED_PLAYERS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.USER_TEAM_DATA);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.SELECTED_TEAM_MATCH);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.MY_LEAGUE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.LEAGUE);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.LEAGUE_DETAILS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.LEAGUE_MEMBERS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.LEADERBOARD);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.LADEERBOARD_FILTER_PHASES);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.LADEERBOARD_FILTER_MATCHES);
        // Both profile tables, ME and USERS, are dropped, so after the rebuild neither holds a row
        // until one is written again.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.ME);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + QuaberenTables.USERS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.MATCH_CENTER_INFO);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.FORUMS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.TOPICS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.POSTS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.RECENT_POSTS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.COMMENTS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.LIKED_USERS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.WINNINGS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.RECENT_MATCHES);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.REDEMPTION_HISTORY);
        // The HASH-keyed card table is dropped along with every card content table, so the whole
        // card set comes back empty together.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.CARDS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.MATCH_CARDS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.POST_CARDS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.FORUM_COMMENT_CARDS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.WINS_CARDS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.CUSTOM_AD_CARDS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.GENERIC_CARDS);
        // Dropping the notification table also discards every CONSUMED value, so previously stored
        // notifications do not survive the upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.NOTIFICATION);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.RULES);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.LIVE_PLAYERS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.LIVE_MATCH_DATA);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.LIVE_USER_PLAYERS);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.COMPARE_USERS);
        // This list names the same table constants that onCreate creates, in the same order. A
        // table added to onCreate but left out here would survive the upgrade, and the plain
        // CREATE TABLE that follows would then fail and roll back the whole upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS "+ QuaberenTables.SEARCH_USER_SUGGESTION);
        // Rebuilding through onCreate means an upgraded database ends with exactly the tables and
        // constraints of a new install, empty, at the version stored by the framework once this
        // returns.
        onCreate(sqLiteDatabase);
    }
}
