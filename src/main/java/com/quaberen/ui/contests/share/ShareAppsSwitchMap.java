/*
 * Static table, filled once when the class loads, that a switch over ShareApp can index by
 * ordinal.
 */
package com.quaberen.ui.contests.share;

import com.quaberen.utils.animation.ShareApp;

/**
 * Maps each {@link ShareApp} to the branch index used when switching on it.
 */
public final class ShareAppsSwitchMap {
    /**
     * Sized to the number of ShareApp constants and indexed by ordinal, so the branch numbers stay
     * correct if constants are reordered. Constants not set below keep the default 0, which
     * differs from every number assigned here. Example: TWITTER maps to 3.
     */
    public static final int[] $SwitchMap$com$quaberen$utils$animation$ShareApp = new int[ShareApp.values().length];

    static {
        $SwitchMap$com$quaberen$utils$animation$ShareApp[ShareApp.WHATSAPP.ordinal()] = 1;
        $SwitchMap$com$quaberen$utils$animation$ShareApp[ShareApp.FACEBOOK.ordinal()] = 2;
        $SwitchMap$com$quaberen$utils$animation$ShareApp[ShareApp.TWITTER.ordinal()] = 3;
        $SwitchMap$com$quaberen$utils$animation$ShareApp[ShareApp.COPY_LINK.ordinal()] = 4;
        $SwitchMap$com$quaberen$utils$animation$ShareApp[ShareApp.ANDROID_SHARE.ordinal()] = 5;
    }
}
