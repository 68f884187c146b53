package com.quaberen.ui.contests.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnterContestCodeTest {
    private final StandInServer server = new StandInServer();
    private EnterContestCodeActivity screen;

    @Before
    public void start() throws Exception {
        server.start();
        AppTests.signIn(server, "asha");
        Activity contest = Robolectric.buildActivity(Activity.class).setup().get();
        // the private contest 3 of the seed, whose code is FRIEND7
        screen = Robolectric.buildActivity(EnterContestCodeActivity.class,
                EnterContestCodeActivity.Companion.newIntent(contest, 3, null, false)).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void submit(String code) {
        ((EditText) screen.findViewById(R.id.editTextContestCode)).setText(code);
        screen.findViewById(R.id.textViewSubmit).performClick();
    }

    @Test
    public void enterPrivateContestCode() {
        submit(" friend7 ");

        AppTests.waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("friend7", shadowOf(screen).getResultIntent().getStringExtra("invite_code"));
    }

    @Test
    public void wrongOrBlankCodeKeepsTheScreenWithTheReason() {
        submit("   ");
        AppTests.waitFor(() -> AppTests.screenText(screen).contains(screen.getString(R.string.enter_valid_code)));

        submit("NOPE");
        AppTests.waitFor(() -> AppTests.screenText(screen).contains("The invite code is invalid"));
        assertFalse(screen.isFinishing());
    }
}
