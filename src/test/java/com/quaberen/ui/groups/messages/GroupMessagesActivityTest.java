/*
 * Opens GroupMessagesActivity for one group on a StandInServer and sends a message by typing and
 * tapping send. It first checks the row that appears before the server answers, which carries the
 * pending label. It then checks the stored message, the row losing that label, and the stored
 * author's slug.
 */
package com.quaberen.ui.groups.messages;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A message sent in a group goes to the server and comes back through the group's live path. */
@RunWith(RobolectricTestRunner.class)
public class GroupMessagesActivityTest {
    /**
     * Id passed as the "id" extra; the screen opened with it shows "Office League" in its text.
     */
    private static final String OFFICE = "0b9c1a52-7d3e-4d6f-9a57-2f1c6e0a9b11";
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

    @Test
    public void sendGroupMessage_showsAndIsStored() {
        GroupMessagesActivity chat = Robolectric.buildActivity(GroupMessagesActivity.class,
                new Intent().putExtra("id", OFFICE)).setup().get();
        // Waiting for the group's name means the screen has loaded before anything is typed.
        waitFor(() -> screenText(chat).contains("Office League"));

        ((EditText) chat.findViewById(R.id.editTextInput)).setText("Who is captain tonight?");
        AppTests.tap(chat.findViewById(R.id.imageViewSend));
        // the new row, laid out before the server answers, says it is not sent yet
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        // The list is measured and laid out by hand at its current size, so the row just added is
        // bound to views before screenText reads them; without this the pending row would not be
        // on screen yet.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // The expected text is the message, a newline, then the pending label, both coming from
        // the same new row.
        assertTrue(screenText(chat).contains("Who is captain tonight?\nWaiting to send"));

        waitFor(() -> server.store().find("group_messages", "message", "Who is captain tonight?") != null);
        // Both conditions are in one wait: the message must still be shown while the pending
        // string resource is gone.
        waitFor(() -> screenText(chat).contains("Who is captain tonight?")
                && !screenText(chat).contains(chat.getString(R.string.group_message_pending)));
        // The stored message nests its author under "user", and that author must be the signed-in
        // slug.
        assertEquals("asha", server.store().find("group_messages", "message", "Who is captain tonight?").getAsJsonObject("user").get("slug").getAsString());
    }
}
