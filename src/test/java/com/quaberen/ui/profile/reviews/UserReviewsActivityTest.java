/*
 * Checks a contest creator's rating on a contest row and the reviews screen it opens, with "ravi"
 * signed in. A second rating for "asha" is added to the server store, the cricket contests screen
 * is opened, and the row whose contest belongs to "asha" is found among the ContestItem rows. Its
 * rating text must be visible and show the average followed by the review count. Tapping it must
 * start UserReviewsActivity, which shows a review text from the server.
 */
package com.quaberen.ui.profile.reviews;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static com.quaberen.ui.home.HomeTests.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.contest.item.ContestItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contests.home.GameContestsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import eu.davidea.flexibleadapter.FlexibleAdapter;

/** A tap on a creator's rating on a contest row opens the creator's reviews from the server. */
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
        AppTests.closeWindows();
        server.stop();
    }

    @Test
    public void userReviews_showTheUsersRatings() {
        // Meera has reviewed Asha too: her badge averages both reviews
        server.store().add("ratings", com.google.gson.JsonParser.parseString(
                "{\"user_slug\":\"asha\",\"reviewer_slug\":\"meera\",\"value\":\"3.5\",\"review_description\":\"Slow room ids.\"}").getAsJsonObject());
        Intent cricket = new Intent(RuntimeEnvironment.getApplication(), GameContestsActivity.class).putExtra("game_id", "cricket");
        GameContestsActivity contests = Robolectric.buildActivity(GameContestsActivity.class, cricket).setup().get();
        RecyclerView list = contests.findViewById(R.id.recyclerView);
        waitFor(() -> !rows(list, ContestItem.class).isEmpty());
        ContestItem ashas = null;
        // The loop keeps the last row whose contest creator has the slug "asha".
        for (ContestItem row : rows(list, ContestItem.class)) {
            if ("asha".equals(row.getContest().getUser().getSlug())) {
                ashas = row;
            }
        }
        // The adapter's global position of that item is what rowAt needs to reach its view.
        int position = ((FlexibleAdapter<?>) list.getAdapter()).getGlobalPositionOf(ashas);
        TextView rating = AppTests.rowAt(list, position).findViewById(R.id.textViewReview);
        assertEquals(View.VISIBLE, rating.getVisibility());
        // The text has to start with 4.0 and end with "| 2", the 2 counting the rating added above
        // plus one more. The text itself serves as the failure message.
        assertTrue(rating.getText().toString(), rating.getText().toString().startsWith("4.0") && rating.getText().toString().endsWith("| 2"));
        AppTests.tap(rating);

        UserReviewsActivity reviews = Robolectric.buildActivity(UserReviewsActivity.class, shadowOf(contests).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(reviews).contains("Fair and quick payouts."));
    }
}
