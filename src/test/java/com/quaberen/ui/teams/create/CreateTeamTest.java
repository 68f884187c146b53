package com.quaberen.ui.teams.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.captainselection.SelectCaptainItem;
import com.quaberen.contest.UserTeamItem;
import com.quaberen.createteam.PlayerPagerAdapter;
import com.quaberen.createteam.SelectPlayersBaseFragment;
import com.quaberen.playerpager.items.SelectPlayerItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.ui.contestdetailsoverview.items.HorizontalListItem;
import com.quaberen.ui.contests.home.items.ChampionshipGameDetailsItem;
import com.quaberen.ui.contests.join.JoinContestActivity;
import com.quaberen.ui.contests.join.JoinedContestConfirmationActivity;
import com.quaberen.ui.home.HomeTests;
import com.quaberen.ui.matches.MatchContestActivity;
import com.quaberen.ui.matches.MatchContestType;
import com.quaberen.ui.teams.captainselection.SelectCaptainDialog;
import com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity;
import com.quaberen.ui.teams.create.cricketchampionship.CreateCricketChampionshipTeamActivity;
import com.quaberen.ui.teams.preview.PlayerInfoItem;
import com.quaberen.ui.teams.preview.TeamPreviewDialog;
import com.quaberen.ui.teams.selectteam.SelectTeamActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class CreateTeamTest {
    /** Eleven players of match 101 (and of championship phase 1): a keeper, four batsmen, two all-rounders, four bowlers; 83.5 credits. */
    private static final List<Integer> ELEVEN = Arrays.asList(1001, 1003, 1004, 1006, 1020, 1007, 1021, 1009, 1011, 1023, 1025);

    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        server.start();
        AppTests.signIn(server, "asha").setCricketDailyFantasyOnboarding(true);
    }

    @After
    public void stop() {
        AppTests.closeWindows();
        server.stop();
    }

    /**
     * From the team list of contest 1, Create Team; eleven picked from the role tabs, captain and vice-captain chosen, saved;
     * back on the list, the team's pencil opens it again, and a bowler swapped for another is saved.
     */
    @Test
    public void createATeam() {
        SelectTeamActivity teams = Robolectric.buildActivity(SelectTeamActivity.class,
                SelectTeamActivity.Companion.newIntent(Robolectric.buildActivity(Activity.class).setup().get(), 1, null, false)).setup().get();
        RecyclerView list = teams.findViewById(R.id.recyclerView);
        AppTests.waitFor(() -> ((FlexibleAdapter<?>) list.getAdapter()).getItem(0) instanceof UserTeamItem);
        AppTests.tap(teams.findViewById(R.id.buttonCreateTeam));
        Intent next = shadowOf(teams).getNextStartedActivity();
        assertEquals(CreateCricketTeamActivity.class.getName(), next.getComponent().getClassName());

        CreateCricketTeamActivity create = Robolectric.buildActivity(CreateCricketTeamActivity.class, next).setup().get();
        saveEleven(create);
        // the seed holds four teams: this is the fifth, asha's second for match 101
        JsonObject saved = server.store().get("user_teams", 5);
        assertEquals("asha", saved.get("user_slug").getAsString());
        assertEquals("101", saved.get("match_id").getAsString());
        assertSaved(saved, ELEVEN, 1001, 1025);

        // back on the list, the new team's pencil opens it for editing
        shadowOf(teams).receiveResult(next, Activity.RESULT_OK, null);
        Predicate<Object> fifth = item -> item instanceof UserTeamItem && ((UserTeamItem) item).getUserTeam().getId() == 5;
        AppTests.waitFor(() -> AppTests.row(list, fifth) != null);
        AppTests.tap(AppTests.row(list, fifth).findViewById(R.id.imageViewEdit));
        CreateCricketTeamActivity edit = Robolectric.buildActivity(CreateCricketTeamActivity.class, shadowOf(teams).getNextStartedActivity()).setup().get();
        AppTests.waitFor(() -> AppTests.screenText(edit).contains("Players : 11 / 11"));
        // the first tab's rule row shows its arrow on to Continue
        ImageView onward = AppTests.row(rows(edit).get(0), item -> item instanceof com.quaberen.playerpager.items.PlayerInfoItem).findViewById(R.id.imageViewAction);
        AppTests.assertPictureShown(onward);
        // the builder's preview shows each player's name inside his cell, under his picture and its close button
        AppTests.tap(edit.findViewById(R.id.buttonPreviewTeam));
        AppTests.waitFor(() -> AppTests.fragment(edit, TeamPreviewDialog.class) != null);
        TeamPreviewDialog preview = AppTests.fragment(edit, TeamPreviewDialog.class);
        View cell = AppTests.row(preview.requireView().findViewById(R.id.recyclerView), item -> ((PlayerInfoItem) item).getPlayer().getId() == 1001);
        TextView name = cell.findViewById(R.id.textViewPlayerName);
        assertEquals("V Iyer", name.getText().toString());
        assertTrue(name.getTop() >= 0 && name.getBottom() <= cell.getHeight());
        AppTests.assertShown(name);
        AppTests.assertShown(cell.findViewById(R.id.imageViewClose));
        AppTests.assertPictureShown(preview.requireView().findViewById(R.id.imageViewDismiss));
        AppTests.tap(preview.requireView().findViewById(R.id.buttonViewHistory));
        AppTests.waitFor(() -> AppTests.fragment(edit, TeamPreviewDialog.class) == null);
        tap(edit, Arrays.asList(1023, 1024));
        save(edit);
        List<Integer> now = new ArrayList<>(ELEVEN);
        now.set(now.indexOf(1023), 1024);
        assertSaved(saved, now, 1001, 1025);
    }

    /** Eleven with two pure wicket-keepers is not a balanced team: Continue shows the rules to meet, and nothing is saved. */
    @Test
    public void aTeamWithTwoPureKeepersIsRefused() {
        Activity match = Robolectric.buildActivity(Activity.class).setup().get();
        CreateCricketTeamActivity.LAUNCHER.start(match, 101, -1, -1, false);
        CreateCricketTeamActivity create = Robolectric.buildActivity(CreateCricketTeamActivity.class,
                shadowOf(match).getNextStartedActivity()).setup().get();
        List<Integer> twoKeepers = new ArrayList<>(ELEVEN);
        twoKeepers.set(twoKeepers.indexOf(1025), 1015);
        tap(create, twoKeepers);
        AppTests.tap(create.findViewById(R.id.buttonContinue));

        // the rules the team breaks are grey, the ones it meets green
        Spanned rules = (Spanned) ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textViewErrorMessage)).getText();
        assertEquals(ContextCompat.getColor(create, R.color.secondary_text), colour(rules, "Balanced pure wk"));
        assertEquals(ContextCompat.getColor(create, R.color.online_green), colour(rules, "Balanced ar bowlers needed"));
        assertNull(dialog(create));
        assertTrue(server.posted().isEmpty());
    }

    /** The builder's preview of Asha's team 1 for match 101, the phone turned: it still marks V Iyer her captain, and a role tab lists bowler 1025. */
    @Test
    public void previewTurned() {
        Activity match = Robolectric.buildActivity(Activity.class).setup().get();
        CreateCricketTeamActivity.LAUNCHER.start(match, 101, 1, -1, false);
        ActivityController<CreateCricketTeamActivity> edit = Robolectric.buildActivity(CreateCricketTeamActivity.class,
                shadowOf(match).getNextStartedActivity()).setup();
        AppTests.waitFor(() -> AppTests.screenText(edit.get()).contains("Players : 11 / 11"));
        AppTests.tap(edit.get().findViewById(R.id.buttonPreviewTeam));
        AppTests.waitFor(() -> AppTests.fragment(edit.get(), TeamPreviewDialog.class) != null);
        edit.recreate();
        AppTests.waitFor(() -> AppTests.fragment(edit.get(), TeamPreviewDialog.class) != null);
        View cell = AppTests.row(AppTests.fragment(edit.get(), TeamPreviewDialog.class).requireView().findViewById(R.id.recyclerView),
                item -> ((PlayerInfoItem) item).getPlayer().getId() == 1001);
        assertEquals("C", ((TextView) cell.findViewById(R.id.textViewCaptain)).getText().toString());
        AppTests.waitFor(() -> listed(edit.get(), 1025));
    }

    private static int colour(Spanned text, String part) {
        int at = text.toString().indexOf(part);
        return text.getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /**
     * On the page of the PTL Championship, ravi's season-long team for phase 1, as it stood for the phase's match played,
     * with 3 subs left: its pencil opens it for editing; a bowler swapped for another is confirmed as a transfer, the phone
     * turned with the transfers open, and saved; back on the page 2 subs are left.
     */
    @Test
    public void transferInAChampionshipTeam() {
        AppTests.signIn(server, "ravi");
        ContestDetailsOverviewActivity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", "7")).setup().get();
        RecyclerView sections = page.findViewById(R.id.recyclerView);
        AppTests.waitFor(() -> subs(sections).equals("Subs left\n3\nFree subs\n3\n"));
        Predicate<Object> mine = item -> item instanceof HorizontalListItem && ((HorizontalListItem) item).getHorizontalItems().get(0) instanceof UserTeamItem;
        AppTests.waitFor(() -> AppTests.row(sections, mine) != null);
        RecyclerView teams = AppTests.row(sections, mine).findViewById(R.id.recyclerView);
        AppTests.waitFor(() -> teams.getChildCount() > 0);
        AppTests.tap(teams.getChildAt(0).findViewById(R.id.imageViewEdit));
        Intent editing = shadowOf(page).getNextStartedActivity();
        ActivityController<CreateCricketChampionshipTeamActivity> controller = Robolectric.buildActivity(CreateCricketChampionshipTeamActivity.class, editing).setup();
        CreateCricketChampionshipTeamActivity edit = controller.get();
        AppTests.waitFor(() -> AppTests.screenText(edit).contains("Players : 11 / 11"));
        tap(edit, Arrays.asList(1025, 1024));

        // captain and vice-captain stay as saved; Save opens the transfers to confirm
        AppTests.tap(edit.findViewById(R.id.buttonContinue));
        AppTests.waitFor(() -> dialog(edit) != null && dialog(edit).getView() != null);
        AppTests.tap(dialog(edit).getView().findViewById(R.id.button));
        AppTests.waitFor(() -> !dialog(edit).getChildFragmentManager().getFragments().isEmpty());
        Fragment transfers = dialog(edit).getChildFragmentManager().getFragments().get(0);
        AppTests.waitFor(() -> transfers.getView() != null && AppTests.text(transfers.getView()).contains("T Iyer(CHE)"));
        assertTrue(AppTests.text(transfers.getView()).contains("V Sharma(CHE)"));

        // turned with the transfers open, both dialogs keep the team they were given
        controller.recreate();
        CreateCricketChampionshipTeamActivity turned = controller.get();
        AppTests.waitFor(() -> listed(turned, 1025));
        AppTests.waitFor(() -> dialog(turned) != null && !dialog(turned).getChildFragmentManager().getFragments().isEmpty());
        Fragment confirm = dialog(turned).getChildFragmentManager().getFragments().get(0);
        AppTests.waitFor(() -> confirm.getView() != null);
        AppTests.tap(confirm.getView().findViewById(R.id.btnContinue));

        AppTests.waitFor(turned::isFinishing);
        assertEquals("Team updated successfully", shadowOf(turned).getResultIntent().getStringExtra("message"));
        List<Integer> now = new ArrayList<>(ELEVEN);
        now.set(now.indexOf(1025), 1024);
        assertSaved(server.store().get("classic_teams", 1), now, 1003, 1009);
        shadowOf(page).receiveResult(editing, shadowOf(turned).getResultCode(), shadowOf(turned).getResultIntent());
        AppTests.waitFor(() -> subs(sections).equals("Subs left\n2\nFree subs\n3\n"));
    }

    /** The Subs left and free subs shown on a championship's page, or "" while they are not there. */
    private static String subs(RecyclerView sections) {
        View row = AppTests.row(sections, item -> item instanceof ChampionshipGameDetailsItem);
        return row == null ? "" : AppTests.text(row);
    }

    /** Join on the PTL Championship of its series' contests; with no season-long team yet, one is made and saved, then joined and paid. */
    @Test
    public void championshipTeamSavedAndJoined() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchContestActivity.class).putExtra("match_id", "ptl-championship")
                .putExtra("match_contest_type", MatchContestType.SERIES).putExtra("type", "championship");
        MatchContestActivity contests = Robolectric.buildActivity(MatchContestActivity.class, intent).setup().get();
        SelectTeamActivity teams = Robolectric.buildActivity(SelectTeamActivity.class, HomeTests.joinFirstContest(contests)).setup().get();

        // no team yet: the team screen opens by itself, for championship phase 1
        AppTests.waitFor(() -> shadowOf(teams).peekNextStartedActivity() != null);
        Intent next = shadowOf(teams).getNextStartedActivity();
        assertEquals(CreateCricketChampionshipTeamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("match_id", -1));
        CreateCricketChampionshipTeamActivity create = Robolectric.buildActivity(CreateCricketChampionshipTeamActivity.class, next).setup().get();
        saveEleven(create);
        shadowOf(teams).receiveResult(next, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        // the saved team is the one the join screen shows and pays for
        AppTests.waitFor(() -> shadowOf(teams).peekNextStartedActivity() != null);
        JoinContestActivity join = Robolectric.buildActivity(JoinContestActivity.class, shadowOf(teams).getNextStartedActivity()).setup().get();
        AppTests.waitFor(() -> AppTests.screenText(join).contains("Pay Rs 100"));
        AppTests.tap(join.findViewById(R.id.buttonJoin));
        AppTests.waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals(JoinedContestConfirmationActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        JsonObject team = server.store().find("classic_teams", "user_slug", "asha");
        assertSaved(team, ELEVEN, 1001, 1025);
        // ravi's entry, then hers
        assertEquals(team.get("id"), server.store().where("contest_members", "contest_id", 7).get(1).getAsJsonObject().get("team_id"));
        assertEquals(500, server.store().find("users", "slug", "asha").get("current_balance").getAsDouble(), 0.001);
    }

    /** Picks ELEVEN, Continue, 1001 captain and 1025 vice-captain, Save; the team screen closes. */
    private static void saveEleven(FragmentActivity create) {
        tap(create, ELEVEN);
        AppTests.tap(create.findViewById(R.id.buttonContinue));
        AppTests.waitFor(() -> dialog(create) != null && dialog(create).getView() != null);
        RecyclerView players = dialog(create).getView().findViewById(R.id.recyclerView);
        role(players, 1001, R.id.buttonCaptain);
        role(players, 1025, R.id.buttonViceCaptain);
        AppTests.tap(dialog(create).getView().findViewById(R.id.button));
        AppTests.waitFor(create::isFinishing);
    }

    /** Continue, then Save with the captain and vice-captain kept; the team screen closes. */
    private static void save(FragmentActivity create) {
        AppTests.tap(create.findViewById(R.id.buttonContinue));
        AppTests.waitFor(() -> dialog(create) != null && dialog(create).getView() != null);
        AppTests.tap(dialog(create).getView().findViewById(R.id.button));
        AppTests.waitFor(create::isFinishing);
    }

    private static void assertSaved(JsonObject team, List<Integer> players, int captain, int viceCaptain) {
        List<Integer> ids = new ArrayList<>();
        team.getAsJsonArray("player_ids").forEach(id -> ids.add(id.getAsInt()));
        assertEquals(new HashSet<>(players), new HashSet<>(ids));
        assertEquals(captain, team.get("captain_id").getAsInt());
        assertEquals(viceCaptain, team.get("vice_captain_id").getAsInt());
    }

    /** Taps, in the role tabs, the rows of the players: the tab of each, then his row. */
    private static void tap(FragmentActivity create, List<Integer> players) {
        AppTests.waitFor(() -> rows(create).stream().mapToInt(r -> r.getAdapter().getItemCount()).sum() > 20);
        ViewPager pager = create.findViewById(R.id.viewPager);
        for (int player : players) {
            for (int page = 0; page < pager.getAdapter().getCount(); page++) {
                RecyclerView tab = ((PlayerPagerAdapter) pager.getAdapter()).getItem(page).requireView().findViewById(R.id.recyclerView);
                FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) tab.getAdapter();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItem(i) instanceof SelectPlayerItem && ((SelectPlayerItem) adapter.getItem(i)).getPlayer().getId() == player) {
                        if (pager.getCurrentItem() != page) {
                            AppTests.tap(((TabLayout) create.findViewById(R.id.tabLayout)).getTabAt(page).view);
                            AppTests.redraw(create);
                        }
                        AppTests.clickRow(tab, i);
                    }
                }
            }
        }
    }

    /** Whether a role tab lists the player (a turned builder's tabs that lost their roles all list keepers). */
    private static boolean listed(FragmentActivity activity, int player) {
        return rows(activity).stream().anyMatch(tab -> AppTests.row(tab,
                item -> item instanceof SelectPlayerItem && ((SelectPlayerItem) item).getPlayer().getId() == player) != null);
    }

    private static List<RecyclerView> rows(FragmentActivity activity) {
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SelectPlayersBaseFragment && f.getView() != null)
                .map(f -> (RecyclerView) f.getView().findViewById(R.id.recyclerView)).toList();
    }

    private static SelectCaptainDialog dialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SelectCaptainDialog) {
                return (SelectCaptainDialog) fragment;
            }
        }
        return null;
    }

    /** Taps the captain or vice-captain button on the player's row. */
    private static void role(RecyclerView list, int playerId, int button) {
        View row = AppTests.row(list, item -> item instanceof SelectCaptainItem && ((SelectCaptainItem) item).getPlayer().getId() == playerId);
        if (row == null) {
            throw new AssertionError("no row for player " + playerId);
        }
        AppTests.tap(row.findViewById(button));
    }
}
