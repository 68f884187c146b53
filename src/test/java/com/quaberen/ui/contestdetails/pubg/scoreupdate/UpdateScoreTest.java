package com.quaberen.ui.contestdetails.pubg.scoreupdate;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.contest.squad.items.expandable.ExpandableSquadItem;
import com.quaberen.contestdetails.items.PubgRoomDetailsItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Predicate;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateScoreTest {
    /** The room details row of the contest page. */
    private static final Predicate<Object> ROOM_DETAILS = item -> item instanceof PubgRoomDetailsItem;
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

    // The creator of the Free Fire contest, on its page's room row, sets the room, then enters
    // an entry's kills and rank; the server keeps them.
    @Test
    public void updateEsportsScores() {
        // Kills start at 0 so that the later wait for 7 can only pass once the submitted score has
        // been saved.
        JsonObject memberable = new JsonObject();
        memberable.addProperty("in_game_name", "AshaFF");
        memberable.addProperty("kills", 0);
        JsonObject member = new JsonObject();
        member.addProperty("id", 90);
        member.addProperty("contest_id", 6);
        member.addProperty("user_slug", "asha");
        member.add("contest_memberable", memberable);
        // Adding a member to contest 6 gives the score screen a row to fill. The wait at the end
        // reads this same object rather than fetching it again from the store.
        server.store().add("contest_members", member);
        AppTests.signIn(server, "ravi");
        ContestDetailsOverviewActivity page = page("6");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        AppTests.tap(AppTests.row(list, ROOM_DETAILS).findViewById(R.id.buttonAddRoomDetails));
        // The room dialog is shown asynchronously under the tag "ContestDetails", so its view is
        // read only after the fragment exists.
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ContestDetails") != null);
        View dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ContestDetails")).requireView();
        ((EditText) dialog.findViewById(R.id.editTextRoomId)).setText("7781");
        ((EditText) dialog.findViewById(R.id.editTextRoomPassword)).setText("fire");
        AppTests.tap(dialog.findViewById(R.id.buttonSave));
        // The details object is fetched once, and the wait below polls that same instance.
        JsonObject details = server.store().get("contests", 6).getAsJsonObject("contest_details");
        waitFor(() -> details.has("room_details"));
        assertEquals("7781", details.getAsJsonObject("room_details").get("room_id").getAsString());

        // The room row must show the saved id and password before Update ranks is tapped, which
        // means the page has refreshed.
        waitFor(() -> screenText(page).contains("Room ID\n7781\nCopy\nRoom password\nfire\nCopy"));
        AppTests.tap(AppTests.row(list, ROOM_DETAILS).findViewById(R.id.buttonUpdateRanks));
        // The page's started intent is replayed into a real activity, so the score screen gets the
        // page's extras.
        UpdatePubgScoreActivity screen = Robolectric.buildActivity(UpdatePubgScoreActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(screen).contains("AshaFF"));
        // Only the first drawn row is filled; the wait above makes sure the rows have loaded.
        View row = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0);
        ((EditText) row.findViewById(R.id.editTextKills)).setText("7");
        ((EditText) row.findViewById(R.id.editTextPosition)).setText("1");
        AppTests.tap(screen.findViewById(R.id.buttonSubmitScores));

        // Rank is asserted without its own wait once kills reads 7, so both must be written by the
        // same save.
        waitFor(() -> member.getAsJsonObject("contest_memberable").get("kills").getAsInt() == 7);
        assertEquals(1, member.get("rank").getAsInt());
    }

    // Turned with the room dialog open, the creator of the Free Fire contest still sets its room.
    @Test
    public void setRoomAfterTurningThePhone() {
        AppTests.signIn(server, "ravi");
        ActivityController<ContestDetailsOverviewActivity> controller = Robolectric.buildActivity(ContestDetailsOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", "6")).setup();
        waitFor(() -> AppTests.row(controller.get().findViewById(R.id.recyclerView), ROOM_DETAILS) != null);
        AppTests.tap(AppTests.row(controller.get().findViewById(R.id.recyclerView), ROOM_DETAILS).findViewById(R.id.buttonAddRoomDetails));
        // The activity is recreated while the room dialog is open.
        controller.recreate();
        // A supplier is used because recreation replaces the activity and its fragment manager; a
        // reference taken earlier would point at the destroyed dialog.
        Supplier<Fragment> dialog = () -> controller.get().getSupportFragmentManager().findFragmentByTag("ContestDetails");
        // The restored dialog may exist before its view is created, so both must be present before
        // the fields are touched.
        waitFor(() -> dialog.get() != null && dialog.get().getView() != null);
        ((EditText) dialog.get().requireView().findViewById(R.id.editTextRoomId)).setText("7781");
        ((EditText) dialog.get().requireView().findViewById(R.id.editTextRoomPassword)).setText("fire");
        AppTests.tap(dialog.get().requireView().findViewById(R.id.buttonSave));
        waitFor(() -> server.store().get("contests", 6).getAsJsonObject("contest_details").has("room_details"));
    }

    // The creator of the PUBG squad contest, from its page's room row, gives each squad its
    // position; back on the page, each squad's rank is the position it was given.
    @Test
    public void updateSquadPositions() {
        // The lenient Gson parser accepts the unquoted keys and single quotes. The seeded ranks
        // (Aces 1, Bolt 2) are the opposite of the positions given below.
        server.store().add("contest_members", JsonParser.parseString("{id: 91, contest_id: 5, user_slug: 'asha', rank: 1, "
                + "contest_memberable: {team_name: \"Asha's Aces\", slot: '1'}}").getAsJsonObject());
        server.store().add("contest_members", JsonParser.parseString("{id: 92, contest_id: 5, user_slug: 'ravi', rank: 2, "
                + "contest_memberable: {team_name: 'Bolt Brigade', slot: '2'}}").getAsJsonObject());
        AppTests.signIn(server, "asha");
        ContestDetailsOverviewActivity page = page("5");
        AppTests.tap(AppTests.row(page.findViewById(R.id.recyclerView), ROOM_DETAILS).findViewById(R.id.buttonUpdateRanks));
        UpdateSquadScoreActivity screen = Robolectric.buildActivity(UpdateSquadScoreActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView squads = screen.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(screen).contains("Bolt Brigade"));
        // Row order on screen is not assumed; each of the two rows is matched by its team name.
        // Aces gets position 2 and Bolt gets 1.
        for (int i = 0; i < 2; i++) {
            View row = squads.getChildAt(i);
            boolean aces = AppTests.text(row).contains("Asha's Aces");
            ((EditText) row.findViewById(R.id.editTextPosition)).setText(aces ? "2" : "1");
        }
        AppTests.tap(screen.findViewById(R.id.edtUpdateScore));
        // Only squad 92's position is awaited before the page is rebuilt.
        waitFor(() -> server.store().get("contest_members", 92).getAsJsonObject("contest_memberable").has("position"));

        // each squad's row on the page, in slot order: its position, then its rank and name
        RecyclerView list = page("5").findViewById(R.id.recyclerView);
        // The first squad row and the row at the next adapter position are joined into one text.
        // For example, Bolt, now at position 1, should read "Position 1\n1\nBolt Brigade", meaning
        // its rank follows the new position and not the seeded rank 2.
        View first = AppTests.row(list, i -> i instanceof ExpandableSquadItem);
        String shown = AppTests.text(first) + AppTests.text(AppTests.rowAt(list, list.getChildAdapterPosition(first) + 1));
        // The joined text is the failure message, so a mismatch shows what the page rendered.
        assertTrue(shown, shown.contains("Position 1\n1\nBolt Brigade") && shown.contains("Position 2\n2\nAsha's Aces"));
    }

    /** The contest's page, its room row shown. */
    private static ContestDetailsOverviewActivity page(String id) {
        ContestDetailsOverviewActivity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", id)).setup().get();
        // Callers may find the room row straight away, because the helper returns only once it is
        // present.
        waitFor(() -> AppTests.row(page.findViewById(R.id.recyclerView), ROOM_DETAILS) != null);
        return page;
    }
}
