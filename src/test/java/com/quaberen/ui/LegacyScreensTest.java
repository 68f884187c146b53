package com.quaberen.ui;

import static com.quaberen.AppTests.click;
import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.fragment.JoinCreateLeagueDialogFragment;
import com.quaberen.fragment.LoginDialogFragment;
import com.quaberen.fragment.ManageTeamPlayersFragment;
import com.quaberen.fragment.ManageTeamSelectedPlayersFragment;
import com.quaberen.fragment.PendingLeagueMemberFragment;
import com.quaberen.fragment.RecentMatchesFragment;
import com.quaberen.fragment.UserProfilePagerFragment;
import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;
import com.quaberen.service.QuaberenGcmListenerService;
import com.quaberen.standin.StandInServer;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        AppTests.closeWindows();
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

    /** The home feed's post card opens its topic, which lists the topic's posts. */
    @Test
    public void legacyContentProviderQueriesOpenACardsTopic() {
        signIn("ravi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AppTests.tap(postCard(main).findViewById(R.id.viewTopicButton));
        ViewTopicActivity topic = Robolectric.buildActivity(ViewTopicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        waitFor(() -> screenText(topic).contains("MUM vs CHE: match talk") && screenText(topic).contains("Chargers will chase anything under 180."));

        // a reply posted with no connection leaves its button for a second try
        AppTests.tap(topic.findViewById(R.id.createPostFAB));
        UploadPostActivity upload = Robolectric.buildActivity(UploadPostActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        ((EditText) upload.findViewById(R.id.postEditText)).setText("Mumbai by 20 runs");
        shadowOf(upload.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppTests.tap(upload.findViewById(R.id.postButton));
        assertTrue(upload.findViewById(R.id.postButton).isEnabled());
        assertFalse(upload.findViewById(R.id.progressBar).isShown());
    }

    /** Home's search suggests the other users; the one tapped opens on his profile, then his History and Wins tabs. */
    @Test
    public void legacySearchOpensAUsersProfileHistoryAndWins() {
        signIn("ravi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTests.tapMenu(main.findViewById(R.id.legacyToolbar), R.id.action_search);
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitLoaded(QuaberenContract.SearchUserSuggestion.CONTENT_URI, () -> screenText(search).contains("Asha Verma") && screenText(search).contains("Meera Pillai"));
        assertFalse(screenText(search).contains("Ravi Kumar"));

        click(search, "Asha Verma");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(profile).contains("total teams: 2\nmost selected captain: Virat Iyer")
                && screenText(profile).contains("total winnings: 100.00\nleague created: 1"));
        // the header above the tabs shows the user's picture, whole, and the collapsing toolbar the user's name
        ImageView picture = profile.findViewById(R.id.userImage);
        CollapsingToolbarLayout bar = profile.findViewById(R.id.collapsingToolbar);
        waitFor(() -> picture.getDrawable() != null && "Asha Verma".contentEquals(bar.getTitle()));
        Rect shown = new Rect();
        assertTrue(picture.getGlobalVisibleRect(shown) && shown.height() == picture.getHeight());
        AppTests.assertShown(bar);

        ViewPager pages = profile.findViewById(R.id.container).findViewById(R.id.viewPager);
        click(profile, "History");
        AppTests.redraw(profile);
        waitFor(() -> pages.getCurrentItem() == UserProfileActivity.HISTORY_TAB_INDEX
                && screenText(profile).contains("MUM VS CHE (League), League") && screenText(profile).contains("Budget\n87.0\nRank\n1\nScore\n210"));
        // the finished match's Compare shows, and opens the compare screen
        RecyclerView history = AppTests.fragment(profile, UserProfilePagerFragment.class).getChildFragmentManager().getFragments().stream()
                .filter(RecentMatchesFragment.class::isInstance).findFirst().get().requireView().findViewById(R.id.recyclerView);
        View finished = AppTests.rowAt(history, 0);
        for (int i = 1; !AppTests.text(finished).contains("MUM VS DEL"); i++) {
            finished = AppTests.rowAt(history, i);
        }
        ImageView compare = finished.findViewById(R.id.compareButton);
        assertNotNull(compare.getDrawable());
        AppTests.tap(compare);
        assertEquals(CompareUsersActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
        click(profile, "Wins");
        AppTests.redraw(profile);
        waitFor(() -> pages.getCurrentItem() == UserProfileActivity.WINS_TAB_INDEX
                && screenText(profile).contains("Premier T20 League\nWon Rs 100.00 in Yesterday's Classic\nRank: 1"));
    }

    /** A post card's author opens the author's profile, its statistics worked out from the store. */
    @Test
    public void legacyPostAuthorOpensTheirProfile() {
        signIn("ravi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        AppTests.tap(postCard(main).findViewById(R.id.userDisplayName));
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        waitFor(() -> screenText(profile).contains("team name: Meera Pillai's team\ntotal teams: 0"));
        assertTrue(screenText(profile).contains("total posts: 1\ntotal winnings: 0.00\nleague created: 0"));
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
        AppTests.tap(dialog.getDialog().findViewById(R.id.joinLeagueButton));

        // the league is among the user's once the server took the join (all leagues list it already)
        waitFor(() -> rows(QuaberenContract.MyLeague.CONTENT_URI) == 1 && screenText(activity).contains("Weekend Warriors"));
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
        waitFor(() -> screenText(activity).contains("Pending"));
        click(activity, "Pending");
        AppTests.redraw(activity);
        waitFor(() -> pendingRow(details) != null);

        AppTests.tap(pendingRow(details).findViewById(R.id.updateUser));

        waitFor(() -> server.posted("v1/series/1/leagues/1/approve.json").size() == 1);
        waitFor(() -> server.store().get("legacy_leagues", 1).getAsJsonArray("members").toString().contains("meera"));
        assertEquals("meera", server.posted("v1/series/1/leagues/1/approve.json").get(0).params.get("user_id"));
    }

    /** The row of the first user asking to join, on the league's pending page. */
    private static View pendingRow(Fragment details) {
        for (Fragment page : details.getChildFragmentManager().getFragments()) {
            if (page instanceof PendingLeagueMemberFragment && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.recyclerView);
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
        // with no connection the tap leaves the button for a second try
        ConnectivityManager network = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo connected = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        AppTests.tap(activity.findViewById(R.id.postComment));
        assertTrue(activity.findViewById(R.id.postComment).isEnabled());
        assertFalse(activity.findViewById(R.id.commentProgressBar).isShown());
        shadowOf(network).setActiveNetworkInfo(connected);
        AppTests.tap(activity.findViewById(R.id.postComment));

        // the field empties once the server took the comment; the list then shows it
        waitFor(() -> field.length() == 0 && screenText(activity).contains("Mariners all the way"));
        assertEquals(1, server.store().where("post_comments", "post_id", 1).size());
        assertEquals(1, rows(QuaberenContract.Comments.CONTENT_URI));
    }

    /** Sign in on the older first screen, then an older push for the user opens the user's own team. */
    @Test
    public void legacySignInThenPushOpensTheUsersTeam() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        DialogFragment login = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag(LoginDialogFragment.TAG);
        waitFor(() -> login.getDialog() != null && login.getDialog().isShowing());
        // the password is hidden as it is typed, in a field above Log in
        EditText password = login.getDialog().findViewById(R.id.passwordET);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
        assertTrue(password.getBottom() <= login.getDialog().findViewById(R.id.loginButton).getTop());
        ((EditText) login.getDialog().findViewById(R.id.emailET)).setText("ravi@example.com");
        ((EditText) login.getDialog().findViewById(R.id.passwordET)).setText("ravi12345");
        AppTests.tap(login.getDialog().findViewById(R.id.loginButton));

        waitFor(first::isFinishing);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        // the main screen stores who is signed in
        waitFor(() -> rows(QuaberenContract.Me.CONTENT_URI) == 1);

        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("data", "{\"title\":\"Your team\","
                + "\"body\":\"DEL vs KOL: your team is in\",\"click_action\":\"OPEN_VIEW_TEAM\",\"content_id\":\"102\","
                + "\"current_user_id\":\"ravi\",\"priority\":\"1\"}");
        Robolectric.buildService(QuaberenGcmListenerService.class, push).create().startCommand(0, 1);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(notifications).size() == 1);
        Intent[] tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntents();
        ViewTeamActivity team = Robolectric.buildActivity(ViewTeamActivity.class, tap[tap.length - 1]).setup().get();

        waitFor(() -> screenText(team).contains("Ravi Kumar's Team") && screenText(team).contains("Points\n334"));
        // the captain's row stands in the captain colour behind his white name and points
        RecyclerView players = team.findViewById(R.id.recyclerView);
        View captain = null;
        for (int i = 0; captain == null && i < players.getAdapter().getItemCount(); i++) {
            View row = AppTests.rowAt(players, i);
            captain = AppTests.text(row).contains("Dev Nair") ? row : null;
        }
        assertEquals(team.getColor(R.color.captain_selection), ((ColorDrawable) captain.getBackground()).getColor());
    }

    /** Another user's team: its players, the credits they cost, its points and rank; the view is counted. */
    @Test
    public void legacyViewTeamShowsAnotherUsersTeam() {
        signIn("ravi");
        ViewTeamActivity activity = Robolectric.buildActivity(ViewTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ViewTeamActivity.class).putExtra("user_id", "asha").putExtra("match_id", "101")).setup().get();

        waitFor(() -> screenText(activity).contains("Asha Verma's Team") && screenText(activity).contains("Points\n210"));
        String screen = screenText(activity);
        assertTrue(screen, screen.contains("Credit\n87.0") && screen.contains("Rank\n1") && screen.contains("Views\n1"));
        assertEquals(1, server.store().get("legacy_user_teams", 1).get("views").getAsInt());
    }

    /** A finished match's leaderboard ranks the users' teams; a row's Compare sets the user's team beside that user's, with their points. */
    @Test
    public void legacyMatchLeaderboardComparesTwoTeams() {
        signIn("asha");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the finished match's card lies below the upcoming ones: the feed is swiped up until its Leaderboard shows
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        swipeUntil(cards, () -> screenText(main).contains(main.getString(R.string.leaderboard)));
        click(main, main.getString(R.string.leaderboard));
        MatchLeaderboardActivity board = Robolectric.buildActivity(MatchLeaderboardActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        RecyclerView rows = board.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(board).contains("Ravi Kumar") && screenText(board).contains("Asha Verma"));
        String screen = screenText(board);
        assertTrue(screen, screen.contains("Members\n2") && screen.contains("Points\n180") && screen.contains("My rank\n1"));
        View ravi = AppTests.rowAt(rows, 2);
        assertEquals("Ravi Kumar\n2\nRavi Kumar's team\n70\n", AppTests.text(ravi));
        ImageView compareButton = ravi.findViewById(R.id.compareButton);
        assertNotNull(compareButton.getDrawable());
        AppTests.tap(compareButton);
        CompareUsersActivity compare = Robolectric.buildActivity(CompareUsersActivity.class, shadowOf(board).getNextStartedActivity()).setup().get();

        // her captain scored 58 in the match (46 batting, 8 fielding, 4 bonus), twice for her: she leads Ravi by 180 - 70
        waitFor(() -> screenText(compare).contains(compare.getString(R.string.point_difference_is) + " 110")
                && compare.findViewById(R.id.team1RecyclerView) != null && ((RecyclerView) compare.findViewById(R.id.team1RecyclerView)).getAdapter() != null);
        RecyclerView mine = compare.findViewById(R.id.team1RecyclerView);
        String captain = "";
        for (int i = 1; !captain.contains("Arjun Sharma") && i < mine.getAdapter().getItemCount(); i++) {
            captain = AppTests.text(AppTests.rowAt(mine, i));
        }
        assertTrue(captain, captain.contains("Arjun Sharma") && captain.contains("116 (92,0,16,8)"));
        // the tab names the user compared; the bar's Refresh reads light on the navy bar
        TabLayout users = compare.findViewById(R.id.tabs);
        assertEquals("Ravi Kumar\n", AppTests.text(users));
        AppTests.assertShown(users);
        TextView refresh = compare.findViewById(R.id.action_refresh);
        AppTests.assertShown(refresh);
        assertTrue(Color.luminance(refresh.getCurrentTextColor()) > 0.5f);
    }

    /** Managing a team: the match's players to pick from, and the user's team as it was uploaded. */
    @Test
    public void legacyManageTeamListsTheMatchPlayersAndTheUsersTeam() {
        signIn("asha");
        ManageTeamActivity activity = Robolectric.buildActivity(ManageTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ManageTeamActivity.class).putExtra("match_id", "101")).setup().get();

        // the uploaded team has four keepers, which the screen points out
        waitFor(() -> screenText(activity).contains("More than 1 keeper"));
        assertEquals(28, rows(QuaberenContract.ManageTeamPlayers.CONTENT_URI));
        assertEquals(11, rows(QuaberenContract.ManageTeamSelectedPlayers.CONTENT_URI));
        // the captain's row of the team stands in the captain colour
        RecyclerView team = activity.getSupportFragmentManager().findFragmentByTag(ManageTeamSelectedPlayersFragment.TAG).requireView().findViewById(R.id.recyclerView);
        assertTrue(hasCardOf(team, activity.getColor(R.color.captain_selection)));
        // a picked player's row is dark enough behind its white name and value to read them
        RecyclerView players = activity.getSupportFragmentManager().findFragmentByTag(ManageTeamPlayersFragment.TAG).requireView().findViewById(R.id.recyclerView);
        int picked = activity.getColor(R.color.color_accent_light);
        assertTrue(hasCardOf(players, picked) && Color.luminance(picked) < 0.18f);
    }

    /** Whether a row of the list is a card of the colour. */
    private static boolean hasCardOf(RecyclerView list, int colour) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((CardView) AppTests.rowAt(list, i)).getCardBackgroundColor().getDefaultColor() == colour) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void legacyNotificationSettingsAreSaved() {
        signIn("asha");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        String leagueKey = activity.getString(R.string.preference_key_league_notifications);
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(activity).contains(leagueKey));

        AppTests.tap(activity.findViewById(R.id.leagueNotificationsSwitch));
        AppTests.tap(activity.findViewById(R.id.saveSettingsButton));

        waitFor(activity::isFinishing);
        JsonObject saved = server.store().find("users", "slug", "asha").getAsJsonObject("notification_settings");
        assertEquals("false", saved.get("league_notification").getAsString());
        assertEquals("true", saved.get("match_notification").getAsString());
    }

    /** Liking a topic: its count of likes then opens who liked it. */
    @Test
    public void legacyTopicLikeListsWhoLikedIt() {
        signIn("ravi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTests.tap(postCard(main).findViewById(R.id.viewTopicButton));
        ViewTopicActivity topic = Robolectric.buildActivity(ViewTopicActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = topic.findViewById(R.id.recyclerView);
        // the topic's row, taken as the list shows it, since a later load redraws the list
        RecyclerView.ViewHolder[] topicRow = new RecyclerView.ViewHolder[1];
        waitFor(() -> screenText(topic).contains("MUM vs CHE: match talk") && (topicRow[0] = list.findViewHolderForAdapterPosition(0)) != null);

        AppTests.tap(topicRow[0].itemView.findViewById(R.id.likeImage));
        String oneLike = "1 " + topic.getString(R.string.like);
        // the row is rebound from the stored topic, and has no view while the list is redrawn
        waitFor(() -> {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
            return row != null && oneLike.contentEquals(((TextView) row.itemView.findViewById(R.id.userLikes)).getText());
        });
        AppTests.tap(AppTests.rowAt(list, 0).findViewById(R.id.userLikes));

        LikedUsersActivity likes = Robolectric.buildActivity(LikedUsersActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(likes).contains("Ravi Kumar"));
    }

    /** Liking a feed card's post and a comment on it: each count of likes then opens who liked it. */
    @Test
    public void legacyPostAndCommentLikesListWhoLikedThem() {
        JsonObject comment = new JsonObject();
        comment.addProperty("post_id", 2);
        comment.addProperty("user_slug", "asha");
        comment.addProperty("content", "Not against our spinners");
        comment.addProperty("created_at_in_millis", System.currentTimeMillis());
        server.store().add("post_comments", comment);
        signIn("ravi");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String oneLike = "1 " + main.getString(R.string.like);

        AppTests.tap(postCard(main).findViewById(R.id.likeImage));
        waitFor(() -> oneLike.contentEquals(((TextView) postCard(main).findViewById(R.id.userLikes)).getText()));
        AppTests.tap(postCard(main).findViewById(R.id.userLikes));
        LikedUsersActivity postLikes = Robolectric.buildActivity(LikedUsersActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(postLikes).contains("Ravi Kumar"));

        AppTests.tap(postCard(main).findViewById(R.id.userComments));
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView list = comments.findViewById(R.id.recyclerView);
        waitFor(() -> screenText(comments).contains("Not against our spinners"));
        AppTests.tap(AppTests.rowAt(list, 1).findViewById(R.id.likeImage));
        waitFor(() -> oneLike.contentEquals(((TextView) AppTests.rowAt(list, 1).findViewById(R.id.userLikes)).getText()));
        AppTests.tap(AppTests.rowAt(list, 1).findViewById(R.id.userLikes));
        LikedUsersActivity commentLikes = Robolectric.buildActivity(LikedUsersActivity.class, shadowOf(comments).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(commentLikes).contains("Ravi Kumar"));
        assertEquals("[\"ravi\"]", comment.get("likes").toString());
    }

    /** A notification row about the rules opens them: each rule's name and what it says. */
    @Test
    public void legacyNotificationRowOpensTheRules() {
        signIn("ravi");
        RulesActivity rules = Robolectric.buildActivity(RulesActivity.class, notificationRow("OPEN_RULES")).setup().get();
        waitFor(() -> screenText(rules).contains("Your team") && screenText(rules).contains("Pick 11 players from the two teams"));
        // each rule's name shows on its tab
        TabLayout names = rules.findViewById(R.id.tabs);
        assertEquals("Your team\nPoints\nLeagues\n", AppTests.text(names));
        AppTests.assertShown(names);
    }

    /** An older push stored for the signed-in user: Home's notifications menu, then a tap on its row; what the row starts. */
    private static Intent notificationRow(String action) {
        Robolectric.buildService(QuaberenGcmListenerService.class, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("data",
                "{\"title\":\"News\",\"body\":\"Something to see\",\"click_action\":\"" + action + "\","
                        + "\"current_user_id\":\"" + PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).getUserId()
                        + "\",\"store_post_display\":\"true\",\"priority\":\"1\"}")).create().startCommand(0, 1);
        waitFor(() -> rows(QuaberenContract.Notification.CONTENT_URI) == 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTests.tapMenu(main.findViewById(R.id.legacyToolbar), R.id.action_notifications);
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        waitFor(() -> screenText(notifications).contains("Something to see"));

        AppTests.tap(AppTests.rowAt(notifications.findViewById(R.id.recyclerView), 0).findViewById(R.id.notificationContainer));
        return shadowOf(notifications).getNextStartedActivity();
    }

    /** Logging out from the older settings ends this device's registration on the server; one it doesn't hold keeps the user in, and a touch after a Deny, once allowed, logs out. */
    @Test
    public void legacyLogOutRemovesTheDevice() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("358240051111110");
        signIn("asha");
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, notificationRow("OPEN_SETTINGS")).setup().get();
        AppTests.tap(activity.findViewById(R.id.logoutButton));
        waitFor(() -> activity.getString(R.string.oops_something_went_wrong).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing() || PreferenceHelper.getInstance(activity).getAuthorizationToken().isEmpty());

        JsonObject device = new JsonObject();
        device.addProperty("device_number", "358240051111110");
        server.store().add("devices", device);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        AppTests.tap(activity.findViewById(R.id.logoutButton));
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.READ_PHONE_STATE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AppTests.tap(activity.findViewById(R.id.logoutButton));

        waitFor(activity::isFinishing);
        assertTrue(PreferenceHelper.getInstance(activity).getAuthorizationToken().isEmpty());
        assertEquals(2, server.posted("v1/devices/358240051111110.json").size());
        assertNull(server.store().find("devices", "device_number", "358240051111110"));
    }

    /**
     * Waits for the screen to show what the condition asks. CursorLoader watches its cursor only once its query is
     * done, so rows stored during its first query stay off the screen until they change again: while the wait
     * lasts, the rows at the uri are told changed every two seconds.
     */
    private static void waitLoaded(Uri rows, BooleanSupplier shown) {
        long[] told = {System.currentTimeMillis()};
        waitFor(() -> {
            if (shown.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() - told[0] > 2000) {
                RuntimeEnvironment.getApplication().getContentResolver().notifyChange(rows, null);
                told[0] = System.currentTimeMillis();
            }
            return false;
        });
    }

    /** Swipes the feed up until the condition holds, from the top again at its end: cards that come in later may lie above. */
    private static void swipeUntil(RecyclerView cards, BooleanSupplier shown) {
        waitLoaded(QuaberenContract.Cards.CONTENT_URI, () -> {
            if (shown.getAsBoolean()) {
                return true;
            }
            if (cards.canScrollVertically(1)) {
                cards.scrollBy(0, 100);
            } else {
                cards.scrollToPosition(0);
            }
            return false;
        });
    }

    /** The home feed's post card, the feed swiped up until its topic button is in sight. */
    private static View postCard(MainActivity main) {
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        swipeUntil(cards, () -> {
            View button = main.findViewById(R.id.viewTopicButton);
            return button != null && button.isShown() && button.getGlobalVisibleRect(new Rect());
        });
        View card = main.findViewById(R.id.viewTopicButton);
        while (card.getParent() != cards) {
            card = (View) card.getParent();
        }
        return card;
    }
}
