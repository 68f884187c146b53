package com.quaberen.ui.support;

import static com.quaberen.AppTests.click;
import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A contest's help sections and FAQs, and a refund claim for the user's entry, whose status it then views. */
@RunWith(RobolectricTestRunner.class)
public class SupportActivityTest {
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
    public void supportAndRefund_faqOpensAndAClaimIsStored() {
        // The contest is passed as extra "id" with value "1".
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        waitFor(() -> screenText(support).contains("Entry fee and refunds"));

        click(support, "Entry fee and refunds");
        waitFor(() -> screenText(support).contains("When is my entry fee refunded?"));
        // the question's arrow shows
        AppTests.assertPictureShown(AppTests.row(support.findViewById(R.id.recyclerView), i -> i instanceof SupportQuestionItem).findViewById(R.id.imageViewArrow));
        support.onBackPressed();
        // the quick help rows sit below the fold
        ((RecyclerView) support.findViewById(R.id.recyclerView)).scrollToPosition(5);
        waitFor(() -> screenText(support).contains("I want to claim refund"));

        click(support, "I want to claim refund");
        // ClaimRefundActivity is built from the intent the click started, so the extras it was
        // given carry over.
        Intent started = shadowOf(support).getNextStartedActivity();
        ClaimRefundActivity claim = Robolectric.buildActivity(ClaimRefundActivity.class, started).setup().get();
        Spinner users = claim.findViewById(R.id.spinnerUsers);
        // A non-null selected view means the spinner's entries have loaded.
        waitFor(() -> screenText(claim).contains("Room details were not shared") && users.getSelectedView() != null);
        // Selects the second entry, with no animation.
        users.setSelection(1, false);
        click(claim, "Room details were not shared");
        AppTests.tap(claim.findViewById(R.id.buttonClaimRefund));

        // The claim lands in the store with refundable_id "1". The clicked reason is stored as
        // selected_reason_id "1".
        waitFor(() -> server.store().find("claim_refunds", "refundable_id", "1") != null);
        assertEquals("1", server.store().find("claim_refunds", "refundable_id", "1").get("contest_id").getAsString());
        assertEquals("1", server.store().find("claim_refunds", "refundable_id", "1").get("selected_reason_id").getAsString());

        // the status screen a sent claim opens; View status opens it again and lists the claim
        waitFor(() -> shadowOf(claim).getNextStartedActivity() != null);
        click(claim, "View status");
        RefundStatusActivity status = Robolectric.buildActivity(RefundStatusActivity.class, shadowOf(claim).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(status).contains("Under review"));
    }

    @Test
    public void refundStatusThatCannotLoadEndsNothing() {
        // Copy-on-write, since the handler may add from a background thread while the test thread
        // reads the list.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions escaping on any thread instead of letting them end the run. The
        // finally block restores the previous handler for later tests.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            // no connection: nothing answers at the server's address
            String url = System.getProperty(StandInServer.API_URL_PROPERTY);
            server.stop();
            System.setProperty(StandInServer.API_URL_PROPERTY, url);
            RefundStatusActivity status = Robolectric.buildActivity(RefundStatusActivity.class,
                    new Intent().putExtra("id", "1")).setup().get();
            // With the activity as owner, the provider returns the view model instance the
            // activity itself uses.
            SupportViewModel model = new ViewModelProvider(status).get(SupportViewModel.class);
            // Waits for a crash or an error value, whichever comes first, so a crash ends the wait
            // instead of letting it run on.
            waitFor(() -> !uncaught.isEmpty() || model.getErrorLiveData().getValue() != null);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // Comparing with an empty list puts any collected throwables into the failure message.
        assertEquals(List.of(), uncaught);
    }
}
