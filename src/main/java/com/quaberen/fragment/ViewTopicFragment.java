/*
 * Shows one topic with a paged list of its posts, and lets the user like posts and the topic.
 * getDataRequest builds a request for the page in mPageNumber and gives it the content resolver.
 * onRequestComplete then restarts the posts loader, plus the topic loader for the first page, and
 * tells the adapter whether more pages may be requested. The topic row is copied into
 * mTopicBundle, which the PostAdapter shows and which sets the action bar title. A topic like
 * reloads the topic row. Post clicks, comment requests and liked-user screens go through the
 * host's listener and through LikedUsersActivity.
 */
package com.quaberen.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.app.AppCompatActivity;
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
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.LikeRequest;
import com.quaberen.volley.TopicPostRequest;

public class ViewTopicFragment extends BaseDynamicSupportFragment implements
        LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = ViewTeamFragment.class.getSimpleName();
    private static final String ARG_TOPIC_ID = "topic_id";
    /**
     * The loader IDs tell the two cursors apart inside the shared LoaderCallbacks methods.
     */
    private static final int TOPIC_LOADER = 1;
    private static final int POSTS_LOADER = 2;

    private String mTopicId;

    private OnFragmentInteractionListener mListener;
    private TextView mEmptyTextView;
    private RecyclerView mRecyclerView;
    private PostAdapter mPostAdapter;
    /**
     * Created up front and never replaced, so it is never null when handed to the adapter. It
     * stays empty until the topic loader delivers a row.
     */
    private Bundle mTopicBundle = new Bundle();

    public ViewTopicFragment() {
    }

    public static ViewTopicFragment newInstance(String topicId) {
        ViewTopicFragment fragment = new ViewTopicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TOPIC_ID, topicId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the topic ID stays null and is passed as null to the URL builders.
            mTopicId = getArguments().getString(ARG_TOPIC_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_topic, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected Request<Object> getDataRequest() {
        String authToken = PreferenceHelper.getInstance(
                getActivity().getApplicationContext()).getAuthorizationToken();
        // The page number is used both in the URL and as a request argument, so each call fetches
        // the page the base class currently holds in mPageNumber.
        TopicPostRequest topicPostRequest = new TopicPostRequest(getActivity().getContentResolver(), Request.Method.GET, ApiUrlConstants.getTopicPostUrl(mPageNumber, mTopicId), new
                Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        if (getActivity() != null && isAdded()) {
                            if (response instanceof Bundle) {
                                int responseCode = ((Bundle) response)
                                        .getInt("response_code");
                                // The header is set up after the loaders restart, and this happens
                                // for any parsed response code, not just 200.
                                onRequestComplete(responseCode);
                                mListener.setUpHeader();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    if (error instanceof AuthFailureError) {
                        // An authentication failure refreshes the token, and any other error is
                        // treated as code 400, so no loader restarts.
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(400);
                    }
                }
            }
        }, authToken, mPageNumber);
        return topicPostRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // On 200 more pages may follow, so the adapter may request the next page. On 204 the posts
        // are still reloaded but further page requests are turned off. On 400 only the code is
        // passed on, and the list keeps its current rows.
        if (responseCode == 200) {
            Util.startSupportLoader(this, this, POSTS_LOADER, null);
            // Only the first page reloads the topic row, because later pages add posts only.
            if (mPageNumber == 1)
                Util.startSupportLoader(this, this, TOPIC_LOADER, null);
            // Before the first posts load finishes there is no adapter, so these flags are skipped
            // for that response.
            if (mPostAdapter != null) {
                mPostAdapter.setMakeRequest(true);
                mPostAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 204) {
            Util.startSupportLoader(this, this, POSTS_LOADER, null);
            if (mPageNumber == 1)
                Util.startSupportLoader(this, this, TOPIC_LOADER, null);
            if (mPostAdapter != null) {
                mPostAdapter.setMakeRequest(false);
                mPostAdapter.setResponseCode(responseCode);
            }
        } else if (responseCode == 400) {
            if (mPostAdapter != null) {
                mPostAdapter.setResponseCode(responseCode);
            }
        }
    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        // Offline, this still shows the posts already stored locally, and it marks the adapter
        // with code -1. The topic loader is not started here.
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
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;

        switch (id) {
            case TOPIC_LOADER:
                // Nine topic columns are read with no selection or order, and onLoadFinished uses
                // whichever row comes first.
                cursorLoader = new CursorLoader(getActivity(),
                        QuaberenContract.Topics.CONTENT_URI,
                        new String[]{"id",
                                "title",
                                "description",
                                "user_id",
                                "user_image",
                                "user_display_name",
                                "created_at",
                                "likes_count",
                                "liked_by_current_user"},
                        null,
                        null,
                        null);
                break;
            case POSTS_LOADER:
                // All post rows are loaded, newest first by created_at.
                cursorLoader = new CursorLoader(getActivity(),
                        QuaberenContract.Posts.CONTENT_URI,
                        null,
                        null,
                        null,
                        "created_at DESC");
                break;
            default:
                break;
        }
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case TOPIC_LOADER:
                // An empty or null cursor leaves the bundle and the title unchanged. Otherwise
                // each column from the first row is copied as a string, including likes_count.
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
                    // If the adapter does not exist yet, showPosts hands it the same bundle when
                    // it creates the adapter.
                    if (mPostAdapter != null) {
                        mPostAdapter.setTopicBundle(mTopicBundle);
                        mPostAdapter.notifyDataSetChanged();
                    }
                    ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
                }
                break;
            case POSTS_LOADER:
                showPosts(cursor);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        int loaderId = loader.getId();
        switch (loaderId) {
            // Only the posts adapter keeps a cursor. The topic cursor was copied into the bundle,
            // so nothing of it is held here.
            case POSTS_LOADER:
                if (mPostAdapter != null) {
                    mPostAdapter.swapCursor(null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first call builds the adapter. Its retry and next-page callbacks go to the base
     * fragment's retry and loadNextPage. Its item callbacks route comments to the host, likes to
     * the like requests here, and liked-user lists to LikedUsersActivity with a post_id or
     * topic_id extra. Later calls swap the cursor and attach the adapter to a recreated
     * RecyclerView.
     */
    private void showPosts(Cursor cursor) {
        mEmptyTextView.setVisibility(View.GONE);
        if (mPostAdapter == null) {
            mPostAdapter = new PostAdapter(getActivity(), cursor, new BaseHeaderFooterAdapter.IAdapterCallback() {
                @Override
                public void onRetry() {
                    retry();
                }

                @Override
                public void loadNextPage() {
                    ViewTopicFragment.this.loadNextPage();
                }
            });
            mPostAdapter.setItemClickListener(new PostAdapter.ItemClickListener() {
                @Override
                public void showComments(String postId) {
                    mListener.showComments(postId);
                }

                @Override
                public void onLikeRequested(String postId) {
                    makePostLikeRequest(postId);
                }

                @Override
                public void showSnackBar(String message) {
                    // getView is used as the anchor, so this relies on the fragment's view still
                    // existing.
                    Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
                }

                @Override
                public void showPostLikedUsers(String postId) {
                    Intent intent = new Intent(getActivity(), LikedUsersActivity.class);
                    intent.putExtra("post_id", postId);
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
            mPostAdapter.setTopicBundle(mTopicBundle);
            mRecyclerView.setAdapter(mPostAdapter);
        } else {
            mPostAdapter.swapCursor(cursor);
            if (mRecyclerView.getAdapter() != mPostAdapter) {
                mRecyclerView.setAdapter(mPostAdapter);
            }
        }
        // A null cursor and an empty cursor both show the invite to post first.
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.be_the_first_to_post));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Success needs no work here. An authentication failure refreshes the token, and any other
     * error shows a short toast.
     */
    private void makePostLikeRequest(String postId) {
        String accessToken = PreferenceHelper.getInstance(
                getActivity().getApplicationContext()).getAuthorizationToken();

        LikeRequest postLikeRequest = new LikeRequest(getActivity().getContentResolver(), ApiUrlConstants.getPostLikeUrl(postId), new
                Response.Listener<Object>() {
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

        // The request is queued on the shared Volley singleton under the tag given here.
        mVolleySingleton.addToRequestQueue(postLikeRequest,
                ViewTeamFragment.TAG);
    }


    /**
     * On success the topic loader is restarted, so onLoadFinished copies the new like fields into
     * the bundle and refreshes the adapter. Errors are handled as for post likes.
     */
    private void makeTopicLikeRequest(String topicId) {
        String accessToken = PreferenceHelper.getInstance(
                getActivity().getApplicationContext()).getAuthorizationToken();

        LikeRequest topicLikeRequest = new LikeRequest(getActivity().getContentResolver(), ApiUrlConstants.getTopicLikeUrl(topicId),
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        if (getActivity() != null && isAdded()) {
                            Util.startSupportLoader(ViewTopicFragment.this, ViewTopicFragment.this, TOPIC_LOADER, null);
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
        }, accessToken, 0, topicId, QuaberenContract.Topics.CONTENT_URI);

        mVolleySingleton.addToRequestQueue(topicLikeRequest,
                ViewTeamFragment.TAG);
    }

    /**
     * Does nothing before the view is created, when mRecyclerView is still null.
     */
    public void scrollToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * The host activity must implement this interface, otherwise onAttach throws.
     */
    public interface OnFragmentInteractionListener {
        void setUpHeader();

        void showComments(String postId);
    }

}
