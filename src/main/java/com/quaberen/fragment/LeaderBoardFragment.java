/*
 * Shows a paged list of users read from the local Leaderboard content table, for whichever series,
 * match or phase is selected. getDataRequest builds a network request whose URL follows mSelection
 * and mSelectionId. Its listeners call onRequestComplete, which starts the cursor loader, and
 * onLoadFinished hands the cursor to showLeaderboard to create or refresh the adapter. The
 * onSeriesSelected, onMatchSelected and onPhaseSelected methods change the selection and call
 * getData again. mLeaderboardData is written by the request callback and read when the list is
 * shown, and a side drawer is toggled from the arrow menu item.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;
import com.google.android.material.navigation.NavigationView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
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

public class LeaderBoardFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = LeaderBoardFragment.class.getSimpleName();
    /**
     * mSelection only ever holds one of these three values; with mSelectionId it decides which
     * leaderboard URL is requested.
     */
    private static final int SERIES_SELECTION = 0;
    private static final int MATCH_SELECTION = 1;
    private static final int PHASE_SELECTION = 2;
    private static final int LEADERBOARD_LOADER = 1;
    private static final String ARG_SERIES_ID = "series_id";
    private LeaderboardAdapter mLeaderboardAdapter;
    private RecyclerView mRecyclerView;
    private MenuItem mScrollToTopMenuItem;
    private MenuItem mArrowItem;
    private NavigationView mNavigationView;
    private DrawerLayout mDrawerLayout;
    /**
     * Starts as the series id from the arguments and is later replaced by whichever series, match
     * or phase id was picked.
     */
    private String mSelectionId;
    private TextView mEmptyTextView;
    private int mSelection = SERIES_SELECTION;
    /**
     * Holds the most recent Bundle passed to the request's data callback, and is given to the
     * adapter each time a cursor is shown.
     */
    private Bundle mLeaderboardData;
    /**
     * Running sum of vertical scroll deltas, used as the list's offset from the top. It is set
     * back to 0 whenever a new selection scrolls the list to the top.
     */
    private int mOverAllScroll = 0;

    public LeaderBoardFragment() {
        // Required empty public constructor
    }

    /**
     * The series id travels in the arguments Bundle, and onCreate reads it back into mSelectionId,
     * so the first request is a series leaderboard.
     */
    public static LeaderBoardFragment newInstance(String seriesId) {
        LeaderBoardFragment fragment = new LeaderBoardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SERIES_ID, seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSelectionId = getArguments().getString(ARG_SERIES_ID);
        }
        // Needed so that onCreateOptionsMenu is called and the scroll-to-top and arrow items
        // exist.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leader_board, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mDrawerLayout = view.findViewById(R.id.drawerLayout);
        mNavigationView = view.findViewById(R.id.navigationView);
        // The toggle is used only as a drawer listener that flips the arrow icon: it points right
        // while the drawer is open and left once it closes.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                if (mArrowItem != null) {
                    mArrowItem.setIcon(R.drawable.ic_keyboard_arrow_left_white_36dp);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (mArrowItem != null) {
                    mArrowItem.setIcon(R.drawable.ic_keyboard_arrow_right_white_36dp);
                }
            }
        };
        mDrawerLayout.setDrawerListener(drawerToggle);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The scroll-to-top item has a gap between its show and hide points. Scrolling
                // down 60 then 50 gives 110, which is at least 100, so the item appears. Scrolling
                // back up 50 leaves 60, which is neither ≤0 nor ≥100, so it stays visible until
                // the sum drops to 0 or below.
                mOverAllScroll += dy;
                if (mOverAllScroll <= 0) {
                    if (mScrollToTopMenuItem != null && mScrollToTopMenuItem.isVisible()) {
                        mScrollToTopMenuItem.setVisible(false);
                    }
                } else {
                    if (mOverAllScroll >= 100) {
                        if (mScrollToTopMenuItem != null && !mScrollToTopMenuItem.isVisible()) {
                            mScrollToTopMenuItem.setVisible(true);
                        }
                    }
                }
            }
        });
        mEmptyTextView = view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_leaderboard_fragment, menu);
        mScrollToTopMenuItem = menu.findItem(R.id.action_scroll_to_top);
        // Starts hidden because the list starts at the top; the scroll listener shows it later.
        mScrollToTopMenuItem.setVisible(false);
        mArrowItem = menu.findItem(R.id.action_selection);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;
        int id = item.getItemId();
        // Returns true for both custom items and defers any other item to the superclass.
        if (id == R.id.action_scroll_to_top) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
                item.setVisible(false);
            }
        } else if (id == R.id.action_selection) {
            if (mDrawerLayout != null) {
                if (!mDrawerLayout.isDrawerOpen(mNavigationView)) {
                    mDrawerLayout.openDrawer(mNavigationView);
                } else {
                    mDrawerLayout.closeDrawer(mNavigationView);
                }
            }
        } else {
            consumed = super.onOptionsItemSelected(item);
        }
        return consumed;
    }

    @Override
    protected Request<Object> getDataRequest() {
        // The request carries the stored authorization token and the inherited mPageNumber, so the
        // same builder serves every page.
        String authToken = PreferenceHelper.getInstance(getActivity().getApplication()).getAuthorizationToken();
        LeaderBoardRequest leaderBoardRequest = new LeaderBoardRequest<>(getActivity().getContentResolver(), Request.Method.GET, getLeaderboardSelectionUrl(), new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                // Callbacks can arrive after the fragment is detached, so they are ignored unless
                // it is still attached. The status is read from the "response_code" entry of the
                // Bundle response.
                if ((getActivity() != null) && (isAdded()) && o instanceof Bundle) {
                    int responseCode = ((Bundle) o).getInt("response_code");
                    onRequestComplete(responseCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if ((getActivity() != null) && (isAdded())) {
                    // An auth failure goes to the inherited token refresh; every other error is
                    // reported as HTTP 400, so the adapter gets a failure code either way.
                    if (volleyError instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(HttpURLConnection.HTTP_BAD_REQUEST);
                    }
                }

            }
        }, authToken, mPageNumber, new LeaderBoardRequest.LeaderboardDataCallback() {
            @Override
            public void onNewData(Bundle newLeaderboardData) {
                mLeaderboardData = newLeaderboardData;
            }
        });
        return leaderBoardRequest;
    }

    private String getLeaderboardSelectionUrl() {
        // The default branch cannot be reached, because mSelection is only ever assigned the three
        // constants.
        String url = "";
        switch (mSelection) {
            case SERIES_SELECTION:
                url = ApiUrlConstants.getSeriesLeaderBoardUrl(mSelectionId, mPageNumber);
                break;
            case MATCH_SELECTION:
                url = ApiUrlConstants.getMatchLeaderBoardUrl(mSelectionId, mPageNumber);
                break;
            case PHASE_SELECTION:
                url = ApiUrlConstants.getPhaseLeaderBoardUrl(mSelectionId, mPageNumber);
                break;
            default:
                break;
        }
        return url;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // The loader is started for every response code, so rows already stored locally are shown
        // even when the request failed.
        Util.startSupportLoader(this, this, LEADERBOARD_LOADER, null);
        if (mLeaderboardAdapter != null) {
            mLeaderboardAdapter.setResponseCode(responseCode);
        }
        // Only 200 lets the adapter ask for further pages, and 204 stops it. For other codes such
        // as 400, the earlier setting is left unchanged.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            if (mLeaderboardAdapter != null) {
                mLeaderboardAdapter.setMakeRequest(true);
            }
        } else if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
            if (mLeaderboardAdapter != null) {
                mLeaderboardAdapter.setMakeRequest(false);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        Util.startSupportLoader(this, this, LEADERBOARD_LOADER, null);
        if (mLeaderboardAdapter != null) {
            // -1 tells the adapter that no network was available, as opposed to an HTTP status.
            mLeaderboardAdapter.setResponseCode(-1);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case LEADERBOARD_LOADER:
                // All columns of the Leaderboard table, with no filter and no sort order. An
                // unknown id makes this method return null.
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.Leaderboard.CONTENT_URI, null, null, null, null);
                break;

            default:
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

            default:
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mLeaderboardAdapter != null) {
            // The loader is about to close its cursor, so the adapter must drop it first.
            mLeaderboardAdapter.swapCursor(null);
        }
    }

    private void showLeaderboard(Cursor cursor) {
        // The first cursor creates the adapter, with callbacks that route retry and next-page
        // requests to the inherited methods. Later cursors are swapped in, and the adapter is
        // attached again if the RecyclerView holds a different one.
        if (mLeaderboardAdapter == null) {
            mLeaderboardAdapter = new LeaderboardAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
                @Override
                public void onRetry() {
                    retry();
                }

                @Override
                public void loadNextPage() {
                    LeaderBoardFragment.this.loadNextPage();
                }
            });
            mLeaderboardAdapter.setLeaderBoardData(mLeaderboardData);
            mRecyclerView.setAdapter(mLeaderboardAdapter);
        } else {
            mLeaderboardAdapter.swapCursor(cursor);
            if (mRecyclerView.getAdapter() != mLeaderboardAdapter) {
                mRecyclerView.setAdapter(mLeaderboardAdapter);
            }
            mLeaderboardAdapter.setLeaderBoardData(mLeaderboardData);
        }
        // Hidden first and shown again only for a null or zero-row cursor, so a stale "no users"
        // message does not stay up.
        mEmptyTextView.setVisibility(View.GONE);
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_users));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    public void onSeriesSelected(String seriesId) {
        resetValues();
        mSelectionId = seriesId;
        mSelection = SERIES_SELECTION;
        getData();
        // The selection list is looked up by its tag so that it can reload its phases and matches
        // for the new series. Unlike match and phase selection, this method does not close the
        // drawer.
        LeaderboardSelectionFragment leaderboardSelectionFragment = (LeaderboardSelectionFragment) getFragmentManager().findFragmentByTag(LeaderboardSelectionFragment.TAG);
        if (leaderboardSelectionFragment != null) {
            leaderboardSelectionFragment.onSeriesSelected(seriesId);
        }
        if (mLeaderboardAdapter != null) {
            // A series has no match label, so any label left from an earlier match or phase is
            // cleared.
            mLeaderboardAdapter.setUserMatchName(null);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mOverAllScroll = 0;
        }
    }

    public void onMatchSelected(String matchId) {
        resetValues();
        mSelectionId = matchId;
        mSelection = MATCH_SELECTION;
        getData();
        if (mLeaderboardAdapter != null) {
            String selection = "id = ? ";
            String[] selectionArgs = new String[]{matchId};
            // Reads the selected match's row to build its label. For example, team names "A" and
            // "B" with stage "Final" give "A VS B (Final)". This happens only once the adapter
            // exists.
            Cursor cursor = getActivity().getContentResolver().query(QuaberenContract.LeaderboardFilterMatches.CONTENT_URI, null, selection, selectionArgs, null);
            cursor.moveToFirst();
            String userMatchName = cursor.getString(cursor.getColumnIndex("team1_name_attr")) + " VS " + cursor.getString(cursor.getColumnIndex("team2_name_attr")) + " (" + cursor.getString(cursor.getColumnIndex("match_stage")) + ")";
            cursor.close();
            mLeaderboardAdapter.setUserMatchName(userMatchName);
        }
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mNavigationView)) {
            mDrawerLayout.closeDrawer(mNavigationView);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mOverAllScroll = 0;
        }
    }

    public void onPhaseSelected(String phaseId) {
        resetValues();
        mSelectionId = phaseId;
        mSelection = PHASE_SELECTION;
        getData();
        if (mLeaderboardAdapter != null) {
            String selection = "id = ? ";
            String[] selectionArgs = new String[]{phaseId};
            // A phase's label is simply its "name" column.
            Cursor cursor = getActivity().getContentResolver().query(QuaberenContract.LeaderboardFilterPhases.CONTENT_URI, null, selection, selectionArgs, null);
            cursor.moveToFirst();
            String userMatchName = cursor.getString(cursor.getColumnIndex("name"));
            cursor.close();
            mLeaderboardAdapter.setUserMatchName(userMatchName);
        }
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mNavigationView)) {
            mDrawerLayout.closeDrawer(mNavigationView);
        }
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
            mOverAllScroll = 0;
        }
    }

    /**
     * Returns true only when an open drawer was closed, so the caller can tell whether the press
     * was used.
     */
    public boolean onBackPressed() {
        boolean closed;
        if (mDrawerLayout.isDrawerOpen(mNavigationView)) {
            mDrawerLayout.closeDrawer(mNavigationView);
            closed = true;
        } else {
            closed = false;
        }
        return closed;
    }
}
