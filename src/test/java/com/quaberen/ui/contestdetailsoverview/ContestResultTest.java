package com.quaberen.ui.contestdetailsoverview;

import static com.quaberen.AppTests.clickRow;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quaberen.AppTests;
import com.quaberen.R;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.contestdetailsoverview.items.HorizontalListItem;
import com.quaberen.ui.contestdetailsoverview.items.attachments.AddAttachmentItem;
import com.quaberen.utils.commons.FPAdapter;
import com.quaberen.utils.helpers.contest.SectionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J27: the creator uploads the result of her finished contest from its page; the page then opens the pictures. */
@RunWith(RobolectricTestRunner.class)
public class ContestResultTest {
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppTests.signIn(server, "asha").setCricketDailyFantasyOnboarding(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ContestDetailsOverviewActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", "10");
        return Robolectric.buildActivity(ContestDetailsOverviewActivity.class, intent).setup().get();
    }

    // Asha adds two result pictures to Yesterday's Classic; opened again, the page shows them, and a tap opens the second.
    @Test
    public void viewContestResult() throws Exception {
        ContestDetailsOverviewActivity page = open();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Uri photo = AppTests.greenPixel("result.png");
        for (int uploads = 1; uploads <= 2; uploads++) {
            AppTests.tap(row(list, AddAttachmentItem.class).findViewById(R.id.buttonAddAttachment));
            Intent picker = shadowOf(page).getNextStartedActivity();
            shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", photo));
            int expected = uploads;
            waitFor(() -> server.store().where("attachments", "attachable_id", "10").size() == expected);
        }

        ContestDetailsOverviewActivity again = open();
        RecyclerView results = row(again.findViewById(R.id.recyclerView), HorizontalListItem.class).findViewById(R.id.recyclerView);
        // the result's thumbnails show the uploaded pixel
        ImageView thumbnail = AppTests.rowAt(results, 0).findViewById(R.id.imageViewResult);
        waitFor(() -> thumbnail.getDrawable() != null && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0) == Color.argb(127, 0, 255, 0));
        results.scrollToPosition(1);
        clickRow(results, 1);
        Intent shown = shadowOf(again).getNextStartedActivity();
        assertEquals(2, shown.getStringArrayListExtra("items").size());

        ContestResultActivity activity = Robolectric.buildActivity(ContestResultActivity.class, shown).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // the pages show the pictures from the stand-in: the uploaded pixel, not the placeholder
        ImageView picture = pager.getChildAt(1).findViewById(R.id.imageViewContestResult);
        waitFor(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) == Color.argb(127, 0, 255, 0));
        // so does the strip of thumbnails under them
        ImageView strip = AppTests.rowAt(activity.findViewById(R.id.recyclerView), 0).findViewById(R.id.imageViewResult);
        waitFor(() -> strip.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) strip.getDrawable()).getBitmap().getPixel(0, 0) == Color.argb(127, 0, 255, 0));
        clickRow(activity.findViewById(R.id.recyclerView), 0);
        assertEquals(0, pager.getCurrentItem());
    }

    /** The page's row of the type (for a list, the contest result's), scrolled to once the page shows it. */
    private static View row(RecyclerView list, Class<?> type) {
        int[] position = {-1};
        waitFor(() -> (position[0] = position(list, type)) != -1);
        list.scrollToPosition(position[0]);
        waitFor(() -> list.findViewHolderForAdapterPosition(position[0]) != null);
        return list.findViewHolderForAdapterPosition(position[0]).itemView;
    }

    private static int position(RecyclerView list, Class<?> type) {
        FPAdapter adapter = (FPAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (type.isInstance(item) && (!(item instanceof HorizontalListItem) || ((HorizontalListItem) item).getSectionType() == SectionType.CONTEST_RESULT)) {
                return i;
            }
        }
        return -1;
    }
}
