/*
 * Shows the players picked for one user in one match. The user and match IDs come in through the
 * arguments, and getDataRequest builds a GET request for the selected players, handing it the
 * content resolver. When the request reports a 200 code, onRequestComplete reads the match bundle,
 * notifies the host and starts a cursor loader over ManageTeamSelectedPlayers. onLoadFinished
 * passes that cursor to showPlayers, which fills the list. Two scroll listeners share state so
 * that a fling settling back at the top asks the host to expand its header.
 */
package com.quaberen.fragment;

import android.content.Context;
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
import com.quaberen.adapter.ViewTeamPlayerAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.ManageTeamSelectedPlayersRequest;

public class ViewTeamFragment extends BaseDynamicSupportFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = ViewTeamFragment.class.getSimpleName();
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_MATCH_ID = "match_id";
    private static final String ARG_MATCH_BUNDLE = "match_bundle";
    private static final int SELECTED_PLAYERS_LOADER = 1;

    private String mUserId;
    private String mMatchId;

    private OnFragmentInteractionListener mListener;
    private TextView mEmptyTextView;
    private RecyclerView mRecyclerView;
    /**
     * Last scroll state reported by the first listener, read by the second listener to tell a
     * settling fling apart from a drag.
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Running sum of vertical scroll deltas since the listeners were added, so a value at or below
     * zero means the list is back at its starting offset.
     */
    private int mOverAllScroll = 0;
    private ViewTeamPlayerAdapter mViewTeamPlayerAdapter;
    /**
     * Filled only after a 200 response and stays null until then; showPlayers passes it into the
     * adapter only when it first creates it.
     */
    private Bundle mMatchBundle;

    public ViewTeamFragment() {
    }

    /**
     * The IDs go into the arguments so they can be read back in onCreate when the fragment is
     * recreated.
     */
    public static ViewTeamFragment newInstance(String userId, String matchId) {
        ViewTeamFragment fragment = new ViewTeamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_USER_ID, userId);
        args.putString(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both IDs stay null and are passed as null to the URL builder in
        // getDataRequest.
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
            mMatchId = getArguments().getString(ARG_MATCH_ID);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_team, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The resource holds one less than the column count: 0 gives a single-column
        // LinearLayoutManager, while 1 gives a vertical staggered grid of 2 columns.
        int noOfColumn = getResources().getInteger(
                R.integer.number_of_column);
        if (noOfColumn + 1 == 1) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecyclerView.setLayoutManager(layoutManager);
        } else {
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(
                    noOfColumn + 1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the list scrolls down, so +300 followed by -300 brings the
                // sum back to 0 and the header check runs.
                mOverAllScroll += dy;
                if (mOverAllScroll <= 0) {
                    //Show header
                    if (mScrollState == RecyclerView.SCROLL_STATE_SETTLING) {
                        mListener.expandHeader();
                    }
                }
            }
        });
        // The empty view starts hidden, and showPlayers shows it only when the cursor has no rows.
        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    protected Request<Object> getDataRequest() {
        // The stored token is read on every call, so a token refreshed by refreshTokenRequest is
        // used by the next request.
        String authToken = PreferenceHelper.getInstance(
                getActivity().getApplicationContext()).getAuthorizationToken();
        ManageTeamSelectedPlayersRequest manageTeamSelectedPlayersRequest = new ManageTeamSelectedPlayersRequest<>(getActivity().getContentResolver(), Request.Method.GET, ApiUrlConstants.getManageTeamSelectedPlayersUrl(mUserId, mMatchId), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Each callback returns early once the fragment is detached, because getActivity
                // and the listener are no longer usable then.
                if (getActivity() != null && isAdded()) {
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
                    // An authentication failure triggers a token refresh, and any other error is
                    // reported as code 400, so onRequestComplete skips loading.
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(400);
                    }
                }
            }
        }, authToken);
        return manageTeamSelectedPlayersRequest;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Only a 200 code loads data. The match bundle is read before the loader starts so that
        // the adapter built in showPlayers receives it.
        if (responseCode == 200) {
            mMatchBundle = Util.getMatchBundle(getActivity().getContentResolver());
            mListener.onSuccess();
            Util.startSupportLoader(this, this, SELECTED_PLAYERS_LOADER, null);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the interface, otherwise attaching fails with a
            // message naming the context.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case SELECTED_PLAYERS_LOADER:
                // No projection or selection is given, so every column and every row is loaded,
                // sorted by the style column.
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, null, null, null, "style");
                break;
            default:
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mViewTeamPlayerAdapter != null) {
            // Drops the adapter's cursor so the loader can close it.
            mViewTeamPlayerAdapter.swapCursor(null);
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int loaderId = loader.getId();
        switch (loaderId) {
            case SELECTED_PLAYERS_LOADER:
                showPlayers(data);
                break;
            default:
                break;
        }
    }

    /**
     * On the first call this creates the adapter, and later calls swap in the new cursor. The
     * adapter field outlives a recreated view, so it is set on the new RecyclerView again when
     * that view does not hold it yet.
     */
    private void showPlayers(Cursor data) {
        mEmptyTextView.setVisibility(View.GONE);
        if (mViewTeamPlayerAdapter == null) {
            mViewTeamPlayerAdapter = new ViewTeamPlayerAdapter(getActivity(), data, mMatchBundle);
            mRecyclerView.setAdapter(mViewTeamPlayerAdapter);
        } else {
            mViewTeamPlayerAdapter.swapCursor(data);
            if (mRecyclerView.getAdapter() != mViewTeamPlayerAdapter) {
                mRecyclerView.setAdapter(mViewTeamPlayerAdapter);
            }
        }
        // A null cursor and an empty cursor both show the no-team message.
        if (data == null || data.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_team_created));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnFragmentInteractionListener {
        public void expandHeader();

        void onSuccess();
    }
}
