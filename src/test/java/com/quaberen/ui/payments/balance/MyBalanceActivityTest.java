/*
 * Checks that the wallet screen shows the balances the StandInServer returns for a signed-in user,
 * and that it shows only the login prompt when nobody is signed in. Each test builds
 * MyBalanceActivity through Robolectric against a server started before the test and stopped after
 * it. Sign-in happens inside the test that needs it, so the second test runs with no session.
 */
package com.quaberen.ui.payments.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.quaberen.R;
import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;
import com.quaberen.utils.ui.ResourceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyBalanceActivityTest {
    /**
     * JUnit makes a new instance of the class for every test method, so each test gets its own
     * server and its own store.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    /**
     * Runs after every test, failing ones included, so no window or server is left over for the
     * next test.
     */
    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    @Test
    public void walletShowsTheBalancesFromTheServer() {
        // Sign-in must come before the activity is built, because the screen decides between
        // content and login prompt when it is set up.
        AppTests.signIn(server, "asha");
        MyBalanceActivity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        TextView winning = activity.findViewById(R.id.textViewWinningAmount);
        // The screen fills its fields asynchronously, so the test waits for the winning amount to
        // get text. The other fields are then read at once, which assumes they are filled in the
        // same update.
        AppTests.waitFor(() -> winning.getText().length() > 0);

        // The expected total of 600.00 is the 500.00 unused amount plus the 100.00 winning amount
        // asserted below.
        assertEquals(ResourceUtils.formatAmount(activity, "600.00"), ((TextView) activity.findViewById(R.id.textViewBalance)).getText().toString());
        assertEquals(ResourceUtils.formatAmount(activity, "500.00"), ((TextView) activity.findViewById(R.id.textViewUnusedAmount)).getText().toString());
        assertEquals(ResourceUtils.formatAmount(activity, "100.00"), winning.getText().toString());
        assertEquals(activity.getString(R.string.coins_, 50), ((TextView) activity.findViewById(R.id.textViewCoinBalance)).getText().toString());
    }

    @Test
    public void signedOutWalletShowsOnlyTheLoginPrompt() {
        MyBalanceActivity activity = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.wrapperLogin).getVisibility());
        // Checking for not VISIBLE accepts both GONE and INVISIBLE for the hidden content.
        assertTrue(activity.findViewById(R.id.wrapperContent).getVisibility() != View.VISIBLE);
    }
}
