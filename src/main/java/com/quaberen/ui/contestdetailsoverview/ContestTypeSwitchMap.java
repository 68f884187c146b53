/*
 * Holds two lookup tables that turn a ContestType into the small integer case labels used by
 * switch statements over that enum. Each table is indexed by a constant's ordinal and sized to the
 * whole enum, so any constant can be looked up. A constant that is not set keeps Java's default 0,
 * which matches no case and falls to the default branch. The first table gives eighteen constants
 * the labels 1 to 18. The second covers only the daily football, F1 and PUBG types, with labels 1
 * to 3.
 */
package com.quaberen.ui.contestdetailsoverview;

import com.quaberen.utils.helpers.contest.ContestType;

// Ordinal lookup tables used by switches over ContestType.
public final class ContestTypeSwitchMap {
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$ContestType = new int[ContestType.values().length];
    /**
     * This field is not initialised here; the static block assigns it after the first table is
     * filled.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$;

    static {
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.DAILY_CONTEST.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.CHAMPIONSHIP_CONTEST.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.AUCTION_CONTEST.ordinal()] = 3;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_CONTEST.ordinal()] = 4;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_LITE_CONTEST.ordinal()] = 5;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_TOURNAMENT.ordinal()] = 6;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_ROUND.ordinal()] = 7;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.FREE_FIRE_CONTEST.ordinal()] = 8;
        // These three constants are kept in locals so the second table below can reuse them.
        ContestType dailyFootball = ContestType.DAILY_FOOTBALL_CONTEST;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[dailyFootball.ordinal()] = 9;
        ContestType dailyPubg = ContestType.DAILY_PUBG_CONTEST;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[dailyPubg.ordinal()] = 10;
        ContestType dailyF1 = ContestType.DAILY_F1_CONTEST;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[dailyF1.ordinal()] = 11;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.CALL_OF_DUTY_CONTEST.ordinal()] = 12;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.GENERAL_FEED_CONTEST.ordinal()] = 13;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.MATCH_UPDATE_FEED_CONTEST.ordinal()] = 14;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PLAYER_UPDATE_FEED_CONTEST.ordinal()] = 15;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST.ordinal()] = 16;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.RATE_MY_TEAM_FEED_CONTEST.ordinal()] = 17;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.ASK_FEED_CONTEST.ordinal()] = 18;
        // Labels in this table do not follow the first one. DAILY_FOOTBALL_CONTEST is 9 in the
        // first table but 1 here, so each switch must read its own table.
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$ = new int[ContestType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[dailyFootball.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[dailyF1.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType$[dailyPubg.ordinal()] = 3;
    }
}
