/*
 * Declares the abstract Room database with twelve accessors, each returning one data-access
 * object. Room's generated subclass supplies their bodies, so callers reach the stored tables only
 * through these methods.
 */
package com.quaberen.data.local

import androidx.room.RoomDatabase
import com.quaberen.data.local.dao.CompareMemberDao
import com.quaberen.data.local.dao.ContactRelationDao
import com.quaberen.data.local.dao.ContestDao
import com.quaberen.data.local.dao.ContestFilterDao
import com.quaberen.data.local.dao.ContestMemberDaoContract
import com.quaberen.data.local.dao.GroupDao
import com.quaberen.data.local.dao.LocalDao
import com.quaberen.data.local.dao.MatchDao
import com.quaberen.data.local.dao.PostDao
import com.quaberen.data.local.dao.PrizeDao
import com.quaberen.data.local.dao.UserDao
import com.quaberen.data.local.dao.UserTeamDao

abstract class AppDatabase : RoomDatabase() {
    /**
     * Callers should pick an accessor by its return type, because several accessor names here do
     * not match the DAO type they return.
     */
    abstract fun getTeamDao(): ContestMemberDaoContract
    abstract fun getUserDao(): PostDao
    abstract fun getPlayerDao(): MatchDao
    abstract fun getMatchDao(): GroupDao
    abstract fun getWalletDao(): PrizeDao
    abstract fun getPointsDao(): LocalDao
    abstract fun getNotificationDao(): UserTeamDao
    abstract fun getFavouriteDao(): UserDao
    abstract fun getAuctionDao(): CompareMemberDao
    abstract fun getBidDao(): ContactRelationDao
    abstract fun getCouponDao(): ContestDao
    abstract fun getContestDao(): ContestFilterDao
}
