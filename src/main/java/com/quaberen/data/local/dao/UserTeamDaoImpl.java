/*
 * Keeps the user's fantasy teams in SQLite through Room and reads them back either by team id or
 * for a match. Each team is written with its own id and its match's id as columns, and the whole
 * object is stored as Gson JSON in data. Reads use the columns only to select and order rows, then
 * rebuild every team from data alone. Writes and reads share one Gson with snake_case naming, so
 * both sides use the same keys.
 */
package com.quaberen.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaberen.models.UserTeam;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps user teams onto the `user_teams` table, keyed by id, with the id of the match the team is
 * made for and the whole team as JSON text. Every method runs synchronously on the calling thread.
 */
public final class UserTeamDaoImpl implements UserTeamDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<UserTeam> __insertionAdapterOfUserTeam;

    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public UserTeamDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfUserTeam = new EntityInsertionAdapter<UserTeam>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user_teams` (`id`,`matchId`,`data`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, UserTeam value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                // A team with no match, or a match without an id, gets a null matchId. Since NULL
                // never equals a bound value in SQL, such a team is never returned by getUserTeams
                // and can be reached only through getUserTeam.
                if (value.getMatch() == null || value.getMatch().getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getMatch().getId());
                }
                // matchId duplicates the nested match id that is also inside this JSON.
                stmt.bindString(3, gson.toJson(value));
            }
        };
    }

    @Override
    public UserTeam getUserTeam(int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `user_teams` WHERE `id` = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // If no row has this id, moveToFirst returns false and the method returns null.
            // Otherwise only the first row is decoded.
            if (_cursor.moveToFirst()) {
                return gson.fromJson(_cursor.getString(_cursorIndexOfData), UserTeam.class);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long[] insertUserTeams(List<UserTeam> userTeams) {
        __db.assertNotSuspendingTransaction();
        // The whole list is written in one transaction, so a failure partway leaves none of the
        // teams written. The result holds one row id per team, in list order.
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfUserTeam.insertAndReturnIdsArray(userTeams);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * A team belongs to a contest through the contest's match (its eventable id), which is the id
     * to pass here.
     */
    @Override
    public List<UserTeam> getUserTeams(int contestId) {
        // ORDER BY id returns teams in id order, not insertion order. For example, teams inserted
        // as 40, 12, 15 come back as 12, 15, 40.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `user_teams` WHERE `matchId` = ? ORDER BY `id`", 1);
        _statement.bindLong(1, contestId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // As in getUserTeam, only data is read back; the id and matchId columns serve the
            // query alone.
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<UserTeam> _result = new ArrayList<UserTeam>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(gson.fromJson(_cursor.getString(_cursorIndexOfData), UserTeam.class));
            }
            return _result;
        } finally {
            // Cleanup runs even when Gson throws on a malformed row.
            _cursor.close();
            _statement.release();
        }
    }
}
