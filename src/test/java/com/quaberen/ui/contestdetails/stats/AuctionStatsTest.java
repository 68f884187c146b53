package com.quaberen.ui.contestdetails.stats;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.auction.managerprofile.AuctionScoreDetailsActivity;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J28: what an auction has sold, and the scores of one manager's players. */
@RunWith(RobolectricTestRunner.class)
public class AuctionStatsTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppTests.signIn(server, "asha");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The auction contest's activity link lists the players sold, a bid row each.
    @Test
    public void auctionActivityListsThePlayersSold() {
        DeepLinkDispatchActivity link = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasy.example/contests/8/activities"))).create().get();
        AuctionStatsActivity stats = Robolectric.buildActivity(AuctionStatsActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(stats).contains("Virat Iyer") && screenText(stats).contains("9,000"));
    }

    // A manager's score details (as his profile's points row opens them) list his own players only.
    @Test
    public void scoreDetailsListTheManagersOwnPlayers() {
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        AuctionScoreDetailsActivity.Companion.start(profile, "2", "101");
        AuctionScoreDetailsActivity details = Robolectric.buildActivity(AuctionScoreDetailsActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(details).contains("Ishan Patel"));
        assertFalse(screenText(details).contains("Virat Iyer"));
    }
}
