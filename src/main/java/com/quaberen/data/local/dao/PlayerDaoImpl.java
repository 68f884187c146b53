package com.quaberen.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import com.quaberen.models.Player;
import com.quaberen.models.Team;
import f.s.a.f_2;

/**
 * Room DAO for the `players` table; the constructor's adapter and statement are never stored, so
 * nothing here runs an insert or delete.
 */
public final class PlayerDaoImpl implements ContestMemberDaoContract {
    public PlayerDaoImpl(RoomDatabase roomDatabase) {
        // The adapter and statement are built but not kept; this DAO exposes no operations.
        new EntityInsertionAdapter<Player>(roomDatabase) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row with the same key is overwritten, not rejected;
                // the 27 columns here must stay in the same order as the bind indexes below.
                return "INSERT OR REPLACE INTO `players` (`name`,`photo`,`lastSeriesScore`,`style`,`value`,`displayName`,`id`,`tournamentId`,`displayInfo`,`playerScoreId`,`matchId`,`baseValue`,`bidAmount`,`starPlayer`,`bidBlock`,`isCaptain`,`isViceCaptain`,`score`,`isPlaying`,`team_id`,`team_name`,`team_nameAttr`,`team_flagPhoto`,`team_flagPhotoUrl`,`team_jerseyPhoto`,`team_teamColor`,`team_sportSlug`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(f_2 stmt, Player value) {
                if (value.getName() == null) {
                    stmt.U0(1 );
                } else {
                    stmt.J(1, value.getName());
                }
                if (value.getPhoto() == null) {
                    stmt.U0(2 );
                } else {
                    stmt.J(2, value.getPhoto());
                }
                if (value.getLastSeriesScore() == null) {
                    stmt.U0(3 );
                } else {
                    stmt.s0(3, value.getLastSeriesScore());
                }
                if (value.getStyle() == null) {
                    stmt.U0(4 );
                } else {
                    stmt.s0(4, value.getStyle());
                }
                if (value.getValue() == null) {
                    stmt.U0(5 );
                } else {
                    stmt.a0(5, value.getValue());
                }
                if (value.getDisplayName() == null) {
                    stmt.U0(6 );
                } else {
                    stmt.J(6, value.getDisplayName());
                }
                if (value.getId() == null) {
                    stmt.U0(7 );
                } else {
                    stmt.s0(7, value.getId());
                }
                if (value.getTournamentId() == null) {
                    stmt.U0(8 );
                } else {
                    stmt.s0(8, value.getTournamentId());
                }
                if (value.getDisplayInfo() == null) {
                    stmt.U0(9 );
                } else {
                    stmt.J(9, value.getDisplayInfo());
                }
                if (value.getPlayerScoreId() == null) {
                    stmt.U0(10 );
                } else {
                    stmt.s0(10, value.getPlayerScoreId());
                }
                if (value.getMatchId() == null) {
                    stmt.U0(11 );
                } else {
                    stmt.s0(11, value.getMatchId());
                }
                // Base value and bid amount have no null check, so their getters must return a
                // value.
                stmt.s0(12, value.getBaseValue());
                stmt.s0(13, value.getBidAmount());
                final int tmp;
                // Booleans are stored as 1 or 0; true star player binds 1.
                tmp = value.getStarPlayer() ? 1 : 0;
                stmt.s0(14, tmp);
                final int tmp_1;
                tmp_1 = value.getBidBlock() ? 1 : 0;
                stmt.s0(15, tmp_1);
                final int tmp_2;
                tmp_2 = value.isCaptain() ? 1 : 0;
                stmt.s0(16, tmp_2);
                final int tmp_3;
                tmp_3 = value.isViceCaptain() ? 1 : 0;
                stmt.s0(17, tmp_3);
                if (value.getScore() == null) {
                    stmt.U0(18 );
                } else {
                    stmt.J(18, value.getScore());
                }
                // Nullable Boolean keeps three states: null stays NULL, true binds 1, false binds
                // 0.
                final Integer tmp_4;
                if (value.isPlaying() == null) {
                    tmp_4 = null;
                } else {
                    tmp_4 = (value.isPlaying()) ? 1 : 0;
                }
                if (tmp_4 == null) {
                    stmt.U0(19 );
                } else {
                    stmt.s0(19, tmp_4);
                }
                // The embedded team fills columns 20 to 27 with the `team_` prefix.
                final Team _tmpteam = value.getTeam();
                if (_tmpteam != null) {
                    // The team id is bound without a null check, unlike the other team fields.
                    stmt.s0(20, _tmpteam.getId());
                    if (_tmpteam.getName() == null) {
                        stmt.U0(21 );
                    } else {
                        stmt.J(21, _tmpteam.getName());
                    }
                    if (_tmpteam.getNameAttr() == null) {
                        stmt.U0(22 );
                    } else {
                        stmt.J(22, _tmpteam.getNameAttr());
                    }
                    if (_tmpteam.getFlagPhoto() == null) {
                        stmt.U0(23 );
                    } else {
                        stmt.J(23, _tmpteam.getFlagPhoto());
                    }
                    if (_tmpteam.getFlagPhotoUrl() == null) {
                        stmt.U0(24 );
                    } else {
                        stmt.J(24, _tmpteam.getFlagPhotoUrl());
                    }
                    if (_tmpteam.getJerseyPhoto() == null) {
                        stmt.U0(25 );
                    } else {
                        stmt.J(25, _tmpteam.getJerseyPhoto());
                    }
                    if (_tmpteam.getTeamColor() == null) {
                        stmt.U0(26 );
                    } else {
                        stmt.J(26, _tmpteam.getTeamColor());
                    }
                    if (_tmpteam.getSportSlug() == null) {
                        stmt.U0(27 );
                    } else {
                        stmt.J(27, _tmpteam.getSportSlug());
                    }
                } else {
                    // With no team, all eight team columns are set to NULL so a replaced row keeps
                    // no stale team values.
                    stmt.U0(20 );
                    stmt.U0(21 );
                    stmt.U0(22 );
                    stmt.U0(23 );
                    stmt.U0(24 );
                    stmt.U0(25 );
                    stmt.U0(26 );
                    stmt.U0(27 );
                }
            }
        };
        new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                // Clears every row of `players`; no WHERE clause.
                return "DELETE from `players`";
            }
        };
    }
}
