/*
 * Lists the pending members of a league through the inherited member-list code and lets the user
 * approve a pending member. getSelectionArgs and the status given to the adapter both use
 * "members_pending". When the device is online, approval queues an UpdateLeagueMemberRequest on
 * the shared Volley queue; on failure the code either refreshes the token or shows a toast.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.LeagueMemberAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.volley.UpdateLeagueMemberRequest;

public class PendingLeagueMemberFragment extends BaseLeagueMembersFragment {

    public static final String TAG = PendingLeagueMemberFragment.class.getSimpleName();

    private String mSeriesId;
    private String mLeagueId;
    private String mLeagueCreatorId;

    /**
     * The series, league and creator ids travel in the arguments Bundle, so onCreate can restore
     * them after the fragment is recreated.
     */
    public static PendingLeagueMemberFragment newInstance(String seriesId, String leagueId, String leagueCreatorId) {
        PendingLeagueMemberFragment fragment = new PendingLeagueMemberFragment();
        Bundle args = new Bundle();
        args.putString("series_id", seriesId);
        args.putString("league_id", leagueId);
        args.putString("league_creator_id", leagueCreatorId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSeriesId = getArguments().getString("series_id");
            mLeagueId = getArguments().getString("league_id");
            mLeagueCreatorId = getArguments().getString("league_creator_id");
        }
    }

    @Override
    protected Request<Object> getDataRequest() {
        // No list request is built here; approval requests are queued directly in
        // onUserApproveClicked.
        return null;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected LeagueMemberAdapter getAdapter(Cursor cursor) {
        String userId = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getUserId();
        // True only when the saved user id equals the league creator id passed to newInstance; the
        // adapter receives this flag.
        boolean isLeagueCreator = userId.equals(mLeagueCreatorId);
        // The adapter is given the list status "members_pending", the same value that
        // getSelectionArgs returns.
        LeagueMemberAdapter leagueMemberAdapter = new LeagueMemberAdapter(getActivity(), cursor, false, null, isLeagueCreator, "members_pending");
        leagueMemberAdapter.setUserApproveClickListner(new LeagueMemberAdapter.UserApproveClickListener() {

            @Override
            public void onUserApproveClicked(String userId) {
                // This userId is the member being approved, not the signed-in user read above.
                PendingLeagueMemberFragment.this.onUserApproveClicked(userId);
            }
        });
        return leagueMemberAdapter;
    }

    private void onUserApproveClicked(String userId) {
        // Connectivity is checked first; when offline, nothing is queued and only a toast appears.
        if (NetworkManager.isConnectedToInternet(getActivity())) {
            String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
            UpdateLeagueMemberRequest updateLeagueMemberRequest = new UpdateLeagueMemberRequest(getActivity().getContentResolver(), ApiUrlConstants.getApproveLeagueMemberUrl(mSeriesId, mLeagueId), new Response.Listener() {
                @Override
                public void onResponse(Object response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Errors can arrive after detach; the guard keeps getActivity() and
                    // getString() from running without a host activity.
                    if (getActivity() != null && isAdded()) {
                        if (volleyError instanceof AuthFailureError) {
                            refreshTokenRequest();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, accessToken, userId, 0, mLeagueId);
            mVolleySingleton.addToRequestQueue(updateLeagueMemberRequest, CommentsFragment.TAG);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String[] getSelectionArgs() {
        // Must match the status string that getAdapter passes to the adapter.
        return new String[]{"members_pending"};
    }
}
