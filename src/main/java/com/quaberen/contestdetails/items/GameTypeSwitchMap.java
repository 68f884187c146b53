/*
 * Maps each GameType ordinal to a small case number: PUBG_MOBILE 1, PUBG_LITE 2, FREE_FIRE 3,
 * CALL_OF_DUTY 4. Any other constant reads 0.
 */
package com.quaberen.contestdetails.items;

import com.quaberen.utils.helpers.contest.GameType;

// Ordinal lookup table for switching on GameType.
public final class GameTypeSwitchMap {
    /**
     * Sized from GameType.values(), so every ordinal is a valid index even if constants are added;
     * new constants read 0.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$GameType = new int[GameType.values().length];

    static {
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType[GameType.PUBG_MOBILE.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType[GameType.PUBG_LITE.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType[GameType.FREE_FIRE.ordinal()] = 3;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType[GameType.CALL_OF_DUTY.ordinal()] = 4;
    }
}
