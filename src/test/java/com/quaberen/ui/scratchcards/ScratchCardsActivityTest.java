/*
 * Drives the scratch-card list and details screens against a StandInServer that is started, with a
 * user signed in, before each test and stopped after it. The test first checks the list's toolbar
 * contrast and card texts. It then taps the first card and builds the details activity from the
 * Intent that the tap recorded. It forces that activity's shared-element enter transition to end,
 * then draws the card offscreen to prove the cover hides everything. Finally it rubs the card with
 * synthetic touches until the server's store marks card 1 claimed, waits for the wallet credit,
 * and checks that the balance screen counts the reward.
 */
package com.quaberen.ui.scratchcards;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.transition.Transition;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quaberen.R;
import com.quaberen.AppTests;
import com.quaberen.standin.StandInServer;
import com.quaberen.ui.payments.balance.MyBalanceActivity;
import com.quaberen.utils.widgets.scratchcard.ScratchCardLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardsActivityTest {
    /**
     * JUnit makes a new instance of the class for each test method, so every test gets its own
     * server and its own store.
     */
    private final StandInServer server = new StandInServer();

    @Before
    public void setUp() throws Exception {
        // The server is started before signIn, which is handed this server.
        server.start();
        AppTests.signIn(server, "asha");
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed, so the next test starts with no open
        // windows and a stopped server.
        AppTests.closeWindows();
        server.stop();
    }

    /**
     * NATIVE graphics mode makes Robolectric really rasterise views. The pixel check of the card's
     * cover below depends on this.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scratchingACardClaimsItsReward() {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views are laid out before any lookup.
        ScratchCardsActivity cards = Robolectric.buildActivity(ScratchCardsActivity.class).setup().get();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // Rows are bound only after the server answers, so the test waits until position 0 holds a
        // scratch-card view holder before it reads any row.
        AppTests.waitFor(() -> list.findViewHolderForAdapterPosition(0) instanceof ScratchCardItem.ScratchCardViewHolder);
        // the bar's HOW TO EARN reads on its navy
        Toolbar toolbar = cards.findViewById(R.id.toolbar);
        // 4.5 is the WCAG AA minimum contrast ratio for normal text. The cast expects the
        // toolbar's background to be a plain ColorDrawable.
        assertTrue(ColorUtils.calculateContrast(((TextView) toolbar.findViewById(R.id.menu_how_to_earn)).getCurrentTextColor(), ((ColorDrawable) toolbar.getBackground()).getColor()) >= 4.5);
        // neither the unscratched card nor the one that won coins reads as a loss
        assertFalse(AppTests.screenText(cards).contains("Better luck next time"));
        // the unscratched card (the first) keeps its prize hidden
        assertFalse(AppTests.text(AppTests.rowAt(list, 0)).contains("Congratulations you won"));
        // the claimed card says what it won; below the cards, the rewards so far
        assertTrue(AppTests.screenText(cards).contains("Congratulations you won\nCoins 20\n"));
        // Reward cash reads Rs 0 here and 10 on the balance screen at the end; that difference is
        // what the claim adds.
        assertTrue(AppTests.screenText(cards).contains("Reward cash\nRs 0\nReward coins\n20\n"));
        // Robolectric records the started activity instead of launching it, so the next lines
        // fetch the Intent and build the details screen by hand.
        AppTests.tap(AppTests.rowAt(list, 0).findViewById(R.id.squareFrameLayout));
        Intent details = shadowOf(cards).getNextStartedActivity();
        // The details screen is built from the recorded Intent, so it receives whatever card
        // extras the list put in it.
        ScratchCardsDetailsActivity activity = Robolectric.buildActivity(ScratchCardsDetailsActivity.class, details).setup().get();
        ScratchCardLayout card = activity.findViewById(R.id.scratchCardLayout);

        // the card shows once the picture that flew in from the list has landed: the host plays no
        // shared element transition, so its end is played here
        Transition enter = activity.getWindow().getSharedElementEnterTransition();
        // start and end are called by name through reflection. start runs first so that end
        // finishes a transition that has begun.
        ReflectionHelpers.callInstanceMethod(enter, "start");
        ReflectionHelpers.callInstanceMethod(enter, "end");
        // card 1's prize lies inside the card, under its cover, until the rub
        AppTests.waitFor(() -> AppTests.text(card).contains("You won Rs 10\nRs 10\n"));
        // the cover is solid: before the rub the whole card, prize and all, shows only the cover's grey
        Bitmap unscratched = Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888);
        card.draw(new Canvas(unscratched));
        // One int per pixel, in row-major order; the stride passed to getPixels is the card's
        // width.
        int[] shown = new int[card.getWidth() * card.getHeight()];
        unscratched.getPixels(shown, 0, card.getWidth(), 0, 0, card.getWidth(), card.getHeight());
        assertTrue(IntStream.of(shown).allMatch(pixel -> pixel == Color.rgb(158, 158, 158)));
        // a finger rubs the card (a frame is drawn first, as the screen would) until it opens
        AppTests.assertShown(card);
        // Each attempt draws a frame, rubs, then reads the store. waitFor repeats this until card
        // 1 reads claimed, so the card may be rubbed more than once.
        AppTests.waitFor(() -> {
            // The bitmap is thrown away; only the draw pass is wanted.
            card.draw(new Canvas(Bitmap.createBitmap(card.getWidth(), card.getHeight(), Bitmap.Config.ARGB_8888)));
            rub(card);
            return claimed(1);
        });
        assertTrue(AppTests.screenText(activity).contains("You won Rs 10\nRs 10\n"));

        // (the server marks the card before it credits the wallet)
        AppTests.waitFor(() -> "510.00".equals(server.store().find("users", "slug", "asha").get("unused_balance").getAsString()));
        // Leaving the details screen sets a result that must carry the scratch_card extra back to
        // the list.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("scratch_card"));
        // the wallet's rewards count the Rs 10 just won (the first cash card asha claims)
        MyBalanceActivity balance = Robolectric.buildActivity(MyBalanceActivity.class).setup().get();
        // A newly built balance activity loads its figures from the server, so it shows the
        // credited reward.
        AppTests.waitFor(() -> AppTests.screenText(balance).contains("Reward cash\n10\n"));
    }

    /**
     * Reads the claimed flag from the server's own record, not from the screen, so it checks what
     * the app actually sent.
     */
    private boolean claimed(int id) {
        JsonObject card = server.store().find("scratch_cards", "id", id);
        return card.get("claimed").getAsBoolean();
    }

    /**
     * Sends one gesture: DOWN at the top-left corner, a grid of MOVEs, then UP at the bottom-right
     * corner. All events share the time t, and the last argument is the meta state.
     */
    private static void rub(ScratchCardLayout card) {
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Each step is a tenth of the side, by integer division. For a 300 by 200 card, x runs 0,
        // 30 … 300 and y runs 0, 20 … 200, giving 11 × 11 = 121 moves. For a width of 305 the step
        // is 30, so x stops at 300.
        for (int y = 0; y <= card.getHeight(); y += card.getHeight() / 10) {
            for (int x = 0; x <= card.getWidth(); x += card.getWidth() / 10) {
                card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), card.getHeight(), 0));
    }
}
