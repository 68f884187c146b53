/*
 * Tests LeaderBoardsActivity and LeaderBoardDetailsActivity against a StandInServer. The test
 * waits for a board and its users, checks the signed-in user's score text and its line count, then
 * clicks "View all". It builds the details screen from the recorded intent and checks the board
 * title and the first two podium names.
 */
package com.quaberen.ui.leaderboards;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LeaderBoardsTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        // No sign-in here; the test signs in itself before building the screen.
        server.start();
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    // The leaderboards screen lists each board with its users; "view all" opens the board
    // with its podium.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void globalLeaderboards() {
        AppTests.signIn(server, "asha");
        LeaderBoardsActivity boards = Robolectric.buildActivity(LeaderBoardsActivity.class).setup().get();
        waitFor(() -> screenText(boards).contains("Weekly winners") && screenText(boards).contains("ravi"));
        // asha's score reads on one line under her picture
        TextView score = boards.findViewById(R.id.textViewScore);
        // Spaces are removed before comparing, so only the number and unit are fixed, not the
        // spacing between them.
        assertEquals("980PTS", score.getText().toString().replace(" ", ""));
        // The line count is only meaningful because the test runs in native graphics mode, where
        // text is measured.
        assertEquals(1, score.getLineCount());

        AppTests.click(boards, "View all");
        LeaderBoardDetailsActivity details = Robolectric.buildActivity(LeaderBoardDetailsActivity.class,
                shadowOf(boards).getNextStartedActivity()).setup().get();
        // contentEquals is used because getText returns a CharSequence, which equals would not
        // match against a String.
        waitFor(() -> "Weekly winners".contentEquals(text(details, R.id.textViewLeaderBoardTitle)));
        assertEquals("asha", text(details, R.id.textViewUserNameRank1));
        assertEquals("ravi", text(details, R.id.textViewUserNameRank2));
    }

    /**
     * Reads a TextView's text by id; callers compare it to a String through assertEquals.
     */
    private static CharSequence text(LeaderBoardDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}
