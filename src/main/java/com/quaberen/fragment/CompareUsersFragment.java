/*
 * Shows one CompareUserFragment page per compared user in a match: at most five, most recently
 * requested first. onCreate synchronously reads the stored compared-user ids into a comma list,
 * and getDataRequest sends that list to the live data URL. A 200 response starts a loader over the
 * same rows, and its first non-empty result sets up the deferred pager. mCursor is shared by
 * getFragments and getPagerAdapter. Each walks it from the start and then rewinds it to before the
 * first row, so the other can walk it again and page titles line up with pages.
 */
package com.quaberen.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.TitleStatePagerAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.SearchUserActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.view.LiveDataRequest;

import java.util.ArrayList;
import java.util.List;

public class CompareUsersFragment extends BaseDynamicViewPagerFragment implements LoaderManager.LoaderCallbacks<Cursor> {


    public static final String TAG = CompareUsersFragment.class.getSimpleName();
    private static final String ARG_MATCH_ID = "match_id";
    private static final int COMPARE_USERS_LOADER = 1;
    /**
     * Used both as the query limit and as the offscreen page limit, so that every compared user's
     * page can stay alive at once.
     */
    public static final int MAX_COMPARE_USERS = 5;
    /**
     * Request timeout in milliseconds.
     */
    private static final int LIVE_REQUEST_TIMEOUT = 30000;
    private String mMatchId;
    private Cursor mCursor;
    private TitleStatePagerAdapter mPagerAdapter;

    public CompareUsersFragment() {
    }

    public static CompareUsersFragment newInstance(String matchId) {
        CompareUsersFragment fragment = new CompareUsersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Comma-separated ids of the compared users, sent with the live data request. Set in onCreate
     * and refreshed by each non-empty loader result.
     */
    private String mUserIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCH_ID);
        }
        setHasOptionsMenu(true);
        // Delays pager setup, because the pages depend on the cursor from COMPARE_USERS_LOADER.
        // showCompareUsers calls setUpViewPager once that cursor exists.
        setDelayPagerSetup(true);
        // Runs a synchronous query on the calling thread, so mUserIds is ready before
        // getDataRequest builds the URL.
        getCompareUserIds();

    }

    private void getCompareUserIds() {
        String selection = "match_id =? ";
        String[] selectionArgs = new String[]{mMatchId};
        Cursor cursor = getActivity().getContentResolver().query(QuaberenContract.CompareUsers.CONTENT_URI, null, selection, selectionArgs,
                "time_requested DESC LIMIT 5");
        StringBuilder userIdsBuilder = new StringBuilder();
        while (cursor.moveToNext()) {
            userIdsBuilder.append(cursor.getString(cursor.getColumnIndex("id")));
            // The isLast check avoids a trailing comma. Rows "a", "b", "c" give "a,b,c"; no rows
            // give an empty string.
            if (!cursor.isLast()) {
                userIdsBuilder.append(",");
            }
        }
        cursor.close();
        mUserIds = userIdsBuilder.toString();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compare_users, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected Request<Object> getDataRequest() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(getActivity().getApplicationContext());
        String authToken = preferences.getAuthorizationToken();
        LiveDataRequest liveDataRequest = new LiveDataRequest(getActivity().getContentResolver(),
                ApiUrlConstants.getLiveDataUrl(mMatchId, mUserIds),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // Ignores responses that arrive after the fragment has left its activity.
                        if (getActivity() == null || !isAdded()) {
                            return;
                        }
                        if (response instanceof Bundle) {
                            int responseCode = ((Bundle) response).getInt("response_code");
                            onRequestComplete(responseCode);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() == null || !isAdded()) {
                    return;
                }
                // An auth failure triggers refreshTokenRequest; any other error is reported as
                // code 400.
                if (error instanceof AuthFailureError) {
                    refreshTokenRequest();
                } else {
                    onRequestComplete(400);
                }
            }
        }, authToken

        );

        // Volley's DefaultRetryPolicy with one retry and multiplier 1.0 waits 30000 ms, then 60000
        // ms on the retry.
        liveDataRequest.setRetryPolicy(new DefaultRetryPolicy(LIVE_REQUEST_TIMEOUT, 1, 1.0F));
        return liveDataRequest;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Only a 200 response reloads the compared-user rows; other codes go only to the base
        // class.
        if (responseCode == 200) {
            Util.startSupportLoader(this, this, COMPARE_USERS_LOADER, null);
        }

    }

    @Override
    protected PagerAdapter getPagerAdapter(List<Fragment> fragments) {
        int i = 0;
        // Titles are sized and filled in cursor order, the same order getFragments uses, so title
        // i names page i.
        String[] titles = new String[mCursor.getCount()];
        while (mCursor.moveToNext()) {
            String userName = mCursor.getString(mCursor.getColumnIndex("display_name"));
            titles[i++] = userName;
        }
        mCursor.moveToPosition(-1);
        mPagerAdapter = new TitleStatePagerAdapter(getChildFragmentManager(), fragments, titles);
        return mPagerAdapter;
    }

    @Override
    protected List<Fragment> getFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        while (mCursor.moveToNext()) {
            String userId = mCursor.getString(mCursor.getColumnIndex("id"));
            fragmentList.add(CompareUserFragment.newInstance(userId, mMatchId));
        }
        mCursor.moveToPosition(-1);
        return fragmentList;
    }

    @Override
    protected int getOffscreenPageLimit() {
        return MAX_COMPARE_USERS;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case COMPARE_USERS_LOADER:
                String selection = "match_id= ?";
                String[] selectionArgs = new String[]{mMatchId};
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.CompareUsers.CONTENT_URI,
                        null, selection, selectionArgs, "time_requested DESC LIMIT " + MAX_COMPARE_USERS);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case COMPARE_USERS_LOADER:
                showCompareUsers(cursor);
                break;
        }
    }

    private void showCompareUsers(Cursor cursor) {
        // An empty result changes nothing. The pager is built only while mPagerAdapter is null;
        // later results replace mCursor and mUserIds but do not rebuild the pages.
        if (cursor.getCount() > 0) {
            StringBuilder userIdsBuilder = new StringBuilder();
            while (cursor.moveToNext()) {
                userIdsBuilder.append(cursor.getString(cursor.getColumnIndex("id")));
                if (!cursor.isLast()) {
                    userIdsBuilder.append(",");
                }
            }
            mUserIds = userIdsBuilder.toString();
            // Rewound so the pager setup methods start their walks from the first row.
            cursor.moveToPosition(-1);
            mCursor = cursor;
            if (mPagerAdapter == null) {
                setUpViewPager(getView());
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_compare_users_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // Refresh re-runs the flow. Adding a user opens the user search as a compare-user picker
        // for this match, with SINGLE_TOP so an instance already at the top is reused.
        if (id == R.id.action_refresh) {
            refresh();
        } else if (id == R.id.action_add_compare_user) {
            Intent intent = new Intent(getActivity(), SearchUserActivity.class);
            intent.putExtra("match_id", mMatchId);
            intent.putExtra("is_compare_user_selector", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
