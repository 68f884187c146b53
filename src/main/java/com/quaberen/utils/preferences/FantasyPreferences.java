/*
 * Wraps one SharedPreferences file named "Fantasy Preference" with typed getters and setters, each
 * bound to a fixed key, plus alias methods that read and write the same keys under other names.
 * Scalar values are stored directly. The recent payment modes and won contest ids are kept as
 * comma-joined strings, while the e-mail list and the pubg_user_details map are stored as Gson
 * JSON and read back through the two TypeToken classes. Every write uses a fresh editor and
 * apply(). The getters and setters check the prefs field for null before use. resetPreferences
 * clears the file, then writes back a chosen set of values it read beforehand.
 */
package com.quaberen.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public class FantasyPreferences {
    /**
     * Instances created from any Context of the same app share one file, because it is opened by
     * name.
     */
    private SharedPreferences prefs;

    public FantasyPreferences(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so the file is private to the app.
        this.prefs = context.getSharedPreferences("Fantasy Preference", 0);
    }

    // Moves the mode to the front and keeps at most the four most recent ones.
    public final void addRecentPaymentMode(String title) {
        // This is null when nothing is saved yet, and the check below turns that into a fresh
        // list.
        ArrayList<String> list = this.getRecentPaymentModes();
        if (list == null || list.isEmpty()) {
            list = new ArrayList<String>();
        }
        // Removing an earlier occurrence keeps each mode once. For example, saved A,B,C,D with
        // title C gives A,B,D here, then C,A,B,D after the insert.
        int index = list.indexOf(title);
        if (index != -1) {
            list.remove(index);
        }
        list.add(0, title);
        // Caps the list at four: saved A,B,C,D plus new E becomes E,A,B,C,D, and this view keeps
        // E,A,B,C, dropping the oldest.
        List<String> recentModes = list.subList(0, list.size() < 4 ? list.size() : 4);
        if (this.prefs != null) {
            // The limit of -1 means no truncation, so the "..." marker is never appended. A title
            // that itself contains a comma is read back as two modes.
            this.prefs.edit().putString("recent_payment_modes", CollectionsKt.joinToString(recentModes, ",", "", "", -1, "...", null)).apply();
        }
    }

    /**
     * Appends the id at the end only when it is absent, so ids stay unique; unlike the payment
     * modes, this list has no size cap.
     */
    public final void addWonContestId(String contestId) {
        ArrayList<String> list = this.getWonContestIds();
        if (list == null || list.isEmpty()) {
            list = new ArrayList<String>();
        }
        if (list.indexOf(contestId) == -1) {
            list.add(contestId);
        }
        if (this.prefs != null) {
            this.prefs.edit().putString("won_contest_ids", CollectionsKt.joinToString(list, ",", "", "", -1, "...", null)).apply();
        }
    }

    public final String getAccessToken() {
        // A missing key yields the empty-string default.
        return String.valueOf(this.prefs != null ? this.prefs.getString("access_token", "") : null);
    }

    public final Boolean getAuctionRules() {
        // Defaults to true when the key is absent, and returns null only when prefs is null; the
        // other rule getters follow the same pattern.
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("auction_rules", true)) : null;
    }

    public final long getAppUpdateTime() {
        // Epoch milliseconds written by setAppUpdateTime, or 0 when it was never set.
        return this.prefs != null ? this.prefs.getLong("app_update_time", 0L) : 0L;
    }

    public final String getAppVersion() {
        return this.prefs != null ? this.prefs.getString("app_version", "") : null;
    }

    public final Boolean getChampionshipRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("championship_rules", true)) : null;
    }

    public final Boolean getCodRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("cod_rules", true)) : null;
    }

    public final Boolean getF1FantasyDailyRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("f1_fantasy_daily_rules", true)) : null;
    }

    public final String getFirebaseToken() {
        // Unlike the access and refresh token getters, a missing key gives null here, which
        // getSavedPushToken maps to the empty string.
        return this.prefs != null ? this.prefs.getString("firebase_token", null) : null;
    }

    public final Boolean getFootballDailyRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("football_daily_rules", true)) : null;
    }

    public final Boolean getFreeFireRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("free_fire_rules", true)) : null;
    }

    public final ArrayList<String> getEmailList() {
        String emailString = null;
        if (this.prefs != null) {
            emailString = this.prefs.getString("email_list", null);
        }
        // TextUtils.isEmpty covers both a missing key (null) and an empty value, so the caller
        // gets an empty list without any parsing.
        if (TextUtils.isEmpty(emailString)) {
            return new ArrayList<String>();
        }
        // The TypeToken supplies the generic list type; for a List target Gson builds an
        // ArrayList, which the cast below relies on.
        Object object = new Gson().fromJson(emailString, new EmailListTypeToken().getType());
        return (ArrayList<String>) object;
    }

    public final int getHomeTabPosition() {
        return this.prefs != null ? this.prefs.getInt("home_tab_position", 0) : 0;
    }

    public final Integer getNotificationId() {
        // Returns 1101 when no id is saved.
        return this.prefs != null ? Integer.valueOf(this.prefs.getInt("notification_id", 1101)) : null;
    }

    public final Boolean getPostCreationRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("post_creation_rules", true)) : null;
    }

    public final HashMap<String, String> getPubgUserDetails() {
        Gson gson = new Gson();
        // When nothing is saved, the empty-string default gives Gson an empty document, so the
        // result is null rather than an empty map.
        return gson.fromJson(this.prefs != null ? this.prefs.getString("pubg_user_details", "") : null, new PubgUserDetailsTypeToken().getType());
    }

    public final ArrayList<String> getRecentPaymentModes() {
        // Returns null, not an empty list, when nothing is saved; this is why addRecentPaymentMode
        // checks for null.
        String string = this.prefs != null ? this.prefs.getString("recent_payment_modes", null) : null;
        ArrayList<String> modes = null;
        if (string != null && string.length() != 0) {
            // Limit 0 means no limit, so "A,B,C" gives three parts in saved order, most recent
            // first. The loop only copies them into a mutable list.
            List<String> parts = StringsKt.split(string, new String[]{","}, false, 0);
            Collection<String> collection = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : parts) {
                collection.add(part);
            }
            modes = new ArrayList<String>(collection);
        }
        return modes;
    }

    public final Boolean getPubgFantasyDailyRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("pubg_fantasy_daily_rules", true)) : null;
    }

    public final Boolean getPubgLiteRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("pubg_lite_rules", true)) : null;
    }

    public final Boolean getPubgRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("pubg_rules", true)) : null;
    }

    public final Boolean getSingleMatchRules() {
        return this.prefs != null ? Boolean.valueOf(this.prefs.getBoolean("single_match_rules", true)) : null;
    }

    public final String getUserImage() {
        // Null when no image has been saved.
        return this.prefs != null ? this.prefs.getString("FP_USER_IMAGE", null) : null;
    }

    public final String getUserSlug() {
        return this.prefs != null ? this.prefs.getString("FP_USER_SLUG", null) : null;
    }

    public final String getRefreshToken() {
        // A missing key yields the empty string, like getAccessToken.
        return this.prefs != null ? this.prefs.getString("refresh_token", "") : null;
    }

    public final boolean isLanguageSet() {
        // Defaults to false, so a fresh install reports no language chosen.
        return this.prefs != null ? this.prefs.getBoolean("is_language_set", false) : false;
    }

    public final ArrayList<String> getWonContestIds() {
        String string = this.prefs != null ? this.prefs.getString("won_contest_ids", null) : null;
        ArrayList<String> ids;
        // Gives an empty list, never null, when nothing is saved, so callers and resetPreferences
        // can use it directly.
        if (string == null || string.length() == 0) {
            ids = new ArrayList<String>();
        } else {
            List<String> parts = StringsKt.split(string, new String[]{","}, false, 0);
            Collection<String> collection = new ArrayList<String>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : parts) {
                collection.add(part);
            }
            ids = new ArrayList<String>(collection);
        }
        return ids;
    }

    public final boolean isCricketDailyFantasyOnboarding() {
        return this.prefs != null ? this.prefs.getBoolean("cricket_daily_fantasy_onboarding", false) : false;
    }

    public final boolean isFootballDailyFantasyOnboarding() {
        return this.prefs != null ? this.prefs.getBoolean("football_daily_fantasy_onboarding", false) : false;
    }

    public final boolean isLoggedIn() {
        return this.prefs != null ? this.prefs.getBoolean("IS_LOGGED_IN", false) : false;
    }

    public final boolean isLoggedOut() {
        // Negation of the stored flag, so a missing IS_LOGGED_IN key counts as logged out.
        return !this.isLoggedIn();
    }

    public final boolean isPubgFantasyOnboarding() {
        return this.prefs != null ? this.prefs.getBoolean("pubg_fantasy_onboarding", false) : false;
    }

    public final boolean isTourScreen() {
        // Defaults to true, so a fresh install reports the tour as not yet seen.
        return this.prefs != null ? this.prefs.getBoolean("tour_screen", true) : true;
    }

    public final void removePubgUserDetails() {
        if (this.prefs != null) {
            // After removal, getPubgUserDetails returns null again.
            this.prefs.edit().remove("pubg_user_details").apply();
        }
    }

    // Clears all preferences but keeps the onboarding, tour, language, e-mail and won contest state.
    public final void resetPreferences() {
        // Each kept value is read before the clear, because apply() updates the in-memory map at
        // once and a later read would see defaults.
        ArrayList<String> emailList = this.getEmailList();
        boolean pubgOnboarding = this.isPubgFantasyOnboarding();
        boolean cricketOnboarding = this.isCricketDailyFantasyOnboarding();
        boolean footballOnboarding = this.isFootballDailyFantasyOnboarding();
        boolean tourScreen = this.isTourScreen();
        boolean languageSet = this.isLanguageSet();
        ArrayList<String> wonContestIds = this.getWonContestIds();
        if (this.prefs != null) {
            // Drops every other key, including the tokens, login flag, slug, image, payment modes,
            // wallet flag and app version. Each rule flag is removed too, so its getter falls back
            // to true and the rules count as unseen again.
            this.prefs.edit().clear().apply();
        }
        // The e-mail list is restored through its setter so it is re-encoded as JSON; the won
        // contest ids are written directly below in their comma form.
        this.setEmailList(emailList);
        this.setPubgFantasyOnboarding(pubgOnboarding);
        this.setCricketDailyFantasyOnboarding(cricketOnboarding);
        this.setFootballDailyFantasyOnboarding(footballOnboarding);
        this.setTourScreen(tourScreen);
        this.setLanguageSet(languageSet);
        if (this.prefs != null) {
            // An empty list joins to the empty string, which getWonContestIds reads back as an
            // empty list.
            this.prefs.edit().putString("won_contest_ids", CollectionsKt.joinToString(wonContestIds, ",", "", "", -1, "...", null)).apply();
        }
    }

    public final void setAccessToken(String token) {
        if (this.prefs != null) {
            this.prefs.edit().putString("access_token", token).apply();
        }
    }

    public final void setAppUpdateTime() {
        if (this.prefs != null) {
            // Stamps the current wall-clock time in epoch milliseconds; the method takes no
            // argument.
            this.prefs.edit().putLong("app_update_time", System.currentTimeMillis()).apply();
        }
    }

    public final void setAppVersion(String name) {
        if (this.prefs != null) {
            this.prefs.edit().putString("app_version", name).apply();
        }
    }

    public final void setAuctionRules(Boolean value) {
        // A null value leaves the stored flag unchanged, so only true or false is ever written;
        // each Boolean rule setter below does the same.
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("auction_rules", value).apply();
            }
        }
    }

    public final void setChampionshipRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("championship_rules", value).apply();
            }
        }
    }

    public final void setCodRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("cod_rules", value).apply();
            }
        }
    }

    public final void setCricketDailyFantasyOnboarding(boolean value) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("cricket_daily_fantasy_onboarding", value).apply();
        }
    }

    public final void setEmailList(ArrayList<String> emailList) {
        // Gson encodes the list as a JSON array that getEmailList decodes, and this encoding runs
        // even when prefs is null.
        String json = new Gson().toJson(emailList);
        if (this.prefs != null) {
            this.prefs.edit().putString("email_list", json).apply();
        }
    }

    public final void setF1FantasyDailyRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("f1_fantasy_daily_rules", value).apply();
            }
        }
    }

    public final void setFirebaseToken(String string) {
        // A null token makes putString remove the key, so getFirebaseToken returns null again.
        if (this.prefs != null) {
            this.prefs.edit().putString("firebase_token", string).apply();
        }
    }

    public final void setFootballDailyFantasyOnboarding(boolean value) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("football_daily_fantasy_onboarding", value).apply();
        }
    }

    public final void setFootballDailyRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("football_daily_rules", value).apply();
            }
        }
    }

    public final void setFreeFireRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("free_fire_rules", value).apply();
            }
        }
    }

    public final void setHomeTabPosition(int position) {
        if (this.prefs != null) {
            this.prefs.edit().putInt("home_tab_position", position).apply();
        }
    }

    public final void setLanguageSet(boolean value) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("is_language_set", value).apply();
        }
    }

    public final void setLoggedIn(boolean value) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("IS_LOGGED_IN", value).apply();
        }
    }

    public final void setNotificationId(Integer notificationId) {
        // A null id is ignored, so the stored id, or the default of 1101, stays.
        if (notificationId != null) {
            if (this.prefs != null) {
                this.prefs.edit().putInt("notification_id", notificationId.intValue()).apply();
            }
        }
    }

    public final void setPostCreationRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("post_creation_rules", value).apply();
            }
        }
    }

    public final void setPubgFantasyDailyRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("pubg_fantasy_daily_rules", value).apply();
            }
        }
    }

    public final void setPubgFantasyOnboarding(boolean value) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("pubg_fantasy_onboarding", value).apply();
        }
    }

    public final void setPubgLiteRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("pubg_lite_rules", value).apply();
            }
        }
    }

    public final void setPubgRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("pubg_rules", value).apply();
            }
        }
    }

    public final void setRefreshToken(String token) {
        if (this.prefs != null) {
            this.prefs.edit().putString("refresh_token", token).apply();
        }
    }

    public final void setSingleMatchRules(Boolean value) {
        if (value != null) {
            if (this.prefs != null) {
                this.prefs.edit().putBoolean("single_match_rules", value).apply();
            }
        }
    }

    public final void setTourScreen(boolean value) {
        if (this.prefs != null) {
            this.prefs.edit().putBoolean("tour_screen", value).apply();
        }
    }

    public final void setUserImage(String image) {
        if (this.prefs != null) {
            this.prefs.edit().putString("FP_USER_IMAGE", image).apply();
        }
    }

    public final void setUserSlug(String slug) {
        if (this.prefs != null) {
            this.prefs.edit().putString("FP_USER_SLUG", slug).apply();
        }
    }

    // --- the same settings under the names the screens use

    /**
     * The signed-in user as analytics knows them: the user slug.
     */
    public final String getUserId() {
        return this.getUserSlug();
    }

    /**
     * Returns the same slug as getUserId, not a screen name.
     */
    public final String getAnalyticsIncludeScreenName() {
        return this.getUserSlug();
    }

    public final String userImageUrl() {
        // Same key as getUserImage, so this returns null when no image is saved.
        return this.getUserImage();
    }

    public final boolean isSignedIn() {
        // Reads the same IS_LOGGED_IN flag, so it always agrees with isLoggedIn.
        return this.isLoggedIn();
    }

    public final boolean isGuest() {
        // Negation of the login flag, so a missing flag counts as a guest.
        return this.isLoggedOut();
    }

    public final boolean isGuestUser() {
        // Identical to isGuest; both negate the login flag.
        return this.isLoggedOut();
    }

    /**
     * True until the tour has been seen; the same flag as isTourScreen.
     */
    public final boolean isFirstLaunch() {
        return this.isTourScreen();
    }

    public final void setFirstLaunch(boolean value) {
        // Writes the tour flag, so isFirstLaunch, shouldShowTour and isTourScreen all change
        // together.
        this.setTourScreen(value);
    }

    public final boolean shouldShowTour() {
        // Defaults to true, like isTourScreen.
        return this.isTourScreen();
    }

    public final boolean isLanguageSelected() {
        return this.isLanguageSet();
    }

    public final void setLanguageSelected(boolean value) {
        // Shares the is_language_set key with setLanguageSet, and resetPreferences keeps that key.
        this.setLanguageSet(value);
    }

    public final String getSavedAppVersion() {
        // Null when prefs is null, and the empty string when no version is saved.
        return this.getAppVersion();
    }

    /**
     * The saved push token, or the empty string when there is none.
     */
    public final String getSavedPushToken() {
        String token = this.getFirebaseToken();
        return token != null ? token : "";
    }

    /**
     * True when an earlier install of the app saved its version here.
     */
    public final boolean hasPreviousInstall() {
        String version = this.getAppVersion();
        // Because resetPreferences clears app_version, this turns false after a reset until
        // setAppVersion runs again.
        return version != null && version.length() != 0;
    }

    public final void setUpgradeNotified(boolean value) {
        if (this.prefs != null) {
            // Stored under its own key, which resetPreferences clears along with the rest.
            this.prefs.edit().putBoolean("upgrade_notified", value).apply();
        }
    }

    public final int getSelectedContestTypePosition() {
        // Position 0 when none is saved.
        return this.prefs != null ? this.prefs.getInt("selected_contest_type_position", 0) : 0;
    }

    public final void setSelectedContestTypePosition(int position) {
        if (this.prefs != null) {
            this.prefs.edit().putInt("selected_contest_type_position", position).apply();
        }
    }

    /**
     * Whether money (the wallet and its balances) may be shown; off until the app's configuration
     * turns it on.
     */
    public final boolean isWalletEnabled() {
        return this.prefs != null ? this.prefs.getBoolean("wallet_enabled", false) : false;
    }

    public final void setWalletEnabled(boolean value) {
        if (this.prefs != null) {
            // resetPreferences does not keep this flag, so it reads false after a reset until it
            // is set again.
            this.prefs.edit().putBoolean("wallet_enabled", value).apply();
        }
    }

    public final boolean canShowMoney() {
        // Same flag as isWalletEnabled, so it is false by default.
        return this.isWalletEnabled();
    }

    // --- whether the rules of a contest type are still to be shown before creating one; each
    // reads and writes the rule flag above of that type (true until the rules were seen)

    public final boolean isCricketDailyRuleShown() {
        // Boolean.TRUE.equals maps the null that getSingleMatchRules gives when prefs is null to
        // false; the stored key is single_match_rules.
        return Boolean.TRUE.equals(this.getSingleMatchRules());
    }

    public final void setCricketDailyRuleShown(boolean value) {
        // The primitive is boxed on the call, so the null guard in setSingleMatchRules never skips
        // this write.
        this.setSingleMatchRules(value);
    }

    public final boolean isChampionshipRuleShown() {
        return Boolean.TRUE.equals(this.getChampionshipRules());
    }

    public final void setChampionshipRuleShown(boolean value) {
        this.setChampionshipRules(value);
    }

    public final boolean isAuctionRuleShown() {
        // The key is auction_rules, which defaults to true.
        return Boolean.TRUE.equals(this.getAuctionRules());
    }

    public final void setAuctionRuleShown(boolean value) {
        this.setAuctionRules(value);
    }

    public final boolean isPubgRuleShown() {
        return Boolean.TRUE.equals(this.getPubgRules());
    }

    public final void setPubgRuleShown(boolean value) {
        this.setPubgRules(value);
    }

    public final boolean isPubgLiteRuleShown() {
        // The key is pubg_lite_rules, separate from pubg_rules.
        return Boolean.TRUE.equals(this.getPubgLiteRules());
    }

    public final void setPubgLiteRuleShown(boolean value) {
        this.setPubgLiteRules(value);
    }

    public final boolean isFreeFireRuleShown() {
        return Boolean.TRUE.equals(this.getFreeFireRules());
    }

    public final void setFreeFireRuleShown(boolean value) {
        this.setFreeFireRules(value);
    }

    public final boolean isFootballDailyRuleShown() {
        return Boolean.TRUE.equals(this.getFootballDailyRules());
    }

    public final void setFootballDailyRuleShown(boolean value) {
        this.setFootballDailyRules(value);
    }

    public final boolean isPubgDailyRuleShown() {
        // The key is pubg_fantasy_daily_rules, not the pubg_fantasy_onboarding flag that
        // resetPreferences keeps.
        return Boolean.TRUE.equals(this.getPubgFantasyDailyRules());
    }

    public final void setPubgDailyRuleShown(boolean value) {
        this.setPubgFantasyDailyRules(value);
    }

    public final boolean isF1DailyRuleShown() {
        // The key is f1_fantasy_daily_rules, shared with setF1FantasyDailyRules.
        return Boolean.TRUE.equals(this.getF1FantasyDailyRules());
    }

    public final void setF1DailyRuleShown(boolean value) {
        this.setF1FantasyDailyRules(value);
    }

    public final boolean isCodRuleShown() {
        return Boolean.TRUE.equals(this.getCodRules());
    }

    public final void setCodRuleShown(boolean value) {
        this.setCodRules(value);
    }

    public final boolean isFeedRuleShown() {
        // The key is post_creation_rules, the flag read for the general feed rule.
        return Boolean.TRUE.equals(this.getPostCreationRules());
    }

    public final void setFeedRuleShown(boolean value) {
        this.setPostCreationRules(value);
    }

    public final boolean showDailyContestRule() {
        // Each show method from here down is an alias of the matching isRuleShown check; this one
        // reads single_match_rules.
        return this.isCricketDailyRuleShown();
    }

    public final boolean showChampionshipContestRule() {
        return this.isChampionshipRuleShown();
    }

    public final boolean showAuctionContestRule() {
        return this.isAuctionRuleShown();
    }

    public final boolean showPubgContestRule() {
        return this.isPubgRuleShown();
    }

    public final boolean showPubgLiteContestRule() {
        return this.isPubgLiteRuleShown();
    }

    public final boolean showFreeFireContestRule() {
        return this.isFreeFireRuleShown();
    }

    public final boolean showDailyFootballContestRule() {
        // Reads football_daily_rules through isFootballDailyRuleShown.
        return this.isFootballDailyRuleShown();
    }

    public final boolean showDailyPubgContestRule() {
        return this.isPubgDailyRuleShown();
    }

    public final boolean showDailyF1ContestRule() {
        return this.isF1DailyRuleShown();
    }

    public final boolean showCallOfDutyContestRule() {
        // Reads cod_rules through isCodRuleShown.
        return this.isCodRuleShown();
    }

    public final boolean showGeneralFeedContestRule() {
        // Reads post_creation_rules through isFeedRuleShown, so it stays true until
        // setFeedRuleShown(false) runs.
        return this.isFeedRuleShown();
    }
}
