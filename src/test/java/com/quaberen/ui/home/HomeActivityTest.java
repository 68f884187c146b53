/*
 * Drives HomeActivity on a StandInServer through its tabs. The tests cover guest sign-in from the
 * Profile tab, the Contests tab's banners, matches, countdown and toolbar, and the championship
 * type's series opening MatchContestActivity. They also check the feeds tab and the EXTRA_POSITION
 * extra choosing and storing the tab. Rows are read by type through HomeTests.rows and tapped by
 * their FlexibleAdapter global position, and each started screen is checked from its recorded
 * intent.
 */
package com.quaberen.ui.home;

import static com.quaberen.ui.home.HomeTests.rows;
import static com.quaberen.AppTests.redraw;
import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.signIn;
import static com.quaberen.AppTests.signInFromProfileTab;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.ui.contests.create.feeds.ContestFeedFragment;
import com.quaberen.ui.contests.create.feeds.item.ContestFeedItem;
import com.quaberen.ui.contests.create.items.MatchItem;
import com.quaberen.ui.contests.create.items.SeriesItem;
import com.quaberen.ui.matches.MatchContestActivity;
import com.quaberen.ui.matches.MatchContestType;
import com.quaberen.utils.preferences.FantasyPreferences;
import com.quaberen.ui.contests.home.ContestsFragment;
import com.quaberen.ui.contests.home.items.BannerListItem;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import eu.davidea.flexibleadapter.FlexibleAdapter;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        signIn(server, "asha");
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    /**
     * As a new user: a guest home, the Profile tab's sign-in, then the Contests tab shows the
     * home banners over the upcoming cricket matches, its toolbar with its icons.
     */
    @Test
    public void browseHomeContests() {
        // a new user: nothing stored yet
        new FantasyPreferences(RuntimeEnvironment.getApplication()).resetPreferences();
        // The ActivityController is kept, not only the activity, because signInFromProfileTab
        // takes the controller.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        signInFromProfileTab(controller, "asha@example.com", "secret123");
        // The profile shows the handle with an "@" once sign-in has finished.
        waitFor(() -> screenText(home).contains("@asha"));

        AppTests.tap(home.findViewById(R.id.nav_contests));
        // Redrawing after the tab tap lays out the newly shown fragment, so its views can be found
        // and read.
        redraw(home);
        ContestsFragment contests = AppTests.fragment(home, ContestsFragment.class);
        RecyclerView list = contests.requireView().findViewById(R.id.recyclerView);
        waitFor(() -> !rows(list, MatchItem.class).isEmpty() && !rows(list, BannerListItem.class).isEmpty());

        // getId is cast to int so assertEquals compares numbers, not an int against a boxed value.
        assertEquals(101, (int) rows(list, MatchItem.class).get(0).getMatch().getId());
        // match 101, six hours away, counts down
        String shown = AppTests.text(AppTests.row(list, MatchItem.class::isInstance).findViewById(R.id.textViewTimeLeft));
        // The match starts six hours after the data was set up, so some time has already passed:
        // for example 6:00:00 minus 20 seconds shows "05 : 59 : 40", which the pattern accepts for
        // any minute from 50 to 59; the trailing newline comes from the text read.
        assertTrue(shown, shown.matches("05 : 5\\d : \\d\\d\n"));
        redraw(home);
        // The second reading must differ from the first, so the countdown is updated between
        // redraws and not fixed when the row is bound.
        assertNotEquals(shown, AppTests.text(AppTests.row(list, MatchItem.class::isInstance).findViewById(R.id.textViewTimeLeft)));
        assertTrue(list.isShown());
        // The search action sits on the fragment's own toolbar menu and must be visible there.
        assertTrue(((Toolbar) contests.requireView().findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).isVisible());
        assertEquals(R.id.nav_contests, ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).getSelectedItemId());
    }

    /** From home: the championship type lists the series, and a series opens its championship contests. */
    @Test
    public void championshipTypeListsSeriesThatOpenTheirContests() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ContestsFragment contests = AppTests.fragment(home, ContestsFragment.class);
        // Two lists share the fragment: the contest types along the top, and the main list that a
        // chosen type fills.
        RecyclerView types = contests.requireView().findViewById(R.id.recyclerViewContestType);
        RecyclerView list = contests.requireView().findViewById(R.id.recyclerView);
        // the home as it shows once loaded: the banners, which come in once, head the list that a type fills
        waitFor(() -> !rows(list, MatchItem.class).isEmpty() && !rows(list, BannerListItem.class).isEmpty());

        // Type position 1 is tapped; the "championship" extra checked at the end shows that this
        // is the championship type.
        AppTests.tap(AppTests.rowAt(types, 1));
        waitFor(() -> !rows(list, SeriesItem.class).isEmpty());
        // Tapping needs an adapter position, so the first SeriesItem is mapped to its global
        // position, because banners and other rows come before it.
        int first = ((FlexibleAdapter<?>) list.getAdapter()).getGlobalPositionOf(rows(list, SeriesItem.class).get(0));
        AppTests.tap(AppTests.rowAt(list, first));

        Intent series = shadowOf(home).getNextStartedActivity();
        assertEquals(MatchContestActivity.class.getName(), series.getComponent().getClassName());
        // The series is opened as MatchContestType.SERIES, with the contest kind passed separately
        // in "type".
        assertEquals(MatchContestType.SERIES, series.getSerializableExtra("match_contest_type"));
        assertEquals("championship", series.getStringExtra("type"));
    }

    /** The feeds tab lists the feed contests, of every feed kind and nothing else. */
    @Test
    public void feedsTabListsTheFeedContests() {
        // EXTRA_POSITION set to FEEDS opens the activity straight on the feeds tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.EXTRA_POSITION, HomeActivity.FEEDS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ContestFeedFragment feed = AppTests.fragment(home, ContestFeedFragment.class);
        RecyclerView list = feed.requireView().findViewById(R.id.recyclerView);

        waitFor(() -> !rows(list, ContestFeedItem.class).isEmpty());

        // Exactly one row: a second ContestFeedItem would fail the test.
        assertEquals(1, rows(list, ContestFeedItem.class).size());
        assertEquals("Who wins tonight?", rows(list, ContestFeedItem.class).get(0).getContest().getTitle());
    }

    /** The position a deep link or notification names picks the tab (3 is groups, the third page) and is remembered. */
    @Test
    public void positionExtraOpensItsTab() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra(HomeActivity.EXTRA_POSITION, HomeActivity.GROUPS);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();

        // Waiting on the stored preference shows the named tab was remembered, not just shown.
        waitFor(() -> new FantasyPreferences(home).getHomeTabPosition() == HomeActivity.GROUPS);

        // The pager's zero-based index and the bottom navigation's selected item must both agree
        // with the GROUPS extra.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.homePager)).getCurrentItem());
        assertEquals(R.id.nav_groups, ((BottomNavigationView) home.findViewById(R.id.bottomNavigation)).getSelectedItemId());
    }
}
