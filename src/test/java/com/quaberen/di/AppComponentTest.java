/*
 * Adds two BlankFragments to a started activity in one transaction and checks that attaching them
 * injected their members from the application's graph. assertSame shows both fragments received
 * the same preferences instance.
 */
package com.quaberen.di;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.FragmentActivity;

import com.quaberen.utils.commons.BlankFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppComponentTest {

    @Test
    public void injectedFragmentGetsItsMembersFromTheApplicationsGraph() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BlankFragment first = new BlankFragment();
        BlankFragment second = new BlankFragment();

        // commitNow attaches both fragments synchronously, so injection has already run when the
        // assertions read the fields.
        host.getSupportFragmentManager().beginTransaction().add(first, "first").add(second, "second").commitNow();

        assertNotNull(first.androidInjector);
        assertNotNull(first.mAppExecutors);
        assertNotNull(first.mAnalyticsHelper);
        assertSame(first.mPreferences, second.mPreferences);
    }
}
