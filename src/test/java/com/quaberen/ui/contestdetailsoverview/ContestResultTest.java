package com.quaberen.ui.contestdetailsoverview;

import static com.quaberen.AppTests.clickRow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaberen.R;
import com.quaberen.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ContestResultTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // The result pictures the contest page's result section opens, at the one tapped.
    @Test
    public void viewContestResult() {
        String base = System.getProperty(StandInServer.API_URL_PROPERTY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestResultActivity.class)
                .putExtra("tab_index", 1)
                .putExtra("items", new ArrayList<>(Arrays.asList(base + "attachments/1.png", base + "attachments/2.png")));
        ContestResultActivity activity = Robolectric.buildActivity(ContestResultActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        clickRow(activity.findViewById(R.id.recyclerView), 0);
        assertEquals(0, pager.getCurrentItem());
        RecyclerView thumbnails = activity.findViewById(R.id.recyclerView);
        assertEquals(2, thumbnails.getAdapter().getItemCount());
    }
}
