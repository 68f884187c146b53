/*
 * Shows one user's winnings as a list or a staggered grid. The rows come from the local content
 * provider, and more pages are fetched from the server. getDataRequest builds a GET request for
 * the current page and user, and its listeners pass the outcome to onRequestComplete. On 200 or
 * 204 that method starts the cursor loader and tells the adapter whether it may ask for further
 * pages. The loader picks the rows whose winner_user_id matches the user id read in onCreate, and
 * showWins binds them to an adapter that is created once and then reused.
 */
package com.quaberen.fragment;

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
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.WinningsAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.WinsRequest;

public class WinningsFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = WinningsFragment.class.getSimpleName();

    /**
     * Key under which newInstance stores the user id and onCreate reads it back.
     */
    private static final String ARG_USER_ID = "user_id";

    private static final int WINS_LOADER = 1;

    private RecyclerView mRecyclerView;

    private TextView mEmptyTextView;

    private WinningsAdapter mWinningsAdapter;

    private String mUserId;

    public WinningsFragment() {
        // Required empty public constructor
    }

    /**
     * Creating the fragment through here puts the user id in the arguments Bundle, which the
     * framework restores when it recreates the fragment.
     */
    public static WinningsFragment newInstance(String userId) {
        Bundle args = new Bundle();
        WinningsFragment fragment = new WinningsFragment();
        args.putString(ARG_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mUserId stays null, and the loader's selection argument is then null
        // as well.
        if (getArguments() != null) {
            mUserId = getArguments().getString(ARG_USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_base_recycler_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A value of 1 gives a plain vertical list; any other value, say 2, gives a vertical
        // staggered grid with that many spans.
        int noOfRows = getResources().getInteger(R.integer.number_of_column);
        if (noOfRows == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                    noOfRows, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        }
        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // Hidden here and shown again only when showWins receives an empty or null cursor.
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    protected Request<Object> getDataRequest() {
        // Read on every call, so each request carries whatever token is stored at that moment.
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        return new WinsRequest(getActivity().getContentResolver(),
                Request.Method.GET,
                ApiUrlConstants.getWinningsUrl(mPageNumber, mUserId),
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object object) {
                        // Volley may deliver after the fragment has been detached, so the result
                        // is dropped then. A Bundle without "response_code" yields 0, which
                        // matches no branch in onRequestComplete.
                        if (getActivity() != null && isAdded() && object instanceof Bundle) {
                            int responseCode = ((Bundle) object).getInt("response_code");
                            onRequestComplete(responseCode);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null && isAdded()) {
                            // An auth failure goes to the base fragment's token refresh and not to
                            // onRequestComplete; any other error is passed on as 400.
                            if (error instanceof AuthFailureError) {
                                refreshTokenRequest();
                            } else {
                                onRequestComplete(400);
                            }
                        }
                    }
                },
                accessToken,
                mPageNumber,
                mUserId);
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Both 200 and 204 reload the cursor from the provider. Only 200 lets the adapter request
        // another page, while 204 turns paging off.
        if (responseCode == 200) {
            Util.startSupportLoader(this, this, WINS_LOADER, null);
            // The adapter exists only after the first load has finished, so before that these
            // settings are skipped and the loader started above creates it.
            if (mWinningsAdapter != null) {
                mWinningsAdapter.setMakeRequest(true);
                mWinningsAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 204) {
            Util.startSupportLoader(this, this, WINS_LOADER, null);
            if (mWinningsAdapter != null) {
                mWinningsAdapter.setMakeRequest(false);
                mWinningsAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            // A 400 leaves the cursor as it is and only tells the adapter the response code.
            if (mWinningsAdapter != null) {
                mWinningsAdapter.setResponseCode(responseCode);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        if (mWinningsAdapter != null) {
            // -1 stands for no connection, kept apart from the HTTP codes the adapter receives
            // elsewhere.
            mWinningsAdapter.setResponseCode(-1);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // Rows are filtered by the user id given to newInstance.
        String selection = "winner_user_id=?";
        String[] selectionArgs = {mUserId};
        // Any id other than WINS_LOADER returns a null loader.
        switch (id) {
            case WINS_LOADER:
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.Winnings.CONTENT_URI,
                        null, selection, selectionArgs, null);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case WINS_LOADER:
                showWins(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        switch (id) {
            case WINS_LOADER:
                if (mWinningsAdapter != null) {
                    // Passing null drops the adapter's hold on the cursor the loader is about to
                    // close.
                    mWinningsAdapter.swapCursor(null);
                }
                break;
        }
    }

    private void showWins(Cursor cursor) {
        // The adapter is built on the first result. Later results only swap the cursor, so the
        // adapter and its paging state survive reloads.
        if (mWinningsAdapter == null) {
            mWinningsAdapter = new WinningsAdapter(getActivity(), cursor,
                    new BaseHeaderFooterAdapter.IAdapterCallback() {
                        @Override
                        public void onRetry() {
                            retry();
                        }

                        @Override
                        public void loadNextPage() {
                            WinningsFragment.this.loadNextPage();
                        }
                    });
            mRecyclerView.setAdapter(mWinningsAdapter);
        } else {
            mWinningsAdapter.swapCursor(cursor);
            // onViewCreated puts a new RecyclerView in mRecyclerView when the view is rebuilt,
            // while the adapter field stays set, so the adapter has to be attached again.
            if (mRecyclerView.getAdapter() != mWinningsAdapter) {
                mRecyclerView.setAdapter(mWinningsAdapter);
            }
        }
        // It is hidden first so that a non-empty result clears an earlier "no wins" message.
        mEmptyTextView.setVisibility(View.GONE);
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_wins));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
