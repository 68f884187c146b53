package com.quaberen.ui.contestdetails.pubg.scoreupdate;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.data.local.AppDatabase;
import com.quaberen.di.module.DatabaseModule;
import com.quaberen.models.Contest;
import com.quaberen.standin.StandInServer;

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

    // J29: the creator of the Free Fire contest enters an entry's kills and rank; the server keeps them.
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
        // the contest page the creator comes from has stored the contest
        AppDatabase database = new DatabaseModule().provideAppDatabase(RuntimeEnvironment.getApplication());
        database.getCouponDao().insertContest(new Gson().fromJson(server.store().get("contests", 6), Contest.class));
        database.close();
        AppTests.signIn(server, "ravi");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdatePubgScoreActivity.class).putExtra("id", "6");
        UpdatePubgScoreActivity screen = Robolectric.buildActivity(UpdatePubgScoreActivity.class, intent).setup().get();
        waitFor(() -> screenText(screen).contains("AshaFF"));

        View row = ((RecyclerView) screen.findViewById(R.id.recyclerView)).getChildAt(0);
        ((EditText) row.findViewById(R.id.editTextKills)).setText("7");
        ((EditText) row.findViewById(R.id.editTextPosition)).setText("1");
        screen.findViewById(R.id.buttonSubmitScores).performClick();

        waitFor(() -> member.getAsJsonObject("contest_memberable").get("kills").getAsInt() == 7);
        assertEquals(1, member.get("rank").getAsInt());
    }
}
