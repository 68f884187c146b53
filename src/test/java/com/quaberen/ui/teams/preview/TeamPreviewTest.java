package com.quaberen.ui.teams.preview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamPreviewTest {
    private final StandInServer server = new StandInServer();

    @After
    public void stop() {
        server.stop();
    }

    /** A team of the match opened from the screen that lists it: its players are shown. */
    @Test
    public void previewATeam() throws Exception {
        server.start();
        AppTests.signIn(server, "asha");
        Activity match = Robolectric.buildActivity(Activity.class).setup().get();
        TeamPreviewActivity.Companion.launch(match, 101, 1, "cricket", false);
        TeamPreviewActivity preview = Robolectric.buildActivity(TeamPreviewActivity.class,
                shadowOf(match).getNextStartedActivity()).setup().get();

        // the seed's team 1 of asha for match 101
        AppTests.waitFor(() -> AppTests.screenText(preview).contains("asha (Team 1)") && AppTests.screenText(preview).contains("K Singh"));
    }
}
