/*
 * Exercises contest actions against a StandInServer, with ravi signed in and his cricket daily
 * fantasy onboarding flag set before every test. open() builds the contest page for an id. Editing
 * goes from the page's toolbar menu to EditContestActivity. Reviewing scrolls the page's list to
 * its ReviewItem row, found by review(). Deleting goes through ravi's profile Feed tab, an options
 * dialog and a confirming AlertDialog. Each test then checks the server store and waits for the
 * confirmation text.
 */
package com.quaberen.ui.contestdetailsoverview;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.edit.EditContestActivity;
import com.quaberen.ui.contestdetailsoverview.items.review.ReviewItem;
import com.quaberen.ui.profile.UserProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The creator edits or deletes a contest, a member reviews its creator. */
@RunWith(RobolectricTestRunner.class)
public class ContestActionsTest {
    /**
     * JUnit creates a new instance per test, so each test has its own server object.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppTests.signIn(server, "ravi").setCricketDailyFantasyOnboarding(true);
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    /**
     * Builds the page through setup(), so it is created, started and resumed; tests wait on its
     * text themselves.
     */
    private ContestDetailsOverviewActivity open(String contestId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", contestId);
        return Robolectric.buildActivity(ContestDetailsOverviewActivity.class, intent).setup().get();
    }

    // Ravi edits his feed post from its page's menu, mentioning Meera; the server keeps the new text.
    @Test
    public void editContest() {
        ContestDetailsOverviewActivity page = open("9");
        waitFor(() -> screenText(page).contains("Who wins tonight?"));
        AppTests.tapMenu(page.findViewById(R.id.toolbar), R.id.menu_edit);
        EditContestActivity edit = Robolectric.buildActivity(EditContestActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        EditText caption = edit.findViewById(R.id.editTextCaption);
        caption.setText("Who wins tonight? Ask ");
        // The cursor is put after the existing text so the appended "@mee" is typed where a user
        // would type it.
        caption.setSelection(caption.length());
        caption.getText().append("@mee");
        RecyclerView suggestions = edit.findViewById(R.id.recyclerView);
        // Exactly one suggestion is expected for "@mee", so row 0 below is that one user.
        waitFor(() -> suggestions.getAdapter().getItemCount() == 1);
        // Choosing the suggestion turns "@mee" into "@meera", as the stored description checked
        // below shows.
        AppTests.clickRow(suggestions, 0);
        AppTests.tap(edit.findViewById(R.id.buttonUpdate));

        waitFor(() -> screenText(edit).contains("Contest updated"));
        assertEquals("Who wins tonight? Ask @meera", server.store().get("contests", 9).get("description").getAsString());
    }

    // Ravi, who played Asha's finished contest, rates her from its page; the server keeps his review.
    @Test
    public void reviewContestCreator() {
        ContestDetailsOverviewActivity page = open("10");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The review row appears only once the finished contest's data loads, so its position is
        // polled.
        waitFor(() -> review(list) != -1);
        // The row may be below the fold, and its view holder stays null until it has been scrolled
        // in and laid out.
        list.scrollToPosition(review(list));
        waitFor(() -> list.findViewHolderForAdapterPosition(review(list)) != null);
        View row = list.findViewHolderForAdapterPosition(review(list)).itemView;
        RatingBar stars = row.findViewById(R.id.ratingBar);
        // A finger on the middle of the third star the bar draws (stars are drawn from its left, each as wide as the star picture)
        AppTests.assertShown(stars);
        // Each star is one picture wide, starting after the left padding, so 2.5 widths is the
        // middle of the third star. With a 40px star and 8px padding, x = 8 + 100 = 108.
        float x = stars.getPaddingLeft() + 2.5f * stars.getProgressDrawable().getIntrinsicWidth();
        float y = stars.getHeight() / 2f;
        // A down and an up at the same point, 50 ms apart, form one tap. The expected rating is
        // 3.0.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        ((EditText) row.findViewById(R.id.editTextReview)).setText("Quick payouts");
        AppTests.tap(row.findViewById(R.id.buttonSubmit));

        // The rateable id is looked up as the string "10", the contest the review was given on.
        waitFor(() -> server.store().find("ratings", "rateable_id", "10") != null);
        JsonObject rating = server.store().find("ratings", "rateable_id", "10");
        assertEquals("ravi", rating.get("reviewer_slug").getAsString());
        // The rated user is the contest's creator, asha, while the reviewer is ravi.
        assertEquals("asha", rating.get("user_slug").getAsString());
        assertEquals("3.0", rating.get("value").getAsString());
        assertEquals("Quick payouts", rating.get("review_description").getAsString());
        waitFor(() -> screenText(page).contains(page.getString(R.string.thanks_for_review)));
    }

    /**
     * Scans the adapter's items in order and returns the first ReviewItem's position, or -1 while
     * there is none yet. The tests call it repeatedly because the list fills later.
     */
    private static int review(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((com.quaberen.utils.commons.FPAdapter) list.getAdapter()).getItem(i) instanceof ReviewItem) {
                return i;
            }
        }
        return -1;
    }

    // Ravi deletes his feed post from his profile's Feed tab; it is gone from the server.
    @Test
    public void deleteContest() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProfileActivity.class).putExtra("slug", "ravi");
        // The profile is ravi's own, so his post on it carries the overflow menu used below.
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        waitFor(() -> screenText(profile).contains("Feed"));
        // Tab index 3 is the Feed tab. redraw lays the profile out again after the switch, so the
        // post's views exist.
        AppTests.tap(((TabLayout) profile.findViewById(R.id.tabLayout)).getTabAt(3).view);
        AppTests.redraw(profile);
        waitFor(() -> profile.findViewById(R.id.imageViewOverflow) != null);
        // The overflow icon must have a drawable, not just exist, before it is tapped.
        assertNotNull(((ImageView) profile.findViewById(R.id.imageViewOverflow)).getDrawable());
        AppTests.tap(profile.findViewById(R.id.imageViewOverflow));
        // The overflow opens an options dialog, which offers textViewDelete.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        AppTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.textViewDelete));
        // Delete asks again in an AlertDialog, and its positive button confirms.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AppTests.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));

        waitFor(() -> screenText(profile).contains("Contest deleted"));
        // After deletion, contest 9 can no longer be found in the store by id.
        assertNull(server.store().find("contests", "id", "9"));
    }
}
