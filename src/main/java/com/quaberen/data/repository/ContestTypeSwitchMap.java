/*
 * Holds two lookup tables, each an int array with one slot per ContestType constant, filled once
 * in the static initializer when the class is first used. Each listed constant's slot gets a case
 * number from 1 to 18, in the same order in both tables, so the two arrays hold equal values. A
 * constant that is not listed keeps the default 0. Slots are indexed by ordinal() at run time, so
 * the numbers follow the enum's current order rather than fixed positions.
 */
package com.quaberen.data.repository;

import com.quaberen.utils.helpers.contest.ContestType;

// Ordinal-to-case lookup tables for switches over ContestType
public final class ContestTypeSwitchMap {
    /**
     * Sized from values().length, so adding a constant to ContestType grows the array and leaves
     * the new slot at 0.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$ContestType = new int[ContestType.values().length];

    /**
     * Blank final. The static block must assign it exactly once, and does so after the first table
     * is filled.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$;

    static {
        // Example: CHAMPIONSHIP_CONTEST's slot gets 1, whatever its ordinal is, so a lookup with
        // that constant's ordinal returns 1.
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.CHAMPIONSHIP_CONTEST.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.AUCTION_CONTEST.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.DAILY_CONTEST.ordinal()] = 3;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_CONTEST.ordinal()] = 4;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_TOURNAMENT.ordinal()] = 5;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_ROUND.ordinal()] = 6;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_LITE_CONTEST.ordinal()] = 7;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.FREE_FIRE_CONTEST.ordinal()] = 8;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.DAILY_FOOTBALL_CONTEST.ordinal()] = 9;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.DAILY_PUBG_CONTEST.ordinal()] = 10;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.DAILY_F1_CONTEST.ordinal()] = 11;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.CALL_OF_DUTY_CONTEST.ordinal()] = 12;
        // The numbering continues at 13 through 18 for these six constants, after the twelve
        // entries above.
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.GENERAL_FEED_CONTEST.ordinal()] = 13;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.MATCH_UPDATE_FEED_CONTEST.ordinal()] = 14;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PLAYER_UPDATE_FEED_CONTEST.ordinal()] = 15;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST.ordinal()] = 16;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.RATE_MY_TEAM_FEED_CONTEST.ordinal()] = 17;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.ASK_FEED_CONTEST.ordinal()] = 18;

        // Allocated here rather than at declaration, with the same length and entries as the first
        // table. Changing a case number in one table without the other makes them disagree.
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$ = new int[ContestType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.CHAMPIONSHIP_CONTEST.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.AUCTION_CONTEST.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.DAILY_CONTEST.ordinal()] = 3;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.PUBG_CONTEST.ordinal()] = 4;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.PUBG_TOURNAMENT.ordinal()] = 5;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.PUBG_ROUND.ordinal()] = 6;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.PUBG_LITE_CONTEST.ordinal()] = 7;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.FREE_FIRE_CONTEST.ordinal()] = 8;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.DAILY_FOOTBALL_CONTEST.ordinal()] = 9;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.DAILY_PUBG_CONTEST.ordinal()] = 10;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.DAILY_F1_CONTEST.ordinal()] = 11;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.CALL_OF_DUTY_CONTEST.ordinal()] = 12;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.GENERAL_FEED_CONTEST.ordinal()] = 13;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.MATCH_UPDATE_FEED_CONTEST.ordinal()] = 14;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.PLAYER_UPDATE_FEED_CONTEST.ordinal()] = 15;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST.ordinal()] = 16;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.RATE_MY_TEAM_FEED_CONTEST.ordinal()] = 17;
        // Last entry: ASK_FEED_CONTEST maps to 18, the highest case number in either table.
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.ASK_FEED_CONTEST.ordinal()] = 18;
    }
}
