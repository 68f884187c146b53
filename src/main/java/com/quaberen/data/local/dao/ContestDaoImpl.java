/*
 * Stores and reads contests, series and PubgUserDetail rows through Room, binding each entity's
 * columns by hand into statements built once in the constructor. Contests and series are written
 * as their key and ordering columns plus a JSON copy of the whole object made by the shared Gson.
 * Reads rebuild objects from that JSON column alone, so the other columns serve only for lookup
 * and ordering. Every write runs inside its own transaction, which commits only when the statement
 * succeeds. Pooled statements and cursors are released in finally blocks, so a failure does not
 * leave them checked out.
 */
package com.quaberen.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quaberen.models.Contest;
import com.quaberen.models.PubgUserDetail;
import com.quaberen.models.Series;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps contests onto the `contests` table and series onto `series`, each row keyed by its id (a
 * series by its slug) with the whole object as JSON text, and PubgUserDetail onto its own columns.
 * Every method runs synchronously on the calling thread. (ContestDao_Impl, despite its name, is the
 * CompareMemberDao implementation.)
 */
public final class ContestDaoImpl implements ContestDao {
    /**
     * Every adapter, shared statement and query in this class runs against this database, and each
     * write method begins and ends its own transaction on it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Contest> __insertionAdapterOfContest;

    private final EntityDeletionOrUpdateAdapter<Contest> __updateAdapterOfContest;

    private final EntityInsertionAdapter<PubgUserDetail> __insertionAdapterOfPubgUserDetail;

    private final EntityInsertionAdapter<Series> __insertionAdapterOfSeries;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllContests;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSeries;

    /**
     * The same snake-case naming as the converters, for writes and reads alike.
     */
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public ContestDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE makes a contest whose key already exists replace that row instead of
        // failing, so storing fresh data again acts as an upsert.
        __insertionAdapterOfContest = new EntityInsertionAdapter<Contest>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `contests` (`id`,`startTimeInMillis`,`data`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Contest value) {
                bindContest(stmt, value);
            }
        };
        // The same id is bound in the SET list and in the WHERE clause, so an update never changes
        // a row's key: contest 7 runs SET id = 7 … WHERE id = 7. OR ABORT makes a constraint
        // conflict throw, which keeps the caller's transaction from being marked successful.
        __updateAdapterOfContest = new EntityDeletionOrUpdateAdapter<Contest>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `contests` SET `id` = ?,`startTimeInMillis` = ?,`data` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Contest value) {
                bindContest(stmt, value);
                // A null id binds NULL into the WHERE clause, and id = NULL is never true in SQL,
                // so such a contest updates no row.
                if (value.getId() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getId());
                }
            }
        };
        // A row that conflicts with an existing key is replaced whole rather than rejected.
        __insertionAdapterOfPubgUserDetail = new EntityInsertionAdapter<PubgUserDetail>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `PubgUserDetail` (`id`,`inGameName`,`charId`,`mobileNumber`,`count`,`role`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PubgUserDetail value) {
                // A null id lets SQLite assign the next one.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                stmt.bindString(2, value.getInGameName());
                stmt.bindString(3, value.getCharId());
                // Mobile number and role may be null and are then stored as SQL NULL.
                if (value.getMobileNumber() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMobileNumber());
                }
                stmt.bindLong(5, value.getCount());
                if (value.getRole() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getRole());
                }
            }
        };
        // Storing a series whose slug already exists deletes the old row and inserts a new one,
        // which gives it a fresh rowid; the numeric id is only a nullable column.
        __insertionAdapterOfSeries = new EntityInsertionAdapter<Series>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `series` (`slug`,`id`,`data`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Series value) {
                stmt.bindString(1, value.getSlug());
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getId());
                }
                // getSeries rebuilds each series from this text alone, so the slug and id columns
                // matter only to the table's key and ordering.
                stmt.bindString(3, gson.toJson(value));
            }
        };
        // Shared statements compile their DELETE once and hand it out through acquire and release,
        // so each acquire must be matched by a release.
        __preparedStmtOfDeleteAllContests = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `contests`";
            }
        };
        __preparedStmtOfDeleteAllSeries = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `series`";
            }
        };
    }

    /**
     * Fills the three columns that the insert and the update share, in the same positions, so both
     * adapters stay in step; the update then appends its WHERE id as the fourth argument.
     */
    private void bindContest(SupportSQLiteStatement stmt, Contest value) {
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindLong(1, value.getId());
        }
        // A null start time is stored as NULL, while the JSON still carries whatever the object
        // holds.
        if (value.getStartTimeInMillis() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getStartTimeInMillis());
        }
        stmt.bindString(3, gson.toJson(value));
    }

    @Override
    public long[] insertContests(List<Contest> contests) {
        // Room throws here if the thread is inside a suspending Room transaction, where a blocking
        // call like this one is not allowed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole batch goes in under one transaction: if any insert throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row. The
            // returned rowids follow list order, and an empty list gives an empty array.
            final long[] _result = __insertionAdapterOfContest.insertAndReturnIdsArray(contests);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long insertContest(Contest contest) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid SQLite gave the inserted or replacing row.
            final long _result = __insertionAdapterOfContest.insertAndReturnId(contest);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllContests() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after it ends, even on
        // failure, so the pooled statement is always handed back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContests.acquire();
        __db.beginTransaction();
        try {
            // Removes every contest row; series and PubgUserDetail rows are untouched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllContests.release(_stmt);
        }
    }

    /**
     * Rewrites the stored row of the contest with the same id; a contest not stored is left out.
     */
    @Override
    public void updateContest(Contest contest) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfContest.handle(contest);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Contest getContest(int id) {
        // The pooled query is sized for one argument and is released in finally together with the
        // cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `contests` WHERE `id` = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        // The query is not cancellable and is not wrapped in a transaction; the cursor is read
        // directly on this thread.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // An unknown id leaves the cursor empty, so null comes back; otherwise only the first
            // row's JSON is read, and the id and start-time columns are not consulted.
            if (_cursor.moveToFirst()) {
                return gson.fromJson(_cursor.getString(_cursorIndexOfData), Contest.class);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insertPubgUserDetail(PubgUserDetail pubgUserDetail) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted or replacing row.
            final long _result = __insertionAdapterOfPubgUserDetail.insertAndReturnId(pubgUserDetail);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertSeries(List<Series> seriesList) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The batch commits or rolls back as a whole, as with contests, and the rowids follow
            // list order.
            final long[] _result = __insertionAdapterOfSeries.insertAndReturnIdsArray(seriesList);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * In the order the series were stored.
     */
    @Override
    public List<Series> getSeries() {
        // rowid is SQLite's hidden row number and grows with each insert, so this order follows
        // storage time. Because a replaced slug gets a fresh row, storing a series again normally
        // moves it to the end.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `series` ORDER BY rowid", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // The list is sized from the cursor's row count, and an empty table yields an empty
            // list, never null.
            final List<Series> _result = new ArrayList<Series>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(gson.fromJson(_cursor.getString(_cursorIndexOfData), Series.class));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAllSeries() {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSeries.acquire();
        __db.beginTransaction();
        try {
            // Clears only the series table; contests are left in place.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllSeries.release(_stmt);
        }
    }
}
