/*
 * Lists the approved members of one league. It relies on the base class's cursor pipeline with the
 * selection argument "members_approved", and getDataRequest returns null, so this fragment builds
 * no fetch request of its own. getAdapter creates a LeagueMemberAdapter whose callbacks drive two
 * server actions: removing a member, and joining or exiting the league. Each action checks
 * connectivity and then queues a Volley request carrying the stored token and the content
 * resolver. Success listeners do nothing here. An auth failure refreshes the token, and any other
 * error shows a toast.
 */
package com.quaberen.fragment;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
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
import com.quaberen.volley.LeagueActionRequest;
import com.quaberen.volley.UpdateLeagueMemberRequest;

@SuppressWarnings("deprecation")
public class ApprovedLeagueMembersFragment extends BaseLeagueMembersFragment {
    public static final String TAG = ApprovedLeagueMembersFragment.class.getSimpleName();

    private String mSeriesId;
    private String mLeagueId;
    /**
     * Compared with the stored user id in getAdapter to decide whether creator controls are
     * enabled.
     */
    private String mLeagueCreatorId;

    public ApprovedLeagueMembersFragment() {
    }

    public static ApprovedLeagueMembersFragment newInstance(String seriesId, String leagueId, String leagueCreatorId) {
        ApprovedLeagueMembersFragment fragment = new ApprovedLeagueMembersFragment();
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
        if(getArguments() != null){
            mSeriesId = getArguments().getString("series_id");
            mLeagueId = getArguments().getString("league_id");
            mLeagueCreatorId = getArguments().getString("league_creator_id");
        }
    }

    @Override
    protected Request<Object> getDataRequest() {
        return null;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected LeagueMemberAdapter getAdapter(Cursor data) {
        String userId = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getUserId();
        // True only when the stored id equals the creator id. A null mLeagueCreatorId makes equals
        // return false, so the user is then treated as a non-creator.
        boolean isLeagueCreator = userId.equals(mLeagueCreatorId);
        // The same "members_approved" status is returned by getSelectionArgs, which keeps the
        // adapter mode and the query in step.
        final LeagueMemberAdapter leagueMemberAdapter = new LeagueMemberAdapter(getActivity(), data, true, null, isLeagueCreator, "members_approved");
        // mLeagueType is inherited from the base fragment and must be set before rows bind.
        leagueMemberAdapter.setLeagueType(mLeagueType);
        leagueMemberAdapter.setUserRemoveClickListner(new LeagueMemberAdapter.UserRemoveClickListener() {
            @Override
            public void onUserRemoveClicked(String userId) {
                ApprovedLeagueMembersFragment.this.onUserRemoveClicked(userId);
            }
        });

        leagueMemberAdapter.setLeagueActionClickListner(new LeagueMemberAdapter.LeagueActionClickListener() {
            @Override
            public void onJoinLeagueClicked(final String leagueCode) {
                // Joining is sent at once with action type 0. Exiting, below, first asks for
                // confirmation and then sends action type 1.
                onLeagueActionClicked(leagueCode, ApiUrlConstants.getJoinLeagueUrl(mSeriesId), 0);
            }

            @Override
            public void onExitLeagueClicked(final String leagueCode) {
                String message = getString(R.string.do_you_want_to_exit_this_league);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message)
                        .setTitle(R.string.confirm_exit);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        onLeagueActionClicked(leagueCode, ApiUrlConstants.getExitLeagueUrl(mSeriesId), 1);
                    }
                });
                builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                final AppCompatDialog dialog = builder.create();
                // The dismiss listener fires however the dialog closes (yes, cancel or back), and
                // rebinding all rows redraws the row that was tapped.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if(leagueMemberAdapter != null){
                            leagueMemberAdapter.notifyDataSetChanged();
                        }
                    }
                });
                dialog.show();
            }
        });

        return leagueMemberAdapter;
    }

    private void onLeagueActionClicked(final String leagueCode, String url, final int actionType) {
        // The network check runs before reading the token and user id, so offline taps only show a
        // toast.
        if (NetworkManager.isConnectedToInternet(getActivity())) {
            String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
            String userId = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getUserId();
            LeagueActionRequest leagueActionRequest = new LeagueActionRequest(getActivity().getContentResolver(), url, new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() != null && isAdded()) {
                        if (error instanceof AuthFailureError) {
                            refreshTokenRequest();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, accessToken, leagueCode, mLeagueId, actionType, userId);

            // Tagged with CommentsFragment.TAG, so a Volley cancelAll on that tag also cancels
            // these requests.
            mVolleySingleton.addToRequestQueue(leagueActionRequest, CommentsFragment.TAG);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void onUserRemoveClicked(String userId) {
        // Same connectivity guard as the league actions, with the same offline toast.
        if (NetworkManager.isConnectedToInternet(getActivity())) {
            String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
            UpdateLeagueMemberRequest updateLeagueMemberRequest = new UpdateLeagueMemberRequest(getActivity().getContentResolver(), ApiUrlConstants.getRemoveLeagueMemberUrl(mSeriesId, mLeagueId), new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() != null && isAdded()) {
                        if (error instanceof AuthFailureError) {
                            refreshTokenRequest();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, accessToken, userId, 1, mLeagueId);
            mVolleySingleton.addToRequestQueue(updateLeagueMemberRequest, CommentsFragment.TAG);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected String[] getSelectionArgs() {
        // The base query receives this single argument, restricting rows to the approved-member
        // status.
        return new String[]{"members_approved"};
    }
}
