/*
 * Checks following from another user's profile and unfollowing from the signed-in user's
 * followings list, with "asha" signed in before each test. The profile of "meera" is opened by
 * slug, its toolbar arrow and rupee picture are checked, Follow is clicked, and the server record
 * must then list her. UserFollowersActivity in FOLLOWING mode must then list two users. The
 * unfollow button on the second row must remove "meera" while "ravi" stays.
 */
package com.quaberen.ui.profile;

import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.discover.banners.UserFollowersItem;
import com.quaberen.ui.home.HomeTests;
import com.quaberen.ui.profile.items.CashAndPointsItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Follow from a user's profile, unfollow from the signed-in user's followings list. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {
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

    /**
     * Reads the "asha" record from the server store and searches the followings array's JSON text
     * for the slug, rather than comparing elements one by one.
     */
    private boolean ashaFollows(String slug) {
        return server.store().find("users", "slug", "asha").getAsJsonArray("followings").toString().contains(slug);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followAndUnfollow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("slug", "meera");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        waitFor(() -> AppTests.screenText(profile).contains("@meera"));
        // the back arrow stands out from the toolbar it sits on
        Toolbar toolbar = profile.findViewById(R.id.toolbar);
        int arrow = AppTests.middlePixel(toolbar.getNavigationIcon().getConstantState().newDrawable());
        // Full alpha 0xFF means the sampled pixel is opaque, not a see-through part of the icon.
        // The next line then needs its colour to differ from the toolbar's background colour.
        assertEquals(0xFF, Color.alpha(arrow));
        assertNotEquals(((ColorDrawable) toolbar.getBackground()).getColor(), arrow);
        // the rupee mark above Cash has a picture, shown
        ImageView rupee = AppTests.row(profile.findViewById(R.id.recyclerView), i -> i instanceof CashAndPointsItem).findViewById(R.id.imageViewRupee);
        assertNotNull(rupee.getDrawable());
        AppTests.assertShown(rupee);
        AppTests.click(profile, "Follow");
        waitFor(() -> AppTests.screenText(profile).contains("Unfollow"));
        assertTrue(ashaFollows("meera"));

        Intent followings = new Intent(profile, UserFollowersActivity.class).putExtra("slug", "asha").putExtra("type", FollowType.FOLLOWING);
        UserFollowersActivity list = Robolectric.buildActivity(UserFollowersActivity.class, followings).setup().get();
        RecyclerView users = list.findViewById(R.id.recyclerView);
        waitFor(() -> HomeTests.rows(users, UserFollowersItem.class).size() == 2);
        // ravi, then meera, as asha followed them
        assertEquals("meera", HomeTests.rows(users, UserFollowersItem.class).get(1).getUser().getSlug());
        // Position 1 is the second row, the same one rows(...).get(1) named as "meera", so the tap
        // unfollows her and not "ravi".
        AppTests.tap(AppTests.rowAt(users, 1).findViewById(R.id.buttonUnFollow));
        waitFor(() -> !ashaFollows("meera"));
        assertTrue(ashaFollows("ravi"));
    }
}
