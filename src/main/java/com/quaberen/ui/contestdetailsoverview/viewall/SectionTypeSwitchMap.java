/*
 * Builds, once at class load, a table from each SectionType constant's ordinal to a fixed case
 * number from 1 to 21, so a switch over those numbers can choose per-section behaviour. The table
 * has one slot per SectionType constant; any constant not assigned below keeps the default 0,
 * which matches none of the numbered cases.
 */
package com.quaberen.ui.contestdetailsoverview.viewall;

import com.quaberen.utils.helpers.contest.SectionType;

public final class SectionTypeSwitchMap {

    /**
     * Indexed by SectionType.ordinal(); for example, the slot at ROOM_DETAILS's ordinal holds 1
     * and the one at USER_WINNER's holds 21.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$SectionType = new int[SectionType.values().length];

    static {
        // Slots are filled from ordinal() at load time, so reordering the enum constants keeps
        // each constant paired with its case number.
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.ROOM_DETAILS.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.RULES.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.PRIZES.ordinal()] = 3;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.TEXT_LINK.ordinal()] = 4;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.IMAGE_LINK.ordinal()] = 5;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.COMMENTS.ordinal()] = 6;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.CURRENT_USER_PUBG_MEMBERS.ordinal()] = 7;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.SQUAD_TEAMS.ordinal()] = 8;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.MEMBERS.ordinal()] = 9;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.PUBG_TOURNAMENT_ROUNDS.ordinal()] = 10;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.CURRENT_USER_USER_TEAMS.ordinal()] = 11;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.CURRENT_USER_CLASSIC_TEAMS.ordinal()] = 12;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.VIDEOS.ordinal()] = 13;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.CURRENT_USER_AUCTION_TEAM.ordinal()] = 14;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.RATING.ordinal()] = 15;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.UPLOAD_RESULT.ordinal()] = 16;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.CONTEST_RESULT.ordinal()] = 17;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.CURRENT_USER_SQUAD_TEAM.ordinal()] = 18;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.CURRENT_USER_FREE_FIRE_MEMBERS.ordinal()] = 19;
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.CONTEST_INVITE_CODE.ordinal()] = 20;
        // USER_WINNER gets the highest number, 21; each number from 1 to 21 is used once.
        $SwitchMap$com$quaberen$utils$helpers$contest$SectionType[SectionType.USER_WINNER.ordinal()] = 21;
    }
}
