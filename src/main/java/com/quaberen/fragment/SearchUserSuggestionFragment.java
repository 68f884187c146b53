/*
 * Lists users from the local search-suggestion table, filtered by what the user types, and fetches
 * fresh data from the server. Once the view exists, a cursor loader over
 * QuaberenContract.SearchUserSuggestion starts, and onLoadFinished passes each result to
 * showSearchedUsers. onQueryTextChanged updates mQuery, which onCreateLoader turns into a LIKE
 * filter. A query of MIN_QUERY_LENGTH or more characters also switches mUserType from 1 to 2 and
 * calls the inherited refresh(). getDataRequest and getUrl both read mUserType, so the request and
 * its URL follow the current mode. Rows can be removed from the provider through a yes/no dialog
 * that the adapter opens.
 */
package com.quaberen.fragment;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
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
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.SearchedUserAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.util.Util;
import com.quaberen.volley.UserSearchRequest;

public class SearchUserSuggestionFragment extends BaseDynamicSupportFragment implements LoaderManager
        .LoaderCallbacks<Cursor> {
    public static final String TAG = SearchUserSuggestionFragment.class.getSimpleName();
    private static final String ARG_MATCH_ID = "match_id";
    private static final String ARG_IS_COMPARE_USER = "is_compare_user";
    /**
     * Shorter queries still filter the local rows, but they never switch the mode or call
     * refresh().
     */
    private static final int MIN_QUERY_LENGTH = 3;
    private static final int SEARCH_USER_SUGGESTIONS_LOADER = 1;
    // 1: suggested users, 2: users matching the search query
    private int mUserType = 1;
    /**
     * Starts empty, so the first load uses the pattern "%%" for both columns. That pattern matches
     * any row whose slug or display_name is non-null.
     */
    private String mQuery = "";
    private boolean mCompareUser;
    private RecyclerView mRecyclerView;
    private SearchedUserAdapter mSearchedUserAdapter;
    private TextView mEmptyTextView;
    private String mMatchId;

    /**
     * The values go into the arguments Bundle, which survives fragment recreation, and onCreate
     * reads them back.
     */
    public static SearchUserSuggestionFragment newInstance(String matchId, boolean isCompareUser) {
        SearchUserSuggestionFragment fragment = new SearchUserSuggestionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCH_ID, matchId);
        args.putBoolean(ARG_IS_COMPARE_USER, isCompareUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mMatchId stays null and mCompareUser stays false.
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCH_ID);
            mCompareUser = getArguments().getBoolean(ARG_IS_COMPARE_USER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_user, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);
        // No loader args are passed. onCreateLoader reads the filter from the mQuery field
        // instead.
        Util.startSupportLoader(this, this, SEARCH_USER_SUGGESTIONS_LOADER, null);
    }

    @Override
    protected Request<Object> getDataRequest() {
        // The token is read each time a request is built, so a token stored after a refresh is
        // used by the next request.
        String authToken = PreferenceHelper.getInstance(getActivity().getApplication())
                .getAuthorizationToken();
        Request<Object> request = new UserSearchRequest(getActivity().getContentResolver(), getUrl(),
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        // The callback can arrive after the fragment has left its activity. This
                        // guard drops the result in that case.
                        if ((getActivity() != null) && (isAdded())) {
                            if (o instanceof Bundle) {
                                // Bundle.getInt returns 0 when "response_code" is absent, so a
                                // Bundle without it completes with code 0.
                                int responseCode = ((Bundle) o).getInt("response_code");
                                onRequestComplete(responseCode);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if ((getActivity() != null) && (isAdded())) {
                    // An auth failure triggers a token refresh instead of completing. Every other
                    // error is reported as code 400.
                    if (volleyError instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        int responseCode = 400;
                        onRequestComplete(responseCode);
                    }
                }
            }
        }, authToken, mUserType);
        return request;
    }

    /**
     * With mUserType 1 the suggestions URL is used and mQuery is ignored. With 2, for example
     * after typing "abc", the search URL is built from "abc".
     */
    private String getUrl() {
        String url;
        if (mUserType == 1) {
            url = ApiUrlConstants.getSearchUserSuggestionsUrl();
        } else {
            url = ApiUrlConstants.getUserSearchUrl(mQuery);
        }
        return url;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader loader = null;
        String selection;
        String[] selectionArgs;
        switch (id) {
            case SEARCH_USER_SUGGESTIONS_LOADER:
                selection = null;
                selectionArgs = null;
                if (mQuery != null) {
                    selection = "(slug like ?) OR "
                            + "(display_name like ?)";
                    // For the query "rah" both arguments become "%rah%", which matches "rah"
                    // anywhere in slug or display_name. Because the query is bound as an argument,
                    // a % or _ the user types still acts as a LIKE wildcard.
                    selectionArgs = new String[]{"%" + mQuery + "%", "%" + mQuery + "%"};
                }
                // Rows are ordered by suggestion_type ascending, then by time_requested with the
                // newest first.
                loader = new CursorLoader(getActivity(), QuaberenContract.SearchUserSuggestion.CONTENT_URI, null,
                        selection, selectionArgs, "suggestion_type, " +
                        "time_requested DESC");
                break;
        }
        // Any other id leaves loader null, and null is returned.
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case SEARCH_USER_SUGGESTIONS_LOADER:
                showSearchedUsers(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        switch (id) {
            case SEARCH_USER_SUGGESTIONS_LOADER:
                if (mSearchedUserAdapter != null) {
                    mSearchedUserAdapter.swapCursor(null);
                }
                break;
        }
    }

    private void showSearchedUsers(Cursor cursor) {
        // Only a non-null cursor with at least one row builds or updates the list. Null or empty
        // results take the else branch.
        if ((cursor != null) && (cursor.getCount() > 0)) {
            mEmptyTextView.setVisibility(View.GONE);
            // The adapter is created lazily from the first non-empty cursor. Its callbacks send
            // retry, paging and delete requests back to this fragment.
            if (mSearchedUserAdapter == null) {
                mSearchedUserAdapter = new SearchedUserAdapter(getActivity(), cursor, mCompareUser,
                        new BaseHeaderFooterAdapter.IAdapterCallback() {
                            @Override
                            public void onRetry() {
                                retry();
                            }

                            @Override
                            public void loadNextPage() {
                                SearchUserSuggestionFragment.this.loadNextPage();
                            }
                        }, new SearchedUserAdapter.DeleteHistoryInterface() {
                    @Override
                    public void deleteUser(String userId, String userName) {
                        confirmDeleteUser(userId, userName);
                    }
                });
                mSearchedUserAdapter.setMatchId(mMatchId);
                mRecyclerView.setAdapter(mSearchedUserAdapter);
            } else {
                mSearchedUserAdapter.swapCursor(cursor);
                // After the view is recreated, mRecyclerView is a new instance with no adapter.
                // The kept adapter is therefore attached again.
                if (mRecyclerView.getAdapter() != mSearchedUserAdapter) {
                    mRecyclerView.setAdapter(mSearchedUserAdapter);
                }
            }
        } else {
            // An empty or null result is swapped in to clear the old rows. A message appears only
            // when there is no connection; an empty result while online shows a blank list.
            if (mSearchedUserAdapter != null) {
                mSearchedUserAdapter.swapCursor(cursor);
            }
            if (NetworkManager.isConnectedToInternet(getActivity())) {
                mEmptyTextView.setVisibility(View.GONE);
            } else {
                mEmptyTextView.setText(getString(R.string.no_internet));
                mEmptyTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * On "yes", the row whose id matches userId is deleted from the suggestion table. displayName
     * is used only as the dialog title.
     */
    private void confirmDeleteUser(final String userId, String displayName) {
        String title = getString(R.string.remove_from_search_history);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(title)
                .setTitle(displayName);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String selection = "id =?";
                String[] selectionArgs = new String[]{userId};
                getActivity().getContentResolver().delete(QuaberenContract.SearchUserSuggestion.CONTENT_URI,
                        selection, selectionArgs);
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AppCompatDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A null query, or one equal to the current mQuery, is ignored. For example, "ab" only filters
     * local rows. Typing "abc" sets mode 2 and calls refresh(). Typing "abcd" next first cancels
     * pending requests under TAG, because the mode is already 2.
     */
    public void onQueryTextChanged(String query) {
        if ((query != null) && (!query.equals(mQuery))) {
            mQuery = query;
            if (query.length() >= MIN_QUERY_LENGTH) {
                if (mUserType == 2) {
                    // Only done in mode 2. A suggestions request started in mode 1 is not
                    // cancelled when the first search begins.
                    mVolleySingleton.cancelPendingRequests(TAG);
                }
                mUserType = 2;
                refresh();
            }
            // Runs for every changed query, short or long, so onCreateLoader can build its
            // selection from the new mQuery.
            Util.startSupportLoader(this, this, SEARCH_USER_SUGGESTIONS_LOADER, null);
        }
    }
}
