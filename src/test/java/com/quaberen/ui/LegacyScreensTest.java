package com.quaberen.ui;

import static com.quaberen.AppTests.click;
import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.fragment.JoinCreateLeagueDialogFragment;
import com.quaberen.fragment.PendingLeagueMemberFragment;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.standin.StandInServer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older generation's screens: Volley requests to the server, rows in QuaberenProvider, lists through CursorLoaders. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void start() throws Exception {
        server.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void signIn(String slug) {
        PreferenceHelper preferences = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        preferences.setAuthorizationToken(server.store().issueToken(slug));
        preferences.setUserId(slug);
    }

    private static int rows(android.net.Uri uri) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    private LeaguesActivity openLeagues() {
        return Robolectric.buildActivity(LeaguesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeaguesActivity.class).putExtra("series_id", "1")).setup().get();
    }

    @Test
    public void legacyContentProviderQueriesListASeriesLeagues() {
        signIn("meera");
        LeaguesActivity activity = openLeagues();

        waitFor(() -> screenText(activity).contains("Office Champions"));
        assertEquals(2, rows(QuaberenContract.League.CONTENT_URI));
        assertEquals(0, rows(QuaberenContract.MyLeague.CONTENT_URI));
    }

    @Test
    public void legacyLeaguesJoinByCode() {
        signIn("meera");
        LeaguesActivity activity = openLeagues();
        waitFor(() -> screenText(activity).contains("Office Champions"));

        click(activity, activity.getString(R.string.join_league));
        Fragment leagues = activity.getSupportFragmentManager().findFragmentById(R.id.legacyContainer);
        waitFor(() -> leagues.getChildFragmentManager().findFragmentByTag(JoinCreateLeagueDialogFragment.class.getSimpleName()) != null);
        DialogFragment dialog = (DialogFragment) leagues.getChildFragmentManager().findFragmentByTag(JoinCreateLeagueDialogFragment.class.getSimpleName());
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        ((EditText) dialog.getDialog().findViewById(R.id.leagueCodeET)).setText("WKND22");
        dialog.getDialog().findViewById(R.id.joinLeagueButton).performClick();

        waitFor(() -> screenText(activity).contains("Weekend Warriors"));
        assertEquals(1, rows(QuaberenContract.MyLeague.CONTENT_URI));
        assertEquals(1, server.posted("v1/series/1/leagues/join.json").size());
        assertTrue(server.store().get("legacy_leagues", 2).getAsJsonArray("members").toString().contains("meera"));
    }

    @Test
    public void legacyLeagueCreatorApprovesAPendingMember() {
        signIn("asha");
        LeagueDetailsActivity activity = Robolectric.buildActivity(LeagueDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LeagueDetailsActivity.class)
                        .putExtra("series_id", "1").putExtra("league_id", "1")).setup().get();
        Fragment details = activity.getSupportFragmentManager().findFragmentById(R.id.legacyContainer);
        waitFor(() -> pendingRow(details) != null);

        pendingRow(details).findViewById(R.id.updateUser).performClick();

        waitFor(() -> server.posted("v1/series/1/leagues/1/approve.json").size() == 1);
        waitFor(() -> server.store().get("legacy_leagues", 1).getAsJsonArray("members").toString().contains("meera"));
        assertEquals("meera", server.posted("v1/series/1/leagues/1/approve.json").get(0).params.get("user_id"));
    }

    /** The row of the first user asking to join, on the league's pending page. */
    private static View pendingRow(Fragment details) {
        for (Fragment page : details.getChildFragmentManager().getFragments()) {
            if (page instanceof PendingLeagueMemberFragment && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.recyclerView);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 4000);
                for (int i = 0; i < list.getChildCount(); i++) {
                    View button = list.getChildAt(i).findViewById(R.id.updateUser);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        return list.getChildAt(i);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void legacyMatchCentrePostTakesAComment() {
        signIn("ravi");
        CommentsActivity activity = Robolectric.buildActivity(CommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommentsActivity.class).putExtra("post_id", "1")).setup().get();
        waitFor(() -> !activity.findViewById(R.id.progressBar).isShown());

        EditText field = activity.findViewById(R.id.writeCommentEditText);
        field.setText("Mariners all the way");
        activity.findViewById(R.id.postComment).performClick();

        // the field empties once the server took the comment; the list then shows it
        waitFor(() -> field.length() == 0 && screenText(activity).contains("Mariners all the way"));
        assertEquals(1, server.store().where("post_comments", "post_id", 1).size());
        assertEquals(1, rows(QuaberenContract.Comments.CONTENT_URI));
    }

    @Test
    public void legacyNotificationSettingsAreSaved() {
        signIn("asha");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String leagueKey = activity.getString(R.string.preference_key_league_notifications);
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(activity).contains(leagueKey));

        ((SwitchCompat) activity.findViewById(R.id.leagueNotificationsSwitch)).setChecked(false);
        activity.findViewById(R.id.saveSettingsButton).performClick();

        waitFor(activity::isFinishing);
        JsonObject saved = server.store().find("users", "slug", "asha").getAsJsonObject("notification_settings");
        assertEquals("false", saved.get("league_notification").getAsString());
        assertEquals("true", saved.get("match_notification").getAsString());
    }
}
