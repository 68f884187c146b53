/*
 * Launches SplashActivity under different sign-in and first-launch states and checks which screen
 * it routes to. Each test starts its own StandInServer, optionally signs a user in, then calls
 * routesTo. routesTo checks the logo is shown with a drawable, waits for the activity the splash
 * starts, requires the splash to be finishing, and returns the started class's name.
 */
package com.quaberen.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.home.HomeActivity;
import com.quaberen.ui.language.SelectLanguageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the launcher shows its first screen and routes on as its code says. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Assigned in setUp, so each test gets a new server.
     */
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

    private String routesTo() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.findViewById(R.id.imageLogo).isShown());
        assertNotNull(((ImageView) splash.findViewById(R.id.imageLogo)).getDrawable());
        // A one-slot array lets the lambda keep the Intent it polls for. getNextStartedActivity
        // removes the entry it returns, so the Intent must be saved the first time it is seen.
        Intent[] next = {null};
        AppTests.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertTrue(splash.isFinishing());
        // The route is compared by fully qualified class name.
        return next[0].getComponent().getClassName();
    }

    @Test
    public void startShowsTheTourOnFirstLaunch() {
        AppTests.signIn(server, "asha");
        assertEquals(TourActivity.class.getName(), routesTo());
    }

    @Test
    public void startShowsTheLanguageScreenAfterTheTour() {
        // setFirstLaunch(false), called on what signIn returns, marks the tour as already seen.
        AppTests.signIn(server, "asha").setFirstLaunch(false);
        assertEquals(SelectLanguageActivity.class.getName(), routesTo());
    }

    @Test
    public void startTakesAGuestHome() {
        // No signIn here, so the splash runs with no user.
        assertEquals(HomeActivity.class.getName(), routesTo());
    }
}
