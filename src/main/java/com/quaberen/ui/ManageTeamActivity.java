/*
 * Lets the user pick a team and captain for one match, and keeps the on-screen state in step with
 * two local content-provider tables. onCreate empties the player and selected-player tables and
 * attaches two fragments by tag. Those fragments call back into the activity to report the status
 * message, the budget and captain changes. The activity writes the captain flags into both tables.
 * When the team is balanced and changed, the toolbar's home button uploads the selected IDs, the
 * captain and the auth token through Volley. On success it marks the match row as having a team
 * and opens ViewTeamActivity; mUploadInFlight, together with the cancel in onStop, makes onStart
 * resend an upload that was interrupted.
 */
package com.quaberen.ui;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.quaberen.R;
import com.quaberen.fragment.ManageTeamPlayersFragment;
import com.quaberen.fragment.ManageTeamSelectedPlayersErrorFragment;
import com.quaberen.fragment.ManageTeamSelectedPlayersFragment;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.ApiUrlConstants;
import com.quaberen.util.NetworkManager;
import com.quaberen.util.Util;
import com.quaberen.volley.UploadTeamRequest;
import com.quaberen.volley.VolleySingleton;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class ManageTeamActivity extends AppCompatActivity implements
        ManageTeamPlayersFragment.OnFragmentInteractionListener, ManageTeamSelectedPlayersFragment.OnFragmentInteractionListener {

    private static final String TAG = ManageTeamActivity.class.getSimpleName();

    private String mMatchId;
    private VolleySingleton mVolleySingleton;
    private FrameLayout mProgressBarContainer;
    private Toolbar mToolbarActionBar;
    private TextView mMessageTextView;
    private LinearLayout mTeamBudgetTextViewContainer;
    private TextView mTeamBudgetTextView;
    private TextView mAvgPlayerBudgetTextView;

    /**
     * -1 means no captain is set. uploadTeam sends this value as a string, so with no captain the
     * request carries "-1".
     */
    private long mCaptainId = -1;
    /**
     * Optional row to flag with team_created after a successful upload; when no extra supplied it,
     * that update is skipped.
     */
    private Uri mUpdateContentUri;
    /**
     * Set only by updateMessage, and it decides whether the home button saves the team or behaves
     * like back.
     */
    private boolean mBalancedTeam = false;
    /**
     * True from the moment an upload is queued until either Volley listener runs; onStart reads it
     * to decide whether to resend.
     */
    private boolean mUploadInFlight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_team);

        // Without extras, mMatchId and mUpdateContentUri stay null, and the null match id is
        // handed to both fragments.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mMatchId = bundle.getString("match_id");
            mUpdateContentUri = (Uri) bundle.get("update_contentUri");
        }

        setUpToolbar();

        mProgressBarContainer = (FrameLayout) findViewById(R.id.progressBarContainer);
        mMessageTextView = (TextView) findViewById(R.id.displayMessage);
        mMessageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the current captain and balance state so it can explain what the
                // team still lacks.
                ManageTeamSelectedPlayersErrorFragment fragment = ManageTeamSelectedPlayersErrorFragment.newInstance(mCaptainId, mBalancedTeam);
                fragment.show(getSupportFragmentManager(), ManageTeamSelectedPlayersErrorFragment.TAG);
            }
        });
        mTeamBudgetTextViewContainer = (LinearLayout) findViewById(R.id.teamBudgetTextViewContainer);
        mTeamBudgetTextView = (TextView) findViewById(R.id.teamBudgetTextView);
        mAvgPlayerBudgetTextView = (TextView) findViewById(R.id.avgPlayerBudgetTextView);
        mVolleySingleton = VolleySingleton.getInstance(getApplicationContext());

        // Both tables are emptied before the fragments are attached, so every creation of this
        // activity starts from an empty selection; savedInstanceState is not consulted, so a
        // recreated activity is cleared as well.
        getContentResolver().delete(QuaberenContract.ManageTeamPlayers.CONTENT_URI, null, null);
        getContentResolver().delete(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, null, null);

        // The tags matter: every later lookup of these fragments goes through findFragmentByTag
        // with the same TAG constants.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.playersContainer, ManageTeamPlayersFragment.newInstance(mMatchId), ManageTeamPlayersFragment.TAG)
                .commit();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.selectedPlayersContainer, ManageTeamSelectedPlayersFragment.newInstance(mMatchId), ManageTeamSelectedPlayersFragment.TAG)
                .commit();
        // Runs the two commits now, so the fragments are attached and can be found by tag as soon
        // as onCreate returns.
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // An upload that was pending when the screen stopped was cancelled in onStop, so the flag
        // is cleared, the spinner hidden and the request rebuilt; if there is no network,
        // uploadTeam leaves the flag false and only shows a snackbar.
        if (mUploadInFlight) {
            mUploadInFlight = false;
            mProgressBarContainer.setVisibility(View.GONE);
            uploadTeam();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Requests are tagged with TAG, so leaving the screen drops the upload and its callbacks
        // will not run; onStart sends it again.
        mVolleySingleton.cancelPendingRequests(TAG);
    }

    private void setUpToolbar() {
        mToolbarActionBar = (Toolbar) findViewById(R.id.toolbarActionbar);
        mToolbarActionBar.setBackgroundColor(getResources().getColor(android.R.color.holo_red_light));
        setSupportActionBar(mToolbarActionBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_36dp);
        getSupportActionBar().setTitle("");
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_manage_team, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int id = item.getItemId();
        // The home icon is a check mark when the team is balanced and a close mark otherwise, so
        // the same button either saves or exits.
        if (id == android.R.id.home) {
            if (mBalancedTeam) {
                // Defaults to true, so if the selected-players fragment cannot be found the team
                // is uploaded rather than skipped.
                boolean changed = true;
                ManageTeamSelectedPlayersFragment fragment = (ManageTeamSelectedPlayersFragment) getSupportFragmentManager().findFragmentByTag(ManageTeamSelectedPlayersFragment.TAG);
                if (fragment != null)
                    changed = fragment.isTeamChanged();

                if (changed) {
                    uploadTeam();
                } else {
                    // Nothing was edited, so the saved team is shown directly without another
                    // upload.
                    Intent intent = new Intent(this, ViewTeamActivity.class);
                    intent.putExtra("match_id", mMatchId);
                    startActivity(intent);

                    onTeamSaved();
                }
            } else {
                // An unbalanced team cannot be saved; this goes through the override below, which
                // may ask before discarding changes.
                onBackPressed();
            }
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Closes the screen after a save without the discard prompt, because it calls the superclass
     * back handling directly. It then removes both fragments.
     */
    private void onTeamSaved() {
        super.onBackPressed();

        ManageTeamSelectedPlayersFragment fragment1 = (ManageTeamSelectedPlayersFragment) getSupportFragmentManager().findFragmentByTag(ManageTeamSelectedPlayersFragment.TAG);
        if (fragment1 != null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment1)
                    .commit();
        ManageTeamPlayersFragment fragment2 = (ManageTeamPlayersFragment) getSupportFragmentManager().findFragmentByTag(ManageTeamPlayersFragment.TAG);
        if (fragment2 != null)
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment2)
                    .commit();
    }

    @Override
    public void onBackPressed() {
        ManageTeamSelectedPlayersFragment fragment = (ManageTeamSelectedPlayersFragment) getSupportFragmentManager().findFragmentByTag(ManageTeamSelectedPlayersFragment.TAG);
        // The confirmation appears only when the selected-players fragment reports an edit;
        // otherwise the screen closes straight away.
        if (fragment != null && fragment.isTeamChanged()) {
            String message = getString(R.string.team_data_will_be_lost);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage(message).setTitle(R.string.confirm_exit);
            alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Qualified super call: it skips this override, so confirming does not reopen
                    // the same dialog.
                    ManageTeamActivity.super.onBackPressed();

                    ManageTeamSelectedPlayersFragment fragment1 = (ManageTeamSelectedPlayersFragment) getSupportFragmentManager().findFragmentByTag(ManageTeamSelectedPlayersFragment.TAG);
                    if (fragment1 != null)
                        getSupportFragmentManager()
                                .beginTransaction()
                                .remove(fragment1)
                                .commit();
                    ManageTeamPlayersFragment fragment2 = (ManageTeamPlayersFragment) getSupportFragmentManager().findFragmentByTag(ManageTeamPlayersFragment.TAG);
                    if (fragment2 != null)
                        getSupportFragmentManager()
                                .beginTransaction()
                                .remove(fragment2)
                                .commit();
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            super.onBackPressed();

            if (fragment != null)
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment)
                        .commit();
            ManageTeamPlayersFragment fragment2 = (ManageTeamPlayersFragment) getSupportFragmentManager().findFragmentByTag(ManageTeamPlayersFragment.TAG);
            if (fragment2 != null)
                getSupportFragmentManager()
                        .beginTransaction()
                        .remove(fragment2)
                        .commit();
        }
    }

    /**
     * Builds and queues the upload only when a connection is reported. Both listeners clear
     * mUploadInFlight and hide the spinner first, so onStart will not resend a request that has
     * already finished.
     */
    private void uploadTeam() {
        if (NetworkManager.isConnectedToInternet(this)) {
            mProgressBarContainer.setVisibility(View.VISIBLE);
            String playerIds = getSelectedPlayerIds();
            String token = PreferenceHelper.getInstance(getApplicationContext()).getAuthorizationToken();
            UploadTeamRequest request = new UploadTeamRequest(ApiUrlConstants.getUploadUserTeamUrl(), new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    mUploadInFlight = false;
                    mProgressBarContainer.setVisibility(View.GONE);
                    try {
                        // Writes team_created as the string "true" into the row whose id equals
                        // the match id. Any exception from this update is swallowed so the user
                        // still reaches the team view.
                        if (mUpdateContentUri != null) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("team_created", Boolean.TRUE.toString());
                            getContentResolver().update(mUpdateContentUri, contentValues, "id = ?", new String[]{mMatchId});
                        }
                    } catch (Exception ignore) {
                    }

                    Intent intent = new Intent(ManageTeamActivity.this, ViewTeamActivity.class);
                    intent.putExtra("match_id", mMatchId);
                    startActivity(intent);

                    Toast.makeText(getApplicationContext(), getString(R.string.team_created_successfully), Toast.LENGTH_LONG).show();
                    onTeamSaved();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    NetworkResponse response = error.networkResponse;
                    mUploadInFlight = false;
                    mProgressBarContainer.setVisibility(View.GONE);
                    // A 422 body is parsed as JSON and its "errors" string is shown as is. A parse
                    // failure, any other status, or no response at all (networkResponse is null)
                    // shows the generic message instead.
                    if (response != null && response.statusCode == 422) {
                        try {
                            String jsonString = new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers));
                            JSONObject jsonObject = new JSONObject(jsonString);
                            String errors = jsonObject.getString("errors");
                            Snackbar.make(findViewById(android.R.id.content), errors, Snackbar.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Snackbar.make(findViewById(android.R.id.content), getString(R.string.oops_something_went_wrong), Snackbar.LENGTH_LONG).show();
                        }
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), getString(R.string.oops_something_went_wrong), Snackbar.LENGTH_LONG).show();
                    }
                }
            }, token, mMatchId, String.valueOf(mCaptainId), playerIds);
            // Tagging with TAG is what lets onStop cancel this request.
            mVolleySingleton.addToRequestQueue(request, TAG);
            // Marks the request as outstanding so that a stop before a reply causes a resend in
            // onStart.
            mUploadInFlight = true;
        } else {
            Snackbar.make(findViewById(android.R.id.content), getString(R.string.no_internet), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the id column of the selected-players table with commas and no trailing comma,
     * comparing the running position with getCount. For rows 7, 12 and 30 the result is "7,12,30";
     * an empty table gives "".
     */
    private String getSelectedPlayerIds() {
        StringBuilder stringBuffer = new StringBuilder();
        String projection[] = {"id"};
        Cursor cursor = getContentResolver().query(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, projection, null, null, null);
        int position = 0;
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            stringBuffer.append(id);
            if (position != cursor.getCount() - 1)
                stringBuffer.append(",");
            position++;
        }
        cursor.close();
        return stringBuffer.toString();
    }

    /**
     * The balanced state is detected by an exact match against the balanced_team_message string.
     * Any other text switches to error colours and the close icon and clears mBalancedTeam, which
     * changes what the home button does.
     */
    @Override
    public void updateMessage(String message) {
        mMessageTextView.setText(message);
        if (message.equals(getString(R.string.balanced_team_message))) {
            mToolbarActionBar.setBackgroundColor(Util.getColor(this, R.color.manage_team_success));
            mMessageTextView.setBackgroundColor(Util.getColor(this, R.color.manage_team_success));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_check_white_36dp);
            mBalancedTeam = true;
        } else {
            mToolbarActionBar.setBackgroundColor(Util.getColor(this, R.color.manage_team_error));
            mMessageTextView.setBackgroundColor(Util.getColor(this, R.color.manage_team_error));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_36dp);
            mBalancedTeam = false;
        }
    }

    @Override
    public void updateMatchBundle(Bundle bundle) {
        // Forwards the bundle only if the players fragment is attached; otherwise the bundle is
        // dropped.
        ManageTeamPlayersFragment fragment = (ManageTeamPlayersFragment) getSupportFragmentManager().findFragmentByTag(ManageTeamPlayersFragment.TAG);
        if (fragment != null)
            fragment.updateBundle(bundle);
    }

    @Override
    public void onCaptainSelected(long captainId) {
        updateCaptain(captainId);
    }

    @Override
    public void onCaptainRemoved(long captainId) {
        removeCaptain(captainId);
    }

    /**
     * teamBudget is the amount spent against a cap of 100. The remainder is scaled by 100000 and
     * truncated to an int. For example, 92.5 spent gives 7.5, then 750000, shown as "750,000" with
     * the locale's grouping separator. Overspending 101 gives -100000 and a red background.
     */
    @Override
    public void updateBudget(double teamBudget, int selectedPlayers) {
        if (teamBudget <= 100) {
            mTeamBudgetTextViewContainer.setBackgroundColor(Util.getColor(this, R.color.manage_team_success));
        } else {
            mTeamBudgetTextViewContainer.setBackgroundColor(Util.getColor(this, R.color.manage_team_error));
        }
        teamBudget = 100 - teamBudget;
        int budgetVal = (int) (teamBudget * 100000);

        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        String homeBoxText = decimalFormat.format(budgetVal);

        // The per-player average is shown only while 2 to 10 places are left, that is with 1 to 9
        // players chosen. With 4 chosen, 750000 / 7 gives 107142 after integer division.
        int remainingPlayers = 11 - selectedPlayers;
        String avgBoxText;
        if (remainingPlayers > 1 && remainingPlayers < 11) {
            int avgBudget = budgetVal / remainingPlayers;
            avgBoxText = decimalFormat.format(avgBudget);
            mAvgPlayerBudgetTextView.setVisibility(View.VISIBLE);
            mAvgPlayerBudgetTextView.setText(avgBoxText + " " + getString(R.string.per_player));
        } else {
            mAvgPlayerBudgetTextView.setVisibility(View.GONE);
        }
        mTeamBudgetTextView.setText(homeBoxText);

        // The players fragment receives the remaining budget in scaled units, not the amount
        // spent.
        ManageTeamPlayersFragment manageTeamPlayersFragment = (ManageTeamPlayersFragment) getSupportFragmentManager().findFragmentByTag(ManageTeamPlayersFragment.TAG);
        if (manageTeamPlayersFragment != null)
            manageTeamPlayersFragment.updateTeamStats(budgetVal, selectedPlayers);
    }

    public void setCaptainId(long playerId) {
        this.mCaptainId = playerId;
    }

    public long getCaptainId() {
        return mCaptainId;
    }

    /**
     * Does nothing if this player is already captain. Otherwise it demotes the old captain first,
     * so at most one row carries the captain markers. Example: with captain 5 and then player 9
     * chosen, row 5 goes back to selected 1 and is_captain 0, and row 9 becomes selected 2 and
     * is_captain 1.
     */
    @Override
    public void updateCaptain(long captainId) {
        long presentCaptainId = getCaptainId();
        if (presentCaptainId != captainId) {
            ContentResolver contentResolver = getContentResolver();
            if (presentCaptainId != -1)
                removeCaptain(presentCaptainId);

            String where = "id = ?";
            String selectionArgs[] = {String.valueOf(captainId)};

            // Update Manage Team Players table
            ContentValues contentValues = new ContentValues();
            // In the players table, selected is 2 for the captain, while removeCaptain resets a
            // row to 1.
            contentValues.put("selected", 2);
            contentResolver.update(QuaberenContract.ManageTeamPlayers.CONTENT_URI, contentValues, where, selectionArgs);

            // Update Manage Team Selected Players table
            contentValues = new ContentValues();
            contentValues.put("is_captain", 1);
            contentResolver.update(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, contentValues, where, selectionArgs);

            setCaptainId(captainId);
        }
    }

    /**
     * Resets the given row and always sets mCaptainId to -1, even when captainId is not the
     * current captain.
     */
    @Override
    public void removeCaptain(long captainId) {
        ContentResolver contentResolver = getContentResolver();
        String where = "id = ?";
        String selectionArgs[] = {String.valueOf(captainId)};

        // Update Manage Team Players table
        ContentValues contentValues = new ContentValues();
        contentValues.put("selected", 1);
        contentResolver.update(QuaberenContract.ManageTeamPlayers.CONTENT_URI, contentValues, where, selectionArgs);

        // Update Manage Team Selected Players table
        contentValues = new ContentValues();
        contentValues.put("is_captain", 0);
        contentResolver.update(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI, contentValues, where, selectionArgs);

        setCaptainId(-1);
    }
}
