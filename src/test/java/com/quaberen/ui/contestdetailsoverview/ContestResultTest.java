/*
 * Drives the contest page end to end against a local server that is started before each test and
 * stopped after it. The signed-in creator uploads three pictures through the page's add-attachment
 * row and refreshes. The test then checks that the result row, the viewer opened from it and the
 * viewer's thumbnail strip all show the uploaded pixel. Two helpers find a row by item type in the
 * page's adapter and wait until that row is bound, and a third reads the first pixel of the
 * pager's visible page. Every check polls through waitFor because loading and image decoding
 * finish asynchronously.
 */
package com.quaberen.ui.contestdetailsoverview;

import static com.quaberen.AppTests.clickRow;
import static com.quaberen.AppTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** The creator uploads the result of her finished contest from its page; the page then opens the pictures. */
@RunWith(RobolectricTestRunner.class)
public class ContestResultTest {
    /**
     * JUnit 4 builds a new test instance for each test method, so every test gets its own server
     * object.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        AppTests.signIn(server, "asha").setCricketDailyFantasyOnboarding(true);
    }

    @After
    public void tearDown() {
        AppTests.closeWindows();
        server.stop();
    }

    private ContestDetailsOverviewActivity open() {
        // The page loads the contest named by the string extra "id". Every upload below attaches
        // to this id, which is what the store query on "attachable_id" counts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContestDetailsOverviewActivity.class).putExtra("id", "10");
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        return Robolectric.buildActivity(ContestDetailsOverviewActivity.class, intent).setup().get();
    }

    // Asha adds three result pictures to Yesterday's Classic; after the page's Refresh a tap on the third opens it.
    @Test
    public void viewContestResult() throws Exception {
        ContestDetailsOverviewActivity page = open();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        Uri photo = AppTests.greenPixel("result.png");
        // After each pass the test waits until the store holds exactly `uploads` attachments for
        // contest 10, so an earlier upload can't satisfy a later pass.
        for (int uploads = 1; uploads <= 3; uploads++) {
            if (uploads == 3) {
                // the third is added on the page opened again, which shows the first two
                page = open();
                list = page.findViewById(R.id.recyclerView);
                // This blocks until the reopened page has bound its result row, before the add
                // button is looked up.
                row(list, HorizontalListItem.class);
            }
            AppTests.tap(row(list, AddAttachmentItem.class).findViewById(R.id.buttonAddAttachment));
            // The tap starts a picker activity, which Robolectric records. receiveResult then
            // hands it back with RESULT_OK and the picture's Uri under "path", as if the user had
            // chosen it.
            Intent picker = shadowOf(page).getNextStartedActivity();
            shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", photo));
            // The lambda needs an effectively final copy of the loop counter.
            int expected = uploads;
            waitFor(() -> server.store().where("attachments", "attachable_id", "10").size() == expected);
        }

        // the page's Refresh shows the three
        AppTests.tapMenu(page.findViewById(R.id.toolbar), R.id.menu_refresh);
        // `list` was reassigned inside the loop, so the lambda below needs this final copy.
        RecyclerView pageList = list;
        // The result row holds its own inner RecyclerView. That inner adapter reaching 3 is what
        // shows the refreshed data arrived.
        waitFor(() -> ((RecyclerView) row(pageList, HorizontalListItem.class).findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);
        RecyclerView results = row(list, HorizontalListItem.class).findViewById(R.id.recyclerView);
        // the result's thumbnails show the uploaded pixel
        ImageView thumbnail = AppTests.rowAt(results, 0).findViewById(R.id.imageViewResult);
        // The drawable is polled together with its first pixel because the image is set after the
        // row binds.
        waitFor(() -> thumbnail.getDrawable() != null && ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0) == Color.argb(127, 0, 255, 0));
        // Index 2 is the third thumbnail. The intent it starts carries all three pictures in
        // "items", not only the tapped one.
        clickRow(results, 2);
        Intent shown = shadowOf(page).getNextStartedActivity();
        assertEquals(3, shown.getStringArrayListExtra("items").size());

        ContestResultActivity activity = Robolectric.buildActivity(ContestResultActivity.class, shown).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // The viewer opens on the tapped position, 2.
        assertEquals(2, pager.getCurrentItem());
        // the pages show the pictures from the stand-in: the uploaded pixel, not the placeholder
        waitFor(() -> shownPixel(pager) == Color.argb(127, 0, 255, 0));
        // so does the strip of thumbnails under them
        RecyclerView strip = activity.findViewById(R.id.recyclerView);
        ImageView thumb = AppTests.rowAt(strip, 0).findViewById(R.id.imageViewResult);
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) thumb.getDrawable()).getBitmap().getPixel(0, 0) == Color.argb(127, 0, 255, 0));
        // from the third page, the strip's first thumbnail brings back the first picture
        clickRow(strip, 0);
        // Selecting strip cell 0 moves the pager at once, so this is asserted without waiting. The
        // picture is then polled with a redraw on each try.
        assertEquals(0, pager.getCurrentItem());
        waitFor(() -> {
            AppTests.redraw(activity);
            return shownPixel(pager) == Color.argb(127, 0, 255, 0);
        });
        // the three cells fit the strip, and the selected one shows its mark
        View cell = AppTests.rowAt(strip, 0);
        // Three cells side by side must fit within the strip's width, and one cell within its
        // height.
        assertTrue(cell.getHeight() <= strip.getHeight() && 3 * cell.getWidth() <= strip.getWidth());
        AppTests.assertShown(cell.findViewById(R.id.imageViewChecked));
    }

    /** The first pixel of the picture on the page the pager shows, or 0 while it shows none. */
    private static int shownPixel(ViewPager pager) {
        // The pager's children include neighbouring off-screen pages. The one whose left edge
        // equals scrollX is on screen; for example, with 640-pixel pages at item 2, scrollX is
        // 1280 and the child at left 1280 is read.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView picture = pager.getChildAt(i).findViewById(R.id.imageViewContestResult);
            if (pager.getChildAt(i).getLeft() == pager.getScrollX() && picture.getDrawable() instanceof BitmapDrawable) {
                return ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
            }
        }
        // 0 can never equal the expected colour, whose alpha is 127, so callers keep polling.
        return 0;
    }

    /** The page's row of the type (for a list, the contest result's), scrolled to once the page shows it. */
    private static View row(RecyclerView list, Class<?> type) {
        // A one-element array lets the lambda store the position it finds.
        int[] position = {-1};
        waitFor(() -> (position[0] = position(list, type)) != -1);
        // Scrolling lets the RecyclerView bind an off-screen row. findViewHolderForAdapterPosition
        // returns null until it is bound, hence the second wait.
        list.scrollToPosition(position[0]);
        waitFor(() -> list.findViewHolderForAdapterPosition(position[0]) != null);
        return list.findViewHolderForAdapterPosition(position[0]).itemView;
    }

    private static int position(RecyclerView list, Class<?> type) {
        FPAdapter adapter = (FPAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            // Any item of the type matches, except that a HorizontalListItem matches only in the
            // CONTEST_RESULT section, so a horizontal list of another section is passed over.
            if (type.isInstance(item) && (!(item instanceof HorizontalListItem) || ((HorizontalListItem) item).getSectionType() == SectionType.CONTEST_RESULT)) {
                return i;
            }
        }
        // -1 keeps row()'s waitFor polling until the item appears.
        return -1;
    }
}
