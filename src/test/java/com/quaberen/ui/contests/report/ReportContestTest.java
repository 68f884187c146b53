/*
 * Tests the contest report screen against a StandInServer. setUp starts the server, signs in a
 * user and builds ReportContestActivity for contest "9". Each test types a reason through submit.
 * It then checks either the stored report and the thank-you text, or that a blank reason shows the
 * empty-reason message and posts nothing. tearDown closes the windows before it stops the server.
 */
package com.quaberen.ui.contests.report;

import static com.quaberen.AppTests.text;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.AppTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReportContestTest {
    private final StandInServer server = new StandInServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        AppTests.signIn(server, "asha");
        // The contest id travels as the "contest_id" extra, and reportContest later looks the
        // report up by reportable_id "9", so the two values must stay equal.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportContestActivity.class).putExtra("contest_id", "9");
        activity = Robolectric.buildActivity(ReportContestActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    private void submit(String reason) {
        ((EditText) activity.findViewById(R.id.editTextReport)).setText(reason);
        AppTests.tap(activity.findViewById(R.id.buttonSubmit));
        // Idling the main looper runs the work the tap posted, so checks made right after submit
        // see its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void reportContest() {
        submit("Spam links in the post");
        // The report is read only once the store holds it, because the request completes after
        // submit returns; find giving null here means not stored yet.
        waitFor(() -> server.store().find("reports", "reportable_id", "9") != null);
        JsonObject report = server.store().find("reports", "reportable_id", "9");
        assertEquals("Contest", report.get("reportable_type").getAsString());
        assertEquals("Spam links in the post", report.get("reason").getAsString());
        assertEquals("asha", report.get("reporter_slug").getAsString());
        waitFor(() -> text(activity.getWindow().getDecorView()).contains("Thank you, we will look into it"));
    }

    @Test
    public void emptyReasonIsNotSent() {
        // Three spaces rather than an empty string, so the empty-reason message must come up for
        // whitespace-only input too.
        submit("   ");
        String shown = text(activity.getWindow().getDecorView());
        assertTrue(shown, shown.contains(activity.getString(R.string.report_cannot_be_empty)));
        // Checked right after submit, with no waiting, that not a single request reached
        // reports.json.
        assertEquals(0, server.posted("reports.json").size());
    }
}
