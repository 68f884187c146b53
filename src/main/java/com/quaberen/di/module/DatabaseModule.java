/*
 * Opens the app's one Room database and hands out six of its DAOs. The database is a singleton, so
 * these providers and DataModule's all work on one instance. Main-thread queries are allowed, so
 * DAO calls made on the UI thread run instead of throwing. A schema version change with no
 * matching migration drops and recreates the tables, losing stored rows, instead of failing.
 */
package com.quaberen.di.module;

import android.content.Context;

import androidx.room.Room;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.CompareMemberDao;
import com.quaberen.data.local.dao.ContactRelationDao;
import com.quaberen.data.local.dao.ContestDao;
import com.quaberen.data.local.dao.ContestFilterDao;
import com.quaberen.data.local.dao.GroupDao;
import com.quaberen.data.local.dao.MatchDao;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The Room database and the DAOs of contests, matches, groups, filters, contacts and team
 * comparisons. Screens read some of these on the main thread, so the database allows it.
 */
@Module
public class DatabaseModule {
    /**
     * The file Room opens in the app's database directory; changing this name starts a new empty
     * database and leaves the old file where it is.
     */
    static final String DATABASE_NAME = "quaberen_app.db";

    @Provides
    @Singleton
    public AppDatabase provideAppDatabase(Context context) {
        // Built once per component because of Singleton; the injected Context decides where the
        // file lives.
        return Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    /**
     * Unscoped, so each injection asks the singleton database for the DAO again.
     */
    @Provides
    public ContestDao provideContestDao(AppDatabase database) {
        return database.getCouponDao();
    }

    @Provides
    public MatchDao provideMatchDao(AppDatabase database) {
        return database.getPlayerDao();
    }

    @Provides
    public GroupDao provideGroupDao(AppDatabase database) {
        return database.getMatchDao();
    }

    @Provides
    public ContestFilterDao provideContestFilterDao(AppDatabase database) {
        return database.getContestDao();
    }

    @Provides
    public ContactRelationDao provideContactRelationDao(AppDatabase database) {
        return database.getBidDao();
    }

    @Provides
    public CompareMemberDao provideCompareMemberDao(AppDatabase database) {
        return database.getAuctionDao();
    }
}
