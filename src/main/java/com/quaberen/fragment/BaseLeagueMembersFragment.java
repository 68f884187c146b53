/*
 * Shows a league's members in a RecyclerView fed by cursor loaders over the app's content
 * provider. When the fragment tag equals ApprovedLeagueMembersFragment.TAG, a header loader first
 * reads the league detail row into mHeaderBundle and mLeagueType, and only then starts the members
 * loader; under any other tag the members loader starts at once. Subclasses supply the adapter and
 * the value bound to the member_type filter. The header bundle is one shared object handed to the
 * adapter, so header data that arrives later reaches it without rebuilding.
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

import com.quaberen.R;
import com.quaberen.adapter.LeagueMemberAdapter;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;

public abstract class BaseLeagueMembersFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Argument keys offered to subclasses; nothing in this class reads them.
     */
    protected static final String ARG_LEAGUE_ID = "league_id";
    protected static final String ARG_LEAGUE_CREATOR_ID = "league_creator_id";
    protected static final String ARG_SERIES_ID = "series_id";
    /**
     * Loader ids let onCreateLoader and onLoadFinished tell the detail query from the members
     * query.
     */
    private static final int LEAGUE_HEADER_LOADER = 1;
    private static final int LEAGUE_MEMBERS_LOADER = 2;
    private RecyclerView mRecyclerView;
    private TextView mEmptyTextView;
    private LeagueMemberAdapter mLeagueMemberAdapter;
    /**
     * Created up front so setHeaderBundle always receives a bundle, even on the path where members
     * load without any header.
     */
    private Bundle mHeaderBundle = new Bundle();

    /**
     * Read from the league_type column of the first detail row; stays null if the header loader
     * never runs or finds no row.
     */
    protected String mLeagueType;

    public BaseLeagueMembersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_approved_league_members, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mEmptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        mEmptyTextView.setVisibility(View.GONE);

        //The header loader is started only for approved members; otherwise the members are loaded directly
        if (getFragmentTag().equals(ApprovedLeagueMembersFragment.TAG)) {
            // Members are not started here; onLoadFinished starts them after the header row is
            // read, so the adapter is built with the bundle already filled.
            Util.startSupportLoader(this, this, LEAGUE_HEADER_LOADER, null);
        } else {
            Util.startSupportLoader(this, this, LEAGUE_MEMBERS_LOADER, null);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        String selection = "member_type=?";
        // The subclass must return exactly one value, matching the single placeholder in
        // member_type=?.
        String[] selectionArgs = getSelectionArgs();
        switch (id) {
            case LEAGUE_MEMBERS_LOADER:
                loader = new CursorLoader(getActivity(), QuaberenContract.LeagueMembers.CONTENT_URI, null, selection, selectionArgs, null);
                break;
            case LEAGUE_HEADER_LOADER:
                // No filter here; only the first row of the detail cursor is used.
                loader = new CursorLoader(getActivity(), QuaberenContract.LeagueDetail.CONTENT_URI, null, null, null, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case LEAGUE_MEMBERS_LOADER:
                showMembers(data);
                break;
            case LEAGUE_HEADER_LOADER:
                // With an empty detail cursor nothing is stored, and on the approved path the
                // members loader is not started from here.
                if (data.moveToFirst()) {
                    mHeaderBundle.putString("league_code", data.getString(data.getColumnIndex("league_code")));
                    mHeaderBundle.putString("joined_by_user", data.getString(data.getColumnIndex("joined_by_user")));
                    mLeagueType = data.getString(data.getColumnIndex("league_type"));
                    // If the adapter already exists, the header was reloaded after members were
                    // shown, so the bundle is handed over again and the whole list redrawn;
                    // otherwise this is the first header and the members query starts now.
                    if (mLeagueMemberAdapter != null) {
                        mLeagueMemberAdapter.setHeaderBundle(mHeaderBundle);
                        mLeagueMemberAdapter.notifyDataSetChanged();
                    } else {
                        Util.startSupportLoader(this, this, LEAGUE_MEMBERS_LOADER, null);
                    }
                }
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    private void showMembers(Cursor cursor) {
        // The first result builds the adapter through the subclass; later results only swap the
        // cursor, and the adapter is reattached if the RecyclerView no longer holds it.
        if (mLeagueMemberAdapter == null) {
            mLeagueMemberAdapter = getAdapter(cursor);
            mLeagueMemberAdapter.setHeaderBundle(mHeaderBundle);
            mRecyclerView.setAdapter(mLeagueMemberAdapter);
        } else {
            mLeagueMemberAdapter.swapCursor(cursor);
            if (mRecyclerView.getAdapter() != mLeagueMemberAdapter) {
                mRecyclerView.setAdapter(mLeagueMemberAdapter);
            }
        }
        // Hidden first, then shown only for a null cursor or one with zero rows.
        mEmptyTextView.setVisibility(View.GONE);
        if (cursor == null || (cursor.getCount() <= 0)) {
            mEmptyTextView.setText(getString(R.string.no_members));
            mEmptyTextView.setVisibility(View.VISIBLE);
        }
    }

    protected abstract LeagueMemberAdapter getAdapter(Cursor cursor);

    protected abstract String[] getSelectionArgs();
}
