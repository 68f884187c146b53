package com.quaberen.ui.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/** What the home and contest list tests share besides AppTests: a list's rows, and laying a list out. */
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

    /** Lays the list out on a tall screen, so each of its rows has a view to click. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
    }
}
