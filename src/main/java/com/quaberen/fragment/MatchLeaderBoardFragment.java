/*
 * Shows a match's leaderboard as a paged list that is fetched from the server and read back
 * through a CursorLoader on the Leaderboard content URI. getDataRequest builds a
 * LeaderBoardRequest for the current page, and its listeners pass the status to onRequestComplete.
 * onRequestComplete starts the loader and tells the adapter whether further pages may be
 * requested. A callback on the request stores extra leaderboard data in mLeaderboardData, which is
 * handed to the adapter when it is created. A scroll listener sums vertical movement to show or
 * hide a scroll-to-top menu item.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.LeaderboardAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.LeaderBoardRequest;

import java.net.HttpURLConnection;

public class MatchLeaderBoardFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String ARG_MATCH_ID = "match_id";
    public static final String TAG = MatchLeaderBoardFragment.class.getSimpleName();
    private static final int LEADERBOARD_LOADER = 1;

    private String mMatchId;

    private RecyclerView mRecyclerView;
    private LeaderboardAdapter mLeaderboardAdapter;

    private String mUserRank;
    private TextView mEmptyTextView;
    private MenuItem mScrollToTopMenuItem;
    /**
     * Running total of vertical scroll since the list was built; it drives the scroll-to-top item.
     */
    private int mOverAllScroll = 0;
    /**
     * Set by the request's callback and read only when the adapter is first created.
     */
    private Bundle mLeaderboardData;

    public static MatchLeaderBoardFragment newInstance(String matchId) {
        MatchLeaderBoardFragment fragment = new MatchLeaderBoardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    public MatchLeaderBoardFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not invoked and the scroll-to-top item never
        // exists.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCH_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_leader_board, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example: scrolling down 15 px gives 15 and changes nothing. Another 10 px
                // gives 25 and shows the item, and scrolling up 25 px back to 0 hides it. Between
                // 1 and 19 the item keeps its current state. The item is null until the menu is
                // created, so those checks guard early scrolls.
                mOverAllScroll = mOverAllScroll + dy;
                if (mOverAllScroll <= 0) {
                    if (mScrollToTopMenuItem != null && mScrollToTopMenuItem.isVisible()) {
                        mScrollToTopMenuItem.setVisible(false);
                    }
                } else if (mOverAllScroll >= 20) {
                    if (mScrollToTopMenuItem != null && !mScrollToTopMenuItem.isVisible()) {
                        mScrollToTopMenuItem.setVisible(true);
                    }
                }
            }
        });

        mEmptyTextView = view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_match_leaderboard_fragment, menu);
        mScrollToTopMenuItem = menu.findItem(R.id.action_scroll_to_top);
        // Starts hidden; the scroll listener reveals it after 20 px.
        mScrollToTopMenuItem.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_scroll_to_top) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
                item.setVisible(false);
            }
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Returns true for the scroll item even when the list has not been created.
        return true;
    }

    @Override
    protected Request<Object> getDataRequest() {
        String authToken = PreferenceHelper.getInstance(getActivity().getApplication()).getAuthorizationToken();
        // A GET for page mPageNumber of this match. getMatchLeaderBoardUrl takes the match id
        // first, unlike getMatchCenterUrl.
        LeaderBoardRequest leaderBoardRequest = new LeaderBoardRequest(getActivity().getContentResolver(), Request.Method.GET, ApiUrlConstants.getMatchLeaderBoardUrl(mMatchId, mPageNumber), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // Drops responses that arrive after the fragment is detached. The status comes in
                // a Bundle under "response_code".
                if (getActivity() != null && isAdded() && response instanceof Bundle) {
                    int responseCode = ((Bundle) response).getInt("response_code");
                    onRequestComplete(responseCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    // Auth errors request a new token; every other error counts as 400.
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(400);
                    }
                }
            }
        }, authToken, mPageNumber, new LeaderBoardRequest.LeaderboardDataCallback() {
            @Override
            public void onNewData(Bundle leaderboardData) {
                // May run before showLeaderboard creates the adapter; the value is passed to the
                // adapter only at that creation.
                mLeaderboardData = leaderboardData;
            }
        });
        return leaderBoardRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // The loader starts for every code, so stored rows are shown even after an error.
        Util.startSupportLoader(this, this, LEADERBOARD_LOADER, null);
        // Every code reaches the adapter; only 200 and 204 change whether it may request the next
        // page.
        if (mLeaderboardAdapter != null)
            mLeaderboardAdapter.setResponseCode(responseCode);
        if (responseCode == HttpURLConnection.HTTP_OK) {
            if (mLeaderboardAdapter != null)
                mLeaderboardAdapter.setMakeRequest(true);
        } else if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
            if (mLeaderboardAdapter != null)
                mLeaderboardAdapter.setMakeRequest(false);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case LEADERBOARD_LOADER:
                // Reads the whole Leaderboard URI with no projection, selection or sort order.
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.Leaderboard.CONTENT_URI, null, null, null, null);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case LEADERBOARD_LOADER:
                showLeaderboard(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Only one loader exists, so any reset clears the adapter's cursor.
        if (mLeaderboardAdapter != null)
            mLeaderboardAdapter.swapCursor(null);
    }

    private void showLeaderboard(Cursor cursor) {
        // Only a null cursor shows the "no users" text. An empty cursor goes to the adapter with
        // the message hidden.
        if (cursor != null) {
            mEmptyTextView.setVisibility(View.GONE);

            if (mLeaderboardAdapter == null) {
                mLeaderboardAdapter = new LeaderboardAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
                    @Override
                    public void onRetry() {
                        MatchLeaderBoardFragment.this.retry();
                    }

                    @Override
                    public void loadNextPage() {
                        MatchLeaderBoardFragment.this.loadNextPage();
                    }
                });
                mLeaderboardAdapter.setLeaderBoardData(mLeaderboardData);
                mRecyclerView.setAdapter(mLeaderboardAdapter);
            } else {
                mLeaderboardAdapter.swapCursor(cursor);
                // The adapter outlives the view, so a RecyclerView created again in onViewCreated
                // gets it attached here.
                if (mRecyclerView.getAdapter() != mLeaderboardAdapter) {
                    mRecyclerView.setAdapter(mLeaderboardAdapter);
                }
            }
        } else {
            mEmptyTextView.setText(getString(R.string.no_users));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
