package com.quaberen.ui.contestdetails.pubg.scoreupdate;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.contestdetails.items.PubgRoomDetailsItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.utils.commons.FPAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateScoreTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // J29: the creator of the Free Fire contest, on its page's room row, sets the room, then enters
    // an entry's kills and rank; the server keeps them.
    @Test
    public void updateEsportsScores() {
        JsonObject memberable = new JsonObject();
        memberable.addProperty("in_game_name", "AshaFF");
        memberable.addProperty("kills", 0);
        JsonObject member = new JsonObject();
        member.addProperty("id", 90);
        member.addProperty("contest_id", 6);
        member.addProperty("user_slug", "asha");
        member.add("contest_memberable", memberable);
        server.store().add("contest_members", member);
        AppTests.signIn(server, "ravi");
        ContestDetailsOverviewActivity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", "6")).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> roomRow(list) != null);
        AppTests.tap(roomRow(list).findViewById(R.id.buttonAddRoomDetails));
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("ContestDetails") != null);
        View dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ContestDetails")).requireView();
        ((EditText) dialog.findViewById(R.id.editTextRoomId)).setText("7781");
        ((EditText) dialog.findViewById(R.id.editTextRoomPassword)).setText("fire");
        AppTests.tap(dialog.findViewById(R.id.buttonSave));
        JsonObject details = server.store().get("contests", 6).getAsJsonObject("contest_details");
        waitFor(() -> details.has("room_details"));
        assertEquals("7781", details.getAsJsonObject("room_details").get("room_id").getAsString());

        waitFor(() -> screenText(page).contains("7781"));
        AppTests.tap(roomRow(list).findViewById(R.id.buttonUpdateRanks));
        UpdatePubgScoreActivity screen = Robolectric.buildActivity(UpdatePubgScoreActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(screen).contains("AshaFF"));
        View row = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0);
        ((EditText) row.findViewById(R.id.editTextKills)).setText("7");
        ((EditText) row.findViewById(R.id.editTextPosition)).setText("1");
        AppTests.tap(screen.findViewById(R.id.buttonSubmitScores));

        waitFor(() -> member.getAsJsonObject("contest_memberable").get("kills").getAsInt() == 7);
        assertEquals(1, member.get("rank").getAsInt());
    }

    /** The room details row, scrolled to and laid out, or null while the page has none. */
    private static View roomRow(RecyclerView list) {
        FPAdapter adapter = (FPAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof PubgRoomDetailsItem) {
                list.scrollToPosition(i);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
            }
        }
        return null;
    }
}
