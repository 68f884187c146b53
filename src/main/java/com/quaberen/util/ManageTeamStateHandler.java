/*
 * Holds one shared, mutable tally of a team being built: player count, budget and counts per
 * player role, next to fixed limits for those tallies. Callers reach the single instance through
 * getInstance, then read and write each tally through plain getters and setters, and clear
 * everything with resetValues. No setter checks its value against the limits, and the class itself
 * never compares a tally with any constant.
 */
package com.quaberen.util;

public class ManageTeamStateHandler {
    /**
     * Created on the first getInstance call and kept afterwards, so every caller sees the same
     * counts until resetValues clears them.
     */
    private static ManageTeamStateHandler mInstance;
    public static final int MIN_BATSMEN_COUNT = 4;
    public static final int MIN_ALL_ROUNDER_COUNT = 1;
    public static final int MIN_BOWLER_COUNT = 2;
    /**
     * This combined floor of 5 is larger than MIN_BOWLER_COUNT plus MIN_ALL_ROUNDER_COUNT (2 + 1 =
     * 3), so it is a separate, stricter rule rather than their sum.
     */
    public static final int MIN_BOWLER_PLUS_ALL_ROUNDER = 5;
    public static final int MAX_KEEPER_COUNT = 1;
    public static final double MAX_BUDGET = 100.0;
    public static final int TOTAL_NUMBER_OF_PLAYERS = 11;

    private int mNumberOfPlayers = 0;
    private double mBudget = 0;
    private int mBatsmanCount = 0;
    private int mBowlerCount = 0;
    private int mAllRounderCount = 0;
    /**
     * Counted apart from mBatsmanCount and mKeeperCount; nothing here keeps the three in step.
     */
    private int mBatsmanKeeperCount = 0;
    private int mKeeperCount = 0;

    /**
     * Private so the shared instance can only be obtained through getInstance.
     */
    private ManageTeamStateHandler() {
    }

    public static ManageTeamStateHandler getInstance() {
        if (mInstance == null) {
            mInstance = new ManageTeamStateHandler();
        }
        return mInstance;
    }

    public int getNumberOfPlayers() {
        return mNumberOfPlayers;
    }

    public void setNumberOfPlayers(int numberOfPlayers) {
        this.mNumberOfPlayers = numberOfPlayers;
    }

    public int getBatsmanCount() {
        return mBatsmanCount;
    }

    public void setBatsmanCount(int batsmanCount) {
        this.mBatsmanCount = batsmanCount;
    }

    public int getBowlerCount() {
        return mBowlerCount;
    }

    public void setBowlerCount(int bowlerCount) {
        this.mBowlerCount = bowlerCount;
    }

    public int getAllRounderCount() {
        return mAllRounderCount;
    }

    public void setAllRounderCount(int allRounderCount) {
        this.mAllRounderCount = allRounderCount;
    }

    public int getKeeperCount() {
        return mKeeperCount;
    }

    public void setKeeperCount(int keeperCount) {
        mKeeperCount = keeperCount;
    }

    public double getBudget() {
        return mBudget;
    }

    public void setBudget(double budget) {
        mBudget = budget;
    }

    public int getBatsmanKeeperCount() {
        return mBatsmanKeeperCount;
    }

    public void setBatsmanKeeperCount(int batsmanKeeperCount) {
        this.mBatsmanKeeperCount = batsmanKeeperCount;
    }

    /**
     * Sets all seven tallies, budget included, back to zero so a new team can be counted; the
     * static limits are not touched.
     */
    public void resetValues() {
        mNumberOfPlayers = 0;
        mBatsmanCount = 0;
        mBowlerCount = 0;
        mAllRounderCount = 0;
        mBatsmanKeeperCount = 0;
        mKeeperCount = 0;
        mBudget = 0;
    }
}
