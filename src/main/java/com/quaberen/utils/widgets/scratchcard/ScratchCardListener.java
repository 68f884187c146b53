/*
 * ScratchCardLayout calls onReset from resetScratch, onScratch once per finished stroke, and
 * onScratchComplete only when a stroke crosses the reveal threshold.
 */
package com.quaberen.utils.widgets.scratchcard;

/**
 * Told about a scratch card: when its cover is laid anew, while the user scratches (with the
 * share of the cover already removed, in percent) and when the card is fully revealed.
 */
public interface ScratchCardListener {
    void onReset();

    void onScratch(ScratchCardLayout scratchCardLayout, int atLeastScratchedPercent);

    void onScratchComplete();
}
