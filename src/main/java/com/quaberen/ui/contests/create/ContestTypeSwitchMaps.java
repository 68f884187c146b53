/*
 * Builds four lookup tables once at class load, each mapping an enum constant's ordinal to a case
 * number so a switch can choose a branch. Two tables cover ContestType with different numbering:
 * the first lists only the four daily contest types, the second ten types in another order. The
 * other two cover ContestAccess and hold the same values, PUBLIC as 1 and PRIVATE as 2. A constant
 * that a table does not list keeps 0 there.
 */
package com.quaberen.ui.contests.create;

import com.quaberen.utils.helpers.contest.ContestType;

public final class ContestTypeSwitchMaps {
    /**
     * DAILY_CONTEST maps to 1, DAILY_FOOTBALL_CONTEST to 2, DAILY_PUBG_CONTEST to 3 and
     * DAILY_F1_CONTEST to 4; all other ContestType slots stay 0.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$ContestType = new int[ContestType.values().length];
    /**
     * Declared without an initializer; assigned exactly once in the static block below, as a final
     * static field requires.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$;
    public static final int[] $SwitchMap$com$quaberen$ui$contests$create$ContestVisibility;
    public static final int[] $SwitchMap$com$quaberen$ui$contests$create$ContestVisibility$;

    static {
        // These locals are reused to fill the second table, so each constant is looked up once.
        ContestType dailyContest = ContestType.DAILY_CONTEST;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[dailyContest.ordinal()] = 1;
        ContestType dailyFootballContest = ContestType.DAILY_FOOTBALL_CONTEST;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[dailyFootballContest.ordinal()] = 2;
        ContestType dailyPubgContest = ContestType.DAILY_PUBG_CONTEST;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[dailyPubgContest.ordinal()] = 3;
        ContestType dailyF1Contest = ContestType.DAILY_F1_CONTEST;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[dailyF1Contest.ordinal()] = 4;
        // The numbering differs from the first table: DAILY_F1_CONTEST is 1 here but 4 there, so
        // each switch must read the table built for it.
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$ = new int[ContestType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[dailyF1Contest.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[dailyPubgContest.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[dailyContest.ordinal()] = 3;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[dailyFootballContest.ordinal()] = 4;
        // The remaining six types are numbered 5 to 10 and have no slot set in the first table.
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.CHAMPIONSHIP_CONTEST.ordinal()] = 5;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.AUCTION_CONTEST.ordinal()] = 6;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.PUBG_LITE_CONTEST.ordinal()] = 7;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.FREE_FIRE_CONTEST.ordinal()] = 8;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.PUBG_CONTEST.ordinal()] = 9;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[ContestType.CALL_OF_DUTY_CONTEST.ordinal()] = 10;
        // Named for ContestVisibility, but sized and indexed by ContestAccess constants.
        $SwitchMap$com$quaberen$ui$contests$create$ContestVisibility = new int[ContestAccess.values().length];
        ContestAccess publicVisibility = ContestAccess.PUBLIC;
        $SwitchMap$com$quaberen$ui$contests$create$ContestVisibility[publicVisibility.ordinal()] = 1;
        ContestAccess privateVisibility = ContestAccess.PRIVATE;
        $SwitchMap$com$quaberen$ui$contests$create$ContestVisibility[privateVisibility.ordinal()] = 2;
        // Holds the same values as the table above: PUBLIC 1, PRIVATE 2.
        $SwitchMap$com$quaberen$ui$contests$create$ContestVisibility$ = new int[ContestAccess.values().length];
        $SwitchMap$com$quaberen$ui$contests$create$ContestVisibility$[publicVisibility.ordinal()] = 1;
        $SwitchMap$com$quaberen$ui$contests$create$ContestVisibility$[privateVisibility.ordinal()] = 2;
    }
}
