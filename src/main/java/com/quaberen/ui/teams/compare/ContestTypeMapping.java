/*
 * Holds a lookup table from ContestType ordinals to case numbers 1 through 18, filled once when
 * the class loads. Switches over ContestType read the table at a constant's ordinal and branch on
 * the number found. The case numbers therefore stay fixed even if the enum's constants are
 * reordered.
 */
package com.quaberen.ui.teams.compare;

import com.quaberen.utils.helpers.contest.ContestType;

// Maps each ContestType ordinal to its case index for switches over contest types.
public final class ContestTypeMapping {
    /**
     * Sized to the number of ContestType constants, so every ordinal is a valid index. Slots for
     * constants not set below stay 0, which matches no case and falls through to a switch's
     * default.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$ContestType = new int[ContestType.values().length];

    static {
        // Each line stores a case number at one constant's ordinal. For example, if DAILY_CONTEST
        // had ordinal 4, slot 4 would hold 1.
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.DAILY_CONTEST.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.CHAMPIONSHIP_CONTEST.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.AUCTION_CONTEST.ordinal()] = 3;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_CONTEST.ordinal()] = 4;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_TOURNAMENT.ordinal()] = 5;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_ROUND.ordinal()] = 6;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PUBG_LITE_CONTEST.ordinal()] = 7;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.CALL_OF_DUTY_CONTEST.ordinal()] = 8;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.FREE_FIRE_CONTEST.ordinal()] = 9;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.DAILY_FOOTBALL_CONTEST.ordinal()] = 10;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.DAILY_F1_CONTEST.ordinal()] = 11;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.DAILY_PUBG_CONTEST.ordinal()] = 12;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.GENERAL_FEED_CONTEST.ordinal()] = 13;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.MATCH_UPDATE_FEED_CONTEST.ordinal()] = 14;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.PLAYER_UPDATE_FEED_CONTEST.ordinal()] = 15;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.TEAM_CREATION_ADVICE_FEED_CONTEST.ordinal()] = 16;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.RATE_MY_TEAM_FEED_CONTEST.ordinal()] = 17;
        $SwitchMap$com$quaberen$utils$helpers$contest$ContestType[ContestType.ASK_FEED_CONTEST.ordinal()] = 18;
    }
}
