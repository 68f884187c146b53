/*
 * Drives the PUBG contest-creator deposit flow end to end under Robolectric. A deep link is
 * dispatched, and the intent it starts builds the terms screen; ticking the terms and continuing
 * then builds the pack screen. From there each test either buys a pack from the wallet or runs
 * short and is offered the add-funds dialog. Each test starts its own server and signs in asha
 * before any screen opens, and closes windows before stopping the server. Balance fields are set
 * on asha before acceptTermsAndOpenPacks runs.
 */
package com.quaberen.ui.contests.create.pubgaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contests.join.dialogs.AddFundsDialog;
import com.quaberen.ui.payments.payment.PaymentsActivity;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The PUBG creator deposit, from the hosting terms the link opens to the pack paid from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class PubgContestCreatorAccessTest {
    /**
     * One server per test instance; start() and stop() bracket each test, so store edits from one
     * test never reach the next.
     */
    private final StandInServer server = new StandInServer();
    /**
     * asha's user record from the store. The tests write balances onto it before the flow and read
     * the balance back from it after the purchase.
     */
    private JsonObject asha;

    @Before
    public void start() throws Exception {
        server.start();
        // The order matters: the server must be running before sign-in, and the record is looked
        // up only after sign-in.
        AppTests.signIn(server, "asha");
        asha = server.store().find("users", "slug", "asha");
    }

    @After
    public void stop() {
        // Open windows are closed while the server still runs; only then is the server stopped.
        AppTests.closeWindows();
        server.stop();
    }

    /** The link opens the terms; once they are ticked, Continue opens the packs with the first one chosen. */
    private PubgContestCreatorAccessActivity acceptTermsAndOpenPacks() {
        // The dispatcher is only created, not fully set up. Its one job here is to start the next
        // activity, whose intent builds the terms screen.
        DeepLinkDispatchActivity link = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasy.example/contests/create/contest-requirement"))).create().get();
        PubgContestCreatorTermsActivity terms = Robolectric.buildActivity(PubgContestCreatorTermsActivity.class,
                shadowOf(link).getNextStartedActivity()).setup().get();
        // The terms text is waited for so that the checkbox is ticked only after the terms have
        // loaded.
        AppTests.waitFor(() -> AppTests.screenText(terms).contains("Update the results within an hour of the match."));
        AppTests.tap(terms.findViewById(R.id.checkboxTerms));
        // Continue is tapped only after the tick; the test expects it to start the pack screen.
        AppTests.tap(terms.findViewById(R.id.buttonContinue));

        PubgContestCreatorAccessActivity access = Robolectric.buildActivity(PubgContestCreatorAccessActivity.class,
                shadowOf(terms).getNextStartedActivity()).setup().get();
        // The first pack's line marks the pack list as loaded, with the first pack chosen.
        AppTests.waitFor(() -> AppTests.screenText(access).contains("Host up to 10 contests"));
        return access;
    }

    /** The second pack is tapped: the summary shows its price, and its deposit is paid from the wallet. */
    @Test
    public void pubgContestCreatorAccessPaysTheDepositFromTheWallet() {
        // A current balance of 1000 covers the second pack's 800 deposit. 1000 - 800 = 200 is the
        // balance asserted at the end.
        asha.addProperty("unused_balance", "900.00");
        asha.addProperty("current_balance", "1000.00");
        PubgContestCreatorAccessActivity access = acceptTermsAndOpenPacks();
        // Rows count from 0, so row 1 is the second pack; the summary must then show its price of
        // 800.
        AppTests.clickRow(access.findViewById(R.id.recyclerView), 1);
        assertTrue(((TextView) access.findViewById(R.id.textViewSetupCost)).getText().toString().contains("800"));
        AppTests.tap(access.findViewById(R.id.buttonContinue));

        // The screen finishing marks the purchase as done.
        AppTests.waitFor(access::isFinishing);
        // The second pack, tapped at row 1, must go out as pack_id 2 in the first post to
        // purchases.json.
        assertEquals("2", server.posted("purchases.json").get(0).params.get("pack_id"));
        JsonObject purchase = server.store().find("purchases", "user_slug", "asha");
        assertEquals("pubg_creator_deposit", purchase.get("purchase_type").getAsString());
        // 1000 - 800 = 200 is left after the deposit.
        assertEquals(200, asha.get("current_balance").getAsDouble(), 0.001);
    }

    @Test
    public void aWalletShortOfTheDepositOffersToAddFunds() {
        // 100 is short of the first pack's price of 300. That pack stays chosen because no row is
        // tapped.
        asha.addProperty("current_balance", "100.00");
        PubgContestCreatorAccessActivity access = acceptTermsAndOpenPacks();
        AppTests.tap(access.findViewById(R.id.buttonContinue));

        // The dialog is found under the tag JoinContestActivity, the tag this screen gives it.
        AppTests.waitFor(() -> access.getSupportFragmentManager().findFragmentByTag("JoinContestActivity") instanceof AddFundsDialog);
        // The refusal leaves no purchase record, and the balance stays at 100.
        assertEquals(0, server.store().list("purchases").size());
        assertEquals(100, asha.get("current_balance").getAsDouble(), 0.001);
        // the balance and the pack's price show on the dialog
        View dialog = ((AddFundsDialog) access.getSupportFragmentManager().findFragmentByTag("JoinContestActivity")).requireView();
        assertEquals("Rs100.00", ((TextView) dialog.findViewById(R.id.textViewCurrentBalance)).getText().toString());
        assertEquals("Rs300.00", ((TextView) dialog.findViewById(R.id.textViewJoiningAmount)).getText().toString());
        AppTests.assertShown(dialog.findViewById(R.id.textViewCurrentBalance));
        AppTests.assertShown(dialog.findViewById(R.id.textViewJoiningAmount));
        // the 200 it lacks, filled in, goes to the payment screen
        AppTests.tap(dialog.findViewById(R.id.buttonAddFunds));
        // The add-funds tap starts the payment screen for a result, so it is read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult payment = shadowOf(access).getNextStartedActivityForResult();
        assertEquals(PaymentsActivity.class.getName(), payment.intent.getComponent().getClassName());
        // The shortfall 300 - 100 = 200 is passed as the string extra amount.
        assertEquals("200", payment.intent.getStringExtra("amount"));
    }
}
