/*
 * Supplies the live variant of the shared matches list: rows where live_flag equals "true", no
 * sort order, the order type live and a LiveMatchesAdapter whose retry and next-page callbacks go
 * back to the base fragment.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;

import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.BaseMatchesAdapter;
import com.quaberen.adapter.LiveMatchesAdapter;

public class LiveMatchesFragment extends BaseMatchesFragment {

    private static final String TAG = LiveMatchesFragment.class.getSimpleName();
    public static final String ORDER_TYPE = "live";

    public static LiveMatchesFragment newInstance(String seriesId) {
        LiveMatchesFragment fragment = new LiveMatchesFragment();
        Bundle args = new Bundle();
        args.putString("series_id", seriesId);
        fragment.setArguments(args);
        // Every instance made by this factory has setToTrack(true) applied before it is returned.
        fragment.setToTrack(true);
        return fragment;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the series id into the inherited mSeriesId, under the same key the factory
            // wrote.
            mSeriesId = getArguments().getString("series_id");
        }
    }

    @Override
    protected String getSortOrder() {
        // Null requests no explicit sort order.
        return null;
    }

    @Override
    protected String[] getSelectionArgs() {
        // One argument, bound to the single placeholder in getSelection.
        return new String[]{"true"};
    }

    @Override
    protected String getSelection() {
        return "live_flag = ?";
    }

    @Override
    protected BaseMatchesAdapter getAdapter(Cursor data) {
        LiveMatchesAdapter liveMatchesAdapter = new LiveMatchesAdapter(getActivity(), data,
                new BaseHeaderFooterAdapter.IAdapterCallback() {
                    @Override
                    public void onRetry() {
                        retry();
                    }

                    @Override
                    public void loadNextPage() {
                        LiveMatchesFragment.this.loadNextPage();
                    }
                });
        return liveMatchesAdapter;
    }

    @Override
    protected String getOrderType() {
        return ORDER_TYPE;
    }

}
