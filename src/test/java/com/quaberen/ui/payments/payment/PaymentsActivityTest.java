/*
 * Runs the add-cash flow end to end: an amount typed on AddCashActivity opens PaymentsActivity, a
 * payment method is clicked, and the gateway activity it starts is built by hand. That activity's
 * result is fed back into the payment screen. The StandInServer's store is then read to check the
 * credit record and the unused balance. The PayU test also posts the gateway form over HTTP to the
 * server itself, standing in for the WebView. The unpaid test follows through to the wallet and
 * passbook to see how the failed credit is listed.
 */
package com.quaberen.ui.payments.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;

import com.gocashfree.cashfreesdk.CFPaymentActivity;
import com.gocashfree.cashfreesdk.CFPaymentService;
import com.google.gson.JsonObject;
import com.quaberen.R;
import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.payments.add.AddCashActivity;
import com.quaberen.ui.payments.balance.MyBalanceActivity;
import com.quaberen.ui.payments.passbook.PassbookActivity;
import com.quaberen.ui.payments.payu.PayuPaymentsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PaymentsActivityTest {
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

    /** Types the amount on the add-cash screen and opens the payment screen it starts. */
    private PaymentsActivity addCash(String amount) {
        AddCashActivity addCash = Robolectric.buildActivity(AddCashActivity.class).setup().get();
        ((EditText) addCash.findViewById(R.id.editTextAmount)).setText(amount);
        AppTests.tap(addCash.findViewById(R.id.buttonAddCash));
        Intent next = shadowOf(addCash).getNextStartedActivity();
        return Robolectric.buildActivity(PaymentsActivity.class, next).setup().get();
    }

    /**
     * Reads the signed-in user's record straight from the server's store, so the balance checks
     * see what the server holds, not what a screen shows.
     */
    private JsonObject asha() {
        return server.store().find("users", "slug", "asha");
    }

    /**
     * Takes the last element of the user_credits list, which the tests treat as the credit created
     * by the payment just made. With an empty list the index is -1 and the get fails.
     */
    private JsonObject lastCredit() {
        return server.store().list("user_credits").get(server.store().list("user_credits").size() - 1).getAsJsonObject();
    }

    @Test
    public void addMoneyThroughACashfreeWalletCreditsTheUnusedBalance() {
        PaymentsActivity payments = addCash("100");
        // Called before the wallet option is clicked, so it is set before the gateway activity
        // below is created and reports its result.
        CFPaymentService.approveNextPayment();

        AppTests.click(payments, "PHONEPE");
        // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity call
        // below still receives it.
        AppTests.waitFor(() -> shadowOf(payments).peekNextStartedActivity() != null);
        // the gateway's page answers the payment screen
        Intent sdk = shadowOf(payments).getNextStartedActivity();
        // The wallet option must reach the gateway as the "wallet" payment option extra.
        assertEquals("wallet", sdk.getStringExtra("paymentOption"));
        // Only create is run on the gateway activity; its result code and result intent are read
        // right after.
        ShadowActivity page = shadowOf(Robolectric.buildActivity(CFPaymentActivity.class, sdk).create().get());
        // Passing back the same intent that was started lets Robolectric match it to the request
        // code PaymentsActivity used.
        shadowOf(payments).receiveResult(sdk, page.getResultCode(), page.getResultIntent());
        // The payment screen finishes itself once the server confirms the payment, so the test
        // waits for that before reading the result.
        AppTests.waitFor(payments::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(payments).getResultCode());
        assertEquals("success", lastCredit().get("status").getAsString());
        // 600.00 is the starting unused balance of 500.00 plus the 100 added.
        assertEquals("600.00", asha().get("unused_balance").getAsString());
    }

    @Test
    public void unpaidPaytmTransactionLeavesTheBalanceAsItWas() {
        PaymentsActivity payments = addCash("175");

        AppTests.click(payments, "PAYTM");
        // The dialog is looked up on every poll, because its fragment is absent, and then has no
        // view, until the payment screen shows it. The wait ends only once the retry button is
        // visible, which marks the failed state.
        AppTests.waitFor(() -> dialog(payments) != null && dialog(payments).findViewById(R.id.buttonRetry).getVisibility() == View.VISIBLE);
        View dialog = dialog(payments);

        assertEquals("Payment not completed", ((TextView) dialog.findViewById(R.id.textViewErrorMessage)).getText().toString());
        // The unused balance stays at 500.00: the 175 is not credited.
        assertEquals("500.00", asha().get("unused_balance").getAsString());
        // The payment screen stays open after a failure so the user can retry.
        assertFalse(payments.isFinishing());
        // the wallet's passbook lists the unpaid 175 under Credits as Failed, the paid 500 as Approved
        MyBalanceActivity wallet = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        AppTests.tap(wallet.findViewById(R.id.textViewUnusedTransactions));
        PassbookActivity passbook = Robolectric.buildActivity(PassbookActivity.class, shadowOf(wallet).getNextStartedActivity()).setup().get();
        AppTests.tap(passbook.findViewById(R.id.chipCredits));
        String rs = passbook.getString(R.string.Rs);
        // The trailing newline keeps the amount from matching a longer number that starts with
        // 175. Passbook credits show whole amounts here with no decimals.
        AppTests.waitFor(() -> AppTests.screenText(passbook).contains(rs + " 175\n"));
        // Each check expects amount, label and status as consecutive lines of the screen text, so
        // it ties each status to its own entry.
        assertTrue(AppTests.screenText(passbook).contains(rs + " 175\nAdd cash\n" + passbook.getString(R.string.passbook_status_failed) + "\n"));
        assertTrue(AppTests.screenText(passbook).contains(rs + " 500\nAdd cash\n" + passbook.getString(R.string.passbook_status_approved) + "\n"));
    }

    @Test
    public void payuPaymentOnTheGatewaysPageFinishesWithSuccess() throws Exception {
        PaymentsActivity payments = addCash("150");
        // the amount to pay, under the title, reads on the navy bar
        Toolbar toolbar = payments.findViewById(R.id.toolbar);
        ArrayList<View> subtitle = new ArrayList<>();
        // findViewsWithText collects every toolbar view whose text contains the subtitle. get(0)
        // fails if none is found, which makes a missing subtitle fail the test.
        toolbar.findViewsWithText(subtitle, "Add Rs 150", View.FIND_VIEWS_WITH_TEXT);
        // The toolbar background is cast to ColorDrawable, so a toolbar drawn with any other
        // drawable type fails with a ClassCastException.
        assertTrue(ColorUtils.calculateContrast(((TextView) subtitle.get(0)).getCurrentTextColor(), ((ColorDrawable) toolbar.getBackground()).getColor()) >= 4.5);
        // An empty entry is appended to the store's payu_approvals list before the payment is
        // started.
        server.store().list("payu_approvals").add(new JsonObject());

        AppTests.click(payments, "PAYU");
        AppTests.waitFor(() -> shadowOf(payments).peekNextStartedActivity() != null);
        Intent payuIntent = shadowOf(payments).getNextStartedActivity();
        // setup takes the PayU activity through create, start and resume, so its WebView and
        // toolbar menu exist for the checks below.
        ActivityController<PayuPaymentsActivity> payu = Robolectric.buildActivity(PayuPaymentsActivity.class, payuIntent).setup();
        // while the page isn't loading the toolbar's progress item shows nothing; while it loads, its progress view
        AppTests.redraw(payu.get());
        assertFalse(AppTests.screenText(payu.get()).contains("Progress bar"));
        WebView webView = payu.get().findViewById(R.id.webView);
        // Calling the WebView client's onPageStarted by hand makes the activity behave as if the
        // gateway page began to load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, payuIntent.getStringExtra("url"), null);
        AppTests.redraw(payu.get());
        View progressView = ((Toolbar) payu.get().findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_progress_bar).getActionView();
        assertNotNull(progressView);
        // The progress item's action view is a ViewGroup whose first child must be an
        // indeterminate ProgressBar.
        View spinner = ((ViewGroup) progressView).getChildAt(0);
        assertTrue(spinner instanceof ProgressBar && ((ProgressBar) spinner).isIndeterminate());
        AppTests.assertShown(spinner);
        // the WebView posts the form to the gateway's page (here the stand-in's) and lands where it sends it
        String landing = post(payuIntent.getStringExtra("url"), payuIntent.getStringExtra("postData"));
        // The landing URL is handed to onPageFinished, where the activity is expected to read the
        // outcome and set its result.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, landing);
        ShadowActivity payuShadow = shadowOf(payu.get());
        // The result is read from the PayU activity's shadow and delivered to the payment screen
        // under the intent that started it.
        shadowOf(payments).receiveResult(payuIntent, payuShadow.getResultCode(), payuShadow.getResultIntent());
        AppTests.waitFor(payments::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(payments).getResultCode());
        // 650.00 is the starting unused balance of 500.00 plus the 150 paid.
        assertEquals("650.00", asha().get("unused_balance").getAsString());
    }

    @Test
    public void amountBelowTheMinimumOpensNoPayment() {
        AddCashActivity addCash = Robolectric.buildActivity(AddCashActivity.class).setup().get();
        ((EditText) addCash.findViewById(R.id.editTextAmount)).setText("4");
        AppTests.tap(addCash.findViewById(R.id.buttonAddCash));

        // A refused amount starts no activity, so getNextStartedActivity returns null.
        assertNull(shadowOf(addCash).getNextStartedActivity());
    }

    /** The payment-status dialog's view, once it is shown. */
    private static View dialog(PaymentsActivity payments) {
        androidx.fragment.app.Fragment dialog = payments.getSupportFragmentManager().findFragmentByTag("Payments");
        return dialog == null ? null : dialog.getView();
    }

    /** What a browser does with the form: posts it and follows the page's redirect. */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // setDoOutput must be set before getOutputStream, or HttpURLConnection refuses to open a
        // request body.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and its stream closed before getInputStream, which then sends the
        // request and reads the reply. An HTTP error status makes getInputStream throw an
        // IOException.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        return com.google.gson.JsonParser.parseString(body.toString("UTF-8")).getAsJsonObject().get("redirect").getAsString();
    }
}
