/*
 * Shows the Me user's team and one other user's team for a match side by side in two grids, with a
 * banner giving the points gap between them. Loading happens in two stages. onViewCreated starts
 * three cursor loaders: the own team row, the Me row and the compared user's row. When a team row
 * arrives, its fields go into mUserTeam1Data or mUserTeam2Data, and its comma-separated player ids
 * drive a second loader that fetches those players for that grid. The two bundles are the state
 * shared by the loaders, the adapters and the banner, and scroll listeners keep the grids at the
 * same offset.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.quaberen.R;
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.LiveUserTeamAdapter;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class CompareUserFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = CompareUserFragment.class.getSimpleName();
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_MATCH_ID = "match_id";
    /**
     * Loader ids. Ids 4 and 5 are started only from onLoadFinished, after the matching team row
     * has put its "players" list into a bundle, because their queries are built from that list.
     */
    private static final int LIVE_USER_PLAYERS_LOADER = 1;
    private static final int ME_LOADER = 2;
    private static final int COMPARE_USER_PLAYERS_LOADER = 3;
    private static final int LIVE_TEAM1_PLAYERS_LOADER = 4;
    private static final int LIVE_TEAM2_PLAYERS_LOADER = 5;
    private LiveUserTeamAdapter mLiveUserTeam1Adapter;
    private LiveUserTeamAdapter mLiveUserTeam2Adapter;
    /**
     * Each bundle holds one side's values: players, captain, total_points, image and id. Team 1 is
     * filled by two loaders (own team row and Me row), team 2 by one. The adapters get these same
     * Bundle objects through setUserTeamBundle.
     */
    private Bundle mUserTeam1Data = new Bundle();
    private Bundle mUserTeam2Data = new Bundle();
    private String mUserId;
    private String mMatchId;
    private RecyclerView mTeam1RecyclerView;
    private TextView mEmptyTextView;
    private TextView mPointDifferenceTextView;
    private RecyclerView mTeam2RecyclerView;
    /**
     * Set only while one list is pushing its scroll to the other, so that the other list's
     * listener does not push it back.
     */
    private boolean isScrollingTeamRV1 = false;
    private boolean isScrollingTeamRV2 = false;
    private LinearLayout mPointDifferenceParent;
    private AdView mAdView;

    public CompareUserFragment() {
    }

    /**
     * The ids go into the arguments Bundle rather than fields, so onCreate can read them back when
     * the fragment is re-created.
     */
    public static CompareUserFragment newInstance(String userId, String matchId) {
        CompareUserFragment fragment = new CompareUserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, both ids stay null.
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
            mMatchId = getArguments().getString(ARG_MATCH_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compare_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadAd(view);

        mPointDifferenceParent = (LinearLayout) view.findViewById(R.id.pointDifferenceParent);
        mPointDifferenceTextView = (TextView) view.findViewById(R.id.pointDifference);

        mTeam1RecyclerView = (RecyclerView) view.findViewById(R.id.team1RecyclerView);

        // The column count comes from a resource, so it can differ by screen configuration; both
        // grids use the same count.
        int noOfColumn = getResources().getInteger(R.integer.number_of_column);
        final GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), noOfColumn);
        // Header rows span the whole row and every other cell takes one column. With 3 columns, a
        // header takes 3 and a player takes 1. The adapter field is read only during layout, after
        // showTeam1Players has attached the adapter.
        gridLayoutManager1.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mLiveUserTeam1Adapter.isHeader(position) ? gridLayoutManager1.getSpanCount() : 1;
            }
        });
        mTeam1RecyclerView.setLayoutManager(gridLayoutManager1);

        mTeam2RecyclerView = (RecyclerView) view.findViewById(R.id.team2RecyclerView);
        final GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), noOfColumn);
        gridLayoutManager2.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mLiveUserTeam2Adapter.isHeader(position) ? gridLayoutManager2.getSpanCount() : 1;
            }
        });
        mTeam2RecyclerView.setLayoutManager(gridLayoutManager2);
        // Called after both recycler views are assigned, because each listener scrolls the other
        // list.
        syncRVScroll();


        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);

        // Only the three row loaders start here; the two player loaders wait for the player ids
        // these return.
        Util.startSupportLoader(this, this, LIVE_USER_PLAYERS_LOADER, null);
        Util.startSupportLoader(this, this, ME_LOADER, null);
        Util.startSupportLoader(this, this, COMPARE_USER_PLAYERS_LOADER, null);

    }

    private void loadAd(View view) {
        mAdView = (AdView) view.findViewById(R.id.adView);
        // The ad view is shown only once an ad loads and hidden if loading fails.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                mAdView.setVisibility(View.GONE);

            }
        });
        // Requests from the listed device ids are marked as test requests by the ads library.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("BAF9E065A4749ED491999FD25BD7843A")
                .addTestDevice("CEFD95446DBE732CCBCF46261622B43D")
                .addTestDevice("999ECF6E891EF4912A5486FAFC360087")
                .addTestDevice("EBE1A41276074868D370015E7959269E")
                .addTestDevice("650CFB50072DF71819EE913B145F2D9A")
                .build();
        mAdView.loadAd(adRequest);
    }

    // Mirrors scrolling between the two team lists; the flags stop each list from echoing the other's scroll back.
    private void syncRVScroll() {
        RecyclerView.OnScrollListener scrollListener1 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: the user drags list 1 by dy=40. Its listener sets isScrollingTeamRV1
                // and calls scrollBy(0, 40) on list 2. List 2's onScrolled then fires, sees the
                // flag and does not call back into list 1. The flag is cleared afterwards, so
                // later user scrolls of list 2 are mirrored as normal.
                if (!isScrollingTeamRV2) {
                    isScrollingTeamRV1 = true;
                    mTeam2RecyclerView.scrollBy(dx, dy);
                    isScrollingTeamRV1 = false;
                }
            }
        };

        RecyclerView.OnScrollListener scrollListener2 = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!isScrollingTeamRV1) {
                    isScrollingTeamRV2 = true;
                    mTeam1RecyclerView.scrollBy(dx, dy);
                    isScrollingTeamRV2 = false;
                }
            }
        };
        this.mTeam1RecyclerView.addOnScrollListener(scrollListener1);
        this.mTeam2RecyclerView.addOnScrollListener(scrollListener2);
    }

    /**
     * Returns no network request; this fragment's data comes only from the content provider.
     */
    @Override
    protected Request<Object> getDataRequest() {
        return null;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // ME_LOADER leaves selection and arguments null, so it reads every Me row; onLoadFinished
        // uses only the first.
        CursorLoader cursorLoader = null;
        String selection = null;
        String[] selectionArgs = null;
        String[] selectionValues;
        switch (id) {
            case LIVE_USER_PLAYERS_LOADER:
                selection = "match_id= ?";
                // Filters only by match; onLoadFinished takes the first row as the own team.
                selectionArgs = new String[]{mMatchId};
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.LiveUserPlayers.CONTENT_URI,
                        null, selection, selectionArgs, null);
                break;
            case ME_LOADER:
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.Me.CONTENT_URI, null,
                        selection, selectionArgs, null);
                break;
            case COMPARE_USER_PLAYERS_LOADER:
                selection = "id= ? AND match_id=?";
                selectionValues = new String[]{mUserId, mMatchId};
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.CompareUsers.CONTENT_URI,
                        null, selection, selectionValues, null);
                break;
            case LIVE_TEAM1_PLAYERS_LOADER:
                // The comma list becomes one bind argument per id, e.g. "12,7,33" gives three
                // values and "id IN( ?,?,? )". Rows are ordered by the style column.
                selectionValues = mUserTeam1Data.getString("players").split(",");
                selection = "id IN( " + makePlaceholders(selectionValues.length) + " )";
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.LivePlayers.CONTENT_URI, null,
                        selection, selectionValues, "style");
                break;
            case LIVE_TEAM2_PLAYERS_LOADER:
                selectionValues = mUserTeam2Data.getString("players").split(",");
                selection = "id IN(" + makePlaceholders(selectionValues.length) + ")";
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.LivePlayers.CONTENT_URI, null,
                        selection, selectionValues, "style");
                break;
        }
        return cursorLoader;
    }

    // Return a parametrized statement for the right number of parameter
    // placeholders. Don't pass in unescaped user input!
    private String makePlaceholders(int len) {
        // A zero count throws here instead of building "id IN()". Since split always returns at
        // least one element, the loaders above pass 1 or more.
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            // The capacity fits the result exactly: len=3 gives "?,?,?", 3*2-1 = 5 characters.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Any loader reset clears both adapters' cursors, whichever loader it was.
        if (mLiveUserTeam1Adapter != null) {
            mLiveUserTeam1Adapter.swapCursor(null);
        }
        if (mLiveUserTeam2Adapter != null) {
            mLiveUserTeam2Adapter.swapCursor(null);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case LIVE_USER_PLAYERS_LOADER:
                // An empty cursor leaves the bundle as it was, and the team 1 player loader is not
                // started.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    mUserTeam1Data.putString("players", cursor.getString(cursor.getColumnIndex("players")));
                    mUserTeam1Data.putString("captain", cursor.getString(cursor.getColumnIndex("captain")));
                    mUserTeam1Data.putString("total_points", cursor.getString(cursor.getColumnIndex("total_points")));
                    Util.startSupportLoader(this, this, LIVE_TEAM1_PLAYERS_LOADER, null);
                    // Called after each team row. It draws only when both totals are present, so
                    // whichever team row arrives second produces the banner.
                    setUpPointDifference();
                }
                break;
            case ME_LOADER:
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // The Me row adds image and id to the team 1 bundle. If the team 1 adapter
                    // does not exist yet, showTeam1Players hands it the bundle on creation
                    // instead.
                    mUserTeam1Data.putString("image", cursor.getString(cursor.getColumnIndex("image")));
                    mUserTeam1Data.putString("id", cursor.getString(cursor.getColumnIndex("id")));
                    if (mLiveUserTeam1Adapter != null) {
                        mLiveUserTeam1Adapter.setUserTeamBundle(mUserTeam1Data);
                        mLiveUserTeam1Adapter.notifyDataSetChanged();
                    }
                }
                break;
            case COMPARE_USER_PLAYERS_LOADER:
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    mUserTeam2Data.putString("players", cursor.getString(cursor.getColumnIndex("players")));
                    mUserTeam2Data.putString("captain", cursor.getString(cursor.getColumnIndex("captain")));
                    mUserTeam2Data.putString("total_points", cursor.getString(cursor.getColumnIndex("total_points")));
                    mUserTeam2Data.putString("image", cursor.getString(cursor.getColumnIndex("image")));
                    mUserTeam2Data.putString("id", cursor.getString(cursor.getColumnIndex("id")));
                    // The compared user's row supplies all five values itself, then starts the
                    // team 2 player loader.
                    Util.startSupportLoader(this, this, LIVE_TEAM2_PLAYERS_LOADER, null);
                    setUpPointDifference();
                }
                break;
            case LIVE_TEAM1_PLAYERS_LOADER:
                showTeam1Players(cursor);
                break;
            case LIVE_TEAM2_PLAYERS_LOADER:
                showTeam2Players(cursor);
                break;
        }
    }

    private void setUpPointDifference() {
        String myPointsString = mUserTeam1Data.getString("total_points");
        String otherUserPointsString = mUserTeam2Data.getString("total_points");
        if (myPointsString != null && !myPointsString.isEmpty() && otherUserPointsString != null && !otherUserPointsString.isEmpty()) {
            // Example: own total "120" and other total "150" give -30, shown on a red background.
            // A difference of zero or more uses the primary colour.
            int pointDiff = Integer.parseInt(myPointsString) - Integer.parseInt(otherUserPointsString);
            mPointDifferenceTextView.setText(getString(R.string.point_difference_is) + " " + pointDiff);
            if (pointDiff < 0) {
                mPointDifferenceParent.setBackgroundColor(Util.getColor(getActivity(), R.color.red_button));
            } else {
                mPointDifferenceParent.setBackgroundColor(Util.getColor(getActivity(), R.color.color_primary));
            }
        }
    }

    private void showTeam1Players(Cursor cursor) {
        mEmptyTextView.setVisibility(View.GONE);
        // The adapter is built on the first player cursor; later loads only swap the cursor.
        if (mLiveUserTeam1Adapter == null) {
            mLiveUserTeam1Adapter = new LiveUserTeamAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
                @Override
                public void onRetry() {
                    retry();
                }

                @Override
                public void loadNextPage() {

                }
            }, mMatchId);
            mLiveUserTeam1Adapter.setUserTeamBundle(mUserTeam1Data);
            mTeam1RecyclerView.setAdapter(mLiveUserTeam1Adapter);
        } else {
            mLiveUserTeam1Adapter.swapCursor(cursor);
            // Reattaches the adapter if the recycler view currently holds a different one.
            if (mTeam1RecyclerView.getAdapter() != mLiveUserTeam1Adapter) {
                mTeam1RecyclerView.setAdapter(mLiveUserTeam1Adapter);
            }
        }
        // Both grids share one empty-state view. Each show call hides it first, so it reflects
        // whichever team's players loaded last.
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_data));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    private void showTeam2Players(Cursor cursor) {
        mEmptyTextView.setVisibility(View.GONE);
        if (mLiveUserTeam2Adapter == null) {
            mLiveUserTeam2Adapter = new LiveUserTeamAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
                @Override
                public void onRetry() {
                    retry();
                }

                @Override
                public void loadNextPage() {

                }
            }, mMatchId);
            mLiveUserTeam2Adapter.setUserTeamBundle(mUserTeam2Data);
            mTeam2RecyclerView.setAdapter(mLiveUserTeam2Adapter);
        } else {
            // Same flow as team 1, but with the team 2 bundle and recycler view.
            mLiveUserTeam2Adapter.swapCursor(cursor);
            if (mTeam2RecyclerView.getAdapter() != mLiveUserTeam2Adapter) {
                mTeam2RecyclerView.setAdapter(mLiveUserTeam2Adapter);
            }
        }
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_data));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }

    }
}
