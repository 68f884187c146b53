/*
 * Shows the players chosen for one match team, checks the picked squad against team rules, and
 * keeps two provider tables in step with that choice. getDataRequest builds a GET request whose
 * response code reaches onRequestComplete. On 200 or 204, onRequestComplete snapshots the chosen
 * ids and captain, starts a CursorLoader over the selected-players table, and writes "selected"
 * flags into the players table. Each load goes through validatePlayer, which rebuilds the tallies
 * in the shared ManageTeamStateHandler and reports budget and a status message to the host, and
 * then showSelectedPlayers fills or animates the list. The host must be a ManageTeamActivity
 * implementing OnFragmentInteractionListener, and that activity holds the captain id several
 * methods read and write.
 */
package com.quaberen.fragment;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quaberen.R;
import com.quaberen.adapter.ManageTeamSelectedPlayerAdapter;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.ui.ManageTeamActivity;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.ManageTeamStateHandler;
import com.quaberen.util.Util;
import com.quaberen.volley.ManageTeamSelectedPlayersRequest;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

/**
 * Use the {@link ManageTeamSelectedPlayersFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ManageTeamSelectedPlayersFragment extends BaseDynamicSupportFragment
        implements LoaderManager.LoaderCallbacks<Cursor> {

    public static final String TAG = ManageTeamSelectedPlayersFragment.class.getSimpleName();
    private static final int SELECTED_PLAYERS_LOADER = 1;
    /**
     * Argument key under which newInstance stores the match id, which onCreate reads back and
     * getDataRequest puts into the request URL.
     */
    private static final String ARG_MATCH_ID = "match_id";
    private RecyclerView mManageTeamSelectedPlayersRecyclerView;
    private OnFragmentInteractionListener mListener;
    private String mMatchId;
    /**
     * Read from the provider after each successful request and passed to the listener; it reaches
     * the adapter only once, when the adapter is first built.
     */
    private Bundle mMatchBundle;
    private ManageTeamSelectedPlayerAdapter mManageTeamSelectedPlayerAdapter;
    private ManageTeamStateHandler mManageTeamStateHandler;
    /**
     * Snapshot of the player ids in the selected-players table at the last successful request,
     * used as a set because key and value are the same id. It stays null until the first success,
     * and isTeamChanged and resetTeam both depend on it.
     */
    private HashMap<String, String> mPreSelectedIds;
    /**
     * Captain id from the same snapshot, kept as a string; starting as an empty string lets equals
     * be called before any snapshot exists.
     */
    private String mPreSelectedCaptainId = "";
    /**
     * Last captain id seen by showSelectedPlayers, so a captain change between loads can be
     * detected and the list redrawn.
     */
    private long mCaptainId;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param matchId match id.
     * @return A new instance of fragment ManageTeamSelectedPlayersFragment.
     */
    public static ManageTeamSelectedPlayersFragment newInstance(String matchId) {
        ManageTeamSelectedPlayersFragment fragment = new ManageTeamSelectedPlayersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MATCH_ID, matchId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // The match id stays null if the fragment was created without arguments instead of
            // through newInstance.
            mMatchId = getArguments().getString(ARG_MATCH_ID);
        }
        // The cast requires the host to be a ManageTeamActivity; this value seeds the captain
        // comparison in showSelectedPlayers.
        mCaptainId = ((ManageTeamActivity) getActivity()).getCaptainId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_manage_team_selected_players, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mManageTeamSelectedPlayersRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mManageTeamSelectedPlayersRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mManageTeamSelectedPlayersRecyclerView.setItemAnimator(new ScaleInAnimator());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The handler is a shared singleton; validatePlayer resets and refills it on every load,
        // and removePlayer reads its player count.
        mManageTeamStateHandler = ManageTeamStateHandler.getInstance();
        try {
            // A host that lacks the listener fails here at attach time rather than at the first
            // callback.
            mListener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks cannot reach a detached host; the request callbacks below check
        // getActivity and isAdded for the same reason.
        mListener = null;
    }

    @Override
    protected Request<Object> getDataRequest() {
        // The stored user id and the match id together form the request URL, and the stored token
        // is passed with the request.
        String authToken = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getAuthorizationToken();
        String userId = PreferenceHelper.getInstance(getActivity().getApplicationContext()).getUserId();
        ManageTeamSelectedPlayersRequest manageTeamSelectedPlayersRequest = new ManageTeamSelectedPlayersRequest<>(getActivity().getContentResolver(), Request.Method.GET, ApiUrlConstants.getManageTeamSelectedPlayersUrl(userId, mMatchId), new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // Volley can deliver after the fragment has left its activity, so the result is
                // dropped unless the fragment is still added.
                if (getActivity() != null && isAdded()) {
                    // Only a Bundle carries "response_code"; any other response object is ignored
                    // and onRequestComplete is not called.
                    if (response instanceof Bundle) {
                        int responseCode = ((Bundle) response).getInt("response_code");
                        onRequestComplete(responseCode);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (getActivity() != null && isAdded()) {
                    // An authentication failure starts a token refresh instead of completing.
                    // Every other error is reported as 400, which onRequestComplete does not treat
                    // as success, so nothing reloads.
                    if (error instanceof AuthFailureError) {
                        refreshTokenRequest();
                    } else {
                        onRequestComplete(HttpURLConnection.HTTP_BAD_REQUEST);
                    }
                }
            }
        }, authToken);
        return manageTeamSelectedPlayersRequest;
    }

    @Override
    protected String getFragmentTag() {
        return TAG;
    }

    @Override
    protected void refresh() {
        // Pull to refresh sends no request here; it only offers to discard local changes and
        // return to the last snapshot.
        if (isTeamChanged()) {
            String message = getString(R.string.do_you_want_to_reset_your_team);

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(message)
                    .setTitle(R.string.confirm_reset);
            // Only the positive button resets the team; both buttons dismiss the dialog.
            builder.setPositiveButton(
                    R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            resetTeam();
                        }
                    });
            builder.setNegativeButton(
                    R.string.no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AppCompatDialog dialog = builder.create();
            dialog.show();
            // Set on the shown dialog so the refresh spinner stops however the prompt closes,
            // including cancel.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    undoPullToRefresh();
                }
            });
        } else {
            // With nothing changed there is nothing to confirm, so only the spinner is stopped.
            undoPullToRefresh();
        }

    }

    /**
     * Reached only after isTeamChanged returned true, which needs a non-null snapshot. It clears
     * every flag, empties the selected-players table, then re-adds each snapshot player by copying
     * its row from the players table; snapshot ids with no matching players-table row are skipped.
     */
    private void resetTeam() {
        resetSelected();
        getActivity().getContentResolver().delete(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, null, null);
        Iterator iterator = mPreSelectedIds.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry pair = (Map.Entry) iterator.next();
            String playerId = (String) pair.getKey();

            ContentResolver contentResolver = getActivity().getContentResolver();
            // The lookup uses the player's "id" column, while the later update targets that row's
            // own "_id".
            Cursor playerCursor = contentResolver.query(QuaberenContract.ManageTeamPlayers.CONTENT_URI,
                    null,
                    "id = ?",
                    new String[]{playerId},
                    null);

            if (playerCursor.getCount() > 0) {
                playerCursor.moveToFirst();

                ContentValues values = new ContentValues();
                // The entire players-table row is copied, so the inserted selected-player row gets
                // every column except the two removed next.
                DatabaseUtils.cursorRowToContentValues(playerCursor, values);
                // Dropping "_id" lets the selected-players table assign its own row id, and the
                // players-table flag "selected" is not carried across.
                values.remove("_id");
                values.remove("selected");

                ContentValues playerValues = new ContentValues();
                // Flag values written to the players table: 1 for a selected player and 2 for the
                // captain, while resetSelected and removePlayer write 0.
                playerValues.put("selected", 1);

                String selection = "_id = ?";
                String[] selectionArgs = new String[]{playerCursor.getString(playerCursor.getColumnIndex("_id"))};

                // The snapshot captain is restored both as is_captain "1" in the new row and as
                // the activity's captain id. If no snapshot player matches, the activity's captain
                // id is left unchanged.
                if (mPreSelectedCaptainId.equals(playerId)) {
                    values.put("is_captain", "1");
                    playerValues.put("selected", 2);
                    ((ManageTeamActivity) getActivity()).setCaptainId(Long.parseLong(playerId));
                }

                contentResolver.insert(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, values);
                contentResolver.update(QuaberenContract.ManageTeamPlayers.CONTENT_URI, playerValues, selection, selectionArgs);
            }
        }
    }

    private void undoPullToRefresh() {
        // The layout comes from the base fragment and may still be null.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected void onRequestComplete(int responseCode) {
        super.onRequestComplete(responseCode);
        // Any other code, including the 400 used for request errors, leaves the list and both
        // tables untouched.
        if (responseCode == HttpURLConnection.HTTP_OK ||
                responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
            // Taken first, so the snapshot records the selected-players table as it stands when
            // the request completes, before anything here changes it.
            getSelectedIds();
            mMatchBundle = Util.getMatchBundle(getActivity().getContentResolver());
            mListener.updateMatchBundle(mMatchBundle);
            // The loader drives the list, while the query below sets the players-table flags to
            // match the selected-players table.
            Util.startSupportLoader(this, this, SELECTED_PLAYERS_LOADER, null);

            //Show selected items
            markSelectedPlayers(getActivity().getContentResolver().query(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI,
                    new String[]{
                            "id",
                            "is_captain"},
                    null,
                    null,
                    null));
        }
    }

    //keep selected ids for comparison
    private void getSelectedIds() {
        // Sorting by "id" does not matter here because the map ignores order.
        Cursor cursor = getActivity().getContentResolver().query(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI,
                null,
                null,
                null,
                "id");
        mPreSelectedIds = new HashMap<>();
        // An empty table gives an empty map rather than null, so isTeamChanged can still report
        // players added afterwards as a change.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String playerId = cursor.getString(cursor.getColumnIndex("id"));
                mPreSelectedIds.put(playerId, playerId);

                // The captain id is assigned only when a row has is_captain "1", so a snapshot
                // without a captain keeps the value from before.
                if (cursor.getString(cursor.getColumnIndex("is_captain")).equals("1")) {
                    mPreSelectedCaptainId = playerId;
                }
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Any id other than SELECTED_PLAYERS_LOADER yields null.
        CursorLoader returnCursorLoader = null;
        switch (id) {
            case SELECTED_PLAYERS_LOADER:
                // Rows come ordered by "style", and validatePlayer's tallies depend on that order
                // because several style rules look at counts reached by earlier rows.
                returnCursorLoader = new CursorLoader(getActivity(),
                        QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI,
                        null,
                        null,
                        null,
                        "style");
                break;
        }

        return returnCursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        switch (loader.getId()) {
            case SELECTED_PLAYERS_LOADER:
                showSelectedPlayers(data);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Lets go of the cursor the loader is about to close, so the adapter stops reading it.
        if (mManageTeamSelectedPlayerAdapter != null)
            mManageTeamSelectedPlayerAdapter.swapCursor(null);
    }

    private void showSelectedPlayers(Cursor cursor) {
        // validatePlayer walks the whole cursor and leaves it past its last row before the adapter
        // receives it.
        validatePlayer(cursor);

        // validatePlayer runs before this check, so an empty result still updates the counts and
        // the message, and an existing adapter is given the empty cursor.
        if (cursor != null && cursor.getCount() > 0) {
            // The first non-empty load builds the adapter and its callbacks, and later loads reuse
            // it.
            if (mManageTeamSelectedPlayerAdapter == null) {
                mManageTeamSelectedPlayerAdapter = new ManageTeamSelectedPlayerAdapter(
                        getActivity(),
                        cursor,
                        mMatchBundle);
                // Removal is done here through the provider, while captain choices go straight to
                // the host, which owns the captain id.
                mManageTeamSelectedPlayerAdapter.setManageTeamSelectedPlayerClickListener(
                        new ManageTeamSelectedPlayerAdapter.IManageTeamSelectedPlayerClickListener() {
                            @Override
                            public void onPlayerRemoved(long rowId) {
                                removePlayer(rowId);
                            }

                            @Override
                            public void onCaptainSelected(long playerId) {
                                mListener.onCaptainSelected(playerId);
                            }

                            @Override
                            public void onCaptainRemoved(long playerId) {
                                mListener.onCaptainRemoved(playerId);
                            }
                        });
                mManageTeamSelectedPlayersRecyclerView.setAdapter(mManageTeamSelectedPlayerAdapter);
            } else {
                // The adapter still holds the previous cursor at this point, so the old and new
                // results can be compared.
                Cursor oldCursor = mManageTeamSelectedPlayerAdapter.getCursor();
                int oldCursorLength = oldCursor.getCount();
                // The position returned by getUpdatePosition is used both for the animated swap
                // and for scrolling.
                int newPosition = mManageTeamSelectedPlayerAdapter.getUpdatePosition(
                        oldCursor,
                        cursor);

                //Scroll to new item on addition only
                if (oldCursorLength < cursor.getCount())
                    mManageTeamSelectedPlayersRecyclerView.smoothScrollToPosition(newPosition);

                mManageTeamSelectedPlayerAdapter.swapCursorWithAnimation(cursor, newPosition);
                // If onViewCreated ran again, the new RecyclerView has no adapter while this field
                // still holds one, so it is attached again.
                if (mManageTeamSelectedPlayersRecyclerView.getAdapter() != mManageTeamSelectedPlayerAdapter) {
                    mManageTeamSelectedPlayersRecyclerView.setAdapter(mManageTeamSelectedPlayerAdapter);
                }

                //to present captain as the array of selected players does not changes at place
                //of the new captain and the old captain.
                if (mCaptainId != ((ManageTeamActivity) getActivity()).getCaptainId()) {
                    // Updating the cached id afterwards limits the full redraw to one per captain
                    // change.
                    mManageTeamSelectedPlayerAdapter.notifyDataSetChanged();
                    mCaptainId = ((ManageTeamActivity) getActivity()).getCaptainId();
                }
            }
        } else if (mManageTeamSelectedPlayerAdapter != null) {
            // An empty result with an existing adapter is swapped in so the list empties.
            mManageTeamSelectedPlayerAdapter.swapCursor(cursor);
        }
    }

    private void removePlayer(long rowId) {
        // Called with a selected-players row id. It reads that row's player "id", deletes every
        // selected row with that id, and clears the player's flag in the players table.
        ContentResolver contentResolver = getActivity().getContentResolver();

        Uri uri = QuaberenContract.ManageTeamSelectedPlayers.buildManageTeamSelectedPlayerUri(
                rowId);
        Cursor playerCursor = contentResolver.query(uri,
                null,
                null,
                null,
                null);
        if (playerCursor != null && playerCursor.moveToFirst()) {
            String playerId = playerCursor.getString(playerCursor.getColumnIndex("id"));

            // The count comes from the last validatePlayer run; at zero nothing is removed.
            if (mManageTeamStateHandler.getNumberOfPlayers() > 0) {
                String selection = "id = ?";
                String[] selectionArgs = new String[]{playerId};
                contentResolver.delete(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI,
                        selection,
                        selectionArgs);

                ContentValues playerValues = new ContentValues();
                playerValues.put("selected", 0);

                selection = "id = ?";
                // Same player id as the delete above, read again from the cursor.
                selectionArgs = new String[]{playerCursor.getString(playerCursor.getColumnIndex("id"))};
                contentResolver.update(QuaberenContract.ManageTeamPlayers.CONTENT_URI,
                        playerValues,
                        selection,
                        selectionArgs);

                //if removed player is captain
                if (((ManageTeamActivity) getActivity()).getCaptainId() == Integer.parseInt(playerId)) {
                    ((ManageTeamActivity) getActivity()).setCaptainId(-1L);
                }
            }
        }
    }

    /**
     * Recomputes budget, player count and role tallies for the given cursor, then picks one status
     * message for the host.
     */
    private void validatePlayer(Cursor playerCursor) {
        // Resetting first makes the tallies reflect only this cursor, not earlier loads.
        mManageTeamStateHandler.resetValues();

        // The cursor may already have been read, so it is rewound to before its first row.
        playerCursor.moveToPosition(-1);
        while (playerCursor.moveToNext()) {
            mManageTeamStateHandler.setNumberOfPlayers(mManageTeamStateHandler.getNumberOfPlayers() + 1);
            // The value is read as a string and parsed, and the budget is the plain sum; for
            // example, players worth 9.5 and 8 add 17.5.
            double playerValue = Double.parseDouble(playerCursor.getString(playerCursor.getColumnIndex("value")));
            mManageTeamStateHandler.setBudget(mManageTeamStateHandler.getBudget() + playerValue);

            int style = Integer.parseInt(playerCursor.getString(playerCursor.getColumnIndex("style")));
            if (style == 1) {
                mManageTeamStateHandler.setBatsmanCount(mManageTeamStateHandler.getBatsmanCount() + 1);
            } else if (style == 5) {
                // Rows 5, 5, 7 in that order: the first 5 gives one batsman-keeper, the second
                // gives one batsman, and the 7 adds a keeper and moves the batsman-keeper into
                // batsmen, ending with 2 batsmen, 1 keeper and 0 batsman-keepers.
                if (mManageTeamStateHandler.getBatsmanKeeperCount() >= 1) {
                    mManageTeamStateHandler.setBatsmanCount(mManageTeamStateHandler.getBatsmanCount() + 1);
                } else {
                    mManageTeamStateHandler.setBatsmanKeeperCount(mManageTeamStateHandler.getBatsmanKeeperCount() + 1);
                }
            } else if (style == 7) {
                mManageTeamStateHandler.setKeeperCount(mManageTeamStateHandler.getKeeperCount() + 1);

                // Only batsman-keepers counted before this row are moved, so a style 5 row read
                // later still counts as a batsman-keeper.
                if (mManageTeamStateHandler.getBatsmanKeeperCount() >= 1) {
                    mManageTeamStateHandler.setBatsmanCount(mManageTeamStateHandler.getBatsmanCount() + mManageTeamStateHandler.getBatsmanKeeperCount());
                    mManageTeamStateHandler.setBatsmanKeeperCount(0);
                }
            } else if (style == 9) {
                mManageTeamStateHandler.setAllRounderCount(mManageTeamStateHandler.getAllRounderCount() + 1);
            } else if (style == 13) {
                mManageTeamStateHandler.setBowlerCount(mManageTeamStateHandler.getBowlerCount() + 1);
            }
        }

        // Reported after the first pass because the second pass changes neither budget nor player
        // count.
        mListener.updateBudget(mManageTeamStateHandler.getBudget(),
                mManageTeamStateHandler.getNumberOfPlayers());

        // Second pass: distribute flexible styles once the fixed counts are known
        playerCursor.moveToPosition(-1);

        while (playerCursor.moveToNext()) {
            int style = Integer.parseInt(playerCursor.getString(playerCursor.getColumnIndex("style")));
            // Style 3 fills batsmen up to four and then goes to all-rounders. With 3 batsmen from
            // the first pass and two style 3 rows, the first makes 4 batsmen and the second adds
            // an all-rounder.
            if (style == 3) {
                if (mManageTeamStateHandler.getBatsmanCount() < 4) {
                    mManageTeamStateHandler.setBatsmanCount(mManageTeamStateHandler.getBatsmanCount() + 1);
                } else {
                    mManageTeamStateHandler.setAllRounderCount(mManageTeamStateHandler.getAllRounderCount() + 1);
                }
            } else if (style == 11) {
                // Style 11 takes the all-rounder slot when none exists and otherwise counts as a
                // bowler; two style 11 rows with no all-rounder give 1 all-rounder and 1 bowler.
                if (mManageTeamStateHandler.getAllRounderCount() >= 1) {
                    mManageTeamStateHandler.setBowlerCount(mManageTeamStateHandler.getBowlerCount() + 1);
                } else {
                    mManageTeamStateHandler.setAllRounderCount(mManageTeamStateHandler.getAllRounderCount() + 1);
                }
            }
        }

        // Rules are checked in a fixed order and only the first that fails is shown, so player
        // count outranks budget and roles, and the captain check comes last. With 7 players the
        // message is "4" followed by the more_to_go text, and a lone batsman-keeper satisfies the
        // keeper rule.
        if (mManageTeamStateHandler.getNumberOfPlayers() == 0) {
            mListener.updateMessage(getString(R.string.select_by_tapping));
        } else if (mManageTeamStateHandler.getNumberOfPlayers() < 11) {
            mListener.updateMessage((11 - mManageTeamStateHandler.getNumberOfPlayers()) + getString(R.string.more_to_go));
        } else if (mManageTeamStateHandler.getNumberOfPlayers() > 11) {
            mListener.updateMessage(getString(R.string.team_must_contain_11_players));
        } else if (mManageTeamStateHandler.getBudget() > 100) {
            mListener.updateMessage(getString(R.string.budget_cannot_exceed_100m));
        } else if (mManageTeamStateHandler.getKeeperCount() > 1) {
            mListener.updateMessage(getString(R.string.more_than_1_keeper));
        } else if (mManageTeamStateHandler.getBatsmanCount() < 4) {
            mListener.updateMessage(getString(R.string.select_atleast_4_batsman));
        } else if (mManageTeamStateHandler.getKeeperCount() < 1 && mManageTeamStateHandler.getBatsmanKeeperCount() < 1) {
            mListener.updateMessage(getString(R.string.atleast_1_keeper));
        } else if (mManageTeamStateHandler.getAllRounderCount() < 1) {
            mListener.updateMessage(getString(R.string.atleast_1_all_rounder));
        } else if (mManageTeamStateHandler.getBowlerCount() < 2) {
            mListener.updateMessage(getString(R.string.atleast_2_bowlers));
        } else if (mManageTeamStateHandler.getBowlerCount() + mManageTeamStateHandler.getAllRounderCount() < 5) {
            mListener.updateMessage(getString(R.string.atleast_5_bowler_plus_all_rounder));
        } else if (((ManageTeamActivity) getActivity()).getCaptainId() == -1) {
            mListener.updateMessage(getString(R.string.select_captain));
        } else {
            mListener.updateMessage(getString(R.string.balanced_team_message));
        }
    }

    /**
     * Sets the players-table flags from a cursor of selected ids and captain marks: all flags are
     * cleared first, so players no longer selected drop to 0, then each id gets 1, or 2 for the
     * captain, who also becomes the activity's captain id.
     */
    private void markSelectedPlayers(Cursor cursor) {
        resetSelected();

        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            ContentValues playerValues = new ContentValues();
            String playerId = cursor.getString(cursor.getColumnIndex("id"));
            if (cursor.getString(cursor.getColumnIndex("is_captain")).equals("1")) {
                playerValues.put("selected", 2);
                ((ManageTeamActivity) getActivity()).setCaptainId(Long.parseLong(playerId));
            } else
                playerValues.put("selected", 1);

            String selection = "id = ?";
            String[] selectionArgs = new String[]{playerId};
            getActivity().getContentResolver().update(QuaberenContract.ManageTeamPlayers.CONTENT_URI,
                    playerValues,
                    selection,
                    selectionArgs);
        }
    }

    /**
     * An update with no selection clears the flag on every players-table row, and callers then set
     * the flags they need.
     */
    private void resetSelected() {
        ContentValues values = new ContentValues();
        values.put("selected", 0);
        getActivity().getContentResolver().update(QuaberenContract.ManageTeamPlayers.CONTENT_URI,
                values,
                null,
                null);
    }

    /**
     * Reports a change when the count differs, the captain differs, or a current id is missing
     * from the snapshot. It returns false with no activity, no snapshot, or an empty current
     * table.
     */
    public boolean isTeamChanged() {
        if (getActivity() != null) {
            Cursor currentCursor = getActivity().getContentResolver().query(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI,
                    null,
                    null,
                    null,
                    "id");
            if (currentCursor != null && currentCursor.getCount() > 0 && mPreSelectedIds != null) {
                if (currentCursor.getCount() != mPreSelectedIds.size()) {
                    return true;
                }

                // The activity's long is turned into text for the comparison; for example,
                // snapshot "12" and captain 12 match.
                String captainId = String.valueOf(((ManageTeamActivity) getActivity()).getCaptainId());
                if (!mPreSelectedCaptainId.equals(captainId)) {
                    return true;
                }

                // With equal counts, every current id being in the snapshot set means the
                // selections match, provided ids are unique in the table; for example, snapshot
                // {10, 11} against current {10, 12} fails at 12.
                while (currentCursor.moveToNext()) {
                    String playerId = currentCursor.getString(currentCursor.getColumnIndex("id"));
                    if (!mPreSelectedIds.containsKey(playerId)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Callbacks the host must implement: budget, messages and match data go out through them, and
     * captain choices are forwarded to the host.
     */
    public interface OnFragmentInteractionListener {
        void onCaptainSelected(long playerId);

        void onCaptainRemoved(long playerId);

        /**
         * Called by each validatePlayer run with the summed player values and the player count.
         */
        void updateBudget(double budget, int numberOfPlayers);

        void updateMessage(String message);

        void updateMatchBundle(Bundle matchBundle);
    }
}
