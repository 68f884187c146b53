/*
 * Types a query into SearchActivity on a StandInServer, waits for the matching user to appear and
 * checks that another user does not. It then clicks the row and checks that the recorded intent
 * opens UserProfileActivity with the user's slug.
 */
package com.quaberen.ui.groups.search;

import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.profile.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A name typed into the search screen finds the user, whose row opens their profile. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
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
    public void searchUsers() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.editTextQuery)).setText("Ravi");
        // The query is capitalised while the text waited for is the lowercase slug, so the match
        // is expected not to depend on case.
        waitFor(() -> AppTests.screenText(search).contains("ravi"));
        // A second known user must be absent, so the results are filtered by the query rather than
        // listing everyone.
        assertFalse(AppTests.screenText(search).contains("meera"));

        AppTests.click(search, "ravi");
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen receives the user by the "slug" extra.
        assertEquals("ravi", profile.getStringExtra("slug"));
    }
}
