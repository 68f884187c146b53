/*
 * Builds the tour activity and fake-drags its ViewPager2 three times to reach the last page. It
 * then taps Get started and checks that LoginActivity is started and that the stored first-launch
 * flag is now false; no server is involved.
 */
package com.quaberen.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager2.widget.ViewPager2;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.ui.registration.LoginActivity;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tour of the start: its last page's Get started leaves the tour for good, to the sign-in. */
@RunWith(RobolectricTestRunner.class)
public class TourTest {

    @Test
    public void startTourGetStartedOpensTheSignIn() {
        TourActivity tour = Robolectric.buildActivity(TourActivity.class).setup().get();
        ViewPager2 pages = tour.findViewById(R.id.viewPager);
        // the user swipes to the last page
        AppTests.assertShown(pages);
        // Three swipes from page 0 reach page 3. Each drag moves one full width to the left, and
        // redraw lets the pager settle before the next drag.
        for (int page = 0; page < 3; page++) {
            pages.beginFakeDrag();
            pages.fakeDragBy(-pages.getWidth());
            pages.endFakeDrag();
            AppTests.redraw(tour);
        }
        AppTests.click(tour, "Get started");
        assertEquals(LoginActivity.class.getName(), shadowOf(tour).getNextStartedActivity().getComponent().getClassName());
        // A new FantasyPreferences is read, so the flag is checked as stored rather than as the
        // activity holds it.
        assertFalse(new FantasyPreferences(tour).isFirstLaunch());
    }
}
