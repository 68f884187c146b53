package com.quaberen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.quaberen.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The program's start (the README's start command): the stand-in server on a free port with the app
 * pointed at it, the launcher activity of the manifest started as the phone starts it, and every
 * screen it routes on to in turn; prints each screen's text and saves the last one to
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgramTest {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer();
        System.out.println("Stand-in server: " + server.start());
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Fails early if the manifest's launcher is not the splash screen, before any screen
            // is built.
            assertEquals("com.quaberen.ui.splash.SplashActivity", launcher.getComponent().getClassName());
            Activity screen = open(launcher);
            // The launcher moves on by itself after its animation; so may the screens after it.
            for (Intent next = next(); next != null; next = next()) {
                screen = open(next);
            }
            save(screen, new File("target/start.png"));
        } finally {
            AppTests.closeWindows();
            server.stop();
        }
    }

    /** Brings up the screen the intent names, as the phone does, and prints it once it has loaded. */
    private static Activity open(Intent intent) throws Exception {
        // The class named in the intent is loaded by name and must be an Activity, or asSubclass
        // throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Two seconds of looper clock (40 rounds), with short real sleeps, let the screen's
        // loading finish before its text is read.
        settle(2_000);
        System.out.println("=== " + screen.getClass().getSimpleName() + " ===");
        // The multiline pattern removes lines holding only whitespace, which empty text views add
        // to screenText.
        System.out.print(AppTests.screenText(screen).replaceAll("(?m)^\\s*\\n", ""));
        return screen;
    }

    /** The next screen the app starts within five seconds, or null. */
    private static Intent next() {
        // getNextStartedActivity removes the intent it returns from the queue, so each started
        // screen is opened only once.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Up to 50 rounds of settle(100), two 50 ms looper steps each, give five seconds of looper
        // clock before the conclusion that nothing more starts.
        for (int round = 0; next == null && round < 50; round++) {
            settle(100);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Lets the main looper (its clock too) and the app's threads run for about millis. */
    private static void settle(long millis) {
        // Each round is 50 ms of looper clock, rounding up: settle(100) is 2 rounds and
        // settle(2000) is 40, and each round also sleeps 20 ms of real time for the app's threads.
        for (long waited = 0; waited < millis; waited += 50) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // With the class's xhdpi qualifier (density 2), a full-screen decor view is 720x1280 px;
        // native graphics mode makes the draw put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates the target directory if needed; the path is relative to the working directory of
        // the test run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath() + " (" + root.getWidth() + "x" + root.getHeight() + ")");
    }
}
