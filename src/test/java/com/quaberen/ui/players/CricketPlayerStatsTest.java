package com.quaberen.ui.players;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.contestdetails.ui.pager.header.MemberItem;
import com.quaberen.createteam.SelectPlayersBaseFragment;
import com.quaberen.playerpager.items.SelectPlayerItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetails.stats.ChampionshipStatsActivity;
import com.quaberen.ui.contestdetails.stats.PlayerStatsDialog;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.ui.matches.MatchStatsActivity;
import com.quaberen.ui.matches.contestitem.MatchStatItem;
import com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity;
import com.quaberen.ui.teams.preview.PlayerInfoItem;
import com.quaberen.ui.teams.preview.TeamPreviewActivity;
import com.quaberen.utils.commons.FPAdapter;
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

@RunWith(RobolectricTestRunner.class)
public class CricketPlayerStatsTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // a user who has already seen the cricket onboarding
        AppTests.signIn(server, "asha").setCricketDailyFantasyOnboarding(true);
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    // While a team is made, the info icon on a player's row opens his page: him, his team and
    // his past matches.
    @Test
    public void playerStats() {
        Activity match = Robolectric.buildActivity(Activity.class).setup().get();
        CreateCricketTeamActivity.LAUNCHER.start(match, 101, -1, -1, false);
        CreateCricketTeamActivity create = Robolectric.buildActivity(CreateCricketTeamActivity.class, shadowOf(match).getNextStartedActivity()).setup().get();
        waitFor(() -> playerRow(create, 1001) != null);
        AppTests.tap(playerRow(create, 1001).findViewById(R.id.imageViewInfo));
        CricketPlayerStatsActivity screen = Robolectric.buildActivity(CricketPlayerStatsActivity.class, shadowOf(create).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(screen).contains("Virat Iyer") && screenText(screen).contains("Mumbai Mariners"));
        // his past match, scrolled to
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(list, i -> i instanceof PlayerStatsItem) != null);
        assertTrue(AppTests.text(AppTests.row(list, i -> i instanceof PlayerStatsItem)).contains("MUM vs DEL - League"));
    }

    // On a finished contest's page, a tap on the user's row shows his team, and a tap on a
    // player's picture there his points and how many teams picked him; the match's scorecard shows
    // the team's points, and a tap on a player's row there does the same, still after the phone is turned.
    @Test
    public void playerScoresOfAFinishedMatch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", "10");
        ContestDetailsOverviewActivity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class, intent).setup().get();
        RecyclerView members = page.findViewById(R.id.recyclerView);
        Predicate<Object> asha = i -> i instanceof MemberItem && "asha".equals(((MemberItem) i).getContestMember().getUser().getSlug());
        waitFor(() -> AppTests.row(members, asha) != null);
        AppTests.tap(AppTests.row(members, asha));
        TeamPreviewActivity preview = Robolectric.buildActivity(TeamPreviewActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView players = preview.findViewById(R.id.recyclerView);
        Predicate<Object> arjun = i -> i instanceof PlayerInfoItem && ((PlayerInfoItem) i).getPlayer().getId() == 1002;
        waitFor(() -> AppTests.row(players, arjun) != null);
        AppTests.tap(AppTests.row(players, arjun).findViewById(R.id.imageViewPlayer));
        waitFor(() -> statsShown(preview, "points 58") && statsShown(preview, "100%"));

        AppTests.tap(preview.findViewById(R.id.imageViewStats));
        ActivityController<MatchStatsActivity> turned = Robolectric.buildActivity(MatchStatsActivity.class, shadowOf(preview).getNextStartedActivity()).setup();
        MatchStatsActivity scorecard = turned.get();
        RecyclerView rows = scorecard.findViewById(R.id.recyclerView);
        FPAdapter scores = (FPAdapter) rows.getAdapter();
        waitFor(() -> scores.getItemCount() > 1);
        // Arjun (58) her captain, Ishan (52) her vice-captain, Virat (12)
        assertTrue(screenText(scorecard).contains("206 Points"));
        for (int i = 0; i < scores.getItemCount(); i++) {
            if (scores.getItem(i) instanceof MatchStatItem && ((MatchStatItem) scores.getItem(i)).getTeamStat().getId() == 3) {
                AppTests.clickRow(rows, i);
            }
        }
        waitFor(() -> statsShown(scorecard, "points 52"));
        // every stats window the turned screen shows, the one it had open too, lists his points
        turned.recreate();
        waitFor(() -> statsShown(turned.get(), "points 52") && turned.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PlayerStatsDialog).allMatch(f -> f.getView() != null && AppTests.text(f.getView()).contains("points 52")));
    }

    // A championship's stats link lists the players of its series.
    @Test
    public void championshipStats() {
        DeepLinkDispatchActivity link = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasy.example/contests/7/championship-stats/"))).create().get();
        ChampionshipStatsActivity stats = Robolectric.buildActivity(ChampionshipStatsActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(stats).contains("Virat Iyer"));
    }

    /** The row of the player in the role tabs of the team being made, laid out, or null while there is none. */
    private static View playerRow(FragmentActivity create, int playerId) {
        for (Fragment tab : create.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SelectPlayersBaseFragment && tab.getView() != null) {
                RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
                View row = AppTests.row(list, i -> i instanceof SelectPlayerItem && ((SelectPlayerItem) i).getPlayer().getId() == playerId);
                if (row != null) {
                    return row;
                }
            }
        }
        return null;
    }

    private static boolean statsShown(FragmentActivity activity, String text) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayerStatsDialog && fragment.getView() != null && AppTests.text(fragment.getView()).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
