package com.quaberen.ui.matches;

/**
 * Receives the new expanded state after a column toggle.
 */
public interface SortHeaderListener {
    void onEntryToggled(boolean expanded);

    void onPrizePoolToggled(boolean expanded);

    void onSpotsToggled(boolean expanded);

    void onWinnersToggled(boolean expanded);
}
