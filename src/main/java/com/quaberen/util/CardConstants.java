package com.quaberen.util;

/**
 * Priorities of the home feed's cards. The feed lists cards by ascending card_priority: a page's
 * cards come after the cards of the pages before it, within a page priority 0 comes first, and
 * cards of one priority keep the order the response gave them.
 */
public class CardConstants {
    private static final int PAGE_STEP = 100000;
    private static final int PRIORITY_STEP = 10000;

    /**
     * How close to now a match's time must be for the user's own win in it to lead the feed: about
     * as long as a match of its type lasts.
     */
    private static final long TEST_THRESHOLD = 5 * 24 * 3600 * 1000L;
    private static final long ODI_THRESHOLD = 24 * 3600 * 1000L;
    private static final long T20_THRESHOLD = 6 * 3600 * 1000L;

    /**
     * Cards given a code so far in this response, per priority.
     */
    private static final int[] sIssued = new int[4];

    /**
     * Starts a new response: the running order of every priority begins again.
     */
    public static synchronized void resetValues() {
        for (int i = 0; i < sIssued.length; i++) {
            sIssued[i] = 0;
        }
    }

    /**
     * The card_priority of the next card of this priority (0 highest, 3 lowest) on this page.
     */
    public static synchronized int getPriorityCode(int priority, int pageNumber) {
        return pageNumber * PAGE_STEP + priority * PRIORITY_STEP + sIssued[priority]++;
    }

    public static long getThresholdMatchTime(String matchType) {
        if (matchType == null) {
            return ODI_THRESHOLD;
        }
        switch (matchType.toLowerCase()) {
            case "test":
                return TEST_THRESHOLD;
            case "t20":
            case "t20i":
                return T20_THRESHOLD;
            default:
                return ODI_THRESHOLD;
        }
    }
}
