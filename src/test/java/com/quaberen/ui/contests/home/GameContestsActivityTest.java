/*
 * Walks the game and contest browsing screens with Robolectric, building each next activity from
 * the intent the previous one started. browseGamesAndTheirContests goes from the all-games home,
 * through the catalogue, to one game's contest list. openATournamentsRoundAndItsSlots goes from a
 * game's contests to a tournament's page, toggles its round and opens the round's slots. Each test
 * runs against its own server, started before the test and stopped after windows close, with no
 * sign-in.
 */
package com.quaberen.ui.contests.home;

import static com.quaberen.ui.home.HomeTests.rows;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.contest.item.ContestItem;
import com.quaberen.contest.item.GameItem;
import com.quaberen.contest.item.ViewAllGamesItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.ui.contestdetailsoverview.items3.RoundItem;
import com.quaberen.ui.contestdetailsoverview.slots.RoundSlotsItem;
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity;
import com.quaberen.ui.contests.games.AllGamesActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameContestsActivityTest {
    /**
     * A fresh server per test instance, started in setUp and stopped in tearDown.
     */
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

    /**
     * Builds and sets up the activity for the intent and returns only its recyclerView. The tests
     * reach the activity itself later through the list's context.
     */
    private static RecyclerView open(Class<? extends android.app.Activity> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get().findViewById(R.id.recyclerView);
    }

    /**
     * The all-games view lists the games over the contests; "view all" opens the catalogue, and
     * a game there opens that game's contests.
     */
    @Test
    public void browseGamesAndTheirContests() {
        // A game_id of all selects the all-games view. Four game rows plus at least one contest
        // row mark it as loaded.
        Intent all = new Intent(RuntimeEnvironment.getApplication(), GameContestsActivity.class).putExtra("game_id", "all");
        RecyclerView home = open(GameContestsActivity.class, all);
        waitFor(() -> rows(home, GameItem.class).size() == 4 && !rows(home, ContestItem.class).isEmpty());
        // rows() yields items, while rowAt needs a position. The view-all item's position is
        // therefore looked up across all rows of the flexible adapter.
        int viewAll = ((eu.davidea.flexibleadapter.FlexibleAdapter<?>) home.getAdapter()).getGlobalPositionOf(rows(home, ViewAllGamesItem.class).get(0));
        AppTests.tap(AppTests.rowAt(home, viewAll).findViewById(R.id.buttonViewAll));
        // The list's context is the hosting activity, and its next started intent must be the
        // catalogue.
        Intent catalogue = shadowOf((android.app.Activity) home.getContext()).getNextStartedActivity();
        assertEquals(AllGamesActivity.class.getName(), catalogue.getComponent().getClassName());

        RecyclerView games = open(AllGamesActivity.class, catalogue);
        waitFor(() -> rows(games, GameItem.class).size() == 4);
        // The catalogue's row 2 is expected to be PUBG, which the game_id extra checks next.
        AppTests.tap(AppTests.rowAt(games, 2));
        Intent pubg = shadowOf((android.app.Activity) games.getContext()).getNextStartedActivity();
        assertEquals("pubg", pubg.getStringExtra("game_id"));

        // The intent started from the catalogue is reused, so this list shows only that game's
        // contests.
        RecyclerView contests = open(GameContestsActivity.class, pubg);
        // its toolbar names the game as a plain title, without tags
        assertEquals("PUBG Mobile", ((Toolbar) ((android.app.Activity) contests.getContext()).findViewById(R.id.toolbar)).getTitle().toString());
        // Exactly two PUBG contests must load, and their order is asserted: the squad contest
        // first, then the tournament.
        waitFor(() -> rows(contests, ContestItem.class).size() == 2);
        assertEquals("PUBG Squad Showdown", rows(contests, ContestItem.class).get(0).getContest().getTitle());
        assertEquals("PUBG Spring Tournament", rows(contests, ContestItem.class).get(1).getContest().getTitle());
    }

    /**
     * The PUBG contests list the tournament; its page shows its round, whose arrow shuts and
     * opens the round's contests, and whose view more opens the round's slots.
     */
    @Test
    public void openATournamentsRoundAndItsSlots() {
        // The intent is built directly for the PUBG list, so this test skips the home and the
        // catalogue.
        Intent pubg = new Intent(RuntimeEnvironment.getApplication(), GameContestsActivity.class).putExtra("game_id", "pubg");
        RecyclerView contests = open(GameContestsActivity.class, pubg);
        waitFor(() -> rows(contests, ContestItem.class).size() == 2);
        // The tournament is found by its title rather than by its position, so the order of the
        // two contests does not matter here.
        AppTests.tap(AppTests.row(contests, i -> i instanceof ContestItem && "PUBG Spring Tournament".equals(((ContestItem) i).getContest().getTitle())));
        ContestDetailsOverviewActivity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class,
                shadowOf((Activity) contests.getContext()).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The round row is waited for and then fetched again, because waitFor gives back no view.
        waitFor(() -> AppTests.row(list, i -> i instanceof RoundItem) != null);
        View round = AppTests.row(list, i -> i instanceof RoundItem);
        assertTrue(AppTests.text(round).contains("Round 1: Qualifiers"));
        // its qualifying line shows the round's legend
        View qualifying = round.findViewById(R.id.textViewQualifyingText);
        AppTests.assertShown(qualifying);
        assertTrue(AppTests.text(qualifying).contains("Top 10 squads of each slot qualify"));

        // the round is open, its contests shown inside; the arrow shuts it and opens it again
        RecyclerView tiles = round.findViewById(R.id.recyclerViewHorizontal);
        // The round starts open, so its first tile is already shown before any tap.
        AppTests.assertShown(AppTests.rowAt(tiles, 0));
        assertTrue(AppTests.text(tiles).contains("PUBG Squad Showdown"));
        AppTests.tap(round.findViewById(R.id.imageViewArrow));
        // After the first arrow tap the tiles are not shown; the second tap must show them again.
        assertFalse(tiles.isShown());
        AppTests.tap(round.findViewById(R.id.imageViewArrow));
        AppTests.assertShown(AppTests.rowAt(tiles, 0));

        // view more, after the round's contests, opens the round's slots
        AppTests.tap(AppTests.rowAt(tiles, tiles.getAdapter().getItemCount() - 1));
        // The tap is expected to start the slots screen from the page itself.
        Intent slots = shadowOf(page).getNextStartedActivity();
        assertEquals(ViewAllCommonActivity.class.getName(), slots.getComponent().getClassName());
        RecyclerView rounds = open(ViewAllCommonActivity.class, slots);
        // The slots row is waited for because it loads after the screen is set up.
        waitFor(() -> AppTests.row(rounds, i -> i instanceof RoundSlotsItem) != null);
        assertTrue(AppTests.text(AppTests.row(rounds, i -> i instanceof RoundSlotsItem)).contains("PUBG Squad Showdown"));
    }
}
