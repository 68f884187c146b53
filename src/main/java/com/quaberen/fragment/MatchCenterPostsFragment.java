/*
 * Shows a match's topic and its posts in one list, fetched page by page from the server and read
 * back from the local content provider. getDataRequest builds a MatchCenterRequest for the current
 * page, and its listeners pass the status code to onRequestComplete. onRequestComplete starts two
 * CursorLoaders, one for the topic and one for posts sorted newest first, and tells the
 * PostAdapter whether more pages may be requested. onLoadFinished copies the topic's first row
 * into mTopicBundle and hands posts to showPosts, which creates the adapter once and later swaps
 * its cursor. Like taps go out as LikeRequests, and a topic like restarts the topic loader on
 * success.
 */
package com.quaberen.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.quaberen.adapter.PostAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.LikedUsersActivity;
import com.quaberen.ui.MatchCenterActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.LikeRequest;
import com.quaberen.volley.MatchCenterRequest;

import java.net.HttpURLConnection;

/**
 * Can only be hosted by an activity that is both a MatchCenterActivity and an
 * OnFragmentInteractionListener, because onAttach casts the context to both.
 */
public class MatchCenterPostsFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final String ARG_MATCH_ID = "match_id";

    public static final String TAG = MatchCenterPostsFragment.class.getSimpleName();
    /**
     * Loader ids that onCreateLoader and onLoadFinished switch on. makeTopicLikeRequest restarts
     * loader 1 by its literal value, so TOPIC_LOADER has to stay 1.
     */
    private static final int TOPIC_LOADER = 1;
    private static final int POSTS_LOADER = 2;

    private OnFragmentInteractionListener mListener;

    private String mMatchId;

    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private PostAdapter mPostAdapter;
    /**
     * Filled from the topic cursor's first row and handed to the adapter. An empty topic result
     * leaves the previous values in place.
     */
    private Bundle mTopicBundle = new Bundle();

    /**
     * Stores the match id in the arguments so it survives fragment recreation; onCreate reads it
     * back.
     */
    public static MatchCenterPostsFragment newInstance(String matchId) {
        MatchCenterPostsFragment fragment = new MatchCenterPostsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);
        fragment.setToTrack(true);
        return fragment;
    }

    private AppBarLayout mAppbarLayout;

    public MatchCenterPostsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mMatchId stays null and is passed to getMatchCenterUrl unchanged.
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCH_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_match_center_post, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mEmptyTextView = view.findViewById(R.id.emptyTextView);
        // Stays hidden until showPosts finds no posts.
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts share one catch, so a listener that is not a MatchCenterActivity also fails
        // with the listener message.
        try {
            mListener = ((OnFragmentInteractionListener) context);
            mAppbarLayout = ((MatchCenterActivity) context).getAppbarLayout();
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Responses that arrive after detach are dropped by the isAdded checks before they would
        // reach this null field.
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getAppbarLayout may return null, hence the check. Adding the listener here and removing
        // it in onPause keeps it registered only while the fragment is resumed.
        if (mAppbarLayout != null) {
            mAppbarLayout.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAppbarLayout != null) {
            mAppbarLayout.removeOnOffsetChangedListener(this);
        }
    }

    @Override
    protected Request<Object> getDataRequest() {
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        // A GET for page mPageNumber of this match; the token and page number are also handed to
        // the request itself.
        MatchCenterRequest matchCenterRequest = new MatchCenterRequest(getActivity().getContentResolver(), Request.Method.GET, ApiUrlConstants.getMatchCenterUrl(mPageNumber, mMatchId),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        // The guard drops responses that arrive once the fragment has left its
                        // activity. The request reports its HTTP status inside a Bundle under
                        // "response_code".
                        if (getActivity() != null && isAdded() && response instanceof Bundle) {
                            int responseCode = ((Bundle) response).getInt("response_code");
                            onRequestComplete(responseCode);
                            // Runs after each successful response, once the loaders have been
                            // started.
                            mListener.setUpHeader();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    if (error instanceof AuthFailureError) {
                        // Auth failures trigger a token refresh instead of completing the page.
                        // Every other error is reported as code 400.
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(400);
                    }
                }
            }
        }, accessToken, mPageNumber);
        return matchCenterRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Both loaders start whatever the code, so stored rows are shown even after a failed
        // request.
        Util.startSupportLoader(this, this, POSTS_LOADER, null);
        Util.startSupportLoader(this, this, TOPIC_LOADER, null);
        // 200 lets the adapter request the next page, 204 stops further requests, and 400 only
        // records the code. Any other code leaves the adapter untouched.
        if (responseCode == HttpURLConnection.HTTP_OK) {
            if (mPostAdapter != null) {
                mPostAdapter.setMakeRequest(true);
                mPostAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
            if (mPostAdapter != null) {
                mPostAdapter.setMakeRequest(false);
                mPostAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            if (mPostAdapter != null)
                mPostAdapter.setResponseCode(responseCode);
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        // Only posts are reloaded here, and -1 is the code the adapter gets for the offline case.
        Util.startSupportLoader(this, this, POSTS_LOADER, null);
        if (mPostAdapter != null) {
            mPostAdapter.setResponseCode(-1);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        CursorLoader cursorLoader = null;
        switch (id) {
            case TOPIC_LOADER:
                // Projects the columns that onLoadFinished reads by name. Dropping one here makes
                // its getColumnIndex lookup return -1.
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.Topics.CONTENT_URI,
                        new String[]{
                                "id",
                                "title",
                                "description",
                                "user_id",
                                "user_image",
                                "user_display_name",
                                "created_at",
                                "likes_count",
                                "liked_by_current_user"
                        }, null, null, null);
                break;
            case POSTS_LOADER:
                // Loads all columns, newest created_at first. No selection is passed, so every row
                // the provider returns for this URI is listed.
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.Posts.CONTENT_URI, null, null, null, "created_at DESC");
                break;
        }
        // Any unknown id yields null.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case TOPIC_LOADER:
                // Only the first row is read; the topic is handled as a single record.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    mTopicBundle.putString("id", cursor.getString(cursor.getColumnIndex("id")));
                    mTopicBundle.putString("title", title);
                    mTopicBundle.putString("description", cursor.getString(cursor.getColumnIndex("description")));
                    mTopicBundle.putString("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                    mTopicBundle.putString("user_display_name", cursor.getString(cursor.getColumnIndex("user_display_name")));
                    mTopicBundle.putString("user_image", cursor.getString(cursor.getColumnIndex("user_image")));
                    mTopicBundle.putString("created_at", cursor.getString(cursor.getColumnIndex("created_at")));
                    mTopicBundle.putString("likes_count", cursor.getString(cursor.getColumnIndex("likes_count")));
                    mTopicBundle.putString("liked_by_current_user", cursor.getString(cursor.getColumnIndex("liked_by_current_user")));

                    // The adapter does not exist before the first posts load; in that case
                    // showPosts passes the bundle when it creates the adapter.
                    if (mPostAdapter != null) {
                        mPostAdapter.setTopicBundle(mTopicBundle);
                        mPostAdapter.notifyDataSetChanged();
                    }
                }


                break;
            case POSTS_LOADER:
                showPosts(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int id = loader.getId();
        switch (id) {
            case POSTS_LOADER:
                // Only the posts cursor is held by the adapter. The topic cursor's values were
                // already copied into mTopicBundle, so nothing is cleared for it.
                if (mPostAdapter != null)
                    mPostAdapter.swapCursor(null);
                break;
        }
    }

    private void showPosts(Cursor cursor) {
        // Hidden first and shown again below only when there are no posts, so each load recomputes
        // it.
        mEmptyTextView.setVisibility(View.GONE);
        // The adapter is created once, on the first posts load, and later loads swap its cursor
        // and attach it to a recreated list. Callbacks set here stay for the fragment's life.
        if (mPostAdapter == null) {
            mPostAdapter = new PostAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
                @Override
                public void onRetry() {
                    MatchCenterPostsFragment.this.retry();
                }

                @Override
                public void loadNextPage() {
                    MatchCenterPostsFragment.this.loadNextPage();
                }
            });
            mPostAdapter.setItemClickListener(new PostAdapter.ItemClickListener() {
                @Override
                public void showComments(String postId) {
                    mListener.showComments(postId);
                }

                @Override
                public void onLikeRequested(String postHubId) {
                    makePostLikeRequest(postHubId);
                }

                @Override
                public void showSnackBar(String message) {
                    // Needs the fragment's view to exist when the adapter calls this.
                    Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void showPostLikedUsers(String postHubId) {
                    // Post and topic liked-user lists open the same activity and are told apart by
                    // the extra key, "post_id" or "topic_id".
                    Intent intent = new Intent(getActivity(), LikedUsersActivity.class);
                    intent.putExtra("post_id", postHubId);
                    startActivity(intent);
                }

                @Override
                public void onTopicLikeRequested(String topicId) {
                    makeTopicLikeRequest(topicId);
                }

                @Override
                public void showTopicLikedUsers(String topicId) {
                    Intent intent = new Intent(getActivity(), LikedUsersActivity.class);
                    intent.putExtra("topic_id", topicId);
                    startActivity(intent);
                }
            });
            // The bundle is passed even if the topic loader has not finished yet; onLoadFinished
            // sets it again when it does.
            mPostAdapter.setTopicBundle(mTopicBundle);
            mRecyclerView.setAdapter(mPostAdapter);
        } else {
            mPostAdapter.swapCursor(cursor);
            if (mRecyclerView.getAdapter() != mPostAdapter) {
                mRecyclerView.setAdapter(mPostAdapter);
            }
        }

        // A null or empty cursor still creates or updates the adapter before the empty message
        // appears.
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.be_the_first_to_post));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends a POST like for one post, giving the request the content resolver and the Posts URI.
     * The success listener takes no action.
     */
    private void makePostLikeRequest(final String postHubId) {
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        LikeRequest likeRequest = new LikeRequest(getActivity().getContentResolver(), ApiUrlConstants.getPostLikeUrl(postHubId),
                new Response.Listener() {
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
        }, accessToken, Request.Method.POST, postHubId, QuaberenContract.Posts.CONTENT_URI);
        // Tagged with TAG so Volley can cancel this fragment's queued requests together by that
        // tag.
        mVolleySingleton.addToRequestQueue(likeRequest, TAG);
    }

    private void makeTopicLikeRequest(final String topicId) {
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        LikeRequest likeRequest = new LikeRequest(getActivity().getContentResolver(), ApiUrlConstants.getTopicLikeUrl(topicId),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        if (getActivity() != null && isAdded()) {
                            // 1 is TOPIC_LOADER, so the topic header reloads its like count and
                            // state from the provider.
                            Util.startSupportLoader(MatchCenterPostsFragment.this, MatchCenterPostsFragment.this, 1, null);
                        }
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
        }, accessToken, Request.Method.GET, topicId, QuaberenContract.Topics.CONTENT_URI);
        mVolleySingleton.addToRequestQueue(likeRequest, TAG);
    }

    /**
     * Called by the host; does nothing before the view exists.
     */
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Implemented by the host activity. setUpHeader follows each successful page response, and
     * showComments receives the id of a tapped post.
     */
    public interface OnFragmentInteractionListener {
        void setUpHeader();

        void showComments(String postId);
    }
}
