package com.quaberen.ui.contestdetailsoverview.posts;

import static com.quaberen.AppTests.text;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contests.create.feeds.ContestCommentBottomSheet;
import com.quaberen.ui.contests.create.feeds.ContestFeedFragment;
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem;
import com.quaberen.ui.home.HomeActivity;
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity;
import com.quaberen.AppTests;
import com.quaberen.utils.helpers.contest.SectionType;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ContestPostsTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    @Test
    public void commentOnContest() {
        AppTests.signIn(server, "asha");
        // The contest id and the COMMENTS section type choose which contest's list the shared
        // view-all screen shows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAllCommonActivity.class)
                .putExtra("id", "1").putExtra("section_type", SectionType.COMMENTS);
        Activity activity = Robolectric.buildActivity(ViewAllCommonActivity.class, intent).setup().get();
        // The whole window's decor view is searched, so text anywhere on the screen counts.
        View screen = activity.getWindow().getDecorView();
        // Posting waits until the comments have first loaded.
        waitFor(() -> text(screen).contains("Backing the Mariners tonight!"));

        ((EditText) activity.findViewById(R.id.editTextPost)).setText("Mariners by 20 runs");
        AppTests.tap(activity.findViewById(R.id.buttonPost));
        // Both the screen and the store must show the post before the stored record is read below.
        waitFor(() -> text(screen).contains("Mariners by 20 runs") && server.store().find("posts", "content", "Mariners by 20 runs") != null);
        JsonObject post = server.store().find("posts", "content", "Mariners by 20 runs");
        assertEquals("asha", post.get("user_slug").getAsString());
        // The contest id is compared as a string, because getAsString also converts a numeric JSON
        // value.
        assertEquals("1", post.get("contest_id").getAsString());
    }

    // From the Feed tab: a feed card's comment box opens its comments, where a comment is posted and replied to.
    @Test
    public void commentFromAFeedCard() {
        AppTests.signIn(server, "asha");
        // The controller is kept so the activity can be recreated later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        AppTests.tap(home.findViewById(R.id.nav_feeds));
        // Redrawing after the tap lets the feed fragment create its view before its list is read.
        AppTests.redraw(home);
        RecyclerView feed = AppTests.fragment(home, ContestFeedFragment.class).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(feed, item -> item instanceof ContestFeedItem) != null);

        AppTests.tap(AppTests.row(feed, item -> item instanceof ContestFeedItem).findViewById(R.id.wrapperComments));
        waitFor(() -> AppTests.fragment(home, ContestCommentBottomSheet.class) != null);
        // Turned with the sheet open: it comes back with the same contest.
        controller.recreate();
        // The sheet is found again through the controller, because recreation replaced the
        // activity that held it.
        View comments = AppTests.fragment(controller.get(), ContestCommentBottomSheet.class).requireView();
        ((EditText) comments.findViewById(R.id.editTextComment)).setText("Chennai, easily");
        AppTests.tap(comments.findViewById(R.id.buttonPost));
        waitFor(() -> text(comments).contains("Chennai, easily") && server.store().find("posts", "content", "Chennai, easily") != null);
        // Contest 9 must be the feed card's contest, which shows the recreated sheet kept its
        // contest.
        assertEquals("9", server.store().find("posts", "content", "Chennai, easily").get("contest_id").getAsString());

        // Reply on that comment's row in the sheet: the field starts with its author's name
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        Predicate<Object> posted = item -> item instanceof PostsItem && "Chennai, easily".equals(((PostsItem) item).getPost().getContent());
        waitFor(() -> AppTests.row(list, posted) != null);
        AppTests.tap(AppTests.row(list, posted).findViewById(R.id.textViewReply));
        EditText field = comments.findViewById(R.id.editTextComment);
        // The reply prefill is the author's name with a leading @ and a trailing space.
        assertEquals("@asha ", field.getText().toString());
        // Appending keeps the prefilled mention, so the stored reply reads "@asha and by 30 runs".
        field.append("and by 30 runs");
        AppTests.tap(comments.findViewById(R.id.buttonPost));
        // The field emptying after posting marks the reply as sent.
        waitFor(() -> field.length() == 0 && text(list).contains("@asha and by 30 runs"));
        // The reply is stored as the first entry of the parent comment's "replies" array, not as
        // its own post.
        JsonObject reply = server.store().find("posts", "content", "Chennai, easily").getAsJsonArray("replies").get(0).getAsJsonObject();
        assertEquals("@asha and by 30 runs", reply.get("content").getAsString());
        assertEquals("asha", reply.get("user_slug").getAsString());
    }
}
