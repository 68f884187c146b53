package com.quaberen.contestdetails.members;

import static com.quaberen.AppTests.text;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.ui.contestdetailsoverview.header.ContestSectionHeaderItem;
import com.quaberen.ui.contestdetailsoverview.items.ViewAllItem;
import com.quaberen.ui.contestdetailsoverview.viewall.ViewAllCommonActivity;
import com.quaberen.ui.teams.compare.CompareTeamsActivity;
import com.quaberen.ui.teams.preview.PlayerInfoItem;
import com.quaberen.ui.teams.preview.TeamPreviewActivity;
import com.quaberen.utils.helpers.contest.SectionType;
import com.quaberen.utils.widgets.viewpager.adapter.ViewPagerAdapter;

import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

/** Asha's view of the members of yesterday's finished contest 10, where Ravi played too, and comparing their teams. */
@RunWith(RobolectricTestRunner.class)
public class ContestMembersTest {
    private final StandInServer server = new StandInServer();
    private ViewAllCommonActivity members;

    @Before
    public void start() throws Exception {
        server.start();
        AppTests.signIn(server, "asha").setCricketDailyFantasyOnboarding(true);
    }

    private void open(Intent intent) {
        members = Robolectric.buildActivity(ViewAllCommonActivity.class, intent).setup().get();
        waitFor(() -> AppTests.screenText(members).contains("ravi"));
    }

    private void open() {
        // the seed's team of Ravi for match 90 shares five players with Asha's (1001-1004, 1029)
        open(new Intent(RuntimeEnvironment.getApplication(), ViewAllCommonActivity.class)
                .putExtra("id", "10").putExtra("section_type", SectionType.MEMBERS));
    }

    @After
    public void stop() {
        AppTests.closeWindows();
        server.stop();
    }

    /**
     * View all Members on the contest's page: the user's own entry first, then the others, each
     * with rank and points; Followers keeps those she follows.
     */
    @Test
    public void contestLeaderboardMembersAndSquads() {
        // Meera, whom Asha does not follow, played too
        server.store().add("contest_members", JsonParser.parseString("{contest_id: 10, user_slug: 'meera', rank: 3, score: 30}").getAsJsonObject());
        ContestDetailsOverviewActivity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", "10")).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(list, i -> i instanceof ViewAllItem) != null);
        // the Members header's compare icon opens Compare; back on the page, the section still shows its members
        View header = AppTests.row(list, i -> i instanceof ContestSectionHeaderItem && ((ContestSectionHeaderItem) i).getSectionType() == SectionType.MEMBERS);
        AppTests.tap(header.findViewById(R.id.imageViewIcon));
        CompareTeamsActivity compare = Robolectric.buildActivity(CompareTeamsActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        waitFor(() -> AppTests.screenText(compare).contains("Now pick a team to compare"));
        compare.onBackPressed();
        waitFor(() -> AppTests.row(list, i -> i instanceof ViewAllItem) != null && AppTests.text(list).contains("ravi"));
        AppTests.click(page, "View all Members");
        open(shadowOf(page).getNextStartedActivity());
        String shown = AppTests.screenText(members);
        assertTrue(shown, shown.matches("(?s).*206 Points.*#1\nasha.*76 Points.*#2\nravi.*#3\nmeera.*"));

        AppTests.click(members, "Followers");
        ViewPager pager = members.findViewById(R.id.viewPager);
        View followers = ((ViewPagerAdapter) pager.getAdapter()).getFragment(1).requireView();
        waitFor(() -> pager.getCurrentItem() == 1 && text(followers).contains("ravi"));
        assertFalse(text(followers), text(followers).contains("meera"));
    }

    /** A tap on Ravi's row once the contest has started shows his team. */
    @Test
    public void previewAnotherMembersTeam() {
        open();
        // his rank, off the name and picture that open his profile
        AppTests.click(members, "#2");

        TeamPreviewActivity preview = Robolectric.buildActivity(TeamPreviewActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
        RecyclerView players = preview.findViewById(R.id.recyclerView);
        // his captain K Das among them, scrolled to
        waitFor(() -> AppTests.screenText(preview).contains("ravi (Team 1)")
                && AppTests.row(players, i -> i instanceof PlayerInfoItem && ((PlayerInfoItem) i).getPlayer().getId() == 1007) != null);
    }

    /** Compare in the menu of the list, a tap on Ravi: his team against Asha's, captains, different and common players. */
    @Test
    public void compareTeams() {
        open();
        Toolbar toolbar = members.findViewById(R.id.toolbar);
        waitFor(() -> toolbar.getMenu().findItem(R.id.menu_compare) != null && toolbar.getMenu().findItem(R.id.menu_compare).isVisible());
        AppTests.tapMenu(toolbar, R.id.menu_compare);
        CompareTeamsActivity compare = Robolectric.buildActivity(CompareTeamsActivity.class, shadowOf(members).getNextStartedActivity()).setup().get();
        // Asha's own team is the one compared against; the list offers the others
        waitFor(() -> AppTests.screenText(compare).contains("Now pick a team to compare") && AppTests.screenText(compare).contains("ravi"));
        RecyclerView list = compare.findViewById(R.id.container).findViewById(R.id.recyclerView);
        AppTests.tap(AppTests.rowAt(list, 0).findViewById(R.id.layoutMember));

        waitFor(() -> rows(compare).contains("5 common players"));
        String shown = rows(compare);
        // each row: Ravi's player, then Asha's
        // the totals the members list gives their teams
        assertTrue(shown, shown.contains("76\nTeam 1\nravi\n206\nTeam 1\nasha"));
        assertTrue(shown, shown.contains("Captains\nC\nK Das") && shown.contains("C\nA Sharma"));
        assertTrue(shown, shown.contains("Different players") && shown.contains("N Singh") && shown.contains("D Nair"));
        String common = shown.substring(shown.indexOf("5 common players"));
        assertTrue(common, common.contains("V Iyer") && common.contains("A Sharma") && common.contains("K Singh")
                && common.contains("I Bose") && common.contains("K Khan") && !common.contains("N Singh"));
        // a player's style, then his points in the match (A Sharma's 58, K Singh's none), which make up the totals, then his team
        assertTrue(common, common.contains("A Sharma\nWK\n58\nMUM") && common.contains("K Singh\nBAT\n0\nMUM"));
    }

    /** Turned with the member sheet of Compare open, the sheet stays and lists the members. */
    @Test
    public void compareSheetAfterTurningThePhone() {
        ActivityController<CompareTeamsActivity> controller = Robolectric.buildActivity(CompareTeamsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CompareTeamsActivity.class).putExtra("contest_id", "10")).setup();
        Supplier<Fragment> sheet = () -> controller.get().getSupportFragmentManager().findFragmentByTag("CompareTeamsActivity");
        AppTests.tap(controller.get().findViewById(R.id.buttonAddCompare));
        waitFor(() -> sheet.get() != null);
        controller.recreate();
        waitFor(() -> sheet.get() != null && sheet.get().getView() != null && AppTests.text(sheet.get().getView()).contains("ravi"));
    }

    /** The texts of the comparison, every row laid out (they are tall). */
    private static String rows(CompareTeamsActivity compare) {
        RecyclerView rows = compare.findViewById(R.id.layoutCompare).findViewById(R.id.recyclerView);
        if (rows == null) {
            return "";
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 40000);
        return text(rows);
    }
}
