/*
 * Stores Match objects in one SQLite table through Room and reads them back, flattening each
 * match's Series and two Teams into columns with series_, team1_ and team2_ prefixes. Writes go
 * through one insertion adapter built in the constructor, which binds 34 values by position and
 * replaces clashing rows. The bulk delete reuses one shared compiled statement. Each read takes a
 * pooled query, binds its arguments, walks a cursor and rebuilds the Match, Series and Team
 * objects column by column, treating a nested object as absent when all of its columns are NULL.
 * The shared TeamConverter turns a series' team list into text on write and back into a list on
 * read.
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

import com.quaberen.data.local.converter.TeamConverter;
import com.quaberen.models.Match;
import com.quaberen.models.Series;
import com.quaberen.models.Team;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements MatchDao on top of a RoomDatabase supplied by the caller. The insertion adapter and
 * the shared delete statement live as long as this object, so they are built once per instance
 * rather than once per call.
 */
public final class MatchDaoImpl implements MatchDao {
    /**
     * Database that every method runs against. The insert and delete methods open their
     * transactions on it, and the queries run their cursors on it.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement and binds one Match into it. Both insert methods go
     * through it, so the column order in its query and the indexes used in bind must always change
     * together.
     */
    private final EntityInsertionAdapter<Match> __insertionAdapterOfMatch;

    /**
     * Holds the compiled delete-all statement. Each acquire must be paired with a release so that
     * this single instance can be handed out again on the next call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * One converter instance is shared by the write path, which turns the team list into text for
     * series_teams, and by all three read paths, which turn that text back into a list.
     */
    private final TeamConverter teamConverter = new TeamConverter();

    /**
     * Builds both statement holders up front. Nothing is compiled against the database until the
     * first insert or delete acquires a statement.
     */
    public MatchDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Anonymous adapter: createQuery supplies the SQL, and bind maps one Match onto its
        // positional arguments. Room calls bind once for each Match being inserted.
        __insertionAdapterOfMatch = new EntityInsertionAdapter<Match>(__db) {
            @Override
            public String createQuery() {
                // The 34 question marks line up one-to-one with the listed columns, so bind index
                // n fills the nth column: id is 1, series_name is 10, series_teams is 18, team1_id
                // is 19, team2_id is 27 and team2_sportSlug is 34. OR REPLACE means that a row
                // clashing on a unique or primary-key constraint is deleted and the new one
                // written, instead of the insert failing.
                return "INSERT OR REPLACE INTO `matches` (`id`,`matchNo`,`eventStartTimeInMillis`,`matchStatus`,`contestsCount`,`fansPlaying`,`matchStage`,`totalPrizes`,`sportSlug`,`series_name`,`series_contestsCount`,`series_matchesCount`,`series_fansPlaying`,`series_image`,`series_slug`,`series_id`,`series_totalPrizes`,`series_teams`,`team1_id`,`team1_name`,`team1_nameAttr`,`team1_flagPhoto`,`team1_flagPhotoUrl`,`team1_jerseyPhoto`,`team1_teamColor`,`team1_sportSlug`,`team2_id`,`team2_name`,`team2_nameAttr`,`team2_flagPhoto`,`team2_flagPhotoUrl`,`team2_jerseyPhoto`,`team2_teamColor`,`team2_sportSlug`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement __stmt, Match value) {
                // Boxed fields are checked for null first because unboxing a null into bindLong
                // would throw. A null id is stored as a NULL column.
                if (value.getId() == null) {
                    __stmt.bindNull(1);
                } else {
                    __stmt.bindLong(1, value.getId());
                }
                if (value.getMatchNo() == null) {
                    __stmt.bindNull(2);
                } else {
                    __stmt.bindLong(2, value.getMatchNo());
                }
                if (value.getEventStartTimeInMillis() == null) {
                    __stmt.bindNull(3);
                } else {
                    __stmt.bindLong(3, value.getEventStartTimeInMillis());
                }
                if (value.getMatchStatus() == null) {
                    __stmt.bindNull(4);
                } else {
                    // Strings go through bindString only when non-null, because bindString rejects
                    // null and NULL has to be bound with bindNull.
                    __stmt.bindString(4, value.getMatchStatus());
                }
                if (value.getContestsCount() == null) {
                    __stmt.bindNull(5);
                } else {
                    __stmt.bindLong(5, value.getContestsCount());
                }
                if (value.getFansPlaying() == null) {
                    __stmt.bindNull(6);
                } else {
                    __stmt.bindLong(6, value.getFansPlaying());
                }
                if (value.getMatchStage() == null) {
                    __stmt.bindNull(7);
                } else {
                    __stmt.bindString(7, value.getMatchStage());
                }
                if (value.getTotalPrizes() == null) {
                    __stmt.bindNull(8);
                } else {
                    __stmt.bindLong(8, value.getTotalPrizes());
                }
                if (value.getSportSlug() == null) {
                    __stmt.bindNull(9);
                } else {
                    __stmt.bindString(9, value.getSportSlug());
                }
                // A missing Series fills slots 10 to 18 with NULL. A present one binds its nine
                // fields, which the readers later take back from the series_ prefixed columns.
                final Series tmpSeries = value.getSeries();
                if (tmpSeries != null) {
                    if (tmpSeries.getName() == null) {
                        __stmt.bindNull(10);
                    } else {
                        __stmt.bindString(10, tmpSeries.getName());
                    }
                    if (tmpSeries.getContestsCount() == null) {
                        __stmt.bindNull(11);
                    } else {
                        __stmt.bindLong(11, tmpSeries.getContestsCount());
                    }
                    if (tmpSeries.getMatchesCount() == null) {
                        __stmt.bindNull(12);
                    } else {
                        __stmt.bindLong(12, tmpSeries.getMatchesCount());
                    }
                    if (tmpSeries.getFansPlaying() == null) {
                        __stmt.bindNull(13);
                    } else {
                        __stmt.bindLong(13, tmpSeries.getFansPlaying());
                    }
                    if (tmpSeries.getImage() == null) {
                        __stmt.bindNull(14);
                    } else {
                        __stmt.bindString(14, tmpSeries.getImage());
                    }
                    if (tmpSeries.getSlug() == null) {
                        __stmt.bindNull(15);
                    } else {
                        __stmt.bindString(15, tmpSeries.getSlug());
                    }
                    if (tmpSeries.getId() == null) {
                        __stmt.bindNull(16);
                    } else {
                        __stmt.bindLong(16, tmpSeries.getId());
                    }
                    if (tmpSeries.getTotalPrizes() == null) {
                        __stmt.bindNull(17);
                    } else {
                        __stmt.bindLong(17, tmpSeries.getTotalPrizes());
                    }
                    // The team list has no column type of its own, so it is stored as the text
                    // that teamConverter.toJson produces. A null result is written as NULL rather
                    // than passed to bindString.
                    final String _tmp = teamConverter.toJson(tmpSeries.getTeams());
                    if (_tmp == null) {
                        __stmt.bindNull(18);
                    } else {
                        __stmt.bindString(18, _tmp);
                    }
                } else {
                    // Nine NULLs, one per series column, keep slots 10 to 18 from holding values
                    // bound for an earlier Match.
                    __stmt.bindNull(10);
                    __stmt.bindNull(11);
                    __stmt.bindNull(12);
                    __stmt.bindNull(13);
                    __stmt.bindNull(14);
                    __stmt.bindNull(15);
                    __stmt.bindNull(16);
                    __stmt.bindNull(17);
                    __stmt.bindNull(18);
                }
                // Team columns 19 to 26 hold the Team constructor's eight values, in the same
                // order the readers use to rebuild a Team.
                final Team tmpTeam1 = value.getTeam1();
                if (tmpTeam1 != null) {
                    // The team id is bound directly with no null check, unlike the other fields,
                    // so it is written as a number whenever team1 is present.
                    __stmt.bindLong(19, tmpTeam1.getId());
                    if (tmpTeam1.getName() == null) {
                        __stmt.bindNull(20);
                    } else {
                        __stmt.bindString(20, tmpTeam1.getName());
                    }
                    if (tmpTeam1.getNameAttr() == null) {
                        __stmt.bindNull(21);
                    } else {
                        __stmt.bindString(21, tmpTeam1.getNameAttr());
                    }
                    if (tmpTeam1.getFlagPhoto() == null) {
                        __stmt.bindNull(22);
                    } else {
                        __stmt.bindString(22, tmpTeam1.getFlagPhoto());
                    }
                    if (tmpTeam1.getFlagPhotoUrl() == null) {
                        __stmt.bindNull(23);
                    } else {
                        __stmt.bindString(23, tmpTeam1.getFlagPhotoUrl());
                    }
                    if (tmpTeam1.getJerseyPhoto() == null) {
                        __stmt.bindNull(24);
                    } else {
                        __stmt.bindString(24, tmpTeam1.getJerseyPhoto());
                    }
                    if (tmpTeam1.getTeamColor() == null) {
                        __stmt.bindNull(25);
                    } else {
                        __stmt.bindString(25, tmpTeam1.getTeamColor());
                    }
                    if (tmpTeam1.getSportSlug() == null) {
                        __stmt.bindNull(26);
                    } else {
                        __stmt.bindString(26, tmpTeam1.getSportSlug());
                    }
                } else {
                    // With no team1, all eight of its slots are NULL, which is exactly the state
                    // the readers treat as a missing team1.
                    __stmt.bindNull(19);
                    __stmt.bindNull(20);
                    __stmt.bindNull(21);
                    __stmt.bindNull(22);
                    __stmt.bindNull(23);
                    __stmt.bindNull(24);
                    __stmt.bindNull(25);
                    __stmt.bindNull(26);
                }
                // Same layout as team1 shifted by eight: slots 27 to 34 hold team2's id, name,
                // nameAttr, flag photo, flag photo URL, jersey photo, team colour and sport slug.
                final Team tmpTeam2 = value.getTeam2();
                if (tmpTeam2 != null) {
                    // Bound without a null check, like team1's id in slot 19.
                    __stmt.bindLong(27, tmpTeam2.getId());
                    if (tmpTeam2.getName() == null) {
                        __stmt.bindNull(28);
                    } else {
                        __stmt.bindString(28, tmpTeam2.getName());
                    }
                    if (tmpTeam2.getNameAttr() == null) {
                        __stmt.bindNull(29);
                    } else {
                        __stmt.bindString(29, tmpTeam2.getNameAttr());
                    }
                    if (tmpTeam2.getFlagPhoto() == null) {
                        __stmt.bindNull(30);
                    } else {
                        __stmt.bindString(30, tmpTeam2.getFlagPhoto());
                    }
                    if (tmpTeam2.getFlagPhotoUrl() == null) {
                        __stmt.bindNull(31);
                    } else {
                        __stmt.bindString(31, tmpTeam2.getFlagPhotoUrl());
                    }
                    if (tmpTeam2.getJerseyPhoto() == null) {
                        __stmt.bindNull(32);
                    } else {
                        __stmt.bindString(32, tmpTeam2.getJerseyPhoto());
                    }
                    if (tmpTeam2.getTeamColor() == null) {
                        __stmt.bindNull(33);
                    } else {
                        __stmt.bindString(33, tmpTeam2.getTeamColor());
                    }
                    if (tmpTeam2.getSportSlug() == null) {
                        __stmt.bindNull(34);
                    } else {
                        __stmt.bindString(34, tmpTeam2.getSportSlug());
                    }
                } else {
                    // All eight team2 slots being NULL is what makes the readers rebuild team2 as
                    // null.
                    __stmt.bindNull(27);
                    __stmt.bindNull(28);
                    __stmt.bindNull(29);
                    __stmt.bindNull(30);
                    __stmt.bindNull(31);
                    __stmt.bindNull(32);
                    __stmt.bindNull(33);
                    __stmt.bindNull(34);
                }
            }
        };
        // DELETE without a WHERE clause removes every row in the table. The statement takes no
        // arguments, so one compiled copy can be shared across calls.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE from `matches`";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces one Match inside its own transaction and returns the row id that SQLite
     * reports for the insert. The transaction commits only if setTransactionSuccessful is reached,
     * so an exception from binding or executing rolls the write back and reaches the caller.
     */
    @Override
    public long insertMatch(Match match) {
        // Room's check against calling this blocking method while a suspending transaction is in
        // progress. It runs before anything is opened, so a failure here leaves no transaction
        // behind.
        __db.assertNotSuspendingTransaction();
        // When the caller already holds a transaction, this one nests inside it, and the outer
        // transaction decides whether the row is finally committed.
        __db.beginTransaction();
        try {
            // The id comes from the insert statement itself. When a clashing row is replaced,
            // SQLite reports the id of the newly written row.
            final long _result = __insertionAdapterOfMatch.insertAndReturnId(match);
            // Marks the transaction for commit. It must come after the insert and before
            // endTransaction, otherwise endTransaction rolls the insert back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on success and on exception alike, and commits or rolls back depending on
            // whether setTransactionSuccessful was reached.
            __db.endTransaction();
        }
    }

    /**
     * Inserts or replaces all the matches in one transaction and returns their row ids in list
     * order. Example: with three matches where the second insert throws, setTransactionSuccessful
     * is never called, endTransaction rolls back the first, and no row from the list is kept. An
     * empty list writes nothing and returns an array of length zero.
     */
    @Override
    public long[] insertMatches(List<Match> matches) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter reuses its one compiled statement for every element and rebinds all 34
            // slots for each Match.
            final long[] _result = __insertionAdapterOfMatch.insertAndReturnIdsArray(matches);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes every stored match in one transaction. The count of deleted rows that
     * executeUpdateDelete returns is discarded.
     */
    @Override
    public void deleteAllMatches() {
        // Checked before the statement is acquired, so a failed check leaves nothing to release.
        __db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction opens and handed back only after it
        // ends. While it is held, another caller acquiring it gets a separate statement rather
        // than this one.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped, so endTransaction rolls back
            // and no row is removed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released in finally so the shared statement becomes available again even when the
            // delete throws.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * Loads the match whose id equals the argument, or null when no row has that id. Only the
     * first cursor row is used, and all 34 columns are mapped back into a Match with its Series
     * and two Teams.
     */
    @Override
    public Match getMatch(int id) {
        // `MATCHES` here and `matches` in the insert name the same table, because SQLite compares
        // table names without regard to case.
        final String _sql = "SELECT * from `MATCHES` where id == ?";
        // Takes a pooled query object sized for one argument. It goes back to the pool through
        // release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The int id is widened to long for binding. Placeholder 1 is the only argument.
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        // Runs the query without copying the cursor and with no cancellation signal. The cursor
        // stays open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before reading, so the mapping does not
            // depend on the order in which SELECT * returns columns. A missing column throws here
            // instead of producing wrong values.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMatchNo = CursorUtil.getColumnIndexOrThrow(_cursor, "matchNo");
            final int _cursorIndexOfEventStartTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartTimeInMillis");
            final int _cursorIndexOfMatchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "matchStatus");
            final int _cursorIndexOfContestsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contestsCount");
            final int _cursorIndexOfFansPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "fansPlaying");
            final int _cursorIndexOfMatchStage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchStage");
            final int _cursorIndexOfTotalPrizes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrizes");
            final int _cursorIndexOfSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "sportSlug");
            // The series and team columns carry prefixes so that their name, id, contestsCount,
            // fansPlaying, totalPrizes and sportSlug do not collide with the match's own columns.
            // The numbered index variables keep the lookalikes apart.
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
            final int _cursorIndexOfContestsCount2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_contestsCount");
            final int _cursorIndexOfMatchesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "series_matchesCount");
            final int _cursorIndexOfFansPlaying2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_fansPlaying");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "series_image");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "series_slug");
            final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfTotalPrizes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_totalPrizes");
            final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "series_teams");
            final int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_id");
            final int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_name");
            final int _cursorIndexOfNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_nameAttr");
            final int _cursorIndexOfFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_flagPhoto");
            final int _cursorIndexOfFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_flagPhotoUrl");
            final int _cursorIndexOfJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_jerseyPhoto");
            final int _cursorIndexOfTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_teamColor");
            final int _cursorIndexOfSportSlug2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_sportSlug");
            final int _cursorIndexOfId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_id");
            final int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_name");
            final int _cursorIndexOfNameAttr2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_nameAttr");
            final int _cursorIndexOfFlagPhoto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_flagPhoto");
            final int _cursorIndexOfFlagPhotoUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_flagPhotoUrl");
            final int _cursorIndexOfJerseyPhoto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_jerseyPhoto");
            final int _cursorIndexOfTeamColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_teamColor");
            final int _cursorIndexOfSportSlug3 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_sportSlug");
            final Match _result;
            // moveToFirst is false for an empty result, and that is the path that yields null.
            if(_cursor.moveToFirst()) {
                _result = new Match();
                // Numeric columns are checked with isNull first because getInt returns 0 for NULL,
                // which would make an absent value look the same as a stored 0.
                _result.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
                _result.setMatchNo(_cursor.isNull(_cursorIndexOfMatchNo) ? null : _cursor.getInt(_cursorIndexOfMatchNo));
                _result.setEventStartTimeInMillis(_cursor.isNull(_cursorIndexOfEventStartTimeInMillis) ? null : _cursor.getLong(_cursorIndexOfEventStartTimeInMillis));
                // Strings need no isNull check, because getString returns null for a NULL column
                // and the setter receives that null.
                _result.setMatchStatus(_cursor.getString(_cursorIndexOfMatchStatus));
                _result.setContestsCount(_cursor.isNull(_cursorIndexOfContestsCount) ? null : _cursor.getInt(_cursorIndexOfContestsCount));
                _result.setFansPlaying(_cursor.isNull(_cursorIndexOfFansPlaying) ? null : _cursor.getInt(_cursorIndexOfFansPlaying));
                _result.setMatchStage(_cursor.getString(_cursorIndexOfMatchStage));
                _result.setTotalPrizes(_cursor.isNull(_cursorIndexOfTotalPrizes) ? null : _cursor.getInt(_cursorIndexOfTotalPrizes));
                _result.setSportSlug(_cursor.getString(_cursorIndexOfSportSlug));
                final Series _tmpSeries;
                // An embedded object is read as null only when all of its columns are null.
                final boolean _tmp_1 = _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfContestsCount2) && _cursor.isNull(_cursorIndexOfMatchesCount) && _cursor.isNull(_cursorIndexOfFansPlaying2) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfTotalPrizes2) && _cursor.isNull(_cursorIndexOfTeams);
                // Example: a match written with a null Series has NULL in all nine series columns,
                // so _tmp_1 is true and the match gets a null Series. A single non-NULL column,
                // even only series_teams, produces a Series whose other fields are null.
                if(_tmp_1) {
                    _tmpSeries = null;
                }else  {
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final Integer _tmpContestsCount;
                    if (_cursor.isNull(_cursorIndexOfContestsCount2)) {
                        _tmpContestsCount = null;
                    } else {
                        _tmpContestsCount = _cursor.getInt(_cursorIndexOfContestsCount2);
                    }
                    final Integer _tmpMatchesCount;
                    if (_cursor.isNull(_cursorIndexOfMatchesCount)) {
                        _tmpMatchesCount = null;
                    } else {
                        _tmpMatchesCount = _cursor.getInt(_cursorIndexOfMatchesCount);
                    }
                    final Integer _tmpFansPlaying;
                    if (_cursor.isNull(_cursorIndexOfFansPlaying2)) {
                        _tmpFansPlaying = null;
                    } else {
                        _tmpFansPlaying = _cursor.getInt(_cursorIndexOfFansPlaying2);
                    }
                    final String _tmpImage;
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                    final String _tmpSlug;
                    _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    final Integer _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId2)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getInt(_cursorIndexOfId2);
                    }
                    final Integer _tmpTotalPrizes;
                    if (_cursor.isNull(_cursorIndexOfTotalPrizes2)) {
                        _tmpTotalPrizes = null;
                    } else {
                        _tmpTotalPrizes = _cursor.getInt(_cursorIndexOfTotalPrizes2);
                    }
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfTeams);
                    final List<Team> _tmpTeams;
                    // Rebuilds the team list from the stored text. A NULL series_teams column
                    // passes null into fromJson, and the Series gets whatever the converter
                    // returns for it.
                    _tmpTeams = teamConverter.fromJson(_tmp_3);
                    // The argument order follows the Series constructor: name, contests count,
                    // matches count, fans playing, image, slug, id, total prizes, teams.
                    _tmpSeries = new Series(_tmpName,_tmpContestsCount,_tmpMatchesCount,_tmpFansPlaying,_tmpImage,_tmpSlug,_tmpId,_tmpTotalPrizes,_tmpTeams);
                }
                _result.setSeries(_tmpSeries);
                final Team _tmpTeam1;
                // The same all-NULL rule applies to team1 across its eight columns.
                final boolean _tmp_4 = _cursor.isNull(_cursorIndexOfId3) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfNameAttr) && _cursor.isNull(_cursorIndexOfFlagPhoto) && _cursor.isNull(_cursorIndexOfFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfJerseyPhoto) && _cursor.isNull(_cursorIndexOfTeamColor) && _cursor.isNull(_cursorIndexOfSportSlug2);
                if(_tmp_4) {
                    _tmpTeam1 = null;
                }else  {
                    final int _tmpId_1;
                    // The id is read as a plain int with no isNull check. A team1 that has other
                    // columns set but a NULL id therefore comes back with id 0.
                    _tmpId_1 = _cursor.getInt(_cursorIndexOfId3);
                    final String _tmpName_1;
                    _tmpName_1 = _cursor.getString(_cursorIndexOfName2);
                    final String _tmpNameAttr;
                    _tmpNameAttr = _cursor.getString(_cursorIndexOfNameAttr);
                    final String _tmpFlagPhoto;
                    _tmpFlagPhoto = _cursor.getString(_cursorIndexOfFlagPhoto);
                    final String _tmpFlagPhotoUrl;
                    _tmpFlagPhotoUrl = _cursor.getString(_cursorIndexOfFlagPhotoUrl);
                    final String _tmpJerseyPhoto;
                    _tmpJerseyPhoto = _cursor.getString(_cursorIndexOfJerseyPhoto);
                    final String _tmpTeamColor;
                    _tmpTeamColor = _cursor.getString(_cursorIndexOfTeamColor);
                    final String _tmpSportSlug;
                    _tmpSportSlug = _cursor.getString(_cursorIndexOfSportSlug2);
                    _tmpTeam1 = new Team(_tmpId_1,_tmpName_1,_tmpNameAttr,_tmpFlagPhoto,_tmpFlagPhotoUrl,_tmpJerseyPhoto,_tmpTeamColor,_tmpSportSlug);
                }
                _result.setTeam1(_tmpTeam1);
                final Team _tmpTeam2;
                // team2 follows the team1 rule over the columns team2_id to team2_sportSlug.
                final boolean _tmp_5 = _cursor.isNull(_cursorIndexOfId4) && _cursor.isNull(_cursorIndexOfName3) && _cursor.isNull(_cursorIndexOfNameAttr2) && _cursor.isNull(_cursorIndexOfFlagPhoto2) && _cursor.isNull(_cursorIndexOfFlagPhotoUrl2) && _cursor.isNull(_cursorIndexOfJerseyPhoto2) && _cursor.isNull(_cursorIndexOfTeamColor2) && _cursor.isNull(_cursorIndexOfSportSlug3);
                if(_tmp_5) {
                    _tmpTeam2 = null;
                }else  {
                    final int _tmpId_2;
                    // As with team1, a NULL team2_id next to non-NULL columns reads as 0.
                    _tmpId_2 = _cursor.getInt(_cursorIndexOfId4);
                    final String _tmpName_2;
                    _tmpName_2 = _cursor.getString(_cursorIndexOfName3);
                    final String _tmpNameAttr_1;
                    _tmpNameAttr_1 = _cursor.getString(_cursorIndexOfNameAttr2);
                    final String _tmpFlagPhoto_1;
                    _tmpFlagPhoto_1 = _cursor.getString(_cursorIndexOfFlagPhoto2);
                    final String _tmpFlagPhotoUrl_1;
                    _tmpFlagPhotoUrl_1 = _cursor.getString(_cursorIndexOfFlagPhotoUrl2);
                    final String _tmpJerseyPhoto_1;
                    _tmpJerseyPhoto_1 = _cursor.getString(_cursorIndexOfJerseyPhoto2);
                    final String _tmpTeamColor_1;
                    _tmpTeamColor_1 = _cursor.getString(_cursorIndexOfTeamColor2);
                    final String _tmpSportSlug_1;
                    _tmpSportSlug_1 = _cursor.getString(_cursorIndexOfSportSlug3);
                    _tmpTeam2 = new Team(_tmpId_2,_tmpName_2,_tmpNameAttr_1,_tmpFlagPhoto_1,_tmpFlagPhotoUrl_1,_tmpJerseyPhoto_1,_tmpTeamColor_1,_tmpSportSlug_1);
                }
                _result.setTeam2(_tmpTeam2);
            } else {
                // When no row matches, the method returns null rather than throwing.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released even when mapping throws, for
            // example from getColumnIndexOrThrow or from the converter.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every match whose start time is strictly later than the given instant, earliest
     * first. Example: with stored start times 900, 1000, 1200 and 1500 and an argument of 1000,
     * the list holds the 1200 and 1500 matches in that order. Rows with a NULL start time never
     * satisfy the comparison. When nothing matches, the result is an empty list, not null.
     */
    @Override
    public List<Match> getMatchesByTime(long currentTimeInMillis) {
        // Sorted ascending by start time. The query sets no order among matches with equal times.
        final String _sql = "SELECT * FROM `MATCHES` where eventStartTimeInMillis > ? order by eventStartTimeInMillis";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The time is compared in whatever unit it was stored in. The query does no conversion.
        _statement.bindLong(_argIndex, currentTimeInMillis);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMatchNo = CursorUtil.getColumnIndexOrThrow(_cursor, "matchNo");
            final int _cursorIndexOfEventStartTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartTimeInMillis");
            final int _cursorIndexOfMatchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "matchStatus");
            final int _cursorIndexOfContestsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contestsCount");
            final int _cursorIndexOfFansPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "fansPlaying");
            final int _cursorIndexOfMatchStage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchStage");
            final int _cursorIndexOfTotalPrizes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrizes");
            final int _cursorIndexOfSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "sportSlug");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
            final int _cursorIndexOfContestsCount2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_contestsCount");
            final int _cursorIndexOfMatchesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "series_matchesCount");
            final int _cursorIndexOfFansPlaying2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_fansPlaying");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "series_image");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "series_slug");
            final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfTotalPrizes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_totalPrizes");
            final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "series_teams");
            final int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_id");
            final int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_name");
            final int _cursorIndexOfNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_nameAttr");
            final int _cursorIndexOfFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_flagPhoto");
            final int _cursorIndexOfFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_flagPhotoUrl");
            final int _cursorIndexOfJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_jerseyPhoto");
            final int _cursorIndexOfTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_teamColor");
            final int _cursorIndexOfSportSlug2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_sportSlug");
            final int _cursorIndexOfId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_id");
            final int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_name");
            final int _cursorIndexOfNameAttr2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_nameAttr");
            final int _cursorIndexOfFlagPhoto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_flagPhoto");
            final int _cursorIndexOfFlagPhotoUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_flagPhotoUrl");
            final int _cursorIndexOfJerseyPhoto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_jerseyPhoto");
            final int _cursorIndexOfTeamColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_teamColor");
            final int _cursorIndexOfSportSlug3 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_sportSlug");
            // getCount only sets the list's initial capacity. Entries are added in the loop, one
            // per row.
            final List<Match> _result = new ArrayList<Match>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last.
            while(_cursor.moveToNext()) {
                final Match _item;
                _item = new Match();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
                _item.setMatchNo(_cursor.isNull(_cursorIndexOfMatchNo) ? null : _cursor.getInt(_cursorIndexOfMatchNo));
                _item.setEventStartTimeInMillis(_cursor.isNull(_cursorIndexOfEventStartTimeInMillis) ? null : _cursor.getLong(_cursorIndexOfEventStartTimeInMillis));
                _item.setMatchStatus(_cursor.getString(_cursorIndexOfMatchStatus));
                _item.setContestsCount(_cursor.isNull(_cursorIndexOfContestsCount) ? null : _cursor.getInt(_cursorIndexOfContestsCount));
                _item.setFansPlaying(_cursor.isNull(_cursorIndexOfFansPlaying) ? null : _cursor.getInt(_cursorIndexOfFansPlaying));
                _item.setMatchStage(_cursor.getString(_cursorIndexOfMatchStage));
                _item.setTotalPrizes(_cursor.isNull(_cursorIndexOfTotalPrizes) ? null : _cursor.getInt(_cursorIndexOfTotalPrizes));
                _item.setSportSlug(_cursor.getString(_cursorIndexOfSportSlug));
                final Series _tmpSeries;
                // Same per-row rule as in getMatch: a Series exists only if at least one of its
                // nine columns is non-NULL.
                final boolean _tmp_1 = _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfContestsCount2) && _cursor.isNull(_cursorIndexOfMatchesCount) && _cursor.isNull(_cursorIndexOfFansPlaying2) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfTotalPrizes2) && _cursor.isNull(_cursorIndexOfTeams);
                if(_tmp_1) {
                    _tmpSeries = null;
                }else  {
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final Integer _tmpContestsCount;
                    if (_cursor.isNull(_cursorIndexOfContestsCount2)) {
                        _tmpContestsCount = null;
                    } else {
                        _tmpContestsCount = _cursor.getInt(_cursorIndexOfContestsCount2);
                    }
                    final Integer _tmpMatchesCount;
                    if (_cursor.isNull(_cursorIndexOfMatchesCount)) {
                        _tmpMatchesCount = null;
                    } else {
                        _tmpMatchesCount = _cursor.getInt(_cursorIndexOfMatchesCount);
                    }
                    final Integer _tmpFansPlaying;
                    if (_cursor.isNull(_cursorIndexOfFansPlaying2)) {
                        _tmpFansPlaying = null;
                    } else {
                        _tmpFansPlaying = _cursor.getInt(_cursorIndexOfFansPlaying2);
                    }
                    final String _tmpImage;
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                    final String _tmpSlug;
                    _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    final Integer _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId2)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getInt(_cursorIndexOfId2);
                    }
                    final Integer _tmpTotalPrizes;
                    if (_cursor.isNull(_cursorIndexOfTotalPrizes2)) {
                        _tmpTotalPrizes = null;
                    } else {
                        _tmpTotalPrizes = _cursor.getInt(_cursorIndexOfTotalPrizes2);
                    }
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfTeams);
                    final List<Team> _tmpTeams;
                    // The team list is rebuilt from this row's series_teams text, using the same
                    // converter instance as the write path.
                    _tmpTeams = teamConverter.fromJson(_tmp_3);
                    _tmpSeries = new Series(_tmpName,_tmpContestsCount,_tmpMatchesCount,_tmpFansPlaying,_tmpImage,_tmpSlug,_tmpId,_tmpTotalPrizes,_tmpTeams);
                }
                _item.setSeries(_tmpSeries);
                final Team _tmpTeam1;
                // team1 is null only when all eight team1 columns are NULL.
                final boolean _tmp_4 = _cursor.isNull(_cursorIndexOfId3) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfNameAttr) && _cursor.isNull(_cursorIndexOfFlagPhoto) && _cursor.isNull(_cursorIndexOfFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfJerseyPhoto) && _cursor.isNull(_cursorIndexOfTeamColor) && _cursor.isNull(_cursorIndexOfSportSlug2);
                if(_tmp_4) {
                    _tmpTeam1 = null;
                }else  {
                    final int _tmpId_1;
                    // A NULL team1_id here reads as 0, as it does in getMatch.
                    _tmpId_1 = _cursor.getInt(_cursorIndexOfId3);
                    final String _tmpName_1;
                    _tmpName_1 = _cursor.getString(_cursorIndexOfName2);
                    final String _tmpNameAttr;
                    _tmpNameAttr = _cursor.getString(_cursorIndexOfNameAttr);
                    final String _tmpFlagPhoto;
                    _tmpFlagPhoto = _cursor.getString(_cursorIndexOfFlagPhoto);
                    final String _tmpFlagPhotoUrl;
                    _tmpFlagPhotoUrl = _cursor.getString(_cursorIndexOfFlagPhotoUrl);
                    final String _tmpJerseyPhoto;
                    _tmpJerseyPhoto = _cursor.getString(_cursorIndexOfJerseyPhoto);
                    final String _tmpTeamColor;
                    _tmpTeamColor = _cursor.getString(_cursorIndexOfTeamColor);
                    final String _tmpSportSlug;
                    _tmpSportSlug = _cursor.getString(_cursorIndexOfSportSlug2);
                    _tmpTeam1 = new Team(_tmpId_1,_tmpName_1,_tmpNameAttr,_tmpFlagPhoto,_tmpFlagPhotoUrl,_tmpJerseyPhoto,_tmpTeamColor,_tmpSportSlug);
                }
                _item.setTeam1(_tmpTeam1);
                final Team _tmpTeam2;
                // team2 uses the same all-NULL test over its own eight columns.
                final boolean _tmp_5 = _cursor.isNull(_cursorIndexOfId4) && _cursor.isNull(_cursorIndexOfName3) && _cursor.isNull(_cursorIndexOfNameAttr2) && _cursor.isNull(_cursorIndexOfFlagPhoto2) && _cursor.isNull(_cursorIndexOfFlagPhotoUrl2) && _cursor.isNull(_cursorIndexOfJerseyPhoto2) && _cursor.isNull(_cursorIndexOfTeamColor2) && _cursor.isNull(_cursorIndexOfSportSlug3);
                if(_tmp_5) {
                    _tmpTeam2 = null;
                }else  {
                    final int _tmpId_2;
                    _tmpId_2 = _cursor.getInt(_cursorIndexOfId4);
                    final String _tmpName_2;
                    _tmpName_2 = _cursor.getString(_cursorIndexOfName3);
                    final String _tmpNameAttr_1;
                    _tmpNameAttr_1 = _cursor.getString(_cursorIndexOfNameAttr2);
                    final String _tmpFlagPhoto_1;
                    _tmpFlagPhoto_1 = _cursor.getString(_cursorIndexOfFlagPhoto2);
                    final String _tmpFlagPhotoUrl_1;
                    _tmpFlagPhotoUrl_1 = _cursor.getString(_cursorIndexOfFlagPhotoUrl2);
                    final String _tmpJerseyPhoto_1;
                    _tmpJerseyPhoto_1 = _cursor.getString(_cursorIndexOfJerseyPhoto2);
                    final String _tmpTeamColor_1;
                    _tmpTeamColor_1 = _cursor.getString(_cursorIndexOfTeamColor2);
                    final String _tmpSportSlug_1;
                    _tmpSportSlug_1 = _cursor.getString(_cursorIndexOfSportSlug3);
                    _tmpTeam2 = new Team(_tmpId_2,_tmpName_2,_tmpNameAttr_1,_tmpFlagPhoto_1,_tmpFlagPhotoUrl_1,_tmpJerseyPhoto_1,_tmpTeamColor_1,_tmpSportSlug_1);
                }
                _item.setTeam2(_tmpTeam2);
                // Each Match is appended in cursor order, which is the ORDER BY order.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the query returned to the pool on both the normal and the
            // exceptional path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same as getMatchesByTime, narrowed to rows whose sportSlug equals the given slug exactly,
     * with identical mapping for each row. Example: a row with the same slug but a start time
     * equal to the argument is excluded, because the time test is strict.
     */
    @Override
    public List<Match> getMatches(String sportSlug, long currentTimeInMillis) {
        // Arguments bind in placeholder order: 1 is the time and 2 is the slug.
        final String _sql = "SELECT * FROM `MATCHES` where eventStartTimeInMillis > ? and sportSlug == ? order by eventStartTimeInMillis";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, currentTimeInMillis);
        _argIndex = 2;
        // A null slug is bound as NULL. In SQL, sportSlug == NULL is never true, so the call then
        // returns an empty list rather than the matches that have no slug.
        if (sportSlug == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sportSlug);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMatchNo = CursorUtil.getColumnIndexOrThrow(_cursor, "matchNo");
            final int _cursorIndexOfEventStartTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "eventStartTimeInMillis");
            final int _cursorIndexOfMatchStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "matchStatus");
            final int _cursorIndexOfContestsCount = CursorUtil.getColumnIndexOrThrow(_cursor, "contestsCount");
            final int _cursorIndexOfFansPlaying = CursorUtil.getColumnIndexOrThrow(_cursor, "fansPlaying");
            final int _cursorIndexOfMatchStage = CursorUtil.getColumnIndexOrThrow(_cursor, "matchStage");
            final int _cursorIndexOfTotalPrizes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalPrizes");
            final int _cursorIndexOfSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "sportSlug");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "series_name");
            final int _cursorIndexOfContestsCount2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_contestsCount");
            final int _cursorIndexOfMatchesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "series_matchesCount");
            final int _cursorIndexOfFansPlaying2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_fansPlaying");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "series_image");
            final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "series_slug");
            final int _cursorIndexOfId2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_id");
            final int _cursorIndexOfTotalPrizes2 = CursorUtil.getColumnIndexOrThrow(_cursor, "series_totalPrizes");
            final int _cursorIndexOfTeams = CursorUtil.getColumnIndexOrThrow(_cursor, "series_teams");
            final int _cursorIndexOfId3 = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_id");
            final int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_name");
            final int _cursorIndexOfNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_nameAttr");
            final int _cursorIndexOfFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_flagPhoto");
            final int _cursorIndexOfFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_flagPhotoUrl");
            final int _cursorIndexOfJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_jerseyPhoto");
            final int _cursorIndexOfTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_teamColor");
            final int _cursorIndexOfSportSlug2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team1_sportSlug");
            final int _cursorIndexOfId4 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_id");
            final int _cursorIndexOfName3 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_name");
            final int _cursorIndexOfNameAttr2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_nameAttr");
            final int _cursorIndexOfFlagPhoto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_flagPhoto");
            final int _cursorIndexOfFlagPhotoUrl2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_flagPhotoUrl");
            final int _cursorIndexOfJerseyPhoto2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_jerseyPhoto");
            final int _cursorIndexOfTeamColor2 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_teamColor");
            final int _cursorIndexOfSportSlug3 = CursorUtil.getColumnIndexOrThrow(_cursor, "team2_sportSlug");
            // Capacity only; the list grows by one entry for each row the loop reads.
            final List<Match> _result = new ArrayList<Match>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Match _item;
                _item = new Match();
                _item.setId(_cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId));
                _item.setMatchNo(_cursor.isNull(_cursorIndexOfMatchNo) ? null : _cursor.getInt(_cursorIndexOfMatchNo));
                _item.setEventStartTimeInMillis(_cursor.isNull(_cursorIndexOfEventStartTimeInMillis) ? null : _cursor.getLong(_cursorIndexOfEventStartTimeInMillis));
                _item.setMatchStatus(_cursor.getString(_cursorIndexOfMatchStatus));
                _item.setContestsCount(_cursor.isNull(_cursorIndexOfContestsCount) ? null : _cursor.getInt(_cursorIndexOfContestsCount));
                _item.setFansPlaying(_cursor.isNull(_cursorIndexOfFansPlaying) ? null : _cursor.getInt(_cursorIndexOfFansPlaying));
                _item.setMatchStage(_cursor.getString(_cursorIndexOfMatchStage));
                _item.setTotalPrizes(_cursor.isNull(_cursorIndexOfTotalPrizes) ? null : _cursor.getInt(_cursorIndexOfTotalPrizes));
                _item.setSportSlug(_cursor.getString(_cursorIndexOfSportSlug));
                final Series _tmpSeries;
                // Whether a Series exists is decided by the all-NULL test over the nine series
                // columns.
                final boolean _tmp_1 = _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfContestsCount2) && _cursor.isNull(_cursorIndexOfMatchesCount) && _cursor.isNull(_cursorIndexOfFansPlaying2) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfSlug) && _cursor.isNull(_cursorIndexOfId2) && _cursor.isNull(_cursorIndexOfTotalPrizes2) && _cursor.isNull(_cursorIndexOfTeams);
                if(_tmp_1) {
                    _tmpSeries = null;
                }else  {
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final Integer _tmpContestsCount;
                    if (_cursor.isNull(_cursorIndexOfContestsCount2)) {
                        _tmpContestsCount = null;
                    } else {
                        _tmpContestsCount = _cursor.getInt(_cursorIndexOfContestsCount2);
                    }
                    final Integer _tmpMatchesCount;
                    if (_cursor.isNull(_cursorIndexOfMatchesCount)) {
                        _tmpMatchesCount = null;
                    } else {
                        _tmpMatchesCount = _cursor.getInt(_cursorIndexOfMatchesCount);
                    }
                    final Integer _tmpFansPlaying;
                    if (_cursor.isNull(_cursorIndexOfFansPlaying2)) {
                        _tmpFansPlaying = null;
                    } else {
                        _tmpFansPlaying = _cursor.getInt(_cursorIndexOfFansPlaying2);
                    }
                    final String _tmpImage;
                    _tmpImage = _cursor.getString(_cursorIndexOfImage);
                    final String _tmpSlug;
                    _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
                    final Integer _tmpId;
                    if (_cursor.isNull(_cursorIndexOfId2)) {
                        _tmpId = null;
                    } else {
                        _tmpId = _cursor.getInt(_cursorIndexOfId2);
                    }
                    final Integer _tmpTotalPrizes;
                    if (_cursor.isNull(_cursorIndexOfTotalPrizes2)) {
                        _tmpTotalPrizes = null;
                    } else {
                        _tmpTotalPrizes = _cursor.getInt(_cursorIndexOfTotalPrizes2);
                    }
                    final String _tmp_3;
                    _tmp_3 = _cursor.getString(_cursorIndexOfTeams);
                    final List<Team> _tmpTeams;
                    // TeamConverter turns this row's series_teams text back into the list that the
                    // insert adapter stored.
                    _tmpTeams = teamConverter.fromJson(_tmp_3);
                    _tmpSeries = new Series(_tmpName,_tmpContestsCount,_tmpMatchesCount,_tmpFansPlaying,_tmpImage,_tmpSlug,_tmpId,_tmpTotalPrizes,_tmpTeams);
                }
                _item.setSeries(_tmpSeries);
                final Team _tmpTeam1;
                // team1 is null only when every one of its eight columns is NULL.
                final boolean _tmp_4 = _cursor.isNull(_cursorIndexOfId3) && _cursor.isNull(_cursorIndexOfName2) && _cursor.isNull(_cursorIndexOfNameAttr) && _cursor.isNull(_cursorIndexOfFlagPhoto) && _cursor.isNull(_cursorIndexOfFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfJerseyPhoto) && _cursor.isNull(_cursorIndexOfTeamColor) && _cursor.isNull(_cursorIndexOfSportSlug2);
                if(_tmp_4) {
                    _tmpTeam1 = null;
                }else  {
                    final int _tmpId_1;
                    // A NULL team1_id reads as 0 here as well.
                    _tmpId_1 = _cursor.getInt(_cursorIndexOfId3);
                    final String _tmpName_1;
                    _tmpName_1 = _cursor.getString(_cursorIndexOfName2);
                    final String _tmpNameAttr;
                    _tmpNameAttr = _cursor.getString(_cursorIndexOfNameAttr);
                    final String _tmpFlagPhoto;
                    _tmpFlagPhoto = _cursor.getString(_cursorIndexOfFlagPhoto);
                    final String _tmpFlagPhotoUrl;
                    _tmpFlagPhotoUrl = _cursor.getString(_cursorIndexOfFlagPhotoUrl);
                    final String _tmpJerseyPhoto;
                    _tmpJerseyPhoto = _cursor.getString(_cursorIndexOfJerseyPhoto);
                    final String _tmpTeamColor;
                    _tmpTeamColor = _cursor.getString(_cursorIndexOfTeamColor);
                    final String _tmpSportSlug;
                    _tmpSportSlug = _cursor.getString(_cursorIndexOfSportSlug2);
                    _tmpTeam1 = new Team(_tmpId_1,_tmpName_1,_tmpNameAttr,_tmpFlagPhoto,_tmpFlagPhotoUrl,_tmpJerseyPhoto,_tmpTeamColor,_tmpSportSlug);
                }
                _item.setTeam1(_tmpTeam1);
                final Team _tmpTeam2;
                // The team2 columns get the same all-NULL test, independently of team1.
                final boolean _tmp_5 = _cursor.isNull(_cursorIndexOfId4) && _cursor.isNull(_cursorIndexOfName3) && _cursor.isNull(_cursorIndexOfNameAttr2) && _cursor.isNull(_cursorIndexOfFlagPhoto2) && _cursor.isNull(_cursorIndexOfFlagPhotoUrl2) && _cursor.isNull(_cursorIndexOfJerseyPhoto2) && _cursor.isNull(_cursorIndexOfTeamColor2) && _cursor.isNull(_cursorIndexOfSportSlug3);
                if(_tmp_5) {
                    _tmpTeam2 = null;
                }else  {
                    final int _tmpId_2;
                    // A NULL team2_id reads as 0 whenever any other team2 column is set.
                    _tmpId_2 = _cursor.getInt(_cursorIndexOfId4);
                    final String _tmpName_2;
                    _tmpName_2 = _cursor.getString(_cursorIndexOfName3);
                    final String _tmpNameAttr_1;
                    _tmpNameAttr_1 = _cursor.getString(_cursorIndexOfNameAttr2);
                    final String _tmpFlagPhoto_1;
                    _tmpFlagPhoto_1 = _cursor.getString(_cursorIndexOfFlagPhoto2);
                    final String _tmpFlagPhotoUrl_1;
                    _tmpFlagPhotoUrl_1 = _cursor.getString(_cursorIndexOfFlagPhotoUrl2);
                    final String _tmpJerseyPhoto_1;
                    _tmpJerseyPhoto_1 = _cursor.getString(_cursorIndexOfJerseyPhoto2);
                    final String _tmpTeamColor_1;
                    _tmpTeamColor_1 = _cursor.getString(_cursorIndexOfTeamColor2);
                    final String _tmpSportSlug_1;
                    _tmpSportSlug_1 = _cursor.getString(_cursorIndexOfSportSlug3);
                    _tmpTeam2 = new Team(_tmpId_2,_tmpName_2,_tmpNameAttr_1,_tmpFlagPhoto_1,_tmpFlagPhotoUrl_1,_tmpJerseyPhoto_1,_tmpTeamColor_1,_tmpSportSlug_1);
                }
                _item.setTeam2(_tmpTeam2);
                // Appended in the start-time order set by ORDER BY.
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released whether the loop finished or
            // threw.
            _cursor.close();
            _statement.release();
        }
    }
}
