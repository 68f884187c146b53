package com.quaberen.ui.teams.preview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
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
        // the captain's C sits on his picture, so his name starts right under it, as another player's does
        RecyclerView players = preview.findViewById(R.id.recyclerView);
        int nameTop = AppTests.row(players, item -> !((PlayerInfoItem) item).getPlayer().isCaptain()
                && !((PlayerInfoItem) item).getPlayer().isViceCaptain()).findViewById(R.id.textViewPlayerName).getTop();
        View captain = AppTests.row(players, item -> ((PlayerInfoItem) item).getPlayer().isCaptain());
        AppTests.assertShown(captain.findViewById(R.id.textViewCaptain));
        assertEquals(nameTop, captain.findViewById(R.id.textViewPlayerName).getTop());
    }
}
