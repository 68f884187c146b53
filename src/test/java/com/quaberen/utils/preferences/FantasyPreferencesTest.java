/*
 * Checks FantasyPreferences on the Robolectric application, where stored preferences start empty
 * in every test. The first test sets one value of each kind, resets, and sorts them into what
 * survives a logout and what returns to its default; the others check per-type rule flags and the
 * capped list of recent payment modes.
 */
package com.quaberen.utils.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FantasyPreferencesTest {
    private final FantasyPreferences preferences = new FantasyPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void logoutResetKeepsOnboardingTourLanguageEmailsAndWonContestsOnly() {
        preferences.setAccessToken("token");
        preferences.setLoggedIn(true);
        preferences.setPubgFantasyOnboarding(true);
        preferences.setFirstLaunch(false);
        preferences.setLanguageSelected(true);
        preferences.setEmailList(new ArrayList<>(Arrays.asList("a@b.c")));
        preferences.addWonContestId("7");
        preferences.setCricketDailyRuleShown(false);

        preferences.resetPreferences();

        assertFalse(preferences.isSignedIn());
        assertEquals("", preferences.getAccessToken());
        assertTrue(preferences.isPubgFantasyOnboarding());
        assertFalse(preferences.isFirstLaunch());
        assertTrue(preferences.isLanguageSelected());
        assertEquals(Arrays.asList("a@b.c"), preferences.getEmailList());
        assertEquals(Arrays.asList("7"), preferences.getWonContestIds());
        // the contest rules are shown again to the next user
        assertTrue(preferences.showDailyContestRule());
    }

    @Test
    public void contestRulesShowUntilSeenPerContestType() {
        assertTrue(preferences.showChampionshipContestRule());
        // Passing false here marks the championship rules as seen, and only that type: the auction
        // rules still show.
        preferences.setChampionshipRuleShown(false);
        assertFalse(preferences.showChampionshipContestRule());
        assertTrue(preferences.showAuctionContestRule());
    }

    @Test
    public void recentPaymentModesKeepTheFourNewestOnce() {
        for (String mode : new String[]{"UPI", "Card", "Wallet", "Bank", "Paytm", "Wallet"}) {
            preferences.addRecentPaymentMode(mode);
        }
        // Re-adding Wallet moves it to the front instead of storing it twice; with four kept, the
        // first mode added, UPI, falls off the end.
        assertEquals(Arrays.asList("Wallet", "Paytm", "Bank", "Card"), preferences.getRecentPaymentModes());
    }
}
