package com.quaberen.ui.auction.createbid;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.quaberen.AppTests;
import com.quaberen.contest.AuctionPlayersItem;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.auction.squad.SquadActivity;
import com.quaberen.ui.auction.squad.items.ActiveBidHeaderItem;
import com.quaberen.ui.auction.squad.items.SuccessBidItem;
import com.quaberen.ui.contestdetailsoverview.ContestDetailsOverviewActivity;
import com.quaberen.ui.contestdetailsoverview.items.HorizontalListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class CreateAuctionBidTest {
    /** The row of the contest page's squad section. */
    private static final Predicate<Object> SQUAD = item -> item instanceof HorizontalListItem && ((HorizontalListItem) item).getHorizontalItems().get(0) instanceof AuctionPlayersItem;
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    // A manager opens the auction block from his squad, picks a player and bids on him; the
    // bid stands on the server and his open bids show it.
    @Test
    public void placeAuctionBid() {
        CreateAuctionBidActivity block = openBlock().get();
        DialogFragment dialog = openBidDialog(block);
        ((EditText) dialog.requireView().findViewById(R.id.editTextBidValue)).setText("12");
        AppTests.tap(dialog.requireView().findViewById(R.id.ID_BID_BUTTON));

        waitFor(() -> server.store().find("auction_bids", "bid_amount", 12000) != null);
        waitFor(() -> "1".contentEquals(((TextView) block.findViewById(R.id.textViewBids)).getText()));
        assertEquals("asha", server.store().get("auction_managers", 1).get("user_slug").getAsString());
    }

    // A bid under the player's base value (7K) is refused on the dialog, which stays open; nothing
    // reaches the server. A cleared field is not stepped.
    @Test
    public void bidUnderBaseValueRefused() {
        DialogFragment dialog = openBidDialog(openBlock().get());
        int bids = server.store().list("auction_bids").size();
        // with the field cleared, the step buttons leave it empty
        EditText value = dialog.requireView().findViewById(R.id.editTextBidValue);
        value.setText("");
        AppTests.tap(dialog.requireView().findViewById(R.id.ID_SLIDE_RIGHT));
        AppTests.tap(dialog.requireView().findViewById(R.id.ID_SLIDE_LEFT));
        assertEquals("", value.getText().toString());
        ((EditText) dialog.requireView().findViewById(R.id.editTextBidValue)).setText("5");
        AppTests.tap(dialog.requireView().findViewById(R.id.ID_BID_BUTTON));
        ShadowLooper.idleMainLooper();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_bid_amount_text), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertEquals(bids, server.store().list("auction_bids").size());
    }

    // After the phone is turned on the auction block, a bid still goes to the auction.
    @Test
    public void placeBidAfterTurningThePhone() {
        ActivityController<CreateAuctionBidActivity> controller = openBlock();
        controller.recreate();
        waitFor(() -> screenText(controller.get()).contains("Arjun Sharma"));
        DialogFragment dialog = openBidDialog(controller.get());
        ((EditText) dialog.requireView().findViewById(R.id.editTextBidValue)).setText("12");
        AppTests.tap(dialog.requireView().findViewById(R.id.ID_BID_BUTTON));
        waitFor(() -> server.store().find("auction_bids", "bid_amount", 12000) != null);
    }

    // After the phone is turned on his squad, the manager's active bids tab still lists his bids,
    // and releasing a player reaches the server and ends its progress.
    @Test
    public void releasePlayerAfterTurningThePhone() {
        ActivityController<SquadActivity> controller = openSquad();
        controller.recreate();
        SquadActivity squad = controller.get();
        List<Fragment> tabs = squad.getSupportFragmentManager().getFragments();
        AppTests.tap(((TabLayout) squad.findViewById(R.id.tabLayout)).getTabAt(1).view);
        AppTests.redraw(squad);
        RecyclerView bids = tabs.get(1).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(bids, i -> i instanceof ActiveBidHeaderItem) != null);
        AppTests.tap(((TabLayout) squad.findViewById(R.id.tabLayout)).getTabAt(0).view);
        AppTests.redraw(squad);
        RecyclerView players = tabs.get(0).requireView().findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(players, i -> i instanceof SuccessBidItem) != null);
        int released = server.store().list("auction_bids").size() - 1;
        AppTests.tap(AppTests.row(players, i -> i instanceof SuccessBidItem).findViewById(R.id.imageViewRemove));
        AppTests.tap(ShadowDialog.getLatestDialog().findViewById(R.id.buttonOkay));
        waitFor(() -> server.store().list("auction_bids").size() == released);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The manager taps his squad on the auction contest's page. */
    private ActivityController<SquadActivity> openSquad() {
        AppTests.signIn(server, "asha");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", "8");
        ContestDetailsOverviewActivity page = Robolectric.buildActivity(ContestDetailsOverviewActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        waitFor(() -> AppTests.row(list, SQUAD) != null && screenText(page).contains("V Iyer"));
        AppTests.clickRow(AppTests.row(list, SQUAD).findViewById(R.id.recyclerView), 0);
        return Robolectric.buildActivity(SquadActivity.class, shadowOf(page).getNextStartedActivity()).setup();
    }

    /** The manager opens his squad, then taps the squad's + button. */
    private ActivityController<CreateAuctionBidActivity> openBlock() {
        SquadActivity squad = openSquad().get();
        AppTests.tap(squad.findViewById(R.id.fab));
        ActivityController<CreateAuctionBidActivity> block = Robolectric.buildActivity(CreateAuctionBidActivity.class, shadowOf(squad).getNextStartedActivity()).setup();
        waitFor(() -> screenText(block.get()).contains("Arjun Sharma"));
        return block;
    }

    /** Taps the bid button of the first player on the "All" page and waits for the bid dialog. */
    private static DialogFragment openBidDialog(CreateAuctionBidActivity block) {
        BidPlayerListFragment all = (BidPlayerListFragment) block.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.requireView().findViewById(R.id.recyclerView);
        AppTests.clickRow(list, 1);
        AppTests.tap(AppTests.rowAt(list, 1).findViewById(R.id.imageViewRemove));
        waitFor(() -> !all.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment dialog = (DialogFragment) all.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> dialog.getView() != null);
        return dialog;
    }
}
