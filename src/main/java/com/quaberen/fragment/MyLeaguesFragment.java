/*
 * Shows the leagues of one series as a list that a CursorLoader reads from the local provider and
 * that the server fills in page by page. getDataRequest builds the network call for the current
 * page and series, and its listeners send every outcome into onRequestComplete. onRequestComplete
 * starts the loader and updates the adapter's response code and make-request flag. The loader
 * queries MyLeague rows for mSeriesId, and showLeagues binds them, building the adapter on first
 * use. onSeriesSelected switches series by calling the inherited resetValues and then getData.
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
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.MyLeaguesAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.LeagueDetailsActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.MyLeaguesRequest;

public class MyLeaguesFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = AllLeaguesFragment.class.getSimpleName();
    /**
     * Loader id checked in onCreateLoader and onLoadFinished; any other id gets a null loader and
     * is ignored when it finishes.
     */
    private static final int MY_LEAGUES_LOADER = 1;
    /**
     * Argument key under which newInstance stores the series id and onCreate reads it back.
     */
    protected static final String ARG_SERIES_ID = "series_id";

    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;

    private MyLeaguesAdapter mMyLeaguesAdapter;
    /**
     * Series whose leagues are listed; it is used both in the request URL and in the loader
     * selection, and it stays null when no arguments were given.
     */
    private String mSeriesId;

    /**
     * The series id travels in the arguments Bundle, which Android keeps when it recreates the
     * fragment through the empty constructor, so onCreate can restore mSeriesId.
     */
    public static MyLeaguesFragment newInstance(String seriesId) {
        MyLeaguesFragment fragment = new MyLeaguesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    public MyLeaguesFragment() {
        // Required empty public constructor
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
        return inflater.inflate(R.layout.fragment_my_leagues, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The column count comes from a resource: 1 gives a plain vertical list, and any other
        // value, such as 2, gives a vertical staggered grid with that many columns.
        int noOfRows = getResources().getInteger(R.integer.number_of_column);
        if (noOfRows == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                    (noOfRows, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        }
        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // Stays hidden until showLeagues knows whether the cursor has rows.
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    protected Request<Object> getDataRequest() {
        // The token is read from preferences each time a request is built, not kept in a field.
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        MyLeaguesRequest myLeaguesRequest = new MyLeaguesRequest(getActivity().getContentResolver(), ApiUrlConstants.getMyLeaguesUrl(mPageNumber, mSeriesId), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Volley can deliver after the fragment is detached, when getActivity() returns
                // null; this guard keeps such late responses out of onRequestComplete.
                if (getActivity() != null && isAdded()) {
                    // Only a Bundle response is handled, and its int under response_code drives
                    // onRequestComplete; a response of any other type is ignored.
                    if (response instanceof Bundle) {
                        int responseCode = ((Bundle) response).getInt("response_code");
                        MyLeaguesFragment.this.onRequestComplete(responseCode);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null && isAdded()) {
                    // An auth failure goes to the inherited token refresh and not to
                    // onRequestComplete; every other error is reported as 400, so it takes the 400
                    // branch below.
                    if (volleyError instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        MyLeaguesFragment.this.onRequestComplete(400);
                    }
                }
            }
        }, accessToken, mPageNumber);
        return myLeaguesRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Runs for every code, so rows already in the provider are shown even when the request
        // failed.
        Util.startSupportLoader(this, this, MY_LEAGUES_LOADER, null);
        // For 200 the adapter's make-request flag is set to true, and for 204 (no content) it is
        // set to false, each time along with the code; 400 passes only the code and leaves the
        // flag as it was; any other code leaves the adapter untouched.
        if (responseCode == 200) {
            // The adapter is null until the first load finishes, so these updates are skipped
            // then; showLeagues gives a new adapter the inherited mResponseCode instead.
            if (mMyLeaguesAdapter != null) {
                mMyLeaguesAdapter.setMakeRequest(true);
                mMyLeaguesAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 204) {
            if (mMyLeaguesAdapter != null) {
                mMyLeaguesAdapter.setMakeRequest(false);
                mMyLeaguesAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            if (mMyLeaguesAdapter != null) {
                mMyLeaguesAdapter.setResponseCode(responseCode);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        // Offline, the loader still runs so stored leagues appear, and the adapter receives the
        // inherited mResponseCode rather than a literal code.
        Util.startSupportLoader(this, this, MY_LEAGUES_LOADER, null);
        if (mMyLeaguesAdapter != null) {
            mMyLeaguesAdapter.setResponseCode(mResponseCode);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null unless mSeriesId is set and the id is MY_LEAGUES_LOADER. For series "5" the
        // query selects MyLeague rows where series_id = '5', with a null sort order, so the
        // provider's default order applies.
        Loader<Cursor> loader = null;
        String selection = null;
        String[] selectionArgs = null;
        if (mSeriesId != null) {
            switch (id) {
                case MY_LEAGUES_LOADER:
                    selection = "series_id = ?";
                    selectionArgs = new String[]{mSeriesId};
                    loader = new CursorLoader(getActivity(), QuaberenContract.MyLeague.CONTENT_URI, null, selection, selectionArgs, null);
                    break;
            }
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only results from MY_LEAGUES_LOADER are bound; results for other ids are dropped.
        int id = loader.getId();
        switch (id) {
            case MY_LEAGUES_LOADER:
                showLeagues(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * mSeriesId must be set before getData runs, because getDataRequest builds the URL from it and
     * onCreateLoader filters by it.
     */
    public void onSeriesSelected(String seriesId) {
        mSeriesId = seriesId;
        resetValues();
        getData();
    }

    private void showLeagues(Cursor cursor) {
        // The adapter is built once with the first cursor; later loads swap the cursor (and attach
        // the adapter to a recreated list) so scroll position and listeners are kept.
        if (mMyLeaguesAdapter == null) {
            // The adapter callbacks forward retry and next-page requests to the inherited paging
            // methods.
            mMyLeaguesAdapter = new MyLeaguesAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {

                @Override
                public void onRetry() {
                    MyLeaguesFragment.this.retry();
                }


                @Override
                public void loadNextPage() {
                    MyLeaguesFragment.this.loadNextPage();
                }
            });
            mMyLeaguesAdapter.setItemClickListener(new MyLeaguesAdapter.ItemClickListener() {

                @Override
                public void onItemClick(String leagueId) {
                    showLeagueDetails(leagueId);
                }
            });
            // A new adapter gets the inherited mResponseCode, because onRequestComplete may have
            // run while the adapter was still null.
            mMyLeaguesAdapter.setResponseCode(mResponseCode);
            mRecyclerView.setAdapter(mMyLeaguesAdapter);
        } else {
            mMyLeaguesAdapter.swapCursor(cursor);
            if (mRecyclerView.getAdapter() != mMyLeaguesAdapter) {
                mRecyclerView.setAdapter(mMyLeaguesAdapter);
            }
        }
        // The view is hidden first and shown again only for a null or empty cursor, so a reload
        // that has rows clears an earlier empty message.
        mEmptyTextView.setVisibility(View.GONE);
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_leagues_created_or_joined));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens LeagueDetailsActivity for the tapped league and passes the current mSeriesId along
     * with the league id.
     */
    private void showLeagueDetails(String leagueId) {
        Intent intent = new Intent(getActivity(), LeagueDetailsActivity.class);
        intent.putExtra("series_id", mSeriesId);
        intent.putExtra("league_id", leagueId);
        startActivity(intent);
    }
}
