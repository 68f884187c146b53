/*
 * Tests the discover screen on a StandInServer with a signed-in user. The first test reads the
 * feed's rows by type: popular contests, upcoming matches, suggested users and a view-all row. It
 * then taps view-all and builds UserSuggestionsActivity from the intent that tap produced. The
 * second test taps the heart on a contest and waits for the like both in the server's store and in
 * the row's own contest object.
 */
package com.quaberen.ui.discover;

import static com.quaberen.ui.home.HomeTests.rows;
import static com.quaberen.AppTests.signIn;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.contest.item.ContestItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.discover.banners.MatchItem;
import com.quaberen.ui.discover.banners.UserVerticalItem;
import com.quaberen.ui.discover.banners.ViewAllItem;
import com.quaberen.ui.discover.usersuggestions.UserSuggestionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.davidea.flexibleadapter.FlexibleAdapter;

@RunWith(RobolectricTestRunner.class)
public class DiscoverActivityTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        signIn(server, "asha");
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    /**
     * The discover feed shows the popular contests, the upcoming matches and the suggested
     * creators; "view all" opens the full list of suggested users.
     */
    @Test
    public void discoverFeedAndUserSuggestions() {
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        RecyclerView feed = discover.findViewById(R.id.recyclerView);
        // The ViewAllItem row is the one waited for; the other row types are asserted afterwards
        // without waiting, so they are expected to be present by then.
        waitFor(() -> !rows(feed, ViewAllItem.class).isEmpty());

        assertTrue(rows(feed, ContestItem.class).stream().anyMatch(item -> "Mega Cricket Contest".equals(item.getContest().getTitle())));
        // The flag is compared with endsWith, so only the path part of the photo URL is fixed and
        // any host before it passes.
        assertTrue(rows(feed, MatchItem.class).stream().anyMatch(item -> item.getMatch() != null && item.getMatch().getId() == 101
                && item.getMatch().getTeam1().getFlagPhoto().endsWith("/images/flags/mum.png")));
        // the others, not asha herself
        assertEquals(2, rows(feed, UserVerticalItem.class).size());
        assertTrue(rows(feed, UserVerticalItem.class).stream().noneMatch(item -> "asha".equals(item.getUser().getSlug())));

        // The tap position comes from FlexibleAdapter's global position, because indices into
        // rows() count only the filtered type and do not match adapter positions.
        int viewAll = ((FlexibleAdapter<?>) feed.getAdapter()).getGlobalPositionOf(rows(feed, ViewAllItem.class).get(0));
        AppTests.tap(AppTests.rowAt(feed, viewAll));
        // Under Robolectric the tap only records the started intent; that same intent is then used
        // to build the suggestions screen, so its extras reach it.
        Intent suggestions = shadowOf(discover).getNextStartedActivity();
        assertEquals(UserSuggestionsActivity.class.getName(), suggestions.getComponent().getClassName());

        RecyclerView users = Robolectric.buildActivity(UserSuggestionsActivity.class, suggestions).setup().get().findViewById(R.id.recyclerView);
        // The full list must also hold exactly two users, the same count the feed showed.
        waitFor(() -> rows(users, UserVerticalItem.class).size() == 2);
    }

    /** From discover: the heart on a popular contest likes it on the server and counts the like. */
    @Test
    public void likeAContestFromDiscover() {
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        RecyclerView feed = discover.findViewById(R.id.recyclerView);
        waitFor(() -> !rows(feed, ContestItem.class).isEmpty());
        // The contest is picked by id 1, the same record store.get("contests", 1) reads below;
        // get() throws if no such row exists.
        ContestItem mega = rows(feed, ContestItem.class).stream().filter(item -> item.getContest().getId().intValue() == 1).findFirst().get();

        AppTests.tap(AppTests.rowAt(feed, ((FlexibleAdapter<?>) feed.getAdapter()).getGlobalPositionOf(mega)).findViewById(R.id.likeButton));

        // The server's likes array must name the signed-in slug, quoted as JSON.
        waitFor(() -> server.store().get("contests", 1).getAsJsonArray("likes").toString().contains("\"asha\""));
        // The count is read from the very ContestItem that was tapped, so it shows the row's model
        // was updated in place; 1 means the contest started with no likes.
        waitFor(() -> mega.getContest().getTopic().getLikesCount() == 1);
    }
}
