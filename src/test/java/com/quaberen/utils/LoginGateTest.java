/*
 * Drives LoginGate.runIfLoggedIn with a plain activity and a flag the action sets. A guest gets no
 * action but a login screen started for a result, carrying the request code, the caller and the
 * bundle passed in; a signed-in user gets the action at once and no started activity.
 */
package com.quaberen.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void guestIsSentToLoginWithWhatToResume() {
        // A one-slot array lets the lambda record the call, since a captured local must stay
        // effectively final.
        boolean[] ran = {false};
        Bundle bundle = new Bundle();
        bundle.putInt("contest_id", 5);

        LoginGate.runIfLoggedIn(activity, 32, bundle, () -> ran[0] = true);

        assertFalse(ran[0]);
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(32, login.requestCode);
        Intent intent = login.intent;
        assertEquals(LoginGate.LOGIN_ACTIVITY, intent.getComponent().getClassName());
        assertEquals(32, intent.getIntExtra(LoginGate.EXTRA_REQUEST_MODE, -1));
        assertEquals("Activity", intent.getStringExtra(LoginGate.EXTRA_LOGIN_SOURCE));
        assertEquals(5, intent.getBundleExtra(LoginGate.EXTRA_LOGIN_BUNDLE).getInt("contest_id"));
    }

    @Test
    public void loggedInUserRunsTheActionAtOnce() {
        // Marking the preferences logged in is what moves runIfLoggedIn from the login path to
        // running the action.
        new FantasyPreferences(activity).setLoggedIn(true);
        boolean[] ran = {false};

        LoginGate.runIfLoggedIn(activity, 32, null, () -> ran[0] = true);

        assertTrue(ran[0]);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }
}
