/*
 * Writes batches of User objects into the user table inside one transaction and returns the row id
 * of each insert. The constructor builds an EntityInsertionAdapter whose SQL lists 51 columns. Its
 * bind flattens the user's scalar fields and six nested objects into those columns, each object
 * under its own column prefix. insertUsers wraps the adapter's batch insert in a transaction on
 * the shared database, so a failure part way through leaves none of the batch written.
 */
package com.quaberen.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import com.quaberen.models.CricketLevel;
import com.quaberen.models.User;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

public final class UserDaoImpl2 implements UserDao {
    /**
     * This database owns the transaction that insertUsers opens, and it is the same one the
     * adapter writes through.
     */
    private final RoomDatabase database;

    /**
     * Built once in the constructor and reused for every batch; it holds the compiled insert
     * statement.
     */
    private final EntityInsertionAdapter<User> insertionAdapter;

    public UserDaoImpl2(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                // There are 51 columns and 51 placeholders, bound in listed order. Indexes 1 to 27
                // hold the user's own fields, and the nested objects take 28 to 31, 32 to 35, 36
                // to 39, 40 to 43, 44 to 47 and 48 to 51. OR REPLACE swaps out any existing row
                // that clashes on the primary key or a unique constraint instead of failing.
                return "INSERT OR REPLACE INTO `user` (`image`,`username`,`profileStatus`,`fullName`,`slug`,`aboutMe`,`followerCount`,`followingCount`,`contestsCount`,`isCurrentUserFollowing`,`showReferScreen`,`currentBalance`,`unusedBalance`,`winningBalance`,`totalBalance`,`coinBalance`,`accountApproved`,`totalRewardCoins`,`totalRewardBalance`,`mobileApproved`,`pancardApproved`,`isCurrentUserAllowedToRedeem`,`mobileNo`,`pancardStatus`,`email`,`dob`,`verifiedAccount`,`cricket_level_level`,`cricket_level_levelName`,`cricket_level_minXp`,`cricket_level_xpPoints`,`next_level_level`,`next_level_levelName`,`next_level_minXp`,`next_level_xpPoints`,`bhimUpi_status`,`bhimUpi_upiStr`,`bhimUpi_name`,`bhimUpi_id`,`bankDetails_accountHolderName`,`bankDetails_bankName`,`bankDetails_status`,`bankDetails_accountNo`,`accessAndControl_createPubgContest_access`,`accessAndControl_createPubgContest_paidContest`,`accessAndControl_createPubgContest_classicAccess`,`accessAndControl_createPubgContest_url`,`ratings_averageRating`,`ratings_totalReviews`,`ratings_bgcolor`,`ratings_color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Every nullable getter is tested first, since bindLong takes a primitive and unboxing
            // null would throw NullPointerException. A null field is stored as SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                if (value.getImage() == null) {
                    stmt.bindNull(1 );
                } else {
                    stmt.bindString(1, value.getImage());
                }
                if (value.getUsername() == null) {
                    stmt.bindNull(2 );
                } else {
                    stmt.bindString(2, value.getUsername());
                }
                if (value.getProfileStatus() == null) {
                    stmt.bindNull(3 );
                } else {
                    stmt.bindString(3, value.getProfileStatus());
                }
                if (value.getFullName() == null) {
                    stmt.bindNull(4 );
                } else {
                    stmt.bindString(4, value.getFullName());
                }
                if (value.getSlug() == null) {
                    stmt.bindNull(5 );
                } else {
                    stmt.bindString(5, value.getSlug());
                }
                if (value.getAboutMe() == null) {
                    stmt.bindNull(6 );
                } else {
                    stmt.bindString(6, value.getAboutMe());
                }
                // The three counts are nullable numbers, so an unknown count stays NULL instead of
                // becoming 0.
                if (value.getFollowerCount() == null) {
                    stmt.bindNull(7 );
                } else {
                    stmt.bindLong(7, value.getFollowerCount());
                }
                if (value.getFollowingCount() == null) {
                    stmt.bindNull(8 );
                } else {
                    stmt.bindLong(8, value.getFollowingCount());
                }
                if (value.getContestsCount() == null) {
                    stmt.bindNull(9 );
                } else {
                    stmt.bindLong(9, value.getContestsCount());
                }
                // Flags are stored as 1 or 0 because SQLite has no boolean type.
                // isCurrentUserFollowing true becomes 1 at index 10.
                final int tmp;
                tmp = value.isCurrentUserFollowing() ? 1 : 0;
                stmt.bindLong(10, tmp);
                // showReferScreen has three states: null stays SQL NULL, true is 1 and false is 0,
                // so a stored 0 always means an explicit false.
                final Integer tmp_1;
                if (value.getShowReferScreen() == null) {
                    tmp_1 = null;
                } else {
                    tmp_1 = (value.getShowReferScreen()) ? 1 : 0;
                }
                if (tmp_1 == null) {
                    stmt.bindNull(11 );
                } else {
                    stmt.bindLong(11, tmp_1);
                }
                // The four balances are written as text, not numbers, so the string the User holds
                // is stored unchanged.
                if (value.getCurrentBalance() == null) {
                    stmt.bindNull(12 );
                } else {
                    stmt.bindString(12, value.getCurrentBalance());
                }
                if (value.getUnusedBalance() == null) {
                    stmt.bindNull(13 );
                } else {
                    stmt.bindString(13, value.getUnusedBalance());
                }
                if (value.getWinningBalance() == null) {
                    stmt.bindNull(14 );
                } else {
                    stmt.bindString(14, value.getWinningBalance());
                }
                if (value.getTotalBalance() == null) {
                    stmt.bindNull(15 );
                } else {
                    stmt.bindString(15, value.getTotalBalance());
                }
                // coinBalance, totalRewardCoins and totalRewardBalance have no null branch and are
                // always written as integers. The flags at indexes 17, 20, 21 and 22 also have no
                // null branch.
                stmt.bindLong(16, value.getCoinBalance());
                final int tmp_2;
                tmp_2 = value.getAccountApproved() ? 1 : 0;
                stmt.bindLong(17, tmp_2);
                stmt.bindLong(18, value.getTotalRewardCoins());
                stmt.bindLong(19, value.getTotalRewardBalance());
                final int tmp_3;
                tmp_3 = value.getMobileApproved() ? 1 : 0;
                stmt.bindLong(20, tmp_3);
                final int tmp_4;
                tmp_4 = value.getPancardApproved() ? 1 : 0;
                stmt.bindLong(21, tmp_4);
                final int tmp_5;
                tmp_5 = value.isCurrentUserAllowedToRedeem() ? 1 : 0;
                stmt.bindLong(22, tmp_5);
                if (value.getMobileNo() == null) {
                    stmt.bindNull(23 );
                } else {
                    stmt.bindString(23, value.getMobileNo());
                }
                if (value.getPancardStatus() == null) {
                    stmt.bindNull(24 );
                } else {
                    stmt.bindString(24, value.getPancardStatus());
                }
                if (value.getEmail() == null) {
                    stmt.bindNull(25 );
                } else {
                    stmt.bindString(25, value.getEmail());
                }
                if (value.getDob() == null) {
                    stmt.bindNull(26 );
                } else {
                    stmt.bindString(26, value.getDob());
                }
                // verifiedAccount uses the same three-state mapping as showReferScreen, at index
                // 27.
                final Integer tmp_6;
                if (value.getVerifiedAccount() == null) {
                    tmp_6 = null;
                } else {
                    tmp_6 = (value.getVerifiedAccount()) ? 1 : 0;
                }
                if (tmp_6 == null) {
                    stmt.bindNull(27 );
                } else {
                    stmt.bindLong(27, tmp_6);
                }
                // Each embedded object is written as a fixed group of columns. When the object is
                // present, its fields are bound one by one and each null field becomes NULL. When
                // it is absent, the whole group is bound NULL, so every placeholder is set on both
                // branches and nothing from an earlier user stays bound on a reused statement.
                final CricketLevel _tmpcricketLevel = value.getCricketLevel();
                if (_tmpcricketLevel != null) {
                    if (_tmpcricketLevel.getLevel() == null) {
                        stmt.bindNull(28 );
                    } else {
                        stmt.bindLong(28, _tmpcricketLevel.getLevel());
                    }
                    if (_tmpcricketLevel.getLevelName() == null) {
                        stmt.bindNull(29 );
                    } else {
                        stmt.bindString(29, _tmpcricketLevel.getLevelName());
                    }
                    if (_tmpcricketLevel.getMinXp() == null) {
                        stmt.bindNull(30 );
                    } else {
                        stmt.bindLong(30, _tmpcricketLevel.getMinXp());
                    }
                    if (_tmpcricketLevel.getXpPoints() == null) {
                        stmt.bindNull(31 );
                    } else {
                        stmt.bindLong(31, _tmpcricketLevel.getXpPoints());
                    }
                } else {
                    stmt.bindNull(28 );
                    stmt.bindNull(29 );
                    stmt.bindNull(30 );
                    stmt.bindNull(31 );
                }
                // nextLevel has the same CricketLevel type as cricketLevel but its own next_level_
                // prefix. The two levels therefore occupy separate groups: 28 to 31 for the
                // current level and 32 to 35 for the next one.
                final CricketLevel _tmpnextLevel = value.getNextLevel();
                if (_tmpnextLevel != null) {
                    if (_tmpnextLevel.getLevel() == null) {
                        stmt.bindNull(32 );
                    } else {
                        stmt.bindLong(32, _tmpnextLevel.getLevel());
                    }
                    if (_tmpnextLevel.getLevelName() == null) {
                        stmt.bindNull(33 );
                    } else {
                        stmt.bindString(33, _tmpnextLevel.getLevelName());
                    }
                    if (_tmpnextLevel.getMinXp() == null) {
                        stmt.bindNull(34 );
                    } else {
                        stmt.bindLong(34, _tmpnextLevel.getMinXp());
                    }
                    if (_tmpnextLevel.getXpPoints() == null) {
                        stmt.bindNull(35 );
                    } else {
                        stmt.bindLong(35, _tmpnextLevel.getXpPoints());
                    }
                } else {
                    stmt.bindNull(32 );
                    stmt.bindNull(33 );
                    stmt.bindNull(34 );
                    stmt.bindNull(35 );
                }
                // The User.BhimUpi group holds three strings and an id, which is bound as an
                // integer at index 39.
                final User.BhimUpi _tmpbhimUpi = value.getBhimUpi();
                if (_tmpbhimUpi != null) {
                    if (_tmpbhimUpi.getStatus() == null) {
                        stmt.bindNull(36 );
                    } else {
                        stmt.bindString(36, _tmpbhimUpi.getStatus());
                    }
                    if (_tmpbhimUpi.getUpiStr() == null) {
                        stmt.bindNull(37 );
                    } else {
                        stmt.bindString(37, _tmpbhimUpi.getUpiStr());
                    }
                    if (_tmpbhimUpi.getName() == null) {
                        stmt.bindNull(38 );
                    } else {
                        stmt.bindString(38, _tmpbhimUpi.getName());
                    }
                    if (_tmpbhimUpi.getId() == null) {
                        stmt.bindNull(39 );
                    } else {
                        stmt.bindLong(39, _tmpbhimUpi.getId());
                    }
                } else {
                    stmt.bindNull(36 );
                    stmt.bindNull(37 );
                    stmt.bindNull(38 );
                    stmt.bindNull(39 );
                }
                // All four bank detail fields, the account number included, are stored as text.
                final User.BankDetails _tmpbankDetails = value.getBankDetails();
                if (_tmpbankDetails != null) {
                    if (_tmpbankDetails.getAccountHolderName() == null) {
                        stmt.bindNull(40 );
                    } else {
                        stmt.bindString(40, _tmpbankDetails.getAccountHolderName());
                    }
                    if (_tmpbankDetails.getBankName() == null) {
                        stmt.bindNull(41 );
                    } else {
                        stmt.bindString(41, _tmpbankDetails.getBankName());
                    }
                    if (_tmpbankDetails.getStatus() == null) {
                        stmt.bindNull(42 );
                    } else {
                        stmt.bindString(42, _tmpbankDetails.getStatus());
                    }
                    if (_tmpbankDetails.getAccountNo() == null) {
                        stmt.bindNull(43 );
                    } else {
                        stmt.bindString(43, _tmpbankDetails.getAccountNo());
                    }
                } else {
                    stmt.bindNull(40 );
                    stmt.bindNull(41 );
                    stmt.bindNull(42 );
                    stmt.bindNull(43 );
                }
                // Two levels of nesting feed one group of four columns. Columns 44 to 47 come from
                // getCreatePubgContest() inside the access object, and if either the outer or the
                // inner object is missing, all four become NULL.
                final User.AccessAndControl _tmpaccessAndControl = value.getAccessAndControl();
                if (_tmpaccessAndControl != null) {
                    final User.CreatePubgContest _tmpcreatePubgContest = _tmpaccessAndControl.getCreatePubgContest();
                    if (_tmpcreatePubgContest != null) {
                        // The three access flags have no null branch inside a present inner
                        // object. They read back as 1 or 0 there, and as NULL only when an
                        // enclosing object was absent.
                        final int tmp_7;
                        tmp_7 = _tmpcreatePubgContest.getAccess() ? 1 : 0;
                        stmt.bindLong(44, tmp_7);
                        final int tmp_8;
                        tmp_8 = _tmpcreatePubgContest.getPaidContest() ? 1 : 0;
                        stmt.bindLong(45, tmp_8);
                        final int tmp_9;
                        tmp_9 = _tmpcreatePubgContest.getClassicAccess() ? 1 : 0;
                        stmt.bindLong(46, tmp_9);
                        if (_tmpcreatePubgContest.getUrl() == null) {
                            stmt.bindNull(47 );
                        } else {
                            stmt.bindString(47, _tmpcreatePubgContest.getUrl());
                        }
                    } else {
                        stmt.bindNull(44 );
                        stmt.bindNull(45 );
                        stmt.bindNull(46 );
                        stmt.bindNull(47 );
                    }
                } else {
                    stmt.bindNull(44 );
                    stmt.bindNull(45 );
                    stmt.bindNull(46 );
                    stmt.bindNull(47 );
                }
                // The ratings fields, averageRating and totalReviews included, are stored as text
                // in indexes 48 to 51.
                final User.Ratings _tmpratings = value.getRatings();
                if (_tmpratings != null) {
                    if (_tmpratings.getAverageRating() == null) {
                        stmt.bindNull(48 );
                    } else {
                        stmt.bindString(48, _tmpratings.getAverageRating());
                    }
                    if (_tmpratings.getTotalReviews() == null) {
                        stmt.bindNull(49 );
                    } else {
                        stmt.bindString(49, _tmpratings.getTotalReviews());
                    }
                    if (_tmpratings.getBgcolor() == null) {
                        stmt.bindNull(50 );
                    } else {
                        stmt.bindString(50, _tmpratings.getBgcolor());
                    }
                    if (_tmpratings.getColor() == null) {
                        stmt.bindNull(51 );
                    } else {
                        stmt.bindString(51, _tmpratings.getColor());
                    }
                } else {
                    stmt.bindNull(48 );
                    stmt.bindNull(49 );
                    stmt.bindNull(50 );
                    stmt.bindNull(51 );
                }
            }
        };
    }

    /**
     * Inserts the whole list as one transaction and returns one row id per user, in list order.
     * Three users give an array of length three, and an empty list gives an empty array.
     */
    @Override
    public long[] insertUsers(final List<User> users) {
        // This is Room's check that the blocking call is not made from a suspending transaction's
        // context; it throws if it is.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // The adapter binds and runs its insert once per user on the same statement. With OR
            // REPLACE, an existing row with the same key is replaced, and the returned id is that
            // of the newly written row.
            long[] _result = this.insertionAdapter.insertAndReturnIdsArray(users);
            // Marking success before the finally block is what makes endTransaction commit. If the
            // insert throws, this line is skipped and endTransaction rolls the whole batch back,
            // so no user from the list is left written.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both the success and the exception path, so the transaction begun above is
            // always ended.
            this.database.endTransaction();
        }
    }
}
