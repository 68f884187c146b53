/*
 * onScrolled keeps three pieces of state. loading is cleared once the adapter holds more rows than
 * previousTotal. currentPage is raised just before each onLoadMore call.
 */
package com.quaberen.utils.widgets.recyclerview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page of a list when the user scrolls near its end. Pages count from 1; a page
 * is asked for only once the previous one has arrived (the adapter grew), and reset() starts over
 * at page 1, as after a refresh.
 */
public abstract class EndlessRecyclerScrollListener extends RecyclerView.OnScrollListener {
    /** How many rows before the end the next page is asked for. */
    private static final int VISIBLE_THRESHOLD = 5;

    private final RecyclerView.LayoutManager layoutManager;
    private final RecyclerView.Adapter<?> adapter;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public EndlessRecyclerScrollListener(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        this.layoutManager = layoutManager;
        this.adapter = adapter;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void reset() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only scrolling down or right can request a page; upward and leftward scrolls return at
        // once.
        if (dy <= 0 && dx <= 0) return;
        int totalItemCount = adapter.getItemCount();
        // loading starts true with previousTotal 0, so the first scroll over a filled list records
        // its size and unlocks requests. If a page adds no rows, loading stays true and no page is
        // asked for until reset().
        if (loading && totalItemCount > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Layout managers other than LinearLayoutManager always count as scrolled to the end.
        int lastVisible = layoutManager instanceof LinearLayoutManager
                ? ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() : totalItemCount - 1;
        // With 20 rows and row 15 last visible, 15 + 5 >= 20, so page 2 is asked for with 20 rows
        // loaded.
        if (!loading && lastVisible + VISIBLE_THRESHOLD >= totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, recyclerView);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
