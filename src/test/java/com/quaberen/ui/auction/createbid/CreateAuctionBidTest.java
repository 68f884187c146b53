package com.quaberen.ui.auction.createbid;

import static com.quaberen.AppTests.screenText;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CreateAuctionBidTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // J28: a manager opens the auction block, picks a player and bids on him; the bid stands on
    // the server and his open bids show it.
    @Test
    public void placeAuctionBid() {
        CreateAuctionBidActivity block = openBlock();
        DialogFragment dialog = openBidDialog(block);
        ((EditText) dialog.requireView().findViewById(R.id.editTextBidValue)).setText("12");
        dialog.requireView().findViewById(R.id.ID_BID_BUTTON).performClick();

        waitFor(() -> server.store().find("auction_bids", "bid_amount", 12000) != null);
        waitFor(() -> "1".contentEquals(((TextView) block.findViewById(R.id.textViewBids)).getText()));
        assertEquals("asha", server.store().get("auction_managers", 1).get("user_slug").getAsString());
    }

    // A bid under the player's base value (7K) is refused on the dialog, which stays open; nothing
    // reaches the server.
    @Test
    public void bidUnderBaseValueRefused() {
        DialogFragment dialog = openBidDialog(openBlock());
        int bids = server.store().list("auction_bids").size();
        ((EditText) dialog.requireView().findViewById(R.id.editTextBidValue)).setText("5");
        dialog.requireView().findViewById(R.id.ID_BID_BUTTON).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.invalid_bid_amount_text), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertEquals(bids, server.store().list("auction_bids").size());
    }

    private CreateAuctionBidActivity openBlock() {
        AppTests.signIn(server, "asha");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateAuctionBidActivity.class).putExtra("tournament_id", "1");
        CreateAuctionBidActivity block = Robolectric.buildActivity(CreateAuctionBidActivity.class, intent).setup().get();
        waitFor(() -> screenText(block).contains("Arjun Sharma"));
        return block;
    }

    /** Taps the bid button of the first player on the "All" page and waits for the bid dialog. */
    private static DialogFragment openBidDialog(CreateAuctionBidActivity block) {
        BidPlayerListFragment all = (BidPlayerListFragment) block.getSupportFragmentManager().getFragments().get(0);
        RecyclerView list = all.requireView().findViewById(R.id.recyclerView);
        AppTests.clickRow(list, 1);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imageViewRemove).performClick();
        waitFor(() -> !all.getChildFragmentManager().getFragments().isEmpty());
        DialogFragment dialog = (DialogFragment) all.getChildFragmentManager().getFragments().get(0);
        waitFor(() -> dialog.getView() != null);
        return dialog;
    }
}
