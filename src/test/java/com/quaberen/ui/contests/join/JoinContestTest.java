package com.quaberen.ui.contests.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.contest.squad.items.expandable.ExpandableSquadItem;
import com.quaberen.contest.squad.items.pubg.SquadPlayerItem;
import com.quaberen.contest.UserTeamItem;
import com.quaberen.contestdetails.items.SquadItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.ui.contestdetailsoverview.items.HorizontalListItem;
import com.quaberen.ui.contests.join.dialogs.AddFundsDialog;
import com.quaberen.ui.contests.join.dialogs.SquadEntryDialog;
import com.quaberen.ui.contests.join.player.AddPlayerDialog;
import com.quaberen.ui.teams.selectteam.SelectTeamActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JoinContestTest {
    private final StandInServer server = new StandInServer();
    private JsonObject asha;

    @Before
    public void start() throws Exception {
        server.start();
        // a user who has already seen the cricket onboarding
        AppTests.signIn(server, "asha").setCricketDailyFantasyOnboarding(true);
        asha = server.store().find("users", "slug", "asha");
    }

    @After
    public void stop() {
        AppTests.closeWindows();
        server.stop();
    }

    /** From the team list of contest 1 (entry fee 50): the user's team is picked and Next opens the join screen showing the fee. */
    private ActivityController<JoinContestActivity> pickTeamAndOpenJoin() {
        Activity contest = Robolectric.buildActivity(Activity.class).setup().get();
        SelectTeamActivity teams = Robolectric.buildActivity(SelectTeamActivity.class,
                SelectTeamActivity.Companion.newIntent(contest, 1, null, false)).setup().get();
        RecyclerView list = teams.findViewById(R.id.recyclerView);
        AppTests.waitFor(() -> ((FlexibleAdapter<?>) list.getAdapter()).getItem(0) instanceof UserTeamItem);
        AppTests.clickRow(list, 0);
        AppTests.tap(teams.findViewById(R.id.buttonNext));

        Intent next = shadowOf(teams).getNextStartedActivity();
        assertEquals(JoinContestActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<JoinContestActivity> join = Robolectric.buildActivity(JoinContestActivity.class, next).setup();
        AppTests.waitFor(() -> AppTests.screenText(join.get()).contains("Pay Rs 50"));
        return join;
    }

    /** Asha's entries in contest 1. */
    private JsonArray mine() {
        JsonArray mine = new JsonArray();
        for (JsonElement member : server.store().where("contest_members", "contest_id", "1")) {
            if ("asha".equals(member.getAsJsonObject().get("user_slug").getAsString())) {
                mine.add(member);
            }
        }
        return mine;
    }

    /** The team is picked, the fee paid from the wallet, the join confirmed. */
    @Test
    public void joinContestWithATeam() {
        JoinContestActivity join = pickTeamAndOpenJoin().get();
        AppTests.tap(join.findViewById(R.id.buttonJoin));

        AppTests.waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals(JoinedContestConfirmationActivity.class.getName(),
                shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", server.posted("contests/1/join.json").get(0).body.getAsJsonObject().get("team_ids").getAsString());
        assertEquals(1, mine().size());
        assertEquals("1", mine().get(0).getAsJsonObject().get("team_id").getAsString());
        assertEquals(550, asha.get("current_balance").getAsDouble(), 0.001);
    }

    /** A wallet short of the fee: the server refuses, the screen offers to add money, nothing is joined; turned, it still shows the balance. */
    @Test
    public void joiningWithTooLittleInTheWalletOffersToAddFunds() {
        asha.addProperty("current_balance", "20.00");
        ActivityController<JoinContestActivity> controller = pickTeamAndOpenJoin();
        JoinContestActivity join = controller.get();
        AppTests.tap(join.findViewById(R.id.buttonJoin));

        AppTests.waitFor(() -> join.getSupportFragmentManager().findFragmentByTag("JoinContestActivity") instanceof AddFundsDialog);
        AddFundsDialog dialog = (AddFundsDialog) join.getSupportFragmentManager().findFragmentByTag("JoinContestActivity");
        AppTests.waitFor(() -> dialog.getView() != null && AppTests.text(dialog.getView()).contains("20.00"));
        // the balance and the fee show on the dialog
        View lines = dialog.requireView();
        assertEquals("Rs20.00", ((TextView) lines.findViewById(R.id.textViewCurrentBalance)).getText().toString());
        assertEquals("Rs50.0", ((TextView) lines.findViewById(R.id.textViewJoiningAmount)).getText().toString());
        AppTests.assertShown(lines.findViewById(R.id.textViewCurrentBalance));
        AppTests.assertShown(lines.findViewById(R.id.textViewJoiningAmount));
        assertNull(shadowOf(join).peekNextStartedActivity());
        assertEquals(0, mine().size());
        assertEquals(20, asha.get("current_balance").getAsDouble(), 0.001);
        // turned, the dialog the system restores (under the one the screen opens again) shows it too
        controller.recreate();
        FragmentManager turned = controller.get().getSupportFragmentManager();
        AppTests.waitFor(() -> !turned.getFragments().isEmpty() && turned.getFragments().stream()
                .allMatch(f -> f instanceof AddFundsDialog && f.getView() != null && AppTests.text(f.getView()).contains("Rs20.00")));
    }

    /** Join on a Free Fire contest's page offers the user's verified Free Fire account; the entry plays with it. */
    @Test
    public void joinAnEsportsContestWithAVerifiedGameAccount() {
        server.store().add("game_accounts", JsonParser.parseString("{\"user_slug\": \"asha\", \"slug\": \"free-fire\", "
                + "\"game_name\": \"Free Fire\", \"in_game_name\": \"AshaFlame\", \"character_id\": \"556677\", \"status\": \"approved\"}").getAsJsonObject());
        JoinContestActivity join = join(page("6", "Free Fire Solo Cup").get());
        AppTests.waitFor(() -> AppTests.screenText(join).contains("AshaFlame"));
        AppTests.tap(join.findViewById(R.id.buttonJoin));

        AppTests.waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals(JoinedContestConfirmationActivity.class.getName(),
                shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        JsonObject member = server.store().find("contest_members", "contest_id", "6");
        assertEquals("asha", member.get("user_slug").getAsString());
        assertEquals("AshaFlame", member.getAsJsonObject("contest_memberable").get("in_game_name").getAsString());
        assertEquals(585, asha.get("current_balance").getAsDouble(), 0.001);
    }

    /**
     * Join on the PUBG squad contest's page opens the squad dialog with the user's account; its
     * add row offers her other account, which joins the squad; named, and renamed from its card's
     * View, the squad is entered; the page lists it with its accounts, and her own squad's card there
     * opens it to rename it again and give a player a role, both stored; Refresh shows the new name;
     * opened again with a player's pencil tapped and the phone turned, both dialogs still show them.
     */
    @Test
    public void joinAPubgSquad() {
        server.store().add("game_accounts", JsonParser.parseString("{\"user_slug\": \"asha\", \"slug\": \"pubg\", "
                + "\"game_name\": \"PUBG Mobile\", \"in_game_name\": \"AshaScout\", \"character_id\": \"5999\", \"status\": \"approved\"}").getAsJsonObject());
        JoinContestActivity join = join(page("5", "PUBG Squad Showdown").get());
        AppTests.waitFor(() -> join.getSupportFragmentManager().findFragmentByTag("JoinContestActivity") instanceof SquadEntryDialog);
        SquadEntryDialog dialog = (SquadEntryDialog) join.getSupportFragmentManager().findFragmentByTag("JoinContestActivity");
        View squad = dialog.requireView();
        AppTests.assertPictureShown(squad.findViewById(R.id.imageViewDismiss));
        RecyclerView players = squad.findViewById(R.id.recyclerView);
        AppTests.waitFor(() -> players.getAdapter().getItemCount() == 2 && !players.isLayoutRequested());
        // the add row, after the user's account, is shown and takes the tap
        View add = players.getLayoutManager().findViewByPosition(1);
        assertTrue(add != null && add.getGlobalVisibleRect(new Rect()));
        AppTests.tap(add);
        AppTests.waitFor(() -> dialog.getChildFragmentManager().findFragmentByTag("SquadEntryDialog") instanceof AddPlayerDialog);
        View picker = dialog.getChildFragmentManager().findFragmentByTag("SquadEntryDialog").requireView();
        AppTests.waitFor(() -> AppTests.text(picker).contains("AshaScout"));
        AppTests.clickRow(picker.findViewById(R.id.recyclerView), 1);
        AppTests.waitFor(() -> AppTests.text(players).contains("AshaScout"));

        ((EditText) squad.findViewById(R.id.editTextSquadName)).setText("Asha's Aces");
        AppTests.tap(squad.findViewById(R.id.buttonSaveSquad));
        // the squad's card on the join screen shows its View picture, which opens the saved squad to change
        AppTests.assertPictureShown(AppTests.row(join.findViewById(R.id.recyclerView), i -> i instanceof SquadItem).findViewById(R.id.imageViewView));
        AppTests.tap(AppTests.row(join.findViewById(R.id.recyclerView), i -> i instanceof SquadItem).findViewById(R.id.imageViewView));
        renameSquad(join.getSupportFragmentManager(), "JoinContestActivity", dialog, "Asha's Aces", "Asha's Aces II", null);
        AppTests.tap(join.findViewById(R.id.buttonJoin));
        AppTests.waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        JsonObject entry = server.store().find("contest_members", "contest_id", "5").getAsJsonObject("contest_memberable");
        assertEquals("Asha's Aces II", entry.get("team_name").getAsString());
        // on the contest's page, a tap on the squad shows its players
        ActivityController<ContestDetailsOverviewActivity> controller = page("5", "PUBG Squad Showdown");
        ContestDetailsOverviewActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppTests.waitFor(() -> AppTests.row(list, i -> i instanceof ExpandableSquadItem) != null);
        assertTrue(AppTests.text(AppTests.row(list, i -> i instanceof ExpandableSquadItem)).contains("Asha's Aces"));
        // (the holder of a header wraps the row's own view, which takes the tap)
        AppTests.tap(((ViewGroup) AppTests.row(list, i -> i instanceof ExpandableSquadItem)).getChildAt(0));
        AppTests.waitFor(() -> AppTests.row(list, i -> i instanceof SquadPlayerItem) != null);
        // (the dialog reopened from the card lists the players last first, and saves them so)
        assertTrue(AppTests.text(AppTests.row(list, i -> i instanceof SquadPlayerItem)).contains("AshaScout"));
        // her own squad's card on the page: its View opens the squad, renamed there, a player given a role, and
        // stored so; after Refresh the card shows the new name
        Predicate<Object> mine = i -> i instanceof HorizontalListItem && ((HorizontalListItem) i).getHorizontalItems().get(0) instanceof SquadItem;
        AppTests.waitFor(() -> AppTests.row(list, mine) != null);
        AppTests.tap(AppTests.row(AppTests.row(list, mine).findViewById(R.id.recyclerView), i -> i instanceof SquadItem).findViewById(R.id.imageViewView));
        renameSquad(page.getSupportFragmentManager(), "ContestDetails", null, "Asha's Aces II", "Asha's Eagles", "Sniper");
        JsonObject saved = server.store().get("squad_teams", entry.get("id").getAsString());
        assertEquals("Asha's Eagles", saved.get("team_name").getAsString());
        assertEquals("AshaSnipes sniper", saved.getAsJsonArray("squad_players_info").get(0).getAsJsonObject().get("in_game_name").getAsString()
                + " " + saved.getAsJsonArray("squad_players_info").get(0).getAsJsonObject().get("role").getAsString());
        AppTests.tapMenu(page.findViewById(R.id.toolbar), R.id.menu_refresh);
        // (the card is read once a try: Refresh may rebind the list between two reads)
        AppTests.waitFor(() -> {
            View card = AppTests.row(list, mine);
            return card != null && AppTests.text(card).contains("Asha's Eagles");
        });
        AppTests.tap(AppTests.row(AppTests.row(list, mine).findViewById(R.id.recyclerView), i -> i instanceof SquadItem).findViewById(R.id.imageViewView));
        AppTests.waitFor(() -> shown(page.getSupportFragmentManager()) != null);
        AppTests.tap(AppTests.rowAt(shown(page.getSupportFragmentManager()).requireView().findViewById(R.id.recyclerView), 0).findViewById(R.id.imageViewEdit));
        AppTests.waitFor(() -> shown(shown(page.getSupportFragmentManager()).getChildFragmentManager()) != null);
        controller.recreate();
        FragmentManager turned = controller.get().getSupportFragmentManager();
        AppTests.waitFor(() -> shown(turned) != null && shown(shown(turned).getChildFragmentManager()) != null);
        assertEquals("Asha's Eagles", ((EditText) shown(turned).requireView().findViewById(R.id.editTextSquadName)).getText().toString());
        AppTests.waitFor(() -> AppTests.text(shown(shown(turned).getChildFragmentManager()).requireView()).contains("AshaScout"));
    }

    /** The squad dialog (tag "ContestDetails") or its player picker (tag "SquadEntryDialog") the fragments hold with its view, or null. */
    private static Fragment shown(FragmentManager fragments) {
        Fragment dialog = fragments.findFragmentByTag("ContestDetails") != null ? fragments.findFragmentByTag("ContestDetails") : fragments.findFragmentByTag("SquadEntryDialog");
        return dialog != null && dialog.getView() != null ? dialog : null;
    }

    /**
     * The squad dialog the tap opened (another than the one before) shows the squad's name; renamed,
     * and with a role given its first player through his pencil, it is saved and shuts.
     */
    private static void renameSquad(FragmentManager fragments, String tag, Fragment before, String name, String newName, String role) {
        AppTests.waitFor(() -> fragments.findFragmentByTag(tag) instanceof SquadEntryDialog && fragments.findFragmentByTag(tag) != before
                && fragments.findFragmentByTag(tag).getView() != null);
        SquadEntryDialog dialog = (SquadEntryDialog) fragments.findFragmentByTag(tag);
        EditText squadName = dialog.requireView().findViewById(R.id.editTextSquadName);
        assertEquals(name, squadName.getText().toString());
        squadName.setText(newName);
        if (role != null) {
            AppTests.tap(AppTests.rowAt(dialog.requireView().findViewById(R.id.recyclerView), 0).findViewById(R.id.imageViewEdit));
            AppTests.waitFor(() -> dialog.getChildFragmentManager().findFragmentByTag("SquadEntryDialog") instanceof AddPlayerDialog
                    && dialog.getChildFragmentManager().findFragmentByTag("SquadEntryDialog").getView() != null);
            View player = dialog.getChildFragmentManager().findFragmentByTag("SquadEntryDialog").requireView();
            ((EditText) player.findViewById(R.id.editTextRole)).setText(role);
            AppTests.clickRow(player.findViewById(R.id.recyclerView), 0);
        }
        AppTests.tap(dialog.requireView().findViewById(R.id.buttonSaveSquad));
        AppTests.waitFor(() -> fragments.findFragmentByTag(tag) == null);
    }

    /** Taps Join on the contest's page; the join screen it opens. */
    private static JoinContestActivity join(ContestDetailsOverviewActivity page) {
        AppTests.tap(page.findViewById(R.id.buttonJoin));
        return Robolectric.buildActivity(JoinContestActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    private static ActivityController<ContestDetailsOverviewActivity> page(String id, String title) {
        ActivityController<ContestDetailsOverviewActivity> page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", id)).setup();
        AppTests.waitFor(() -> AppTests.screenText(page.get()).contains(title));
        return page;
    }
}
