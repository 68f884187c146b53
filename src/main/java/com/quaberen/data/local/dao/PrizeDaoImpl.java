package com.quaberen.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import com.quaberen.models.Prize;
import f.s.a.f_2;

/**
 * Room DAO for the `prizes` table; the insertion adapter is built but never stored, so no insert
 * is reachable.
 */
public final class PrizeDaoImpl implements PrizeDao {
    public PrizeDaoImpl(RoomDatabase __db) {
        // The adapter is built but not kept; this DAO exposes no operations.
        new EntityInsertionAdapter<Prize>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites a row with the same key; the column order must
                // match the bind indexes 1 to 10.
                return "INSERT OR REPLACE INTO `prizes` (`contestId`,`id`,`rank`,`winnings`,`currentWinnings`,`createdAtInMillis`,`fromRank`,`percentText`,`rankText`,`toRank`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(f_2 stmt, Prize value) {
                // Contest id and creation time are bound without a null check, so they must always
                // have a value.
                stmt.s0(1, value.getContestId());
                if (value.getId() == null) {
                    stmt.U0(2 );
                } else {
                    stmt.s0(2, value.getId());
                }
                if (value.getRank() == null) {
                    stmt.U0(3 );
                } else {
                    stmt.J(3, value.getRank());
                }
                if (value.getWinnings() == null) {
                    stmt.U0(4 );
                } else {
                    stmt.J(4, value.getWinnings());
                }
                if (value.getCurrentWinnings() == null) {
                    stmt.U0(5 );
                } else {
                    stmt.J(5, value.getCurrentWinnings());
                }
                stmt.s0(6, value.getCreatedAtInMillis());
                if (value.getFromRank() == null) {
                    stmt.U0(7 );
                } else {
                    // The from-rank and to-rank bounds are each optional and become NULL on their
                    // own.
                    stmt.s0(7, value.getFromRank());
                }
                if (value.getPercentText() == null) {
                    stmt.U0(8 );
                } else {
                    stmt.J(8, value.getPercentText());
                }
                if (value.getRankText() == null) {
                    stmt.U0(9 );
                } else {
                    stmt.J(9, value.getRankText());
                }
                if (value.getToRank() == null) {
                    stmt.U0(10 );
                } else {
                    stmt.s0(10, value.getToRank());
                }
            }
        };
    }
}
