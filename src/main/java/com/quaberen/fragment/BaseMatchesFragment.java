/*
 * Lists the matches of one series by pairing a network fetch with a local cursor loader.
 * getDataRequest builds a MatchesRequest for the current series, order type and page, and the
 * request's listeners turn the result into a code for onRequestComplete. That method restarts the
 * matches loader and tells the adapter whether more pages may be requested. The loader queries the
 * Matches provider with the subclass selection plus a series filter and passes rows to
 * showMatches. mSeriesId is set by onSeriesSelected; while it is null the loader id yields no
 * loader.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.BaseMatchesAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.QueryConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.MatchesRequest;

import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseMatchesFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int MATCHES_LOADER = 1;
    protected static final String ARG_SERIES_ID = "series_id";
    protected BaseMatchesAdapter mBaseMatchesAdapter;
    protected String mSeriesId;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private String mSortOrder;
    private String[] mSelectionArgs;
    private String mSelection;

    public BaseMatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Selection, arguments and sort order are read once here, before any view exists, so
        // subclass getters must not depend on views and their values hold for the fragment's
        // lifetime.
        mSelection = getSelection();
        mSelectionArgs = getSelectionArgs();
        mSortOrder = getSortOrder();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_matches, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The resource value is the column count: 1 gives a plain vertical list, while a value
        // such as 2 gives a two-column staggered grid.
        int noOfRows = getResources().getInteger(R.integer.number_of_column);

        if (noOfRows == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(noOfRows, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        }

        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    protected Request<Object> getDataRequest() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getActivity().getApplication());
        String authToken = preferenceHelper.getAuthorizationToken();

        // The URL and the request both carry the series id, order type and page number, along with
        // the stored authorization token and the content resolver.
        MatchesRequest<Object> matchesRequest = new MatchesRequest<>(getActivity().getContentResolver(), Request.Method.GET, ApiUrlConstants.getMatchesUrl(getOrderType(), mPageNumber, mSeriesId, getActivity()), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // A reply can arrive after the fragment has left its activity; it is dropped then,
                // so no activity or view is touched.
                if ((getActivity() == null) || !isAdded())
                    return;
                // Only a Bundle response carries response_code; other response types are ignored.
                if (response instanceof android.os.Bundle) {
                    int responseCode = ((android.os.Bundle) response).getInt("response_code");
                    onRequestComplete(responseCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if ((getActivity() == null) || !isAdded())
                    return;
                // An authorization failure triggers refreshTokenRequest instead of completing;
                // every other error is handled as code 400.
                if (error instanceof AuthFailureError) {
                    refreshTokenRequest();
                } else
                    onRequestComplete(400);
            }
        }, authToken, mSeriesId, getOrderType(), mPageNumber);
        return matchesRequest;
    }

    protected abstract String getOrderType();

    protected abstract String getSelection();

    protected abstract String[] getSelectionArgs();

    protected abstract String getSortOrder();

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // The loader is restarted for every code, so locally stored rows are shown even after a
        // failed request.
        Util.startSupportLoader(this, this, MATCHES_LOADER, null);
        // 200 lets the adapter request further pages, 204 stops further requests, and 400 only
        // records the code. While the first loader result is still pending the adapter may be
        // null, in which case these flags are not set.
        if (responseCode == 200) {
            if (mBaseMatchesAdapter != null) {
                mBaseMatchesAdapter.setMakeRequest(true);
                mBaseMatchesAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 204) {
            if (mBaseMatchesAdapter != null) {
                mBaseMatchesAdapter.setMakeRequest(false);
                mBaseMatchesAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            if (mBaseMatchesAdapter != null) {
                mBaseMatchesAdapter.setResponseCode(responseCode);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();

        // Without a connection the local rows are still loaded, and the adapter receives -1 as its
        // response code.
        Util.startSupportLoader(this, this, MATCHES_LOADER, null);

        if (mBaseMatchesAdapter != null)
            mBaseMatchesAdapter.setResponseCode(-1);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        Loader<Cursor> loader = null;

        switch (id) {
            case MATCHES_LOADER:
                // Example: selection "a = ?" with args {"x"} and series "7" becomes "a = ? AND
                // series_id = ?" with {"x", "7"}. The args are copied into an ArrayList because
                // the list from Arrays.asList is fixed-size and add would throw.
                if (mSeriesId != null) {
                    String selection = mSelection + " AND series_id = ?";
                    ArrayList<String> selectionList = new ArrayList<>(Arrays.asList(mSelectionArgs));
                    selectionList.add(mSeriesId);
                    String[] selectionArgs = selectionList.toArray(new String[selectionList.size()]);
                    loader = new CursorLoader(getActivity(), QuaberenContract.Matches.CONTENT_URI, QueryConstants.MatchesProjection, selection, selectionArgs, mSortOrder);
                }
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case MATCHES_LOADER:
                showMatches(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter drops its cursor when the loader resets, so it does not keep reading one the
        // loader is about to close.
        switch (loader.getId()) {
            case MATCHES_LOADER:
                if (mBaseMatchesAdapter != null)
                    mBaseMatchesAdapter.swapCursor(null);
                break;
        }
    }

    private void showMatches(Cursor cursor) {
        // The first result builds the adapter through the subclass; later results swap the cursor
        // and reattach the adapter if the RecyclerView lost it.
        if (mBaseMatchesAdapter == null) {
            mBaseMatchesAdapter = getAdapter(cursor);
            mRecyclerView.setAdapter(mBaseMatchesAdapter);
        } else {
            mBaseMatchesAdapter.swapCursor(cursor);
            if (mRecyclerView.getAdapter() != mBaseMatchesAdapter) {
                mRecyclerView.setAdapter(mBaseMatchesAdapter);
            }
        }
        mEmptyTextView.setVisibility(View.GONE);
        // The empty message shows only for a null cursor or one with zero rows.
        if (cursor == null || (cursor.getCount() <= 0)) {
            mEmptyTextView.setText(getString(R.string.no_matches));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    protected abstract BaseMatchesAdapter getAdapter(Cursor cursor);

    /**
     * The id is stored before resetValues and getData run, so the new request and the loader
     * filter both use the newly selected series.
     */
    public void onSeriesSelected(String selectedSeriesId) {
        mSeriesId = selectedSeriesId;
        resetValues();
        getData();
    }
}
