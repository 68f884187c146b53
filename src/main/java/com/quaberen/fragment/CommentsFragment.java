/*
 * Shows one post and its comments, loading comment pages from the server and displaying them from
 * the local content provider through two cursor loaders. The inherited paging logic builds each
 * page request with getDataRequest and reports the outcome to onRequestComplete. A 200 or 204
 * restarts the comments loader, and on page 1 also the post loader. The post row is copied into
 * mPostBundle, and comment cursors reach a CommentsAdapter that is created on the first load.
 * Comment uploads and likes are separate Volley requests queued under TAG, and an auth failure on
 * any of them calls refreshTokenRequest.
 */
package com.quaberen.fragment;

import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.BaseHeaderFooterAdapter;
import com.quaberen.adapter.CommentsAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.LikedUsersActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.util.Util;
import com.quaberen.volley.CommentsRequest;
import com.quaberen.volley.LikeRequest;
import com.quaberen.volley.UploadCommentRequest;

/**
 * Joins the inherited page-request flow with cursor loader callbacks, so server responses and
 * local cursors meet in this one class.
 */
public class CommentsFragment extends BaseDynamicSupportFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Used both as the Volley queue tag for every request here and as the fragment tag returned by
     * getFragmentTag.
     */
    public static final String TAG = CommentsFragment.class.getSimpleName();
    /**
     * Loader ids that onCreateLoader, onLoadFinished and onLoaderReset switch on to tell the post
     * cursor from the comments cursor.
     */
    private static final int POST_LOADER = 1;
    private static final int COMMENTS_LOADER = 2;
    /**
     * newInstance writes this argument key and onCreate reads it back.
     */
    private static final String ARG_POST_ID = "post_id";
    /**
     * Goes into every URL built here and into the post loader's selection; stays null if the
     * fragment was created without arguments.
     */
    private String mPostId;
    private RecyclerView mRecyclerView;
    private CommentsAdapter mCommentsAdapter;
    private TextView mEmptyTextView;
    private ImageButton mPostComment;
    private EditText mCommentEditText;
    private ProgressBar mCommentProgressBar;
    /**
     * True from the moment an upload is queued until its success or error callback runs; the click
     * handler ignores taps while it is set.
     */
    private boolean mPostingComment = false;
    /**
     * A single Bundle reused for the post row; each post load overwrites its keys, and it is
     * handed to the adapter at creation and after every post load.
     */
    private Bundle mPostBundle = new Bundle();

    /**
     * Stores the post id in the arguments so that onCreate can recover it when the system
     * recreates the fragment.
     */
    public static CommentsFragment newInstance(String postId) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_POST_ID, postId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPostId = getArguments().getString(ARG_POST_ID);
        }
        setShowSnackbar(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);

        // The edit text, spinner and button are shared state: the click handler changes them, and
        // postComment's callbacks restore them.
        mCommentEditText = (EditText) view.findViewById(R.id.writeCommentEditText);
        mCommentProgressBar = (ProgressBar) view.findViewById(R.id.commentProgressBar);
        mPostComment = (ImageButton) view.findViewById(R.id.postComment);
        mPostComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String commentContent = mCommentEditText.getText().toString();
                // An empty string is the only input rejected here; whitespace-only text is still
                // posted. The button is disabled and the spinner shown before postComment runs,
                // so when there is no connection postComment re-enables them.
                if (!commentContent.equals("") && !mPostingComment) {
                    mPostComment.setEnabled(false);
                    mCommentProgressBar.setVisibility(View.VISIBLE);
                    postComment(commentContent);
                }
            }
        });
    }

    /**
     * Sends the text to the post's comment URL with the stored token; on success it clears the box
     * and hides the keyboard, and on failure the text is left for another try.
     */
    private void postComment(String commentContent) {
        if (NetworkManager.isConnectedToInternet(getActivity())) {
            String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext())
                    .getAuthorizationToken();
            // Set only once a request is really going to be queued; the offline branch below
            // leaves it false.
            mPostingComment = true;
            UploadCommentRequest uploadCommentRequest = new UploadCommentRequest(getActivity().getContentResolver(),
                    ApiUrlConstants.getUploadCommentUrl(mPostId), new Response.Listener<Object>() {
                @Override
                public void onResponse(Object response) {
                    // The response can arrive after the fragment is detached, so views and
                    // resources are used only while it is still attached.
                    if (getActivity() != null && isAdded()) {
                        Toast.makeText(getActivity(), getString(R.string.comment_posted),
                                Toast.LENGTH_SHORT).show();
                        mCommentEditText.setText("");
                        Util.hidekeyboard(getActivity(), mCommentEditText);
                        mPostingComment = false;
                        mPostComment.setEnabled(true);
                        mCommentProgressBar.setVisibility(View.GONE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (getActivity() != null && isAdded()) {
                        // An auth failure triggers refreshTokenRequest instead of the generic
                        // toast, but the controls are still restored either way.
                        if (error instanceof AuthFailureError) {
                            refreshTokenRequest();
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                        }
                        mPostingComment = false;
                        mPostComment.setEnabled(true);
                        mCommentProgressBar.setVisibility(View.GONE);
                    }
                }
            }, accessToken, commentContent);
            mVolleySingleton.addToRequestQueue(uploadCommentRequest, TAG);
        } else {
            // Undoes the disabled button and visible spinner that the click handler set before
            // calling this method.
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            mPostingComment = false;
            mPostComment.setEnabled(true);
            mCommentProgressBar.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the GET request for the current mPageNumber. A Bundle response passes its
     * "response_code" to onRequestComplete; any other response type is ignored.
     */
    @Override
    protected Request<Object> getDataRequest() {
        // The token is read again each time a request is built, so a token renewed by
        // refreshTokenRequest is used on the next page.
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext())
                .getAuthorizationToken();
        CommentsRequest commentsRequest = new CommentsRequest(getActivity().getContentResolver(),
                Request.Method.GET, ApiUrlConstants.getCommentsUrl(mPageNumber, mPostId),
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        if (getActivity() != null && isAdded() && response instanceof Bundle) {
                            int responseCode = ((Bundle) response).getInt("response_code");
                            onRequestComplete(responseCode);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        // Non-auth errors are reported as 400, so onRequestComplete handles them
                        // as a failed page.
                        onRequestComplete(400);
                    }
                }
            }
        }, accessToken, mPageNumber);
        return commentsRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        switch (responseCode) {
            case 200:
                Util.startSupportLoader(this, this, COMMENTS_LOADER, null);
                // The post row comes with the first page only, so later pages skip the post
                // loader.
                if (mPageNumber == 1) {
                    Util.startSupportLoader(this, this, POST_LOADER, null);
                }
                // Before the first comments cursor arrives there is no adapter; showComments gives
                // a new adapter mResponseCode when it creates it.
                if (mCommentsAdapter != null) {
                    mCommentsAdapter.setMakeRequest(true);
                    mCommentsAdapter.setResponseCode(responseCode);
                }
                break;
            case 204:
                // No more comments: stop requesting further pages
                Util.startSupportLoader(this, this, COMMENTS_LOADER, null);
                if (mPageNumber == 1) {
                    Util.startSupportLoader(this, this, POST_LOADER, null);
                }
                if (mCommentsAdapter != null) {
                    mCommentsAdapter.setMakeRequest(false);
                    mCommentsAdapter.setResponseCode(responseCode);
                }
                break;
            case 400:
                if (mCommentsAdapter != null) {
                    mCommentsAdapter.setResponseCode(responseCode);
                }
                break;
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        if (mCommentsAdapter != null) {
            mCommentsAdapter.setResponseCode(mResponseCode);
        }
    }

    /**
     * Likes a single comment. The success callback is empty, so nothing here updates the list
     * after a like; only failures give feedback.
     */
    private void makeLikeRequest(final String commentId) {
        if (NetworkManager.isConnectedToInternet(getActivity())) {
            String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext())
                    .getAuthorizationToken();
            LikeRequest likeRequest = new LikeRequest(getActivity().getContentResolver(),
                    ApiUrlConstants.getCommentLikeUrl(mPostId, commentId),
                    new Response.Listener<Object>() {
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
            }, accessToken, 2, commentId, QuaberenContract.Comments.CONTENT_URI);
            mVolleySingleton.addToRequestQueue(likeRequest, TAG);
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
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
            case POST_LOADER:
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.Posts.CONTENT_URI,
                        new String[]{"id",
                                "user_id",
                                "user_display_name",
                                "user_image",
                                "created_at",
                                "content",
                                "likes_count",
                                "liked_by_current_user"
                        }, "id= ? ",
                        new String[]{mPostId}, null);
                break;
            case COMMENTS_LOADER:
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.Comments.CONTENT_URI,
                        null, null, null, null);
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case POST_LOADER:
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    mPostBundle.putString("id",
                            cursor.getString(cursor.getColumnIndex("id")));
                    mPostBundle.putString("user_id",
                            cursor.getString(cursor.getColumnIndex("user_id")));
                    mPostBundle.putString("user_display_name",
                            cursor.getString(cursor.getColumnIndex("user_display_name")));
                    mPostBundle.putString("user_image",
                            cursor.getString(cursor.getColumnIndex("user_image")));
                    mPostBundle.putString("created_at",
                            cursor.getString(cursor.getColumnIndex("created_at")));
                    mPostBundle.putString("content",
                            cursor.getString(cursor.getColumnIndex("content")));
                    mPostBundle.putString("likes_count",
                            cursor.getString(cursor.getColumnIndex("likes_count")));
                    mPostBundle.putString("liked_by_current_user",
                            cursor.getString(cursor.getColumnIndex("liked_by_current_user")));
                    if (mCommentsAdapter != null) {
                        mCommentsAdapter.setPostBundle(mPostBundle);
                        // A full refresh is used here, since the post data sits outside the cursor
                        // the adapter holds.
                        mCommentsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case COMMENTS_LOADER:
                showComments(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        switch (loader.getId()) {
            case COMMENTS_LOADER:
                if (mCommentsAdapter != null) {
                    mCommentsAdapter.swapCursor(null);
                }
                break;
        }
    }

    /**
     * On the first call it builds the adapter, wires its callbacks and attaches it. Later calls
     * swap in the new cursor.
     */
    private void showComments(Cursor cursor) {
        if (mCommentsAdapter == null) {
            // Retry and next-page requests from the adapter's footer go to the inherited retry and
            // loadNextPage, which drive the next getDataRequest.
            mCommentsAdapter = new CommentsAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
                @Override
                public void onRetry() {
                    retry();
                }

                @Override
                public void loadNextPage() {
                    CommentsFragment.this.loadNextPage();
                }
            });
            // Like taps and liked-users taps on comments and on the post header are routed back to
            // this fragment.
            mCommentsAdapter.setItemClickListener(new CommentsAdapter.ItemClickListener() {
                @Override
                public void onLikeRequested(String commentId) {
                    makeLikeRequest(commentId);
                }

                @Override
                public void showCommentLikedUsers(String commentId) {
                    Intent intent = new Intent(getActivity(), LikedUsersActivity.class);
                    // Comment likers need both ids, while the post-likers handler below sends only
                    // the post id.
                    intent.putExtra("post_id", mPostId);
                    intent.putExtra("comment_id", commentId);
                    startActivity(intent);
                }

                @Override
                public void showPostLikedUsers(String postId) {
                    Intent intent = new Intent(getActivity(), LikedUsersActivity.class);
                    intent.putExtra("post_id", postId);
                    startActivity(intent);
                }

                @Override
                public void onPostLikeRequested(String postId) {
                    makePostLikeRequest(postId);
                }
            });
            // The post bundle and current response code are set before attaching, so the first
            // bind already has the header data and footer state.
            mCommentsAdapter.setPostBundle(mPostBundle);
            mCommentsAdapter.setResponseCode(mResponseCode);
            mRecyclerView.setAdapter(mCommentsAdapter);

        } else {
            mCommentsAdapter.swapCursor(cursor);
            // When the view is recreated, onViewCreated finds a new RecyclerView with no adapter
            // while mCommentsAdapter is kept, so it is attached again here.
            if (mRecyclerView.getAdapter() != mCommentsAdapter) {
                mRecyclerView.setAdapter(mCommentsAdapter);
            }
        }
        // Hidden first so a non-empty cursor clears an earlier empty message. A null or zero-row
        // cursor shows the invitation to comment instead.
        mEmptyTextView.setVisibility(View.GONE);
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.be_the_first_to_comment));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Likes the post shown in the header. Unlike makeLikeRequest, it queues the request without
     * first checking connectivity, and its success callback is likewise empty.
     */
    private void makePostLikeRequest(final String postId) {
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext())
                .getAuthorizationToken();
        LikeRequest likeRequest = new LikeRequest(getActivity().getContentResolver(),
                ApiUrlConstants.getPostLikeUrl(postId),
                new Response.Listener<Object>() {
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
        }, accessToken, 1, postId, QuaberenContract.Posts.CONTENT_URI);
        mVolleySingleton.addToRequestQueue(likeRequest, TAG);
    }
}
