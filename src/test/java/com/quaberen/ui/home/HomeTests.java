/*
 * Helpers shared by the home and contest list tests. rows walks a list's FlexibleAdapter and keeps
 * the items of one class in adapter order. joinFirstContest waits for contest rows and taps the
 * entry-fee button of the first row. It then returns the intent started for a result and clears
 * the recorded starts, so the caller sees only later ones.
 */
package com.quaberen.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.ui.matches.contestitem.ContestItem;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/** What the home and contest list tests share besides AppTests: a list's rows, and joining its first contest. */
public final class HomeTests {
    /**
     * The private constructor keeps this a static-only holder.
     */
    private HomeTests() {
    }

    /** The rows of the list, headers and footers included, of the given type. */
    public static <T> List<T> rows(RecyclerView list, Class<T> type) {
        List<T> rows = new ArrayList<>();
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        // A list with no adapter yet gives an empty result, and every adapter position is visited,
        // including headers and footers, so rows are returned in list order.
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (type.isInstance(item)) {
                // type.cast returns the items already typed, so callers can use them without
                // casting.
                rows.add(type.cast(item));
            }
        }
        return rows;
    }

    /** Taps Join on the first contest the screen lists; returns the screen that opens for a result, the screens started so far cleared. */
    public static Intent joinFirstContest(Activity contests) {
        RecyclerView list = contests.findViewById(R.id.recyclerView);
        AppTests.waitFor(() -> !rows(list, ContestItem.class).isEmpty());
        // Position 0 is tapped, so the first ContestItem is expected to be the top row of the
        // list.
        AppTests.tap(AppTests.rowAt(list, 0).findViewById(R.id.buttonEntryFee));
        // Idling the main looper lets the tap's work start the next screen before the recorded
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(contests).getNextStartedActivityForResult().intent;
        // Clearing the recorded starts keeps this join from showing up in the caller's next
        // getNextStartedActivity.
        shadowOf(contests).clearNextStartedActivities();
        return opened;
    }
}
