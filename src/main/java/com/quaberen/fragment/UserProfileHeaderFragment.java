/*
 * Shows one user's avatar and cover image and passes their display name to the host activity. The
 * base class runs the request built in getDataRequest, and a Bundle response hands its
 * "response_code" to onRequestComplete. A 200 code starts a cursor loader over the Users table
 * filtered by this user's id. onLoadFinished gives the cursor to showUserData, which loads the
 * images with Picasso and calls the host's listener. The host must implement
 * OnFragmentInteractionListener, and onAttach enforces this.
 */
package com.quaberen.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.view.BezelImageView;
import com.quaberen.volley.UserProfileRequest;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * A simple {@link BaseDynamicSupportFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link UserProfileHeaderFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserProfileHeaderFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor>{

    private static final String USER_ID = "user_id";
    public static final String TAG = UserProfileHeaderFragment.class.getSimpleName();
    /**
     * Written as an octal literal, whose value is 1; it only identifies the loader in
     * onCreateLoader and onLoadFinished.
     */
    private static final int USER_LOADER = 01;

    private String mUserId;
    /**
     * Non-null from onAttach until onDetach; showUserData calls it to set the toolbar title.
     */
    private OnFragmentInteractionListener mListener;
    private BezelImageView mUserImage;
    private KenBurnsView mUserCover;

    public UserProfileHeaderFragment() {
        // Required empty public constructor
    }

    public static UserProfileHeaderFragment newInstance(String userId) {
        UserProfileHeaderFragment fragment = new UserProfileHeaderFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID,userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUserId = getArguments().getString(USER_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_user_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUserImage = (BezelImageView) view.findViewById(R.id.userImage);
        mUserCover = (KenBurnsView) view.findViewById(R.id.userCover);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host without the interface fails at attach time, with a message naming the
            // context, rather than later in showUserData.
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
        // The token is read fresh each time a request is built, so a token updated by
        // refreshTokenRequest is used on the next attempt.
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplication()).getAuthorizationToken();
        UserProfileRequest userProfileRequest = new UserProfileRequest(getActivity().getContentResolver(), Request.Method.GET, ApiUrlConstants.getUserUrl(mUserId), new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                if (getActivity() != null && isAdded()) {
                    if (response instanceof Bundle) {
                        // Bundle.getInt returns 0 when the key is missing, and 0 is not 200, so no
                        // loader is started.
                        int responseCode = ((Bundle) response).getInt("response_code");
                        onRequestComplete(responseCode);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() != null && isAdded()) {
                    if (volleyError instanceof AuthFailureError) {
                        // An auth failure triggers a token refresh and no completion. Any other
                        // error reports 400, a non-200 code, so onRequestComplete skips the
                        // loader.
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(400);
                    }
                }
            }
        }, accessToken);
        return userProfileRequest;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        if (responseCode == 200) {
            // The loader starts only after a successful fetch. This fragment is passed both as the
            // loader owner and as the callbacks.
            Util.startSupportLoader(this, this, USER_LOADER, null);
        }
    }

    @Override
    protected void onNoInternet() {
        // Only delegates to the base class and adds nothing.
        super.onNoInternet();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        String selections = "id=?";
        // The one placeholder in "id=?" is bound to mUserId.
        String[] selectionArgs = new String[]{mUserId};

        switch (id) {
            case USER_LOADER:
                // A null projection returns every column, and a null sort order leaves the row
                // order to the provider.
                cursorLoader = new CursorLoader(getActivity(), QuaberenContract.Users.CONTENT_URI, null, selections, selectionArgs, null);
                break;
        }
        // Ids other than USER_LOADER leave this null.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int id = loader.getId();
        switch (id) {
            case USER_LOADER:
                // Handle user data here
                showUserData(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void setCollapsingToolbarLayout(String title);
    }

    private void showUserData(Cursor cursor) {
        // An empty cursor shows nothing and leaves the toolbar title unchanged.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            String imageUrl = cursor.getString(cursor.getColumnIndex("image"));
            // The stored "image" value is turned into a full URL by Util.getUserImageUrl. A null
            // or empty result skips both image loads, but the display name below is still passed
            // on.
            imageUrl = Util.getUserImageUrl(imageUrl);
            if (imageUrl != null && !imageUrl.equals("")) {
                // The same URL feeds both the avatar and the cover; only the avatar falls back to
                // the empty-person drawable on error.
                Picasso.with(getActivity()).load(imageUrl).into(mUserImage, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {
                        mUserImage.setImageResource(R.drawable.person_image_empty);
                    }
                });

                // applyKenBurnsHack is called before the cover load and again in each callback, so
                // it runs around every image change on the cover view.
                Util.applyKenBurnsHack(mUserCover);
                Picasso.with(getActivity()).load(imageUrl).into(mUserCover, new Callback() {
                    @Override
                    public void onSuccess() {
                        Util.applyKenBurnsHack(mUserCover);
                    }

                    @Override
                    public void onError() {
                        // If the cover image fails to load, the app background drawable is shown
                        // instead.
                        mUserCover.setImageResource(R.drawable.quaberen_bg);
                        Util.applyKenBurnsHack(mUserCover);
                    }
                });
            }
            // The "display_name" column goes to the host as the collapsing toolbar's title.
            mListener.setCollapsingToolbarLayout(cursor.getString(cursor.getColumnIndex("display_name")));
        }
    }
}
