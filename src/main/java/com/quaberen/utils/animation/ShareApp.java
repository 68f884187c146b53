/*
 * Only the package is stored. ShareHelper passes the WHATSAPP, FACEBOOK and TWITTER packages to
 * target an app, and a null package there means the system chooser.
 */
package com.quaberen.utils.animation;

/**
 * The ways a contest or team can be shared, with the package of the app each one opens (none for
 * the system share sheet and for copying the link).
 */
public enum ShareApp {
    WHATSAPP("com.whatsapp"),
    FACEBOOK("com.facebook.katana"),
    TWITTER("com.twitter.android"),
    COPY_LINK(null),
    ANDROID_SHARE(null);

    private final String packageName;

    ShareApp(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
