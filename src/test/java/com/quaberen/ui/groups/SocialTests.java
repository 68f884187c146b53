package com.quaberen.ui.groups;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quaberen.standin.StandInServer;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the profile, group and support tests share: a signed-in seeded user, waiting, the screen's text. */
public final class SocialTests {
    private SocialTests() {
    }

    /** Signs the seeded user in as the sign-in screen leaves it: the server's token, the flag and the slug. */
    public static void signIn(StandInServer server, String slug) {
        FantasyPreferences preferences = new FantasyPreferences(RuntimeEnvironment.getApplication());
        preferences.setAccessToken(server.store().issueToken(slug));
        preferences.setLoggedIn(true);
        preferences.setUserSlug(slug);
    }

    /** Runs the main looper (its clock 50 ms a round) until the condition holds; the app's threads run for real. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /** Every text the activity's visible views show, one per line. */
    public static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
