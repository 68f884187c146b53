/*
 * Lists the users who liked a topic, a post or a comment in a RecyclerView, with paging driven by
 * the base class's mPageNumber. getDataRequest builds a Volley request whose URL comes from
 * getLikedUsersUrl, and its listeners pass a status to onRequestComplete. There, 200 starts a
 * cursor loader on the LikedUsers table and updates the adapter, 204 clears the adapter's
 * makeRequest flag and 400 only records the code. showLikedUsers creates the adapter on the first
 * non-empty cursor and swaps cursors after that, while an empty cursor shows a message chosen by
 * connectivity. The adapter calls back into the inherited retry and loadNextPage.
 */
package com.quaberen.fragment;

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
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.LikedUsersAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.util.Util;
import com.quaberen.volley.LikedUsersRequest;

public class LikedUsersFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String ARG_TOPIC_ID = "topic_id";
    private static final String ARG_POST_ID = "post_id";
    private static final String ARG_COMMENT_ID = "comment_id";
    /**
     * Loader id matched in onCreateLoader, onLoadFinished and onLoaderReset; any other id gets no
     * loader and is ignored by the callbacks.
     */
    private static final int LIKED_USERS_LOADER = 1;
    public static final String TAG = LikedUsersFragment.class.getSimpleName();

    private String mTopicId;
    private String mPostId;
    private String mCommentId;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    /**
     * Null until the first non-empty cursor, and every status update in onRequestComplete and
     * onNoInternet skips it while it is null.
     */
    private LikedUsersAdapter mLikedUsersAdapter;

    public LikedUsersFragment() {
        // Required empty public constructor
    }

    /**
     * Any of the ids may be null or empty; getLikedUsersUrl decides which of them is used.
     */
    public static LikedUsersFragment newInstance(String topicId, String postId, String commentId) {
        LikedUsersFragment fragment = new LikedUsersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOPIC_ID, topicId);
        args.putString(ARG_POST_ID, postId);
        args.putString(ARG_COMMENT_ID, commentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTopicId = getArguments().getString(ARG_TOPIC_ID);
            mPostId = getArguments().getString(ARG_POST_ID);
            mCommentId = getArguments().getString(ARG_COMMENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_liked_users, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // Hidden until showLikedUsers receives a null or empty cursor.
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    protected Request<Object> getDataRequest() {
        // The token is read from preferences each time a request is built.
        String authToken = PreferenceHelper.getInstance(getActivity().getApplication()).getAuthorizationToken();
        LikedUsersRequest likedUsersRequest = new LikedUsersRequest(getActivity().getContentResolver(),
                getLikedUsersUrl(),
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object result) {
                        // Drops callbacks that arrive after detach, so no loader is started and no
                        // adapter is touched on a detached fragment.
                        if (getActivity() != null && isAdded()) {
                            if (result instanceof Bundle) {
                                int responseCode = ((Bundle) result).getInt("response_code");
                                LikedUsersFragment.this.onRequestComplete(responseCode);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        // Non-auth errors are folded into 400, which onRequestComplete passes to
                        // the adapter as its response code.
                        LikedUsersFragment.this.onRequestComplete(400);
                    }
                }
            }
        }, authToken, mPageNumber);
        return likedUsersRequest;
    }

    /**
     * A topic id takes priority over a post id, and a comment id counts only together with a post
     * id. For example, topic null, post p and comment c give the comment-likes URL for page
     * mPageNumber, while all three null or empty give an empty URL.
     */
    private String getLikedUsersUrl() {
        String url = "";
        if (mTopicId != null && !mTopicId.equals("")) {
            url = ApiUrlConstants.getTopicLikedUrl(mPageNumber, mTopicId);
        } else if (mPostId != null && !mPostId.equals("")) {
            url = ApiUrlConstants.getPostLikedUrl(mPageNumber, mPostId);
            // Replaces the post URL just built, so a post with a comment id asks for the likes of
            // that comment.
            if (mCommentId != null && !mCommentId.equals("")) {
                url = ApiUrlConstants.getCommentsLikedUrl(mPageNumber, mPostId, mCommentId);
            }
        }
        return url;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // On 200 the loader is started and the adapter's makeRequest flag is set to true along
        // with the code; 204 sets the flag to false, 400 passes only the code and leaves the flag
        // alone, and other codes change nothing beyond the base class.
        if (responseCode == 200) {
            Util.startSupportLoader(this, this, LIKED_USERS_LOADER, null);
            if (mLikedUsersAdapter != null) {
                mLikedUsersAdapter.setMakeRequest(true);
                mLikedUsersAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 204) {
            if (mLikedUsersAdapter != null) {
                mLikedUsersAdapter.setMakeRequest(false);
                mLikedUsersAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            if (mLikedUsersAdapter != null) {
                mLikedUsersAdapter.setResponseCode(responseCode);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        if (mLikedUsersAdapter != null) {
            // -1 is passed as the adapter's response code for the no-connection case, a value none
            // of the branches in onRequestComplete use.
            mLikedUsersAdapter.setResponseCode(-1);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Reads the whole LikedUsers table without a filter; the topic, post and comment ids only
        // shape the request URL.
        CursorLoader cursorLoader = null;
        switch (id) {
            case LIKED_USERS_LOADER:
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.LikedUsers.CONTENT_URI,
                        null, null, null, null);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        switch (id) {
            case LIKED_USERS_LOADER:
                showLikedUsers(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        switch (id) {
            case LIKED_USERS_LOADER:
                if (mLikedUsersAdapter != null) {
                    // Clears the adapter's cursor because the loader is about to make its data
                    // unavailable.
                    mLikedUsersAdapter.swapCursor(null);
                }
                break;
        }
    }

    private void showLikedUsers(Cursor data) {
        if (data != null && data.getCount() > 0) {
            mEmptyTextView.setVisibility(View.GONE);
            // The first non-empty cursor creates the adapter, with its retry and next-page
            // callbacks routed to the inherited retry and loadNextPage.
            if (mLikedUsersAdapter == null) {
                mLikedUsersAdapter = new LikedUsersAdapter(getActivity(), data,
                        new BaseHeaderFooterAdapter.IAdapterCallback() {
                            @Override
                            public void onRetry() {
                                retry();
                            }

                            @Override
                            public void loadNextPage() {
                                LikedUsersFragment.this.loadNextPage();
                            }
                        });
                mRecyclerView.setAdapter(mLikedUsersAdapter);
            } else {
                mLikedUsersAdapter.swapCursor(data);
                // After the view is recreated, the field still holds the old adapter while
                // mRecyclerView is a newly inflated view with none, so the adapter is attached
                // again.
                if (mRecyclerView.getAdapter() != mLikedUsersAdapter) {
                    mRecyclerView.setAdapter(mLikedUsersAdapter);
                }
            }
        } else {
            if (mLikedUsersAdapter != null) {
                // A null or empty cursor is still passed to an existing adapter so that it stops
                // showing the earlier rows.
                mLikedUsersAdapter.swapCursor(data);
            }
            // The message depends on connectivity at the moment of display: the no-likes text when
            // online and the no-internet text otherwise.
            if (NetworkManager.isConnectedToInternet(getActivity())) {
                mEmptyTextView.setText(getString(R.string.no_likes));
            } else {
                mEmptyTextView.setText(getString(R.string.no_internet));
            }
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

}
