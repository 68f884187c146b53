/*
 * Creates a post through the first row of CreateContestActivity's type list. A category dialog
 * opens over CreatePostFragment and a category is picked. Text, and optionally a match and a
 * picture, are then entered. Submit finishes the activity and starts the contest page for the
 * saved post. Posts are stored as contests, so the tests look them up in "contests" by caption. An
 * empty post must leave the store unchanged and the activity open.
 */
package com.quaberen.ui.contests.create;

import static com.quaberen.AppTests.clickRow;
import static com.quaberen.AppTests.current;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.ui.contests.create.feeds.CreatePostFragment;
import com.quaberen.ui.contests.create.feeds.FeedCategoriesFragment;
import com.quaberen.ui.contests.create.feeds.SelectMatchDialogFragment;
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem;
import com.quaberen.ui.contests.create.items.MatchItem;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreatePostTest {
    private final StandInServer server = new StandInServer();
    /**
     * Built in setUp, so every test starts on the type list with the user already signed in.
     */
    private CreateContestActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        FantasyPreferences preferences = AppTests.signIn(server, "ravi");
        // The user has seen the rules of posts before.
        preferences.setFeedRuleShown(false);
        activity = Robolectric.buildActivity(CreateContestActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    /** The dialog of the type that the nav host shows with its view (the categories, the match list), or null. */
    private <T extends Fragment> T dialog(Class<T> type) {
        // The category and match dialogs are looked up among the nav host's child fragments, not
        // in the activity's own fragment manager.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // A fragment without a view doesn't count. That way waiting for null detects a dialog that
        // was dismissed but is still held by the manager.
        return host.getChildFragmentManager().getFragments().stream()
                .filter(fragment -> type.isInstance(fragment) && fragment.getView() != null).map(type::cast).findFirst().orElse(null);
    }

    @Test
    public void createFeedPost() {
        RecyclerView types = current(activity, R.id.nav_host).requireView().findViewById(R.id.recyclerView);
        // Row 0 of the type list opens the post screen.
        clickRow(types, 0);
        waitFor(() -> current(activity, R.id.nav_host) instanceof CreatePostFragment && dialog(FeedCategoriesFragment.class) != null);
        // Category row 0 is a plain post; row 1, used in the picture test, opens the match picker
        // instead.
        clickRow(dialog(FeedCategoriesFragment.class).requireView().findViewById(R.id.recyclerView), 0);
        waitFor(() -> dialog(FeedCategoriesFragment.class) == null);

        Fragment post = current(activity, R.id.nav_host);
        ((EditText) post.requireView().findViewById(R.id.editTextPost)).setText("Who takes the toss tonight?");
        AppTests.tap(post.requireView().findViewById(R.id.buttonSubmit));
        // The activity finishes only after a successful submit, so waiting for that orders the
        // store lookup after the save.
        waitFor(() -> activity.isFinishing());

        JsonObject contest = server.store().find("contests", "caption", "Who takes the toss tonight?");
        assertNotNull(contest);
        assertEquals("general_feed_contest", contest.get("contest_type").getAsString());
        assertEquals("ravi", contest.get("user_slug").getAsString());
        // getNextStartedActivity returns the intent the activity started before finishing. Its
        // "id" must be the new contest's id.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContestDetailsOverviewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(contest.get("id").getAsString(), next.getStringExtra("id"));
    }

    /** A match update with a picture; the picture shows in its frame and the match row with its Change stays on the screen; the posted card shows it. */
    @Test
    public void matchPostWithAPicture() throws Exception {
        clickRow(current(activity, R.id.nav_host).requireView().findViewById(R.id.recyclerView), 0);
        waitFor(() -> current(activity, R.id.nav_host) instanceof CreatePostFragment && dialog(FeedCategoriesFragment.class) != null);
        clickRow(dialog(FeedCategoriesFragment.class).requireView().findViewById(R.id.recyclerView), 1);
        waitFor(() -> dialog(SelectMatchDialogFragment.class) != null);
        RecyclerView matches = dialog(SelectMatchDialogFragment.class).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(matches, item -> item instanceof MatchItem) != null);
        // Tapping the bound match row closes the picker and fills the post screen's match row.
        AppTests.tap(AppTests.row(matches, item -> item instanceof MatchItem));
        Fragment post = current(activity, R.id.nav_host);
        // The Change action showing is the sign that the match was applied.
        waitFor(() -> post.requireView().findViewById(R.id.textViewChangeAction).isShown());

        AppTests.tap(post.requireView().findViewById(R.id.imageViewAddImage));
        // The picker is answered as in the page tests: RESULT_OK with the picture's Uri under
        // "path".
        Intent picker = shadowOf(activity).getNextStartedActivity();
        Uri photo = AppTests.greenPixel("post.png");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", photo));
        // Parent identity shows the chosen picture sits inside its frame view.
        assertEquals(post.requireView().findViewById(R.id.wrapperGalleryImage), post.requireView().findViewById(R.id.imageViewGalleryImage).getParent());
        AppTests.assertShown(post.requireView().findViewById(R.id.textViewChangeAction));

        ((EditText) post.requireView().findViewById(R.id.editTextPost)).setText("Toss at seven");
        AppTests.tap(post.requireView().findViewById(R.id.buttonSubmit));
        waitFor(() -> activity.isFinishing());
        // The page is opened from the exact intent the activity started, so it loads the new
        // post's contest.
        Activity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(list, item -> item instanceof ContestFeedItem) != null);
        ImageView picture = AppTests.row(list, item -> item instanceof ContestFeedItem).findViewById(R.id.imageViewFeed);
        // The card's picture loads after the row binds, so the drawable is polled before being
        // checked.
        waitFor(() -> picture.getDrawable() != null);
        AppTests.assertShown(picture);
    }

    @Test
    public void emptyPostIsRefused() {
        // The count is taken before the attempt, so the check holds whatever contests the server
        // already has.
        int contests = server.store().list("contests").size();
        RecyclerView types = current(activity, R.id.nav_host).requireView().findViewById(R.id.recyclerView);
        clickRow(types, 0);
        waitFor(() -> current(activity, R.id.nav_host) instanceof CreatePostFragment && dialog(FeedCategoriesFragment.class) != null);
        clickRow(dialog(FeedCategoriesFragment.class).requireView().findViewById(R.id.recyclerView), 0);
        waitFor(() -> dialog(FeedCategoriesFragment.class) == null);

        AppTests.tap(current(activity, R.id.nav_host).requireView().findViewById(R.id.buttonSubmit));
        // The refusal message is waited for. After it, the activity must still be open and no
        // contest added.
        waitFor(() -> AppTests.text(activity.getWindow().getDecorView()).contains("Write something to post"));
        assertTrue(!activity.isFinishing());
        assertEquals(contests, server.store().list("contests").size());
    }
}
