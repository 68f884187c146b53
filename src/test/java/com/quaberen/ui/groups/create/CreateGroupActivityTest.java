package com.quaberen.ui.groups.create;

import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J46: a group is created with a name and a member found by search. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupActivityTest {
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

    @Test
    public void createGroup_withASearchedMember() {
        CreateGroupActivity create = Robolectric.buildActivity(CreateGroupActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.editTextSearch)).setText("ravi");
        RecyclerView results = create.findViewById(R.id.recyclerView);
        waitFor(() -> results.getAdapter().getItemCount() > 0 && results.getAdapter().getItemViewType(0) == R.layout.item_create_groups_search_user);
        AppTests.clickRow(results, 0);
        ((EditText) create.findViewById(R.id.editTextGroupName)).setText("Weekend XI");
        create.findViewById(R.id.buttonCreate).performClick();

        waitFor(create::isFinishing);
        JsonObject group = server.store().find("groups", "name", "Weekend XI");
        assertEquals(group.get("group_uuid_id").getAsString(), shadowOf(create).getResultIntent().getStringExtra("id"));
        assertTrue(group.getAsJsonArray("members").toString().contains("ravi"));
    }
}
