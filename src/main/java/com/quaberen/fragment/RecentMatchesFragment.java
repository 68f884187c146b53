/*
 * Shows one user's recent matches from the local provider, with pages fetched from the server.
 * getDataRequest fetches the current page for mUserId and sends the response code into
 * onRequestComplete, which starts the loader only for 200 or 204 and updates the adapter's
 * make-request flag. The loader selects RecentMatches rows for mUserId, and showRecentMatches
 * binds them, creating the adapter on the first load. onLoaderReset releases the adapter's cursor.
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
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.RecentMatchesAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.RecentMatchesRequest;

public class RecentMatchesFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = RecentMatchesFragment.class.getSimpleName();

    /**
     * Bundle key for the user whose matches are listed; onCreate reads it back into mUserId.
     */
    private static final String ARG_USER_ID = "user_id";
    private static final int RECENT_MATCHES_LOADER = 1;

    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;

    private RecentMatchesAdapter mRecentMatchesAdapter;

    /**
     * The user whose matches are shown; it is used in the request URL and in the loader selection,
     * and it is compared with the signed-in user when the adapter is built.
     */
    private String mUserId;

    public static RecentMatchesFragment newInstance(String userId) {
        RecentMatchesFragment fragment = new RecentMatchesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    public RecentMatchesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A value of 1 gives a linear list; any other value gives a vertical staggered grid with
        // that many columns, so 3 gives three columns.
        int noOfRows = getResources().getInteger(R.integer.number_of_column);
        if (noOfRows == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager
                    (noOfRows, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        }
        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    protected Request<Object> getDataRequest() {
        // The token is read from preferences each time a request is built.
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        RecentMatchesRequest recentMatchesRequest = new RecentMatchesRequest(getActivity().getContentResolver(), 0, ApiUrlConstants.getRecentMatchesUrl(mPageNumber, mUserId), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Responses can arrive after the fragment is detached, when getActivity() returns
                // null; the guard drops them.
                if (getActivity() != null && isAdded()) {
                    if (response instanceof Bundle) {
                        int responseCode = ((Bundle) response).getInt("response_code");
                        RecentMatchesFragment.this.onRequestComplete(responseCode);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null && isAdded()) {
                    // Auth failures trigger the inherited token refresh; any other error is
                    // handled as a 400.
                    if (volleyError instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        RecentMatchesFragment.this.onRequestComplete(400);
                    }
                }
            }
        }, accessToken, mPageNumber);
        return recentMatchesRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Only 200 and 204 start the loader, so a failed request does not reload the list; 200
        // sets the make-request flag to true and 204 (no content) sets it to false.
        if (responseCode == 200) {
            Util.startSupportLoader(this, this, RECENT_MATCHES_LOADER, null);
            if (mRecentMatchesAdapter != null) {
                mRecentMatchesAdapter.setMakeRequest(true);
                mRecentMatchesAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 204) {
            Util.startSupportLoader(this, this, RECENT_MATCHES_LOADER, null);
            if (mRecentMatchesAdapter != null) {
                mRecentMatchesAdapter.setMakeRequest(false);
                mRecentMatchesAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            // A 400 only passes the code to the adapter; the flag and the rows already loaded stay
            // as they were.
            if (mRecentMatchesAdapter != null) {
                mRecentMatchesAdapter.setResponseCode(responseCode);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        if (mRecentMatchesAdapter != null) {
            // Offline, the adapter gets -1 and the loader is not started here.
            mRecentMatchesAdapter.setResponseCode(-1);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        // Every query filters on mUserId, so user "9" gives user_id='9'; only
        // RECENT_MATCHES_LOADER gets a loader, and any other id returns null.
        String selection = "user_id=?";
        String[] selectionArgs = new String[]{mUserId};
        switch (id) {
            case RECENT_MATCHES_LOADER:
                loader = new CursorLoader(getActivity(), QuaberenContract.RecentMatches.CONTENT_URI, null, selection, selectionArgs, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case RECENT_MATCHES_LOADER:
                showRecentMatches(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        switch (id) {
            case RECENT_MATCHES_LOADER:
                // Drops the adapter's cursor when the loader resets, since CursorLoader closes the
                // old cursor at that point.
                if (mRecentMatchesAdapter != null) {
                    mRecentMatchesAdapter.swapCursor(null);
                }
                break;
        }
    }

    private void showRecentMatches(Cursor cursor) {
        mEmptyTextView.setVisibility(View.GONE);
        // The user id given to the adapter is fixed when the adapter is first built; later loads
        // only swap the cursor.
        if (mRecentMatchesAdapter == null) {
            String userId = mUserId;
            String currentUserID = PreferenceHelper.getInstance(getActivity().getApplication()).getUserId();
            // The current user's own matches are shown without a user id
            if (currentUserID.equals(userId)){
                userId = null;
            }
            mRecentMatchesAdapter = new RecentMatchesAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {

                @Override
                public void onRetry() {
                    RecentMatchesFragment.this.retry();
                }


                @Override
                public void loadNextPage() {
                    RecentMatchesFragment.this.loadNextPage();
                }
            }, userId);
            mRecyclerView.setAdapter(mRecentMatchesAdapter);
        } else {
            // Reattaches the existing adapter if the view was recreated with a new RecyclerView.
            mRecentMatchesAdapter.swapCursor(cursor);
            if (mRecyclerView.getAdapter() != mRecentMatchesAdapter) {
                mRecyclerView.setAdapter(mRecentMatchesAdapter);
            }
        }
        mEmptyTextView.setVisibility(View.GONE);
        // A null or zero-row cursor shows the no-matches text.
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_matches));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
