/*
 * Checks the withdraw screen opened from the wallet: a withdrawal request sent for the chosen
 * method and amount, an amount below the method's minimum held back, and a user whose PAN is not
 * verified sent to PAN entry instead of seeing methods. The StandInServer records every posted
 * request, and the tests read those records to see what the screen sent. Sign-in is done per test
 * inside openWithdraw, because the tests use different users.
 */
package com.quaberen.ui.payments.withdraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.quaberen.R;
import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.payments.balance.MyBalanceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawActivityTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    /** Opens the withdraw screen from the wallet, as the wallet's withdraw button does. */
    private WithdrawActivity openWithdraw(String slug) {
        AppTests.signIn(server, slug);
        MyBalanceActivity wallet = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        AppTests.tap(wallet.findViewById(R.id.buttonWithdraw));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        return Robolectric.buildActivity(WithdrawActivity.class, next).setup().get();
    }

    private void typeAmount(WithdrawActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.editTextWithdrawAmount)).setText(amount);
    }

    @Test
    public void withdrawWinningsToTheSelectedMethod() {
        WithdrawActivity activity = openWithdraw("asha");
        // The methods load asynchronously, so the test waits for the first method's label before
        // picking a row.
        AppTests.waitFor(() -> AppTests.screenText(activity).contains("Bank transfer"));
        // the rows: balance, heading, bank transfer, UPI, Paytm
        AppTests.clickRow(activity.findViewById(R.id.recyclerView), 3);
        typeAmount(activity, "60");

        AppTests.tap(activity.findViewById(R.id.buttonWithdraw));
        // The tap posts asynchronously, so the test waits until a redeem request has been
        // recorded.
        AppTests.waitFor(() -> !server.posted("me/redeem.json").isEmpty());

        assertEquals("60", server.posted("me/redeem.json").get(0).params.get("amount"));
        assertEquals("bhim_upi", server.posted("me/redeem.json").get(0).params.get("redemption_type"));
        // The server updates the winning balance after the request is answered. 40.00 is a winning
        // balance of 100.00 less the 60 withdrawn.
        AppTests.waitFor(() -> "40.00".equals(server.store().find("users", "slug", "asha").get("winning_balance").getAsString()));
    }

    @Test
    public void amountBelowTheMethodsMinimumIsNotSent() {
        WithdrawActivity activity = openWithdraw("asha");
        AppTests.waitFor(() -> AppTests.screenText(activity).contains("Bank transfer"));
        typeAmount(activity, "99");

        AppTests.tap(activity.findViewById(R.id.buttonWithdraw));

        // Checked right after the tap, so the refusal must happen on the screen before any request
        // could be posted.
        assertTrue(server.posted("me/redeem.json").isEmpty());
    }

    @Test
    public void unverifiedPanAsksForKycInsteadOfListingMethods() {
        WithdrawActivity activity = openWithdraw("meera");
        // findViewById returns null until the screen adds the verify button, so the wait ends once
        // the KYC prompt is shown.
        AppTests.waitFor(() -> activity.findViewById(R.id.buttonVerify) != null);

        assertFalse(AppTests.screenText(activity).contains("Bank transfer"));
        // nothing submitted yet: Verify stands alone, without the status line of a pending PAN
        assertFalse(AppTests.screenText(activity).contains(activity.getString(R.string.pan_verification_state)));
        AppTests.click(activity, activity.getString(R.string.verify_pan_card));
        // Clicking the verify text must start AddPanDetailsActivity, checked by the started
        // intent's class name.
        assertEquals(AddPanDetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
