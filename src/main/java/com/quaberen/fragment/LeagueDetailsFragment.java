/*
 * Shows a league's details as a two-page view pager of approved and pending members, and builds
 * that pager only after the league data has been loaded. A Volley request for the series and
 * league ids is handed to the base class through getDataRequest, and its listeners report a
 * response code to onRequestComplete. A 200 starts a cursor loader on the LeagueDetail table. When
 * that cursor arrives, showLeague passes it to the hosting activity's header, reads the league
 * creator id and builds the pager once, because getFragments hands that creator id to both member
 * pages. An auth failure triggers a token refresh instead of completing the request.
 */
package com.quaberen.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.TitlePagerAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.LeagueDetailsRequest;

import java.util.ArrayList;
import java.util.List;

public class LeagueDetailsFragment extends BaseDynamicViewPagerFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader id shared by onCreateLoader, onLoadFinished and the start call in onRequestComplete;
     * onCreateLoader returns null for any other id.
     */
    private static final int LEAGUE_LOADER = 1;

    private static final String SERIES_ID = "series_id";
    private static final String LEAGUE_ID = "league_id";
    public static final String TAG = LeagueDetailsFragment.class.getSimpleName();

    private String mSeriesId;
    private String mLeagueId;

    private OnFragmentInteractionListener mListener;
    private PagerAdapter mPagerAdapter;
    /**
     * Filled from the league_user_id column in showLeague and null until the first non-empty
     * cursor, so getFragments must not run before then.
     */
    private String mLeagueCreatorId;

    public LeagueDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores both ids in the arguments bundle that onCreate reads back, so the ids are still there
     * when the framework recreates the fragment.
     */
    public static LeagueDetailsFragment newInstance(String seriesId, String leagueId) {
        LeagueDetailsFragment fragment = new LeagueDetailsFragment();
        Bundle args = new Bundle();
        args.putString(SERIES_ID, seriesId);
        args.putString(LEAGUE_ID, leagueId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSeriesId = getArguments().getString(SERIES_ID);
            mLeagueId = getArguments().getString(LEAGUE_ID);
        }
        // Set before any view exists; this class calls setUpViewPager itself from showLeague,
        // after the creator id has been read.
        setDelayPagerSetup(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_league_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    protected PagerAdapter getPagerAdapter(List<Fragment> fragments) {
        // Kept in a field as well as returned, because showLeague treats a non-null mPagerAdapter
        // as a sign that the pager already exists.
        mPagerAdapter = new TitlePagerAdapter(getChildFragmentManager(), fragments, TitlePagerAdapter.LEAGUE_DETAILS_PAGER_TITLE);
        return mPagerAdapter;
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // Both pages get the creator id read in showLeague; for example, a loaded row with
        // league_user_id 42 gives each page 42.
        fragments.add(ApprovedLeagueMembersFragment.newInstance(mSeriesId, mLeagueId, mLeagueCreatorId));
        fragments.add(PendingLeagueMemberFragment.newInstance(mSeriesId, mLeagueId, mLeagueCreatorId));
        return fragments;
    }

    @Override
    protected Request<Object> getDataRequest() {
        // The token is read from preferences each time a request is built and is not cached in
        // this fragment.
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        LeagueDetailsRequest leagueDetailsRequest = new LeagueDetailsRequest(getActivity().getContentResolver(),
                ApiUrlConstants.getLeagueDetailsUrl(mSeriesId, mLeagueId),
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object result) {
                        // Callbacks can arrive after the fragment is detached, and this check
                        // drops them so that no loader is started on a detached fragment.
                        if (getActivity() != null && isAdded()) {
                            if (result instanceof Bundle) {
                                // A successful result is a Bundle carrying a status under
                                // response_code, which onRequestComplete compares to 200; a result
                                // of any other type is ignored.
                                int responseCode = ((Bundle) result).getInt("response_code");
                                LeagueDetailsFragment.this.onRequestComplete(responseCode);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    // An auth failure starts a token refresh instead of completing the request;
                    // every other error is reported as 400, so it never starts the loader.
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        LeagueDetailsFragment.this.onRequestComplete(400);
                    }
                }
            }
        }, accessToken, mPageNumber);
        return leagueDetailsRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Only a 200 starts the loader; any other code gets only the base class handling.
        if (responseCode == 200) {
            Util.startSupportLoader(this, this, LEAGUE_LOADER, null);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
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
            case LEAGUE_LOADER:
                // Queries the whole LeagueDetail table with no projection, selection or sort
                // order; showLeague reads only the first row.
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.LeagueDetail.CONTENT_URI,
                        null, null, null, null);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        switch (id) {
            case LEAGUE_LOADER:
                showLeague(data);
                break;
        }
    }

    private void showLeague(Cursor data) {
        // The header gets every delivered cursor, including a null or empty one, because this call
        // comes before the emptiness check.
        mListener.setUpHeader(data);
        if (data != null && data.getCount() > 0) {
            // Only the first row is read; its league_user_id becomes the creator id that
            // getFragments passes on.
            data.moveToFirst();
            mLeagueCreatorId = data.getString(data.getColumnIndex("league_user_id"));
            // Later loads refresh the header and the creator id but do not rebuild the pager,
            // since the adapter already exists.
            if(mPagerAdapter == null) {
                setUpViewPager(getView());
            }
        }
    }

    /**
     * Nothing to release, because no field of this fragment keeps the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially otherItem fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void setUpHeader(Cursor data);
    }
}
