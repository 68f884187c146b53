/*
 * Shows the signed-in user's recent posts in a list that reads from the local RecentPosts content
 * provider table. A RecentPostsRequest fetches a page from the server, and its listeners pass an
 * HTTP status to onRequestComplete. That method restarts the cursor loader and tells the adapter
 * whether further pages may be requested. When the load finishes, showRecentPosts builds or
 * refreshes the adapter, whose callbacks route retry, next-page and like actions back into this
 * fragment. Likes are sent as separate LikeRequests on the shared Volley queue.
 */
package com.quaberen.fragment;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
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
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.RecentPostsAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.LikeRequest;
import com.quaberen.volley.RecentPostsRequest;

public class RecentPostsFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = RecentPostsFragment.class.getSimpleName();

    /**
     * Loader id used both when starting the loader and when matching it in onCreateLoader and
     * onLoadFinished; the two must agree or the list is never filled.
     */
    private static final int RECENT_POSTS_LOADER = 2;

    private RecyclerView mRecyclerView;
    private RecentPostsAdapter mRecentPostsAdapter;
    private TextView mEmptyTextView;

    public static RecentPostsFragment newInstance() {
        RecentPostsFragment fragment = new RecentPostsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_recent_posts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The column count comes from a resource, so it can differ by screen configuration; 1
        // gives a plain vertical list, while any other value such as 2 gives a vertical staggered
        // grid with that many spans.
        int noOfRows = getResources().getInteger(R.integer.number_of_column);
        if(noOfRows == 1){
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(noOfRows, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        }

        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // Hidden until a load finishes, so the empty message does not flash before data arrives.
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    protected Request<Object> getDataRequest() {
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).
                getAuthorizationToken();

        // The page URL and the request both use the inherited mPageNumber, so the page fetched
        // follows whatever the base class has set before building the request.
        RecentPostsRequest recentPostsRequest = new RecentPostsRequest(getActivity().getContentResolver(),
                ApiUrlConstants.getRecentPostsUrl(mPageNumber),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The callback can arrive after the fragment is detached; touching the
                        // adapter or resources then would fail, so a response is ignored unless
                        // the fragment is still added and the payload is a Bundle carrying
                        // "response_code".
                        if (getActivity() != null && isAdded() && response instanceof Bundle) {
                            int responseCode = ((Bundle)response).getInt("response_code");
                            onRequestComplete(responseCode);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    // An auth failure triggers the inherited token refresh and does not complete
                    // the request, so the adapter keeps its previous state.
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        // Every other network error is reported as 400, which onRequestComplete
                        // treats as a failed page.
                        onRequestComplete(400);
                    }
                }

            }
        }, accessToken, mPageNumber);

        return recentPostsRequest;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // The loader restarts on every completion, including failures, so whatever rows are
        // already stored are still shown.
        Util.startSupportLoader(this, this, RECENT_POSTS_LOADER, null);
        // A 200 keeps paging on; a 204 stops further page requests; a 400 only updates the footer
        // state and leaves the paging flag as it was. Any other code changes nothing in the
        // adapter. Before the first load finishes the adapter is null and only the loader start
        // takes effect.
        if (responseCode == 200) {
            if (mRecentPostsAdapter != null) {
                mRecentPostsAdapter.setMakeRequest(true);
                mRecentPostsAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 204) {
            if (mRecentPostsAdapter != null) {
                mRecentPostsAdapter.setMakeRequest(false);
                mRecentPostsAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            if (mRecentPostsAdapter != null) {
                mRecentPostsAdapter.setResponseCode(responseCode);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        // Without a connection, cached rows are still loaded and the adapter gets the inherited
        // response code so it can show the matching state.
        Util.startSupportLoader(this, this, RECENT_POSTS_LOADER, null);
        if (mRecentPostsAdapter != null) {
            mRecentPostsAdapter.setResponseCode(mResponseCode);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Returns null for any id other than RECENT_POSTS_LOADER.
        CursorLoader cursorLoader = null;
        switch (id) {
            case RECENT_POSTS_LOADER:
                // No projection, selection or sort order is given, so every column and row of the
                // table is loaded in the provider's default order.
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.RecentPosts.CONTENT_URI, null, null, null, null);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case RECENT_POSTS_LOADER:
                showRecentPosts(cursor);
                break;
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * The first load creates the adapter and attaches it to the list with the callbacks and the
     * current response code. Later loads swap the cursor and reattach the adapter only to a
     * recreated list, so scroll position and callbacks are kept.
     */
    private void showRecentPosts(Cursor cursor) {

        if (mRecentPostsAdapter == null) {
            mRecentPostsAdapter = new RecentPostsAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
                @Override
                public void onRetry() {
                    RecentPostsFragment.this.retry();
                }

                @Override
                public void loadNextPage() {
                    RecentPostsFragment.this.loadNextPage();
                }
            });
            mRecentPostsAdapter.setItemClickListener(new RecentPostsAdapter.ItemClickListener() {
                @Override
                public void onLikeRequested(String postId) {
                    makeLikeRequest(postId, QuaberenContract.RecentPosts.CONTENT_URI);
                }

                @Override
                public void showSnackBar(String message) {
                    // getView() is used as the Snackbar anchor, so this needs the fragment's view
                    // to still exist.
                    Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
                }
            });
            mRecentPostsAdapter.setResponseCode(mResponseCode);
            mRecyclerView.setAdapter(mRecentPostsAdapter);
        } else {
            mRecentPostsAdapter.swapCursor(cursor);
            if (mRecyclerView.getAdapter() != mRecentPostsAdapter) {
                mRecyclerView.setAdapter(mRecentPostsAdapter);
            }
        }
        // The message is hidden first so that a non-empty reload clears an earlier empty state.
        mEmptyTextView.setVisibility(View.GONE);
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_posts_to_display));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    private void makeLikeRequest(String postId, Uri likedContentUri) {
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).
                getAuthorizationToken();
        // The literal 1 and the liked content URI are passed through to LikeRequest along with the
        // post id; the URI tells the request which provider table holds the post.
        LikeRequest likeRequest = new LikeRequest(getActivity().getContentResolver(),
                ApiUrlConstants.getPostLikeUrl(postId),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // Redraws the list after a successful like so the changed row is rebound.
                        if (mRecentPostsAdapter != null)
                            mRecentPostsAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, accessToken, 1, postId, likedContentUri);

        // Queued under this fragment's TAG, so the request can be found by that tag on the shared
        // queue.
        mVolleySingleton.addToRequestQueue(likeRequest, TAG);
    }
}
