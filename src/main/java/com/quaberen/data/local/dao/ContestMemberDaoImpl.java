/*
 * Builds a Room EntityInsertionAdapter that writes a ContestMember, together with its nested
 * objects, as one flat row of the `members` table. createQuery supplies an INSERT OR REPLACE
 * statement over 85 columns. bind then fills parameters 1 to 85 in exactly that column order,
 * flattening nested objects into prefixed columns: user_ (14–64), user_cricket_level_ (41–44),
 * user_next_level_ (45–48), contest_ (65–66) and contest_memberable_ (67–85). Room compiles the
 * query first and calls bind once per entity before executing. Every nullable wrapper field and
 * every missing nested object becomes SQL NULL, so each of the 85 slots gets a value on every
 * call.
 */
package com.quaberen.data.local.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.quaberen.models.ContestMember;
import com.quaberen.models.CricketLevel;
import com.quaberen.models.User;

/**
 * All behaviour lives in the anonymous adapter built by the constructor; the class adds no fields
 * or methods of its own.
 */
final public class ContestMemberDaoImpl implements LocalDao {


    /**
     * The RoomDatabase passed in, despite its parameter name, goes to the EntityInsertionAdapter
     * constructor, which ties the adapter's compiled statement to that database.
     */
    public ContestMemberDaoImpl(RoomDatabase contestMemberDao) {

        // Insertion adapter for the `members` table; the instance is not kept.
        new EntityInsertionAdapter<ContestMember>(contestMemberDao) {
            // Room calls createQuery to compile the statement that bind later fills, so the column
            // order here defines every index used in bind.
            @Override
            public String createQuery() {
                // OR REPLACE makes SQLite delete any existing row that clashes on a primary-key or
                // unique constraint before inserting this one, so re-saving a member overwrites it
                // instead of failing; columns 1–13 are ContestMember's own fields.
                return "INSERT OR REPLACE INTO `members` (`id`,`rank`,`score`,`teamNo`,`contestId`,`isCurrentUserMember`,`type`,`contestMemberId`,`winningAmountHtml`,`paidAmount`,`winningAmount`,`createdAtInMillis`,`createdAtStrSmall`,`user_image`,`user_username`,`user_profileStatus`,`user_fullName`,`user_slug`,`user_aboutMe`,`user_followerCount`,`user_followingCount`,`user_contestsCount`,`user_isCurrentUserFollowing`,`user_showReferScreen`,`user_currentBalance`,`user_unusedBalance`,`user_winningBalance`,`user_totalBalance`,`user_coinBalance`,`user_accountApproved`,`user_totalRewardCoins`,`user_totalRewardBalance`,`user_mobileApproved`,`user_pancardApproved`,`user_isCurrentUserAllowedToRedeem`,`user_mobileNo`,`user_pancardStatus`,`user_email`,`user_dob`,`user_verifiedAccount`,`user_cricket_level_level`,`user_cricket_level_levelName`,`user_cricket_level_minXp`,`user_cricket_level_xpPoints`,`user_next_level_level`,`user_next_level_levelName`,`user_next_level_minXp`,`user_next_level_xpPoints`,`user_bhimUpi_status`,`user_bhimUpi_upiStr`,`user_bhimUpi_name`,`user_bhimUpi_id`,`user_bankDetails_accountHolderName`,`user_bankDetails_bankName`,`user_bankDetails_status`,`user_bankDetails_accountNo`,`user_accessAndControl_createPubgContest_access`,`user_accessAndControl_createPubgContest_paidContest`,`user_accessAndControl_createPubgContest_classicAccess`,`user_accessAndControl_createPubgContest_url`,`user_ratings_averageRating`,`user_ratings_totalReviews`,`user_ratings_bgcolor`,`user_ratings_color`,`contest_eventableId`,`contest_id`,`contest_memberable_eventTeamId`,`contest_memberable_id`,`contest_memberable_playersCount`,`contest_memberable_userId`,`contest_memberable_pubgId`,`contest_memberable_kills`,`contest_memberable_position`,`contest_memberable_inGameName`,`contest_memberable_pubgCharacterId`,`contest_memberable_pubgTeamNo`,`contest_memberable_createdAt`,`contest_memberable_updatedAt`,`contest_memberable_mobileNo`,`contest_memberable_slot`,`contest_memberable_teamLogo`,`contest_memberable_teamName`,`contest_memberable_sumFreeSubUsed`,`contest_memberable_score1`,`contest_memberable_score2`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Room calls this once per entity on the compiled statement, and each index must match
            // the column's position in createQuery's list.
            @Override
            public void bind(SupportSQLiteStatement statement, ContestMember object) {
                // The null test must come before the intValue call below, because calling it on a
                // null Integer throws a NullPointerException; with the test in place, a missing id
                // is stored as NULL instead.
                if (object.getId() == null) {
                    statement.bindNull(1);
                } else {
                    // The int value is widened to long without change, for example an id of 42 is
                    // bound as 42L; SQLite stores all integers as up to 64-bit values.
                    statement.bindLong(1, (long) object.getId().intValue());
                }
                if (object.getRank() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, (long) object.getRank().intValue());
                }
                if (object.getScore() == null) {
                    statement.bindNull(3);
                } else {
                    // The cast unboxes the score, which is only safe because of the null test
                    // above; a null score is stored as NULL rather than 0.0.
                    statement.bindDouble(3, (double) object.getScore());
                }
                if (object.getTeamNo() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, (long) object.getTeamNo().intValue());
                }
                if (object.getContestId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, (long) object.getContestId().intValue());
                }
                // SQLite has no boolean type, so the flag is stored as an integer with three
                // states: true becomes 1, false becomes 0, and null stays null and is bound as
                // NULL in column 6.
                Boolean isMember = object.isCurrentUserMember();
                Integer memberInt;
                if (isMember == null) {
                    memberInt = null;
                } else {
                    // The ternary's int operands are boxed into memberInt, so memberInt is null
                    // only when isMember itself was null.
                    memberInt = (isMember ? 1 : 0);
                }
                if (memberInt == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, (long) memberInt.intValue());
                }
                if (object.getType() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, object.getType());
                }
                if (object.getContestMemberId() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, object.getContestMemberId());
                }
                if (object.getWinningAmountHtml() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, object.getWinningAmountHtml());
                }
                if (object.getPaidAmount() == null) {
                    statement.bindNull(10);
                } else {
                    // Unboxing to double happens only after the null test, so a null amount
                    // becomes NULL instead of throwing.
                    statement.bindDouble(10, object.getPaidAmount());
                }
                if (object.getWinningAmount() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindDouble(11, object.getWinningAmount());
                }
                if (object.getCreatedAtInMillis() == null) {
                    statement.bindNull(12);
                } else {
                    // The millisecond timestamp is bound as a 64-bit integer, which holds
                    // epoch-millisecond values without truncation.
                    statement.bindLong(12, (long) object.getCreatedAtInMillis());
                }
                if (object.getCreatedAtStrSmall() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, object.getCreatedAtStrSmall());
                }
                // The user object fills columns 14–64. When it is null, the else branch at the end
                // of this block binds NULL to all 51 of those columns, so a member without a user
                // still inserts a complete row.
                User user = object.getUser();
                if (user != null) {
                    if (user.getImage() == null) {
                        statement.bindNull(14);
                    } else {
                        statement.bindString(14, user.getImage());
                    }
                    if (user.getUsername() == null) {
                        statement.bindNull(15);
                    } else {
                        statement.bindString(15, user.getUsername());
                    }
                    if (user.getProfileStatus() == null) {
                        statement.bindNull(16);
                    } else {
                        statement.bindString(16, user.getProfileStatus());
                    }
                    if (user.getFullName() == null) {
                        statement.bindNull(17);
                    } else {
                        statement.bindString(17, user.getFullName());
                    }
                    if (user.getSlug() == null) {
                        statement.bindNull(18);
                    } else {
                        statement.bindString(18, user.getSlug());
                    }
                    if (user.getAboutMe() == null) {
                        statement.bindNull(19);
                    } else {
                        statement.bindString(19, user.getAboutMe());
                    }
                    if (user.getFollowerCount() == null) {
                        statement.bindNull(20);
                    } else {
                        statement.bindLong(20, (long) user.getFollowerCount().intValue());
                    }
                    if (user.getFollowingCount() == null) {
                        statement.bindNull(21);
                    } else {
                        statement.bindLong(21, (long) user.getFollowingCount().intValue());
                    }
                    if (user.getContestsCount() == null) {
                        statement.bindNull(22);
                    } else {
                        statement.bindLong(22, (long) user.getContestsCount().intValue());
                    }
                    // This flag is mapped straight to 1 or 0 with no null branch, so while a user
                    // is present column 23 is never NULL; it is NULL only through the user-null
                    // branch.
                    statement.bindLong(23, user.isCurrentUserFollowing() ? (long) 1 : 0);
                    // This uses the same three-state mapping as column 6: true gives 1, false
                    // gives 0, and null gives NULL in column 24.
                    Boolean showRefer = user.getShowReferScreen();
                    Integer referInt;
                    if (showRefer == null) {
                        referInt = null;
                    } else {
                        referInt = showRefer ? 1 : 0;
                    }
                    if (referInt == null) {
                        statement.bindNull(24);
                    } else {
                        statement.bindLong(24, referInt.intValue());
                    }
                    // The four balance values are bound as text (columns 25–28), so the stored
                    // form is exactly the string the getter returns, with no numeric parsing.
                    if (user.getCurrentBalance() == null) {
                        statement.bindNull(25);
                    } else {
                        statement.bindString(25, user.getCurrentBalance());
                    }
                    if (user.getUnusedBalance() == null) {
                        statement.bindNull(26);
                    } else {
                        statement.bindString(26, user.getUnusedBalance());
                    }
                    if (user.getWinningBalance() == null) {
                        statement.bindNull(27);
                    } else {
                        statement.bindString(27, user.getWinningBalance());
                    }
                    if (user.getTotalBalance() == null) {
                        statement.bindNull(28);
                    } else {
                        statement.bindString(28, user.getTotalBalance());
                    }
                    // Columns 29–35 are bound with no null test. The two reward counts and the
                    // coin balance are cast to long, and the four flags become 1 or 0.
                    statement.bindLong(29, (long) user.getCoinBalance());
                    statement.bindLong(30, user.getAccountApproved() ? (long) 1 : 0);
                    statement.bindLong(31, (long) user.getTotalRewardCoins());
                    statement.bindLong(32, (long) user.getTotalRewardBalance());
                    statement.bindLong(33, user.getMobileApproved() ? (long) 1 : 0);
                    statement.bindLong(34, user.getPancardApproved() ? (long) 1 : 0);
                    statement.bindLong(35, user.isCurrentUserAllowedToRedeem() ? (long) 1 : 0);
                    if (user.getMobileNo() == null) {
                        statement.bindNull(36);
                    } else {
                        statement.bindString(36, user.getMobileNo());
                    }
                    if (user.getPancardStatus() == null) {
                        statement.bindNull(37);
                    } else {
                        statement.bindString(37, user.getPancardStatus());
                    }
                    if (user.getEmail() == null) {
                        statement.bindNull(38);
                    } else {
                        statement.bindString(38, user.getEmail());
                    }
                    if (user.getDob() == null) {
                        statement.bindNull(39);
                    } else {
                        statement.bindString(39, user.getDob());
                    }
                    // The verified flag keeps its null state: null gives NULL in column 40, true
                    // gives 1 and false gives 0.
                    Boolean verifiedAccount = user.getVerifiedAccount();
                    Integer v;
                    if (verifiedAccount == null) {
                        v = null;
                    } else {
                        v = verifiedAccount ? 1 : 0;
                    }
                    if (v == null) {
                        statement.bindNull(40);
                    } else {
                        statement.bindLong(40, v.intValue());
                    }
                    // The current level fills columns 41–44 in the order level, levelName, minXp,
                    // xpPoints; each part is null-checked on its own.
                    CricketLevel cricketLevel = user.getCricketLevel();
                    if (cricketLevel != null) {
                        if (cricketLevel.getLevel() == null) {
                            statement.bindNull(41);
                        } else {
                            statement.bindLong(41, (long) cricketLevel.getLevel().intValue());
                        }
                        if (cricketLevel.getLevelName() == null) {
                            statement.bindNull(42);
                        } else {
                            statement.bindString(42, cricketLevel.getLevelName());
                        }
                        if (cricketLevel.getMinXp() == null) {
                            statement.bindNull(43);
                        } else {
                            statement.bindLong(43, (long) cricketLevel.getMinXp().intValue());
                        }
                        if (cricketLevel.getXpPoints() == null) {
                            statement.bindNull(44);
                        } else {
                            statement.bindLong(44, (long) cricketLevel.getXpPoints().intValue());
                        }
                    } else {
                        // With no level object, all four of its columns are set to NULL so that
                        // the row still has a binding for every parameter.
                        statement.bindNull(41);
                        statement.bindNull(42);
                        statement.bindNull(43);
                        statement.bindNull(44);
                    }
                    // The next level has the same four-field layout as the current level, shifted
                    // to columns 45–48. A maintainer adding a level field must extend both blocks
                    // and both column lists in createQuery.
                    CricketLevel nextLevel = user.getNextLevel();
                    if (nextLevel != null) {
                        if (nextLevel.getLevel() == null) {
                            statement.bindNull(45);
                        } else {
                            statement.bindLong(45, (long) nextLevel.getLevel().intValue());
                        }
                        if (nextLevel.getLevelName() == null) {
                            statement.bindNull(46);
                        } else {
                            statement.bindString(46, nextLevel.getLevelName());
                        }
                        if (nextLevel.getMinXp() == null) {
                            statement.bindNull(47);
                        } else {
                            statement.bindLong(47, (long) nextLevel.getMinXp().intValue());
                        }
                        if (nextLevel.getXpPoints() == null) {
                            statement.bindNull(48);
                        } else {
                            statement.bindLong(48, (long) nextLevel.getXpPoints().intValue());
                        }
                    } else {
                        statement.bindNull(45);
                        statement.bindNull(46);
                        statement.bindNull(47);
                        statement.bindNull(48);
                    }
                    // This nested object fills columns 49–52: three strings followed by an integer
                    // id. Its null branch clears all four columns.
                    User.BhimUpi bhimUpi = user.getBhimUpi();
                    if (bhimUpi != null) {
                        if (bhimUpi.getStatus() == null) {
                            statement.bindNull(49);
                        } else {
                            statement.bindString(49, bhimUpi.getStatus());
                        }
                        if (bhimUpi.getUpiStr() == null) {
                            statement.bindNull(50);
                        } else {
                            statement.bindString(50, bhimUpi.getUpiStr());
                        }
                        if (bhimUpi.getName() == null) {
                            statement.bindNull(51);
                        } else {
                            statement.bindString(51, bhimUpi.getName());
                        }
                        if (bhimUpi.getId() == null) {
                            statement.bindNull(52);
                        } else {
                            statement.bindLong(52, (long) bhimUpi.getId().intValue());
                        }
                    } else {
                        statement.bindNull(49);
                        statement.bindNull(50);
                        statement.bindNull(51);
                        statement.bindNull(52);
                    }
                    // Columns 53–56 are all bound as text, including the account number, so
                    // leading zeros in that value survive storage.
                    User.BankDetails bankDetails = user.getBankDetails();
                    if (bankDetails != null) {
                        if (bankDetails.getAccountHolderName() == null) {
                            statement.bindNull(53);
                        } else {
                            statement.bindString(53, bankDetails.getAccountHolderName());
                        }
                        if (bankDetails.getBankName() == null) {
                            statement.bindNull(54);
                        } else {
                            statement.bindString(54, bankDetails.getBankName());
                        }
                        if (bankDetails.getStatus() == null) {
                            statement.bindNull(55);
                        } else {
                            statement.bindString(55, bankDetails.getStatus());
                        }
                        if (bankDetails.getAccountNo() == null) {
                            statement.bindNull(56);
                        } else {
                            statement.bindString(56, bankDetails.getAccountNo());
                        }
                    } else {
                        statement.bindNull(53);
                        statement.bindNull(54);
                        statement.bindNull(55);
                        statement.bindNull(56);
                    }
                    // The access settings sit two levels deep. Columns 57–60 are filled only when
                    // both the outer object and the inner object returned by getCreatePubgContest
                    // exist.
                    User.AccessAndControl accessAndControl = user.getAccessAndControl();
                    if (accessAndControl != null) {
                        User.CreatePubgContest createPubgContest = accessAndControl.getCreatePubgContest();
                        if (createPubgContest != null) {
                            // The three inner flags are mapped to 1 or 0 with no null case; only
                            // the url in column 60 can be NULL while the inner object exists.
                            statement.bindLong(57, createPubgContest.getAccess() ? (long) 1 : 0);
                            statement.bindLong(58, createPubgContest.getPaidContest() ? (long) 1 : 0);
                            statement.bindLong(59, createPubgContest.getClassicAccess() ? (long) 1 : 0);
                            if (createPubgContest.getUrl() == null) {
                                statement.bindNull(60);
                            } else {
                                statement.bindString(60, createPubgContest.getUrl());
                            }
                        } else {
                            // The outer object exists but its inner object is null, so its four
                            // columns are set to NULL.
                            statement.bindNull(57);
                            statement.bindNull(58);
                            statement.bindNull(59);
                            statement.bindNull(60);
                        }
                    } else {
                        // The outer object is null, which clears the same four columns as the
                        // inner-null case; the two cases cannot be told apart in the stored row.
                        statement.bindNull(57);
                        statement.bindNull(58);
                        statement.bindNull(59);
                        statement.bindNull(60);
                    }
                    // The rating fields in columns 61–64 are stored as text, so an average such as
                    // "4.5" keeps its exact string form.
                    User.Ratings ratings = user.getRatings();
                    if (ratings != null) {
                        if (ratings.getAverageRating() == null) {
                            statement.bindNull(61);
                        } else {
                            statement.bindString(61, ratings.getAverageRating());
                        }
                        if (ratings.getTotalReviews() == null) {
                            statement.bindNull(62);
                        } else {
                            statement.bindString(62, ratings.getTotalReviews());
                        }
                        if (ratings.getBgcolor() == null) {
                            statement.bindNull(63);
                        } else {
                            statement.bindString(63, ratings.getBgcolor());
                        }
                        if (ratings.getColor() == null) {
                            statement.bindNull(64);
                        } else {
                            statement.bindString(64, ratings.getColor());
                        }
                    } else {
                        statement.bindNull(61);
                        statement.bindNull(62);
                        statement.bindNull(63);
                        statement.bindNull(64);
                    }
                } else {
                    // With no user, every user-derived column from 14 to 64 is set to NULL,
                    // including the nested level, payment, bank, access and rating columns that
                    // are otherwise filled above.
                    statement.bindNull(14);
                    statement.bindNull(15);
                    statement.bindNull(16);
                    statement.bindNull(17);
                    statement.bindNull(18);
                    statement.bindNull(19);
                    statement.bindNull(20);
                    statement.bindNull(21);
                    statement.bindNull(22);
                    statement.bindNull(23);
                    statement.bindNull(24);
                    statement.bindNull(25);
                    statement.bindNull(26);
                    statement.bindNull(27);
                    statement.bindNull(28);
                    statement.bindNull(29);
                    statement.bindNull(30);
                    statement.bindNull(31);
                    statement.bindNull(32);
                    statement.bindNull(33);
                    statement.bindNull(34);
                    statement.bindNull(35);
                    statement.bindNull(36);
                    statement.bindNull(37);
                    statement.bindNull(38);
                    statement.bindNull(39);
                    statement.bindNull(40);
                    statement.bindNull(41);
                    statement.bindNull(42);
                    statement.bindNull(43);
                    statement.bindNull(44);
                    statement.bindNull(45);
                    statement.bindNull(46);
                    statement.bindNull(47);
                    statement.bindNull(48);
                    statement.bindNull(49);
                    statement.bindNull(50);
                    statement.bindNull(51);
                    statement.bindNull(52);
                    statement.bindNull(53);
                    statement.bindNull(54);
                    statement.bindNull(55);
                    statement.bindNull(56);
                    statement.bindNull(57);
                    statement.bindNull(58);
                    statement.bindNull(59);
                    statement.bindNull(60);
                    statement.bindNull(61);
                    statement.bindNull(62);
                    statement.bindNull(63);
                    statement.bindNull(64);
                }
                // The contest reference contributes only two integer columns, 65 and 66, each
                // null-checked; a null contest sets both to NULL.
                ContestMember.Contest contest = object.getContest();
                if (contest != null) {
                    if (contest.getEventableId() == null) {
                        statement.bindNull(65);
                    } else {
                        statement.bindLong(65, (long) contest.getEventableId().intValue());
                    }
                    if (contest.getId() == null) {
                        statement.bindNull(66);
                    } else {
                        statement.bindLong(66, (long) contest.getId().intValue());
                    }
                } else {
                    statement.bindNull(65);
                    statement.bindNull(66);
                }
                // The member-detail object fills the last 19 columns, 67 to 85. Integer ids and
                // the position are null-checked, while the remaining text fields are bound as
                // strings.
                ContestMember.ContestMemberable contestMemberable = object.getContestMemberable();
                if (contestMemberable != null) {
                    if (contestMemberable.getEventTeamId() == null) {
                        statement.bindNull(67);
                    } else {
                        statement.bindLong(67, (long) contestMemberable.getEventTeamId().intValue());
                    }
                    if (contestMemberable.getId() == null) {
                        statement.bindNull(68);
                    } else {
                        statement.bindLong(68, (long) contestMemberable.getId().intValue());
                    }
                    // playersCount is bound with no null test, so while this object exists column
                    // 69 always holds a number; it is NULL only when the whole object is missing.
                    statement.bindLong(69, (long) contestMemberable.getPlayersCount());
                    if (contestMemberable.getUserId() == null) {
                        statement.bindNull(70);
                    } else {
                        statement.bindLong(70, (long) contestMemberable.getUserId().intValue());
                    }
                    if (contestMemberable.getPubgId() == null) {
                        statement.bindNull(71);
                    } else {
                        statement.bindLong(71, (long) contestMemberable.getPubgId().intValue());
                    }
                    // Like playersCount, kills is bound directly as a long, for example 3 kills
                    // becomes 3L.
                    statement.bindLong(72, (long) contestMemberable.getKills());
                    if (contestMemberable.getPosition() == null) {
                        statement.bindNull(73);
                    } else {
                        statement.bindLong(73, (long) contestMemberable.getPosition().intValue());
                    }
                    if (contestMemberable.getInGameName() == null) {
                        statement.bindNull(74);
                    } else {
                        statement.bindString(74, contestMemberable.getInGameName());
                    }
                    if (contestMemberable.getPubgCharacterId() == null) {
                        statement.bindNull(75);
                    } else {
                        statement.bindString(75, contestMemberable.getPubgCharacterId());
                    }
                    // This team number is bound as text, unlike the top-level teamNo in column 4,
                    // which is an integer.
                    if (contestMemberable.getPubgTeamNo() == null) {
                        statement.bindNull(76);
                    } else {
                        statement.bindString(76, contestMemberable.getPubgTeamNo());
                    }
                    // The created and updated times here are stored as strings (columns 77 and
                    // 78), not as millisecond integers like column 12.
                    if (contestMemberable.getCreatedAt() == null) {
                        statement.bindNull(77);
                    } else {
                        statement.bindString(77, contestMemberable.getCreatedAt());
                    }
                    if (contestMemberable.getUpdatedAt() == null) {
                        statement.bindNull(78);
                    } else {
                        statement.bindString(78, contestMemberable.getUpdatedAt());
                    }
                    if (contestMemberable.getMobileNo() == null) {
                        statement.bindNull(79);
                    } else {
                        statement.bindString(79, contestMemberable.getMobileNo());
                    }
                    if (contestMemberable.getSlot() == null) {
                        statement.bindNull(80);
                    } else {
                        statement.bindString(80, contestMemberable.getSlot());
                    }
                    if (contestMemberable.getTeamLogo() == null) {
                        statement.bindNull(81);
                    } else {
                        statement.bindString(81, contestMemberable.getTeamLogo());
                    }
                    if (contestMemberable.getTeamName() == null) {
                        statement.bindNull(82);
                    } else {
                        statement.bindString(82, contestMemberable.getTeamName());
                    }
                    if (contestMemberable.getSumFreeSubUsed() == null) {
                        statement.bindNull(83);
                    } else {
                        statement.bindString(83, contestMemberable.getSumFreeSubUsed());
                    }
                    // These two score columns, 84 and 85, hold text, while the member's own score
                    // in column 3 is a double.
                    if (contestMemberable.getScore1() == null) {
                        statement.bindNull(84);
                    } else {
                        statement.bindString(84, contestMemberable.getScore1());
                    }
                    if (contestMemberable.getScore2() == null) {
                        statement.bindNull(85);
                    } else {
                        statement.bindString(85, contestMemberable.getScore2());
                    }
                } else {
                    // A missing member-detail object sets all 19 of its columns to NULL, including
                    // columns 69 and 72, which are never NULL otherwise.
                    statement.bindNull(67);
                    statement.bindNull(68);
                    statement.bindNull(69);
                    statement.bindNull(70);
                    statement.bindNull(71);
                    statement.bindNull(72);
                    statement.bindNull(73);
                    statement.bindNull(74);
                    statement.bindNull(75);
                    statement.bindNull(76);
                    statement.bindNull(77);
                    statement.bindNull(78);
                    statement.bindNull(79);
                    statement.bindNull(80);
                    statement.bindNull(81);
                    statement.bindNull(82);
                    statement.bindNull(83);
                    statement.bindNull(84);
                    statement.bindNull(85);
                }
            }
        };
    }
}
