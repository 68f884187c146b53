/*
 * Checks the passbook screen the wallet opens: which entries it lists for the unused and winning
 * balances, how a credit's status label is drawn, and how the filter chips narrow the list. Each
 * test signs in at setup, opens the wallet, and taps one of its transaction links. It then builds
 * PassbookActivity from the intent the wallet started, so the passbook gets the same extras the
 * wallet passes in the app.
 */
package com.quaberen.ui.payments.passbook;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PassbookActivityTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Sign-in happens here because every test goes through the wallet, which needs a session
        // to show its transaction links.
        AppTests.signIn(server, "asha");
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    /**
     * Builds the wallet, taps the given transactions view and builds the passbook from the intent
     * that tap started. If the tap starts nothing, the intent is null and the passbook is built
     * without the wallet's extras.
     */
    private PassbookActivity openFromWallet(int transactionsView) {
        MyBalanceActivity wallet = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        AppTests.tap(wallet.findViewById(transactionsView));
        Intent next = shadowOf(wallet).getNextStartedActivity();
        return Robolectric.buildActivity(PassbookActivity.class, next).setup().get();
    }

    /**
     * Native graphics mode makes Robolectric measure and draw views for real, which the width
     * comparison and the pixel read of the status background need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void passbookListsTheUnusedBalancesEntries() {
        PassbookActivity activity = openFromWallet(R.id.textViewUnusedTransactions);
        AppTests.waitFor(() -> AppTests.screenText(activity).contains("Cash added"));

        // A winning entry must not appear when the passbook was opened from the unused balance.
        assertFalse(AppTests.screenText(activity).contains("Won Yesterday's Classic"));
        // The header joins label, currency and amount with no space before the amount, while the
        // entry line below has a space after the currency sign.
        assertTrue(AppTests.screenText(activity).contains(activity.getString(R.string.balance) + " " + activity.getString(R.string.Rs) + "500.00"));
        assertTrue(AppTests.screenText(activity).contains("+ " + activity.getString(R.string.Rs) + " 500.00"));
        // the added cash's credit reads Approved on a tint no wider than the word
        AppTests.tap(activity.findViewById(R.id.chipCredits));
        AppTests.waitFor(() -> AppTests.screenText(activity).contains(activity.getString(R.string.passbook_status_approved)));
        TextView status = activity.findViewById(R.id.textViewStatus);
        // The status view must be narrower than half its parent, so its tinted background hugs the
        // word instead of filling the row.
        assertTrue(status.getWidth() < ((View) status.getParent()).getWidth() / 2);
        // A new drawable is made from the background's constant state so its middle pixel can be
        // read on its own. The label colour must reach a contrast ratio of at least 4.5 to 1
        // against it.
        assertTrue(ColorUtils.calculateContrast(status.getCurrentTextColor(), AppTests.middlePixel(status.getBackground().getConstantState().newDrawable())) >= 4.5);
    }

    @Test
    public void winningPassbookFiltersToWithdrawals() {
        PassbookActivity activity = openFromWallet(R.id.textViewWinningTransactions);
        AppTests.waitFor(() -> AppTests.screenText(activity).contains("Won Yesterday's Classic"));

        AppTests.tap(activity.findViewById(R.id.chipWithdrawal));
        // With the withdrawal filter on, the winning-balance list shows the empty-list text, so
        // the earlier winning entry must be gone.
        AppTests.waitFor(() -> AppTests.screenText(activity).contains(activity.getString(R.string.no_transactions)));
        assertTrue(!AppTests.screenText(activity).contains("Won Yesterday's Classic"));
    }
}
