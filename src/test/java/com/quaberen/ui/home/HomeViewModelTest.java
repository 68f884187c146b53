/*
 * Tests HomeViewModel's tab choice with the real FantasyPreferences. A stored tab is restored when
 * none is named, and a named tab replaces the stored one.
 */
package com.quaberen.ui.home;

import static org.junit.Assert.assertEquals;

import com.quaberen.utils.animation.AppExecutors;
import com.quaberen.utils.preferences.FantasyPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {
    private final FantasyPreferences preferences = new FantasyPreferences(RuntimeEnvironment.getApplication());
    /**
     * All four executors run each task on the calling thread, so the view model's work is finished
     * when its call returns.
     */
    private final Executor direct = Runnable::run;
    private final HomeViewModel viewModel = new HomeViewModel(new AppExecutors(direct, direct, direct, direct), preferences);

    /** With no tab named, home opens the tab used last; a named tab wins and is remembered. */
    @Test
    public void lastTabIsRestoredAndNamedTabIsRemembered() {
        preferences.setHomeTabPosition(HomeActivity.GROUPS);

        viewModel.loadTabPosition(null);
        // The main looper is idled before reading, so any work posted to the main thread has run.
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.GROUPS, (int) viewModel.getTabPosition().getValue());

        viewModel.loadTabPosition(HomeActivity.PROFILE);
        // No idling here: the named tab is expected to be set and stored as part of the call
        // itself.
        assertEquals(HomeActivity.PROFILE, (int) viewModel.getTabPosition().getValue());
        assertEquals(HomeActivity.PROFILE, preferences.getHomeTabPosition());
    }
}
