package com.quaberen.ui.players;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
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
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetails.stats.ChampionshipStatsActivity;
import com.quaberen.ui.contestdetails.stats.PlayerStatsDialog;
import com.quaberen.ui.matches.MatchStatsActivity;
import com.quaberen.ui.matches.contestitem.MatchStatItem;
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

@RunWith(RobolectricTestRunner.class)
public class CricketPlayerStatsTest {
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

    // J22: a player's page shows him and his team as the server has them.
    @Test
    public void playerStats() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CricketPlayerStatsActivity.class).putExtra("player_id", "1001");
        CricketPlayerStatsActivity screen = Robolectric.buildActivity(CricketPlayerStatsActivity.class, intent).setup().get();
        waitFor(() -> screenText(screen).contains("Virat Iyer") && screenText(screen).contains("Mumbai Mariners"));
    }

    // J22: in the user's team of a finished match, a tap on a player's picture shows his points and
    // how many teams picked him; on the match's scorecard, a tap on a player's row does the same.
    @Test
    public void playerScoresOfAFinishedMatch() {
        Activity match = Robolectric.buildActivity(Activity.class).setup().get();
        TeamPreviewActivity.Companion.launch(match, 90, 3, "cricket", false);
        TeamPreviewActivity preview = Robolectric.buildActivity(TeamPreviewActivity.class, shadowOf(match).getNextStartedActivity()).setup().get();
        RecyclerView players = preview.findViewById(R.id.recyclerView);
        waitFor(() -> row(players, 1002) != null);
        row(players, 1002).findViewById(R.id.imageViewPlayer).performClick();
        waitFor(() -> statsShown(preview, "points 58") && statsShown(preview, "100%"));

        preview.findViewById(R.id.imageViewStats).performClick();
        MatchStatsActivity scorecard = Robolectric.buildActivity(MatchStatsActivity.class, shadowOf(preview).getNextStartedActivity()).setup().get();
        RecyclerView rows = scorecard.findViewById(R.id.recyclerView);
        FPAdapter scores = (FPAdapter) rows.getAdapter();
        waitFor(() -> scores.getItemCount() > 1);
        for (int i = 0; i < scores.getItemCount(); i++) {
            if (scores.getItem(i) instanceof MatchStatItem && ((MatchStatItem) scores.getItem(i)).getTeamStat().getId() == 3) {
                AppTests.clickRow(rows, i);
            }
        }
        waitFor(() -> statsShown(scorecard, "points 52"));
    }

    // J22: a championship's stats link lists the players of its series.
    @Test
    public void championshipStats() {
        DeepLinkDispatchActivity link = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasy.example/contests/7/championship-stats/"))).create().get();
        ChampionshipStatsActivity stats = Robolectric.buildActivity(ChampionshipStatsActivity.class, shadowOf(link).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(stats).contains("Virat Iyer"));
    }

    /** The row of the team's player, scrolled to and laid out, or null while there is none. */
    private static View row(RecyclerView players, int playerId) {
        FPAdapter adapter = (FPAdapter) players.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof PlayerInfoItem && ((PlayerInfoItem) adapter.getItem(i)).getPlayer().getId() == playerId) {
                players.scrollToPosition(i);
                RecyclerView.ViewHolder holder = players.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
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
