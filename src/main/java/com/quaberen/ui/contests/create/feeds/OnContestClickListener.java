/*
 * Single-method callback through which a clicked Contest is passed to the implementer.
 */
package com.quaberen.ui.contests.create.feeds;

import com.quaberen.models.Contest;

public interface OnContestClickListener {
    void onContestClick(Contest contest);
}
