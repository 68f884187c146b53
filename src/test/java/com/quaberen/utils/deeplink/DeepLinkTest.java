package com.quaberen.utils.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.home.HomeActivity;
import com.quaberen.ui.registration.LoginActivity;
import com.quaberen.ui.teams.create.cricket.CreateCricketTeamActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Deep links: a link of the app's hosts reaches the screen DeepLinkRegistry routes it to. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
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

    /**
     * Only create() runs on the dispatch activity, so the routing has to happen in onCreate; the
     * result is the newest intent it started, or null if none.
     */
    private static Intent open(String link) {
        DeepLinkDispatchActivity dispatch = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
        return shadowOf(dispatch).getNextStartedActivity();
    }

    /** The activities started so far, in the order they were started. */
    private static List<Intent> started() {
        List<Intent> intents = new ArrayList<>();
        // Robolectric hands back started intents newest first and removes each one, so inserting
        // at index 0 puts the list oldest first, and a later call sees only later starts.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            intents.add(0, i);
        }
        return intents;
    }

    @Test
    public void deepLinkToEditATeamOpensTheTeamEditorOfTheServersMatch() {
        Intent common = open("https://fantasy.example/matches/101/edit-team/7/");
        assertEquals(CommonDeepLinkActivity.class.getName(), common.getComponent().getClassName());
        assertEquals("101", common.getStringExtra("match_id"));

        Robolectric.buildActivity(CommonDeepLinkActivity.class, common).create();
        List<Intent> stack = new ArrayList<>();
        // addAll keeps collecting across repeated checks, so the wait ends on a check that adds
        // intents and brings the total to exactly two.
        AppTests.waitFor(() -> stack.addAll(started()) && stack.size() == 2);
        // the editor over Home
        assertEquals(HomeActivity.class.getName(), stack.get(0).getComponent().getClassName());
        Intent editor = stack.get(1);
        assertEquals(CreateCricketTeamActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(101, editor.getIntExtra("match_id", 0));
        assertEquals(7, editor.getIntExtra("team_id", 0));
    }

    @Test
    public void contestJoinLinkOfAGuestFetchesTheContestAndAsksForSignInFirst() {
        Robolectric.buildActivity(CommonDeepLinkActivity.class, open("https://m.fantasy.example/contests/2/join/")).create();
        List<Intent> login = new ArrayList<>();
        AppTests.waitFor(() -> login.addAll(started()));
        assertEquals(LoginActivity.class.getName(), login.get(0).getComponent().getClassName());
        // The contest id, text in the link path, arrives as an int inside the login intent's
        // bundle.
        assertEquals(2, login.get(0).getBundleExtra("login_bundle").getInt("contest_id"));
    }

    @Test
    public void linkWithANonNumericMatchOrContestIdOpensHome() {
        Robolectric.buildActivity(CommonDeepLinkActivity.class, open("https://fantasy.example/matches/abc/edit-team/7/")).create();
        // The first started() call drains the queue, so the second check sees only what the second
        // link started.
        assertEquals(HomeActivity.class.getName(), started().get(0).getComponent().getClassName());
        Robolectric.buildActivity(CommonDeepLinkActivity.class, open("https://m.fantasy.example/contests/abc/join/")).create();
        assertEquals(HomeActivity.class.getName(), started().get(0).getComponent().getClassName());
    }

    @Test
    public void methodRoutesOpenTheirHomeTabAndUnroutedLinksGoToTheBrowser() {
        Intent profile = open("https://www.fantasy.example/profile");
        assertEquals(HomeActivity.class.getName(), profile.getComponent().getClassName());
        // This route goes straight from the dispatch activity to Home with a tab position, with no
        // CommonDeepLinkActivity step.
        assertEquals(4, profile.getIntExtra("position", -1));

        Intent browser = open("https://www.fantasy.example/help/rules");
        assertEquals(Uri.parse("https://www.fantasy.example/help/rules"), browser.getData());
        // An unrouted link keeps its URI as data and carries a selector intent, which Android
        // resolves in place of the outer intent when picking the app that opens it.
        assertNotNull(browser.getSelector());
    }
}
