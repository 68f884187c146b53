/*
 * Runs the app's push handling end to end inside Robolectric. deliver broadcasts a message the way
 * Play services does. waitForNotifications then runs every service start the app queued, because
 * Robolectric only records those starts, until the expected notification count is reached. The
 * token test checks that FPNotificationsService registers a new token as a device of the signed-in
 * user on the StandInServer. The message test covers the notification and its group summary, a tap
 * routed through DeepLinkDispatchActivity, a malformed message that must leave no uncaught fault,
 * and a linkless notification whose tap just finishes.
 */
package com.quaberen.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;
import com.quaberen.utils.preferences.FantasyPreferences;
import com.quaberen.ui.payments.balance.MyBalanceActivity;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push notifications: a data message delivered as the phone delivers it is shown, and a tap opens the link it carries. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void newTokenIsRegisteredAsTheSignedInUsersDevice() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        try {
            FantasyPreferences preferences = AppTests.signIn(server, "asha");
            // ANDROID_ID is set before the service runs, because the registered device_number must
            // match it, as the assertion below checks.
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
            Robolectric.setupService(FPNotificationsService.class).onNewToken("token-42");

            // The test waits until the new token is stored in preferences, and only then reads the
            // device row from the server's store.
            AppTests.waitFor(() -> "token-42".equals(preferences.getFirebaseToken()));
            JsonObject device = server.store().find("devices", "device_token", "token-42");
            assertEquals("asha", device.get("user_slug").getAsString());
            assertEquals("a1b2c3", device.get("device_number").getAsString());
            assertEquals("android", device.get("device_type").getAsString());
        } finally {
            server.stop();
        }
    }

    /** Hands a push to the app as the phone does: Play services' broadcast to the app's receiver. */
    private static void deliver(String messageId, String json) {
        Application app = RuntimeEnvironment.getApplication();
        // The explicit package confines the broadcast to the app's own receivers. Each call passes
        // its own message id.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()).addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", "1234567890").putExtra("google.message_id", messageId).putExtra("data", json));
    }

    /**
     * Waits for the notifications, starting each service start the app asks for as the phone would
     * (the receiver asks for one a message; the library may ask for others).
     */
    private static void waitForNotifications(ShadowNotificationManager notifications, int count) {
        AppTests.waitFor(() -> {
            Intent start;
            // Robolectric records started services without running them. Each queued Intent is
            // therefore run here as a create plus one startCommand, and the queue is drained every
            // time the wait polls.
            while ((start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(FPNotificationsService.class, start).create().startCommand(0, 1);
            }
            // The count must match exactly: the wait ends only when the manager holds this many
            // notifications.
            return notifications.size() == count;
        });
    }

    @Test
    public void pushMessageBecomesANotificationWhoseTapOpensItsLink() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        deliver("0:1", "{\"title\":\"Your contest starts soon\",\"body\":\"Check your balance\","
                + "\"channel\":\"Contests\",\"action_url\":\"https://fantasy.example/wallet\"}");

        // the message under the stored notification id, and the summary of its channel's group
        waitForNotifications(notifications, 2);
        Notification shown = notifications.getNotification(1101);
        assertEquals("Your contest starts soon", shadowOf(shown).getContentTitle().toString());
        // The second notification is recognised as its group's summary by the FLAG_GROUP_SUMMARY
        // bit in its flags.
        assertTrue((notifications.getNotification(501).flags & Notification.FLAG_GROUP_SUMMARY) != 0);

        // getSavedIntent returns the Intent wrapped in the notification's PendingIntent. Building
        // DeepLinkDispatchActivity from it shows where a tap leads.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        DeepLinkDispatchActivity dispatch = Robolectric.buildActivity(DeepLinkDispatchActivity.class, tap).create().get();
        // The message's action_url is routed to MyBalanceActivity.
        assertEquals(MyBalanceActivity.class.getName(), shadowOf(dispatch).getNextStartedActivity().getComponent().getClassName());

        // a message whose data can't be read is reported, and the messaging thread goes on: a fault
        // left uncaught there would end the app on the phone
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // The default handler is replaced so that faults on other threads are collected, not
        // thrown. It is restored in finally so later tests keep the original handler.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            deliver("0:2", "{\"title\":\"broken\",\"body\":");
            // a message without a link or channel: a plain notification whose tap opens nothing and ends
            deliver("0:3", "{\"title\":\"Welcome\",\"body\":\"Build your first team\"}");
            // The count goes from two to three. Between them, the unreadable message and the
            // linkless one add a single notification.
            waitForNotifications(notifications, 3);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        // List.of() equals any empty list, so a failure here prints the collected faults.
        assertEquals(List.of(), uncaught);
        Notification plain = notifications.getAllNotifications().stream()
                .filter(n -> "Welcome".equals(shadowOf(n).getContentTitle().toString())).findFirst().get();
        Intent plainTap = shadowOf(plain.contentIntent).getSavedIntent();
        DeepLinkDispatchActivity opened = Robolectric.buildActivity(DeepLinkDispatchActivity.class, plainTap).create().get();
        // With no link to open, the dispatcher finishes without starting any activity.
        assertTrue(opened.isFinishing());
        assertNull(shadowOf(opened).getNextStartedActivity());
    }
}
