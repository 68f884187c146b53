package com.quaberen.ui.players;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;

import android.content.Intent;

import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CricketPlayerStatsTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // J22: a player's page shows him and his team as the server has them.
    @Test
    public void playerStats() {
        AppTests.signIn(server, "asha");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CricketPlayerStatsActivity.class).putExtra("player_id", "1001");
        CricketPlayerStatsActivity screen = Robolectric.buildActivity(CricketPlayerStatsActivity.class, intent).setup().get();
        waitFor(() -> screenText(screen).contains("Virat Iyer") && screenText(screen).contains("Mumbai Mariners"));
    }
}
