package com.quaberen.ui.profile.referandearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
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

@RunWith(RobolectricTestRunner.class)
public class ReferAndEarnActivityTest {
    /**
     * JUnit 4 makes a new test-class instance for each test, so each test starts its own server
     * and store.
     */
    private final StandInServer server = new StandInServer();

    /** The phone's address book: one contact with one number. */
    public static final class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it holds no state to set up.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The result depends only on the URI path; projection, selection, arguments and order
            // are ignored. So every phone query returns the same single number, whatever contact
            // id it asks for.
            String path = uri.getPath();
            if (path.startsWith("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{"data1"});
                // The sync test expects this number posted as "9876500001", with the dash gone.
                phones.addRow(new Object[]{"98765-00001"});
                return phones;
            }
            if (path.startsWith("/data/emails")) {
                // An empty cursor with the email column: the contact has no email.
                return new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Email.ADDRESS});
            }
            // Any other path, such as the contacts list, yields one contact whose _ID is "1".
            MatrixCursor contacts = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
            contacts.addRow(new Object[]{"1", "Kiran Rao"});
            return contacts;
        }

        /**
         * The remaining overrides only satisfy ContentProvider: no MIME type, no inserted row, and
         * zero rows deleted or updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start();
        AppTests.signIn(server, "asha");
        // Registers the fake under ContactsContract.AUTHORITY, so contact queries made through the
        // app's content resolver reach it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        // Grants READ_CONTACTS in Robolectric's shadow application, so a permission check by the
        // screen passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    @Test
    public void referAndEarnShowsTheCodeAndSyncsTheContacts() {
        ReferAndEarnActivity activity = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        // The referral code appears once the screen's first load from the server has come back.
        AppTests.waitFor(() -> AppTests.screenText(activity).contains("ASHA50"));

        AppTests.click(activity, activity.getString(R.string.sync_contacts));
        // Waits until at least one request has been posted to the sync path.
        AppTests.waitFor(() -> !server.posted("contacts/sync.json").isEmpty());

        // The first element of the "contacts" array in the first sync request's JSON body.
        JsonElement contact = server.posted("contacts/sync.json").get(0).body.getAsJsonObject().getAsJsonArray("contacts").get(0);
        assertEquals("9876500001", contact.getAsJsonObject().get("mobile_no").getAsString());
        AppTests.waitFor(() -> AppTests.screenText(activity).contains("Kiran Rao"));
        // Kiran does not play: he is listed to invite, not among the friends on the app
        assertTrue(AppTests.screenText(activity).contains("Invite your contacts"));
        assertFalse(AppTests.screenText(activity).contains("Friends on the app"));
        // The sync also leaves contact relation rows for asha in the server's store.
        assertTrue(server.store().where("contact_relations", "user_slug", "asha").size() > 0);
    }

    @Test
    public void aContactWithoutNameOrNumberShowsNoneOfAnotherRow() {
        // Seeds ten contacts, "Friend 1" to "Friend 10". For i = 1 the number is "98765000" + 11 =
        // "9876500011", and for i = 10 it is "9876500020".
        for (int i = 1; i <= 10; i++) {
            server.store().add("contact_relations", JsonParser.parseString("{\"user_slug\": \"asha\", \"name\": \"Friend " + i
                    + "\", \"invited\": false, \"contact\": {\"mobile_no\": \"98765000" + (10 + i) + "\"}}").getAsJsonObject());
        }
        // last in the list: a contact known by neither name nor number
        server.store().add("contact_relations", JsonParser.parseString("{\"user_slug\": \"asha\", \"invited\": false}").getAsJsonObject());
        ReferAndEarnActivity activity = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        AppTests.waitFor(() -> AppTests.screenText(activity).contains("Friend 1"));

        // scrolled down row by row, as a finger would
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        View last = null;
        // Asking for each position in order, as a scroll does, lets the recycler reuse views that
        // showed earlier Friend rows. The variable last ends as the view at the final position,
        // the nameless contact.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            last = AppTests.rowAt(list, i);
        }
        // Both fields must be empty, not left with a Friend's name or number.
        assertEquals("", ((TextView) last.findViewById(R.id.textViewName)).getText().toString());
        assertEquals("", ((TextView) last.findViewById(R.id.textViewMobileNumber)).getText().toString());
    }

    @Test
    public void invitingAContactMarksItInvitedOnceTheShareIsSent() {
        server.store().add("contact_relations", JsonParser.parseString("{\"user_slug\": \"asha\", \"name\": \"Kiran Rao\", "
                + "\"invited\": false, \"contact\": {\"name\": \"Kiran Rao\", \"mobile_no\": \"9876500001\"}}").getAsJsonObject());
        ReferAndEarnActivity activity = Robolectric.buildActivity(ReferAndEarnActivity.class).setup().get();
        AppTests.waitFor(() -> AppTests.screenText(activity).contains("Kiran Rao"));

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Walks the laid-out children, not adapter positions, and taps the contact button in the
        // row whose text mentions Kiran Rao.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTests.text(list.getChildAt(i)).contains("Kiran Rao")) {
                AppTests.tap(list.getChildAt(i).findViewById(R.id.buttonContact));
            }
        }
        // the invite goes out through WhatsApp; the contact is marked once the share comes back sent
        AppTests.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", share.getPackage());
        // Delivers RESULT_OK with no data to the activity, as if the share had returned.
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, null);

        // The single seeded relation is at index 0; the test passes once its invited flag turns
        // true.
        AppTests.waitFor(() -> server.store().where("contact_relations", "user_slug", "asha").get(0).getAsJsonObject().get("invited").getAsBoolean());
    }
}
