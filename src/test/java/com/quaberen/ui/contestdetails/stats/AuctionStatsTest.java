package com.quaberen.ui.contestdetails.stats;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.contestdetails.ui.pager.header.MemberItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.auction.managerprofile.AuctionScoreDetailsActivity;
import com.quaberen.ui.auction.managerprofile.ManagerProfileActivity;
import com.quaberen.ui.auction.managerprofile.score.ScoreItem;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.ui.contests.join.JoinContestActivity;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Predicate;

/** What an auction has sold, and the scores of one manager's players. */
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
        AppTests.closeWindows();
        server.stop();
    }

    // The auction contest's activity link lists the players sold, a bid row each.
    @Test
    public void auctionActivityListsThePlayersSold() {
        DeepLinkDispatchActivity link = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasy.example/contests/8/activities"))).create().get();
        AuctionStatsActivity stats = Robolectric.buildActivity(AuctionStatsActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(stats).contains("Virat Iyer") && screenText(stats).contains("9,000"));
        // the manager who bought him
        assertTrue(screenText(stats).contains("Manager : asha"));
    }

    // A user who joins the auction contest on its page plays as his manager there: his row on
    // the page opens the manager's profile, whose points for a match open his own players' scores in it,
    // also after the phone is turned.
    @Test
    public void joinedManagersScoresOfAMatch() {
        ContestDetailsOverviewActivity page = page();
        AppTests.tap(page.findViewById(R.id.buttonJoin));
        JoinContestActivity join = Robolectric.buildActivity(JoinContestActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(join).contains("Confirm join"));
        AppTests.tap(join.findViewById(R.id.buttonJoin));
        waitFor(() -> server.store().find("contest_members", "contest_id", 8) != null);

        ContestDetailsOverviewActivity again = page();
        RecyclerView list = again.findViewById(R.id.recyclerView);
        Predicate<Object> asha = i -> i instanceof MemberItem && "asha".equals(((MemberItem) i).getContestMember().getUser().getSlug());
        waitFor(() -> AppTests.row(list, asha) != null);
        // her row: the points and players of her manager, as his profile gives them
        assertTrue(AppTests.text(AppTests.row(list, asha)), AppTests.text(AppTests.row(list, asha)).contains("12 PointsPlayers 1"));
        AppTests.tap(AppTests.row(list, asha));
        ActivityController<ManagerProfileActivity> controller = Robolectric.buildActivity(ManagerProfileActivity.class, shadowOf(again).getNextStartedActivity()).setup();
        // the phone turned: the scores tab still lists points, and a row still opens its scores
        controller.recreate();
        ManagerProfileActivity profile = controller.get();
        AppTests.tap(((TabLayout) profile.findViewById(R.id.tabLayout)).getTabAt(2).view);
        AppTests.redraw(profile);
        RecyclerView points = profile.getSupportFragmentManager().getFragments().get(2).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(points, i -> i instanceof ScoreItem) != null);
        AppTests.tap(AppTests.row(points, i -> i instanceof ScoreItem));
        AuctionScoreDetailsActivity details = Robolectric.buildActivity(AuctionScoreDetailsActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(details).contains("Virat Iyer") && screenText(details).contains("Bat 12"));
        assertFalse(screenText(details).contains("Ishan Patel"));
    }

    /** The auction contest's page. */
    private static ContestDetailsOverviewActivity page() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", "8");
        ContestDetailsOverviewActivity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class, intent).setup().get();
        waitFor(() -> screenText(page).contains("PTL Auction League"));
        return page;
    }
}
