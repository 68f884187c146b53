package com.quaberen.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import com.quaberen.models.CricketLevel;
import com.quaberen.models.User;
import f.s.a.f_2;

import java.util.List;

/**
 * Room DAO for the `user` table; only batch insert is exposed.
 */
public final class UserDaoImpl2 implements UserDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<User> insertionAdapter;

    public UserDaoImpl2(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites the existing row with the same key; the 51 columns
                // must stay in the same order as bind indexes 1 to 51, and any change in the
                // column order also changes the indexes.
                return "INSERT OR REPLACE INTO `user` (`image`,`username`,`profileStatus`,`fullName`,`slug`,`aboutMe`,`followerCount`,`followingCount`,`contestsCount`,`isCurrentUserFollowing`,`showReferScreen`,`currentBalance`,`unusedBalance`,`winningBalance`,`totalBalance`,`coinBalance`,`accountApproved`,`totalRewardCoins`,`totalRewardBalance`,`mobileApproved`,`pancardApproved`,`isCurrentUserAllowedToRedeem`,`mobileNo`,`pancardStatus`,`email`,`dob`,`verifiedAccount`,`cricket_level_level`,`cricket_level_levelName`,`cricket_level_minXp`,`cricket_level_xpPoints`,`next_level_level`,`next_level_levelName`,`next_level_minXp`,`next_level_xpPoints`,`bhimUpi_status`,`bhimUpi_upiStr`,`bhimUpi_name`,`bhimUpi_id`,`bankDetails_accountHolderName`,`bankDetails_bankName`,`bankDetails_status`,`bankDetails_accountNo`,`accessAndControl_createPubgContest_access`,`accessAndControl_createPubgContest_paidContest`,`accessAndControl_createPubgContest_classicAccess`,`accessAndControl_createPubgContest_url`,`ratings_averageRating`,`ratings_totalReviews`,`ratings_bgcolor`,`ratings_color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(f_2 stmt, User value) {
                if (value.getImage() == null) {
                    stmt.U0(1 );
                } else {
                    stmt.J(1, value.getImage());
                }
                if (value.getUsername() == null) {
                    stmt.U0(2 );
                } else {
                    stmt.J(2, value.getUsername());
                }
                if (value.getProfileStatus() == null) {
                    stmt.U0(3 );
                } else {
                    stmt.J(3, value.getProfileStatus());
                }
                if (value.getFullName() == null) {
                    stmt.U0(4 );
                } else {
                    stmt.J(4, value.getFullName());
                }
                if (value.getSlug() == null) {
                    stmt.U0(5 );
                } else {
                    stmt.J(5, value.getSlug());
                }
                if (value.getAboutMe() == null) {
                    stmt.U0(6 );
                } else {
                    stmt.J(6, value.getAboutMe());
                }
                // Counts are nullable and bound as whole numbers.
                if (value.getFollowerCount() == null) {
                    stmt.U0(7 );
                } else {
                    stmt.s0(7, value.getFollowerCount());
                }
                if (value.getFollowingCount() == null) {
                    stmt.U0(8 );
                } else {
                    stmt.s0(8, value.getFollowingCount());
                }
                if (value.getContestsCount() == null) {
                    stmt.U0(9 );
                } else {
                    stmt.s0(9, value.getContestsCount());
                }
                // A plain boolean, so it always binds 1 or 0 and never NULL.
                final int tmp;
                tmp = value.isCurrentUserFollowing() ? 1 : 0;
                stmt.s0(10, tmp);
                // Nullable Boolean: null stays NULL, otherwise true binds 1 and false binds 0.
                final Integer tmp_1;
                if (value.getShowReferScreen() == null) {
                    tmp_1 = null;
                } else {
                    tmp_1 = (value.getShowReferScreen()) ? 1 : 0;
                }
                if (tmp_1 == null) {
                    stmt.U0(11 );
                } else {
                    stmt.s0(11, tmp_1);
                }
                // Balances are bound as text, not as numbers.
                if (value.getCurrentBalance() == null) {
                    stmt.U0(12 );
                } else {
                    stmt.J(12, value.getCurrentBalance());
                }
                if (value.getUnusedBalance() == null) {
                    stmt.U0(13 );
                } else {
                    stmt.J(13, value.getUnusedBalance());
                }
                if (value.getWinningBalance() == null) {
                    stmt.U0(14 );
                } else {
                    stmt.J(14, value.getWinningBalance());
                }
                if (value.getTotalBalance() == null) {
                    stmt.U0(15 );
                } else {
                    stmt.J(15, value.getTotalBalance());
                }
                // Coin balance and reward totals have no null check, so their getters must return
                // a value.
                stmt.s0(16, value.getCoinBalance());
                final int tmp_2;
                tmp_2 = value.getAccountApproved() ? 1 : 0;
                stmt.s0(17, tmp_2);
                stmt.s0(18, value.getTotalRewardCoins());
                stmt.s0(19, value.getTotalRewardBalance());
                final int tmp_3;
                tmp_3 = value.getMobileApproved() ? 1 : 0;
                stmt.s0(20, tmp_3);
                final int tmp_4;
                tmp_4 = value.getPancardApproved() ? 1 : 0;
                stmt.s0(21, tmp_4);
                final int tmp_5;
                tmp_5 = value.isCurrentUserAllowedToRedeem() ? 1 : 0;
                stmt.s0(22, tmp_5);
                if (value.getMobileNo() == null) {
                    stmt.U0(23 );
                } else {
                    stmt.J(23, value.getMobileNo());
                }
                if (value.getPancardStatus() == null) {
                    stmt.U0(24 );
                } else {
                    stmt.J(24, value.getPancardStatus());
                }
                if (value.getEmail() == null) {
                    stmt.U0(25 );
                } else {
                    stmt.J(25, value.getEmail());
                }
                if (value.getDob() == null) {
                    stmt.U0(26 );
                } else {
                    stmt.J(26, value.getDob());
                }
                // Verified account uses the same three-state mapping as the refer screen flag.
                final Integer tmp_6;
                if (value.getVerifiedAccount() == null) {
                    tmp_6 = null;
                } else {
                    tmp_6 = (value.getVerifiedAccount()) ? 1 : 0;
                }
                if (tmp_6 == null) {
                    stmt.U0(27 );
                } else {
                    stmt.s0(27, tmp_6);
                }
                // Current level fills columns 28 to 31; the next level below uses the same four
                // fields in columns 32 to 35.
                final CricketLevel _tmpcricketLevel = value.getCricketLevel();
                if (_tmpcricketLevel != null) {
                    if (_tmpcricketLevel.getLevel() == null) {
                        stmt.U0(28 );
                    } else {
                        stmt.s0(28, _tmpcricketLevel.getLevel());
                    }
                    if (_tmpcricketLevel.getLevelName() == null) {
                        stmt.U0(29 );
                    } else {
                        stmt.J(29, _tmpcricketLevel.getLevelName());
                    }
                    if (_tmpcricketLevel.getMinXp() == null) {
                        stmt.U0(30 );
                    } else {
                        stmt.s0(30, _tmpcricketLevel.getMinXp());
                    }
                    if (_tmpcricketLevel.getXpPoints() == null) {
                        stmt.U0(31 );
                    } else {
                        stmt.s0(31, _tmpcricketLevel.getXpPoints());
                    }
                } else {
                    // Without a current level, its four columns are NULL so a replaced row keeps
                    // no old level.
                    stmt.U0(28 );
                    stmt.U0(29 );
                    stmt.U0(30 );
                    stmt.U0(31 );
                }
                final CricketLevel _tmpnextLevel = value.getNextLevel();
                if (_tmpnextLevel != null) {
                    if (_tmpnextLevel.getLevel() == null) {
                        stmt.U0(32 );
                    } else {
                        stmt.s0(32, _tmpnextLevel.getLevel());
                    }
                    if (_tmpnextLevel.getLevelName() == null) {
                        stmt.U0(33 );
                    } else {
                        stmt.J(33, _tmpnextLevel.getLevelName());
                    }
                    if (_tmpnextLevel.getMinXp() == null) {
                        stmt.U0(34 );
                    } else {
                        stmt.s0(34, _tmpnextLevel.getMinXp());
                    }
                    if (_tmpnextLevel.getXpPoints() == null) {
                        stmt.U0(35 );
                    } else {
                        stmt.s0(35, _tmpnextLevel.getXpPoints());
                    }
                } else {
                    stmt.U0(32 );
                    stmt.U0(33 );
                    stmt.U0(34 );
                    stmt.U0(35 );
                }
                // UPI details fill columns 36 to 39; all four become NULL when absent.
                final User.BhimUpi _tmpbhimUpi = value.getBhimUpi();
                if (_tmpbhimUpi != null) {
                    if (_tmpbhimUpi.getStatus() == null) {
                        stmt.U0(36 );
                    } else {
                        stmt.J(36, _tmpbhimUpi.getStatus());
                    }
                    if (_tmpbhimUpi.getUpiStr() == null) {
                        stmt.U0(37 );
                    } else {
                        stmt.J(37, _tmpbhimUpi.getUpiStr());
                    }
                    if (_tmpbhimUpi.getName() == null) {
                        stmt.U0(38 );
                    } else {
                        stmt.J(38, _tmpbhimUpi.getName());
                    }
                    if (_tmpbhimUpi.getId() == null) {
                        stmt.U0(39 );
                    } else {
                        stmt.s0(39, _tmpbhimUpi.getId());
                    }
                } else {
                    stmt.U0(36 );
                    stmt.U0(37 );
                    stmt.U0(38 );
                    stmt.U0(39 );
                }
                // Bank details fill columns 40 to 43; all four become NULL when absent.
                final User.BankDetails _tmpbankDetails = value.getBankDetails();
                if (_tmpbankDetails != null) {
                    if (_tmpbankDetails.getAccountHolderName() == null) {
                        stmt.U0(40 );
                    } else {
                        stmt.J(40, _tmpbankDetails.getAccountHolderName());
                    }
                    if (_tmpbankDetails.getBankName() == null) {
                        stmt.U0(41 );
                    } else {
                        stmt.J(41, _tmpbankDetails.getBankName());
                    }
                    if (_tmpbankDetails.getStatus() == null) {
                        stmt.U0(42 );
                    } else {
                        stmt.J(42, _tmpbankDetails.getStatus());
                    }
                    if (_tmpbankDetails.getAccountNo() == null) {
                        stmt.U0(43 );
                    } else {
                        stmt.J(43, _tmpbankDetails.getAccountNo());
                    }
                } else {
                    stmt.U0(40 );
                    stmt.U0(41 );
                    stmt.U0(42 );
                    stmt.U0(43 );
                }
                // Access and control holds a further nested object; columns 44 to 47 come from
                // that inner object.
                final User.AccessAndControl _tmpaccessAndControl = value.getAccessAndControl();
                if (_tmpaccessAndControl != null) {
                    final User.CreatePubgContest _tmpcreatePubgContest = _tmpaccessAndControl.getCreatePubgContest();
                    if (_tmpcreatePubgContest != null) {
                        // The three access flags are plain booleans and always bind 1 or 0 when
                        // the inner object exists.
                        final int tmp_7;
                        tmp_7 = _tmpcreatePubgContest.getAccess() ? 1 : 0;
                        stmt.s0(44, tmp_7);
                        final int tmp_8;
                        tmp_8 = _tmpcreatePubgContest.getPaidContest() ? 1 : 0;
                        stmt.s0(45, tmp_8);
                        final int tmp_9;
                        tmp_9 = _tmpcreatePubgContest.getClassicAccess() ? 1 : 0;
                        stmt.s0(46, tmp_9);
                        if (_tmpcreatePubgContest.getUrl() == null) {
                            stmt.U0(47 );
                        } else {
                            stmt.J(47, _tmpcreatePubgContest.getUrl());
                        }
                    } else {
                        stmt.U0(44 );
                        stmt.U0(45 );
                        stmt.U0(46 );
                        stmt.U0(47 );
                    }
                } else {
                    stmt.U0(44 );
                    stmt.U0(45 );
                    stmt.U0(46 );
                    stmt.U0(47 );
                }
                // Ratings fill columns 48 to 51 as text.
                final User.Ratings _tmpratings = value.getRatings();
                if (_tmpratings != null) {
                    if (_tmpratings.getAverageRating() == null) {
                        stmt.U0(48 );
                    } else {
                        stmt.J(48, _tmpratings.getAverageRating());
                    }
                    if (_tmpratings.getTotalReviews() == null) {
                        stmt.U0(49 );
                    } else {
                        stmt.J(49, _tmpratings.getTotalReviews());
                    }
                    if (_tmpratings.getBgcolor() == null) {
                        stmt.U0(50 );
                    } else {
                        stmt.J(50, _tmpratings.getBgcolor());
                    }
                    if (_tmpratings.getColor() == null) {
                        stmt.U0(51 );
                    } else {
                        stmt.J(51, _tmpratings.getColor());
                    }
                } else {
                    stmt.U0(48 );
                    stmt.U0(49 );
                    stmt.U0(50 );
                    stmt.U0(51 );
                }
            }
        };
    }

    @Override
    public long[] insertUsers(final List<User> users) {
        this.database.b();
        this.database.c();
        try {
            long[] _result = this.insertionAdapter.k(users);
            // Marks the transaction successful only after every row is inserted; if an insert
            // throws, this is skipped and the batch is not kept.
            this.database.v();
            return _result;
        } finally {
            // Ends the transaction in every case, so the database is never left in an open
            // transaction.
            this.database.h();
        }
    }
}
