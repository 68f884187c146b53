/*
 * Shows the user's redemption records from the local redemption-history content provider, newest
 * first, with an options menu that filters them by status. getDataRequest builds a paged network
 * request that gets the content resolver, and onRequestComplete then starts the cursor loader so
 * the list reads the stored rows again. The response code is passed on to the adapter, which uses
 * it for its retry and next-page callbacks and for whether to ask for more pages. mSelection and
 * mSelectionArgs are shared between the menu handler and onCreateLoader. The adapter only exists
 * after the first load finishes, so filters and adapter updates do nothing before then.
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
import com.quaberen.adapter.RedemptionHistoryAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.RedemptionHistoryRequest;

public class RedemptionHistoryFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final int REDEMPTION_HISTORY_LOADER = 1;

    public final static String TAG = RedemptionHistoryFragment.class.getSimpleName();

    private OnFragmentInteractionListener mListener;

    private RecyclerView mRecyclerView;
    private RedemptionHistoryAdapter mRedemptionHistoryAdapter;

    private TextView mEmptyTextView;

    /**
     * A null selection and null arguments mean no WHERE clause, so all rows are shown;
     * onCreateLoader reads both fields each time it builds a loader.
     */
    private String mSelection = null;
    private String[] mSelectionArgs = null;

    public RedemptionHistoryFragment() {
        // Required empty public constructor
    }

    public static RedemptionHistoryFragment newInstance() {
        RedemptionHistoryFragment fragment = new RedemptionHistoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        // Without this call onCreateOptionsMenu is not invoked and the status filter menu never
        // appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_redemption_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // Kept hidden until showRedemptionHistory sees the first load result and decides whether
        // the list is empty.
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface, or attaching fails with a
        // ClassCastException.
        if (context instanceof RedemptionHistoryFragment.OnFragmentInteractionListener) {
            mListener = (RedemptionHistoryFragment.OnFragmentInteractionListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment holds no reference to the activity after it is detached.
        mListener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_redemption_history_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Filters apply only once the adapter exists. Choosing "approved" sets the selection to
        // status = ? with argument approved. A menu item matching none of the four ids keeps the
        // current selection but still starts the loader.
        if (mRedemptionHistoryAdapter != null) {
            if (id == R.id.allRedemption) {
                mSelection = null;
                mSelectionArgs = null;
            } else if (id == R.id.approvedRedemption) {
                mSelection = "status = ?";
                mSelectionArgs = new String[]{"approved"};
            } else if (id == R.id.rejectedRedemption) {
                mSelection = "status = ?";
                mSelectionArgs = new String[]{"rejected"};
            } else if (id == R.id.pendingRedemption) {
                mSelection = "status = ?";
                mSelectionArgs = new String[]{"pending"};
            }
            // The loader is started again with the same id so that onCreateLoader builds its query
            // from the updated selection fields.
            Util.startSupportLoader(this, this, REDEMPTION_HISTORY_LOADER, null);
        }
        // The superclass result is returned, so a filter choice is not reported as consumed here.
        return super.onOptionsItemSelected(item);
    }

    public interface OnFragmentInteractionListener {

    }

    @Override
    protected Request<Object> getDataRequest() {
        // The user id goes into the URL together with mPageNumber, and the page number is also
        // handed to the request itself.
        String lastAccessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        String userId = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getUserId();
        RedemptionHistoryRequest redemptionHistoryRequest = new RedemptionHistoryRequest(getActivity().getContentResolver(), Request.Method.GET,
                ApiUrlConstants.getRedemptionHistoryUrl(mPageNumber, userId), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                // The response may arrive after the fragment has left its activity, so it is
                // ignored then. A Bundle without "response_code" yields 0, which matches none of
                // the branches in onRequestComplete.
                if (getActivity() != null && isAdded() && response instanceof Bundle) {
                    int responseCode = ((Bundle)response).getInt("response_code");
                    onRequestComplete(responseCode);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    // An auth failure refreshes the token instead of showing an error; every other
                    // error is reported as 400 so the adapter shows its error state.
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(400);
                    }
                }
            }
        }, lastAccessToken, mPageNumber);
        return redemptionHistoryRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // With 200 more pages may follow, so the adapter may request the next one. With 204 there
        // is no more data, so paging stops. With 400 only the code is passed on and the loader is
        // not started. Any other code reaches only the superclass.
        if (responseCode == 200) {
            Util.startSupportLoader(this, this, REDEMPTION_HISTORY_LOADER, null);
            if (mRedemptionHistoryAdapter != null) {
                mRedemptionHistoryAdapter.setMakeRequest(true);
                mRedemptionHistoryAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 204){
            Util.startSupportLoader(this, this, REDEMPTION_HISTORY_LOADER, null);
            if (mRedemptionHistoryAdapter != null) {
                mRedemptionHistoryAdapter.setMakeRequest(false);
                mRedemptionHistoryAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            if (mRedemptionHistoryAdapter != null) {
                mRedemptionHistoryAdapter.setResponseCode(responseCode);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        if (mRedemptionHistoryAdapter != null) {
            // -1 tells the adapter that there is no connection, which is distinct from the 400
            // error state.
            mRedemptionHistoryAdapter.setResponseCode(-1);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // An unknown id returns a null loader.
        Loader<Cursor> loader = null;
        switch (id) {
            case REDEMPTION_HISTORY_LOADER:
                // The status filter chosen in the menu becomes the WHERE clause, and rows are
                // ordered by created_at with the newest first.
                loader = new CursorLoader(getActivity(), QuaberenContract.RedemptionHistory.CONTENT_URI, null, mSelection, mSelectionArgs, "created_at DESC ");
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        switch (id) {
            case REDEMPTION_HISTORY_LOADER:
                showRedemptionHistory(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        switch (id) {
            case REDEMPTION_HISTORY_LOADER:
                if (mRedemptionHistoryAdapter != null) {
                    // The adapter lets go of the cursor that the loader is resetting, so it does
                    // not read a closed cursor.
                    mRedemptionHistoryAdapter.swapCursor(null);
                }
                break;
        }
    }

    /**
     * On the first call the adapter is created with callbacks that send retry and next-page
     * requests back to this fragment. Later calls only swap in the new cursor.
     */
    private void showRedemptionHistory(Cursor cursor) {
        mEmptyTextView.setVisibility(View.GONE);
        if (mRedemptionHistoryAdapter == null) {
            mRedemptionHistoryAdapter = new RedemptionHistoryAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
                @Override
                public void onRetry() {
                    retry();
                }

                @Override
                public void loadNextPage() {
                    RedemptionHistoryFragment.this.loadNextPage();
                }
            });
            mRecyclerView.setAdapter(mRedemptionHistoryAdapter);
        } else {
            mRedemptionHistoryAdapter.swapCursor(cursor);
            // After the view is recreated, onViewCreated supplies a new RecyclerView without an
            // adapter, while the kept adapter field is still set, so it is attached again here.
            if (mRecyclerView.getAdapter() != mRedemptionHistoryAdapter) {
                mRecyclerView.setAdapter(mRedemptionHistoryAdapter);
            }
        }
        mEmptyTextView.setVisibility(View.GONE);
        // A null cursor or zero rows shows the empty message. For example, choosing "pending" when
        // no row has that status shows it.
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_redemptions_made));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
