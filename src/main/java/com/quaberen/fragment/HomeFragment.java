/*
 * Shows a feed of cards from the local content provider in a list or staggered grid. It also keeps
 * an unread-notification badge in the toolbar, an ad banner and an optional update prompt. Two
 * cursor loaders feed it: CARDS_LOADER drives HomeAdapter through showCards, and
 * NOTIFICATION_COUNT_LOADER sets mNotificationCount and rebuilds the menu. Network paging goes
 * through getDataRequest and onRequestComplete, which turn the adapter's makeRequest flag off
 * while a page is in flight and back on only after a 200. Like taps from the adapter come back
 * through makeLikeRequest. The host activity must implement OnFragmentInteractionListener.
 */
package com.quaberen.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.HomeAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.NotificationActivity;
import com.quaberen.ui.SearchUserActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.Util;
import com.quaberen.volley.CardsRequest;
import com.quaberen.volley.LikeRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.HttpURLConnection;

public class HomeFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Minimum gap between pull-to-refresh requests, 120,000 ms, measured from the last successful
     * load of page 1.
     */
    private static final long TWO_MINUTES = 2 * 60 * 1000;
    /**
     * Loader ids are the only thing onCreateLoader and onLoadFinished switch on, so the two values
     * must stay distinct.
     */
    private static final int NOTIFICATION_COUNT_LOADER = 2;
    private static final int CARDS_LOADER = 1;
    /**
     * 86,400,000 ms, the base unit for postponing the update prompt after "not now".
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000;
    private TextView mEmptyTextView;
    private RecyclerView mRecyclerView;
    private HomeAdapter mHomeAdapter;
    /**
     * Starting at 0 means the first refresh always passes the two-minute check in refresh().
     */
    private long mLastRefreshTime = 0;
    /**
     * Written by showNotificationCount and read by onCreateOptionsMenu when the menu is rebuilt.
     */
    private int mNotificationCount = 0;

    private OnFragmentInteractionListener mListener;

    public HomeFragment() {
        // Required empty public constructor
    }

    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setToTrack(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
        // Without this, onCreateOptionsMenu is never called and neither the badge nor the search
        // action appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        showAds(view);

        // Runs on every view creation, so the update dialog can appear again whenever the view is
        // rebuilt while its conditions still hold.
        setupUpdateDialog();

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // A value of 1 gives a plain vertical list; any other value, say 2, becomes the span count
        // of a vertical staggered grid.
        int noOfRows = getResources().getInteger(R.integer.number_of_column);
        if (noOfRows == 1) {
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(noOfRows, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        }

        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // Hidden until a cards load delivers a null cursor, which is the only case in which
        // showCards shows it.
        mEmptyTextView.setVisibility(View.GONE);

        // Both loaders deliver to this fragment's callbacks, which tell them apart by id.
        Util.startSupportLoader(this, this, NOTIFICATION_COUNT_LOADER, null);
        Util.startSupportLoader(this, this, CARDS_LOADER, null);


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_home_fragment, menu);
        MenuItem notificationItem = menu.findItem(R.id.action_notifications);
        // The icon must be a LayerDrawable for this cast to work; the badge is drawn only for a
        // positive count, so zero leaves the plain icon.
        LayerDrawable notificationIcon = (LayerDrawable) notificationItem.getIcon();
        if (mNotificationCount > 0) {
            Util.setBadgeCount(getActivity(), notificationIcon, mNotificationCount);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_notifications) {
            Intent intent = new Intent(getActivity(), NotificationActivity.class);
            startActivity(intent);
        }

        if (id == R.id.action_search) {
            Intent intent = new Intent(getActivity(), SearchUserActivity.class);
            intent.putExtra("series_id", "26");
            startActivity(intent);
        }

        // Both handled actions still fall through to the superclass, and its return value is what
        // this method returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHomeAdapter != null) {
            // Rebinds every visible row on return, so changes made while another screen was in
            // front are redrawn.
            mHomeAdapter.notifyDataSetChanged();
        }
    }

    private void showAds(View view) {

        // Lookup the AdView in the inflated template
        final AdView adView = (AdView) view.findViewById(R.id.adView);
        // The banner is shown only after an ad actually loads and is hidden on failure, so no
        // empty space is left.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                adView.setVisibility(View.GONE);
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("BAF9E065A4749ED491999FD25BD7843A")
                .addTestDevice("CEFD95446DBE732CCBCF46261622B43D")
                .addTestDevice("999ECF6E891EF4912A5486FAFC360087")
                .addTestDevice("EBE1A41276074868D370015E7959269E")
                .addTestDevice("650CFB50072DF71819EE913B145F2D9A")
                .build();

        adView.loadAd(adRequest);
    }

    private void setupUpdateDialog() {
        try {
            int appVersion = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;

            final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getActivity().getApplication());
            int mildAppVersion = preferenceHelper.getMildVersion();
            long updateAppViewShowTime = preferenceHelper.getUpdateAppViewShowTime();
            // The prompt appears only when the installed versionCode is below the stored mild
            // version and the stored next-show time has passed.
            if (appVersion < mildAppVersion && updateAppViewShowTime < System.currentTimeMillis()) {
                String message = getString(R.string.update_available_description);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message)
                        .setTitle(R.string.update_available);

                // Add the buttons
                builder.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
                    // Accepting opens the update link but does not move the next-show time, so the
                    // prompt returns on the next view creation.
                    public void onClick(DialogInterface dialog, int id) {
                        String url = getString(R.string.website_app_update_link);
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
                builder.setNegativeButton(R.string.not_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Postpone the next prompt, backing off with each dismissal
                        long shownCount = preferenceHelper.getUpdateAppViewShownCount();
                        // The product is taken before the division, so counts 0, 1 and 4 postpone
                        // the prompt by 0 ms, 43,200,000 ms (12 h) and 172,800,000 ms (2 days).
                        long nextTimeOffSet = ONE_DAY * shownCount / 2;
                        preferenceHelper.setUpdateAppViewShowTime(System.currentTimeMillis() + nextTimeOffSet);
                        preferenceHelper.setUpdateAppViewShownCount(shownCount + 1);
                        dialog.dismiss();
                    }
                });

                // Create the AlertDialog
                final AppCompatDialog dialog = builder.create();

                dialog.show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The fragment asks about its own package, so failure only prints the trace and no
            // dialog appears.
            e.printStackTrace();
        }
    }

    @Override
    protected Request<Object> getDataRequest() {

        // Paging is switched off while this request is in flight and switched on again only by an
        // HTTP_OK in onRequestComplete.
        if (mHomeAdapter != null) {
            mHomeAdapter.setMakeRequest(false);
        }

        String authToken = PreferenceHelper.getInstance(getActivity().getApplication()).getAuthorizationToken();
        String userId = PreferenceHelper.getInstance(getActivity().getApplication()).getUserId();
        CardsRequest<Object> cardsRequest = new CardsRequest<Object>(getActivity().getContentResolver(),
                Request.Method.GET,
                ApiUrlConstants.getCardsUrl(mPageNumber),
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        // Responses can arrive after the fragment has left its activity; they are
                        // then dropped, because getActivity() would be null.
                        if (getActivity() == null || !isAdded()) return;
                        if (o instanceof Bundle) {
                            int responseCode = ((Bundle) o).getInt("response_code");
                            onRequestComplete(responseCode);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (getActivity() == null || !isAdded()) return;
                        // An auth failure starts a token refresh instead of completing; every
                        // other error is reported as a 400 so the adapter can show its error
                        // state.
                        if (volleyError instanceof AuthFailureError) {
                            refreshTokenRequest();
                        } else {
                            onRequestComplete(HttpURLConnection.HTTP_BAD_REQUEST);
                        }
                    }
                },
                authToken, userId, mPageNumber);
        return cardsRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);

        // Codes other than these three reach only the superclass handler and leave the adapter
        // untouched.
        switch (responseCode) {
            case HttpURLConnection.HTTP_OK:
                if (mHomeAdapter != null) {
                    mHomeAdapter.setMakeRequest(true);
                    mHomeAdapter.setResponseCode(responseCode);
                }

                // Only a successful first page stamps the time, so loading later pages does not
                // delay the next pull-to-refresh.
                if (mPageNumber == 1) {
                    mLastRefreshTime = System.currentTimeMillis();
                }

                break;

            case HttpURLConnection.HTTP_NO_CONTENT:
                if (mHomeAdapter != null) {
                    mHomeAdapter.setMakeRequest(false);
                    mHomeAdapter.setResponseCode(responseCode);
                }

                break;

            case HttpURLConnection.HTTP_BAD_REQUEST:
                if (mHomeAdapter != null) {
                    mHomeAdapter.setResponseCode(responseCode);
                }
                break;
        }

    }

    @Override
    protected void onNoInternet() {
        super.onNoInternet();
        if (mHomeAdapter != null) {
            mHomeAdapter.setResponseCode(mResponseCode);
        }
    }

    @Override
    protected void refresh() {
        // The absolute value keeps a clock moved backwards from blocking refresh. For example, 90
        // s after a page-1 success the gap is 90,000 ms, so nothing is fetched.
        long timeSinceLastRefresh = Math.abs(System.currentTimeMillis() - mLastRefreshTime);
        if (timeSinceLastRefresh > TWO_MINUTES) {
            super.refresh();
        } else {
            // The spinner the user started has to be stopped by hand when the refresh is skipped.
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the interface fails at attach with a message naming
            // the context.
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
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader cursorLoader = null;
        // Cards are limited to rows with to_show_card equal to "1" and sorted by card_priority in
        // ascending order.
        switch (id) {
            case CARDS_LOADER: {
                String selection = "to_show_card = ?";
                String[] selectionArgs = new String[]{"1"};
                cursorLoader = new CursorLoader(getActivity(),
                        QuaberenContract.Cards.CONTENT_URI,
                        null,
                        selection,
                        selectionArgs,
                        "card_priority");
            }
            break;

            case NOTIFICATION_COUNT_LOADER: {
                String selection = "consumed < ?";
                // The number of rows matched here becomes the badge count.
                String[] selectionArgs = new String[]{"" + 0};
                cursorLoader = new CursorLoader(getActivity(),
                        QuaberenContract.Notification.CONTENT_URI,
                        null,
                        selection,
                        selectionArgs,
                        null);
            }
            break;
        }

        // An id other than the two constants returns null.
        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        int id = loader.getId();
        switch (id) {
            case CARDS_LOADER: {
                showCards(data);
            }
            break;

            case NOTIFICATION_COUNT_LOADER: {
                showNotificationCount(data);
            }
            break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mHomeAdapter != null) {
            // Clearing the cursor stops the adapter from reading a cursor the loader is about to
            // close.
            mHomeAdapter.swapCursor(null);
        }
    }

    private void showCards(Cursor cursor) {
        // A null cursor means the query produced nothing, so the "no users" message replaces the
        // list.
        if (cursor != null) {
            mEmptyTextView.setVisibility(View.GONE);
            // The adapter is built on the first load and keeps its callbacks; later loads swap in
            // the new cursor and attach the adapter to a recreated list if needed.
            if (mHomeAdapter == null) {
                mHomeAdapter = new HomeAdapter(getActivity(), getActivity().getContentResolver(), cursor, new HomeAdapter.IAdapterCallback() {
                    @Override
                    public void onRetry() {
                        // Adapter retry and next-page requests are routed back into the fragment's
                        // inherited paging methods.
                        retry();
                    }

                    @Override
                    public void loadNextPage() {
                        HomeFragment.this.loadNextPage();
                    }
                });
                mHomeAdapter.setItemClickListener(new HomeAdapter.ItemClickListener() {
                    @Override
                    public void onLikeRequested(String id, Uri cardsContentUri) {
                        makeLikeRequest(id, cardsContentUri);
                    }

                    @Override
                    public void showSnackBar(String message) {
                        // The snackbar is anchored to this fragment's root view.
                        Snackbar.make(getView(), message, Snackbar.LENGTH_LONG).show();
                    }
                });
                mRecyclerView.setAdapter(mHomeAdapter);
            } else {
                mHomeAdapter.swapCursor(cursor);
                if (mRecyclerView.getAdapter() != mHomeAdapter) {
                    mRecyclerView.setAdapter(mHomeAdapter);
                }
            }
        } else {
            mEmptyTextView.setText(getString(R.string.no_users));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    private void showNotificationCount(Cursor cursor) {
        if (getActivity() == null || !isAdded()) return;

        if (cursor != null) {
            // The row count becomes the badge, and invalidating the menu makes onCreateOptionsMenu
            // run again to draw it.
            mNotificationCount = cursor.getCount();
            getActivity().invalidateOptionsMenu();
        }
    }

    private void makeLikeRequest(String id, final Uri cardsContentUri) {
        String accessToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        String url = ApiUrlConstants.getPostLikeUrl(id);
        LikeRequest likeRequest = new LikeRequest(getActivity().getContentResolver(), url,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object o) {
                        // On success every row is rebound, so the like is redrawn.
                        if (mHomeAdapter != null) {
                            mHomeAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (getActivity() == null || !isAdded()) return;
                // Errors follow the cards request: an auth failure starts a token refresh, and
                // anything else shows a generic toast.
                if (volleyError instanceof AuthFailureError) {
                    refreshTokenRequest();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.oops_something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        }, accessToken, 1, id, cardsContentUri);
        // The request is tagged with this fragment's TAG in the shared queue.
        mVolleySingleton.addToRequestQueue(likeRequest, TAG);
    }

    /**
     * Declares no methods; the host activity only has to implement it to pass the check in
     * onAttach.
     */
    public interface OnFragmentInteractionListener {

    }
}
