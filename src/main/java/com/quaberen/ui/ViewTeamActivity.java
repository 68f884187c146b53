/*
 * Shows one user's team for one match. A ViewTeamFragment built from the "user_id" and "match_id"
 * extras fills the container, and this activity fills the collapsing header with the team's
 * credit, points, views, rank, owner name, cover photo and match title. Header data comes from two
 * cursor loaders that start only when the fragment calls onSuccess, and each loader's result goes
 * by id to its own update method. The match time from the match loader decides whether the edit
 * button opens ManageTeamActivity or shows a locked message. If no authorization token is stored,
 * the user is sent to FirstActivity.
 */
package com.quaberen.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quaberen.R;
import com.quaberen.fragment.ViewTeamFragment;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.util.Util;
import com.quaberen.view.ControllableAppBarLayout;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;

public class ViewTeamActivity extends AppCompatActivity implements ViewTeamFragment.OnFragmentInteractionListener,
        LoaderManager.LoaderCallbacks<Cursor> {
    private ControllableAppBarLayout mControllableAppBarLayout;
    private Toolbar mToolbarActionbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private TextView mCreditUsed;
    private TextView mTeamPoints;
    private TextView mTeamViews;
    private TextView mLastUpdated;
    private TextView mUserRank;
    private TextView mUserName;
    private FloatingActionButton mEditTeamFloatingActionButton;

    private String mUserId;
    private String mMatchId;
    /**
     * Set from the "is_score_card" extra. When true the edit button is hidden and gets no click
     * handler.
     */
    private boolean mIsScoreCard;
    /**
     * When true, the view count read from the team data is also written back to the matching
     * recent-matches row.
     */
    private boolean mToUpdateRecentMatches;
    /**
     * Starts at Long.MAX_VALUE, so until the match loader supplies a time, the edit click handler
     * treats the match as still open.
     */
    private long mMatchTime = Long.MAX_VALUE;
    private KenBurnsView mUserPhoto;
    private static final int USER_TEAM_DATA_LOADER = 1;
    private static final int SELECTED_TEAM_MATCH_LOADER = 2;
    /**
     * Threshold and divisor for shortening view counts. For example, 2,500,000 views gives 2500000
     * / 1000000 = 2.5, which is shown as "2.50M".
     */
    private static final double MILLION = 1000000;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_view_team);
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getApplicationContext());
        // finish only schedules the close and onCreate does not return here, so the setup below
        // still runs while FirstActivity is being started.
        if (preferenceHelper.getAuthorizationToken().equals("")) {
            Intent i = new Intent(this, FirstActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            mUserId = intentBundle.getString("user_id");
            // A missing "user_id" extra falls back to the signed-in user's id from preferences.
            // This only happens when extras are present at all.
            if (mUserId == null) {
                mUserId = PreferenceHelper.getInstance(getApplicationContext()).getUserId();
            }
            mMatchId = intentBundle.getString("match_id");
            mIsScoreCard = intentBundle.getBoolean("is_score_card");
            mToUpdateRecentMatches = intentBundle.getBoolean("to_update_recent_matches");
        }
        mEditTeamFloatingActionButton = (FloatingActionButton) findViewById(R.id.editTeamFAB);
        if (mIsScoreCard) {
            mEditTeamFloatingActionButton.setVisibility(View.GONE);
        } else {
            mEditTeamFloatingActionButton.setVisibility(View.VISIBLE);
            mEditTeamFloatingActionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Compares the match time against the device clock. After starting
                    // ManageTeamActivity with only the match id, this activity finishes, so going
                    // back from the editor does not return here.
                    if (mMatchTime > System.currentTimeMillis()) {
                        Intent i = new Intent(ViewTeamActivity.this, ManageTeamActivity.class);
                        i.putExtra("match_id", mMatchId);
                        startActivity(i);
                        finish();
                    } else {
                        Toast.makeText(ViewTeamActivity.this, getString(R.string.match_is_locked), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
        // The fragment is committed before the header views are bound. That order is fine because
        // the header is filled only later, from loaders that the fragment triggers through
        // onSuccess.
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                ViewTeamFragment.newInstance(mUserId, mMatchId), ViewTeamFragment.TAG).commit();
        mToolbarActionbar = (Toolbar) findViewById(R.id.toolbarActionbar);
        setSupportActionBar(mToolbarActionbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        mControllableAppBarLayout = (ControllableAppBarLayout) findViewById(R.id.appBarLayout);
        setUpHeader();
    }

    /**
     * Only binds the header views. Their contents are set later, by updateUserTeamData.
     */
    private void setUpHeader() {
        mCreditUsed = (TextView) findViewById(R.id.creditUsed);
        mTeamPoints = (TextView) findViewById(R.id.teamPoints);
        mTeamViews = (TextView) findViewById(R.id.teamViews);
        mLastUpdated = (TextView) findViewById(R.id.lastUpdated);
        mUserRank = (TextView) findViewById(R.id.rank);
        mUserName = (TextView) findViewById(R.id.userName);
        mUserPhoto = (KenBurnsView) findViewById(R.id.userCover);
    }

    @Override
    public void expandHeader() {
        // Called through the fragment's listener to open the app bar fully.
        mControllableAppBarLayout.expandToolbar(true);
    }

    @Override
    public void onSuccess() {
        // Both loaders start without arguments. Their ids pick the branch in onCreateLoader and
        // the update method in onLoadFinished.
        Util.startSupportLoader(this, this, USER_TEAM_DATA_LOADER, null);
        Util.startSupportLoader(this, this, SELECTED_TEAM_MATCH_LOADER, null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_team, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ViewTeamFragment viewTeamFragment = (ViewTeamFragment) getSupportFragmentManager().findFragmentByTag(
                ViewTeamFragment.TAG);
        if (viewTeamFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(viewTeamFragment).commit();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // An unknown id falls through to return null.
        switch (i) {
            case USER_TEAM_DATA_LOADER:
                // No projection, selection or sort order is given, so every column of every row
                // the provider returns for the URI is loaded. The update methods read only the
                // first row.
                return new CursorLoader(this, QuaberenContract.UserTeamData.CONTENT_URI, null, null, null, null);
            case SELECTED_TEAM_MATCH_LOADER:
                return new CursorLoader(this, QuaberenContract.SelectedTeamMatch.CONTENT_URI, null, null, null, null);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case USER_TEAM_DATA_LOADER:
                updateUserTeamData(cursor);
                break;
            case SELECTED_TEAM_MATCH_LOADER:
                updateMatchData(cursor);
                break;
        }
    }

    /**
     * Neither update method keeps the cursor after it returns, so nothing needs to be released on
     * reset.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Fills the header from the first row. A null or empty cursor leaves the header unchanged. The
     * score, views and last_updated_at columns are read as strings and parsed, so a missing or
     * non-numeric value throws.
     */
    public void updateUserTeamData(Cursor cursor) {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                mCreditUsed.setText(getString(R.string.credit) + "\n" + cursor.getString(cursor.getColumnIndex("budget")));
                // Groups digits by thousands and drops decimals. For example, a score of 1234567.8
                // rounds and shows as "1,234,568".
                DecimalFormat formatter = new DecimalFormat("#,###,###");
                double userPoints = Double.parseDouble(cursor.getString(cursor.getColumnIndex("score")));
                String userPointsString = formatter.format(userPoints);
                mTeamPoints.setText(getString(R.string.points) + "\n" + userPointsString);

                int views = Integer.parseInt(cursor.getString(cursor.getColumnIndex("views")));
                String viewsString;
                // Only counts strictly above one million are shortened. Exactly 1,000,000 takes
                // the else branch and shows as "1,000,000".
                if (views > MILLION) {
                    viewsString = String.format("%.2fM", views / MILLION);
                } else {
                    viewsString = formatter.format(views);
                }
                mTeamViews.setText(getString(R.string.views) + "\n" + viewsString);
                // The row is matched on the match id from this cursor row, not the "match_id"
                // extra, together with the current user id.
                if(mToUpdateRecentMatches){
                    ContentValues values = new ContentValues();
                    values.put("views", views);
                    getContentResolver().update(QuaberenContract.RecentMatches.CONTENT_URI, values, "match_id= ? AND user_id = ?",
                            new String[]{cursor.getString(cursor.getColumnIndex("match_id")), mUserId});
                }
                mUserRank.setText(getString(R.string.rank) + "\n" + cursor.getString(cursor.getColumnIndex("user_rank")));
                long time = Long.parseLong(cursor.getString(cursor.getColumnIndex("last_updated_at")));
                String relativeTimeSpanString = Util.getFullDate(time);
                mLastUpdated.setText(getString(R.string.last_updated) + ": " + relativeTimeSpanString);
                // The whole phrase, including "'s" and the team word, goes through
                // Util.toTitleCase.
                String title = Util.toTitleCase(cursor.getString(cursor.getColumnIndex("user_name")) + "'s "
                        + getString(R.string.team));
                mUserName.setText(title);
                String userPhoto = cursor.getString(cursor.getColumnIndex("user_photo"));
                // The stored value is passed through Util.getUserImageUrl. When that yields null
                // or empty nothing is loaded, and the view keeps the image it already has.
                userPhoto = Util.getUserImageUrl(userPhoto);
                if (userPhoto != null && !userPhoto.equals("")) {
                    // Both callbacks apply the Ken Burns helper to the view. On failure, the
                    // default background drawable is set first so the helper still has an image to
                    // work on.
                    Picasso.with(this).load(userPhoto).into(mUserPhoto, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Util.applyKenBurnsHack(mUserPhoto);
                        }

                        @Override
                        public void onError() {
                            mUserPhoto.setImageResource(R.drawable.quaberen_bg);
                            Util.applyKenBurnsHack(mUserPhoto);
                        }
                    });
                }
            }
        }
    }

    /**
     * Builds the title as "team1 VS team2 (stage)", for example "A VS B (Final)", from the first
     * row. It also stores the match time that gates the edit button.
     */
    private void updateMatchData(Cursor cursor) {
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String title = cursor.getString(cursor.getColumnIndex("team1_name_attr"))
                        + " VS " + cursor.getString(cursor.getColumnIndex("team2_name_attr")) + " ("
                        + cursor.getString(cursor.getColumnIndex("match_stage")) + ")";
                mCollapsingToolbarLayout.setTitle(title);
                mMatchTime = cursor.getLong(cursor.getColumnIndex("match_time"));
            }
        }
    }
}
