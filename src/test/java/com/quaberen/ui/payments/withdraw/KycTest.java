/*
 * Checks the KYC screens: PAN and bank details typed in and sent with a picked photo, a PAN
 * refused on the screen before any request, and a UPI id added and then activated. Each test fills
 * the screen's fields and, where needed, simulates the image picker by answering the picker intent
 * with a file in the app's cache. It then waits until the signed-in user's record in the
 * StandInServer's store carries the submitted data.
 */
package com.quaberen.ui.payments.withdraw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quaberen.R;
import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class KycTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppTests.signIn(server, "meera");
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    /**
     * Reads the user record fresh from the store on every call, so the waits below see the
     * server's changes as they land.
     */
    private JsonObject meera() {
        return server.store().find("users", "slug", "meera");
    }

    /** Taps the screen's choose-photo button; the image picker hands back a photo. */
    private static void pickPhoto(Activity activity, int button) throws Exception {
        AppTests.tap(activity.findViewById(button));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The chosen photo comes back as a file Uri under the "path" extra.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", Uri.fromFile(photo)));
    }

    @Test
    public void panDetailsGoToTheServerForVerification() throws Exception {
        AddPanDetailsActivity activity = Robolectric.buildActivity(AddPanDetailsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTextName)).setText("Meera Pillai");
        ((EditText) activity.findViewById(R.id.editTextPanCard)).setText("ABCDE1234F");
        ((EditText) activity.findViewById(R.id.editTextDob)).setText("1990-04-01");
        pickPhoto(activity, R.id.btnSelectFile);

        AppTests.tap(activity.findViewById(R.id.btnVerify));
        // The request is asynchronous, so the test waits until the record gains a pancard_no.
        AppTests.waitFor(() -> meera().has("pancard_no"));

        assertEquals("ABCDE1234F", meera().get("pancard_no").getAsString());
        // A submitted PAN is saved as pending, not verified.
        assertEquals("pending", meera().get("pancard_status").getAsString());
    }

    @Test
    public void bankDetailsGoToTheServerForVerification() throws Exception {
        AddBankDetailsActivity activity = Robolectric.buildActivity(AddBankDetailsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTextAccountNumber)).setText("123456789012");
        ((EditText) activity.findViewById(R.id.editTextReAccountNumber)).setText("123456789012");
        ((EditText) activity.findViewById(R.id.editTextIfscCode)).setText("HDFC0001234");
        ((EditText) activity.findViewById(R.id.editTextAccountHolderName)).setText("Meera Pillai");
        ((EditText) activity.findViewById(R.id.editTextBankName)).setText("HDFC Bank");
        // Both account number fields hold the same value.
        pickPhoto(activity, R.id.btnChoosePhoto);

        AppTests.tap(activity.findViewById(R.id.btnSubmit));
        AppTests.waitFor(() -> meera().has("bank_details"));

        JsonObject bank = meera().getAsJsonObject("bank_details");
        assertEquals("123456789012", bank.get("account_no").getAsString());
        assertEquals("HDFC0001234", bank.get("ifsc").getAsString());
    }

    @Test
    public void invalidPanIsRefusedOnTheScreen() {
        AddPanDetailsActivity activity = Robolectric.buildActivity(AddPanDetailsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTextPanCard)).setText("12345");

        AppTests.tap(activity.findViewById(R.id.btnVerify));

        assertEquals(activity.getString(R.string.pan_number_not_valid), ((android.widget.TextView) activity.findViewById(R.id.textViewPanError)).getText().toString());
        // Both checks run right after the tap with no wait. The error text must therefore be set
        // synchronously, and the zero count shows that no save_pan request went out.
        assertEquals(0, server.posted("me/save_pan.json").size());
    }

    @Test
    public void upiIdIsAddedThenActivated() {
        AddUpiActivity activity = Robolectric.buildActivity(AddUpiActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editTextUpi)).setText("meera@okbank");
        AppTests.tap(activity.findViewById(R.id.buttonAddUpi));
        // Waits until the server has stored at least one UPI row for the user.
        AppTests.waitFor(() -> server.store().where("bhim_upis", "user_slug", "meera").size() > 0);

        // the list loads again on the next visit and a tap activates the id
        AddUpiActivity again = Robolectric.buildActivity(AddUpiActivity.class).setup().get();
        AppTests.waitFor(() -> AppTests.screenText(again).contains("meera@okbank"));
        // Clicking the id's text is what activates it.
        AppTests.click(again, "meera@okbank");
        AppTests.waitFor(() -> meera().has("bhim_upi"));

        assertEquals("active", meera().getAsJsonObject("bhim_upi").get("status").getAsString());
    }
}
