/*
 * Tests SelectLanguageActivity against a StandInServer. As a signed-in user, choosing a row and
 * confirming the dialog stores the language on the server. At the start as a guest, choosing a row
 * sends the user to LoginActivity and changes the default Locale. Rows are chosen by tapping their
 * checkbox after clickRow has laid the list out.
 */
package com.quaberen.ui.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.registration.LoginActivity;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

/** Changing the language from the language screen the profile opens, stored by the server. */
@RunWith(RobolectricTestRunner.class)
public class SelectLanguageTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    @Test
    public void changeLanguage() {
        // Sign-in happens inside this test, not in setUp, because the other test must run as a
        // guest.
        AppTests.signIn(server, "asha");
        SelectLanguageActivity screen = Robolectric.buildActivity(SelectLanguageActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppTests.clickRow(list, 1); // lays the list out; only the row's checkbox chooses
        AppTests.tap(AppTests.rowAt(list, 1).findViewById(R.id.checkbox));
        AppTests.tap(screen.findViewById(R.id.buttonDone));
        // Done opens a confirmation dialog, and only its okay button goes on to the change.
        AppTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOkay));
        // The stored value is turned into text and its JSON quotes removed before comparing; a
        // missing field gives "null", which does not match, so the wait goes on.
        AppTests.waitFor(() -> "hi".equals(String.valueOf(server.store().find("users", "slug", "asha").get("language")).replace("\"", "")));
    }

    /** At the start (after the tour), Continue sets the chosen language and sends a guest to sign in. */
    @Test
    public void languageChosenAtTheStartLeadsAGuestToSignIn() {
        Application app = RuntimeEnvironment.getApplication();
        // The tour is marked as done, which makes the screen behave as it does right after the
        // tour.
        new FantasyPreferences(app).setTourScreen(false);
        // This Activity is built but not set up; it only records the intent that start sends.
        Activity splash = Robolectric.buildActivity(Activity.class).get(); // the screen that opens it
        SelectLanguageActivity.Companion.start(splash, true);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The screen is built from the intent start recorded, so whatever extras start put on it
        // reach the screen.
        SelectLanguageActivity screen = Robolectric.buildActivity(SelectLanguageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        AppTests.clickRow(list, 2);
        AppTests.tap(AppTests.rowAt(list, 2).findViewById(R.id.checkbox));
        AppTests.tap(screen.findViewById(R.id.buttonDone));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Row 2 sets the process's default locale, which must read "gu" after Done.
        assertEquals("gu", Locale.getDefault().getLanguage());
    }
}
