/*
 * Opens and creates the app's fifteen-table Room database. On first creation, createAllTables runs
 * createTables and stamps IDENTITY_HASH into room_master_table. On each open, the database handle
 * is stored and change tracking starts for the tables named in createInvalidationTracker, so DAO
 * queries that observe a table hear of writes to it. dropAllTables serves a destructive migration,
 * and clearAllTables empties every table in one transaction and then compacts the file. Each DAO
 * is built on first request under a double-checked lock and kept for the life of this object.
 */
package com.quaberen.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.quaberen.data.local.dao.CompareMemberDao;
import com.quaberen.data.local.dao.ContestDao_Impl;
import com.quaberen.data.local.dao.ContactRelationDao;
import com.quaberen.data.local.dao.ContactRelationDaoImpl;
import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.ContestDaoImpl;
import com.quaberen.data.local.dao.ContestFilterDao;
import com.quaberen.data.local.dao.ContestFilterDaoImpl;
import com.quaberen.data.local.dao.ContestMemberDaoContract;
import com.quaberen.data.local.dao.ContestMemberDaoImpl;
import com.quaberen.data.local.dao.GroupDao;
import com.quaberen.data.local.dao.GroupDaoImpl;
import com.quaberen.data.local.dao.LocalDao;
import com.quaberen.data.local.dao.MatchDao;
import com.quaberen.data.local.dao.MatchDaoImpl;
import com.quaberen.data.local.dao.PlayerDaoImpl;
import com.quaberen.data.local.dao.PostDao;
import com.quaberen.data.local.dao.PostDaoImpl;
import com.quaberen.data.local.dao.PrizeDao;
import com.quaberen.data.local.dao.PrizeDaoImpl;
import com.quaberen.data.local.dao.UserDao;
import com.quaberen.data.local.dao.UserDaoImpl2;
import com.quaberen.data.local.dao.UserTeamDao;
import com.quaberen.data.local.dao.UserTeamDaoImpl;

/**
 * The database Room opens for AppDatabase: it creates every table the DAO implementations read and
 * write, and hands out one instance of each DAO, each under the accessor whose return type it
 * implements.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Handed to RoomOpenHelper.Delegate; a file recorded at another version goes through
     * RoomOpenHelper's migration path, which calls onPreMigrate first and onPostMigrate after.
     */
    private static final int VERSION = 1;

    /**
     * Stored on creation and checked on every open, so a database made by another schema is not read.
     */
    private static final String IDENTITY_HASH = "48de1c4f7104e06529e7c3f9e3089d10";

    /**
     * Filled by getTeamDao with a PlayerDaoImpl. It is volatile, so a thread that reads it without
     * the lock sees the object only after it is fully built.
     */
    private volatile ContestMemberDaoContract _playerDao;

    /**
     * Filled by getUserDao with a PostDaoImpl.
     */
    private volatile PostDao _postDao;

    /**
     * Filled by getPlayerDao with a MatchDaoImpl.
     */
    private volatile MatchDao _matchDao;

    /**
     * Filled by getMatchDao with a GroupDaoImpl.
     */
    private volatile GroupDao _groupDao;

    /**
     * Filled by getWalletDao with a PrizeDaoImpl.
     */
    private volatile PrizeDao _prizeDao;

    /**
     * Filled by getPointsDao with a ContestMemberDaoImpl.
     */
    private volatile LocalDao _contestMemberDao;

    /**
     * Filled by getNotificationDao with a UserTeamDaoImpl.
     */
    private volatile UserTeamDao _userTeamDao;

    /**
     * Filled by getFavouriteDao with a UserDaoImpl2.
     */
    private volatile UserDao _userDao;

    /**
     * Filled by getAuctionDao with a ContestDao_Impl.
     */
    private volatile CompareMemberDao _compareMemberDao;

    /**
     * Filled by getBidDao with a ContactRelationDaoImpl.
     */
    private volatile ContactRelationDao _contactRelationDao;

    /**
     * Filled by getCouponDao with a ContestDaoImpl.
     */
    private volatile ContestDao _contestDao;

    /**
     * Filled by getContestDao with a ContestFilterDaoImpl.
     */
    private volatile ContestFilterDao _contestFilterDao;

    /**
     * Called by RoomDatabase while it is initialised; the helper it returns opens the file on
     * first use and drives the callback below on creation, opening and version change.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The hash is passed as both the expected and the legacy identity, so a file stamped with
        // IDENTITY_HASH passes the open-time check under either comparison.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Tables come first and the master table last, so the identity is stamped only
                // once the schema it stands for has been created.
                createTables(_db);
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed row id keeps room_master_table at one row, even
                // when createAllTables runs over a table that already holds one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops every table createTables makes. No table declares a foreign key, so the
                // order does not matter, and IF EXISTS lets a partly built schema be dropped
                // without error.
                _db.execSQL("DROP TABLE IF EXISTS `teams_compare`");
                _db.execSQL("DROP TABLE IF EXISTS `contacts`");
                _db.execSQL("DROP TABLE IF EXISTS `home_contest_filters`");
                _db.execSQL("DROP TABLE IF EXISTS `members`");
                _db.execSQL("DROP TABLE IF EXISTS `matches`");
                _db.execSQL("DROP TABLE IF EXISTS `players`");
                _db.execSQL("DROP TABLE IF EXISTS `prizes`");
                _db.execSQL("DROP TABLE IF EXISTS `user`");
                _db.execSQL("DROP TABLE IF EXISTS `contests`");
                _db.execSQL("DROP TABLE IF EXISTS `series`");
                _db.execSQL("DROP TABLE IF EXISTS `PubgUserDetail`");
                _db.execSQL("DROP TABLE IF EXISTS `groups`");
                _db.execSQL("DROP TABLE IF EXISTS `group_messages`");
                _db.execSQL("DROP TABLE IF EXISTS `posts`");
                _db.execSQL("DROP TABLE IF EXISTS `user_teams`");
                // mCallbacks is null when the builder was given no callbacks.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        // Each registered callback hears that the stored data was thrown away.
                        callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables and only on a new file, so a callback can seed rows
                // into the fresh tables.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored first, so the tracker set-up and any callback that queries
                // already have a database to use.
                mDatabase = _db;
                // Sets up change tracking on this connection for the table names
                // createInvalidationTracker lists.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback callback : mCallbacks) {
                        callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any full-text-search sync triggers Room keeps, before a migration alters
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing is done after a migration: createTables makes no full-text table whose
            // triggers would need putting back.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The file name comes from the configuration; a null name gives a database kept in memory
        // only.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory from the configuration picks the SQLite implementation; Room's default is
        // the framework one.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * Every statement is CREATE TABLE IF NOT EXISTS, so running this over an existing file adds
     * missing tables but never alters one already there. Where a table's only primary key is a
     * column declared INTEGER, SQLite makes that column the rowid, and inserting a null id there
     * gets a fresh number.
     */
    private static void createTables(SupportSQLiteDatabase _db) {
        // One row per memberId, comparing two teams. The captainData_ and viceCaptainData_ groups
        // carry the same columns, each with a current and a compare side. Each side's PlayerTeam
        // group has the same eight team columns as team1_ in matches and team_ in players.
        // diffPlayersDataList and commonPlayersDataList are single TEXT columns, so each whole
        // list is one stored value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `teams_compare` (`memberId` INTEGER,`contestId` INTEGER,`memberName` TEXT,`captainsTitle` TEXT,`diffPlayersTitle` TEXT,`diffPlayersDataList` TEXT,`commonPlayersTitle` TEXT,`commonPlayersDataList` TEXT,`compareTeamHeaderData_currentTeamUserImage` TEXT,`compareTeamHeaderData_compareTeamUserImage` TEXT,`compareTeamHeaderData_currentTeamUserName` TEXT,`compareTeamHeaderData_compareTeamUserName` TEXT,`compareTeamHeaderData_currentTeamTeam` TEXT,`compareTeamHeaderData_compareTeamTeam` TEXT,`compareTeamHeaderData_currentTeamTotalScore` TEXT,`compareTeamHeaderData_compareTeamTotalScore` TEXT,`compareTeamHeaderData_headerLeadText` TEXT,`captainData_currentTeamCaptainText` TEXT,`captainData_compareTeamCaptainText` TEXT,`captainData_currentTeamPlayerImage` TEXT,`captainData_compareTeamPlayerImage` TEXT,`captainData_currentTeamPlayerName` TEXT,`captainData_compareTeamPlayerName` TEXT,`captainData_currentTeamPlayerStyle` TEXT,`captainData_compareTeamPlayerStyle` TEXT,`captainData_currentTeamScore` TEXT,`captainData_compareTeamScore` TEXT,`captainData_compareTeamData_currentTeamPlayerTeam_id` INTEGER,`captainData_compareTeamData_currentTeamPlayerTeam_name` TEXT,`captainData_compareTeamData_currentTeamPlayerTeam_nameAttr` TEXT,`captainData_compareTeamData_currentTeamPlayerTeam_flagPhoto` TEXT,`captainData_compareTeamData_currentTeamPlayerTeam_flagPhotoUrl` TEXT,`captainData_compareTeamData_currentTeamPlayerTeam_jerseyPhoto` TEXT,`captainData_compareTeamData_currentTeamPlayerTeam_teamColor` TEXT,`captainData_compareTeamData_currentTeamPlayerTeam_sportSlug` TEXT,`captainData_compareTeamData_compareTeamPlayerTeam_id` INTEGER,`captainData_compareTeamData_compareTeamPlayerTeam_name` TEXT,`captainData_compareTeamData_compareTeamPlayerTeam_nameAttr` TEXT,`captainData_compareTeamData_compareTeamPlayerTeam_flagPhoto` TEXT,`captainData_compareTeamData_compareTeamPlayerTeam_flagPhotoUrl` TEXT,`captainData_compareTeamData_compareTeamPlayerTeam_jerseyPhoto` TEXT,`captainData_compareTeamData_compareTeamPlayerTeam_teamColor` TEXT,`captainData_compareTeamData_compareTeamPlayerTeam_sportSlug` TEXT,`viceCaptainData_currentTeamCaptainText` TEXT,`viceCaptainData_compareTeamCaptainText` TEXT,`viceCaptainData_currentTeamPlayerImage` TEXT,`viceCaptainData_compareTeamPlayerImage` TEXT,`viceCaptainData_currentTeamPlayerName` TEXT,`viceCaptainData_compareTeamPlayerName` TEXT,`viceCaptainData_currentTeamPlayerStyle` TEXT,`viceCaptainData_compareTeamPlayerStyle` TEXT,`viceCaptainData_currentTeamScore` TEXT,`viceCaptainData_compareTeamScore` TEXT,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_id` INTEGER,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_name` TEXT,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_nameAttr` TEXT,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_flagPhoto` TEXT,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_flagPhotoUrl` TEXT,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_jerseyPhoto` TEXT,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_teamColor` TEXT,`viceCaptainData_compareTeamData_currentTeamPlayerTeam_sportSlug` TEXT,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_id` INTEGER,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_name` TEXT,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_nameAttr` TEXT,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_flagPhoto` TEXT,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_flagPhotoUrl` TEXT,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_jerseyPhoto` TEXT,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_teamColor` TEXT,`viceCaptainData_compareTeamData_compareTeamPlayerTeam_sportSlug` TEXT, PRIMARY KEY(`memberId`))");
        // Keyed by id alone, so two contacts with the same id cannot both be stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`id` INTEGER,`invited` INTEGER,`name` TEXT,`contact_name` TEXT,`contact_mobile_no` TEXT,`contact_email` TEXT, PRIMARY KEY(`id`))");
        // Each filter set is one row keyed by id. Its filters are one TEXT value, and position is
        // a plain INTEGER that queries can order by.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `home_contest_filters` (`id` INTEGER,`name` TEXT,`position` INTEGER,`filters` TEXT, PRIMARY KEY(`id`))");
        // A member row repeats every column of the user table under the user_ prefix, so a member
        // and its user are read from one row with no join. The contest_ and contest_memberable_
        // columns hold the contest side. contestId and isCurrentUserMember sit at the top level,
        // where queries can filter on them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `members` (`id` INTEGER,`rank` INTEGER,`score` REAL,`teamNo` INTEGER,`contestId` INTEGER,`isCurrentUserMember` INTEGER,`type` TEXT,`contestMemberId` TEXT,`winningAmountHtml` TEXT,`paidAmount` REAL,`winningAmount` REAL,`createdAtInMillis` INTEGER,`createdAtStrSmall` TEXT,`user_image` TEXT,`user_username` TEXT,`user_profileStatus` TEXT,`user_fullName` TEXT,`user_slug` TEXT,`user_aboutMe` TEXT,`user_followerCount` INTEGER,`user_followingCount` INTEGER,`user_contestsCount` INTEGER,`user_isCurrentUserFollowing` INTEGER,`user_showReferScreen` INTEGER,`user_currentBalance` TEXT,`user_unusedBalance` TEXT,`user_winningBalance` TEXT,`user_totalBalance` TEXT,`user_coinBalance` INTEGER,`user_accountApproved` INTEGER,`user_totalRewardCoins` INTEGER,`user_totalRewardBalance` INTEGER,`user_mobileApproved` INTEGER,`user_pancardApproved` INTEGER,`user_isCurrentUserAllowedToRedeem` INTEGER,`user_mobileNo` TEXT,`user_pancardStatus` TEXT,`user_email` TEXT,`user_dob` TEXT,`user_verifiedAccount` INTEGER,`user_cricket_level_level` INTEGER,`user_cricket_level_levelName` TEXT,`user_cricket_level_minXp` INTEGER,`user_cricket_level_xpPoints` INTEGER,`user_next_level_level` INTEGER,`user_next_level_levelName` TEXT,`user_next_level_minXp` INTEGER,`user_next_level_xpPoints` INTEGER,`user_bhimUpi_status` TEXT,`user_bhimUpi_upiStr` TEXT,`user_bhimUpi_name` TEXT,`user_bhimUpi_id` INTEGER,`user_bankDetails_accountHolderName` TEXT,`user_bankDetails_bankName` TEXT,`user_bankDetails_status` TEXT,`user_bankDetails_accountNo` TEXT,`user_accessAndControl_createPubgContest_access` INTEGER,`user_accessAndControl_createPubgContest_paidContest` INTEGER,`user_accessAndControl_createPubgContest_classicAccess` INTEGER,`user_accessAndControl_createPubgContest_url` TEXT,`user_ratings_averageRating` TEXT,`user_ratings_totalReviews` TEXT,`user_ratings_bgcolor` TEXT,`user_ratings_color` TEXT,`contest_eventableId` INTEGER,`contest_id` INTEGER,`contest_memberable_eventTeamId` INTEGER,`contest_memberable_id` INTEGER,`contest_memberable_playersCount` INTEGER,`contest_memberable_userId` INTEGER,`contest_memberable_pubgId` INTEGER,`contest_memberable_kills` INTEGER,`contest_memberable_position` INTEGER,`contest_memberable_inGameName` TEXT,`contest_memberable_pubgCharacterId` TEXT,`contest_memberable_pubgTeamNo` TEXT,`contest_memberable_createdAt` TEXT,`contest_memberable_updatedAt` TEXT,`contest_memberable_mobileNo` TEXT,`contest_memberable_slot` TEXT,`contest_memberable_teamLogo` TEXT,`contest_memberable_teamName` TEXT,`contest_memberable_sumFreeSubUsed` TEXT,`contest_memberable_score1` TEXT,`contest_memberable_score2` TEXT, PRIMARY KEY(`id`))");
        // A match row carries its series under series_ and both teams under team1_ and team2_,
        // with the same eight team columns each. eventStartTimeInMillis is an INTEGER that queries
        // can order by.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `matches` (`id` INTEGER,`matchNo` INTEGER,`eventStartTimeInMillis` INTEGER,`matchStatus` TEXT,`contestsCount` INTEGER,`fansPlaying` INTEGER,`matchStage` TEXT,`totalPrizes` INTEGER,`sportSlug` TEXT,`series_name` TEXT,`series_contestsCount` INTEGER,`series_matchesCount` INTEGER,`series_fansPlaying` INTEGER,`series_image` TEXT,`series_slug` TEXT,`series_id` INTEGER,`series_totalPrizes` INTEGER,`series_teams` TEXT,`team1_id` INTEGER,`team1_name` TEXT,`team1_nameAttr` TEXT,`team1_flagPhoto` TEXT,`team1_flagPhotoUrl` TEXT,`team1_jerseyPhoto` TEXT,`team1_teamColor` TEXT,`team1_sportSlug` TEXT,`team2_id` INTEGER,`team2_name` TEXT,`team2_nameAttr` TEXT,`team2_flagPhoto` TEXT,`team2_flagPhotoUrl` TEXT,`team2_jerseyPhoto` TEXT,`team2_teamColor` TEXT,`team2_sportSlug` TEXT, PRIMARY KEY(`id`))");
        // Keyed by id alone, so a player has one row however many tournamentId or matchId values
        // it appears under; its team columns carry the team_ prefix.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `players` (`name` TEXT,`photo` TEXT,`lastSeriesScore` INTEGER,`style` INTEGER,`value` REAL,`displayName` TEXT,`id` INTEGER,`tournamentId` INTEGER,`displayInfo` TEXT,`playerScoreId` INTEGER,`matchId` INTEGER,`baseValue` INTEGER,`bidAmount` INTEGER,`starPlayer` INTEGER,`bidBlock` INTEGER,`isCaptain` INTEGER,`isViceCaptain` INTEGER,`score` TEXT,`isPlaying` INTEGER,`team_id` INTEGER,`team_name` TEXT,`team_nameAttr` TEXT,`team_flagPhoto` TEXT,`team_flagPhotoUrl` TEXT,`team_jerseyPhoto` TEXT,`team_teamColor` TEXT,`team_sportSlug` TEXT, PRIMARY KEY(`id`))");
        // Keyed by prize id, with contestId to pick a contest's rows. rank is TEXT, while fromRank
        // and toRank are INTEGERs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `prizes` (`contestId` INTEGER,`id` INTEGER,`rank` TEXT,`winnings` TEXT,`currentWinnings` TEXT,`createdAtInMillis` INTEGER,`fromRank` INTEGER,`percentText` TEXT,`rankText` TEXT,`toRank` INTEGER, PRIMARY KEY(`id`))");
        // Keyed by slug, a TEXT column, so unlike the id-keyed tables it has no rowid alias. Its
        // columns are the set that members repeats under user_.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`image` TEXT,`username` TEXT,`profileStatus` TEXT,`fullName` TEXT,`slug` TEXT,`aboutMe` TEXT,`followerCount` INTEGER,`followingCount` INTEGER,`contestsCount` INTEGER,`isCurrentUserFollowing` INTEGER,`showReferScreen` INTEGER,`currentBalance` TEXT,`unusedBalance` TEXT,`winningBalance` TEXT,`totalBalance` TEXT,`coinBalance` INTEGER,`accountApproved` INTEGER,`totalRewardCoins` INTEGER,`totalRewardBalance` INTEGER,`mobileApproved` INTEGER,`pancardApproved` INTEGER,`isCurrentUserAllowedToRedeem` INTEGER,`mobileNo` TEXT,`pancardStatus` TEXT,`email` TEXT,`dob` TEXT,`verifiedAccount` INTEGER,`cricket_level_level` INTEGER,`cricket_level_levelName` TEXT,`cricket_level_minXp` INTEGER,`cricket_level_xpPoints` INTEGER,`next_level_level` INTEGER,`next_level_levelName` TEXT,`next_level_minXp` INTEGER,`next_level_xpPoints` INTEGER,`bhimUpi_status` TEXT,`bhimUpi_upiStr` TEXT,`bhimUpi_name` TEXT,`bhimUpi_id` INTEGER,`bankDetails_accountHolderName` TEXT,`bankDetails_bankName` TEXT,`bankDetails_status` TEXT,`bankDetails_accountNo` TEXT,`accessAndControl_createPubgContest_access` INTEGER,`accessAndControl_createPubgContest_paidContest` INTEGER,`accessAndControl_createPubgContest_classicAccess` INTEGER,`accessAndControl_createPubgContest_url` TEXT,`ratings_averageRating` TEXT,`ratings_totalReviews` TEXT,`ratings_bgcolor` TEXT,`ratings_color` TEXT, PRIMARY KEY(`slug`))");
        // Like series, groups, group_messages, posts and user_teams, each record sits whole in a
        // NOT NULL data column. Beside it stand only the key and a few columns SQL can order or
        // filter on without reading data, here startTimeInMillis.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `contests` (`id` INTEGER,`startTimeInMillis` INTEGER,`data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by slug; id is a plain column here, so two rows may share it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `series` (`slug` TEXT NOT NULL,`id` INTEGER,`data` TEXT NOT NULL, PRIMARY KEY(`slug`))");
        // AUTOINCREMENT makes SQLite keep the highest id ever used in sqlite_sequence and never
        // hand out a lower one. The DELETE in clearAllTables leaves that record, so ids keep
        // climbing after a clear. inGameName, charId and count must be given on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PubgUserDetail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,`inGameName` TEXT NOT NULL,`charId` TEXT NOT NULL,`mobileNumber` TEXT,`count` INTEGER NOT NULL,`role` TEXT)");
        // Keyed by the group's uuid text; insertedAt is a column queries can order by.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`groupUuidId` TEXT NOT NULL,`insertedAt` INTEGER,`data` TEXT NOT NULL, PRIMARY KEY(`groupUuidId`))");
        // Keyed by the pair (groupUuidId, id), so the same message id may be stored once in each
        // group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_messages` (`groupUuidId` TEXT,`id` INTEGER,`createdAtInMillis` INTEGER,`data` TEXT NOT NULL, PRIMARY KEY(`groupUuidId`,`id`))");
        // contestId and createdAtInMillis sit beside data, so posts can be picked by contest and
        // ordered by time in SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`id` INTEGER,`contestId` INTEGER,`createdAtInMillis` INTEGER,`data` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // matchId sits beside data, so the teams of one match can be picked in SQL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_teams` (`id` INTEGER,`matchId` INTEGER,`data` TEXT NOT NULL, PRIMARY KEY(`id`))");
    }

    /**
     * Names the same fifteen tables createTables makes; a table left out here would not notify
     * observers when written.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "teams_compare", "contacts", "home_contest_filters", "members", "matches", "players", "prizes", "user", "contests", "series", "PubgUserDetail", "groups", "group_messages", "posts", "user_teams");
    }

    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        // Opens the file first if nothing has opened it yet.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // One transaction: either every table is emptied or, if a DELETE throws, none is.
            super.beginTransaction();
            // DELETE with no WHERE empties each table; with no foreign keys, the order does not
            // matter.
            _db.execSQL("DELETE FROM `teams_compare`");
            _db.execSQL("DELETE FROM `contacts`");
            _db.execSQL("DELETE FROM `home_contest_filters`");
            _db.execSQL("DELETE FROM `members`");
            _db.execSQL("DELETE FROM `matches`");
            _db.execSQL("DELETE FROM `players`");
            _db.execSQL("DELETE FROM `prizes`");
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `contests`");
            _db.execSQL("DELETE FROM `series`");
            _db.execSQL("DELETE FROM `PubgUserDetail`");
            _db.execSQL("DELETE FROM `groups`");
            _db.execSQL("DELETE FROM `group_messages`");
            _db.execSQL("DELETE FROM `posts`");
            _db.execSQL("DELETE FROM `user_teams`");
            // Without this mark, endTransaction rolls every DELETE back.
            super.setTransactionSuccessful();
        } finally {
            // Runs in finally, so the transaction is closed even when a DELETE throws.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so when this call sits inside an outer one
            // it is skipped: the rows are gone, but the file is not shrunk.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked locking: the unlocked read returns an already built DAO without taking the
     * lock, and the second check inside the lock stops two threads from each building one. The DAO
     * returned is a PlayerDaoImpl, typed as ContestMemberDaoContract.
     */
    @Override
    public ContestMemberDaoContract getTeamDao() {
        if (_playerDao != null) {
            return _playerDao;
        }
        // All twelve accessors lock on this database, so building one DAO briefly holds up the
        // others.
        synchronized (this) {
            if (_playerDao == null) {
                _playerDao = new PlayerDaoImpl(this);
            }
            return _playerDao;
        }
    }

    /**
     * Returns the one PostDaoImpl, built on first call, as the PostDao this accessor declares.
     */
    @Override
    public PostDao getUserDao() {
        if (_postDao != null) {
            return _postDao;
        }
        synchronized (this) {
            if (_postDao == null) {
                _postDao = new PostDaoImpl(this);
            }
            return _postDao;
        }
    }

    /**
     * Returns the one MatchDaoImpl, built on first call, as MatchDao.
     */
    @Override
    public MatchDao getPlayerDao() {
        if (_matchDao != null) {
            return _matchDao;
        }
        synchronized (this) {
            if (_matchDao == null) {
                _matchDao = new MatchDaoImpl(this);
            }
            return _matchDao;
        }
    }

    /**
     * Returns the one GroupDaoImpl, built on first call, as GroupDao.
     */
    @Override
    public GroupDao getMatchDao() {
        if (_groupDao != null) {
            return _groupDao;
        }
        synchronized (this) {
            if (_groupDao == null) {
                _groupDao = new GroupDaoImpl(this);
            }
            return _groupDao;
        }
    }

    /**
     * Returns the one PrizeDaoImpl, built on first call, as PrizeDao.
     */
    @Override
    public PrizeDao getWalletDao() {
        if (_prizeDao != null) {
            return _prizeDao;
        }
        synchronized (this) {
            if (_prizeDao == null) {
                _prizeDao = new PrizeDaoImpl(this);
            }
            return _prizeDao;
        }
    }

    /**
     * Returns the one ContestMemberDaoImpl, built on first call, as LocalDao.
     */
    @Override
    public LocalDao getPointsDao() {
        if (_contestMemberDao != null) {
            return _contestMemberDao;
        }
        synchronized (this) {
            if (_contestMemberDao == null) {
                _contestMemberDao = new ContestMemberDaoImpl(this);
            }
            return _contestMemberDao;
        }
    }

    /**
     * Returns the one UserTeamDaoImpl, built on first call, as UserTeamDao.
     */
    @Override
    public UserTeamDao getNotificationDao() {
        if (_userTeamDao != null) {
            return _userTeamDao;
        }
        synchronized (this) {
            if (_userTeamDao == null) {
                _userTeamDao = new UserTeamDaoImpl(this);
            }
            return _userTeamDao;
        }
    }

    /**
     * Returns the one UserDaoImpl2, built on first call, as UserDao.
     */
    @Override
    public UserDao getFavouriteDao() {
        if (_userDao != null) {
            return _userDao;
        }
        synchronized (this) {
            if (_userDao == null) {
                _userDao = new UserDaoImpl2(this);
            }
            return _userDao;
        }
    }

    /**
     * Returns the one ContestDao_Impl, built on first call, as CompareMemberDao.
     */
    @Override
    public CompareMemberDao getAuctionDao() {
        if (_compareMemberDao != null) {
            return _compareMemberDao;
        }
        synchronized (this) {
            if (_compareMemberDao == null) {
                _compareMemberDao = new ContestDao_Impl(this);
            }
            return _compareMemberDao;
        }
    }

    /**
     * Returns the one ContactRelationDaoImpl, built on first call, as ContactRelationDao.
     */
    @Override
    public ContactRelationDao getBidDao() {
        if (_contactRelationDao != null) {
            return _contactRelationDao;
        }
        synchronized (this) {
            if (_contactRelationDao == null) {
                _contactRelationDao = new ContactRelationDaoImpl(this);
            }
            return _contactRelationDao;
        }
    }

    /**
     * Returns the one ContestDaoImpl, built on first call, as ContestDao.
     */
    @Override
    public ContestDao getCouponDao() {
        if (_contestDao != null) {
            return _contestDao;
        }
        synchronized (this) {
            if (_contestDao == null) {
                _contestDao = new ContestDaoImpl(this);
            }
            return _contestDao;
        }
    }

    /**
     * Returns the one ContestFilterDaoImpl, built on first call, as ContestFilterDao.
     */
    @Override
    public ContestFilterDao getContestDao() {
        if (_contestFilterDao != null) {
            return _contestFilterDao;
        }
        synchronized (this) {
            if (_contestFilterDao == null) {
                _contestFilterDao = new ContestFilterDaoImpl(this);
            }
            return _contestFilterDao;
        }
    }
}
