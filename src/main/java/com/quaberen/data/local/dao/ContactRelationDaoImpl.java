/*
 * Stores ContactRelation objects in the contacts table through Room. The constructor prepares an
 * insert adapter that flattens each relation and its embedded Contact into six columns, plus a
 * reusable delete statement. Inserts and the delete run in a transaction that commits only once
 * setTransactionSuccessful is reached; the read maps every cursor row back into a ContactRelation.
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

import com.quaberen.models.Contact;
import com.quaberen.models.ContactRelation;

import java.util.ArrayList;
import java.util.List;

public final class ContactRelationDaoImpl implements ContactRelationDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ContactRelation> insertionAdapter;

    /**
     * Precompiled DELETE reused across deleteAll calls.
     */
    private final SharedSQLiteStatement deleteAdapter;

    public ContactRelationDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ContactRelation>(database) {
            @Override
            public String createQuery() {
                // A row that conflicts on a key is replaced rather than rejected; the column order
                // here fixes bind indexes 1 to 6 below.
                return "INSERT OR REPLACE INTO `contacts` (`id`,`invited`,`name`,`contact_name`,`contact_mobile_no`,`contact_email`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ContactRelation value) {
                stmt.bindLong(1, value.getId());
                // SQLite has no boolean type, so invited is stored as 1 or 0 and read back as true
                // for any nonzero value.
                stmt.bindLong(2, value.getInvited() ? 1L : 0L);
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                // The embedded Contact fills columns 4 to 6; a null Contact binds NULL to all
                // three.
                final Contact _tmpContact = value.getContact();
                if (_tmpContact != null) {
                    if (_tmpContact.getName() == null) {
                        stmt.bindNull(4);
                    } else {
                        stmt.bindString(4, _tmpContact.getName());
                    }
                    if (_tmpContact.getMobile_no() == null) {
                        stmt.bindNull(5);
                    } else {
                        stmt.bindString(5, _tmpContact.getMobile_no());
                    }
                    if (_tmpContact.getEmail() == null) {
                        stmt.bindNull(6);
                    } else {
                        stmt.bindString(6, _tmpContact.getEmail());
                    }
                } else {
                    stmt.bindNull(4);
                    stmt.bindNull(5);
                    stmt.bindNull(6);
                }
            }
        };
        this.deleteAdapter = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // SQLite table names ignore case, so this empties the same table the insert writes
                // to.
                return "DELETE from `CONTACTS`";
            }
        };
    }

    @Override
    public long[] insertContactRelations(final List<ContactRelation> contactList) {
        database.assertNotSuspendingTransaction();
        // All rows go in one transaction: if any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch.
        database.beginTransaction();
        try {
            // One row id per relation, in list order.
            long[] _result = insertionAdapter.insertAndReturnIdsArray(contactList);
            database.setTransactionSuccessful();
            return _result;
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public List<ContactRelation> getContactRelations() {
        // Sorted by the relation's own name column, not by contact_name.
        final String _sql = "SELECT * FROM `CONTACTS` ORDER BY name";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        database.assertNotSuspendingTransaction();
        // With false and null, the cursor is not copied and no cancellation signal is used.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Column positions are resolved once before the loop; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfInvited = CursorUtil.getColumnIndexOrThrow(_cursor, "invited");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_name");
            final int _cursorIndexOfMobileNo = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_mobile_no");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_email");
            final List<ContactRelation> _result = new ArrayList<ContactRelation>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ContactRelation _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final boolean _tmpInvited;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfInvited);
                _tmpInvited = _tmp != 0;
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                final Contact _tmpContact;
                // A Contact is built only if at least one of its three columns is non-null.
                // Example: a relation saved with a Contact whose name, mobile number and email are
                // all null reads back with contact null.
                if (!(_cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfMobileNo) && _cursor.isNull(_cursorIndexOfEmail))) {
                    final String _tmpName_1;
                    _tmpName_1 = _cursor.getString(_cursorIndexOfName_1);
                    final String _tmpMobile_no;
                    _tmpMobile_no = _cursor.getString(_cursorIndexOfMobileNo);
                    final String _tmpEmail;
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                    _tmpContact = new Contact(_tmpName_1,_tmpMobile_no,_tmpEmail);
                } else {
                    _tmpContact = null;
                }
                _item = new ContactRelation(_tmpId,_tmpInvited,_tmpName,_tmpContact);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if mapping throws, freeing the cursor and returning the statement.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteAll() {
        database.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released after it ends, whether or
        // not the delete succeeded.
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
}
