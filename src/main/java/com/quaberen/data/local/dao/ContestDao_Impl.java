/*
 * Stores and loads member comparison rows in the SQLite table teams_compare through Room. One
 * insertion adapter flattens a CompareMemberData into 69 bound columns: its header, its captain
 * and vice-captain CompareTeamData, and their four nested Team objects. The two player lists are
 * turned into JSON text by the shared converter. Two read paths rebuild the same nested objects
 * column by column: a one-off list by contest and an observed single row by member. Any group
 * whose columns are all NULL comes back as an absent object. Inserts and deletes each run inside
 * their own transaction, and the delete statement is compiled once and reused.
 */
package com.quaberen.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.quaberen.data.local.converter.CompareTeamDataConverter;
import com.quaberen.models.Team;
import com.quaberen.models.compare.CompareMemberData;
import com.quaberen.models.compare.CompareTeamData;
import com.quaberen.models.compare.CompareTeamHeaderData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CompareMemberDao over one RoomDatabase. Every method here reads or writes only the
 * teams_compare table. The column names in the insert SQL, the bind indices and the cursor column
 * lookups must stay in step with each other. Change one and the others must change too, or values
 * land in the wrong columns.
 */
public final class ContestDao_Impl implements CompareMemberDao {
  /**
   * Database handle passed in by the constructor. It is used for transactions, raw queries and the
   * invalidation tracker that drives the observed query.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE statement and the code that binds all 69 parameters from
   * one CompareMemberData. It is built once in the constructor and reused by every call to
   * insertCompareMember.
   */
  private final EntityInsertionAdapter<CompareMemberData> __insertionAdapterOfCompareMemberData;

  /**
   * A single converter instance shared by the write path (toJson) and both read paths (fromJson).
   * The two player-list columns therefore round-trip through the same conversion code.
   */
  private final CompareTeamDataConverter __compareTeamDataConverter = new CompareTeamDataConverter();

  /**
   * A reusable compiled DELETE keyed on memberId. Callers must acquire it before binding and
   * release it afterwards, so a later call can reuse the same compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCompareMembers;

  /**
   * Builds the insertion adapter and the shared delete statement against the given database. No
   * SQL runs here; the statements are only prepared on first use through the Room helpers.
   */
  public ContestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL text and the binding logic. Room compiles the SQL and
    // calls bind once for each entity it inserts.
    this.__insertionAdapterOfCompareMemberData = new EntityInsertionAdapter<CompareMemberData>(__db) {
      @Override
      public String createQuery() {
        // Lists 69 columns with 69 placeholders. Position n here matches bind index n below, for
        // example memberId is 1, diffPlayersDataList is 6 and the last vice-captain team column is
        // 69. OR REPLACE means a row that clashes with an existing one on a uniqueness constraint
        // of the table replaces it instead of failing.
        return "INSERT OR REPLACE INTO `teams_compare` (`memberId`,`contestId`,`memberName`,`captainsTitle`,`diffPlayersTitle`,`diffPlayersDataList`,`commonPlayersTitle`,`commonPlayersDataList`,`compareTeamHeaderData_currentTeamUserImage`,`compareTeamHeaderData_compareTeamUserImage`,`compareTeamHeaderData_currentTeamUserName`,`compareTeamHeaderData_compareTeamUserName`,`compareTeamHeaderData_currentTeamTeam`,`compareTeamHeaderData_compareTeamTeam`,`compareTeamHeaderData_currentTeamTotalScore`,`compareTeamHeaderData_compareTeamTotalScore`,`compareTeamHeaderData_headerLeadText`,`captainData_currentTeamCaptainText`,`captainData_compareTeamCaptainText`,`captainData_currentTeamPlayerImage`,`captainData_compareTeamPlayerImage`,`captainData_currentTeamPlayerName`,`captainData_compareTeamPlayerName`,`captainData_currentTeamPlayerStyle`,`captainData_compareTeamPlayerStyle`,`captainData_currentTeamScore`,`captainData_compareTeamScore`,`captainData_compareTeamData_currentTeamPlayerTeam_id`,`captainData_compareTeamData_currentTeamPlayerTeam_name`,`captainData_compareTeamData_currentTeamPlayerTeam_nameAttr`,`captainData_compareTeamData_currentTeamPlayerTeam_flagPhoto`,`captainData_compareTeamData_currentTeamPlayerTeam_flagPhotoUrl`,`captainData_compareTeamData_currentTeamPlayerTeam_jerseyPhoto`,`captainData_compareTeamData_currentTeamPlayerTeam_teamColor`,`captainData_compareTeamData_currentTeamPlayerTeam_sportSlug`,`captainData_compareTeamData_compareTeamPlayerTeam_id`,`captainData_compareTeamData_compareTeamPlayerTeam_name`,`captainData_compareTeamData_compareTeamPlayerTeam_nameAttr`,`captainData_compareTeamData_compareTeamPlayerTeam_flagPhoto`,`captainData_compareTeamData_compareTeamPlayerTeam_flagPhotoUrl`,`captainData_compareTeamData_compareTeamPlayerTeam_jerseyPhoto`,`captainData_compareTeamData_compareTeamPlayerTeam_teamColor`,`captainData_compareTeamData_compareTeamPlayerTeam_sportSlug`,`viceCaptainData_currentTeamCaptainText`,`viceCaptainData_compareTeamCaptainText`,`viceCaptainData_currentTeamPlayerImage`,`viceCaptainData_compareTeamPlayerImage`,`viceCaptainData_currentTeamPlayerName`,`viceCaptainData_compareTeamPlayerName`,`viceCaptainData_currentTeamPlayerStyle`,`viceCaptainData_compareTeamPlayerStyle`,`viceCaptainData_currentTeamScore`,`viceCaptainData_compareTeamScore`,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_id`,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_name`,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_nameAttr`,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_flagPhoto`,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_flagPhotoUrl`,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_jerseyPhoto`,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_teamColor`,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_sportSlug`,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_id`,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_name`,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_nameAttr`,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_flagPhoto`,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_flagPhotoUrl`,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_jerseyPhoto`,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_teamColor`,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_sportSlug`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompareMemberData value) {
        // memberId is a boxed Integer, so a null id is stored as SQL NULL rather than failing on
        // unboxing. Such a row can never be matched by the memberId lookups, because NULL = x is
        // never true in SQL.
        if (value.getMemberId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getMemberId());
        }
        // contestId follows the same null rule as memberId. A row stored with a NULL contestId is
        // never returned by getCompareMembers.
        if (value.getContestId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getContestId());
        }
        // Plain string columns (member name, captains title, different-players title) are bound as
        // text. They become NULL when the getter returns null.
        if (value.getMemberName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMemberName());
        }
        if (value.getCaptainsTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCaptainsTitle());
        }
        if (value.getDiffPlayersTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDiffPlayersTitle());
        }
        // The list of differing players has no column form of its own. It is serialised by the
        // converter into one string, and whatever that string is gets stored in column 6, or NULL
        // if the converter returns null.
        final String _tmp;
        _tmp = __compareTeamDataConverter.toJson(value.getDiffPlayersDataList());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        if (value.getCommonPlayersTitle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCommonPlayersTitle());
        }
        // The common-players list is serialised the same way into column 8. It is read back by
        // fromJson on both query paths.
        final String _tmp_1;
        _tmp_1 = __compareTeamDataConverter.toJson(value.getCommonPlayersDataList());
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        // The header is stored inline in columns 9 to 17 rather than in its own table. It is
        // fetched once so each of its nine getters is called on the same instance.
        final CompareTeamHeaderData _tmpCompareTeamHeaderData = value.getCompareTeamHeaderData();
        if (_tmpCompareTeamHeaderData != null) {
          // Each of the nine header fields is bound as text in a fixed order: user images, user
          // names, team labels, total scores, then the lead text.
          if (_tmpCompareTeamHeaderData.getCurrentTeamUserImage() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpCompareTeamHeaderData.getCurrentTeamUserImage());
          }
          if (_tmpCompareTeamHeaderData.getCompareTeamUserImage() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpCompareTeamHeaderData.getCompareTeamUserImage());
          }
          if (_tmpCompareTeamHeaderData.getCurrentTeamUserName() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpCompareTeamHeaderData.getCurrentTeamUserName());
          }
          if (_tmpCompareTeamHeaderData.getCompareTeamUserName() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpCompareTeamHeaderData.getCompareTeamUserName());
          }
          if (_tmpCompareTeamHeaderData.getCurrentTeamTeam() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpCompareTeamHeaderData.getCurrentTeamTeam());
          }
          if (_tmpCompareTeamHeaderData.getCompareTeamTeam() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpCompareTeamHeaderData.getCompareTeamTeam());
          }
          if (_tmpCompareTeamHeaderData.getCurrentTeamTotalScore() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpCompareTeamHeaderData.getCurrentTeamTotalScore());
          }
          if (_tmpCompareTeamHeaderData.getCompareTeamTotalScore() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpCompareTeamHeaderData.getCompareTeamTotalScore());
          }
          if (_tmpCompareTeamHeaderData.getHeaderLeadText() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpCompareTeamHeaderData.getHeaderLeadText());
          }
        } else {
          // With no header, all nine header columns are cleared to NULL. On read, an all-NULL
          // block of 9 to 17 is exactly what makes the header come back as null.
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
        }
        // The captain block spans 26 columns, 18 to 43. That is ten text fields (18 to 27), eight
        // for the current-team player's Team (28 to 35) and eight for the compare-team player's
        // Team (36 to 43).
        final CompareTeamData _tmpCaptainData = value.getCaptainData();
        if (_tmpCaptainData != null) {
          // Columns 18 to 27 carry the ten CompareTeamData strings in pairs: current then compare
          // for captain text, player image, player name, player style and score.
          if (_tmpCaptainData.getCurrentTeamCaptainText() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpCaptainData.getCurrentTeamCaptainText());
          }
          if (_tmpCaptainData.getCompareTeamCaptainText() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpCaptainData.getCompareTeamCaptainText());
          }
          if (_tmpCaptainData.getCurrentTeamPlayerImage() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpCaptainData.getCurrentTeamPlayerImage());
          }
          if (_tmpCaptainData.getCompareTeamPlayerImage() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpCaptainData.getCompareTeamPlayerImage());
          }
          if (_tmpCaptainData.getCurrentTeamPlayerName() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpCaptainData.getCurrentTeamPlayerName());
          }
          if (_tmpCaptainData.getCompareTeamPlayerName() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpCaptainData.getCompareTeamPlayerName());
          }
          if (_tmpCaptainData.getCurrentTeamPlayerStyle() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpCaptainData.getCurrentTeamPlayerStyle());
          }
          if (_tmpCaptainData.getCompareTeamPlayerStyle() == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpCaptainData.getCompareTeamPlayerStyle());
          }
          if (_tmpCaptainData.getCurrentTeamScore() == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpCaptainData.getCurrentTeamScore());
          }
          if (_tmpCaptainData.getCompareTeamScore() == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpCaptainData.getCompareTeamScore());
          }
          // The current-team player's Team is flattened into columns 28 to 35. Its id goes first,
          // then the seven strings.
          final Team _tmpCurrentTeamPlayerTeam = _tmpCaptainData.getCurrentTeamPlayerTeam();
          if (_tmpCurrentTeamPlayerTeam != null) {
            // The id is always bound as a number whenever the Team exists. A stored Team therefore
            // always has a non-NULL id column, which guarantees the reader rebuilds it even if all
            // seven of its strings are null.
            stmt.bindLong(28, _tmpCurrentTeamPlayerTeam.getId());
            if (_tmpCurrentTeamPlayerTeam.getName() == null) {
              stmt.bindNull(29);
            } else {
              stmt.bindString(29, _tmpCurrentTeamPlayerTeam.getName());
            }
            if (_tmpCurrentTeamPlayerTeam.getNameAttr() == null) {
              stmt.bindNull(30);
            } else {
              stmt.bindString(30, _tmpCurrentTeamPlayerTeam.getNameAttr());
            }
            if (_tmpCurrentTeamPlayerTeam.getFlagPhoto() == null) {
              stmt.bindNull(31);
            } else {
              stmt.bindString(31, _tmpCurrentTeamPlayerTeam.getFlagPhoto());
            }
            if (_tmpCurrentTeamPlayerTeam.getFlagPhotoUrl() == null) {
              stmt.bindNull(32);
            } else {
              stmt.bindString(32, _tmpCurrentTeamPlayerTeam.getFlagPhotoUrl());
            }
            if (_tmpCurrentTeamPlayerTeam.getJerseyPhoto() == null) {
              stmt.bindNull(33);
            } else {
              stmt.bindString(33, _tmpCurrentTeamPlayerTeam.getJerseyPhoto());
            }
            if (_tmpCurrentTeamPlayerTeam.getTeamColor() == null) {
              stmt.bindNull(34);
            } else {
              stmt.bindString(34, _tmpCurrentTeamPlayerTeam.getTeamColor());
            }
            if (_tmpCurrentTeamPlayerTeam.getSportSlug() == null) {
              stmt.bindNull(35);
            } else {
              stmt.bindString(35, _tmpCurrentTeamPlayerTeam.getSportSlug());
            }
          } else {
            // A missing Team clears all eight of its columns. This keeps the id column NULL too,
            // so the reader sees an all-NULL group and returns null for this Team.
            stmt.bindNull(28);
            stmt.bindNull(29);
            stmt.bindNull(30);
            stmt.bindNull(31);
            stmt.bindNull(32);
            stmt.bindNull(33);
            stmt.bindNull(34);
            stmt.bindNull(35);
          }
          // The compare-team player's Team uses the next eight columns, 36 to 43, with the same
          // id-then-strings layout as the current-team Team.
          final Team _tmpCompareTeamPlayerTeam = _tmpCaptainData.getCompareTeamPlayerTeam();
          if (_tmpCompareTeamPlayerTeam != null) {
            stmt.bindLong(36, _tmpCompareTeamPlayerTeam.getId());
            if (_tmpCompareTeamPlayerTeam.getName() == null) {
              stmt.bindNull(37);
            } else {
              stmt.bindString(37, _tmpCompareTeamPlayerTeam.getName());
            }
            if (_tmpCompareTeamPlayerTeam.getNameAttr() == null) {
              stmt.bindNull(38);
            } else {
              stmt.bindString(38, _tmpCompareTeamPlayerTeam.getNameAttr());
            }
            if (_tmpCompareTeamPlayerTeam.getFlagPhoto() == null) {
              stmt.bindNull(39);
            } else {
              stmt.bindString(39, _tmpCompareTeamPlayerTeam.getFlagPhoto());
            }
            if (_tmpCompareTeamPlayerTeam.getFlagPhotoUrl() == null) {
              stmt.bindNull(40);
            } else {
              stmt.bindString(40, _tmpCompareTeamPlayerTeam.getFlagPhotoUrl());
            }
            if (_tmpCompareTeamPlayerTeam.getJerseyPhoto() == null) {
              stmt.bindNull(41);
            } else {
              stmt.bindString(41, _tmpCompareTeamPlayerTeam.getJerseyPhoto());
            }
            if (_tmpCompareTeamPlayerTeam.getTeamColor() == null) {
              stmt.bindNull(42);
            } else {
              stmt.bindString(42, _tmpCompareTeamPlayerTeam.getTeamColor());
            }
            if (_tmpCompareTeamPlayerTeam.getSportSlug() == null) {
              stmt.bindNull(43);
            } else {
              stmt.bindString(43, _tmpCompareTeamPlayerTeam.getSportSlug());
            }
          } else {
            // Clears 36 to 43 so an absent compare-team Team reads back as null.
            stmt.bindNull(36);
            stmt.bindNull(37);
            stmt.bindNull(38);
            stmt.bindNull(39);
            stmt.bindNull(40);
            stmt.bindNull(41);
            stmt.bindNull(42);
            stmt.bindNull(43);
          }
        } else {
          // With no captain data, all 26 captain columns (18 to 43) are cleared, including both
          // nested Team blocks. For example, a member with a header but no captain stores NULL
          // from 18 through 43 while 9 to 17 keep their text.
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
          stmt.bindNull(37);
          stmt.bindNull(38);
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
        }
        // The vice-captain block repeats the captain layout 26 columns later. Text goes in 44 to
        // 53, the current-team Team in 54 to 61 and the compare-team Team in 62 to 69. Each index
        // is the matching captain index plus 26, for example captain score 26 and vice-captain
        // score 52.
        final CompareTeamData _tmpViceCaptainData = value.getViceCaptainData();
        if (_tmpViceCaptainData != null) {
          // Ten vice-captain strings in the same pair order as the captain block, bound to 44 to
          // 53.
          if (_tmpViceCaptainData.getCurrentTeamCaptainText() == null) {
            stmt.bindNull(44);
          } else {
            stmt.bindString(44, _tmpViceCaptainData.getCurrentTeamCaptainText());
          }
          if (_tmpViceCaptainData.getCompareTeamCaptainText() == null) {
            stmt.bindNull(45);
          } else {
            stmt.bindString(45, _tmpViceCaptainData.getCompareTeamCaptainText());
          }
          if (_tmpViceCaptainData.getCurrentTeamPlayerImage() == null) {
            stmt.bindNull(46);
          } else {
            stmt.bindString(46, _tmpViceCaptainData.getCurrentTeamPlayerImage());
          }
          if (_tmpViceCaptainData.getCompareTeamPlayerImage() == null) {
            stmt.bindNull(47);
          } else {
            stmt.bindString(47, _tmpViceCaptainData.getCompareTeamPlayerImage());
          }
          if (_tmpViceCaptainData.getCurrentTeamPlayerName() == null) {
            stmt.bindNull(48);
          } else {
            stmt.bindString(48, _tmpViceCaptainData.getCurrentTeamPlayerName());
          }
          if (_tmpViceCaptainData.getCompareTeamPlayerName() == null) {
            stmt.bindNull(49);
          } else {
            stmt.bindString(49, _tmpViceCaptainData.getCompareTeamPlayerName());
          }
          if (_tmpViceCaptainData.getCurrentTeamPlayerStyle() == null) {
            stmt.bindNull(50);
          } else {
            stmt.bindString(50, _tmpViceCaptainData.getCurrentTeamPlayerStyle());
          }
          if (_tmpViceCaptainData.getCompareTeamPlayerStyle() == null) {
            stmt.bindNull(51);
          } else {
            stmt.bindString(51, _tmpViceCaptainData.getCompareTeamPlayerStyle());
          }
          if (_tmpViceCaptainData.getCurrentTeamScore() == null) {
            stmt.bindNull(52);
          } else {
            stmt.bindString(52, _tmpViceCaptainData.getCurrentTeamScore());
          }
          if (_tmpViceCaptainData.getCompareTeamScore() == null) {
            stmt.bindNull(53);
          } else {
            stmt.bindString(53, _tmpViceCaptainData.getCompareTeamScore());
          }
          // The vice-captain current-team Team fills 54 to 61, with its id always bound as a
          // number when the Team exists.
          final Team _tmpCurrentTeamPlayerTeam_1 = _tmpViceCaptainData.getCurrentTeamPlayerTeam();
          if (_tmpCurrentTeamPlayerTeam_1 != null) {
            stmt.bindLong(54, _tmpCurrentTeamPlayerTeam_1.getId());
            if (_tmpCurrentTeamPlayerTeam_1.getName() == null) {
              stmt.bindNull(55);
            } else {
              stmt.bindString(55, _tmpCurrentTeamPlayerTeam_1.getName());
            }
            if (_tmpCurrentTeamPlayerTeam_1.getNameAttr() == null) {
              stmt.bindNull(56);
            } else {
              stmt.bindString(56, _tmpCurrentTeamPlayerTeam_1.getNameAttr());
            }
            if (_tmpCurrentTeamPlayerTeam_1.getFlagPhoto() == null) {
              stmt.bindNull(57);
            } else {
              stmt.bindString(57, _tmpCurrentTeamPlayerTeam_1.getFlagPhoto());
            }
            if (_tmpCurrentTeamPlayerTeam_1.getFlagPhotoUrl() == null) {
              stmt.bindNull(58);
            } else {
              stmt.bindString(58, _tmpCurrentTeamPlayerTeam_1.getFlagPhotoUrl());
            }
            if (_tmpCurrentTeamPlayerTeam_1.getJerseyPhoto() == null) {
              stmt.bindNull(59);
            } else {
              stmt.bindString(59, _tmpCurrentTeamPlayerTeam_1.getJerseyPhoto());
            }
            if (_tmpCurrentTeamPlayerTeam_1.getTeamColor() == null) {
              stmt.bindNull(60);
            } else {
              stmt.bindString(60, _tmpCurrentTeamPlayerTeam_1.getTeamColor());
            }
            if (_tmpCurrentTeamPlayerTeam_1.getSportSlug() == null) {
              stmt.bindNull(61);
            } else {
              stmt.bindString(61, _tmpCurrentTeamPlayerTeam_1.getSportSlug());
            }
          } else {
            // An absent vice-captain current-team Team leaves 54 to 61 NULL.
            stmt.bindNull(54);
            stmt.bindNull(55);
            stmt.bindNull(56);
            stmt.bindNull(57);
            stmt.bindNull(58);
            stmt.bindNull(59);
            stmt.bindNull(60);
            stmt.bindNull(61);
          }
          // The vice-captain compare-team Team fills the final eight columns, 62 to 69.
          final Team _tmpCompareTeamPlayerTeam_1 = _tmpViceCaptainData.getCompareTeamPlayerTeam();
          if (_tmpCompareTeamPlayerTeam_1 != null) {
            stmt.bindLong(62, _tmpCompareTeamPlayerTeam_1.getId());
            if (_tmpCompareTeamPlayerTeam_1.getName() == null) {
              stmt.bindNull(63);
            } else {
              stmt.bindString(63, _tmpCompareTeamPlayerTeam_1.getName());
            }
            if (_tmpCompareTeamPlayerTeam_1.getNameAttr() == null) {
              stmt.bindNull(64);
            } else {
              stmt.bindString(64, _tmpCompareTeamPlayerTeam_1.getNameAttr());
            }
            if (_tmpCompareTeamPlayerTeam_1.getFlagPhoto() == null) {
              stmt.bindNull(65);
            } else {
              stmt.bindString(65, _tmpCompareTeamPlayerTeam_1.getFlagPhoto());
            }
            if (_tmpCompareTeamPlayerTeam_1.getFlagPhotoUrl() == null) {
              stmt.bindNull(66);
            } else {
              stmt.bindString(66, _tmpCompareTeamPlayerTeam_1.getFlagPhotoUrl());
            }
            if (_tmpCompareTeamPlayerTeam_1.getJerseyPhoto() == null) {
              stmt.bindNull(67);
            } else {
              stmt.bindString(67, _tmpCompareTeamPlayerTeam_1.getJerseyPhoto());
            }
            if (_tmpCompareTeamPlayerTeam_1.getTeamColor() == null) {
              stmt.bindNull(68);
            } else {
              stmt.bindString(68, _tmpCompareTeamPlayerTeam_1.getTeamColor());
            }
            if (_tmpCompareTeamPlayerTeam_1.getSportSlug() == null) {
              stmt.bindNull(69);
            } else {
              stmt.bindString(69, _tmpCompareTeamPlayerTeam_1.getSportSlug());
            }
          } else {
            // Clears 62 to 69 for an absent vice-captain compare-team Team.
            stmt.bindNull(62);
            stmt.bindNull(63);
            stmt.bindNull(64);
            stmt.bindNull(65);
            stmt.bindNull(66);
            stmt.bindNull(67);
            stmt.bindNull(68);
            stmt.bindNull(69);
          }
        } else {
          // With no vice-captain data, all 26 columns from 44 to 69 are cleared. That completes
          // the full 69 bindings for every possible input shape.
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
          stmt.bindNull(47);
          stmt.bindNull(48);
          stmt.bindNull(49);
          stmt.bindNull(50);
          stmt.bindNull(51);
          stmt.bindNull(52);
          stmt.bindNull(53);
          stmt.bindNull(54);
          stmt.bindNull(55);
          stmt.bindNull(56);
          stmt.bindNull(57);
          stmt.bindNull(58);
          stmt.bindNull(59);
          stmt.bindNull(60);
          stmt.bindNull(61);
          stmt.bindNull(62);
          stmt.bindNull(63);
          stmt.bindNull(64);
          stmt.bindNull(65);
          stmt.bindNull(66);
          stmt.bindNull(67);
          stmt.bindNull(68);
          stmt.bindNull(69);
        }
      }
    };
    // The delete is wrapped in a SharedSQLiteStatement so its compiled form can be reused across
    // calls instead of being rebuilt on each delete.
    this.__preparedStmtOfDeleteCompareMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row whose memberId equals the bound value, not just one. Rows with a NULL
        // memberId are never removed by this statement.
        final String _query = "DELETE from teams_compare where ? = memberId";
        return _query;
      }
    };
  }

  /**
   * Returns all stored comparisons for one contest as a fresh list. If no row matches, the list is
   * empty rather than null. The rows come in whatever order SQLite produces, since the query has
   * no ORDER BY.
   */
  @Override
  public List<CompareMemberData> getCompareMembers(final int contestId) {
    // Takes a query object from Room's pool sized for one argument. It must be released in the
    // finally block so it can go back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from teams_compare where ? = contestId", 1);
    int _argIndex = 1;
    // The contest id is bound as a long even though the parameter is an int. Widening is lossless,
    // so the comparison with the stored integer is exact.
    _statement.bindLong(_argIndex, contestId);
    // Room throws here if this blocking call is made on a different coroutine context from an
    // active suspending transaction, instead of letting the call wait on it.
    __db.assertNotSuspendingTransaction();
    // Runs the query directly, without copying the cursor and without a cancellation signal. The
    // cursor stays open until the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and reused for every row. A
      // missing column throws at once rather than silently reading the wrong index.
      final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
      final int _cursorIndexOfContestId = CursorUtil.getColumnIndexOrThrow(_cursor, "contestId");
      final int _cursorIndexOfMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "memberName");
      final int _cursorIndexOfCaptainsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "captainsTitle");
      final int _cursorIndexOfDiffPlayersTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "diffPlayersTitle");
      final int _cursorIndexOfDiffPlayersDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "diffPlayersDataList");
      final int _cursorIndexOfCommonPlayersTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "commonPlayersTitle");
      final int _cursorIndexOfCommonPlayersDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "commonPlayersDataList");
      final int _cursorIndexOfCompareTeamHeaderDataCurrentTeamUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_currentTeamUserImage");
      final int _cursorIndexOfCompareTeamHeaderDataCompareTeamUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_compareTeamUserImage");
      final int _cursorIndexOfCompareTeamHeaderDataCurrentTeamUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_currentTeamUserName");
      final int _cursorIndexOfCompareTeamHeaderDataCompareTeamUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_compareTeamUserName");
      final int _cursorIndexOfCompareTeamHeaderDataCurrentTeamTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_currentTeamTeam");
      final int _cursorIndexOfCompareTeamHeaderDataCompareTeamTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_compareTeamTeam");
      final int _cursorIndexOfCompareTeamHeaderDataCurrentTeamTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_currentTeamTotalScore");
      final int _cursorIndexOfCompareTeamHeaderDataCompareTeamTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_compareTeamTotalScore");
      final int _cursorIndexOfCompareTeamHeaderDataHeaderLeadText = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_headerLeadText");
      final int _cursorIndexOfCaptainDataCurrentTeamCaptainText = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamCaptainText");
      final int _cursorIndexOfCaptainDataCompareTeamCaptainText = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamCaptainText");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamPlayerImage");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamPlayerImage");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamPlayerName");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamPlayerName");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamPlayerStyle");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamPlayerStyle");
      final int _cursorIndexOfCaptainDataCurrentTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamScore");
      final int _cursorIndexOfCaptainDataCompareTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamScore");
      // Team columns carry the longer prefix captainData_compareTeamData_currentTeamPlayerTeam_,
      // while the captain's text columns use just captainData_. The names here must match the
      // insert SQL exactly, or the lookup throws.
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_id");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_name");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_nameAttr");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_flagPhoto");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_flagPhotoUrl");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_jerseyPhoto");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_teamColor");
      final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_sportSlug");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_id");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_name");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_nameAttr");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_flagPhoto");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_flagPhotoUrl");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_jerseyPhoto");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_teamColor");
      final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_sportSlug");
      final int _cursorIndexOfViceCaptainDataCurrentTeamCaptainText = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamCaptainText");
      final int _cursorIndexOfViceCaptainDataCompareTeamCaptainText = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamCaptainText");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamPlayerImage");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamPlayerImage");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamPlayerName");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamPlayerName");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamPlayerStyle");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamPlayerStyle");
      final int _cursorIndexOfViceCaptainDataCurrentTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamScore");
      final int _cursorIndexOfViceCaptainDataCompareTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamScore");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_id");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_name");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_nameAttr");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_flagPhoto");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_flagPhotoUrl");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_jerseyPhoto");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_teamColor");
      final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_sportSlug");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_id");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_name");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_nameAttr");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_flagPhoto");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_flagPhotoUrl");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_jerseyPhoto");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_teamColor");
      final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_sportSlug");
      // The cursor's row count presizes the list, so the loop's adds need no regrowth. A count of
      // 0 yields an empty list, and the loop below never runs.
      final List<CompareMemberData> _result = new ArrayList<CompareMemberData>(_cursor.getCount());
      // Each iteration turns the current row into one CompareMemberData and appends it. moveToNext
      // returns false after the last row, ending the loop.
      while(_cursor.moveToNext()) {
        final CompareMemberData _item;
        final Integer _tmpMemberId;
        // The boxed id is only read after an isNull check, because reading a NULL integer column
        // would give a number instead of null. This keeps a stored NULL memberId as null in the
        // result.
        if (_cursor.isNull(_cursorIndexOfMemberId)) {
          _tmpMemberId = null;
        } else {
          _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
        }
        final Integer _tmpContestId;
        if (_cursor.isNull(_cursorIndexOfContestId)) {
          _tmpContestId = null;
        } else {
          _tmpContestId = _cursor.getInt(_cursorIndexOfContestId);
        }
        // getString returns null for a NULL column. Nullable text fields such as the member name
        // round-trip without extra checks.
        final String _tmpMemberName;
        _tmpMemberName = _cursor.getString(_cursorIndexOfMemberName);
        final String _tmpCaptainsTitle;
        _tmpCaptainsTitle = _cursor.getString(_cursorIndexOfCaptainsTitle);
        final String _tmpDiffPlayersTitle;
        _tmpDiffPlayersTitle = _cursor.getString(_cursorIndexOfDiffPlayersTitle);
        final List<CompareTeamData> _tmpDiffPlayersDataList;
        final String _tmp;
        // The stored JSON text, possibly null, is handed to the same converter used on write,
        // which rebuilds the list of differing players.
        _tmp = _cursor.getString(_cursorIndexOfDiffPlayersDataList);
        _tmpDiffPlayersDataList = __compareTeamDataConverter.fromJson(_tmp);
        final String _tmpCommonPlayersTitle;
        _tmpCommonPlayersTitle = _cursor.getString(_cursorIndexOfCommonPlayersTitle);
        final List<CompareTeamData> _tmpCommonPlayersDataList;
        final String _tmp_1;
        // The common-players list is rebuilt in the same way from column commonPlayersDataList.
        _tmp_1 = _cursor.getString(_cursorIndexOfCommonPlayersDataList);
        _tmpCommonPlayersDataList = __compareTeamDataConverter.fromJson(_tmp_1);
        final CompareTeamHeaderData _tmpCompareTeamHeaderData;
        // The header is rebuilt only if at least one of its nine columns is non-NULL. For example,
        // a header written with all nine fields null was stored as nine NULLs and reads back as a
        // null header, not an empty one.
        if (!(_cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCurrentTeamUserImage) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCompareTeamUserImage) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCurrentTeamUserName) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCompareTeamUserName) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCurrentTeamTeam) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCompareTeamTeam) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCurrentTeamTotalScore) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCompareTeamTotalScore) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataHeaderLeadText))) {
          final String _tmpCurrentTeamUserImage;
          _tmpCurrentTeamUserImage = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCurrentTeamUserImage);
          final String _tmpCompareTeamUserImage;
          _tmpCompareTeamUserImage = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCompareTeamUserImage);
          final String _tmpCurrentTeamUserName;
          _tmpCurrentTeamUserName = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCurrentTeamUserName);
          final String _tmpCompareTeamUserName;
          _tmpCompareTeamUserName = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCompareTeamUserName);
          final String _tmpCurrentTeamTeam;
          _tmpCurrentTeamTeam = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCurrentTeamTeam);
          final String _tmpCompareTeamTeam;
          _tmpCompareTeamTeam = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCompareTeamTeam);
          final String _tmpCurrentTeamTotalScore;
          _tmpCurrentTeamTotalScore = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCurrentTeamTotalScore);
          final String _tmpCompareTeamTotalScore;
          _tmpCompareTeamTotalScore = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCompareTeamTotalScore);
          final String _tmpHeaderLeadText;
          _tmpHeaderLeadText = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataHeaderLeadText);
          // The constructor takes the nine header strings in the same order as their columns:
          // images, names, teams, scores, lead text.
          _tmpCompareTeamHeaderData = new CompareTeamHeaderData(_tmpCurrentTeamUserImage,_tmpCompareTeamUserImage,_tmpCurrentTeamUserName,_tmpCompareTeamUserName,_tmpCurrentTeamTeam,_tmpCompareTeamTeam,_tmpCurrentTeamTotalScore,_tmpCompareTeamTotalScore,_tmpHeaderLeadText);
        }  else  {
          _tmpCompareTeamHeaderData = null;
        }
        final CompareTeamData _tmpCaptainData;
        // The captain object is rebuilt if any of its 26 columns, text or nested Team, is
        // non-NULL. If only a Team was stored, the captain comes back with null strings and that
        // Team. A captain whose ten strings and two Teams were all null reads back as null.
        if (!(_cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamCaptainText) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamCaptainText) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerImage) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerImage) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerName) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerName) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerStyle) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerStyle) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamScore) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamScore) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamSportSlug) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamSportSlug))) {
          final String _tmpCurrentTeamCaptainText;
          _tmpCurrentTeamCaptainText = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamCaptainText);
          final String _tmpCompareTeamCaptainText;
          _tmpCompareTeamCaptainText = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamCaptainText);
          final String _tmpCurrentTeamPlayerImage;
          _tmpCurrentTeamPlayerImage = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerImage);
          final String _tmpCompareTeamPlayerImage;
          _tmpCompareTeamPlayerImage = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerImage);
          final String _tmpCurrentTeamPlayerName;
          _tmpCurrentTeamPlayerName = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerName);
          final String _tmpCompareTeamPlayerName;
          _tmpCompareTeamPlayerName = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerName);
          final String _tmpCurrentTeamPlayerStyle;
          _tmpCurrentTeamPlayerStyle = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerStyle);
          final String _tmpCompareTeamPlayerStyle;
          _tmpCompareTeamPlayerStyle = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerStyle);
          final String _tmpCurrentTeamScore;
          _tmpCurrentTeamScore = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamScore);
          final String _tmpCompareTeamScore;
          _tmpCompareTeamScore = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamScore);
          final Team _tmpCurrentTeamPlayerTeam;
          // Checks only the eight current-team Team columns. Because the writer always binds the
          // id when the Team exists, this test is true for every stored Team.
          if (!(_cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamSportSlug))) {
            final int _tmpId;
            // The id is read as a primitive int. Inside this branch it is non-NULL for any row
            // written by the adapter above.
            _tmpId = _cursor.getInt(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamName);
            final String _tmpNameAttr;
            _tmpNameAttr = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamNameAttr);
            final String _tmpFlagPhoto;
            _tmpFlagPhoto = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhoto);
            final String _tmpFlagPhotoUrl;
            _tmpFlagPhotoUrl = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl);
            final String _tmpJerseyPhoto;
            _tmpJerseyPhoto = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamJerseyPhoto);
            final String _tmpTeamColor;
            _tmpTeamColor = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamTeamColor);
            final String _tmpSportSlug;
            _tmpSportSlug = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamSportSlug);
            // The Team constructor takes the id followed by the seven strings in column order:
            // name, name attribute, flag photo, flag photo URL, jersey photo, team colour and
            // sport slug.
            _tmpCurrentTeamPlayerTeam = new Team(_tmpId,_tmpName,_tmpNameAttr,_tmpFlagPhoto,_tmpFlagPhotoUrl,_tmpJerseyPhoto,_tmpTeamColor,_tmpSportSlug);
          }  else  {
            _tmpCurrentTeamPlayerTeam = null;
          }
          final Team _tmpCompareTeamPlayerTeam;
          // The same rebuild applies to the compare-team player's Team, using the columns that
          // were bound at 36 to 43 on insert.
          if (!(_cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamSportSlug))) {
            final int _tmpId_1;
            _tmpId_1 = _cursor.getInt(_cursorIndexOfCaptainDataCompareTeamPlayerTeamId);
            final String _tmpName_1;
            _tmpName_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamName);
            final String _tmpNameAttr_1;
            _tmpNameAttr_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamNameAttr);
            final String _tmpFlagPhoto_1;
            _tmpFlagPhoto_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhoto);
            final String _tmpFlagPhotoUrl_1;
            _tmpFlagPhotoUrl_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhotoUrl);
            final String _tmpJerseyPhoto_1;
            _tmpJerseyPhoto_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamJerseyPhoto);
            final String _tmpTeamColor_1;
            _tmpTeamColor_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamTeamColor);
            final String _tmpSportSlug_1;
            _tmpSportSlug_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamSportSlug);
            _tmpCompareTeamPlayerTeam = new Team(_tmpId_1,_tmpName_1,_tmpNameAttr_1,_tmpFlagPhoto_1,_tmpFlagPhotoUrl_1,_tmpJerseyPhoto_1,_tmpTeamColor_1,_tmpSportSlug_1);
          }  else  {
            _tmpCompareTeamPlayerTeam = null;
          }
          // The constructor order differs from the column order. Both Team objects come ninth and
          // tenth and the two scores come last, while the columns store the scores before the
          // Teams. Keep this argument order if the fields are rearranged.
          _tmpCaptainData = new CompareTeamData(_tmpCurrentTeamCaptainText,_tmpCompareTeamCaptainText,_tmpCurrentTeamPlayerImage,_tmpCompareTeamPlayerImage,_tmpCurrentTeamPlayerName,_tmpCompareTeamPlayerName,_tmpCurrentTeamPlayerStyle,_tmpCompareTeamPlayerStyle,_tmpCurrentTeamPlayerTeam,_tmpCompareTeamPlayerTeam,_tmpCurrentTeamScore,_tmpCompareTeamScore);
        }  else  {
          _tmpCaptainData = null;
        }
        final CompareTeamData _tmpViceCaptainData;
        // The vice-captain block is rebuilt with the same any-non-NULL rule over its own 26
        // columns, independently of whether a captain exists.
        if (!(_cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamCaptainText) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamCaptainText) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerImage) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerImage) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerStyle) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerStyle) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamScore) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamScore) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamSportSlug) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamSportSlug))) {
          final String _tmpCurrentTeamCaptainText_1;
          _tmpCurrentTeamCaptainText_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamCaptainText);
          final String _tmpCompareTeamCaptainText_1;
          _tmpCompareTeamCaptainText_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamCaptainText);
          final String _tmpCurrentTeamPlayerImage_1;
          _tmpCurrentTeamPlayerImage_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerImage);
          final String _tmpCompareTeamPlayerImage_1;
          _tmpCompareTeamPlayerImage_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerImage);
          final String _tmpCurrentTeamPlayerName_1;
          _tmpCurrentTeamPlayerName_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerName);
          final String _tmpCompareTeamPlayerName_1;
          _tmpCompareTeamPlayerName_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerName);
          final String _tmpCurrentTeamPlayerStyle_1;
          _tmpCurrentTeamPlayerStyle_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerStyle);
          final String _tmpCompareTeamPlayerStyle_1;
          _tmpCompareTeamPlayerStyle_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerStyle);
          final String _tmpCurrentTeamScore_1;
          _tmpCurrentTeamScore_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamScore);
          final String _tmpCompareTeamScore_1;
          _tmpCompareTeamScore_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamScore);
          final Team _tmpCurrentTeamPlayerTeam_1;
          // Current-team Team for the vice-captain, rebuilt from the columns bound at 54 to 61.
          if (!(_cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamSportSlug))) {
            final int _tmpId_2;
            _tmpId_2 = _cursor.getInt(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamId);
            final String _tmpName_2;
            _tmpName_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamName);
            final String _tmpNameAttr_2;
            _tmpNameAttr_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamNameAttr);
            final String _tmpFlagPhoto_2;
            _tmpFlagPhoto_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhoto);
            final String _tmpFlagPhotoUrl_2;
            _tmpFlagPhotoUrl_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl);
            final String _tmpJerseyPhoto_2;
            _tmpJerseyPhoto_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamJerseyPhoto);
            final String _tmpTeamColor_2;
            _tmpTeamColor_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamTeamColor);
            final String _tmpSportSlug_2;
            _tmpSportSlug_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamSportSlug);
            _tmpCurrentTeamPlayerTeam_1 = new Team(_tmpId_2,_tmpName_2,_tmpNameAttr_2,_tmpFlagPhoto_2,_tmpFlagPhotoUrl_2,_tmpJerseyPhoto_2,_tmpTeamColor_2,_tmpSportSlug_2);
          }  else  {
            _tmpCurrentTeamPlayerTeam_1 = null;
          }
          final Team _tmpCompareTeamPlayerTeam_1;
          // Compare-team Team for the vice-captain, rebuilt from the columns bound at 62 to 69.
          if (!(_cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamSportSlug))) {
            final int _tmpId_3;
            _tmpId_3 = _cursor.getInt(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamId);
            final String _tmpName_3;
            _tmpName_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamName);
            final String _tmpNameAttr_3;
            _tmpNameAttr_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamNameAttr);
            final String _tmpFlagPhoto_3;
            _tmpFlagPhoto_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhoto);
            final String _tmpFlagPhotoUrl_3;
            _tmpFlagPhotoUrl_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhotoUrl);
            final String _tmpJerseyPhoto_3;
            _tmpJerseyPhoto_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamJerseyPhoto);
            final String _tmpTeamColor_3;
            _tmpTeamColor_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamTeamColor);
            final String _tmpSportSlug_3;
            _tmpSportSlug_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamSportSlug);
            _tmpCompareTeamPlayerTeam_1 = new Team(_tmpId_3,_tmpName_3,_tmpNameAttr_3,_tmpFlagPhoto_3,_tmpFlagPhotoUrl_3,_tmpJerseyPhoto_3,_tmpTeamColor_3,_tmpSportSlug_3);
          }  else  {
            _tmpCompareTeamPlayerTeam_1 = null;
          }
          // Uses the same argument order as the captain object: eight strings, the two Teams, then
          // the two scores.
          _tmpViceCaptainData = new CompareTeamData(_tmpCurrentTeamCaptainText_1,_tmpCompareTeamCaptainText_1,_tmpCurrentTeamPlayerImage_1,_tmpCompareTeamPlayerImage_1,_tmpCurrentTeamPlayerName_1,_tmpCompareTeamPlayerName_1,_tmpCurrentTeamPlayerStyle_1,_tmpCompareTeamPlayerStyle_1,_tmpCurrentTeamPlayerTeam_1,_tmpCompareTeamPlayerTeam_1,_tmpCurrentTeamScore_1,_tmpCompareTeamScore_1);
        }  else  {
          _tmpViceCaptainData = null;
        }
        // The CompareMemberData constructor order does not follow the columns either. After the
        // id, contest and name come the header, captains title, captain, vice-captain, then the
        // different-players title and list and the common-players title and list.
        _item = new CompareMemberData(_tmpMemberId,_tmpContestId,_tmpMemberName,_tmpCompareTeamHeaderData,_tmpCaptainsTitle,_tmpCaptainData,_tmpViceCaptainData,_tmpDiffPlayersTitle,_tmpDiffPlayersDataList,_tmpCommonPlayersTitle,_tmpCommonPlayersDataList);
        _result.add(_item);
      }
      // The list is returned only after every row has been read. The finally block still runs
      // first, so the caller never receives an open cursor.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query run even if a column lookup throws. This
      // keeps both the cursor and the query object from being held indefinitely.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Inserts or replaces one member comparison and returns the row id SQLite reports for it. It
   * runs inside its own transaction so the write is committed as a unit.
   */
  @Override
  public long insertCompareMember(final CompareMemberData compareMemberData) {
    // Guards against running this blocking write on a different coroutine context from an active
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    // beginTransaction must be matched by endTransaction in the finally block. The insert only
    // commits if setTransactionSuccessful is reached.
    __db.beginTransaction();
    try {
      // Binds all 69 columns through the adapter and executes the insert, returning the new row's
      // id.
      long _result = __insertionAdapterOfCompareMemberData.insertAndReturnId(compareMemberData);
      // Marks the transaction as successful. If the insert threw, this line is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always ends the transaction, committing on success or rolling back after an exception.
      __db.endTransaction();
    }
  }

  /**
   * Deletes every stored comparison row for the given member id in one transaction. If no row
   * matches, it simply does nothing.
   */
  @Override
  public void deleteCompareMembers(final int memberId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled DELETE. It must be handed back through release in the finally
    // block so later deletes can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCompareMembers.acquire();
    int _argIndex = 1;
    // The member id fills the single placeholder in "? = memberId", widened to a long.
    _stmt.bindLong(_argIndex, memberId);
    // The transaction opens after binding. A failure inside executeUpdateDelete leaves it
    // unmarked, so endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // Runs the DELETE. The count of affected rows it returns is not used by this method.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, so the same compiled DELETE is free
      // for the next caller even after an exception.
      __preparedStmtOfDeleteCompareMembers.release(_stmt);
    }
  }

  /**
   * Returns a LiveData holding the comparison for one member. It holds null when no row matches
   * and refreshes whenever teams_compare changes while the LiveData is observed.
   */
  @Override
  public LiveData<CompareMemberData> observeCompareMember(final int memberId) {
    // The query is acquired and bound once, outside the callable, because every refresh reruns
    // this same statement. It therefore cannot be released after each run and is released in
    // finalize instead.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from teams_compare where ? = memberId", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, memberId);
    // Registers interest in teams_compare alone. Any insert or delete through this DAO invalidates
    // that table and makes Room run the callable again. The false argument means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"teams_compare"}, false, new Callable<CompareMemberData>() {
      @Override
      public CompareMemberData call() {
        // Each refresh opens a new cursor over the shared, already-bound statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up again for every refresh, because each call gets a new
          // cursor.
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfContestId = CursorUtil.getColumnIndexOrThrow(_cursor, "contestId");
          final int _cursorIndexOfMemberName = CursorUtil.getColumnIndexOrThrow(_cursor, "memberName");
          final int _cursorIndexOfCaptainsTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "captainsTitle");
          final int _cursorIndexOfDiffPlayersTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "diffPlayersTitle");
          final int _cursorIndexOfDiffPlayersDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "diffPlayersDataList");
          final int _cursorIndexOfCommonPlayersTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "commonPlayersTitle");
          final int _cursorIndexOfCommonPlayersDataList = CursorUtil.getColumnIndexOrThrow(_cursor, "commonPlayersDataList");
          final int _cursorIndexOfCompareTeamHeaderDataCurrentTeamUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_currentTeamUserImage");
          final int _cursorIndexOfCompareTeamHeaderDataCompareTeamUserImage = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_compareTeamUserImage");
          final int _cursorIndexOfCompareTeamHeaderDataCurrentTeamUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_currentTeamUserName");
          final int _cursorIndexOfCompareTeamHeaderDataCompareTeamUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_compareTeamUserName");
          final int _cursorIndexOfCompareTeamHeaderDataCurrentTeamTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_currentTeamTeam");
          final int _cursorIndexOfCompareTeamHeaderDataCompareTeamTeam = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_compareTeamTeam");
          final int _cursorIndexOfCompareTeamHeaderDataCurrentTeamTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_currentTeamTotalScore");
          final int _cursorIndexOfCompareTeamHeaderDataCompareTeamTotalScore = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_compareTeamTotalScore");
          final int _cursorIndexOfCompareTeamHeaderDataHeaderLeadText = CursorUtil.getColumnIndexOrThrow(_cursor, "compareTeamHeaderData_headerLeadText");
          final int _cursorIndexOfCaptainDataCurrentTeamCaptainText = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamCaptainText");
          final int _cursorIndexOfCaptainDataCompareTeamCaptainText = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamCaptainText");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamPlayerImage");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamPlayerImage");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamPlayerName");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamPlayerName");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamPlayerStyle");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamPlayerStyle");
          final int _cursorIndexOfCaptainDataCurrentTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_currentTeamScore");
          final int _cursorIndexOfCaptainDataCompareTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamScore");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_id");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_name");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_nameAttr");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_flagPhoto");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_flagPhotoUrl");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_jerseyPhoto");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_teamColor");
          final int _cursorIndexOfCaptainDataCurrentTeamPlayerTeamSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_currentTeamPlayerTeam_sportSlug");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_id");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_name");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_nameAttr");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_flagPhoto");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_flagPhotoUrl");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_jerseyPhoto");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_teamColor");
          final int _cursorIndexOfCaptainDataCompareTeamPlayerTeamSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "captainData_compareTeamData_compareTeamPlayerTeam_sportSlug");
          final int _cursorIndexOfViceCaptainDataCurrentTeamCaptainText = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamCaptainText");
          final int _cursorIndexOfViceCaptainDataCompareTeamCaptainText = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamCaptainText");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamPlayerImage");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerImage = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamPlayerImage");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamPlayerName");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerName = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamPlayerName");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamPlayerStyle");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamPlayerStyle");
          final int _cursorIndexOfViceCaptainDataCurrentTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_currentTeamScore");
          final int _cursorIndexOfViceCaptainDataCompareTeamScore = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamScore");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_id");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_name");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_nameAttr");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_flagPhoto");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_flagPhotoUrl");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_jerseyPhoto");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_teamColor");
          final int _cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_currentTeamPlayerTeam_sportSlug");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamId = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_id");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_name");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamNameAttr = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_nameAttr");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_flagPhoto");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhotoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_flagPhotoUrl");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamJerseyPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_jerseyPhoto");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamTeamColor = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_teamColor");
          final int _cursorIndexOfViceCaptainDataCompareTeamPlayerTeamSportSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "viceCaptainData_compareTeamData_compareTeamPlayerTeam_sportSlug");
          final CompareMemberData _result;
          // Only the first matching row is used. If several rows shared the memberId, which one
          // appears first is up to SQLite, since there is no ORDER BY.
          if(_cursor.moveToFirst()) {
            final Integer _tmpMemberId;
            // The memberId and contestId follow the same isNull-before-getInt rule as in the list
            // query, so stored NULLs come back as null.
            if (_cursor.isNull(_cursorIndexOfMemberId)) {
              _tmpMemberId = null;
            } else {
              _tmpMemberId = _cursor.getInt(_cursorIndexOfMemberId);
            }
            final Integer _tmpContestId;
            if (_cursor.isNull(_cursorIndexOfContestId)) {
              _tmpContestId = null;
            } else {
              _tmpContestId = _cursor.getInt(_cursorIndexOfContestId);
            }
            final String _tmpMemberName;
            _tmpMemberName = _cursor.getString(_cursorIndexOfMemberName);
            final String _tmpCaptainsTitle;
            _tmpCaptainsTitle = _cursor.getString(_cursorIndexOfCaptainsTitle);
            final String _tmpDiffPlayersTitle;
            _tmpDiffPlayersTitle = _cursor.getString(_cursorIndexOfDiffPlayersTitle);
            final List<CompareTeamData> _tmpDiffPlayersDataList;
            final String _tmp;
            // The differing-players JSON is decoded with the shared converter, just as in
            // getCompareMembers.
            _tmp = _cursor.getString(_cursorIndexOfDiffPlayersDataList);
            _tmpDiffPlayersDataList = __compareTeamDataConverter.fromJson(_tmp);
            final String _tmpCommonPlayersTitle;
            _tmpCommonPlayersTitle = _cursor.getString(_cursorIndexOfCommonPlayersTitle);
            final List<CompareTeamData> _tmpCommonPlayersDataList;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCommonPlayersDataList);
            _tmpCommonPlayersDataList = __compareTeamDataConverter.fromJson(_tmp_1);
            final CompareTeamHeaderData _tmpCompareTeamHeaderData;
            // The header uses the same all-NULL-means-absent rule as the list query, over the same
            // nine columns.
            if (!(_cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCurrentTeamUserImage) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCompareTeamUserImage) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCurrentTeamUserName) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCompareTeamUserName) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCurrentTeamTeam) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCompareTeamTeam) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCurrentTeamTotalScore) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataCompareTeamTotalScore) && _cursor.isNull(_cursorIndexOfCompareTeamHeaderDataHeaderLeadText))) {
              final String _tmpCurrentTeamUserImage;
              _tmpCurrentTeamUserImage = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCurrentTeamUserImage);
              final String _tmpCompareTeamUserImage;
              _tmpCompareTeamUserImage = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCompareTeamUserImage);
              final String _tmpCurrentTeamUserName;
              _tmpCurrentTeamUserName = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCurrentTeamUserName);
              final String _tmpCompareTeamUserName;
              _tmpCompareTeamUserName = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCompareTeamUserName);
              final String _tmpCurrentTeamTeam;
              _tmpCurrentTeamTeam = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCurrentTeamTeam);
              final String _tmpCompareTeamTeam;
              _tmpCompareTeamTeam = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCompareTeamTeam);
              final String _tmpCurrentTeamTotalScore;
              _tmpCurrentTeamTotalScore = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCurrentTeamTotalScore);
              final String _tmpCompareTeamTotalScore;
              _tmpCompareTeamTotalScore = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataCompareTeamTotalScore);
              final String _tmpHeaderLeadText;
              _tmpHeaderLeadText = _cursor.getString(_cursorIndexOfCompareTeamHeaderDataHeaderLeadText);
              _tmpCompareTeamHeaderData = new CompareTeamHeaderData(_tmpCurrentTeamUserImage,_tmpCompareTeamUserImage,_tmpCurrentTeamUserName,_tmpCompareTeamUserName,_tmpCurrentTeamTeam,_tmpCompareTeamTeam,_tmpCurrentTeamTotalScore,_tmpCompareTeamTotalScore,_tmpHeaderLeadText);
            }  else  {
              _tmpCompareTeamHeaderData = null;
            }
            final CompareTeamData _tmpCaptainData;
            // The captain block is rebuilt when any of its 26 columns is non-NULL, with each
            // nested Team checked separately below.
            if (!(_cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamCaptainText) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamCaptainText) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerImage) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerImage) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerName) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerName) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerStyle) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerStyle) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamScore) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamScore) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamSportSlug) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamSportSlug))) {
              final String _tmpCurrentTeamCaptainText;
              _tmpCurrentTeamCaptainText = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamCaptainText);
              final String _tmpCompareTeamCaptainText;
              _tmpCompareTeamCaptainText = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamCaptainText);
              final String _tmpCurrentTeamPlayerImage;
              _tmpCurrentTeamPlayerImage = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerImage);
              final String _tmpCompareTeamPlayerImage;
              _tmpCompareTeamPlayerImage = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerImage);
              final String _tmpCurrentTeamPlayerName;
              _tmpCurrentTeamPlayerName = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerName);
              final String _tmpCompareTeamPlayerName;
              _tmpCompareTeamPlayerName = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerName);
              final String _tmpCurrentTeamPlayerStyle;
              _tmpCurrentTeamPlayerStyle = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerStyle);
              final String _tmpCompareTeamPlayerStyle;
              _tmpCompareTeamPlayerStyle = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerStyle);
              final String _tmpCurrentTeamScore;
              _tmpCurrentTeamScore = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamScore);
              final String _tmpCompareTeamScore;
              _tmpCompareTeamScore = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamScore);
              final Team _tmpCurrentTeamPlayerTeam;
              // Current-team Team of the captain. It is non-null whenever the stored row had that
              // Team, since its id column was always bound.
              if (!(_cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamSportSlug))) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamName);
                final String _tmpNameAttr;
                _tmpNameAttr = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamNameAttr);
                final String _tmpFlagPhoto;
                _tmpFlagPhoto = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhoto);
                final String _tmpFlagPhotoUrl;
                _tmpFlagPhotoUrl = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl);
                final String _tmpJerseyPhoto;
                _tmpJerseyPhoto = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamJerseyPhoto);
                final String _tmpTeamColor;
                _tmpTeamColor = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamTeamColor);
                final String _tmpSportSlug;
                _tmpSportSlug = _cursor.getString(_cursorIndexOfCaptainDataCurrentTeamPlayerTeamSportSlug);
                _tmpCurrentTeamPlayerTeam = new Team(_tmpId,_tmpName,_tmpNameAttr,_tmpFlagPhoto,_tmpFlagPhotoUrl,_tmpJerseyPhoto,_tmpTeamColor,_tmpSportSlug);
              }  else  {
                _tmpCurrentTeamPlayerTeam = null;
              }
              final Team _tmpCompareTeamPlayerTeam;
              if (!(_cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfCaptainDataCompareTeamPlayerTeamSportSlug))) {
                final int _tmpId_1;
                _tmpId_1 = _cursor.getInt(_cursorIndexOfCaptainDataCompareTeamPlayerTeamId);
                final String _tmpName_1;
                _tmpName_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamName);
                final String _tmpNameAttr_1;
                _tmpNameAttr_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamNameAttr);
                final String _tmpFlagPhoto_1;
                _tmpFlagPhoto_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhoto);
                final String _tmpFlagPhotoUrl_1;
                _tmpFlagPhotoUrl_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamFlagPhotoUrl);
                final String _tmpJerseyPhoto_1;
                _tmpJerseyPhoto_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamJerseyPhoto);
                final String _tmpTeamColor_1;
                _tmpTeamColor_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamTeamColor);
                final String _tmpSportSlug_1;
                _tmpSportSlug_1 = _cursor.getString(_cursorIndexOfCaptainDataCompareTeamPlayerTeamSportSlug);
                _tmpCompareTeamPlayerTeam = new Team(_tmpId_1,_tmpName_1,_tmpNameAttr_1,_tmpFlagPhoto_1,_tmpFlagPhotoUrl_1,_tmpJerseyPhoto_1,_tmpTeamColor_1,_tmpSportSlug_1);
              }  else  {
                _tmpCompareTeamPlayerTeam = null;
              }
              _tmpCaptainData = new CompareTeamData(_tmpCurrentTeamCaptainText,_tmpCompareTeamCaptainText,_tmpCurrentTeamPlayerImage,_tmpCompareTeamPlayerImage,_tmpCurrentTeamPlayerName,_tmpCompareTeamPlayerName,_tmpCurrentTeamPlayerStyle,_tmpCompareTeamPlayerStyle,_tmpCurrentTeamPlayerTeam,_tmpCompareTeamPlayerTeam,_tmpCurrentTeamScore,_tmpCompareTeamScore);
            }  else  {
              _tmpCaptainData = null;
            }
            final CompareTeamData _tmpViceCaptainData;
            // The vice-captain block follows the same rule over its own 26 columns.
            if (!(_cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamCaptainText) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamCaptainText) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerImage) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerImage) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerStyle) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerStyle) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamScore) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamScore) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamSportSlug) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamSportSlug))) {
              final String _tmpCurrentTeamCaptainText_1;
              _tmpCurrentTeamCaptainText_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamCaptainText);
              final String _tmpCompareTeamCaptainText_1;
              _tmpCompareTeamCaptainText_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamCaptainText);
              final String _tmpCurrentTeamPlayerImage_1;
              _tmpCurrentTeamPlayerImage_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerImage);
              final String _tmpCompareTeamPlayerImage_1;
              _tmpCompareTeamPlayerImage_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerImage);
              final String _tmpCurrentTeamPlayerName_1;
              _tmpCurrentTeamPlayerName_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerName);
              final String _tmpCompareTeamPlayerName_1;
              _tmpCompareTeamPlayerName_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerName);
              final String _tmpCurrentTeamPlayerStyle_1;
              _tmpCurrentTeamPlayerStyle_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerStyle);
              final String _tmpCompareTeamPlayerStyle_1;
              _tmpCompareTeamPlayerStyle_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerStyle);
              final String _tmpCurrentTeamScore_1;
              _tmpCurrentTeamScore_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamScore);
              final String _tmpCompareTeamScore_1;
              _tmpCompareTeamScore_1 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamScore);
              final Team _tmpCurrentTeamPlayerTeam_1;
              if (!(_cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamSportSlug))) {
                final int _tmpId_2;
                _tmpId_2 = _cursor.getInt(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamId);
                final String _tmpName_2;
                _tmpName_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamName);
                final String _tmpNameAttr_2;
                _tmpNameAttr_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamNameAttr);
                final String _tmpFlagPhoto_2;
                _tmpFlagPhoto_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhoto);
                final String _tmpFlagPhotoUrl_2;
                _tmpFlagPhotoUrl_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamFlagPhotoUrl);
                final String _tmpJerseyPhoto_2;
                _tmpJerseyPhoto_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamJerseyPhoto);
                final String _tmpTeamColor_2;
                _tmpTeamColor_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamTeamColor);
                final String _tmpSportSlug_2;
                _tmpSportSlug_2 = _cursor.getString(_cursorIndexOfViceCaptainDataCurrentTeamPlayerTeamSportSlug);
                _tmpCurrentTeamPlayerTeam_1 = new Team(_tmpId_2,_tmpName_2,_tmpNameAttr_2,_tmpFlagPhoto_2,_tmpFlagPhotoUrl_2,_tmpJerseyPhoto_2,_tmpTeamColor_2,_tmpSportSlug_2);
              }  else  {
                _tmpCurrentTeamPlayerTeam_1 = null;
              }
              final Team _tmpCompareTeamPlayerTeam_1;
              if (!(_cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamId) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamName) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamNameAttr) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhotoUrl) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamJerseyPhoto) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamTeamColor) && _cursor.isNull(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamSportSlug))) {
                final int _tmpId_3;
                _tmpId_3 = _cursor.getInt(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamId);
                final String _tmpName_3;
                _tmpName_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamName);
                final String _tmpNameAttr_3;
                _tmpNameAttr_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamNameAttr);
                final String _tmpFlagPhoto_3;
                _tmpFlagPhoto_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhoto);
                final String _tmpFlagPhotoUrl_3;
                _tmpFlagPhotoUrl_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamFlagPhotoUrl);
                final String _tmpJerseyPhoto_3;
                _tmpJerseyPhoto_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamJerseyPhoto);
                final String _tmpTeamColor_3;
                _tmpTeamColor_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamTeamColor);
                final String _tmpSportSlug_3;
                _tmpSportSlug_3 = _cursor.getString(_cursorIndexOfViceCaptainDataCompareTeamPlayerTeamSportSlug);
                _tmpCompareTeamPlayerTeam_1 = new Team(_tmpId_3,_tmpName_3,_tmpNameAttr_3,_tmpFlagPhoto_3,_tmpFlagPhotoUrl_3,_tmpJerseyPhoto_3,_tmpTeamColor_3,_tmpSportSlug_3);
              }  else  {
                _tmpCompareTeamPlayerTeam_1 = null;
              }
              _tmpViceCaptainData = new CompareTeamData(_tmpCurrentTeamCaptainText_1,_tmpCompareTeamCaptainText_1,_tmpCurrentTeamPlayerImage_1,_tmpCompareTeamPlayerImage_1,_tmpCurrentTeamPlayerName_1,_tmpCompareTeamPlayerName_1,_tmpCurrentTeamPlayerStyle_1,_tmpCompareTeamPlayerStyle_1,_tmpCurrentTeamPlayerTeam_1,_tmpCompareTeamPlayerTeam_1,_tmpCurrentTeamScore_1,_tmpCompareTeamScore_1);
            }  else  {
              _tmpViceCaptainData = null;
            }
            // Uses the same constructor argument order as the list query, which differs from the
            // column order.
            _result = new CompareMemberData(_tmpMemberId,_tmpContestId,_tmpMemberName,_tmpCompareTeamHeaderData,_tmpCaptainsTitle,_tmpCaptainData,_tmpViceCaptainData,_tmpDiffPlayersTitle,_tmpDiffPlayersDataList,_tmpCommonPlayersTitle,_tmpCommonPlayersDataList);
          } else {
            // With no matching row the LiveData receives null. Observers must handle this, for
            // example after deleteCompareMembers removes the member's row.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays acquired because later refreshes
          // reuse it.
          _cursor.close();
        }
      }

      // The shared statement is released when the callable itself is finalized, which happens once
      // the LiveData and its callable are no longer referenced. This is the only place the query
      // from observeCompareMember goes back to Room's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
