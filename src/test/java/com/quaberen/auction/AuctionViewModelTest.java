package com.quaberen.auction;

import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.chuckerteam.chucker.api.ChuckerCollector;
import com.quaberen.AppTests;
import com.quaberen.data.repository.AuctionRepository;
import com.quaberen.di.module.DatabaseModule;
import com.quaberen.di.module.NetworkModule;
import com.quaberen.models.Player;
import com.quaberen.standin.StandInServer;
import com.quaberen.utils.animation.AppExecutors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
public class AuctionViewModelTest {
    private final StandInServer server = new StandInServer();
    private AuctionViewModel auction;

    @Before
    public void setUp() throws Exception {
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        NetworkModule network = new NetworkModule();
        Retrofit retrofit = network.provideRetrofit(network.provideGson(),
                network.provideBasicHttpClient(context, AppTests.signIn(server, "asha"), new ChuckerCollector(context)));
        DatabaseModule database = new DatabaseModule();
        // The repository and the view model each receive their own AppExecutors.
        auction = new AuctionViewModel(new AuctionRepository(network.provideAuctionApi(retrofit), new AppExecutors()), new AppExecutors(),
                database.provideContestDao(database.provideAppDatabase(context)), network.provideContestsApi(retrofit), context);
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    // The auction bids rest on this: a bid over the manager's budget left is refused and
    // stores nothing; one within it stands on the server and counts among his open bids.
    @Test
    public void bidMustFitTheBudgetLeft() {
        Player player = new Player();
        player.setId(1002);

        // Order matters: the refused bid comes first, so the later checks on the same player
        // object show that only the accepted bid changed its bid amount.
        auction.placeBid(1, player, 95000);
        waitFor(() -> auction.getBidErrorMessage().getValue() != null);
        assertNull(server.store().find("auction_bids", "player_id", 1002));
        assertEquals(0, player.getBidAmount());

        auction.placeBid(1, player, 12000);
        waitFor(() -> auction.getBidPlacedItem().getValue() != null);
        assertEquals(12000, server.store().find("auction_bids", "player_id", 1002).get("bid_amount").getAsInt());
        assertEquals(12000, player.getBidAmount());
        // getValue is read directly, so the manager LiveData must already hold a value that counts
        // the accepted bid; a count of one also shows the refused bid was not counted.
        assertEquals(1, auction.getManager().getValue().getActiveBidsInfo().getActiveBidCount());
    }
}
