/*
 * Each constant carries the text that is logged, which can differ from its name, e.g.
 * PROFILE_CONTESTS gives "Profile Contests".
 */
package com.quaberen.utils.animation;

/**
 * The names screens are logged under in analytics.
 */
public enum ScreenNames {
    SPLASH("Splash"),
    REGISTRATION("Registration"),
    PROFILE_CONTESTS("Profile Contests"),
    PASSBOOK("Passbook"),
    MANAGER_PROFILE("Manager Profile"),
    CREATE_AUCTION_BID("Create Auction Bid"),
    AUCTION_SQUAD("Auction Squad");

    private final String value;

    ScreenNames(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Shortcut equal to SPLASH.getValue().
     */
    public static String splash() {
        return SPLASH.value;
    }
}
