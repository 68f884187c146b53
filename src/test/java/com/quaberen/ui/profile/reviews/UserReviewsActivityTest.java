package com.quaberen.ui.profile.reviews;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;

import android.content.Intent;

import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J44: a user's reviews come from the server onto the reviews screen. */
@RunWith(RobolectricTestRunner.class)
public class UserReviewsActivityTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppTests.signIn(server, "ravi");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void userReviews_showTheUsersRatings() {
        UserReviewsActivity reviews = Robolectric.buildActivity(UserReviewsActivity.class,
                new Intent().putExtra("slug", "asha")).setup().get();
        waitFor(() -> screenText(reviews).contains("Fair and quick payouts."));
    }
}
