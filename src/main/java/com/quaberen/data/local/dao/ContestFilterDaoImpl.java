/*
 * Persists ContestFilter objects in the home_contest_filters table through Room. It keeps each
 * object's list of Filter as JSON text in a single column, using a FilterConverter owned by this
 * DAO. Single and batch inserts and the delete of all rows run inside transactions; getFilters
 * reads every row and parses that JSON back into lists.
 */
package com.quaberen.data.local.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaberen.data.local.converter.FilterConverter;
import com.quaberen.models.ContestFilter;
import com.quaberen.models.Filter;

import java.util.ArrayList;
import java.util.List;

public final class ContestFilterDaoImpl implements ContestFilterDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ContestFilter> insertionAdapter;

    /**
     * Used both ways: bind serializes filters on insert, and getFilters parses them on read.
     */
    private final FilterConverter filterConverter = new FilterConverter();

    private final SharedSQLiteStatement deleteAdapter;

    public ContestFilterDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ContestFilter>(database) {
            @Override
            public String createQuery() {
                // A row that conflicts on a key is replaced, so saving the same filter again
                // overwrites it.
                return "INSERT OR REPLACE INTO `home_contest_filters` (`id`,`name`,`position`,`filters`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContestFilter value) {
                // id and position are nullable Integers, bound as NULL when absent.
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getName());
                }
                if (value.getPosition() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getPosition());
                }
                // Example: a ContestFilter whose filters list is null is stored as an empty
                // string, since toJson returns one for null, and on read Gson turns that empty
                // text back into null.
                final String _tmp = filterConverter.toJson(value.getFilters());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE from  `home_contest_filters`";
            }
        };
    }

    @Override
    public long[] insertContestFilters(final List<ContestFilter> contestFilters) {
        database.assertNotSuspendingTransaction();
        // The batch commits as a unit; if one insert throws, endTransaction rolls back the rest.
        database.beginTransaction();
        try {
            // Row ids match the order of the input list.
            long[] _result = insertionAdapter.insertAndReturnIdsArray(contestFilters);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public long insertContestFilter(final ContestFilter contestFilter) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Row id of the inserted or replaced row.
            long _result = insertionAdapter.insertAndReturnId(contestFilter);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public void deleteContestFilters() {
        database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released only after it ends, even on failure.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteAdapter.release(_stmt);
        }
    }

    @Override
    public List<ContestFilter> getFilters() {
        // The query has no ORDER BY, so the returned order is not tied to the position column.
        final String _sql = "select * from `home_contest_filters`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indexes are looked up once per query; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
            final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "filters");
            final List<ContestFilter> _result = new ArrayList<ContestFilter>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContestFilter _item;
                final Integer _tmpId;
                // isNull is checked first because getInt reads NULL as 0, which would turn a
                // missing id into 0.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getInt(_cursorIndexOfId);
                }
                final String _tmpName;
                // name is read as stored and may be null.
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final Integer _tmpPosition;
                if (_cursor.isNull(_cursorIndexOfPosition)) {
                    _tmpPosition = null;
                } else {
                    _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
                }
                final List<Filter> _tmpFilters;
                final String _tmp;
                _tmp = _cursor.getString(_cursorIndexOfFilters);
                // Each row's text is parsed into its own new list.
                _tmpFilters = filterConverter.fromJson(_tmp);
                _item = new ContestFilter(_tmpId,_tmpName,_tmpPosition,_tmpFilters);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cursor and statement are freed even if parsing throws.
            _cursor.close();
            _statement.release();
        }
    }
}
