/*
 * Opens the view-all screen in its prizes section for a contest id and reads the visible text of
 * the decor view, polling with waitFor until the expected labels appear. Contest 1 is opened
 * signed in as ravi and lists a rank range with its amounts and a note; contest 9 is opened with
 * no one signed in and shows its empty message.
 */
package com.quaberen.contest.prizes;

import static com.quaberen.AppTests.text;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity;
import com.quaberen.AppTests;
import com.quaberen.utils.helpers.contest.SectionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContestPrizesTest {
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

    private View open(String contestId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewAllCommonActivity.class)
                .putExtra("id", contestId).putExtra("section_type", SectionType.PRIZES);
        // setup runs create, start and resume, so loading has begun before the text is polled.
        return Robolectric.buildActivity(ViewAllCommonActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void viewContestPrizes() {
        AppTests.signIn(server, "ravi");
        View screen = open("1");
        waitFor(() -> text(screen).contains("2-5"));
        String shown = text(screen);
        assertTrue(shown, shown.contains("2000") && shown.contains("500"));
        assertTrue(shown, shown.contains("Prizes are paid within a day of the match."));
    }

    @Test
    public void contestWithoutPrizesSaysSo() {
        View screen = open("9");
        // The wait is the assertion: it fails after 20 s if the message never shows.
        waitFor(() -> text(screen).contains("No prizes"));
    }
}
