package com.quaberen.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;
import com.quaberen.utils.preferences.FantasyPreferences;
import com.quaberen.ui.payments.balance.MyBalanceActivity;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** Push notifications (J50): a data message is shown, and a tap opens the link it carries. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private static RemoteMessage message(String json) {
        return new RemoteMessage.Builder("sender@fcm.googleapis.com").addData("data", json).build();
    }

    @Test
    public void newTokenIsRegisteredAsTheSignedInUsersDevice() throws Exception {
        StandInServer server = new StandInServer();
        server.start();
        try {
            FantasyPreferences preferences = AppTests.signIn(server, "asha");
            Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
            Robolectric.setupService(FPNotificationsService.class).onNewToken("token-42");

            AppTests.waitFor(() -> "token-42".equals(preferences.getFirebaseToken()));
            JsonObject device = server.store().find("devices", "device_token", "token-42");
            assertEquals("asha", device.get("user_slug").getAsString());
            assertEquals("a1b2c3", device.get("device_number").getAsString());
            assertEquals("android", device.get("device_type").getAsString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pushMessageBecomesANotificationWhoseTapOpensItsLink() {
        FPNotificationsService service = Robolectric.setupService(FPNotificationsService.class);
        service.onMessageReceived(message("{\"title\":\"Your contest starts soon\",\"body\":\"Check your balance\","
                + "\"channel\":\"Contests\",\"action_url\":\"https://fantasy.example/wallet\"}"));

        ShadowNotificationManager notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE));
        // the message under the stored notification id, and the summary of its channel's group
        assertEquals(2, notifications.size());
        Notification shown = notifications.getNotification(1101);
        assertEquals("Your contest starts soon", shadowOf(shown).getContentTitle().toString());
        assertTrue((notifications.getNotification(501).flags & Notification.FLAG_GROUP_SUMMARY) != 0);

        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        DeepLinkDispatchActivity dispatch = Robolectric.buildActivity(DeepLinkDispatchActivity.class, tap).create().get();
        assertEquals(MyBalanceActivity.class.getName(), shadowOf(dispatch).getNextStartedActivity().getComponent().getClassName());
    }
}
