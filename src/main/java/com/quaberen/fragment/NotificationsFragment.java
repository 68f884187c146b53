/*
 * Lists the signed-in user's notifications, newest first, reading them only from the local
 * provider through a CursorLoader that onViewCreated starts. getDataRequest supplies no network
 * request. Tapping an item goes through the content resolver and marks every notification row with
 * that item's hash as consumed.
 */
package com.quaberen.fragment;

import android.content.ContentValues;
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

import com.android.volley.Request;
import com.quaberen.R;
import com.quaberen.adapter.NotificationsAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

public class NotificationsFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = NotificationsFragment.class.getSimpleName();
    /**
     * Id handed to the loader; onCreateLoader and onLoadFinished ignore the id and serve this one
     * query.
     */
    private static final int NOTIFICATIONS_LOADER = 1;

    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;

    private NotificationsAdapter mNotificationsAdapter;

    public NotificationsFragment() {
        // Required empty public constructor
    }

    public static NotificationsFragment newInstance() {
        NotificationsFragment fragment = new NotificationsFragment();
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notifications, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);

        // Started here, once the RecyclerView and the empty view exist, because onLoadFinished
        // binds straight into them.
        Util.startSupportLoader(this, this, NOTIFICATIONS_LOADER, null);
    }

    @Override
    protected Request<Object> getDataRequest() {
        // No request is built; the list depends only on data already in the provider.
        return null;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // Filters on the user id saved in preferences, so user "12" gives current_user_id='12',
        // and sorts by created_at descending so the newest notification comes first.
        String selection = "current_user_id=?";
        String[] selectionArgs = new String[]{PreferenceHelper.getInstance(getActivity().getApplicationContext()).getUserId()};
        return new CursorLoader(getActivity(), QuaberenContract.Notification.CONTENT_URI, null,
                selection, selectionArgs, "created_at DESC ");
    }

    @Override
    public void onLoadFinished(Loader loader, Cursor cursor) {
        showNotifications(cursor);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    private void showNotifications(Cursor cursor) {
        if (mNotificationsAdapter == null) {
            mNotificationsAdapter = new NotificationsAdapter(getActivity(), cursor);
            mNotificationsAdapter.setNotificationClicked(new NotificationsAdapter.INotificationClicked() {

                @Override
                public void onNotificationClicked(int hash) {
                    // Matches rows by the clicked item's hash, so hash 42 becomes the string
                    // argument "42", and sets consumed to 1 on every matching row.
                    String selection  = "hash=?";
                    String[] selectionArgs = {String.valueOf(hash)};
                    ContentValues values = new ContentValues();
                    values.put("consumed", 1);
                    getActivity().getContentResolver().update(QuaberenContract.Notification.CONTENT_URI, values, selection, selectionArgs);
                }
            });
            mRecyclerView.setAdapter(mNotificationsAdapter);
        } else {
            // Later loads reuse the adapter with the new cursor, and reattach it if the view was
            // recreated with a fresh RecyclerView.
            mNotificationsAdapter.swapCursor(cursor);
            if (mRecyclerView.getAdapter() != mNotificationsAdapter) {
                mRecyclerView.setAdapter(mNotificationsAdapter);
            }
        }
        // Hidden before the check, so a reload that has rows removes the no-notifications message.
        mEmptyTextView.setVisibility(View.GONE);
        if (cursor == null || cursor.getCount() <= 0) {
            mEmptyTextView.setText(getString(R.string.no_notifications));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }
}
