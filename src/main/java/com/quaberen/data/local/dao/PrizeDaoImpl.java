/*
 * Maps a Prize onto the ten placeholders of an INSERT OR REPLACE into the prizes table through
 * Room's EntityInsertionAdapter. Its createQuery supplies the SQL, and its bind fills that SQL for
 * one entity.
 */
package com.quaberen.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import com.quaberen.models.Prize;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PrizeDaoImpl implements PrizeDao {
    public PrizeDaoImpl(RoomDatabase __db) {
        // The adapter is built but not kept; this DAO exposes no operations.
        new EntityInsertionAdapter<Prize>(__db) {
            @Override
            public String createQuery() {
                // Placeholder n gets the nth listed column. A row that clashes on a key or unique
                // constraint is replaced instead of causing a failure.
                return "INSERT OR REPLACE INTO `prizes` (`contestId`,`id`,`rank`,`winnings`,`currentWinnings`,`createdAtInMillis`,`fromRank`,`percentText`,`rankText`,`toRank`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // contestId and createdAtInMillis have no null branch. Every other field can be null
            // and is then written as SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, Prize value) {
                stmt.bindLong(1, value.getContestId());
                if (value.getId() == null) {
                    stmt.bindNull(2 );
                } else {
                    stmt.bindLong(2, value.getId());
                }
                // rank, winnings, currentWinnings, percentText and rankText go in as text, while
                // fromRank and toRank are bound as integers. For a band from rank 2 to rank 10, 2
                // goes to index 7 and 10 goes to index 10, both as numbers.
                if (value.getRank() == null) {
                    stmt.bindNull(3 );
                } else {
                    stmt.bindString(3, value.getRank());
                }
                if (value.getWinnings() == null) {
                    stmt.bindNull(4 );
                } else {
                    stmt.bindString(4, value.getWinnings());
                }
                if (value.getCurrentWinnings() == null) {
                    stmt.bindNull(5 );
                } else {
                    stmt.bindString(5, value.getCurrentWinnings());
                }
                stmt.bindLong(6, value.getCreatedAtInMillis());
                if (value.getFromRank() == null) {
                    stmt.bindNull(7 );
                } else {
                    stmt.bindLong(7, value.getFromRank());
                }
                if (value.getPercentText() == null) {
                    stmt.bindNull(8 );
                } else {
                    stmt.bindString(8, value.getPercentText());
                }
                if (value.getRankText() == null) {
                    stmt.bindNull(9 );
                } else {
                    stmt.bindString(9, value.getRankText());
                }
                if (value.getToRank() == null) {
                    stmt.bindNull(10 );
                } else {
                    stmt.bindLong(10, value.getToRank());
                }
            }
        };
    }
}
