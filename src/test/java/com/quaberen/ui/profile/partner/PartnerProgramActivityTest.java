/*
 * Tests buying the partner programme from the signed-in "asha" user's own profile. open() starts
 * home on the profile tab, clicks the "Quaberen partner" row and builds PartnerProgramActivity
 * from the intent home started, then waits for the offer text. With the terms box ticked, Become
 * partner must post one purchase of type partner_program, mark the user as partner, set the
 * balance and reload the page to the partner view. Without the tick, no purchase may be posted.
 */
package com.quaberen.ui.profile.partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartnerProgramActivityTest {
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

    // The own profile's promotions row opens the programme.
    private PartnerProgramActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.newIntent(RuntimeEnvironment.getApplication())
                .putExtra(HomeActivity.EXTRA_POSITION, HomeActivity.PROFILE)).setup().get();
        AppTests.waitFor(() -> AppTests.screenText(home).contains("Quaberen partner"));
        AppTests.click(home, "Quaberen partner");
        // The intent the profile row started is used, not a fresh one, so the activity gets
        // whatever extras that row put on it.
        Intent next = shadowOf(home).getNextStartedActivity();
        PartnerProgramActivity activity = Robolectric.buildActivity(PartnerProgramActivity.class, next).setup().get();
        AppTests.waitFor(() -> AppTests.screenText(activity).contains("Become a partner for Rs 99"));
        return activity;
    }

    @Test
    public void becomePartnerBuysTheProgrammeOnceTheTermsAreAccepted() {
        PartnerProgramActivity activity = open();
        // the terms are the last row: scrolled to, as a user does
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppTests.waitFor(() -> activity.findViewById(R.id.checkboxTerms) != null);
        AppTests.tap(activity.findViewById(R.id.checkboxTerms));

        AppTests.tap(activity.findViewById(R.id.buttonBecomePartner));
        AppTests.waitFor(() -> !server.posted("purchases.json").isEmpty());

        // get(0) is the first recorded post to purchases.json, and its params must name the
        // purchase_type.
        assertEquals("partner_program", server.posted("purchases.json").get(0).params.get("purchase_type"));
        AppTests.waitFor(() -> server.store().find("users", "slug", "asha").has("partner"));
        assertEquals("501.00", server.store().find("users", "slug", "asha").get("current_balance").getAsString());
        // the page, reloaded, shows the partner's earnings at its top and his button
        AppTests.waitFor(() -> {
            list.scrollToPosition(0);
            return AppTests.screenText(activity).contains("Earned so far") && AppTests.screenText(activity).contains("Create a contest");
        });
    }

    @Test
    public void becomePartnerWithoutTheTermsBuysNothing() {
        PartnerProgramActivity activity = open();

        AppTests.tap(activity.findViewById(R.id.buttonBecomePartner));

        // This is checked straight after the tap with no wait: the purchase must not be posted at
        // all while the box is unticked.
        assertTrue(server.posted("purchases.json").isEmpty());
    }
}
