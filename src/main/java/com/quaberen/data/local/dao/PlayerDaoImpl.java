/*
 * Turns a Player, with its embedded Team flattened into team_ prefixed columns, into one INSERT OR
 * REPLACE row of the players table. It also prepares a statement that empties that table. Room's
 * EntityInsertionAdapter takes the SQL from createQuery and calls bind once per entity to fill the
 * placeholders, and SharedSQLiteStatement also takes its SQL from createQuery. Placeholder numbers
 * start at 1 and follow the column list, so the SQL text and the bind indexes must change
 * together.
 */
package com.quaberen.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import com.quaberen.models.Player;
import com.quaberen.models.Team;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PlayerDaoImpl implements ContestMemberDaoContract {
    public PlayerDaoImpl(RoomDatabase roomDatabase) {
        // The adapter and statement are built but not kept; this DAO exposes no operations.
        new EntityInsertionAdapter<Player>(roomDatabase) {
            @Override
            public String createQuery() {
                // There are 27 columns and 27 placeholders, and the nth listed column gets bind
                // index n. Under SQLite's OR REPLACE, a row that clashes with the new one on the
                // primary key or a unique constraint is deleted before the insert, so writing a
                // player again overwrites it instead of failing.
                return "INSERT OR REPLACE INTO `players` (`name`,`photo`,`lastSeriesScore`,`style`,`value`,`displayName`,`id`,`tournamentId`,`displayInfo`,`playerScoreId`,`matchId`,`baseValue`,`bidAmount`,`starPlayer`,`bidBlock`,`isCaptain`,`isViceCaptain`,`score`,`isPlaying`,`team_id`,`team_name`,`team_nameAttr`,`team_flagPhoto`,`team_flagPhotoUrl`,`team_jerseyPhoto`,`team_teamColor`,`team_sportSlug`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Each nullable getter is checked before binding because bindLong and bindDouble take
            // primitives, and unboxing a null would throw NullPointerException. A null field is
            // written as SQL NULL instead.
            @Override
            public void bind(SupportSQLiteStatement stmt, Player value) {
                if (value.getName() == null) {
                    stmt.bindNull(1 );
                } else {
                    stmt.bindString(1, value.getName());
                }
                if (value.getPhoto() == null) {
                    stmt.bindNull(2 );
                } else {
                    stmt.bindString(2, value.getPhoto());
                }
                if (value.getLastSeriesScore() == null) {
                    stmt.bindNull(3 );
                } else {
                    stmt.bindLong(3, value.getLastSeriesScore());
                }
                if (value.getStyle() == null) {
                    stmt.bindNull(4 );
                } else {
                    stmt.bindLong(4, value.getStyle());
                }
                if (value.getValue() == null) {
                    stmt.bindNull(5 );
                } else {
                    // value is the only field written with bindDouble, so it is stored as a
                    // floating-point number, not an integer.
                    stmt.bindDouble(5, value.getValue());
                }
                if (value.getDisplayName() == null) {
                    stmt.bindNull(6 );
                } else {
                    stmt.bindString(6, value.getDisplayName());
                }
                if (value.getId() == null) {
                    stmt.bindNull(7 );
                } else {
                    stmt.bindLong(7, value.getId());
                }
                if (value.getTournamentId() == null) {
                    stmt.bindNull(8 );
                } else {
                    stmt.bindLong(8, value.getTournamentId());
                }
                if (value.getDisplayInfo() == null) {
                    stmt.bindNull(9 );
                } else {
                    stmt.bindString(9, value.getDisplayInfo());
                }
                if (value.getPlayerScoreId() == null) {
                    stmt.bindNull(10 );
                } else {
                    stmt.bindLong(10, value.getPlayerScoreId());
                }
                if (value.getMatchId() == null) {
                    stmt.bindNull(11 );
                } else {
                    stmt.bindLong(11, value.getMatchId());
                }
                // baseValue and bidAmount have no null branch and are always written as integers.
                stmt.bindLong(12, value.getBaseValue());
                stmt.bindLong(13, value.getBidAmount());
                // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for
                // false. A player with starPlayer true and bidBlock false gets 1 at index 14 and 0
                // at index 15.
                final int tmp;
                tmp = value.getStarPlayer() ? 1 : 0;
                stmt.bindLong(14, tmp);
                final int tmp_1;
                tmp_1 = value.getBidBlock() ? 1 : 0;
                stmt.bindLong(15, tmp_1);
                final int tmp_2;
                tmp_2 = value.isCaptain() ? 1 : 0;
                stmt.bindLong(16, tmp_2);
                final int tmp_3;
                tmp_3 = value.isViceCaptain() ? 1 : 0;
                stmt.bindLong(17, tmp_3);
                if (value.getScore() == null) {
                    stmt.bindNull(18 );
                } else {
                    stmt.bindString(18, value.getScore());
                }
                // isPlaying has three states: null stays SQL NULL, true becomes 1 and false
                // becomes 0, which keeps an unknown state apart from a plain false.
                final Integer tmp_4;
                if (value.isPlaying() == null) {
                    tmp_4 = null;
                } else {
                    tmp_4 = (value.isPlaying()) ? 1 : 0;
                }
                if (tmp_4 == null) {
                    stmt.bindNull(19 );
                } else {
                    stmt.bindLong(19, tmp_4);
                }
                // The Team fills indexes 20 to 27. Its id at index 20 is bound with no null check,
                // and its other fields are nullable strings.
                final Team _tmpteam = value.getTeam();
                if (_tmpteam != null) {
                    stmt.bindLong(20, _tmpteam.getId());
                    if (_tmpteam.getName() == null) {
                        stmt.bindNull(21 );
                    } else {
                        stmt.bindString(21, _tmpteam.getName());
                    }
                    if (_tmpteam.getNameAttr() == null) {
                        stmt.bindNull(22 );
                    } else {
                        stmt.bindString(22, _tmpteam.getNameAttr());
                    }
                    if (_tmpteam.getFlagPhoto() == null) {
                        stmt.bindNull(23 );
                    } else {
                        stmt.bindString(23, _tmpteam.getFlagPhoto());
                    }
                    if (_tmpteam.getFlagPhotoUrl() == null) {
                        stmt.bindNull(24 );
                    } else {
                        stmt.bindString(24, _tmpteam.getFlagPhotoUrl());
                    }
                    if (_tmpteam.getJerseyPhoto() == null) {
                        stmt.bindNull(25 );
                    } else {
                        stmt.bindString(25, _tmpteam.getJerseyPhoto());
                    }
                    if (_tmpteam.getTeamColor() == null) {
                        stmt.bindNull(26 );
                    } else {
                        stmt.bindString(26, _tmpteam.getTeamColor());
                    }
                    if (_tmpteam.getSportSlug() == null) {
                        stmt.bindNull(27 );
                    } else {
                        stmt.bindString(27, _tmpteam.getSportSlug());
                    }
                } else {
                    // Without a team, all eight team columns are bound as NULL. Every placeholder
                    // is still set on this branch, so on a reused statement no team value from an
                    // earlier player stays bound.
                    stmt.bindNull(20 );
                    stmt.bindNull(21 );
                    stmt.bindNull(22 );
                    stmt.bindNull(23 );
                    stmt.bindNull(24 );
                    stmt.bindNull(25 );
                    stmt.bindNull(26 );
                    stmt.bindNull(27 );
                }
            }
        };
        // A DELETE with no WHERE clause removes every row of players. SharedSQLiteStatement
        // compiles it once and hands the same compiled statement out again whenever it is not
        // already in use.
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE from `players`";
            }
        };
    }
}
