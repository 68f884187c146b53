/*
 * Hands out six DAOs, each taken from the AppDatabase that DatabaseModule provides as a singleton,
 * so all of them work on the same database. The providers are unscoped, so each injection calls
 * the database getter again, and which DAO a getter returns is decided by AppDatabase.
 */
package com.quaberen.di.module;

import com.quaberen.data.local.AppDatabase;
import com.quaberen.data.local.dao.ContestMemberDaoContract;
import com.quaberen.data.local.dao.LocalDao;
import com.quaberen.data.local.dao.PostDao;
import com.quaberen.data.local.dao.PrizeDao;
import com.quaberen.data.local.dao.UserDao;
import com.quaberen.data.local.dao.UserTeamDao;

import dagger.Module;
import dagger.Provides;

/**
 * The DAOs of posts, users, user teams, prizes, players and contest members, from the database
 * DatabaseModule provides.
 */
@Module
public class DataModule {

    /**
     * This module binds no AppDatabase itself, so a component using it needs DatabaseModule or
     * another AppDatabase binding.
     */
    @Provides
    public PostDao providePostDao(AppDatabase database) {
        return database.getUserDao();
    }

    @Provides
    public UserDao provideUserDao(AppDatabase database) {
        return database.getFavouriteDao();
    }

    @Provides
    public UserTeamDao provideUserTeamDao(AppDatabase database) {
        return database.getNotificationDao();
    }

    @Provides
    public PrizeDao providePrizeDao(AppDatabase database) {
        return database.getWalletDao();
    }

    @Provides
    public ContestMemberDaoContract provideContestMemberDao(AppDatabase database) {
        return database.getTeamDao();
    }

    @Provides
    public LocalDao provideLocalDao(AppDatabase database) {
        return database.getPointsDao();
    }
}
