/*
 * Runs logout end to end on the home screen's profile tab. A guest home opened on the PROFILE
 * position is signed in through the tab, and the header's verified badge, following and follower
 * counts and coins are checked before the toolbar's logout item is tapped. The test then checks
 * that the stored preferences are cleared and that home finishes after starting the login screen.
 * It follows that login screen's back arrow to a fresh guest home, where a second user signs in
 * and also gets the logout item. Each test gets its own server, started before it and stopped
 * after it, with windows closed first.
 */
package com.quaberen.ui.profile;

import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.home.HomeActivity;
import com.quaberen.ui.registration.LoginActivity;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The own profile, the home screen's profile tab, logs the user out from its menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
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
     * Asha signs in from a guest home's Profile tab and logs out; the login screen's back arrow
     * leads to a guest home, where Ravi signs in and gets his own profile and its Log out.
     */
    @Test
    public void logOut() {
        // EXTRA_POSITION set to PROFILE opens home straight on the profile tab, so no tab tap is
        // needed before signing in.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newIntent(RuntimeEnvironment.getApplication())
                .putExtra(HomeActivity.EXTRA_POSITION, HomeActivity.PROFILE)).setup();
        HomeActivity home = controller.get();
        AppTests.signInFromProfileTab(controller, "asha@example.com", "secret123");
        waitFor(() -> AppTests.screenText(home).contains("@asha"));
        // Asha's account is verified: her header shows the badge
        ImageView verified = AppTests.fragment(home, ProfileFragment.class).requireView().findViewById(R.id.imageViewVerified);
        AppTests.assertPictureShown(verified);
        // the header counts come with the own profile: Asha follows Ravi, who follows her
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.textViewFollowing)).getText().toString());
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.textViewFollowers)).getText().toString());
        // her coins, under their word
        waitFor(() -> AppTests.screenText(home).contains("Coins\n50\n"));
        Toolbar toolbar = profileToolbar(home);
        // The menu can be filled later than the header text, and findItem gives null for an item
        // not yet in the menu, so the item is read only after this wait.
        waitFor(() -> toolbar.getMenu().findItem(R.id.nav_logout) != null);
        assertTrue(toolbar.getMenu().findItem(R.id.nav_logout).isVisible());

        AppTests.tapMenu(toolbar, R.id.nav_logout);

        FantasyPreferences preferences = new FantasyPreferences(RuntimeEnvironment.getApplication());
        assertFalse(preferences.isLoggedIn());
        assertNull(preferences.getUserSlug());
        // getNextStartedActivity pops the recorded intent, so the login intent is read once here
        // and reused below to build the login screen.
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());

        LoginActivity loginScreen = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        waitFor(() -> loginScreen.findViewById(R.id.imageViewBack) != null);
        AppTests.tap(loginScreen.findViewById(R.id.imageViewBack));
        // The intent the back arrow started becomes a new home controller; the first home has
        // already finished.
        ActivityController<HomeActivity> guest = Robolectric.buildActivity(HomeActivity.class, shadowOf(loginScreen).getNextStartedActivity()).setup();
        AppTests.signInFromProfileTab(guest, "ravi@example.com", "ravi12345");
        waitFor(() -> AppTests.screenText(guest.get()).contains("@ravi"));
        Toolbar ravisToolbar = profileToolbar(guest.get());
        waitFor(() -> ravisToolbar.getMenu().findItem(R.id.nav_logout) != null);
        assertTrue(ravisToolbar.getMenu().findItem(R.id.nav_logout).isVisible());
    }

    /** The toolbar of the home screen's Profile tab (each tab has its own). */
    private static Toolbar profileToolbar(HomeActivity home) {
        // Searching inside ProfileFragment's view keeps the lookup from landing on another tab's
        // view with the same id, which an activity-wide findViewById could return first.
        return AppTests.fragment(home, ProfileFragment.class).requireView().findViewById(R.id.toolbar);
    }
}
