package com.quaberen.ui.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.ui.matches.contestitem.ContestItem;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/** What the home and contest list tests share besides AppTests: a list's rows, joining its first contest, and laying a list out. */
public final class HomeTests {
    private HomeTests() {
    }

    /** The rows of the list, headers and footers included, of the given type. */
    public static <T> List<T> rows(RecyclerView list, Class<T> type) {
        List<T> rows = new ArrayList<>();
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (type.isInstance(item)) {
                rows.add(type.cast(item));
            }
        }
        return rows;
    }

    /** Taps Join on the first contest the screen lists; returns the screen that opens for a result, the screens started so far cleared. */
    public static Intent joinFirstContest(Activity contests) {
        RecyclerView list = contests.findViewById(R.id.recyclerView);
        AppTests.waitFor(() -> !rows(list, ContestItem.class).isEmpty());
        layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.buttonEntryFee).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(contests).getNextStartedActivityForResult().intent;
        shadowOf(contests).clearNextStartedActivities();
        return opened;
    }

    /** Lays the list out on a tall screen, so each of its rows has a view to click. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }
}
