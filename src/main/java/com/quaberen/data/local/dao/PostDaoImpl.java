/*
 * Keeps posts in SQLite through Room and reads them back per contest. Writing binds each post's
 * id, contest id and creation time into their own columns and stores the whole post, serialized by
 * the shared Gson instance, in the data column. Reading filters and orders on those columns but
 * rebuilds every post from data alone. Both directions use the same Gson with snake_case naming,
 * so the JSON written and the JSON read agree on field names.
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
import com.quaberen.models.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps posts onto the `posts` table, keyed by id, with the contest id the post was stamped with and
 * the whole post as JSON text. Every method runs synchronously on the calling thread.
 */
public final class PostDaoImpl implements PostDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Post> __insertionAdapterOfPost;

    /**
     * Snake_case naming is used by both toJson in bind and fromJson in getPosts. If the policy
     * changes, rows already stored would be parsed with those fields left unset, because their
     * keys would no longer match.
     */
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public PostDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfPost = new EntityInsertionAdapter<Post>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a post whose id is already in the table overwrite the older row
                // instead of failing, so inserting a refreshed list updates it in place.
                return "INSERT OR REPLACE INTO `posts` (`id`,`contestId`,`createdAtInMillis`,`data`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Post value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getId());
                }
                if (value.getContestId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getContestId());
                }
                if (value.getCreatedAtInMillis() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getCreatedAtInMillis());
                }
                // The JSON holds the id, contest id and time as well, so the three columns are
                // copies used only for WHERE and ORDER BY.
                stmt.bindString(4, gson.toJson(value));
            }
        };
    }

    @Override
    public long[] insertPosts(List<Post> posts) {
        __db.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the entire batch. The returned array holds one row
        // id per post, in list order.
        __db.beginTransaction();
        try {
            final long[] _result = __insertionAdapterOfPost.insertAndReturnIdsArray(posts);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * The posts stamped with the given contest id, newest first.
     */
    @Override
    public List<Post> getPosts(int contestId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `posts` WHERE `contestId` = ? ORDER BY `createdAtInMillis` DESC", 1);
        _statement.bindLong(1, contestId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Only the data column is decoded; id, contestId and createdAtInMillis in the cursor
            // are ignored. An empty result gives an empty list, not null.
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<Post> _result = new ArrayList<Post>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(gson.fromJson(_cursor.getString(_cursorIndexOfData), Post.class));
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if JSON parsing throws.
            _cursor.close();
            _statement.release();
        }
    }
}
