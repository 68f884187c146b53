/*
 * Single-method callback through which a selected Contest is passed to the implementer.
 */
package com.quaberen.ui.contests.create.feeds;

import com.quaberen.models.Contest;

public interface OnContestSelectListener {
    void onContestSelect(Contest contest);
}
