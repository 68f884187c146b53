/*
 * Tests MatchContestActivity against a StandInServer, opened through open with a match or series
 * id, a MatchContestType and a contest kind. The tests check the contests and toolbar of a match,
 * sorting by prize pool, the contests of a series, and liking then unliking a contest both in the
 * store and on its row. They also check the empty state for a match that has no contests. Rows are
 * read by type through HomeTests.rows, and every wait polls either the list or the server's store.
 */
package com.quaberen.ui.matches;

import static com.quaberen.ui.home.HomeTests.rows;
import static com.quaberen.AppTests.signIn;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.matches.contestitem.ContestItem;
import com.quaberen.utils.commons.adapter2.EmptyStateItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;


@RunWith(RobolectricTestRunner.class)
public class MatchContestActivityTest {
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
     * Sends the three extras the screen reads: "match_id", "match_contest_type" and "type".
     */
    private MatchContestActivity open(String matchId, MatchContestType type, String contestType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchContestActivity.class)
                .putExtra("match_id", matchId).putExtra("match_contest_type", type).putExtra("type", contestType);
        return Robolectric.buildActivity(MatchContestActivity.class, intent).setup().get();
    }

    /** A match's contests, titled by its teams. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewMatchContests() {
        // A match is opened with an empty contest kind, unlike the series test, which passes
        // "championship".
        MatchContestActivity screen = open("101", MatchContestType.MATCH, "");
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        // Exactly two contests, the count the like tests below also wait for.
        waitFor(() -> rows(list, ContestItem.class).size() == 2);

        assertEquals("Mega Cricket Contest", rows(list, ContestItem.class).get(0).getContest().getTitle());
        assertEquals("Mumbai Mariners vs Chennai Chargers", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        // the Up arrow is white on the navy toolbar, as the title is
        assertEquals(Color.WHITE, AppTests.middlePixel(((Toolbar) screen.findViewById(R.id.toolbar)).getNavigationIcon()));

        // Prize pool sorts high to low, and a second tap low to high
        AppTests.click(screen, screen.getString(R.string.prize_pool));
        // The second click on the prize pool header reverses the order, so the contest with the
        // smallest pool, "Head to Head", becomes first.
        AppTests.click(screen, screen.getString(R.string.prize_pool));
        waitFor(() -> "Head to Head".equals(rows(list, ContestItem.class).get(0).getContest().getTitle()));
        // its arrow shows, turned up for low to high
        ImageView arrow = screen.findViewById(R.id.imageViewPrizePool);
        // The arrow must show a picture, not only be present in the layout.
        AppTests.assertPictureShown(arrow);
        // The rotation is waited for rather than read once, so it may reach 180 degrees over time.
        waitFor(() -> arrow.getRotation() == 180f);
    }

    /** A series opened from the home list shows that series' contests of the chosen kind. */
    @Test
    public void viewSeriesContests() {
        // The id is a series key rather than a number, with SERIES as the type and "championship"
        // as the kind.
        MatchContestActivity screen = open("ptl-championship", MatchContestType.SERIES, "championship");
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        waitFor(() -> !rows(list, ContestItem.class).isEmpty());

        assertEquals("PTL Championship", rows(list, ContestItem.class).get(0).getContest().getTitle());
    }

    /** The heart on a contest likes it on the server and counts the like. */
    @Test
    public void likeAContest() {
        MatchContestActivity screen = open("101", MatchContestType.MATCH, "");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, ContestItem.class).size() == 2);

        // Row 0 is the contest with id 1, the record the store checks below read.
        AppTests.tap(AppTests.rowAt(list, 0).findViewById(R.id.likeButton));

        waitFor(() -> server.store().get("contests", 1).getAsJsonArray("likes").toString().contains("\"asha\""));
        waitFor(() -> rows(list, ContestItem.class).get(0).getContest().getTopic().getLikesCount() == 1);
        // Besides the count, the row's contest must also report that the current user likes it.
        assertTrue(rows(list, ContestItem.class).get(0).getContest().isLikedByCurrentUser());
    }

    /** A second tap on the heart of a liked contest unlikes it on the server and takes the like back. */
    @Test
    public void secondTapUnlikesAContest() {
        MatchContestActivity screen = open("101", MatchContestType.MATCH, "");
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list, ContestItem.class).size() == 2);
        AppTests.tap(AppTests.rowAt(list, 0).findViewById(R.id.likeButton));
        // The second tap comes only once the first like has reached the row, so it acts on a
        // contest already liked.
        waitFor(() -> rows(list, ContestItem.class).get(0).getContest().getTopic().getLikesCount() == 1);

        AppTests.tap(AppTests.rowAt(list, 0).findViewById(R.id.likeButton));

        // An empty JSON array shows that the like was removed from the server, not only from the
        // row.
        waitFor(() -> "[]".equals(server.store().get("contests", 1).getAsJsonArray("likes").toString()));
        waitFor(() -> rows(list, ContestItem.class).get(0).getContest().getTopic().getLikesCount() == 0);
        assertTrue(!rows(list, ContestItem.class).get(0).getContest().isLikedByCurrentUser());
    }

    /** A match without contests says so instead of showing an empty list. */
    @Test
    public void matchWithoutContestsSaysSo() {
        // Match "999" has no contests on the server, so the list's empty state is what the test
        // waits for.
        MatchContestActivity screen = open("999", MatchContestType.MATCH, "");
        RecyclerView list = screen.findViewById(R.id.recyclerView);

        waitFor(() -> !rows(list, EmptyStateItem.class).isEmpty());

        // The empty state replaces the contest rows, so not a single ContestItem may remain.
        assertTrue(rows(list, ContestItem.class).isEmpty());
    }
}
