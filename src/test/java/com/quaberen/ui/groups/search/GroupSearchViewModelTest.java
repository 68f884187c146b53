/*
 * Tests GroupSearchViewModel directly, with no screen, over a UserRepository wired by hand from
 * NetworkModule against a StandInServer. The preferences that signIn returns are passed both to
 * the HTTP client and to the repository. One test covers the short-query and no-match cases of
 * searchUsers. The other calls followUser twice and checks the user's flag and the server's
 * followings list after each call.
 */
package com.quaberen.ui.groups.search;

import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.quaberen.AppTests;
import com.quaberen.data.repository.UserRepository;
import com.quaberen.di.module.NetworkModule;
import com.quaberen.models.User;
import com.quaberen.standin.StandInServer;
import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.commons.adapter2.EmptyStateItem;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search and follow rules the people screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class GroupSearchViewModelTest {
    private final StandInServer server = new StandInServer();
    private GroupSearchViewModel search;

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        FantasyPreferences preferences = AppTests.signIn(server, "asha");
        NetworkModule network = new NetworkModule();
        // Wiring runs Gson into Retrofit, then the user API from that, the same chain
        // NetworkModule's provide methods build one step at a time.
        UserRepository users = new UserRepository(context, network.provideUserApi(network.provideRetrofit(network.provideGson(),
                network.provideBasicHttpClient(context, preferences, new ChuckerCollector(context)))), new AppExecutors(), preferences);
        search = new GroupSearchViewModel(users, new AppExecutors(), context);
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    // Fewer than three letters ask nothing; an unknown name gives one "no user found" row (SearchActivityTest finds a user).
    @Test
    public void searchUsers_fromThreeLettersAndNoUserFound() {
        search.searchUsers("ra");
        // Checked without waiting: a null value is what tells "no query sent" apart from a query
        // that found nothing.
        assertNull(search.getUserResults().getValue());

        search.searchUsers("nobody here");
        waitFor(() -> search.getUserResults().getValue() != null);
        // An unknown name gives a list of exactly one row, and that row must be an EmptyStateItem
        // rather than a user.
        assertEquals(1, search.getUserResults().getValue().size());
        assertTrue(search.getUserResults().getValue().get(0) instanceof EmptyStateItem);
    }

    // A second tap unfollows: each toggle turns on the server's state and the user's flag.
    @Test
    public void followUser_togglesOnTheServer() {
        // Only the slug is set on this user; the follow request and the flag check need nothing
        // else.
        User meera = new User();
        meera.setSlug("meera");
        search.followUser(meera);
        waitFor(() -> search.getFollowResult().getValue() != null);
        assertTrue(meera.isCurrentUserFollowing());
        assertTrue(server.store().find("users", "slug", "asha").getAsJsonArray("followings").toString().contains("meera"));

        // The result is cleared so that the next wait can only pass once the second follow call
        // has answered, not on the first call's value.
        search.getFollowResult().setValue(null);
        search.followUser(meera);
        waitFor(() -> search.getFollowResult().getValue() != null);
        assertFalse(meera.isCurrentUserFollowing());
        // After the second call the followings array, read as JSON text, must no longer contain
        // the slug.
        assertFalse(server.store().find("users", "slug", "asha").getAsJsonArray("followings").toString().contains("meera"));
    }
}
