/*
 * Checks what the contest page shows for several kinds of contest, against a StandInServer started
 * and stopped around each test. open() signs in as ravi with the onboarding flag set and builds
 * ContestDetailsOverviewActivity for a contest id. One test instead reaches the page from
 * HomeActivity through MatchContestActivity. The position() helpers find an item's adapter
 * position by its class, so a test can scroll to that row or read it. Most checks wait until
 * loaded data appears in the list's text.
 */
package com.quaberen.ui.contestdetailsoverview;

import static com.quaberen.AppTests.click;
import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.text;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.contest.item.ContestDetailsItem;
import com.quaberen.contestdetails.ui.pager.header.ContestTypeHeaderItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.home.HomeActivity;
import com.quaberen.ui.matches.MatchContestActivity;
import com.quaberen.ui.contestdetailsoverview.winner.ContestWinnerItem;
import com.quaberen.AppTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class ContestPageTest {
    /**
     * JUnit creates a new instance per test, so each test has its own server object.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        // Started before any test signs in or opens a page.
        server.start();
    }

    @After
    public void tearDown() {
        // Closes the test's open windows, then stops the server they used.
        AppTests.closeWindows();
        server.stop();
    }

    private ContestDetailsOverviewActivity open(String contestId) {
        // The user has seen the contest type's onboarding before.
        AppTests.signIn(server, "ravi").setCricketDailyFantasyOnboarding(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", contestId);
        // setup() takes the page through create, start and resume. Callers wait for its data
        // themselves.
        return Robolectric.buildActivity(ContestDetailsOverviewActivity.class, intent).setup().get();
    }

    /**
     * Home, Cricket, the match, its daily contest: the page shows the contest's teams, its
     * prize and the header of its members.
     */
    @Test
    public void viewDailyContestFromHome() {
        // Signs in here because this test does not go through open().
        AppTests.signIn(server, "ravi").setCricketDailyFantasyOnboarding(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The team code showing on home means the match list has loaded.
        waitFor(() -> screenText(home).contains("MUM"));
        click(home, "Cricket");
        // Clicking the team code opens the match, rebuilt from the Intent home started.
        click(home, "MUM");
        MatchContestActivity match = Robolectric.buildActivity(MatchContestActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // On the match screen the fee shows as "Rs 5000" without a comma, while the page below
        // expects "Rs 5,000".
        waitFor(() -> screenText(match).contains("Rs 5000"));
        click(match, "Rs 5000");
        ContestDetailsOverviewActivity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class, shadowOf(match).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);

        // each team's flag (a no-break space that carries the picture) before its name
        waitFor(() -> text(list).contains("\u00A0 MUM   vs    \u00A0 CHE") && text(list).contains("Rs 5,000") && text(list).contains("Winners\n25\n"));
        // The members header may be off screen, so it is found by class, scrolled to, and waited
        // on until its icon has a drawable.
        waitFor(() -> position(list, ContestTypeHeaderItem.class) != -1);
        list.scrollToPosition(position(list, ContestTypeHeaderItem.class));
        waitFor(() -> list.findViewHolderForAdapterPosition(position(list, ContestTypeHeaderItem.class)) != null
                && ((ImageView) list.findViewHolderForAdapterPosition(position(list, ContestTypeHeaderItem.class)).itemView.findViewById(R.id.contestTypeIcon)).getDrawable() != null);
        // The header's "Members" title is in the list text once that row is bound.
        assertTrue(text(list).contains("Members"));
        // the join bar: the fee a team pays
        waitFor(() -> screenText(page).contains(" / Team"));
    }

    // For a feed post: its page shows the post's text; its Post button shows, black once there is text and grey with none.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void viewFeedPost() {
        // Contest 9 is the feed post used in this test.
        ContestDetailsOverviewActivity page = open("9");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> text(list).contains("Mumbai or Chennai: who takes tonight's match?"));
        ImageView post = page.findViewById(R.id.buttonPost);
        // The Post button has to be shown before its drawable's colour is read.
        AppTests.assertShown(post);
        ((EditText) page.findViewById(R.id.editTextPost)).setText("Chennai");
        // middlePixel reads the drawable's centre colour. NATIVE graphics mode makes Robolectric
        // really draw it, so the colour is real.
        assertEquals(Color.BLACK, AppTests.middlePixel(post.getDrawable()));
        ((EditText) page.findViewById(R.id.editTextPost)).setText(null);
        // Clearing the field turns the same drawable to the app's gray colour.
        assertEquals(page.getColor(R.color.gray), AppTests.middlePixel(post.getDrawable()));
    }

    // The page of a completed contest names its winner, whom its Facebook icon shares.
    @Test
    public void contestResultAndWinner() {
        ContestDetailsOverviewActivity activity = open("10");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Contest 10 is completed, and its winner row is found by class.
        waitFor(() -> position(list) != -1);
        list.scrollToPosition(position(list));
        // " won " appearing means the winner row has been bound after the scroll.
        waitFor(() -> text(list).contains(" won "));
        // each card holds its title and value: her rank and the points she scored
        String row = text(AppTests.rowAt(list, position(list)));
        // The row's text must begin with the rank card and then the points card, each title
        // followed by its value, and must name asha as the winner.
        assertTrue(row, row.startsWith("Rank\n1\nPoints\n206\n") && row.contains("asha won"));

        AppTests.tap(AppTests.rowAt(list, position(list)).findViewById(R.id.imageViewFacebook));
        Intent share = shadowOf(activity).getNextStartedActivity();
        // The share Intent names the Facebook app's package directly, not a chooser.
        assertEquals("com.facebook.katana", share.getPackage());
        // The shared text is the winner line, then the contest's name, then its path.
        assertEquals("asha won Yesterday's Classic /contests/10", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // An upcoming contest whose member limit is not set yet (0) shows its page, the bar of its spots empty.
    @Test
    public void contestWithoutMemberLimit() {
        // Changed in the store before open(), so the page's first load already sees a limit of 0.
        server.store().find("contests", "id", 1).addProperty("members_limit", 0);
        ContestDetailsOverviewActivity page = open("1");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> position(list, ContestDetailsItem.class) != -1);
        ProgressBar spots = AppTests.rowAt(list, position(list, ContestDetailsItem.class)).findViewById(R.id.progressBarContests);
        // With no limit set, the spots bar shows no progress.
        assertEquals(0, spots.getProgress());
    }

    /**
     * Shorthand for finding the winner row.
     */
    private static int position(RecyclerView list) {
        return position(list, ContestWinnerItem.class);
    }

    /**
     * Returns the first adapter position whose item is an instance of the given class, or -1 when
     * none is loaded yet. Callers poll it in waitFor for that reason.
     */
    private static int position(RecyclerView list, Class<?> type) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (type.isInstance(((com.quaberen.utils.commons.FPAdapter) list.getAdapter()).getItem(i))) {
                return i;
            }
        }
        return -1;
    }
}
