/*
 * Callback that receives the slot chosen from a PubgTournament.
 */
package com.quaberen.ui.contests.join.dialogs;

import com.quaberen.models.tounament.PubgTournament;

public interface SlotSelectionListener {
    void onSlotSelected(PubgTournament.Slot slot);
}
