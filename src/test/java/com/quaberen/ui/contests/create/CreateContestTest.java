package com.quaberen.ui.contests.create;

import static com.quaberen.AppTests.clickRow;
import static com.quaberen.AppTests.current;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contests.create.billing.ContestBillingFragment;
import com.quaberen.ui.contests.create.conteststructure.ChampionshipContestStructureFragment;
import com.quaberen.ui.contests.create.conteststructure.PubgContestStructureFragment;
import com.quaberen.ui.contests.create.conteststructure.SingleMatchContestStructureFragment;
import com.quaberen.ui.contests.create.created.ContestCreatedFragment;
import com.quaberen.ui.contests.create.items.CustomPrizeButtonItem;
import com.quaberen.ui.contests.create.items.MatchItem;
import com.quaberen.ui.contests.create.items.PrizeSuggestionItem;
import com.quaberen.ui.contests.create.overview.ContestDetailsOverviewFragment;
import com.quaberen.ui.contests.create.rules.ContestRulesFragment;
import com.quaberen.ui.contests.create.selectmap.SelectMapFragment;
import com.quaberen.ui.contests.create.selectmatch.SelectMatchFragment;
import com.quaberen.ui.contests.create.selectmatch.SelectSeriesFragment;
import com.quaberen.ui.contests.create.selectprizes.PrizeStructureFragment;
import com.quaberen.ui.contests.create.selecttypeofcontest.ContestSelectFragment;
import com.quaberen.ui.contests.create.selecttypeofcontest.ContestTypeItem;
import com.quaberen.ui.contests.share.GroupShareItem;
import com.quaberen.ui.contests.share.ShareContestInGroupDialog;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CreateContestTest {
    private final StandInServer server = new StandInServer();
    private ActivityController<CreateContestActivity> controller;
    private CreateContestActivity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    private CreateContestActivity start(String slug) {
        FantasyPreferences preferences = AppTests.signIn(server, slug);
        // The user has seen the daily contest's onboarding before; a first contest shows its rules.
        preferences.setCricketDailyFantasyOnboarding(true);
        controller = Robolectric.buildActivity(CreateContestActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    private Fragment screen() {
        return current(activity, R.id.nav_host);
    }

    private RecyclerView list() {
        return screen().requireView().findViewById(R.id.recyclerView);
    }

    private int firstPosition(Class<?> type) {
        FPAdapter adapter = (FPAdapter) list().getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (type.isInstance(adapter.getItem(i))) {
                return i;
            }
        }
        return -1;
    }

    // Cricket, single match, its rules read to the end, the first match, a structure, then on to the prizes.
    private void pickMatchAndStructure(String size, String fee) {
        clickRow(list(), 1);
        // the cricket types replace the main list once the adapter's animated update is done
        waitFor(() -> ((ContestTypeItem) ((FPAdapter) list().getAdapter()).getItem(0)).getContestType().getId() == 101);
        clickRow(list(), 0);
        waitFor(() -> screen() instanceof ContestRulesFragment);
        View rules = screen().requireView();
        AppTests.tap(rules.findViewById(R.id.checkboxRules));
        TextView next = rules.findViewById(R.id.buttonSelectSeries);
        // the button reads "More" until the last rule shows
        waitFor(() -> "Select match".contentEquals(next.getText()));
        AppTests.tap(next);
        assertFalse(new FantasyPreferences(activity).isCricketDailyRuleShown());
        waitFor(() -> screen() instanceof SelectMatchFragment && firstPosition(MatchItem.class) != -1);
        // the first match, six hours away, counts down
        assertTrue(AppTests.text(AppTests.rowAt(list(), firstPosition(MatchItem.class))).contains("05 : 5"));
        clickRow(list(), firstPosition(MatchItem.class));
        waitFor(() -> screen() instanceof SingleMatchContestStructureFragment);
        View structure = screen().requireView();
        // the cross back to the matches shows its picture
        AppTests.assertPictureShown(structure.findViewById(R.id.imageViewCross));
        ((EditText) structure.findViewById(R.id.editTextContestSize)).setText(size);
        ((EditText) structure.findViewById(R.id.editTextEntryFees)).setText(fee);
        AppTests.tap(structure.findViewById(R.id.buttonNext));
    }

    // The first suggested prizes, the caption, the billing, then the contest the server made.
    private JsonObject pickPrizesAndCreate(String caption) {
        waitFor(() -> screen() instanceof PrizeStructureFragment && firstPosition(PrizeSuggestionItem.class) != -1);
        clickRow(list(), firstPosition(PrizeSuggestionItem.class));
        AppTests.tap(screen().requireView().findViewById(R.id.buttonConfirm));
        waitFor(() -> screen() instanceof ContestDetailsOverviewFragment);
        ((EditText) screen().requireView().findViewById(R.id.editTextCaption)).setText(caption);
        AppTests.tap(screen().requireView().findViewById(R.id.buttonContinue));
        waitFor(() -> screen() instanceof ContestBillingFragment && AppTests.text(screen().requireView()).contains("Prize and earnings"));
        AppTests.tap(screen().requireView().findViewById(R.id.btnCreate));
        waitFor(() -> screen() instanceof ContestCreatedFragment);
        // the share to the user's groups shows its picture
        AppTests.assertPictureShown(screen().requireView().findViewById(R.id.imageViewOthers));
        return server.store().find("contests", "caption", caption);
    }

    @Test
    public void createPrivateDailyContest() {
        start("asha");
        pickMatchAndStructure("10", "50");
        JsonObject contest = pickPrizesAndCreate("Friends only");
        assertNotNull(contest);
        assertEquals("private_contest", contest.get("contest_access").getAsString());
        assertEquals(10, contest.get("members_limit").getAsInt());
        assertEquals("101", contest.get("eventable_id").getAsString());
        assertTrue(contest.has("invite_code"));
        // the winner-takes-all prize of the pool left after 10 percent commission: 10 x 50 x 0.9
        assertEquals(1, server.store().where("prizes", "contest_id", contest.get("id").getAsString()).size());
        assertEquals("590.00", server.store().find("users", "slug", "asha").get("current_balance").getAsString());

        // Its share to her groups, the phone turned while it is open: the contest goes to the group she ticks.
        AppTests.tap(screen().requireView().findViewById(R.id.imageViewOthers));
        controller.recreate();
        activity = controller.get();
        View share = screen().getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShareContestInGroupDialog).findFirst().get().requireView();
        RecyclerView groups = share.findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(groups, item -> item instanceof GroupShareItem) != null);
        AppTests.tap(AppTests.row(groups, item -> item instanceof GroupShareItem).findViewById(R.id.checkbox));
        AppTests.tap(share.findViewById(R.id.buttonShare));
        waitFor(() -> server.store().find("group_messages", "message_type", "contest_message") != null);
        // the dialog closes once its message has shown
        waitFor(() -> screen().getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ShareContestInGroupDialog));
    }

    // A contest size, then an entry fee, too long for a whole number is refused with its message.
    @Test
    public void refuseSizeAndFeeTooLong() {
        start("asha");
        pickMatchAndStructure("99999999999", "50");
        waitFor(() -> AppTests.screenText(activity).contains(activity.getString(R.string.invalid_contest_size)));
        View structure = screen().requireView();
        ((EditText) structure.findViewById(R.id.editTextContestSize)).setText("10");
        ((EditText) structure.findViewById(R.id.editTextEntryFees)).setText("99999999999");
        AppTests.tap(structure.findViewById(R.id.buttonNext));
        waitFor(() -> AppTests.screenText(activity).contains(activity.getString(R.string.invalid_entry_fee)));
        assertTrue(screen() instanceof SingleMatchContestStructureFragment);
    }

    // From the suggested prizes to the saved ones and a new structure: a second prize row is added,
    // the first row's remove picture takes it away and the summary counts the one winner left.
    @Test
    public void removePrizeRowOfANewStructure() {
        start("asha");
        pickMatchAndStructure("10", "50");
        waitFor(() -> screen() instanceof PrizeStructureFragment && firstPosition(CustomPrizeButtonItem.class) != -1);
        AppTests.tap(AppTests.rowAt(list(), firstPosition(CustomPrizeButtonItem.class)).findViewById(R.id.buttonSelectPrize));
        waitFor(() -> screen() instanceof SavedPrizeFragment);
        AppTests.tap(screen().requireView().findViewById(R.id.buttonAddPrize));
        waitFor(() -> screen() instanceof AddPrizeStructureFragment);
        // "Add new prize", below the first row
        AppTests.tap(AppTests.rowAt(list(), 1).findViewById(R.id.buttonSelectPrize));
        assertEquals(3, list().getAdapter().getItemCount());
        AppTests.tap(AppTests.rowAt(list(), 0).findViewById(R.id.imageViewAction));
        assertEquals(2, list().getAdapter().getItemCount());
        waitFor(() -> AppTests.screenText(activity).contains("Winners \n 1 / 10"));
    }

    // On a phone held sideways, a look at a championship's structure, then back to a PUBG contest: its
    // rules, longer than the screen, are read to the end; the contest made is PUBG's, not the series'.
    @Test
    @Config(qualifiers = "w640dp-h360dp-land")
    public void createPubgContestAfterLookingAtAChampionship() {
        start("asha");
        new FantasyPreferences(activity).setChampionshipRuleShown(false);
        clickRow(list(), 1);
        waitFor(() -> ((ContestTypeItem) ((FPAdapter) list().getAdapter()).getItem(0)).getContestType().getId() == 101);
        clickRow(list(), 1);
        waitFor(() -> screen() instanceof SelectSeriesFragment && AppTests.text(list()).contains("PTL Championship"));
        AppTests.click(activity, "PTL Championship");
        waitFor(() -> screen() instanceof ChampionshipContestStructureFragment);
        // a size too long for a whole number is refused with its message
        ((EditText) screen().requireView().findViewById(R.id.editTextContestSize)).setText("99999999999");
        AppTests.tap(screen().requireView().findViewById(R.id.btnNext));
        waitFor(() -> AppTests.screenText(activity).contains(activity.getString(R.string.invalid_contest_size)));
        activity.getOnBackPressedDispatcher().onBackPressed();
        activity.getOnBackPressedDispatcher().onBackPressed();
        waitFor(() -> screen() instanceof ContestSelectFragment);
        // the list, taller than the screen held sideways, is scrolled down to PUBG
        list().scrollToPosition(4);
        waitFor(() -> AppTests.screenText(activity).contains("PUBG"));
        AppTests.click(activity, "PUBG");
        waitFor(() -> ((ContestTypeItem) ((FPAdapter) list().getAdapter()).getItem(0)).getContestType().getId() == 201);
        clickRow(list(), 0);
        waitFor(() -> screen() instanceof ContestRulesFragment);
        TextView next = screen().requireView().findViewById(R.id.buttonSelectSeries);
        assertEquals("More", next.getText().toString());
        AppTests.tap(next);
        waitFor(() -> "Select map".contentEquals(next.getText()));
        AppTests.tap(next);
        waitFor(() -> screen() instanceof SelectMapFragment);
        AppTests.tap(screen().requireView().findViewById(R.id.buttonNext));
        waitFor(() -> screen() instanceof PubgContestStructureFragment);
        View structure = screen().requireView();
        ((EditText) structure.findViewById(R.id.editTextContestSize)).setText("99999999999");
        AppTests.tap(structure.findViewById(R.id.btnNext));
        waitFor(() -> AppTests.screenText(activity).contains(activity.getString(R.string.invalid_pubg_contest_size)));
        ((EditText) structure.findViewById(R.id.editTextContestSize)).setText("20");
        ((EditText) structure.findViewById(R.id.editTextEntryFees)).setText("10");
        AppTests.tap(structure.findViewById(R.id.btnNext));

        JsonObject contest = pickPrizesAndCreate("Sideways squad");
        assertEquals("pubg_contest", contest.get("contest_type").getAsString());
        assertEquals("Pubg Contest", contest.get("title").getAsString());
        assertFalse(contest.has("series_slug"));
    }
}
