/*
 * Persists groups and their messages through Room, binding key and ordering columns by hand next
 * to a Gson JSON copy of each object, and rebuilding objects from that JSON on every read. Groups
 * can be inserted, updated, deleted and cleared in bulk; messages can only be inserted and read
 * back per group. Each write runs in its own transaction, which commits only if the statement
 * succeeds. Every acquired statement and cursor is released in a finally block, so a failure does
 * not leak pooled resources.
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
import com.quaberen.models.Group;
import com.quaberen.models.GroupMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps groups onto the `groups` table, keyed by their uuid, and group messages onto
 * `group_messages`, keyed by group and message id; each row keeps the whole object as JSON text.
 * Groups read back newest insertedAt first. Every method runs synchronously on the calling thread.
 */
public final class GroupDaoImpl implements GroupDao {
    /**
     * Every adapter, shared statement and query in this class runs against this database, and each
     * write method opens and closes its own transaction on it.
     */
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Group> __insertionAdapterOfGroup;

    private final EntityDeletionOrUpdateAdapter<Group> __updateAdapterOfGroup;

    private final EntityDeletionOrUpdateAdapter<Group> __deletionAdapterOfGroup;

    private final EntityInsertionAdapter<GroupMessage> __insertionAdapterOfGroupMessage;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroups;

    /**
     * Writes and reads must share this naming policy: a field such as insertedAt is stored in the
     * JSON as inserted_at, and a reader with another policy would not map it back.
     */
    private final Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public GroupDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // INSERT OR REPLACE turns a repeated uuid into a replacement of the old row, so inserting
        // a fetched list again refreshes groups instead of failing.
        __insertionAdapterOfGroup = new EntityInsertionAdapter<Group>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `groups` (`groupUuidId`,`insertedAt`,`data`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Group value) {
                bindGroup(stmt, value);
            }
        };
        // The uuid is bound both as the new key and as the WHERE match, so an update never moves a
        // group to another key. OR ABORT makes a constraint conflict throw, which rolls back the
        // caller's transaction.
        __updateAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `groups` SET `groupUuidId` = ?,`insertedAt` = ?,`data` = ? WHERE `groupUuidId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Group value) {
                bindGroup(stmt, value);
                stmt.bindString(4, value.getGroupUuidId());
            }
        };
        // Deletes by uuid alone, so no other field of the passed group is read.
        __deletionAdapterOfGroup = new EntityDeletionOrUpdateAdapter<Group>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `groups` WHERE `groupUuidId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Group value) {
                stmt.bindString(1, value.getGroupUuidId());
            }
        };
        // A row that conflicts with an existing key is replaced rather than rejected.
        __insertionAdapterOfGroupMessage = new EntityInsertionAdapter<GroupMessage>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `group_messages` (`groupUuidId`,`id`,`createdAtInMillis`,`data`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GroupMessage value) {
                // A null group uuid is stored as NULL, and because groupUuidId = NULL never
                // matches, such a message is never returned by getGroupMessages.
                if (value.getGroupUuidId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getGroupUuidId());
                }
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getId());
                }
                // createdAtInMillis drives the read order, and a NULL time sorts before every
                // timestamp in SQLite's ascending order.
                if (value.getCreatedAtInMillis() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.getCreatedAtInMillis());
                }
                stmt.bindString(4, gson.toJson(value));
            }
        };
        __preparedStmtOfDeleteAllGroups = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `groups`";
            }
        };
    }

    /**
     * Fills the columns that the insert and the update share, in the same order, so the update
     * only has to append its WHERE uuid as the fourth argument. insertedAt may be NULL, and such
     * groups sort after all dated groups in getGroups.
     */
    private void bindGroup(SupportSQLiteStatement stmt, Group value) {
        stmt.bindString(1, value.getGroupUuidId());
        if (value.getInsertedAt() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, value.getInsertedAt());
        }
        stmt.bindString(3, gson.toJson(value));
    }

    @Override
    public void insertGroups(List<Group> groups) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // insert discards the rowids; the whole list commits together, or rolls back together
            // if any row throws.
            __insertionAdapterOfGroup.insert(groups);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<Group> getGroups() {
        // Newest insertedAt comes first. SQLite counts NULL below every value, so undated groups
        // come last, and rowid breaks ties in storage order. Example: groups stored with
        // insertedAt 300, 100 and 300, in that order, read back as the first 300, then the second
        // 300, then 100.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `groups` ORDER BY `insertedAt` DESC, rowid", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // The list is sized from the row count, and no rows gives an empty list.
            final List<Group> _result = new ArrayList<Group>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(gson.fromJson(_cursor.getString(_cursorIndexOfData), Group.class));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateGroup(Group group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Only the row whose uuid matches is rewritten, getting the group's current insertedAt
            // and JSON; a group whose uuid is not stored changes nothing.
            __updateAdapterOfGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteGroup(Group group) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // This DELETE names only the groups table.
            __deletionAdapterOfGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllGroups() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after it ends, even on
        // failure, so the pooled statement is always handed back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroups.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllGroups.release(_stmt);
        }
    }

    @Override
    public Group getGroup(String groupId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `groups` WHERE `groupUuidId` = ?", 1);
        // A null id binds NULL, which matches no row, so getGroup(null) returns null rather than
        // throwing.
        if (groupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, groupId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            // Only the first match is read, and the group is rebuilt from its JSON column; no
            // match returns null.
            if (_cursor.moveToFirst()) {
                return gson.fromJson(_cursor.getString(_cursorIndexOfData), Group.class);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public long insertGroupMessage(GroupMessage groupMessage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted or replacing row.
            final long _result = __insertionAdapterOfGroupMessage.insertAndReturnId(groupMessage);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public long[] insertGroupMessages(List<GroupMessage> groupMessages) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // One transaction covers the batch, so a failing message undoes the ones before it;
            // the rowids follow list order.
            final long[] _result = __insertionAdapterOfGroupMessage.insertAndReturnIdsArray(groupMessages);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Oldest first.
     */
    @Override
    public List<GroupMessage> getGroupMessages(String groupId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM `group_messages` WHERE `groupUuidId` = ? ORDER BY `createdAtInMillis`", 1);
        // As with getGroup, NULL matches nothing, and here that gives an empty list.
        if (groupId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, groupId);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final List<GroupMessage> _result = new ArrayList<GroupMessage>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Each message is rebuilt from its JSON alone; the key columns serve only the
                // filter and the sort.
                _result.add(gson.fromJson(_cursor.getString(_cursorIndexOfData), GroupMessage.class));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
