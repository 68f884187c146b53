package com.quaberen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.standin.StandInServer;
import com.quaberen.ui.home.HomeActivity;
import com.quaberen.ui.registration.LoginActivity;
import com.quaberen.utils.preferences.FantasyPreferences;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the screen tests share: a signed-in seeded user, waiting for the app's threads, finding views and tapping those a user can touch. */
public final class AppTests {
    /**
     * No instances: every member is static.
     */
    private AppTests() {
    }

    /** Signs the seeded user in as the sign-in screen leaves it: the server's token, the flag and the slug. */
    public static FantasyPreferences signIn(StandInServer server, String slug) {
        // Returning the preferences object lets a caller chain further settings on it, as
        // ContestMembersTest does with its onboarding flag.
        FantasyPreferences preferences = new FantasyPreferences(RuntimeEnvironment.getApplication());
        preferences.setAccessToken(server.store().issueToken(slug));
        preferences.setLoggedIn(true);
        preferences.setUserSlug(slug);
        return preferences;
    }

    /**
     * Signs in from a guest home screen as a user does: the Profile tab's Login, then the email and
     * password on the login screen; home comes back to the front with the login screen's result.
     */
    public static void signInFromProfileTab(ActivityController<HomeActivity> controller, String email, String password) {
        HomeActivity home = controller.get();
        tap(home.findViewById(R.id.nav_profile));
        // Without these frames the tab's page could stay mid-scroll, and the login prompt waited
        // for below might not be on the screen for assertShown.
        redraw(home);
        waitFor(() -> screenText(home).contains(home.getString(R.string.please_login_to_use_this_feature)));
        click(home, "Login");
        // Login starts the next screen for a result; its intent is kept both to build
        // LoginActivity from it and to match the result sent back to home.
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        // Home is paused and stopped, as it is on a phone when another activity covers it, and it
        // is restarted and resumed once login has finished.
        controller.pause().stop();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // Login's views come up after set-up, and the password field exists only once
        // textViewLogin has been tapped, hence the two waits.
        waitFor(() -> activity.findViewById(R.id.textViewLogin) != null);
        tap(activity.findViewById(R.id.textViewLogin));
        waitFor(() -> activity.findViewById(R.id.editText_password) != null);
        ((TextView) activity.findViewById(R.id.editText_entername)).setText(email);
        ((TextView) activity.findViewById(R.id.editText_password)).setText(password);
        tap(activity.findViewById(R.id.textview_next));
        // If the login screen never finishes, this wait fails at its 20-second limit.
        waitFor(activity::isFinishing);
        controller.restart().resume();
        // The result is delivered under the same login intent, so home's handler for that request
        // runs with RESULT_OK and no data.
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
    }

    /**
     * Draws the screen frame by frame for a second, as the phone does after a tap: a pager's scroll
     * to the page chosen goes on as it is drawn, and ends there.
     */
    public static void redraw(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap is sized from the decor view, so the window must already be laid out; a width
        // or height of zero makes createBitmap throw.
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // 20 rounds of 50 ms move the looper clock on one second, with a frame drawn after each
        // round so that scrolling driven by drawing advances.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            screen.draw(new Canvas(frame));
        }
    }

    /**
     * Runs the main looper, its clock moving on 50 ms a round (animations, delayed posts), until the
     * condition holds; the app's executors and RxJava run on real threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        // The 20-second limit is wall-clock time, not looper time: each round idles the looper 50
        // ms of its clock, checks the condition, then sleeps 20 ms so background threads can
        // deliver their results.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and polling goes on until the condition holds or
                // the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /**
     * Closes the test's windows. Robolectric keeps a finished test's activities, and an answer or a
     * loader still running would otherwise lay their windows out in the next test's set-up.
     */
    public static void closeWindows() {
        // Each window's view is removed at once (the second argument), not on a later looper pass,
        // so nothing of it is left for the next test.
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            WindowManagerGlobal.getInstance().removeView(window, true);
        }
    }

    /** Taps the view that shows the text, as a finger on it would: the nearest view under it that takes a click (a list's row, a tab) takes it. */
    public static void click(Activity activity, String text) {
        // find returns the first match in tree order among VISIBLE views, so when two views show
        // the same text, the one earlier in the tree is tapped.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            // The failure lists every visible text, to show what the screen held instead.
            fail("nothing on screen shows " + text + ":\n" + screenText(activity));
        }
        View target = view;
        // Climbs to the nearest clickable ancestor: for a TextView "Login" inside a clickable row,
        // the row is tapped. With no clickable ancestor the walk stops at the root, whose parent
        // is not a View, and the text view itself is tapped.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target.isClickable() ? target : view);
    }

    /** Taps the view as a finger would: it must be one a user can touch (assertShown). */
    public static void tap(View view) {
        // assertShown may scroll the view into place first; performClick then runs the click
        // listener at once, without touch events, and anything the listener posts runs on a later
        // looper idle.
        assertShown(view);
        view.performClick();
    }

    /** Taps the item of the toolbar's menu: its icon if the bar shows it, else More options, then its row in the menu that opens. */
    public static void tapMenu(Toolbar toolbar, int id) {
        // Idles first, so work already posted to the looper, which may change the menu, runs
        // before the lookup.
        ShadowLooper.idleMainLooper();
        // An action item shown in the bar is a view with the menu item's id; an item kept in the
        // overflow has no such view, which sends control down the More options path.
        if (toolbar.findViewById(id) != null) {
            tap(toolbar.findViewById(id));
            return;
        }
        ArrayList<View> more = new ArrayList<>();
        // The overflow button is found by AppCompat's content description for it, not by an id.
        toolbar.findViewsWithText(more, toolbar.getContext().getString(androidx.appcompat.R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        if (more.isEmpty()) {
            fail("the toolbar shows neither the menu item nor More options");
        }
        tap(more.get(0));
        // The idle lets the popup window attach, and the newest window in the global list is taken
        // to be that popup.
        ShadowLooper.idleMainLooper();
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        ArrayList<View> titles = new ArrayList<>();
        // The row is matched by the item's title, first match only; the item must be in the
        // toolbar's menu, or findItem returns null and this line throws.
        windows.get(windows.size() - 1).findViewsWithText(titles, toolbar.getMenu().findItem(id).getTitle(), View.FIND_VIEWS_WITH_TEXT);
        View row = titles.get(0);
        // Climbs from the title text to the row, the direct child of the popup's ListView.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        assertShown(row);
        // The click goes through the ListView with the row's position and adapter id, the route by
        // which a list calls its item click listener.
        list.performItemClick(row, list.getPositionForView(row), list.getItemIdAtPosition(list.getPositionForView(row)));
    }

    /** The picture shows on the screen: its view is shown, with a drawable in it. */
    public static void assertPictureShown(ImageView picture) {
        assertShown(picture);
        assertNotNull(name(picture) + " has no picture", picture.getDrawable());
    }

    /**
     * Fails unless a user could touch the view on the phone's screen (360x640 dp, robolectric.properties):
     * its window laid out, the view scrolled to as a user would scroll, shown with a size, on the
     * screen, and the middle of what shows of it under no other view that takes a touch.
     */
    public static void assertShown(View view) {
        View root = view.getRootView();
        // The first idle lets a pending layout run, so sizes and positions are current before the
        // view is asked onto the screen.
        ShadowLooper.idleMainLooper();
        // With immediate set to true, scrolling ancestors such as a ScrollView or RecyclerView
        // bring the whole view in without animation; the second idle runs the layout this causes.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        int[] window = new int[2];
        // window receives the window's offset on the screen: a dialog's window sits away from the
        // top-left corner, while an activity's usually starts at 0,0.
        root.getLocationOnScreen(window);
        DisplayMetrics screen = view.getResources().getDisplayMetrics();
        if (!view.isShown() || !view.getGlobalVisibleRect(shown)
                || !shown.intersect(-window[0], -window[1], screen.widthPixels - window[0], screen.heightPixels - window[1])) {
            fail("not shown on the screen: " + name(view) + " " + view.getWidth() + "x" + view.getHeight() + " in " + root.getWidth() + "x" + root.getHeight());
        }
        // The probe point is the middle of the clipped visible part, so a view half off the screen
        // is tested where a finger could actually reach it.
        View over = cover(root, view, shown.centerX(), shown.centerY());
        if (over != null) {
            fail(name(view) + " is under " + name(over));
        }
    }

    /** What takes a touch at x, y of the window before the view does (above it, by Z and then order), or null. */
    private static View cover(View at, View view, int x, int y) {
        // Descends from the root one level at a time along the path to the view; the casts hold
        // because every step before the view is one of its ancestors.
        while (at != view) {
            List<View> children = new ArrayList<>();
            // Children are gathered last first, the order in which they are drawn on top. The sort
            // by descending Z is stable, so among equal Z a later child still comes first, and a
            // floating button at Z 6 dp sorts ahead of a list at Z 0 even if it was added earlier.
            for (int i = ((ViewGroup) at).getChildCount() - 1; i >= 0; i--) {
                children.add(((ViewGroup) at).getChildAt(i));
            }
            children.sort(Comparator.comparingDouble(child -> -child.getZ()));
            // The child on the path to the view always qualifies, so findFirst yields either that
            // child or a touchable child sorted above it, whichever comes first.
            at = children.stream().filter(child -> within(view, child) || takesTouch(child, x, y)).findFirst().orElse(view);
            // A chosen child that is off the path lies above the view's branch at that point and
            // would take the touch, so it is reported as the cover.
            if (!within(view, at)) {
                return at;
            }
        }
        return null;
    }

    private static boolean takesTouch(View view, int x, int y) {
        Rect shown = new Rect();
        // A view that is not itself VISIBLE, is not on the screen, or whose visible part misses
        // the point takes nothing; getGlobalVisibleRect also clips by the ancestors, so a part
        // that is scrolled away does not count.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(shown) || !shown.contains(x, y)) {
            return false;
        }
        // A group counts when any descendant under the point takes the touch, even if the group
        // itself is not clickable.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (takesTouch(((ViewGroup) view).getChildAt(i), x, y)) {
                return true;
            }
        }
        // Long-clickable views count too, because such views consume the touch as well.
        return view.isClickable() || view.isLongClickable();
    }

    private static boolean within(View view, View ancestor) {
        // The walk includes the view itself, so within(v, v) is true, and it ends where the parent
        // is no longer a View.
        for (Object at = view; at instanceof View; at = ((View) at).getParent()) {
            if (at == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static String name(View view) {
        // Ids above 0xffffff are looked up as resource names such as com.quaberen:id/toolbar. A
        // view with no id (-1) or a small generated one shows its class name instead, since
        // getResourceName throws for ids that are not resources.
        return view.getId() > 0xffffff ? view.getResources().getResourceName(view.getId()) : view.getClass().getSimpleName();
    }

    private static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search, so text inside a
        // gone or invisible parent is never clicked.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole CharSequence, so styled text matches by its characters,
        // while a label that only contains the text does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The fragment the navigation host of the activity shows. */
    public static Fragment current(FragmentActivity activity, int navHostId) {
        // A null host, for an id the activity does not hold, gives null rather than throwing;
        // otherwise the primary navigation fragment in the host's child manager is the destination
        // on show.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(navHostId);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The fragment of the type that the activity holds with its view (a tab of Home's pager, a sheet), or null. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Only the activity's top-level fragments are searched, not their children; a fragment
        // with no view yet, or none any more, is passed over, and the first in the manager's order
        // wins.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> type.isInstance(f) && f.getView() != null).map(type::cast).findFirst().orElse(null);
    }

    /** Taps the row of the list at the adapter position, scrolled to. */
    public static void clickRow(RecyclerView recyclerView, int position) {
        tap(rowAt(recyclerView, position));
        // This idle runs work that the click listener posted.
        ShadowLooper.idleMainLooper();
    }

    /** The row of the list at the adapter position, scrolled to as a user would and laid out. */
    public static View rowAt(RecyclerView list, int position) {
        // scrolledTo gives null when no holder is laid out at the position, as for a position past
        // the adapter's end; the failure prints the list's size to show whether it was laid out at
        // all.
        View row = scrolledTo(list, position);
        if (row == null) {
            fail("no row at " + position + " in a list of " + list.getWidth() + "x" + list.getHeight());
        }
        return row;
    }

    private static View scrolledTo(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; the idle runs it, after which a holder bound to
        // the position can be found.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The row of the list whose item passes the test, scrolled to and laid out, or null while there is none. */
    public static View row(RecyclerView list, Predicate<Object> item) {
        // The adapter must be a FlexibleAdapter or the cast throws; with no adapter yet the loop
        // does not run and the result is null, which callers polling through waitFor treat as not
        // loaded yet.
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // The first matching item wins; if its row is not laid out after the scroll, the
            // result is still null.
            if (item.test(adapter.getItem(i))) {
                return scrolledTo(list, i);
            }
        }
        return null;
    }

    /** Every text the activity's visible views show, one per line. */
    public static String screenText(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** Every text the visible views under the view show, one per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE drops its whole subtree, as in find, though a view clipped
        // off the screen or scrolled away still counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Every VISIBLE TextView adds a line, buttons and edit fields included, and an empty
            // text adds an empty line, which StartProgramTest strips.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The colour at the middle of the drawable, drawn 48 px square. */
    public static int middlePixel(Drawable drawable) {
        // Drawn into a fresh 48x48 bitmap, the centre pixel is at 24,24 and comes back as a packed
        // ARGB int; setBounds leaves the drawable's bounds changed for anything else that draws
        // it.
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 48, 48);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(24, 24);
    }

    /** A picture for the image picker to hand back: a file in the cache holding one half-transparent green pixel. */
    public static Uri greenPixel(String name) throws IOException {
        // The file goes into the app's cache directory, and a second call with the same name
        // overwrites it; the Uri returned uses the file scheme.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        return Uri.fromFile(photo);
    }
}
