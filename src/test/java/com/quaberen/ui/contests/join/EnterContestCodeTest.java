/*
 * Checks the invite-code gate of a private contest. One test goes from a match's contest list
 * through the code screen, the team pick and the join payment; the other feeds blank and wrong
 * codes to the code screen alone. The code screen's result is passed back by hand: its result code
 * and intent are fed to the contest list with receiveResult, after which the list starts team
 * selection. Each test starts its own server and signs in ravi, with the cricket onboarding flag
 * set, before any screen opens.
 */
package com.quaberen.ui.contests.join;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.contest.UserTeamItem;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.home.HomeTests;
import com.quaberen.ui.matches.MatchContestActivity;
import com.quaberen.ui.matches.MatchContestType;
import com.quaberen.ui.teams.selectteam.SelectTeamActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EnterContestCodeTest {
    private final StandInServer server = new StandInServer();
    /**
     * The code screen under test. It is set by open() or by the join test, and submit() types into
     * it.
     */
    private EnterContestCodeActivity screen;

    @Before
    public void start() throws Exception {
        server.start();
        AppTests.signIn(server, "ravi").setCricketDailyFantasyOnboarding(true);
    }

    @After
    public void stop() {
        AppTests.closeWindows();
        server.stop();
    }

    /** The code screen of the private contest 3 of the seed, whose code is FRIEND7. */
    private void open() {
        // A bare Activity serves only as the context for newIntent; 3 is the private contest's id.
        Activity contest = Robolectric.buildActivity(Activity.class).setup().get();
        screen = Robolectric.buildActivity(EnterContestCodeActivity.class,
                EnterContestCodeActivity.Companion.newIntent(contest, 3, null, false)).setup().get();
    }

    private void submit(String code) {
        ((EditText) screen.findViewById(R.id.editTextContestCode)).setText(code);
        AppTests.tap(screen.findViewById(R.id.textViewSubmit));
    }

    /** Join on the private Friends League of match 102 asks for its code first; with the code, Ravi's team joins and the fee is paid. */
    @Test
    public void enterPrivateContestCode() {
        // Ravi's team for match 102 is stored before the screens open, so the team list has a team
        // to pick. Its id is compared with the member's team_id at the end.
        JsonObject team = server.store().add("user_teams", JsonParser.parseString("{match_id: 102, user_slug: 'ravi', team_no: 1,"
                + " player_ids: [1001, 1002], captain_id: 1001, vice_captain_id: 1002}").getAsJsonObject());
        // The match and the contest type go in as extras, with an empty type.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchContestActivity.class)
                .putExtra("match_id", "102").putExtra("match_contest_type", MatchContestType.MATCH).putExtra("type", "");
        MatchContestActivity contests = Robolectric.buildActivity(MatchContestActivity.class, intent).setup().get();

        // joinFirstContest returns the intent that the Join tap started, and that intent must open
        // the code screen.
        Intent code = HomeTests.joinFirstContest(contests);
        assertEquals(EnterContestCodeActivity.class.getName(), code.getComponent().getClassName());
        screen = Robolectric.buildActivity(EnterContestCodeActivity.class, code).setup().get();
        // The code is entered in lower case with spaces around it. The posted invite_code is later
        // checked to be friend7, so the spaces are gone but the lower case is kept.
        submit(" friend7 ");
        AppTests.waitFor(screen::isFinishing);
        // Robolectric does not pass a finished activity's result back on its own, so the code
        // screen's result code and intent are delivered to the list here.
        shadowOf(contests).receiveResult(code, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling the main looper lets the list act on the result before its next started intent is
        // read.
        ShadowLooper.idleMainLooper();

        // The list is expected to open team selection for a result once the code is accepted.
        Intent select = shadowOf(contests).getNextStartedActivityForResult().intent;
        // The started intents are cleared so that none of them is picked up later by mistake.
        shadowOf(contests).clearNextStartedActivities();
        SelectTeamActivity teams = Robolectric.buildActivity(SelectTeamActivity.class, select).setup().get();
        RecyclerView rows = teams.findViewById(R.id.recyclerView);
        // The wait holds until row 0 is a team item, since the teams load after setup.
        AppTests.waitFor(() -> ((FlexibleAdapter<?>) rows.getAdapter()).getItem(0) instanceof UserTeamItem);
        AppTests.clickRow(rows, 0);
        JoinContestActivity join = Robolectric.buildActivity(JoinContestActivity.class, shadowOf(teams).getNextStartedActivity()).setup().get();
        // The join screen is ready once it shows the fee of Rs 20.
        AppTests.waitFor(() -> AppTests.screenText(join).contains("Pay Rs 20"));
        AppTests.tap(join.findViewById(R.id.buttonJoin));

        AppTests.waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);
        assertEquals(JoinedContestConfirmationActivity.class.getName(), shadowOf(join).getNextStartedActivity().getComponent().getClassName());
        // The first post to contests/3/join.json must carry the code as entered, trimmed.
        assertEquals("friend7", server.posted("contests/3/join.json").get(0).body.getAsJsonObject().get("invite_code").getAsString());
        JsonObject member = server.store().find("contest_members", "contest_id", 3);
        assertEquals("ravi", member.get("user_slug").getAsString());
        assertEquals(team.get("id"), member.get("team_id"));
        // Ravi's balance must read 130 after the fee of 20 is paid.
        assertEquals(130, server.store().find("users", "slug", "ravi").get("current_balance").getAsDouble(), 0.001);
    }

    @Test
    public void wrongOrBlankCodeKeepsTheScreenWithTheReason() {
        open();
        // A code of spaces only counts as blank, and the screen shows the enter_valid_code string.
        submit("   ");
        AppTests.waitFor(() -> AppTests.screenText(screen).contains(screen.getString(R.string.enter_valid_code)));

        submit("NOPE");
        // A wrong code shows a different message, and the screen stays open.
        AppTests.waitFor(() -> AppTests.screenText(screen).contains("The invite code is invalid"));
        assertFalse(screen.isFinishing());
    }
}
