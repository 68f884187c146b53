/*
 * Tests the periodic cache clean the application runs from onCreate. Each test caches one user and
 * two comparisons, one requested a minute more than SEVEN_DAYS ago and one requested a minute ago,
 * sets the last-clean stamp, then calls onCreate again. A stamp older than SEVEN_DAYS empties the
 * users table and drops only the old comparison; a stamp of now leaves all three rows.
 */
package com.quaberen;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.quaberen.pref.PreferenceHelper;
import com.quaberen.provider.QuaberenContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuaberenApplicationTest {
    private final QuaberenApplication app = (QuaberenApplication) RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Read once per test, since JUnit creates a new instance for each test method, so the seeded
     * times and the stamp share one clock reading.
     */
    private final long now = System.currentTimeMillis();

    @Test
    public void periodicCleanAtStartClearsCachedTablesAndKeepsRecentComparisons() {
        cacheUserAndComparisons();
        PreferenceHelper.getInstance(app).setLastPeriodicCleanTime(now - QuaberenApplication.SEVEN_DAYS - 60_000);

        // onCreate runs a second time on the application Robolectric already created, now with the
        // rows and the stamp in place.
        app.onCreate();

        assertEquals(0, count(QuaberenContract.Users.CONTENT_URI));
        assertEquals(1, count(QuaberenContract.CompareUsers.CONTENT_URI));
    }

    @Test
    public void freshCleanStampClearsNothingAtStart() {
        cacheUserAndComparisons();
        PreferenceHelper.getInstance(app).setLastPeriodicCleanTime(now);

        app.onCreate();

        assertEquals(1, count(QuaberenContract.Users.CONTENT_URI));
        assertEquals(2, count(QuaberenContract.CompareUsers.CONTENT_URI));
    }

    private void cacheUserAndComparisons() {
        ContentValues user = new ContentValues();
        user.put(QuaberenContract.Users.ID, "7");
        resolver.insert(QuaberenContract.Users.CONTENT_URI, user);
        // MATCH_ID holds the request time as text, so the two comparisons for user 7 differ in
        // their match ids.
        for (long requested : new long[]{now - QuaberenApplication.SEVEN_DAYS - 60_000, now - 60_000}) {
            ContentValues comparison = new ContentValues();
            comparison.put(QuaberenContract.CompareUsers.ID, "7");
            comparison.put(QuaberenContract.CompareUsers.MATCH_ID, String.valueOf(requested));
            comparison.put(QuaberenContract.CompareUsers.TIME_REQUESTED, requested);
            resolver.insert(QuaberenContract.CompareUsers.CONTENT_URI, comparison);
        }
    }

    private int count(Uri uri) {
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            return cursor.getCount();
        }
    }
}
