/*
 * Lets the user build a team for one match from the player list kept in the content provider.
 * getDataRequest fetches the match's players using the content resolver. A 200 starts the cursor
 * loader and copies the saved team from ManageTeamSelectedPlayers into each player's "selected"
 * column (0 = not picked, 1 = picked, 2 = captain). Adapter clicks add or remove rows in the
 * selected table and update that flag; captain changes go to the host through
 * OnFragmentInteractionListener. The filter and sort menu providers change the loader's selection
 * and order and restart it, and the host pushes the match bundle and team stats in from outside.
 */
package com.quaberen.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.ManageTeamPlayerAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.ManageTeamActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.ManageTeamStateHandler;
import com.quaberen.util.Util;
import com.quaberen.view.PlayerFilterActionProvider;
import com.quaberen.view.PlayerSortActionProvider;
import com.quaberen.volley.ManageTeamPlayersRequest;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link ManageTeamPlayersFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link ManageTeamPlayersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ManageTeamPlayersFragment extends BaseDynamicSupportFragment implements LoaderManager.LoaderCallbacks<Cursor>, PlayerFilterActionProvider.OnFilterSelectedListener,
        PlayerSortActionProvider.OnSortOrderSelectedListener {
    // the fragment initialization parameters
    private static final String ARG_MATCH_ID = "match_id";
    /**
     * Loader id that both onCreateLoader and onLoadFinished switch on; other ids get no loader and
     * no handling.
     */
    private static final int PLAYERS_LOADER = 1;
    public static final String TAG = ManageTeamPlayersFragment.class.getSimpleName();
    /**
     * Read from the arguments in onCreate and used to build the players URL.
     */
    private String mMatchId;
    /**
     * Set to the host activity in onAttach and cleared in onDetach; captain events are forwarded
     * through it.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * A null selection and null args make the loader query every player row;
     * PlayerFilterActionProvider replaces them.
     */
    private String mSelection = null;
    private String[] mSelectionArgs = null;
    /**
     * The default order lists the highest "value" first; PlayerSortActionProvider replaces it.
     */
    private String mSortOrder = "value DESC";
    private ManageTeamPlayerAdapter mManageTeamPlayerAdapter;
    private RecyclerView mManageTeamPlayersRecyclerView;
    /**
     * Null until updateBundle is called; the adapter receives it when it is created.
     */
    private Bundle mMatchBundle;

    /**
     * Shared singleton fetched on attach; its player count limits addPlayer and removePlayer.
     */
    private ManageTeamStateHandler mManageTeamStateHandler;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param match_id MatchBundle id
     * @return A new instance of fragment ManageTeamPlayersFragment.
     */
    public static ManageTeamPlayersFragment newInstance(String match_id) {
        ManageTeamPlayersFragment fragment = new ManageTeamPlayersFragment();
        Bundle args = new Bundle();
        // The id goes in the arguments bundle so that getArguments() returns it again when the
        // framework recreates the fragment.
        args.putString(ARG_MATCH_ID, match_id);
        fragment.setArguments(args);
        return fragment;
    }

    public ManageTeamPlayersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never called, and the filter and sort items
        // would not appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mMatchId = getArguments().getString(ARG_MATCH_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manage_team_players, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mManageTeamPlayersRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Vertical list layout; the adapter is attached later, in showPlayers.
        mManageTeamPlayersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mManageTeamStateHandler = ManageTeamStateHandler.getInstance();
        try {
            // Throws at attach time if the host does not implement the listener, and rethrows with
            // a message naming the host.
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
        String mAuthorizationToken = PreferenceHelper.getInstance(getActivity().getApplicationContext())
                .getAuthorizationToken();
        // A GET for the match players; the request is given the content resolver along with the
        // token.
        ManageTeamPlayersRequest<Object> manageTeamPlayersRequest = new ManageTeamPlayersRequest<>(
                getActivity().getContentResolver(),
                Request.Method.GET,
                ApiUrlConstants.getMatchPlayersUrl(mMatchId),
                new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        if (getActivity() != null && isAdded()) {
                            // Only a Bundle response carries "response_code"; any other response
                            // type is ignored.
                            if (response instanceof Bundle) {
                                Bundle result = (Bundle) response;
                                int responseCode = result.getInt("response_code");
                                onRequestComplete(responseCode);
                            }
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (getActivity() != null && isAdded()) {
                            // An auth failure goes to the token refresh; any other error is
                            // reported as code 400, so the players are not loaded.
                            if (error instanceof AuthFailureError) {
                                refreshTokenRequest();
                            } else {
                                onRequestComplete(400);
                            }
                        }
                    }
                },
                mAuthorizationToken);
        return manageTeamPlayersRequest;
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        if (responseCode == 200) {
            // Loads the player list with the current filter and sort while the selection flags are
            // rebuilt below.
            Util.startSupportLoader(this, this, PLAYERS_LOADER, null);
            // Reads only the server id and captain flag of each saved team member, which is all
            // markSelectedPlayers uses.
            Cursor players = getActivity().getContentResolver().query(
                    QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI,
                    new String[]{
                            "id",
                            "is_captain"
                    },
                    null,
                    null,
                    null);
            markSelectedPlayers(players);
        }
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        CursorLoader returnCursorLoader = null;
        switch (id) {
            case PLAYERS_LOADER:
                returnCursorLoader = new CursorLoader(getActivity(),
                        QuaberenContract.ManageTeamPlayers.CONTENT_URI,
                        null,
                        mSelection,
                        mSelectionArgs,
                        mSortOrder);
                break;
        }
        // An id other than PLAYERS_LOADER returns null.
        return returnCursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case PLAYERS_LOADER:
                showPlayers(cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if (mManageTeamPlayerAdapter != null) {
            // Drops the adapter's cursor so that it no longer points to data the loader is about
            // to close.
            mManageTeamPlayerAdapter.swapCursor(null);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void updateCaptain(long id);

        void removeCaptain(long id);
    }

    /**
     * The adapter is built on the first non-empty cursor and gets its cursor swapped after that; a
     * null or empty cursor creates no adapter but is swapped into an existing one.
     */
    private void showPlayers(Cursor cursor) {
        if (mManageTeamPlayerAdapter != null || (cursor != null && cursor.getCount() > 0)) {
            if (mManageTeamPlayerAdapter == null) {
                mManageTeamPlayerAdapter = new ManageTeamPlayerAdapter(getActivity(), cursor, mMatchBundle);
                // Pick and remove change the provider rows directly; captain changes are handed to
                // the host activity.
                mManageTeamPlayerAdapter.setManageTeamPlayerClickListener(new ManageTeamPlayerAdapter.IManageTeamPlayerClickListener() {
                    @Override
                    public void onPlayerSelected(long _Id) {
                        addPlayer(_Id);
                    }

                    @Override
                    public void onPlayerRemoved(long _Id) {
                        removePlayer(_Id);
                    }

                    @Override
                    public void onCaptainSelected(long player_Id) {
                        mListener.updateCaptain(player_Id);
                    }

                    @Override
                    public void onCaptainRemoved(long player_Id) {
                        mListener.removeCaptain(player_Id);
                    }
                });
                mManageTeamPlayersRecyclerView.setAdapter(mManageTeamPlayerAdapter);
            } else {
                mManageTeamPlayerAdapter.swapCursor(cursor);
                // After the view is recreated, onViewCreated finds a new RecyclerView with no
                // adapter, so the adapter kept from before is set on it again.
                if (mManageTeamPlayersRecyclerView.getAdapter() != mManageTeamPlayerAdapter) {
                    mManageTeamPlayersRecyclerView.setAdapter(mManageTeamPlayerAdapter);
                }
            }
        }
    }

    /**
     * Rebuilds the "selected" flags from the saved team. For example, saved rows (7, "1") and (9,
     * "0") give player 7 the value 2 and make it the captain, give player 9 the value 1, and leave
     * every other player at 0 from the reset.
     */
    private void markSelectedPlayers(Cursor players) {
        // Clearing every flag first makes players who are no longer in the saved team show as not
        // picked.
        resetSelected();
        // Moves before the first row so that the loop starts at row one, whatever position the
        // cursor was left at.
        players.moveToPosition(-1);
        while (players.moveToNext()) {
            ContentValues playerValues = new ContentValues();
            String playerId = players.getString(players.getColumnIndex("id"));
            // is_captain is read as a string and compared with "1".
            if (players.getString(players.getColumnIndex("is_captain")).equals("1")) {
                playerValues.put("selected", 2);
                ((ManageTeamActivity) getActivity()).setCaptainId(Long.parseLong(playerId));
            } else {
                playerValues.put("selected", 1);
            }
            String updateSelection = "id = ?";

            String[] updateSelectionArgs = {playerId};

            // Rows are matched on the server "id" column, not on the local "_id".
            getActivity().getContentResolver().update(QuaberenContract.ManageTeamPlayers.CONTENT_URI,
                    playerValues,
                    updateSelection,
                    updateSelectionArgs);
        }
    }

    private void resetSelected() {
        ContentValues values = new ContentValues();
        // With a null selection the update touches every player row.
        values.put("selected", 0);
        getActivity().getContentResolver().update(QuaberenContract.ManageTeamPlayers.CONTENT_URI,
                values,
                null,
                null);
    }

    /**
     * Looks up the player by local _id and copies the whole row into the selected table, then
     * flags it as picked.
     */
    private void addPlayer(long player_Id) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        Cursor playerCursor = contentResolver.query(QuaberenContract.ManageTeamPlayers.buildManageTeamPlayerUri(player_Id),
                null,
                null,
                null,
                null);
        playerCursor.moveToFirst();
        // Inserts only while the handler's count is 13 or less; for example a count of 13 still
        // adds a player, but 14 adds nothing.
        if (mManageTeamStateHandler.getNumberOfPlayers() <= 13) {
            ContentValues values = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(playerCursor, values);
            // _id is removed so that the selected table assigns its own key, and "selected" is
            // removed because it is not part of the copied row.
            values.remove("_id");
            values.remove("selected");
            contentResolver.insert(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, values);
            ContentValues playerValues = new ContentValues();
            playerValues.put("selected", 1);
            String selection = "_id = ?";
            // The picked flag is set on the player's row through the _id read back from the
            // cursor.
            String[] selectionArgs = {playerCursor.getString(playerCursor.getColumnIndex("_id"))};
            contentResolver.update(QuaberenContract.ManageTeamPlayers.CONTENT_URI,
                    playerValues,
                    selection,
                    selectionArgs);
        }
    }

    /**
     * Finds the player's server id from the local _id, deletes that player from the selected
     * table, sets its flag back to 0, and clears the captain when it was the one removed.
     */
    private void removePlayer(long player_Id) {
        ContentResolver contentResolver = getActivity().getContentResolver();
        Uri uri = QuaberenContract.ManageTeamPlayers.buildManageTeamPlayerUri(player_Id);
        Cursor playerCursor = contentResolver.query(uri, null, null, null, null);
        playerCursor.moveToFirst();
        String playerId = playerCursor.getString(playerCursor.getColumnIndex("id"));
        // Nothing is removed when the handler reports zero players.
        if (mManageTeamStateHandler.getNumberOfPlayers() > 0) {
            String selection = "id = ?";
            String[] selectionArgs = {playerId};
            contentResolver.delete(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI,
                    selection,
                    selectionArgs);
            ContentValues playerValues = new ContentValues();
            playerValues.put("selected", 0);
            String updateSelection = "id = ?";
            String[] updateSelectionArgs = {playerCursor.getString(playerCursor.getColumnIndex("id"))};
            contentResolver.update(QuaberenContract.ManageTeamPlayers.CONTENT_URI,
                    playerValues,
                    updateSelection,
                    updateSelectionArgs);
            // The host's captain id is compared with the parsed server id; -1 marks that no
            // captain is set.
            if (((ManageTeamActivity) getActivity()).getCaptainId() == Integer.parseInt(playerId))
                ((ManageTeamActivity) getActivity()).setCaptainId(-1L);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_manage_team_fragment, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnBoolean = true;
        int id = item.getItemId();
        // Both items get an action provider that calls back onFilterSelected or onSortOrderChanged
        // on this fragment.
        if (id == R.id.action_selection) {
            MenuItemCompat.setActionProvider(item, new PlayerFilterActionProvider(getActivity(), this));
        } else if (id == R.id.action_sort) {
            MenuItemCompat.setActionProvider(item, new PlayerSortActionProvider(getActivity(), this));
        } else {
            // Items other than filter and sort are handled by the superclass.
            returnBoolean = super.onOptionsItemSelected(item);
        }
        return returnBoolean;
    }

    @Override
    public void onFilterSelected(String selection, String[] selectionArgs) {
        // The filter is stored before the restart, so the new CursorLoader is built with it.
        mSelection = selection;
        mSelectionArgs = selectionArgs;
        Util.startSupportLoader(this, this, PLAYERS_LOADER, null);
    }

    @Override
    public void onSortOrderChanged(String sortOrder) {
        // Like the filter, the new order is used when the restarted loader is built.
        mSortOrder = sortOrder;
        Util.startSupportLoader(this, this, PLAYERS_LOADER, null);
    }

    public void updateBundle(Bundle matchBundle) {
        // The bundle is kept for an adapter built later and is also pushed to an existing one.
        mMatchBundle = matchBundle;
        if (mManageTeamPlayerAdapter != null) {
            mManageTeamPlayerAdapter.setMatchBundle(matchBundle);
        }
    }

    public void updateTeamStats(double totalCreditLeft, int numberOfPlayers) {
        // Before the adapter exists the stats are dropped. notifyDataSetChanged then redraws every
        // row so that they show the new credit and count.
        if (mManageTeamPlayerAdapter != null) {
            mManageTeamPlayerAdapter.setTeamStats(totalCreditLeft, numberOfPlayers);
            mManageTeamPlayerAdapter.notifyDataSetChanged();
        }
    }
}
