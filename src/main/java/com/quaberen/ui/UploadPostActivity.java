/*
 * Hosts one UploadPostFragment, created with the "topic_id" extra from the launching intent,
 * behind a toolbar that shows an up arrow. onCreate reads the extra and places the fragment under
 * its TAG. Leaving the screen looks the fragment up by that tag and removes it. ViewTopicActivity
 * uses the request code here when it starts this screen for a result.
 */
package com.quaberen.ui;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.quaberen.R;
import com.quaberen.fragment.UploadPostFragment;

public class UploadPostActivity extends AppCompatActivity {
    private Toolbar mToolbarActionbar;
    private String mTopicId;
    /**
     * Request code ViewTopicActivity passes to startActivityForResult. A RESULT_OK reply carrying
     * this code makes that screen scroll its topic back to the top.
     */
    public static final int REFRESH_POST_REQUEST_CODE = 1001;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_upload_post);
        Bundle bundle1 = getIntent().getExtras();
        if (bundle1 != null) {
            // Stays null when the activity starts without extras, and null is then passed to the
            // fragment unchanged.
            mTopicId = bundle1.getString("topic_id");
        }
        mToolbarActionbar = (Toolbar) findViewById(R.id.toolbarActionbar);
        setSupportActionBar(mToolbarActionbar);
        getSupportActionBar().setTitle(getString(R.string.post));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, UploadPostFragment.newInstance(mTopicId),
                UploadPostFragment.TAG).commit();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The fragment is then found by tag and removed in
        // its own transaction, but only if the manager still holds it.
        super.onBackPressed();
        UploadPostFragment uploadPostFragment = (UploadPostFragment) getSupportFragmentManager()
                .findFragmentByTag(UploadPostFragment.TAG);
        if (uploadPostFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(uploadPostFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_upload_post, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up arrow takes the same path as the back key, so the fragment is removed there
            // too. Unlike the other screens, the result of super is returned here instead of true.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
