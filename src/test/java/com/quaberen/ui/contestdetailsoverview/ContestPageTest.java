package com.quaberen.ui.contestdetailsoverview;

import static com.quaberen.AppTests.text;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.winner.ContestWinnerItem;
import com.quaberen.AppTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContestPageTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ContestDetailsOverviewActivity open(String contestId) {
        // The user has seen the contest type's onboarding before.
        AppTests.signIn(server, "ravi").setCricketDailyFantasyOnboarding(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", contestId);
        return Robolectric.buildActivity(ContestDetailsOverviewActivity.class, intent).setup().get();
    }

    // The page of a completed contest names its winner, whom its Facebook icon shares.
    @Test
    public void contestResultAndWinner() {
        ContestDetailsOverviewActivity activity = open("10");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> position(list) != -1);
        list.scrollToPosition(position(list));
        waitFor(() -> text(list).contains(" won "));

        list.findViewHolderForAdapterPosition(position(list)).itemView.findViewById(R.id.imageViewFacebook).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.facebook.katana", share.getPackage());
        assertEquals("asha won Yesterday's Classic /contests/10", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static int position(RecyclerView list) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (((com.quaberen.utils.commons.FPAdapter) list.getAdapter()).getItem(i) instanceof ContestWinnerItem) {
                return i;
            }
        }
        return -1;
    }
}
