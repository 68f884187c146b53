/*
 * Shows the leagues of one series in a RecyclerView, fetching them page by page from the server
 * and reading them back from the local League provider. getDataRequest builds the request for the
 * current mPageNumber and series. Its listeners route the outcome into onRequestComplete, which
 * starts the cursor loader and tells the adapter whether more pages may be fetched. The loader
 * filters League rows by mSeriesId. showLeagues creates or refreshes the adapter and toggles the
 * empty message. onSeriesSelected switches series by resetting the paging state and fetching
 * again.
 */
package com.quaberen.fragment;

import android.content.Intent;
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
import com.quaberen.adapter.AllLeaguesAdapter;
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.LeagueDetailsActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.AllLeaguesRequest;

@SuppressWarnings("deprecation")
public class AllLeaguesFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = AllLeaguesFragment.class.getSimpleName();
    /**
     * Written by newInstance and read back in onCreate, so the series id survives fragment
     * recreation through the arguments bundle.
     */
    protected static final String ARG_SERIES_ID = "series_id";

    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private AllLeaguesAdapter mAllLeaguesAdapter;
    private String mSeriesId;
    /**
     * Shared by every startSupportLoader call and by the switches in onCreateLoader and
     * onLoadFinished. Those switches only act on this id.
     */
    private static final int LEAGUES_LOADER = 1;

    public AllLeaguesFragment() {
    }

    public static AllLeaguesFragment newInstance(String seriesId) {
        AllLeaguesFragment fragment = new AllLeaguesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSeriesId = getArguments().getString(ARG_SERIES_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_leagues, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A value of 1 gives a plain vertical list. Any other value becomes the column count of a
        // staggered grid, so 2 shows two vertical columns.
        int noOfRows = getResources().getInteger(R.integer.number_of_column);
        if (noOfRows == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            final StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(noOfRows, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        }

        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // Stays hidden until showLeagues finds the loaded cursor null or empty.
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    protected Request<Object> getDataRequest() {
        final String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        AllLeaguesRequest allLeaguesRequest = new AllLeaguesRequest(getActivity().getContentResolver(), ApiUrlConstants.getAllLeaguesUrl(mPageNumber, mSeriesId), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Responses can arrive after the fragment has left its activity. In that case
                // nothing is done, because resources, loaders and the adapter would need an
                // attached fragment.
                if (getActivity() != null && isAdded()) {
                    // Only a Bundle response carries response_code. Any other response type is
                    // ignored, so the loader is not started for it.
                    if (response instanceof Bundle) {
                        int responseCode = ((Bundle) response).getInt("response_code");
                        onRequestComplete(responseCode);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    // An auth failure triggers the base class token refresh instead of completing
                    // the request. Every other error is reported as code 400.
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(400);
                    }
                }
            }
        }, accessToken, mPageNumber, mSeriesId);

        return allLeaguesRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // The loader is started for every outcome, including errors, so rows already in the
        // provider for this series are still shown.
        Util.startSupportLoader(this, this, LEAGUES_LOADER, null);
        // 200 lets the adapter request further pages and 204 stops paging. 400 only updates the
        // shown code and leaves paging unchanged. Before the first load the adapter is null, and
        // it picks up mResponseCode when showLeagues creates it.
        if (responseCode == 200) {
            if (mAllLeaguesAdapter != null) {
                mAllLeaguesAdapter.setMakeRequest(true);
                mAllLeaguesAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 204) {
            if (mAllLeaguesAdapter != null) {
                mAllLeaguesAdapter.setMakeRequest(false);
                mAllLeaguesAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            if (mAllLeaguesAdapter != null) {
                mAllLeaguesAdapter.setResponseCode(responseCode);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        // Offline, the list is still filled from the provider and the adapter receives the base
        // class's mResponseCode.
        super.onNoInternet();
        Util.startSupportLoader(this, this, LEAGUES_LOADER, null);
        if (mAllLeaguesAdapter != null) {
            mAllLeaguesAdapter.setResponseCode(mResponseCode);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    public void onSeriesSelected(String seriesId) {
        // The new id must be set before resetValues and getData, because both the request URL and
        // the loader selection read mSeriesId.
        mSeriesId = seriesId;
        resetValues();
        getData();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // With no series id set, or for any id other than LEAGUES_LOADER, this returns null and no
        // query is built.
        if (mSeriesId != null) {
            String selection = "series_id = ?";
            String[] selectionArgs = new String[]{mSeriesId};

            switch (id) {
                case LEAGUES_LOADER:
                    cursorLoader = new CursorLoader(getActivity(), QuaberenContract.League.CONTENT_URI, null, selection, selectionArgs, null);
                    break;
                default:
                    break;
            }
        }

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        switch (id) {
            case LEAGUES_LOADER:
                showLeagues(data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void showLeagues(Cursor data) {
        // The adapter is built once on the first load; later loads swap its cursor and attach it
        // to a recreated list.
        if (mAllLeaguesAdapter == null) {
            // The adapter's retry and next-page callbacks are routed back into the base class's
            // retry and loadNextPage.
            mAllLeaguesAdapter = new AllLeaguesAdapter(getActivity(), data, new BaseHeaderFooterAdapter.IAdapterCallback() {
                @Override
                public void onRetry() {
                    retry();
                }

                @Override
                public void loadNextPage() {
                    AllLeaguesFragment.this.loadNextPage();
                }
            });

            mAllLeaguesAdapter.setItemClickListener(new AllLeaguesAdapter.ItemClickListener() {
                @Override
                public void onItemClick(String leagueId) {
                    showLeagueDetails(leagueId);
                }
            });
            // Seeds the adapter with whatever response code arrived before it existed.
            mAllLeaguesAdapter.setResponseCode(mResponseCode);
            mRecyclerView.setAdapter(mAllLeaguesAdapter);
        } else {
            mAllLeaguesAdapter.swapCursor(data);
            if (mRecyclerView.getAdapter() != mAllLeaguesAdapter) {
                mRecyclerView.setAdapter(mAllLeaguesAdapter);
            }
        }

        // Reset first so that a later non-empty load hides a message left by an earlier empty one.
        mEmptyTextView.setVisibility(View.GONE);
        if (data == null || data.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_leagues_created));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    private void showLeagueDetails(String leagueId) {
        // The details screen gets both the current series id and the tapped league id.
        Intent intent = new Intent(getActivity(), LeagueDetailsActivity.class);
        intent.putExtra("series_id", mSeriesId);
        intent.putExtra("league_id", leagueId);
        startActivity(intent);
    }
}
