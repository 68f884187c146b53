/*
 * Shows a user's profile for the "user_id" extra. A header fragment and a tabbed pager fragment,
 * both given the same user id, are placed each time the activity starts. As listener for the
 * header, redemption history and user info fragments, it sets the collapsing toolbar title for
 * them and forwards tab switches to the pager, which it finds by tag. When the activity is
 * destroyed, it deletes that user's rows from the provider's users, recent matches and winnings
 * tables.
 */
package com.quaberen.ui;

import android.os.Bundle;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.quaberen.R;
import com.quaberen.fragment.RedemptionHistoryFragment;
import com.quaberen.fragment.UserInfoFragment;
import com.quaberen.fragment.UserProfileHeaderFragment;
import com.quaberen.fragment.UserProfilePagerFragment;
import com.quaberen.provider.QuaberenContract;

public class UserProfileActivity extends AppCompatActivity implements UserProfileHeaderFragment.OnFragmentInteractionListener,
        RedemptionHistoryFragment.OnFragmentInteractionListener, UserInfoFragment.OnFragmentInteractionListener {
    private Toolbar mToolbarActionbar;
    private String mUserId;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Tab positions that callers pass to goToTab, which hands them straight to the pager fragment.
     */
    public static final int HISTORY_TAB_INDEX = 1;
    public static final int WINS_TAB_INDEX = 2;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_profile);
        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            mUserId = intentBundle.getString("user_id");
        }
        mToolbarActionbar = (Toolbar) findViewById(R.id.toolbarActionbar);
        setSupportActionBar(mToolbarActionbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart and not onCreate, both fragments are replaced with new
        // instances every time the activity comes back to the foreground.
        getSupportFragmentManager().beginTransaction().replace(R.id.userProfileHeaderContainer,
                UserProfileHeaderFragment.newInstance(mUserId), UserProfileHeaderFragment.TAG).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                UserProfilePagerFragment.newInstance(mUserId), UserProfilePagerFragment.TAG).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean flag;
        if (menuItem.getItemId() == android.R.id.home) {
            // Returns true so the up click counts as handled once the back handling has run.
            onBackPressed();
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(menuItem);
        }
        return flag;
    }

    @Override
    public void setCollapsingToolbarLayout(String title) {
        mCollapsingToolbarLayout.setTitle(title);
    }

    @Override
    public void goToTab(int tabIndex) {
        // Does nothing if the pager is not in the manager, for example when this is called before
        // the onStart transaction has run.
        UserProfilePagerFragment userProfilePagerFragment = (UserProfilePagerFragment) getSupportFragmentManager()
                .findFragmentByTag(UserProfilePagerFragment.TAG);
        if (userProfilePagerFragment != null) {
            userProfilePagerFragment.goToTab(tabIndex);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each delete matches this user's id in a different column: id, user_id and
        // winner_user_id. A table with no matching rows does not stop the other deletes.
        getContentResolver().delete(QuaberenContract.Users.CONTENT_URI, "id=?", new String[]{mUserId});
        getContentResolver().delete(QuaberenContract.RecentMatches.CONTENT_URI, "user_id=?", new String[]{mUserId});
        getContentResolver().delete(QuaberenContract.Winnings.CONTENT_URI, "winner_user_id=?", new String[]{mUserId});
    }
}
