package com.quaberen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/** What the screen tests share: a signed-in seeded user, waiting for the app's threads, finding and clicking views. */
public final class AppTests {
    private AppTests() {
    }

    /** Signs the seeded user in as the sign-in screen leaves it: the server's token, the flag and the slug. */
    public static FantasyPreferences signIn(StandInServer server, String slug) {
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
        home.findViewById(R.id.nav_profile).performClick();
        redraw(home);
        waitFor(() -> screenText(home).contains(home.getString(R.string.please_login_to_use_this_feature)));
        click(home, "Login");
        Intent login = shadowOf(home).getNextStartedActivityForResult().intent;
        controller.pause().stop();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        waitFor(() -> activity.findViewById(R.id.textViewLogin) != null);
        activity.findViewById(R.id.textViewLogin).performClick();
        waitFor(() -> activity.findViewById(R.id.editText_password) != null);
        ((TextView) activity.findViewById(R.id.editText_entername)).setText(email);
        ((TextView) activity.findViewById(R.id.editText_password)).setText(password);
        activity.findViewById(R.id.textview_next).performClick();
        waitFor(activity::isFinishing);
        controller.restart().resume();
        shadowOf(home).receiveResult(login, Activity.RESULT_OK, null);
    }

    /**
     * Draws the screen frame by frame for a second, as the phone does after a tap: a pager's scroll
     * to the page chosen goes on as it is drawn, and ends there.
     */
    public static void redraw(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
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
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting");
    }

    /** Clicks the list row (or view) that shows the text, as a finger on it would. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            fail("nothing on screen shows " + text + ":\n" + screenText(activity));
        }
        // a row of a list takes the click itself
        View row = view;
        while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        (row.getParent() instanceof RecyclerView && !view.isClickable() ? row : view).performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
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
        Fragment host = activity.getSupportFragmentManager().findFragmentById(navHostId);
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Clicks the row of the list at the adapter position, as a tap would. */
    public static void clickRow(RecyclerView recyclerView, int position) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row at " + position);
        }
        holder.itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of the list whose item passes the test, scrolled to and laid out, or null while there is none. */
    public static View row(RecyclerView list, Predicate<Object> item) {
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            if (item.test(adapter.getItem(i))) {
                list.scrollToPosition(i);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                return holder == null ? null : holder.itemView;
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
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
