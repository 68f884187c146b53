/*
 * Two lookup tables, indexed by ordinal, that turn a MatchContestType into a small case number.
 * Each table gives the five listed constants the values 1 to 5 in its own order. For example,
 * MATCH is 1 in both tables, but PUBG is 2 in the first and 3 in the second. Any constant not
 * listed here keeps the array default of 0.
 */
package com.quaberen.ui.matches;

public final class MatchContestTypeSwitchMap {
    /**
     * Sized to values().length so every constant's ordinal is a valid index.
     */
    public static final int[] MATCH_CONTEST_TYPE_CASES = new int[MatchContestType.values().length];
    public static final int[] MATCH_CONTEST_TYPE_CASES_2;

    static {
        MatchContestType match = MatchContestType.MATCH;
        MATCH_CONTEST_TYPE_CASES[match.ordinal()] = 1;
        MatchContestType pubg = MatchContestType.PUBG;
        MATCH_CONTEST_TYPE_CASES[pubg.ordinal()] = 2;
        MatchContestType series = MatchContestType.SERIES;
        MATCH_CONTEST_TYPE_CASES[series.ordinal()] = 3;
        MatchContestType popular = MatchContestType.POPULAR;
        MATCH_CONTEST_TYPE_CASES[popular.ordinal()] = 4;
        MatchContestType cricket = MatchContestType.CRICKET;
        MATCH_CONTEST_TYPE_CASES[cricket.ordinal()] = 5;
        MATCH_CONTEST_TYPE_CASES_2 = new int[MatchContestType.values().length];
        MATCH_CONTEST_TYPE_CASES_2[match.ordinal()] = 1;
        MATCH_CONTEST_TYPE_CASES_2[series.ordinal()] = 2;
        MATCH_CONTEST_TYPE_CASES_2[pubg.ordinal()] = 3;
        MATCH_CONTEST_TYPE_CASES_2[cricket.ordinal()] = 4;
        MATCH_CONTEST_TYPE_CASES_2[popular.ordinal()] = 5;
    }
}
