/*
 * Lists the phases and matches of one series as choices for the leaderboard, and passes each
 * choice to the host activity. getDataRequest fetches the filters, and both onRequestComplete and
 * onNoInternet start the phases loader. When phases finish, the matches loader starts; when
 * matches finish, both cursors go to the adapter together. The host must implement
 * OnFragmentInteractionListener, which onAttach checks. onSeriesSelected reloads everything for
 * another series.
 */
package com.quaberen.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.LeaderboardSelectionAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.LeaderboardSelectionRequest;

import java.net.HttpURLConnection;

public class LeaderboardSelectionFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public final static String TAG = LeaderboardSelectionFragment.class.getSimpleName();
    private static final String ARG_SERIES_ID = "series_id";
    private static final int LEADERBOARD_FILTER_PHASES_LOADER = 1;
    private static final int LEADERBOARD_FILTER_MATCHES_LOADER = 2;
    private RecyclerView mRecyclerView;
    private LeaderboardSelectionAdapter mLeaderboardFilterAdapter;
    private String mSeriesId;
    private TextView mEmptyTextView;
    /**
     * Set in onAttach and cleared in onDetach, so selection callbacks are null-checked.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Index 0 holds the phases cursor and index 1 the matches cursor, which is the order the
     * adapter receives them in.
     */
    private Cursor[] mCursors;

    public LeaderboardSelectionFragment() {
        // Required empty public constructor
    }

    public static LeaderboardSelectionFragment newInstance(String seriesId) {
        LeaderboardSelectionFragment fragment = new LeaderboardSelectionFragment();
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
        setShowSnackbar(false);
        // Allocated here so it exists before any loader callback can fill it.
        mCursors = new Cursor[2];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mEmptyTextView = view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails at once, with a message naming the
            // activity.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected Request<Object> getDataRequest() {
        String authToken = PreferenceHelper.getInstance(getActivity().getApplication()).getAuthorizationToken();
        // The filters URL depends only on mSeriesId; unlike the leaderboard request, no page
        // number is passed.
        LeaderboardSelectionRequest leaderBoardFilterRequest = new LeaderboardSelectionRequest(getActivity().getContentResolver(), Request.Method.GET, ApiUrlConstants.getLeaderboardFiltersUrl(mSeriesId), new Response.Listener() {
            @Override
            public void onResponse(Object o) {
                if ((getActivity() != null) && (isAdded()) && o instanceof Bundle) {
                    int responseCode = ((Bundle) o).getInt("response_code");
                    onRequestComplete(responseCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if ((getActivity() != null) && (isAdded())) {
                    // Auth failures go to the inherited token refresh, and all other errors are
                    // reported as HTTP 400.
                    if (volleyError instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(HttpURLConnection.HTTP_BAD_REQUEST);
                    }
                }
            }
        }, authToken);
        return leaderBoardFilterRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Starting the phases loader for any response code, or with no network, shows whatever
        // filters are already stored.
        Util.startSupportLoader(this, this, LEADERBOARD_FILTER_PHASES_LOADER, null);
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        Util.startSupportLoader(this, this, LEADERBOARD_FILTER_PHASES_LOADER, null);
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case LEADERBOARD_FILTER_PHASES_LOADER:
                // Sorts newest first: phases numbered 1, 2, 3 are listed as 3, 2, 1. Matches are
                // sorted the same way by match_no.
                String phaseOrderBy = "phase_no DESC ";
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.LeaderboardFilterPhases.CONTENT_URI, null, null, null, phaseOrderBy);
                break;
            case LEADERBOARD_FILTER_MATCHES_LOADER:
                String matchOrderBy = "match_no DESC ";
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.LeaderboardFilterMatches.CONTENT_URI, null, null, null, matchOrderBy);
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
            case LEADERBOARD_FILTER_PHASES_LOADER:
                // The two loaders run one after another, so the list is built only after both
                // slots have been filled.
                mCursors[0] = cursor;
                // the matches are loaded only after the phases are in
                Util.startSupportLoader(this, this, LEADERBOARD_FILTER_MATCHES_LOADER, null);
                break;
            case LEADERBOARD_FILTER_MATCHES_LOADER:
                mCursors[1] = cursor;
                showLeaderboardFilters(mCursors);
                break;

            default:
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void showLeaderboardFilters(Cursor[] cursors) {
        // Only the array is checked, not the row counts, so empty cursors still reach the adapter.
        if (cursors != null && cursors.length > 0) {
            mEmptyTextView.setVisibility(View.GONE);
            if (mLeaderboardFilterAdapter == null) {
                // The first load creates the adapter and links its clicks to the host listener;
                // later loads swap the new cursors into the same adapter.
                mLeaderboardFilterAdapter = new LeaderboardSelectionAdapter(getActivity(), cursors);
                mLeaderboardFilterAdapter.setLeaderboardSelectionListener(new LeaderboardSelectionAdapter.LeaderboardSelectionListener() {
                    @Override
                    public void onPhaseSelected(String phaseId) {
                        if (mListener != null) {
                            mListener.onPhaseSelected(phaseId);
                        }
                    }

                    @Override
                    public void onMatchSelected(String matchId) {
                        if (mListener != null) {
                            mListener.onMatchSelected(matchId);
                        }
                    }
                });
                mRecyclerView.setAdapter(mLeaderboardFilterAdapter);
            } else {
                mLeaderboardFilterAdapter.swapCursors(cursors);
            }
        } else {
            mEmptyTextView.setText(getString(R.string.no_matches));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reset runs before the id changes, so the next request and loaders use the new series.
     */
    public void onSeriesSelected(String seriesId) {
        resetValues();
        mSeriesId = seriesId;
        getData();

    }

    /**
     * Implemented by the host activity, which receives the id of each phase or match picked.
     */
    public interface OnFragmentInteractionListener {

        void onPhaseSelected(String phaseId);

        void onMatchSelected(String matchId);
    }
}
