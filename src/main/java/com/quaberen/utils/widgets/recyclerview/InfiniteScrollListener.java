/*
 * Adds nothing to EndlessRecyclerScrollListener: the constructor passes the layout manager and
 * adapter straight up, and the class stays abstract for screens to extend.
 */
package com.quaberen.utils.widgets.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The paging scroll listener under the name the comment lists use.
 */
public abstract class InfiniteScrollListener extends EndlessRecyclerScrollListener {

    public InfiniteScrollListener(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter<?> adapter) {
        super(layoutManager, adapter);
    }
}
