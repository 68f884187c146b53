package com.quaberen.ui.profile;

import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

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

/** J9: the own profile, the home screen's profile tab, logs the user out from its menu. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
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
    public void logOut() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newIntent(RuntimeEnvironment.getApplication())
                .putExtra(HomeActivity.EXTRA_POSITION, HomeActivity.PROFILE)).setup().get();
        waitFor(() -> AppTests.screenText(home).contains("@asha"));
        // the header counts come with the own profile: Asha follows Ravi, who follows her
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.textViewFollowing)).getText().toString());
        assertEquals("1", ((android.widget.TextView) home.findViewById(R.id.textViewFollowers)).getText().toString());
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.nav_logout) != null);
        Menu menu = toolbar.getMenu();
        assertTrue(menu.findItem(R.id.nav_logout).isVisible());

        menu.performIdentifierAction(R.id.nav_logout, 0);

        FantasyPreferences preferences = new FantasyPreferences(RuntimeEnvironment.getApplication());
        assertFalse(preferences.isLoggedIn());
        assertNull(preferences.getUserSlug());
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }
}
