/*
 * Lists a series' matches whose time is at or after the current moment. It gives
 * BaseMatchesFragment a selection with its argument, a null sort order, the "next" order type and
 * an adapter. The adapter's retry and next-page callbacks route back to the fragment's retry and
 * loadNextPage.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;

import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.BaseMatchesAdapter;
import com.quaberen.adapter.UpcomingMatchesAdapter;

public class UpcomingMatchesFragment extends BaseMatchesFragment {


    private final static String TAG = UpcomingMatchesFragment.class.getSimpleName();
    public static final String ORDER_TYPE = "next";

    public static UpcomingMatchesFragment newInstance(String seriesId) {
        UpcomingMatchesFragment fragment = new UpcomingMatchesFragment();
        Bundle args = new Bundle();
        // Stored under "series_id" and read back into mSeriesId in onCreate.
        args.putString("series_id", seriesId);
        fragment.setArguments(args);
        fragment.setToTrack(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSeriesId = getArguments().getString("series_id");
        }
    }

    @Override
    protected String getSortOrder() {
        return null;
    }

    @Override
    protected String[] getSelectionArgs() {
        // The current epoch time in milliseconds, as a string, is built on every call, so the
        // cutoff moves forward each time the selection is used against match_time.
        return new String[]{System.currentTimeMillis() + ""};
    }

    @Override
    protected String getSelection() {
        return "match_time >= ?";
    }

    @Override
    protected BaseMatchesAdapter getAdapter(Cursor cursor) {
        return new UpcomingMatchesAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
            @Override
            public void onRetry() {
                retry();
            }

            @Override
            public void loadNextPage() {
                // Qualified with the fragment's name so it calls the fragment's method and not
                // this callback's own loadNextPage, which would call itself forever.
                UpcomingMatchesFragment.this.loadNextPage();
            }
        });
    }

    @Override
    protected String getOrderType() {
        return ORDER_TYPE;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }
}
