/*
 * Shows a topic's posts through a ViewTopicFragment created with the "topic_id" extra. The
 * create-post button stays hidden until the fragment calls setUpHeader, which takes the id from
 * the first row of the topics table and reveals the button. The button starts UploadPostActivity
 * for a result with that topic id. A RESULT_OK reply with the matching request code makes the
 * fragment scroll to the top. When the fragment asks to show comments, CommentsActivity opens with
 * the post id and the posts URI.
 */
package com.quaberen.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.quaberen.R;
import com.quaberen.fragment.ViewTopicFragment;
import com.quaberen.provider.QuaberenContract;

public class ViewTopicActivity extends AppCompatActivity implements ViewTopicFragment.OnFragmentInteractionListener {
    private Toolbar mToolbarActionbar;
    private String mTopicId;
    private FloatingActionButton mCreatePostFloatingActionButton;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_view_topic);

        Bundle intentBundle = getIntent().getExtras();
        if (intentBundle != null) {
            mTopicId = intentBundle.getString("topic_id");
        }

        mToolbarActionbar = (Toolbar) findViewById(R.id.toolbarActionbar);
        setSupportActionBar(mToolbarActionbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCreatePostFloatingActionButton = (FloatingActionButton) findViewById(R.id.createPostFAB);
        // Kept hidden until setUpHeader finds at least one topic row.
        mCreatePostFloatingActionButton.setVisibility(View.GONE);
        mCreatePostFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ViewTopicActivity.this, UploadPostActivity.class);
                // Reads mTopicId when the button is clicked. By then setUpHeader may have replaced
                // the extra's value with the id from the topics table.
                i.putExtra("topic_id", mTopicId);
                startActivityForResult(i, UploadPostActivity.REFRESH_POST_REQUEST_CODE);
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.container,
                ViewTopicFragment.newInstance(mTopicId), ViewTopicFragment.TAG).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. A cancelled upload, or a result for any other request, leaves the
        // list where it is.
        if (resultCode == RESULT_OK && requestCode == UploadPostActivity.REFRESH_POST_REQUEST_CODE) {
            ViewTopicFragment viewTopicFragment = (ViewTopicFragment) getSupportFragmentManager()
                    .findFragmentByTag(ViewTopicFragment.TAG);
            if (viewTopicFragment != null) {
                viewTopicFragment.scrollToTop();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The fragment is then found by tag and removed if
        // the manager still holds it.
        super.onBackPressed();
        ViewTopicFragment viewTopicFragment = (ViewTopicFragment) getSupportFragmentManager()
                .findFragmentByTag(ViewTopicFragment.TAG);
        if (viewTopicFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(viewTopicFragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_view_topic, menu);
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
    public void showComments(String postId) {
        Intent intent = new Intent(this, CommentsActivity.class);
        intent.putExtra("post_id", postId);
        // The posts table URI is sent next to the post id. Uri is Parcelable, so it is stored as a
        // parcelable extra.
        intent.putExtra("post_content_uri", QuaberenContract.Posts.CONTENT_URI);
        startActivity(intent);
    }

    @Override
    public void setUpHeader() {
        // Queries every topic row with no selection or order and takes the first one. The
        // resulting topic id therefore depends on which row the provider returns first.
        Cursor cursor = getContentResolver().query(QuaberenContract.Topics.CONTENT_URI, new String[]{"id",
                "title"}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            mTopicId = cursor.getString(cursor.getColumnIndex("id"));
            // The null check covers a call that arrives before onCreate has bound the button.
            if (mCreatePostFloatingActionButton != null) {
                mCreatePostFloatingActionButton.setVisibility(View.VISIBLE);
            }
        }
        // The cursor is closed on every non-null path, including an empty result where no row was
        // read.
        if (cursor != null) {
            cursor.close();
        }
    }
}
