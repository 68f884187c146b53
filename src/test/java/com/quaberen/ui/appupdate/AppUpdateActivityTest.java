/*
 * Robolectric tests that reach the update screen two ways: through a deep link handled by
 * DeepLinkDispatchActivity, and through the force-update checker run from a plain host activity.
 * The check helper runs the checker, takes whatever intent it started and builds the update screen
 * from it, returning null when nothing was started. Each test then reads rendered text, taps
 * buttons and inspects the intents the screen starts.
 */
package com.quaberen.ui.appupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.data.repository.ContestRepository;
import com.quaberen.models.Fallback;
import com.quaberen.models.ForceUpdateConfig;
import com.quaberen.models.MildVersion;
import com.quaberen.models.MinVersion;
import com.quaberen.utils.deeplink.DeepLinkDispatchActivity;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {
    private static final String LINK = "https://downloads.example/app.apk";
    /**
     * The checker launches from this set-up bare activity, so its shadow records the started
     * intent.
     */
    private final Activity home = Robolectric.buildActivity(Activity.class).setup().get();
    private final FantasyPreferences preferences = new FantasyPreferences(RuntimeEnvironment.getApplication());

    /**
     * Preferences and home are per-instance fields, so repeated calls within one test share their
     * state.
     */
    private AppUpdateActivity check(ForceUpdateConfig config) {
        ContestRepository.forceUpdateChecker.checkForceUpdate(config, preferences, home);
        // Reading the next started intent consumes it, so a later read sees only newer launches.
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null ? null : Robolectric.buildActivity(AppUpdateActivity.class, started).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void appUpdateLinkOpensTheUpdateScreenWithTheAppsUpdatePage() {
        DeepLinkDispatchActivity dispatch = Robolectric.buildActivity(DeepLinkDispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://fantasy.example/app/update/"))).create().get();
        // Only create is needed on the dispatcher; its started intent is passed straight to the
        // update screen.
        AppUpdateActivity update = Robolectric.buildActivity(AppUpdateActivity.class, shadowOf(dispatch).getNextStartedActivity()).setup().get();

        assertEquals(update.getString(R.string.update_available_description), text(update, R.id.textViewMessage));
        AppTests.tap(update.findViewById(R.id.buttonUpdate));
        // This path opens the website link from resources, not a link from any config.
        assertEquals(Uri.parse(update.getString(R.string.website_app_update_link)), shadowOf(update).getNextStartedActivity().getData());
        AppTests.tap(update.findViewById(R.id.buttonNotNow));
        assertTrue(update.isFinishing());
    }

    @Test
    public void forcedUpdateOpensTheDownloadAndLeavesNoWayBack() {
        // The message is given as HTML and the assertion expects the tags stripped from the shown
        // text.
        AppUpdateActivity update = check(new ForceUpdateConfig(LINK, null, new MinVersion(null, null, "<b>Please update</b>", 139), null));

        assertEquals("Please update", text(update, R.id.textViewMessage));
        assertEquals(View.GONE, update.findViewById(R.id.buttonNotNow).getVisibility());
        AppTests.tap(update.findViewById(R.id.buttonUpdate));
        assertEquals(Uri.parse(LINK), shadowOf(update).getNextStartedActivity().getData());
        // With Not now hidden, back press is the remaining exit tested, and it finishes the
        // screen.
        update.onBackPressed();
        assertTrue(update.isFinishing());
    }

    @Test
    public void optionalUpdateIsOfferedOnceADayAndCanBePutOff() {
        ForceUpdateConfig config = new ForceUpdateConfig(LINK, new MildVersion("A new version is out", null, 140), null,
                new Fallback("Trouble? <i>Get it here</i>", "https://mirror.example/app.apk"));

        AppUpdateActivity update = check(config);

        assertEquals("A new version is out", text(update, R.id.textViewMessage));
        // Italic tags are dropped, and tapping the fallback opens its own URL rather than LINK.
        assertEquals("Trouble? Get it here", text(update, R.id.textViewFallback));
        AppTests.tap(update.findViewById(R.id.textViewFallback));
        assertEquals(Uri.parse("https://mirror.example/app.apk"), shadowOf(update).getNextStartedActivity().getData());
        AppTests.tap(update.findViewById(R.id.buttonNotNow));
        assertTrue(update.isFinishing());
        // Same config with the same preferences a second time: the checker starts nothing, so
        // check returns null.
        assertNull(check(config));
    }

    @Test
    public void buggyBuildIsForcedEvenAboveTheMinimumAndGetsNoMildPrompt() {
        // The MinVersion lists builds "137" and "138", and its message wins over the mild one.
        AppUpdateActivity update = check(new ForceUpdateConfig(LINK, new MildVersion("optional", null, 140),
                new MinVersion(Arrays.asList("137", "138"), "This build has a known fault", null, 100), null));

        assertEquals("This build has a known fault", text(update, R.id.textViewMessage));
        assertEquals(View.GONE, update.findViewById(R.id.buttonNotNow).getVisibility());
        // No second launch was recorded, so the mild prompt was not also started.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
