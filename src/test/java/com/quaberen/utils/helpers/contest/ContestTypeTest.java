/*
 * Checks by reference identity that each name the create flow uses is the very constant the
 * server-facing name gives, for contest types and one game type.
 */
package com.quaberen.utils.helpers.contest;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ContestTypeTest {

    @Test
    public void creationFlowNamesAreTheServerContestTypes() {
        // the create flow picks DAILY_CONTEST and the rules screen matches FANTASY_CRICKET_DAILY
        assertSame(ContestType.DAILY_CONTEST, ContestType.FANTASY_CRICKET_DAILY);
        assertSame(ContestType.PUBG_LITE_CONTEST, ContestType.FANTASY_BATTLE_ROYALE);
        assertSame(ContestType.CALL_OF_DUTY_CONTEST, ContestType.COD);
        assertSame(GameType.CALL_OF_DUTY, GameType.COD);
    }
}
