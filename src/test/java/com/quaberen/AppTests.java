package com.quaberen;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quaberen.standin.StandInServer;
import com.quaberen.utils.preferences.FantasyPreferences;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import org.robolectric.RuntimeEnvironment;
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
