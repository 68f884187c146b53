/*
 * Drives the profile edit screen with the "asha" user signed in. The test waits for the loaded
 * full name, changes only the about-me field and taps save. It then checks that the screen
 * finishes with RESULT_OK, that the server's user record holds the new about-me text, and that its
 * full name is unchanged.
 */
package com.quaberen.ui.profile;

import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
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

/** The profile's own fields come in, a change is saved on the server and the profile is told to reload. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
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
    public void editProfile_savesTheChangedFields() {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.editTextFullName);
        // The name arriving marks the profile as loaded. The edit is made only after that, so the
        // later full_name check tests a field that came from the server.
        waitFor(() -> "Asha Verma".contentEquals(name.getText()));

        ((EditText) edit.findViewById(R.id.editTextAboutMe)).setText("Spin bowler, weekend captain");
        AppTests.tap(edit.findViewById(R.id.buttonSave));

        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Spin bowler, weekend captain", server.store().find("users", "slug", "asha").get("about_me").getAsString());
        assertEquals("Asha Verma", server.store().find("users", "slug", "asha").get("full_name").getAsString());
    }
}
