/*
 * Holds eight int tables, each indexed by GameType ordinal, all filled in the same static block.
 * Every table maps FREE_FIRE to 1 and CALL_OF_DUTY to 2 and leaves every other game type at 0, so
 * a lookup that reads 0 means neither of those two types. The tables are filled when the class is
 * first loaded. They are public arrays, so a write to one is seen by every reader.
 */
package com.quaberen.contestdetails.items;

import com.quaberen.utils.helpers.contest.GameType;

// Ordinal lookup tables for switching on GameType.
public final class GameTypeSwitchMaps {
    /**
     * Only this table is created in its declaration; the other seven are assigned in the static
     * block.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$GameType = new int[GameType.values().length];
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$GameType$;
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$;
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$;
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$;
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$;
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$$;
    public static final int[] $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$$$;

    static {
        // type and type1 are reused for every table, so each table stores the same two ordinals
        // with the same values.
        GameType type = GameType.FREE_FIRE;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType[type.ordinal()] = 1;
        GameType type1 = GameType.CALL_OF_DUTY;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType[type1.ordinal()] = 2;
        // Each further table is allocated at the full GameType length before its two entries are
        // set, so indexing by any ordinal stays in range.
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$ = new int[GameType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$[type.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$[type1.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$ = new int[GameType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$[type.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$[type1.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$ = new int[GameType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$[type.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$[type1.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$ = new int[GameType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$[type.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$[type1.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$ = new int[GameType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$[type.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$[type1.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$$ = new int[GameType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$$[type.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$$[type1.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$$$ = new int[GameType.values().length];
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$$$[type.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$helpers$contest$GameType$$$$$$$[type1.ordinal()] = 2;
    }
}
